/*
 * Registers Spring beans for five proposal resource kinds: revision types, submission types,
 * opportunities, opportunity packages and proposals. Each kind gets one model assembler built with
 * no arguments and one REST controller built from its repository and that assembler. Spring
 * resolves the controller factory parameters by type from the context. The repositories must
 * therefore come from elsewhere, while the assemblers come from the factory methods in this class.
 */
package org.pelvizo.research.grants.proposal.internal.config

import org.pelvizo.research.grants.proposal.internal.assembler.PropOppPackageModelAssembler
import org.pelvizo.research.grants.proposal.internal.assembler.PropOpportunityModelAssembler
import org.pelvizo.research.grants.proposal.internal.assembler.ProposalModelAssembler
import org.pelvizo.research.grants.proposal.internal.assembler.RevisionTypeModelAssembler
import org.pelvizo.research.grants.proposal.internal.assembler.SubmissionTypeModelAssembler
import org.pelvizo.research.grants.proposal.internal.controller.PropOppPackageController
import org.pelvizo.research.grants.proposal.internal.controller.PropOpportunityController
import org.pelvizo.research.grants.proposal.internal.controller.ProposalController
import org.pelvizo.research.grants.proposal.internal.controller.RevisionTypeController
import org.pelvizo.research.grants.proposal.internal.controller.SubmissionTypeController
import org.pelvizo.research.grants.proposal.internal.repository.PropOppPackageRepository
import org.pelvizo.research.grants.proposal.internal.repository.PropOpportunityRepository
import org.pelvizo.research.grants.proposal.internal.repository.ProposalRepository
import org.pelvizo.research.grants.proposal.internal.repository.RevisionTypeRepository
import org.pelvizo.research.grants.proposal.internal.repository.SubmissionTypeRepository
import org.springframework.context.annotation.Bean
import org.springframework.context.annotation.Configuration

@Configuration
class ProposalConfiguration {
    /**
     * Beans use the default singleton scope, so one assembler instance is shared by every request
     * its controller handles.
     */
    @Bean
    fun revisionTypeModelAssembler() = RevisionTypeModelAssembler()

    /**
     * Both arguments are injected by type. The assembler is the bean from the method above, and
     * the repository must already be a bean in the context.
     */
    @Bean
    fun revisionTypeController(
        revisionTypeRepository: RevisionTypeRepository,
        revisionTypeModelAssembler: RevisionTypeModelAssembler
    ) = RevisionTypeController(
        repository = revisionTypeRepository,
        assembler = revisionTypeModelAssembler
    )

    /**
     * Same assembler-plus-controller pairing as for revision types, applied to submission types.
     */
    @Bean
    fun submissionTypeModelAssembler() = SubmissionTypeModelAssembler()

    @Bean
    fun submissionTypeController(
        submissionTypeRepository: SubmissionTypeRepository,
        submissionTypeModelAssembler: SubmissionTypeModelAssembler
    ) = SubmissionTypeController(
        repository = submissionTypeRepository,
        assembler = submissionTypeModelAssembler
    )

    /**
     * Opportunity beans back the endpoints for the opportunities attached to a proposal.
     */
    @Bean
    fun propOpportunityModelAssembler() = PropOpportunityModelAssembler()

    @Bean
    fun propOpportunityController(
        propOpportunityRepository: PropOpportunityRepository,
        propOpportunityModelAssembler: PropOpportunityModelAssembler
    ) = PropOpportunityController(
        repository = propOpportunityRepository,
        assembler = propOpportunityModelAssembler
    )

    /**
     * Package beans back the endpoints for the opportunity packages attached to an opportunity.
     */
    @Bean
    fun propOppPackageModelAssembler() = PropOppPackageModelAssembler()

    @Bean
    fun propOppPackageController(
        propOppPackageRepository: PropOppPackageRepository,
        propOppPackageModelAssembler: PropOppPackageModelAssembler
    ) = PropOppPackageController(
        repository = propOppPackageRepository,
        assembler = propOppPackageModelAssembler
    )

    /**
     * Proposal beans follow the same pattern as the other four kinds.
     */
    @Bean
    fun proposalModelAssembler() = ProposalModelAssembler()

    /**
     * The named arguments must match the controller constructor's parameter names, or this call
     * fails to compile.
     */
    @Bean
    fun proposalController(
        proposalRepository: ProposalRepository,
        proposalModelAssembler: ProposalModelAssembler
    ) = ProposalController(
        repository = proposalRepository,
        assembler = proposalModelAssembler
    )
}
