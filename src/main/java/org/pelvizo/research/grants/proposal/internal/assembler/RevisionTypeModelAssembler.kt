/*
 * Converts a RevisionType lookup entity into a RevisionTypeModel, with the self link added by the
 * superclass helper.
 */
package org.pelvizo.research.grants.proposal.internal.assembler

import org.pelvizo.research.grants.proposal.internal.controller.RevisionTypeController
import org.pelvizo.research.grants.proposal.internal.entity.RevisionType
import org.pelvizo.research.grants.proposal.internal.model.RevisionTypeModel
import org.springframework.hateoas.server.mvc.RepresentationModelAssemblerSupport

class RevisionTypeModelAssembler : RepresentationModelAssemblerSupport<RevisionType, RevisionTypeModel>(
    RevisionTypeController::class.java,
    RevisionTypeModel::class.java
) {
    /**
     * createModelWithId runs instantiateModel and then appends a self link made from
     * RevisionTypeController's mapping plus entity.id. For id 2, that is the controller path
     * followed by /2.
     */
    override fun toModel(entity: RevisionType): RevisionTypeModel {
        return createModelWithId(entity.id, entity)
    }

    override fun instantiateModel(entity: RevisionType): RevisionTypeModel {
        return RevisionTypeModel(
            id = entity.id,
            code = entity.code,
            description = entity.description,
            active = entity.active
        )
    }
}
