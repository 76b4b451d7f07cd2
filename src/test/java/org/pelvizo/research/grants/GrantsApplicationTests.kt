/*
 * Boots the whole application with MockMvc and drives the REST API end to end with JSON bodies.
 * The bodies are built from string templates, sent by POST for both create and update, and read
 * back by id. The helpers nest as proposal, opportunity, package, then the package's children, and
 * each one needs its parent's saved id first. No test is transactional, so rows stay between
 * tests. For that reason, list checks filter by the new id, and nested checks go through a parent
 * made in the same test.
 */
package org.pelvizo.research.grants

import com.jayway.jsonpath.JsonPath
import org.assertj.core.api.Assertions.assertThat
import org.junit.jupiter.api.Test
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc
import org.springframework.boot.test.context.SpringBootTest
import org.springframework.context.ApplicationContext
import org.springframework.http.MediaType
import org.springframework.test.web.servlet.MockMvc
import org.springframework.test.web.servlet.ResultActions
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post
import org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath
import org.springframework.test.web.servlet.result.MockMvcResultMatchers.status
import org.springframework.web.bind.annotation.RestController

@SpringBootTest
@AutoConfigureMockMvc
class GrantsApplicationTests(@Autowired val mvc: MockMvc, @Autowired val context: ApplicationContext) {

    private val api = "/api/v1/proposals"
    /**
     * Packages are posted to and read from a path under opportunities, not under a single
     * opportunity's id.
     */
    private val packages = "$api/opportunities/packages"

    /**
     * Every create and update in these tests is a POST of a JSON string.
     */
    private fun send(path: String, body: String): ResultActions =
        mvc.perform(post(path).contentType(MediaType.APPLICATION_JSON).content(body))

    private fun idOf(result: ResultActions): Long =
        JsonPath.read<Number>(result.andExpect(status().isOk).andReturn().response.contentAsString, "$.id").toLong()

    /**
     * An id of 0 is used to create. Passing a saved id updates that proposal instead.
     */
    private fun proposalBody(id: Long = 0, title: String = "Soil microbes") =
        """{"id":$id,"proposalNumber":"P-7","title":"$title","opportunities":[]}"""

    private fun proposal(id: Long = 0, title: String = "Soil microbes") = idOf(send(api, proposalBody(id, title)))

    private fun opportunityBody(proposalId: Long, id: Long = 0, title: String = "Ecology") =
        """{"id":$id,"opportunityNumber":"NSF-26-501","opportunityTitle":"$title","linked":true,
           "proposalId":$proposalId,"proposal":{"href":"x"},"packages":[]}"""

    private fun opportunity(proposalId: Long, id: Long = 0, title: String = "Ecology") =
        idOf(send("$api/opportunities", opportunityBody(proposalId, id, title)))

    /**
     * Listings and forms are raw JSON fragments spliced inside the brackets, so empty strings give
     * empty arrays. The options default is the literal null. For example, two forms joined by a
     * comma give "forms":[{..},{..}].
     */
    private fun packageBody(opportunityId: Long, id: Long = 0, listings: String = "", forms: String = "", options: String = "null") =
        """{"id":$id,"ggPackageId":"PKG00281","competitionId":null,"competitionTitle":null,"openingDate":"2027-01-10",
           "closingDate":null,"provider":"GG","schemaUrl":"https://apply.example.org/PKG00281.xsd","instructionsUrl":null,
           "linked":true,"opportunityId":$opportunityId,"opportunity":{"href":"x"},
           "assistanceListings":[$listings],"forms":[$forms],"submissionOptions":$options}"""

    private fun child(packageId: Long, fields: String) =
        """{$fields,"opportunityPackageId":$packageId,"opportunityPackage":{"href":"x"}}"""

    private fun form(packageId: Long, name: String, id: Long = 0) =
        child(packageId, """"id":$id,"name":"$name","version":"1.0","mandatory":true""")

