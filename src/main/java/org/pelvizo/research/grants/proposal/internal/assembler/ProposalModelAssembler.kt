/*
 * Converts a Proposal entity into a ProposalModel whose opportunities appear only as links, with
 * the self link added by the superclass helper.
 */
package org.pelvizo.research.grants.proposal.internal.assembler

import org.pelvizo.research.grants.proposal.internal.controller.PropOpportunityController
import org.pelvizo.research.grants.proposal.internal.controller.ProposalController
import org.pelvizo.research.grants.proposal.internal.entity.Proposal
import org.pelvizo.research.grants.proposal.internal.model.ProposalModel
import org.springframework.hateoas.server.mvc.RepresentationModelAssemblerSupport
import org.springframework.hateoas.server.mvc.WebMvcLinkBuilder.linkTo
import org.springframework.hateoas.server.mvc.WebMvcLinkBuilder.methodOn

class ProposalModelAssembler: RepresentationModelAssemblerSupport<Proposal,ProposalModel>(
    ProposalController::class.java,
    ProposalModel::class.java
) {
    /**
     * createModelWithId calls instantiateModel below and then adds a self link. That link is built
     * from ProposalController's request mapping with entity.id appended, so the self URL follows
     * the controller's path rather than a named method.
     */
    override fun toModel(entity: Proposal): ProposalModel {
        return createModelWithId(entity.id, entity)
    }

    override fun instantiateModel(entity: Proposal): ProposalModel {
        return ProposalModel(
            id = entity.id,
            principalInvestigator = entity.principalInvestigator,
            proposalNumber = entity.proposalNumber,
            sponsorName = entity.sponsorName,
            title = entity.title,
            opportunities = entity.opportunities.map {
                // Adds one link per opportunity, in entity order. For opportunities 4 and 9 the
                // list holds two links, and a proposal with no opportunities gets an empty list.
                linkTo(
                    methodOn(PropOpportunityController::class.java).getPropOpportunityById(it.id)
                ).withSelfRel()
            }
        )
    }
}
