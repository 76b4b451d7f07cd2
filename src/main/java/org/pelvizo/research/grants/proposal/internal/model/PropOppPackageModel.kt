/*
 * A hypermedia response model for an opportunity package, nesting its assistance listing, form and
 * submission option models alongside its dates, provider and URLs.
 */
package org.pelvizo.research.grants.proposal.internal.model

import java.net.URL
import java.time.LocalDate
import org.springframework.hateoas.Link
import org.springframework.hateoas.RepresentationModel
import org.springframework.hateoas.server.core.Relation

/**
 * HAL output names one item propOppPackage and a collection propOppPackages; the opportunity
 * appears both as a raw id and as a link.
 */
@Relation(itemRelation = "propOppPackage", collectionRelation = "propOppPackages")
data class PropOppPackageModel(
    val id: Long,
    val ggPackageId: String,
    val competitionId: String?,
    val competitionTitle: String?,
    val openingDate: LocalDate?,
    val closingDate: LocalDate?,
    val provider: String,
    val schemaUrl: URL,
    val instructionsUrl: URL?,
    val linked: Boolean,
    val opportunityId: Long,
    val opportunity: Link,
    val assistanceListings: List<PropOppPkgAssistanceListingModel>,
    val forms: List<PropOppPkgFormModel>,
    val submissionOptions: PropOppPkgSubmissionOptionsModel?
) : RepresentationModel<PropOppPackageModel>()
