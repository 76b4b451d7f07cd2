/*
 * Serves the revision-type lookup list over HTTP. Reads go from the JPA repository through the HAL
 * assembler, and one POST both creates and updates. Response links come only from the assembler,
 * so the assembler bean must exist for this controller to start.
 */
package org.pelvizo.research.grants.proposal.internal.controller

import org.pelvizo.research.grants.proposal.internal.entity.RevisionType
import org.pelvizo.research.grants.proposal.internal.model.RevisionTypeModel
import org.pelvizo.research.grants.proposal.internal.repository.RevisionTypeRepository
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
@RequestMapping("/api/v1/revision-types")
class RevisionTypeController(
    private val repository: RevisionTypeRepository,
    private val assembler: RepresentationModelAssembler<RevisionType, RevisionTypeModel>
) {

    @GetMapping
    fun getAllRevisionTypes(): CollectionModel<RevisionTypeModel> {
        return assembler.toCollectionModel(repository.findAll())
    }

    @GetMapping("/{id}")
    fun getRevisionTypeById(@PathVariable id: Long): ResponseEntity<RevisionTypeModel> {
        // An unknown id gives 404 with an empty body rather than an error, because Optional.map
        // runs only when a row exists.
        return repository.findById(id)
            .map { ResponseEntity.ok(assembler.toModel(it)) }
            .orElse(ResponseEntity.notFound().build())
    }

    @PostMapping
    fun createOrUpdateRevisionType(@RequestBody revisionTypeModel: RevisionTypeModel): ResponseEntity<RevisionTypeModel> {
        // Copies every request field into a new entity. Whether save inserts or overwrites depends
        // on the id, so sending back a saved id replaces that row's code, description and active
        // flag.
        val revisionType = RevisionType(
            id = revisionTypeModel.id,
            code = revisionTypeModel.code,
            description = revisionTypeModel.description,
            active = revisionTypeModel.active
        )
        // The body reflects the entity as saved, so a generated id shows up here.
        return ResponseEntity.ok(assembler.toModel(repository.save(revisionType)))
    }
}
