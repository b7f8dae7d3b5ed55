/*
 * Converts network validation rules into ScreenExtras, running the email and username rules
 * through the same RuleMapper; either one left out of the payload becomes null.
 */
package app.api.mapper

import app.teldelor.data.model.ScreenExtras
import app.paging.Converter
import com.pelnono.network.apirepresentation.ValidationRulesApiRepresentation

class ValidationRulesMapper(
    private val ruleMapper: RuleMapper,
) : Converter<ValidationRulesApiRepresentation, ScreenExtras> {
    override fun convert(input: ValidationRulesApiRepresentation) =
        ScreenExtras(
            emailRules = input.email?.let { ruleMapper.convert(it) },
            usernameRules = input.username?.let { ruleMapper.convert(it) },
        )
}
