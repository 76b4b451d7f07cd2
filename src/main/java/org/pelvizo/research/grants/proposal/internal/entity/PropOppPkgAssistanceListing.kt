/*
 * Stores one assistance listing row for an opportunity package, with a generated id and a required
 * alNumber.
 */
package org.pelvizo.research.grants.proposal.internal.entity

import jakarta.persistence.Column
import jakarta.persistence.Entity
import jakarta.persistence.GeneratedValue
import jakarta.persistence.GenerationType
import jakarta.persistence.Id

/**
 * Only this field writes opportunity_package_id; PropOppPackage joins on it read-only.
 */
@Entity(name = "OPPORTUNITY_PACKAGE_ASSISTANCE_LISTING")
data class PropOppPkgAssistanceListing(
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    val id: Long = 0L,

    @Column(nullable = false)
    val alNumber: String,

    val title: String?,

    @Column(name = "opportunity_package_id", nullable = false)
    val opportunityPackageId: Long
)
