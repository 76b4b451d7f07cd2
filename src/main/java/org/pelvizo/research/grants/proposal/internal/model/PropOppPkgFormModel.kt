/*
 * Response model for one form of an opportunity package, with its version and mandatory flag.
 */
package org.pelvizo.research.grants.proposal.internal.model

import org.springframework.hateoas.Link
import org.springframework.hateoas.RepresentationModel
import org.springframework.hateoas.server.core.Relation

/**
 * Links back to its parent package, which is also given as a raw id.
 */
@Relation(itemRelation = "propOppPkgForm", collectionRelation = "propOppPkgForms")
data class PropOppPkgFormModel(
    val id: Long,
    val name: String,
    val version: String,
    val mandatory: Boolean,
    val opportunityPackageId: Long,
    val opportunityPackage: Link,
) : RepresentationModel<PropOppPkgFormModel>()
