/*
 * Serves REST endpoints for the funding opportunities linked to a proposal: listing by proposal,
 * fetching, saving and deleting. Reads pass repository entities through the assembler. A write
 * copies the flat request model into a new entity and saves it, with no nested mapping. Lookups
 * that find nothing return 404.
 */
package org.pelvizo.research.grants.proposal.internal.controller

import org.pelvizo.research.grants.proposal.internal.entity.PropOpportunity
import org.pelvizo.research.grants.proposal.internal.model.PropOpportunityModel
import org.pelvizo.research.grants.proposal.internal.repository.PropOpportunityRepository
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

@RestController
@RequestMapping("/api/v1/proposals")
class PropOpportunityController(
    private val repository: PropOpportunityRepository,
    private val assembler: RepresentationModelAssembler<PropOpportunity, PropOpportunityModel>
) {
    /**
     * No not-found branch exists here. A proposal with no opportunities gives an empty collection
     * with status 200.
     */
    @GetMapping("/{proposalId}/opportunities")
    fun getAllOpportunitiesForProposal(@PathVariable proposalId: Long): CollectionModel<PropOpportunityModel> {
        return assembler.toCollectionModel(repository.findByProposalId(proposalId))
    }

    /**
     * This path has two segments after the prefix, so it does not overlap the three-segment
     * package endpoints.
     */
    @GetMapping("/opportunities/{id}")
    fun getPropOpportunityById(@PathVariable id: Long): ResponseEntity<PropOpportunityModel> {
        return repository.findById(id)
            .map { ResponseEntity.ok(assembler.toModel(it)) }
            .orElse(ResponseEntity.notFound().build())
    }

    @PostMapping("/opportunities")
    fun createOrUpdatePropOpportunity(@RequestBody propOpportunityModel: PropOpportunityModel): ResponseEntity<PropOpportunityModel> {
        // The same call serves both cases. A null id inserts a new opportunity, while an existing
        // id overwrites all five fields with the request values.
        val propOpportunity = PropOpportunity(
            id = propOpportunityModel.id,
            opportunityNumber = propOpportunityModel.opportunityNumber,
            opportunityTitle = propOpportunityModel.opportunityTitle,
            proposalId = propOpportunityModel.proposalId,
            linked = propOpportunityModel.linked
        )
        // The saved instance is assembled, so the response reflects any id assigned by the save.
        val savedPropOpportunity = repository.save(propOpportunity)
        return ResponseEntity.ok(assembler.toModel(savedPropOpportunity))
    }

    /**
     * Deleting goes through findById so a missing id can be reported as 404. A successful delete
     * returns 204 with an empty body.
     */
    @DeleteMapping("/opportunities/{id}")
    fun deletePropOpportunity(@PathVariable id: Long): ResponseEntity<Void> {
        return repository.findById(id)
            .map {
                repository.delete(it)
                ResponseEntity<Void>(HttpStatus.NO_CONTENT)
            }
            .orElse(ResponseEntity.notFound().build())
    }
}
