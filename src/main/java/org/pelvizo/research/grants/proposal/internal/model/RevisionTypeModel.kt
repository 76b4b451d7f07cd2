/*
 * Represents a revision type as a HAL resource. @Relation sets its JSON key, so lists appear under
 * _embedded.revisionTypes.
 */
package org.pelvizo.research.grants.proposal.internal.model

import org.springframework.hateoas.RepresentationModel
import org.springframework.hateoas.server.core.Relation

@Relation(collectionRelation = "revisionTypes", itemRelation = "revisionType")
data class RevisionTypeModel(
    val id: Long,
    val code: String,
    val description: String,
    val active: Boolean
) : RepresentationModel<RevisionTypeModel>()
