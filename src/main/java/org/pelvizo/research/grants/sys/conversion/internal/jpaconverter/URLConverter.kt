/*
 * Maps URL attributes to text columns. Without autoApply, an entity field uses it only when it
 * names it in @Convert.
 */
package org.pelvizo.research.grants.sys.conversion.internal.jpaconverter

import jakarta.persistence.AttributeConverter
import jakarta.persistence.Converter
import java.net.URI
import java.net.URL

/**
 * Stores a URL as its text and reads the text back as a URL; null stays null.
 */
@Converter
class URLConverter : AttributeConverter<URL?, String?> {

    override fun convertToDatabaseColumn(attribute: URL?): String? = attribute?.toString()

    /**
     * Parsing through URI means stored text that is not a valid absolute URI throws an exception
     * instead of giving a URL.
     */
    override fun convertToEntityAttribute(dbData: String?): URL? = dbData?.let { URI(it).toURL() }
}
