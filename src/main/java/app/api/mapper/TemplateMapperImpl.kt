/*
 * Maps network display templates onto SearchSectionTemplate values.
 */
package app.api.mapper

import app.search.SearchSectionTemplate
import com.pelnono.network.apirepresentation.SearchDisplayApiRepresentation

class TemplateMapperImpl : TemplateMapper {

    /**
     * SQUIRCLE and CIRCLE map to the TITLE_AND_ image variants, and TITLE maps to TITLE. With no
     * else branch, a new network template won't compile until it is mapped.
     */
    override fun convert(input: SearchDisplayApiRepresentation.Template) = when (input) {
        SearchDisplayApiRepresentation.Template.SQUIRCLE -> SearchSectionTemplate.TITLE_AND_SQUIRCLE_IMAGE
        SearchDisplayApiRepresentation.Template.CIRCLE -> SearchSectionTemplate.TITLE_AND_CIRCLE_IMAGE
        SearchDisplayApiRepresentation.Template.TITLE -> SearchSectionTemplate.TITLE
    }
}
