/*
 * Carries one set of submission options for an opportunity package as a Spring HATEOAS
 * representation, with both the package's id and a link to it.
 */
package org.pelvizo.research.grants.proposal.internal.model

import org.springframework.hateoas.Link
import org.springframework.hateoas.RepresentationModel
import org.springframework.hateoas.server.core.Relation

@Relation(
    collectionRelation = "propOppPkgSubmissionOptions", itemRelation = "propOppPkgSubmissionOptions"
)
/**
 * The revision and submission types may be null.
 */
data class PropOppPkgSubmissionOptionsModel(
    val id: Long,
    val revisionType: RevisionTypeModel?,
    val submissionType: SubmissionTypeModel?,
    val opportunityPackageId: Long,
    val opportunityPackage: Link
) : RepresentationModel<PropOppPkgSubmissionOptionsModel>() {
}
