/*
 * Maps one entry of the revision type lookup that submission options refer to, identified by a
 * required code and description.
 */
package org.pelvizo.research.grants.proposal.internal.entity

import jakarta.persistence.Column
import jakarta.persistence.Entity
import jakarta.persistence.GeneratedValue
import jakarta.persistence.GenerationType
import jakarta.persistence.Id
import org.springframework.hateoas.RepresentationModel

/**
 * active defaults to true for newly built rows. Extending RepresentationModel lets an instance
 * carry hypermedia links alongside its columns.
 */
@Entity(name = "REVISION_TYPE")
data class RevisionType(
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    val id: Long = 0,
    @Column(nullable = false)
    val code: String,
    @Column(nullable = false)
    val description: String,
    @Column(nullable = false)
    val active: Boolean = true
) : RepresentationModel<RevisionType>()
