/*
 * Represents a submission type as a HAL resource. Lists of them appear under
 * _embedded.submissionTypes, and single items carry their own links.
 */
package org.pelvizo.research.grants.proposal.internal.model

import org.springframework.hateoas.RepresentationModel
import org.springframework.hateoas.server.core.Relation

@Relation(collectionRelation = "submissionTypes", itemRelation = "submissionType")
data class SubmissionTypeModel(
    val id: Long,
    val code: String,
    val description: String,
    val active: Boolean
) : RepresentationModel<SubmissionTypeModel>()
