/*
 * Represents a proposal's opportunity as a hypermedia resource, pairing raw ids with links to the
 * proposal and its packages.
 */
package org.pelvizo.research.grants.proposal.internal.model

import org.springframework.hateoas.Link
import org.springframework.hateoas.RepresentationModel
import org.springframework.hateoas.server.core.Relation

/**
 * Names single items propOpportunity and collections propOpportunities when rendered.
 */
@Relation(
    collectionRelation = "propOpportunities", itemRelation = "propOpportunity"
)
data class PropOpportunityModel(
    val id: Long,
    val opportunityNumber: String,
    val opportunityTitle: String,
    val linked: Boolean,
    val proposalId: Long,
    val proposal: Link,
    val packages: List<Link>
) : RepresentationModel<PropOpportunityModel>() {
}