    private fun listing(packageId: Long) = child(packageId, """"alNumber":"47.074","title":"Biology"""")

    /** A package of its own, updated with a listing and two forms as its children. */
    private fun packageWithChildren(opportunityId: Long): Long {
        // The children are sent in a second save because their bodies need the package id, and
        // that id exists only after the first save.
        val id = idOf(send(packages, packageBody(opportunityId)))
        // Joins the two forms with a comma so they form one array of two.
        send(packages, packageBody(opportunityId, id, listing(id), form(id, "SF424") + "," + form(id, "Budget")))
            .andExpect(status().isOk)
        return id
    }

    @Test
    fun `starts with every controller`() {
        // Counts every bean annotated with RestController, so adding or removing a controller
        // changes the expected five.
        assertThat(context.getBeansWithAnnotation(RestController::class.java)).hasSize(5)
    }

    @Test
    fun `creates and updates a proposal, refusing one without a number`() {
        val id = proposal()
        // Resending the same id must keep the id and change only the title.
        send(api, proposalBody(id, "Renamed"))
            .andExpect(jsonPath("$.id").value(id)).andExpect(jsonPath("$.title").value("Renamed"))
        // A body with no proposalNumber must be refused with 400, not saved.
        send(api, """{"title":"No number","opportunities":[]}""").andExpect(status().isBadRequest)
    }

    @Test
    fun `reads proposals`() {
        val id = proposal(title = "Listed")
        // The proposal list is a plain JSON array, not a HAL _embedded object. It is filtered by
        // id because other tests' proposals are also present.
        mvc.perform(get(api)).andExpect(jsonPath("$[?(@.id == $id)].title").value("Listed"))
        mvc.perform(get("$api/$id")).andExpect(jsonPath("$.title").value("Listed"))
            .andExpect(jsonPath("$._links.self.href").value("http://localhost$api/$id"))
        // Expects 404, not an error, for an id with no row.
        mvc.perform(get("$api/987654")).andExpect(status().isNotFound)
    }

    @Test
    fun `creates an opportunity under a proposal`() {
        val proposalId = proposal()
        send("$api/opportunities", opportunityBody(proposalId, title = "Oceans"))
            .andExpect(status().isOk).andExpect(jsonPath("$.opportunityTitle").value("Oceans"))
            .andExpect(jsonPath("$.proposal.href").value("http://localhost$api/$proposalId"))
    }

    @Test
    fun `reads opportunities with their own self links`() {
        val proposalId = proposal()
        val id = opportunity(proposalId)
        val self = "http://localhost$api/opportunities/$id"
        mvc.perform(get("$api/opportunities/$id")).andExpect(jsonPath("$._links.self.href").value(self))
        // The same self link must appear whether the opportunity is read directly or listed under
        // its proposal as propOpportunities.
        mvc.perform(get("$api/$proposalId/opportunities"))
            .andExpect(jsonPath("$._embedded.propOpportunities[0]._links.self.href").value(self))
    }

    @Test
    fun `creates and updates a package with listings, forms and submission options`() {
        val opportunityId = opportunity(proposal())
        // Created before the package because the submission options refer to the type by id. The
        // body has no id field.
        val typeId = idOf(send("/api/v1/submission-types", """{"code":"APP","description":"Application","active":true}"""))
        val id = idOf(send(packages, packageBody(opportunityId)))
        // The options go through child, so they carry the package id. revisionType is sent as
        // null.
        val options = child(id, """"submissionType":{"id":$typeId,"code":"APP","description":"Application","active":true},"revisionType":null""")
        // Updates the package made just above. A null instructionsUrl must be left out of the
        // response, while schemaUrl round-trips unchanged.
        send(packages, packageBody(opportunityId, id, listing(id), form(id, "SF424"), options))
            .andExpect(jsonPath("$.id").value(id))
            .andExpect(jsonPath("$.schemaUrl").value("https://apply.example.org/PKG00281.xsd"))
            .andExpect(jsonPath("$.instructionsUrl").doesNotExist())
            .andExpect(jsonPath("$.assistanceListings[0].alNumber").value("47.074"))
            .andExpect(jsonPath("$.forms[0].name").value("SF424"))
            .andExpect(jsonPath("$.submissionOptions.submissionType.code").value("APP"))
    }

    @Test
    fun `reads packages with their own self links`() {
        val opportunityId = opportunity(proposal())
        val id = packageWithChildren(opportunityId)
        val self = "http://localhost$packages/$id"
        mvc.perform(get("$packages/$id")).andExpect(jsonPath("$._links.self.href").value(self))
            .andExpect(jsonPath("$.schemaUrl").value("https://apply.example.org/PKG00281.xsd"))
            .andExpect(jsonPath("$.forms.length()").value(2))
        mvc.perform(get("$api/opportunities/$opportunityId/packages"))
            .andExpect(jsonPath("$._embedded.propOppPackages[0]._links.self.href").value(self))
    }

    @Test
    fun `creates, lists and reads revision and submission types`() {
        // Runs the same checks on both type endpoints. Each path is paired with the HAL collection
        // name its list is embedded under.
        for ((path, relation) in listOf("revision-types" to "revisionTypes", "submission-types" to "submissionTypes")) {
            // No id is sent, and active is false, so the later read can tell the flag was stored
            // rather than defaulted to true.
            val id = idOf(send("/api/v1/$path", """{"code":"B","description":"Decrease","active":false}"""))
            mvc.perform(get("/api/v1/$path")).andExpect(jsonPath("$._embedded.$relation[?(@.id == $id)].code").value("B"))
            mvc.perform(get("/api/v1/$path/$id")).andExpect(jsonPath("$.active").value(false))
                .andExpect(jsonPath("$._links.self.href").value("http://localhost/api/v1/$path/$id"))
            mvc.perform(get("/api/v1/$path/987654")).andExpect(status().isNotFound)
        }
    }

    @Test
    fun `deletes cascade to the children, and a second delete is not found`() {
        val proposalId = proposal()
        val opportunityId = opportunity(proposalId)
        val packageId = packageWithChildren(opportunityId)
        mvc.perform(delete("$packages/$packageId")).andExpect(status().isNoContent)
        mvc.perform(delete("$packages/$packageId")).andExpect(status().isNotFound)

        // A new package is needed because the first one is already deleted.
        val nextPackageId = packageWithChildren(opportunityId)
        mvc.perform(delete("$api/opportunities/$opportunityId")).andExpect(status().isNoContent)
        // Deleting the opportunity must remove its packages as well.
        mvc.perform(get("$packages/$nextPackageId")).andExpect(status().isNotFound)
        mvc.perform(delete("$api/opportunities/$opportunityId")).andExpect(status().isNotFound)

        // A new opportunity is made under the same proposal because the earlier one is gone.
        val lastPackageId = packageWithChildren(opportunity(proposalId))
        mvc.perform(delete("$api/$proposalId")).andExpect(status().isNoContent)
        mvc.perform(get("$packages/$lastPackageId")).andExpect(status().isNotFound)
        mvc.perform(delete("$api/$proposalId")).andExpect(status().isNotFound)
    }

    @Test
    fun `a listing or form left out of a package is deleted`() {
        val opportunityId = opportunity(proposal())
        val id = packageWithChildren(opportunityId)
        // Reads the id of the second form in the response, which packageWithChildren posted as
        // Budget.
        val kept = JsonPath.read<Number>(mvc.perform(get("$packages/$id")).andReturn().response.contentAsString, "$.forms[1].id")
        // Resends only that form, with no listings. The update must drop the other form and the
        // listing, not just leave them out of the response.
        send(packages, packageBody(opportunityId, id, forms = form(id, "Budget", kept.toLong()))).andExpect(status().isOk)
        mvc.perform(get("$packages/$id")).andExpect(jsonPath("$.forms.length()").value(1))
            .andExpect(jsonPath("$.forms[0].name").value("Budget")).andExpect(jsonPath("$.assistanceListings").isEmpty)
    }

    @Test
    fun `updating a proposal or an opportunity keeps its children`() {
        val proposalId = proposal()
        val opportunityId = opportunity(proposalId)
        val packageId = packageWithChildren(opportunityId)
        proposal(proposalId, "Retitled")
        opportunity(proposalId, opportunityId, "Retitled")
        mvc.perform(get("$api/$proposalId")).andExpect(jsonPath("$.title").value("Retitled"))
            .andExpect(jsonPath("$.opportunities[0].href").value("http://localhost$api/opportunities/$opportunityId"))
        mvc.perform(get("$api/opportunities/$opportunityId")).andExpect(jsonPath("$.opportunityTitle").value("Retitled"))
            .andExpect(jsonPath("$.packages[0].href").value("http://localhost$packages/$packageId"))
    }
}
