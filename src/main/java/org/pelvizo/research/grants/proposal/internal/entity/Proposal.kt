/*
 * Maps a grant proposal as the root of a three-level tree: proposal, then opportunities, then
 * packages. At each level the children are a lazy list that cascades all operations, and each
 * child row points back to its parent through its own id column.
 */
package org.pelvizo.research.grants.proposal.internal.entity

import jakarta.persistence.CascadeType
import jakarta.persistence.Column
import jakarta.persistence.Entity
import jakarta.persistence.FetchType
import jakarta.persistence.GeneratedValue
import jakarta.persistence.GenerationType
import jakarta.persistence.Id
import jakarta.persistence.JoinColumn
import jakarta.persistence.OneToMany

/**
 * principalInvestigator and sponsorName may be null, while proposalNumber and title are required.
 * Opportunities are matched by their proposal_id, which this list does not write. The generated
 * equals, hashCode and toString include the lazy list.
 */
@Entity(name = "PROPOSAL")
data class Proposal(
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    val id: Long = 0,
    val principalInvestigator: String? = null,
    @Column(nullable = false)
    val proposalNumber: String,
    val sponsorName: String? = null,
    @Column(nullable = false)
    val title: String,
    @OneToMany(cascade = [CascadeType.ALL], fetch = FetchType.LAZY)
    @JoinColumn(name = "proposal_id", insertable = false, updatable = false)
    val opportunities: List<PropOpportunity> = emptyList(),
)
