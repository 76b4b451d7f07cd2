/*
 * Turns a PropOppPackage entity into a PropOppPackageModel for the REST layer. Scalar fields are
 * copied, and related records become links built from controller GET methods. toModel delegates to
 * instantiateModel and then attaches the self link. instantiateModel calls the three private
 * mappers for the child lists and the submission options. The assembler keeps no state of its own.
 */
package org.pelvizo.research.grants.proposal.internal.assembler

import org.pelvizo.research.grants.proposal.internal.controller.PropOppPackageController
import org.pelvizo.research.grants.proposal.internal.controller.PropOpportunityController
import org.pelvizo.research.grants.proposal.internal.entity.PropOppPackage
import org.pelvizo.research.grants.proposal.internal.entity.PropOppPkgAssistanceListing
import org.pelvizo.research.grants.proposal.internal.entity.PropOppPkgForm
import org.pelvizo.research.grants.proposal.internal.entity.PropOppPkgSubmissionOptions
import org.pelvizo.research.grants.proposal.internal.model.PropOppPackageModel
import org.pelvizo.research.grants.proposal.internal.model.PropOppPkgAssistanceListingModel
import org.pelvizo.research.grants.proposal.internal.model.PropOppPkgFormModel
import org.pelvizo.research.grants.proposal.internal.model.PropOppPkgSubmissionOptionsModel
import org.pelvizo.research.grants.proposal.internal.model.RevisionTypeModel
import org.pelvizo.research.grants.proposal.internal.model.SubmissionTypeModel
import org.springframework.hateoas.server.mvc.RepresentationModelAssemblerSupport
import org.springframework.hateoas.server.mvc.WebMvcLinkBuilder.linkTo
import org.springframework.hateoas.server.mvc.WebMvcLinkBuilder.methodOn

/**
 * The controller and model classes passed to the superclass are what its createModelWithId would
 * use. toModel here builds its own self link with methodOn instead.
 */
class PropOppPackageModelAssembler: RepresentationModelAssemblerSupport<PropOppPackage, PropOppPackageModel>(
    PropOppPackageController::class.java,
    PropOppPackageModel::class.java
) {

    /**
     * Calls instantiateModel below, then adds a self link to getPropOppPackageById for entity.id.
     * The id must therefore be set before this is called.
     */
    override fun toModel(entity: PropOppPackage): PropOppPackageModel {
        return instantiateModel(entity).add(
            linkTo(methodOn(PropOppPackageController::class.java).getPropOppPackageById(entity.id)).withSelfRel()
        )
    }

    override fun instantiateModel(entity: PropOppPackage): PropOppPackageModel {

        // Only opportunity is derived rather than copied: it is a link to getPropOpportunityById
        // for entity.opportunityId. The package points up to its opportunity without embedding it.
        return PropOppPackageModel(
            id = entity.id,
            ggPackageId = entity.ggPackageId,
            competitionId = entity.competitionId,
            competitionTitle = entity.competitionTitle,
            openingDate = entity.openingDate,
            closingDate = entity.closingDate,
            provider = entity.provider,
            schemaUrl = entity.schemaUrl,
            instructionsUrl = entity.instructionsUrl,
            linked = entity.linked,
            opportunityId = entity.opportunityId,
            opportunity = linkTo(methodOn(PropOpportunityController::class.java).getPropOpportunityById(entity.opportunityId)).withSelfRel(),
            assistanceListings = mapAssistanceListings(entity.assistanceListings),
            forms = mapForms(entity.forms),
            submissionOptions = mapSubmissionOptions(entity.submissionOptions)
        )
    }

    /**
     * Maps each listing in list order, and an empty list yields an empty list. The back link uses
     * the listing's own opportunityPackageId. For example, a listing holding 7 links to the GET
     * for package 7, whatever the parent's id is.
     */
    private fun mapAssistanceListings(assistanceListings: List<PropOppPkgAssistanceListing>): List<PropOppPkgAssistanceListingModel> {
        return assistanceListings.map {
            PropOppPkgAssistanceListingModel(
                id = it.id,
                alNumber = it.alNumber,
                title = it.title,
                opportunityPackageId = it.opportunityPackageId,
                opportunityPackage = linkTo(methodOn(PropOppPackageController::class.java).getPropOppPackageById(it.opportunityPackageId)).withSelfRel()
            )
        }
    }

    /**
     * Follows the same pattern as mapAssistanceListings and also copies name, version and
     * mandatory. The back link again comes from each form's own opportunityPackageId.
     */
    private fun mapForms(forms: List<PropOppPkgForm>): List<PropOppPkgFormModel> {
        return forms.map {
            PropOppPkgFormModel(
                id = it.id,
                name = it.name,
                version = it.version,
                mandatory = it.mandatory,
                opportunityPackageId = it.opportunityPackageId,
                opportunityPackage = linkTo(methodOn(PropOppPackageController::class.java).getPropOppPackageById(it.opportunityPackageId)).withSelfRel()
            )
        }
    }

     /**
      * A package without submission options yields null rather than an empty model, so consumers
      * must allow submissionOptions to be absent.
      */
     private fun mapSubmissionOptions(submissionOptions: PropOppPkgSubmissionOptions?) : PropOppPkgSubmissionOptionsModel? {
         if (submissionOptions == null) return null
         return PropOppPkgSubmissionOptionsModel(
             id = submissionOptions.id,
             revisionType = submissionOptions.revisionType?.let {
                 // A null revisionType stays null through ?.let. Otherwise it is copied into a
                 // model built inline, which gets no links here, unlike one produced by
                 // RevisionTypeModelAssembler.
                 RevisionTypeModel(
                     id = it.id,
                     code = it.code,
                     description = it.description,
                     active = it.active
                 )
             },
             submissionType = submissionOptions.submissionType?.let {
                 // Built the same way as the revision type model, also without links of its own.
                 SubmissionTypeModel(
                     id = it.id,
                     code = it.code,
                     description = it.description,
                     active = it.active
                 )
             },
             opportunityPackageId = submissionOptions.opportunityPackageId,
             opportunityPackage = linkTo(methodOn(PropOppPackageController::class.java).getPropOppPackageById(submissionOptions.opportunityPackageId)).withSelfRel()
         )
     }
}
