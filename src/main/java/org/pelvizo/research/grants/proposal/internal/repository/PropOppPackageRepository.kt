/*
 * Spring Data JPA repository for PropOppPackage entities keyed by Long ids.
 */
package org.pelvizo.research.grants.proposal.internal.repository

import org.pelvizo.research.grants.proposal.internal.entity.PropOppPackage
import org.springframework.data.jpa.repository.JpaRepository

interface PropOppPackageRepository : JpaRepository<PropOppPackage, Long> {

    /**
     * Spring derives this query from the method name, and it returns an empty list when nothing
     * matches.
     */
    fun findByOpportunityId(opportunityId: Long): List<PropOppPackage>

}
