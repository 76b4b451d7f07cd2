/*
 * Converts a SubmissionType lookup entity into a SubmissionTypeModel, with the self link added by
 * the superclass helper.
 */
package org.pelvizo.research.grants.proposal.internal.assembler

import org.pelvizo.research.grants.proposal.internal.controller.SubmissionTypeController
import org.pelvizo.research.grants.proposal.internal.entity.SubmissionType
import org.pelvizo.research.grants.proposal.internal.model.SubmissionTypeModel
import org.springframework.hateoas.server.mvc.RepresentationModelAssemblerSupport

class SubmissionTypeModelAssembler : RepresentationModelAssemblerSupport<SubmissionType, SubmissionTypeModel>(
    SubmissionTypeController::class.java,
    SubmissionTypeModel::class.java
) {
    /**
     * createModelWithId calls instantiateModel and then adds a self link. The link is
     * SubmissionTypeController's mapping with entity.id appended as the last path segment.
     */
    override fun toModel(entity: SubmissionType): SubmissionTypeModel {
        return createModelWithId(entity.id, entity)
    }

    override fun instantiateModel(entity: SubmissionType): SubmissionTypeModel {
        // Builds the model without any links, since the self link comes only from toModel. Calling
        // instantiateModel directly therefore gives a link-free model.
        return SubmissionTypeModel(
            id = entity.id,
            code = entity.code,
            description = entity.description,
            active = entity.active
        )
    }
}
