/*
 * Maps a funding opportunity that belongs to a proposal, with its number, title, linked flag and
 * the packages under it. The proposal is held only by its proposal_id column. Packages are a lazy
 * child list, and every entity operation on the opportunity cascades to them.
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
 * The packages list joins on opportunity_id in the package rows but is marked non-insertable and
 * non-updatable. Adding a package here therefore does not write that column, so each package row
 * must carry its own opportunity_id.
 */
@Entity(name = "OPPORTUNITY")
data class PropOpportunity(
    @Id @GeneratedValue(strategy= GenerationType.IDENTITY)
    val id: Long = 0,
    @Column(nullable = false)
    val opportunityNumber: String,
    @Column(nullable = false)
    val opportunityTitle: String,
    @Column(nullable = false)
    val linked: Boolean,
    @Column(name = "proposal_id", nullable = false)
    val proposalId: Long,
    @OneToMany(cascade = [CascadeType.ALL], fetch = FetchType.LAZY)
    @JoinColumn(name = "opportunity_id", insertable = false, updatable = false)
    val packages: List<PropOppPackage> = emptyList()
)
