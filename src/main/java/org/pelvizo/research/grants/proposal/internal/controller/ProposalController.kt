/*
 * Serves proposal records over REST: each handler goes through the repository and converts
 * entities to ProposalModel with the injected assembler. Lookups and deletes by id answer 404 when
 * nothing is found, and one POST handler both creates and updates.
 */
package org.pelvizo.research.grants.proposal.internal.controller

import org.pelvizo.research.grants.proposal.internal.entity.Proposal
import org.pelvizo.research.grants.proposal.internal.model.ProposalModel
import org.pelvizo.research.grants.proposal.internal.repository.ProposalRepository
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
 * Allows calls to the /api/v1/proposals endpoint.
 */
@RestController
@RequestMapping("/api/v1/proposals")
class ProposalController(
    private val repository: ProposalRepository,
    private val assembler: RepresentationModelAssembler<Proposal, ProposalModel>
) {

    @GetMapping
    fun getAllProposals(): List<ProposalModel> {
        return repository.findAll().map { assembler.toModel(it) }
    }

    @GetMapping("/{id}")
    fun getProposalById(@PathVariable id: Long): ResponseEntity<ProposalModel> {
        // A present entity maps to 200 with its model; an empty Optional falls through to a 404
        // with no body.
        return repository.findById(id)
            .map { ResponseEntity.ok(assembler.toModel(it)) }
            .orElse(ResponseEntity.notFound().build())
    }

    @PostMapping
    fun createOrUpdateProposal(@RequestBody proposalModel: ProposalModel): ResponseEntity<ProposalModel> {
        // The id is copied from the body as well, so whether save inserts or overwrites depends on
        // that value.
        val proposal = Proposal(
            id = proposalModel.id,
            principalInvestigator = proposalModel.principalInvestigator,
            proposalNumber = proposalModel.proposalNumber,
            sponsorName = proposalModel.sponsorName,
            title = proposalModel.title
        )
        val savedProposal = repository.save(proposal)
        // Replies with the entity save returned, not the input, so values set while persisting
        // appear; creation and update both answer 200.
        return ResponseEntity.ok(assembler.toModel(savedProposal))
    }

    @DeleteMapping("/{id}")
    fun deleteProposal(@PathVariable id: Long): ResponseEntity<Void> {
        // Looking the record up first lets a missing id answer 404; a found record is deleted and
        // answers 204.
        return repository.findById(id)
            .map {
                repository.delete(it)
                ResponseEntity<Void>(HttpStatus.NO_CONTENT)
            }
            .orElse(ResponseEntity.notFound().build())
    }
}
