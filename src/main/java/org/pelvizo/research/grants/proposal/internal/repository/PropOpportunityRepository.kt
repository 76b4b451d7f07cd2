/*
 * Spring Data JPA repository for PropOpportunity entities keyed by Long ids.
 */
package org.pelvizo.research.grants.proposal.internal.repository

import org.pelvizo.research.grants.proposal.internal.entity.PropOpportunity
import org.springframework.data.jpa.repository.JpaRepository

interface PropOpportunityRepository : JpaRepository<PropOpportunity, Long> {

    /**
     * Spring derives this query from the method name, and it returns an empty list when nothing
     * matches.
     */
    fun findByProposalId(proposalId: Long): List<PropOpportunity>

}
