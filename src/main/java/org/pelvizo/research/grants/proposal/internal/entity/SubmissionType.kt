/*
 * A JPA entity for submission types that extends RepresentationModel, so a loaded row can carry
 * hypermedia links.
 */
package org.pelvizo.research.grants.proposal.internal.entity

import jakarta.persistence.Column
import jakarta.persistence.Entity
import jakarta.persistence.GeneratedValue
import jakarta.persistence.GenerationType
import jakarta.persistence.Id
import org.springframework.hateoas.RepresentationModel

/**
 * The id stays 0 until the database assigns an identity value on insert; active defaults to true.
 */
@Entity(name = "SUBMISSION_TYPE")
data class SubmissionType(
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    val id: Long = 0,
    @Column(nullable = false)
    val code: String,
    @Column(nullable = false)
    val description: String,
    @Column(nullable = false)
    val active: Boolean = true
) : RepresentationModel<SubmissionType>()
