/*
 * Represents a proposal as a hypermedia resource, with links to its opportunities instead of
 * embedded opportunity data.
 */
package org.pelvizo.research.grants.proposal.internal.model

import org.springframework.hateoas.Link
import org.springframework.hateoas.RepresentationModel
import org.springframework.hateoas.server.core.Relation

@Relation(
    collectionRelation = "proposals",
    itemRelation = "proposal"
)
/**
 * The investigator and sponsor may be null.
 */
data class ProposalModel(
    val id: Long,
    val principalInvestigator: String?,
    val proposalNumber: String,
    val sponsorName: String?,
    val title: String,
    val opportunities: List<Link>
) : RepresentationModel<ProposalModel>()
