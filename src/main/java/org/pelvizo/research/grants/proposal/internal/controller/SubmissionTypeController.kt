/*
 * Serves submission types over HTTP, in the same shape as revision types. GET lists all types or
 * reads one by id, and POST saves one. Entities from the repository are turned into HAL models by
 * the injected assembler, which adds the links. The tests create a type through this endpoint
 * before they attach it to a package's submission options.
 */
package org.pelvizo.research.grants.proposal.internal.controller

import org.pelvizo.research.grants.proposal.internal.entity.SubmissionType
import org.pelvizo.research.grants.proposal.internal.model.SubmissionTypeModel
import org.pelvizo.research.grants.proposal.internal.repository.SubmissionTypeRepository
import org.springframework.hateoas.CollectionModel
import org.springframework.hateoas.server.RepresentationModelAssembler
import org.springframework.http.ResponseEntity
import org.springframework.web.bind.annotation.GetMapping
import org.springframework.web.bind.annotation.PathVariable
import org.springframework.web.bind.annotation.PostMapping
import org.springframework.web.bind.annotation.RequestBody
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RestController

@RestController
@RequestMapping("/api/v1/submission-types")
class SubmissionTypeController(
    private val repository: SubmissionTypeRepository,
    private val assembler: RepresentationModelAssembler<SubmissionType, SubmissionTypeModel>
) {

    @GetMapping
    fun getAllSubmissionTypes(): CollectionModel<SubmissionTypeModel> {
        return assembler.toCollectionModel(repository.findAll())
    }

    @GetMapping("/{id}")
    fun getSubmissionTypeById(@PathVariable id: Long): ResponseEntity<SubmissionTypeModel> {
        // If no row has this id, the response is 404 with no body. A found row is wrapped in 200.
        return repository.findById(id)
            .map { ResponseEntity.ok(assembler.toModel(it)) }
            .orElse(ResponseEntity.notFound().build())
    }

    @PostMapping
    fun createOrUpdateSubmissionType(@RequestBody submissionTypeModel: SubmissionTypeModel): ResponseEntity<SubmissionTypeModel> {
        // Builds a fresh entity from the model instead of loading the stored one, so any field
        // left out of the request is not kept from the row.
        val submissionType = SubmissionType(
            id = submissionTypeModel.id,
            code = submissionTypeModel.code,
            description = submissionTypeModel.description,
            active = submissionTypeModel.active
        )
        // Returns the saved entity, so the caller learns its id from the body, which is how the
        // tests read it.
        return ResponseEntity.ok(assembler.toModel(repository.save(submissionType)))
    }
}
