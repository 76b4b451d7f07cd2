/*
 * Serves REST endpoints for opportunity packages: listing by opportunity, fetching by id, saving
 * and deleting. On reads, entities come from the repository and the assembler turns them into
 * HATEOAS models. On writes, the request model is copied into a new entity graph, including nested
 * assistance listings, forms and submission options. That graph is saved, and the saved result is
 * assembled for the response. The controller holds no state beyond the injected repository and
 * assembler.
 */
package org.pelvizo.research.grants.proposal.internal.controller

import org.pelvizo.research.grants.proposal.internal.entity.PropOppPackage
import org.pelvizo.research.grants.proposal.internal.entity.PropOppPkgAssistanceListing
import org.pelvizo.research.grants.proposal.internal.entity.PropOppPkgForm
import org.pelvizo.research.grants.proposal.internal.entity.PropOppPkgSubmissionOptions
import org.pelvizo.research.grants.proposal.internal.entity.RevisionType
import org.pelvizo.research.grants.proposal.internal.entity.SubmissionType
import org.pelvizo.research.grants.proposal.internal.model.PropOppPackageModel
import org.pelvizo.research.grants.proposal.internal.model.PropOppPkgAssistanceListingModel
import org.pelvizo.research.grants.proposal.internal.model.PropOppPkgFormModel
import org.pelvizo.research.grants.proposal.internal.model.PropOppPkgSubmissionOptionsModel
import org.pelvizo.research.grants.proposal.internal.repository.PropOppPackageRepository
import org.springframework.hateoas.CollectionModel
import org.springframework.hateoas.server.RepresentationModelAssembler
import org.springframework.http.HttpStatus
import org.springframework.http.ResponseEntity
import org.springframework.web.bind.annotation.DeleteMapping
import org.springframework.web.bind.annotation.GetMapping
import org.springframework.web.bind.annotation.PathVariable
import org.springframework.web.bind.annotation.PostMapping
import org.springframework.web.bind.annotation.RequestBody
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RestController

/**
 * Every method path below is appended to this prefix, so the list endpoint is
 * /api/v1/proposals/opportunities/{opportunityId}/packages.
 */
@RestController
@RequestMapping("/api/v1/proposals")
class PropOppPackageController(
    private val repository: PropOppPackageRepository,
    private val assembler: RepresentationModelAssembler<PropOppPackage, PropOppPackageModel>
) {
    /**
     * No not-found branch exists here. An opportunity with no packages, or an unknown opportunity
     * id, gives an empty collection with status 200.
     */
    @GetMapping("/opportunities/{opportunityId}/packages")
    fun getAllPackagesForOpportunity(@PathVariable opportunityId: Long): CollectionModel<PropOppPackageModel> {
        return assembler.toCollectionModel(repository.findByOpportunityId(opportunityId))
    }

    /**
     * A request to /opportunities/packages/7 matches here, with "packages" as a literal segment. A
     * request to /opportunities/7/packages matches the list endpoint above.
     */
    @GetMapping("/opportunities/packages/{id}")
    fun getPropOppPackageById(@PathVariable id: Long): ResponseEntity<PropOppPackageModel> {
        // If the Optional is present, the response is 200 with the assembled model. If it is
        // empty, the response is 404 with no body.
        return repository.findById(id)
            .map { ResponseEntity.ok(assembler.toModel(it)) }
            .orElse(ResponseEntity.notFound().build())
    }

    @PostMapping("/opportunities/packages")
    fun createOrUpdatePropOppPackage(@RequestBody propOppPackageModel: PropOppPackageModel): ResponseEntity<PropOppPackageModel> {
        // The entity is built entirely from the request. A null id is saved as a new row, while a
        // given id updates that row. Nested collections are replaced by exactly what the request
        // sends.
        val propOppPackage = PropOppPackage(
            id = propOppPackageModel.id,
            ggPackageId = propOppPackageModel.ggPackageId,
            competitionId = propOppPackageModel.competitionId,
            competitionTitle = propOppPackageModel.competitionTitle,
            openingDate = propOppPackageModel.openingDate,
            closingDate = propOppPackageModel.closingDate,
            provider = propOppPackageModel.provider,
            schemaUrl = propOppPackageModel.schemaUrl,
            instructionsUrl = propOppPackageModel.instructionsUrl,
            linked = propOppPackageModel.linked,
            opportunityId = propOppPackageModel.opportunityId,
            assistanceListings = mapAssistanceListings(propOppPackageModel.assistanceListings),
            forms = mapForms(propOppPackageModel.forms),
            submissionOptions = mapSubmissionOptions(propOppPackageModel.submissionOptions)
        )
        // The value returned by save is used instead of the local entity, since save may return a
        // different instance that carries generated ids.
        val savedPropOppPackage = repository.save(propOppPackage)
        return ResponseEntity.ok(assembler.toModel(savedPropOppPackage))
    }

    /**
     * Fields are copied one for one. Each child's opportunityPackageId comes from the request as
     * sent, not from the parent's id, and an empty input gives an empty list.
     */
    private fun mapAssistanceListings(assistanceListings: List<PropOppPkgAssistanceListingModel>): List<PropOppPkgAssistanceListing> {
        return assistanceListings.map {
            PropOppPkgAssistanceListing(
                id = it.id,
                alNumber = it.alNumber,
                title = it.title,
                opportunityPackageId = it.opportunityPackageId
            )
        }
    }

    /**
     * The version and mandatory flags pass through unchanged. Order follows the request list.
     */
    private fun mapForms(forms: List<PropOppPkgFormModel>): List<PropOppPkgForm> {
        return forms.map {
            PropOppPkgForm(
                id = it.id,
                name = it.name,
                version = it.version,
                mandatory = it.mandatory,
                opportunityPackageId = it.opportunityPackageId
            )
        }
    }

    /**
     * A null options model maps to null. Inside it, submissionType and revisionType are each
     * rebuilt as new entities from the request fields, and each is null when absent. For example,
     * options carrying only a submission type yield an entity whose revisionType is null.
     */
    private fun mapSubmissionOptions(submissionOptions: PropOppPkgSubmissionOptionsModel?): PropOppPkgSubmissionOptions? {
        return submissionOptions?.let {
            PropOppPkgSubmissionOptions(
                id = it.id,
                submissionType = it.submissionType?.let { st ->
                    SubmissionType(
                        st.id,
                        st.code,
                        st.description,
                        st.active
                    )
                },
                revisionType = it.revisionType?.let { rt ->
                    RevisionType(
                        rt.id,
                        rt.code,
                        rt.description,
                        rt.active
                    )
                },
                opportunityPackageId = it.opportunityPackageId
            )
        }
    }

    /**
     * The row is looked up first, so an unknown id returns 404 instead of a no-op delete.
     */
    @DeleteMapping("/opportunities/packages/{id}")
    fun deletePropOppPackage(@PathVariable id: Long): ResponseEntity<Void> {
        return repository.findById(id)
            .map {
                repository.delete(it)
                // The explicit type argument makes the lambda produce ResponseEntity<Void>, which
                // matches the type expected by orElse.
                ResponseEntity<Void>(HttpStatus.NO_CONTENT)
            }
            .orElse(ResponseEntity.notFound().build())
    }
}
