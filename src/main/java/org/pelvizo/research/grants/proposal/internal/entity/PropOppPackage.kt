package org.pelvizo.research.grants.proposal.internal.entity

import jakarta.persistence.CascadeType
import jakarta.persistence.Column
import jakarta.persistence.Convert
import jakarta.persistence.Entity
import jakarta.persistence.FetchType
import jakarta.persistence.GeneratedValue
import jakarta.persistence.GenerationType
import jakarta.persistence.Id
import jakarta.persistence.JoinColumn
import jakarta.persistence.OneToMany
import jakarta.persistence.OneToOne
import java.net.URL
import java.time.LocalDate
import org.pelvizo.research.grants.sys.conversion.internal.jpaconverter.URLConverter

/**
 * A single application package for a {@code ProposalOpportunity}. By default, a {@code ProposalOpportunity} will have
 * just one {@code ProposalOpportunityPackage}. But if the related grant offers multiple application packages, then the
 * {@code ProposalOpportunity} will have one opportunity package for each offered package.
 */
@Entity(name = "OPPORTUNITY_PACKAGE")
data class PropOppPackage(
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    val id: Long = 0L,

    /**
     * Identifier for the package based on the Grants.gov data. Returned in the Grants.gov
     * {@code OpportunityPackageResponse} as {@code PackageInfo.packageID}.
     */
    @Column(nullable = false)
    val ggPackageId: String,

    /**
     * Attribute returned by Grants.gov search results.
     */
    val competitionId: String?,

    /**
     * Attribute returned by Grants.gov search results.
     */
    val competitionTitle: String?,

    /**
     * Open date for this opportunity package. Returned in the Grants.gov {@code OpportunityPackageResponse} as
     * {@code PackageInfo.openingDate}.
     */
    val openingDate: LocalDate?,

    /**
     * Closing date for this opportunity package. Returned in the Grants.gov {@code OpportunityPackageResponse} as
     * {@code PackageInfo.closingDate}.
     */
    val closingDate: LocalDate?,

    /**
     * Name of the application package provider. Returned in the Grants.gov {@code OpportunityPackageResponse} as
     * {@code PackageInfo.provider}.
     */
    @Column(nullable = false)
    val provider: String,

    /**
     * URL of the package schema used for the XML representation of the package. Returned in the Grants.gov
     * {@code OpportunityPackageResponse} as {@code PackageInfo.schemaURL}.
     */
    @Convert(converter = URLConverter::class)
    @Column(nullable = false)
    val schemaUrl: URL,

    /**
     * URL of the package's instructions in another GG endpoint. Returned in the Grants.gov
     * {@code OpportunityPackageResponse} as {@code PackageInfo.packageInstructionsURL}.
     */
    @Convert(converter = URLConverter::class)
    val instructionsUrl: URL?,

    @Column(nullable = false)
    val linked: Boolean,

    @Column(name = "opportunity_id", nullable = false)
    val opportunityId: Long,

    /**
     * List of the associated assistance listings. (Entity {@code OpportunityPackageAssistanceListing})
     */
    @OneToMany(cascade = [CascadeType.ALL], fetch = FetchType.LAZY, orphanRemoval = true)
    @JoinColumn(name = "opportunity_package_id", insertable = false, updatable = false)
    val assistanceListings: List<PropOppPkgAssistanceListing> = listOf(),

    /**
     * List of the associated forms. (Entity {@code OpportunityPackageForm})
     */
    @OneToMany(cascade = [CascadeType.ALL], fetch = FetchType.LAZY, orphanRemoval = true)
    @JoinColumn(name = "opportunity_package_id", insertable = false, updatable = false)
    val forms: List<PropOppPkgForm> = listOf(),

    @OneToOne(cascade = [CascadeType.ALL], fetch = FetchType.LAZY, orphanRemoval = true)
    @JoinColumn(name = "opportunity_package_id")
    val submissionOptions: PropOppPkgSubmissionOptions? = null
)
