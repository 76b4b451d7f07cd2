/*
 * Converts a PropOpportunity entity into a PropOpportunityModel that links outward to its proposal
 * and packages instead of nesting them. instantiateModel fills the fields and links. toModel then
 * appends the self link, so the finished model carries both the self link and the links stored in
 * its fields.
 */
package org.pelvizo.research.grants.proposal.internal.assembler

import org.pelvizo.research.grants.proposal.internal.controller.PropOppPackageController
import org.pelvizo.research.grants.proposal.internal.controller.PropOpportunityController
import org.pelvizo.research.grants.proposal.internal.controller.ProposalController
import org.pelvizo.research.grants.proposal.internal.entity.PropOpportunity
import org.pelvizo.research.grants.proposal.internal.model.PropOpportunityModel
import org.springframework.hateoas.server.mvc.RepresentationModelAssemblerSupport
import org.springframework.hateoas.server.mvc.WebMvcLinkBuilder.linkTo
import org.springframework.hateoas.server.mvc.WebMvcLinkBuilder.methodOn

/**
 * The superclass receives the controller and model types, but every link in this assembler is
 * built explicitly with methodOn.
 */
class PropOpportunityModelAssembler : RepresentationModelAssemblerSupport<PropOpportunity, PropOpportunityModel>(
    PropOpportunityController::class.java,
    PropOpportunityModel::class.java
) {
    /**
     * The self link targets getPropOpportunityById, the GET that returns this opportunity, and is
     * added after instantiateModel returns.
     */
    override fun toModel(entity: PropOpportunity): PropOpportunityModel {
        return instantiateModel(entity).add(
            linkTo(methodOn(PropOpportunityController::class.java).getPropOpportunityById(entity.id)).withSelfRel()
        )
    }

    override fun instantiateModel(entity: PropOpportunity): PropOpportunityModel {
        // proposal targets the owning proposal through proposalId. Packages appear only as links, one
        // per package in entity order, and none are embedded.
        return PropOpportunityModel(
            id = entity.id,
            opportunityNumber = entity.opportunityNumber,
            opportunityTitle = entity.opportunityTitle,
            linked = entity.linked,
            proposalId = entity.proposalId,
            proposal = linkTo(methodOn(ProposalController::class.java).getProposalById(entity.proposalId)).withSelfRel(),
            packages = entity.packages.map {
                // For packages with ids 3 and 5, packages holds two links: one to
                // getPropOppPackageById(3) and one to getPropOppPackageById(5). An opportunity
                // with no packages gets an empty list.
                linkTo(
                    methodOn(PropOppPackageController::class.java).getPropOppPackageById(it.id)
                ).withSelfRel()
            }
        )
    }
}
