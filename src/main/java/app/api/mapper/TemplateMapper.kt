/*
 * Declares the conversion from a network display template to SearchSectionTemplate.
 */
package app.api.mapper

import app.paging.Converter
import app.search.SearchSectionTemplate
import com.pelnono.network.apirepresentation.SearchDisplayApiRepresentation

interface TemplateMapper : Converter<SearchDisplayApiRepresentation.Template, SearchSectionTemplate>
