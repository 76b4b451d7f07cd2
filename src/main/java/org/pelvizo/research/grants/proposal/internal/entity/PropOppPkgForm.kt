/*
 * Maps one form in an opportunity package and records its name, its version and whether it is
 * mandatory.
 */
package org.pelvizo.research.grants.proposal.internal.entity

import jakarta.persistence.Column
import jakarta.persistence.Entity
import jakarta.persistence.GeneratedValue
import jakarta.persistence.GenerationType
import jakarta.persistence.Id

/**
 * Every column is non-null. The package is referenced only by its raw opportunity_package_id
 * value, not by a mapped relationship. The id stays 0 until the database assigns it on insert.
 */
@Entity(name = "OPPORTUNITY_PACKAGE_FORM")
data class PropOppPkgForm(
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    val id: Long = 0,
    @Column(nullable = false)
    val name: String,
    @Column(nullable = false)
    val version: String,
    @Column(nullable = false)
    val mandatory: Boolean,
    @Column(name = "opportunity_package_id", nullable = false)
    val opportunityPackageId: Long,
)
