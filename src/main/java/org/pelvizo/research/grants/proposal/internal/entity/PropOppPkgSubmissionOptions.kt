/*
 * Maps the submission and revision type choices attached to one opportunity package, linking each
 * to a row in the SubmissionType or RevisionType lookup.
 */
package org.pelvizo.research.grants.proposal.internal.entity

import jakarta.persistence.Column
import jakarta.persistence.Entity
import jakarta.persistence.GeneratedValue
import jakarta.persistence.GenerationType
import jakarta.persistence.Id
import jakarta.persistence.JoinColumn
import jakarta.persistence.ManyToOne

/**
 * Both type references are nullable, so a row may name neither, one or both. By the JPA
 * many-to-one default they load eagerly, while the package is held only as its id column.
 */
@Entity(name = "SUBMISSION_OPTIONS")
data class PropOppPkgSubmissionOptions(
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    val id: Long = 0,
    @ManyToOne @JoinColumn(name = "submission_type_id")
    val submissionType: SubmissionType?,
    @ManyToOne @JoinColumn(name = "revision_type_id")
    val revisionType: RevisionType?,
    @Column(name = "opportunity_package_id", nullable = false)
    val opportunityPackageId: Long
)
