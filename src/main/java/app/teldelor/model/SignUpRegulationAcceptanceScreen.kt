package app.teldelor.model

import app.feed.model.RegulationModel

/**
 * The rules to accept: the rules and the privacy policy pages, each with its id, and the value of
 * the acceptance option.
 */
data class SignUpRegulationAcceptanceScreen(
    val id: String,
    val token: String,
    val regulation: RegulationModel,
    val regulationId: String?,
    val regulationOther: RegulationModel,
    val regulationOtherId: String?,
    val regulationOptionValue: String?
) : MssuScreen()
