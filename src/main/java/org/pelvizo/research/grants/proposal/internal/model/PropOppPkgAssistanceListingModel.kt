/*
 * Response model for one assistance listing of an opportunity package.
 */
package org.pelvizo.research.grants.proposal.internal.model

import org.springframework.hateoas.Link
import org.springframework.hateoas.RepresentationModel
import org.springframework.hateoas.server.core.Relation

/**
 * The parent package appears both as an id and as a link; title may be null.
 */
@Relation(itemRelation = "propOppPkgAssistanceListing", collectionRelation = "propOppPkgAssistanceListings")
data class PropOppPkgAssistanceListingModel(
    val id: Long,
    val alNumber: String,
    val title: String?,
    val opportunityPackageId: Long,
    val opportunityPackage: Link
) : RepresentationModel<PropOppPkgAssistanceListingModel>()
