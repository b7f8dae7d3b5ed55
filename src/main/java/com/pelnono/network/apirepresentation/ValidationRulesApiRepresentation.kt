package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonClass

/** The length rules the e-mail and the user name must follow; either may be absent. */
@JsonClass(generateAdapter = true)
data class ValidationRulesApiRepresentation(
    val email: RuleApiRepresentation?,
    val username: RuleApiRepresentation?
)
