package app.teldelor.model

/**
 * The entries the user made in the flow so far. The use cases edit it in place as the user moves
 * on or back, so a screen shown again is filled with what was entered.
 *
 * @property label the name of the screen the entries were made on, e.g. "login_start"
 */
class FormState(
    var label: String? = null,
    var email: String? = null,
    var loginUsername: String? = null,
    var username: String? = null,
    var password: String? = null,
    var appleToken: String? = null,
    var facebookToken: String? = null,
    var googleToken: String? = null,
    var acceptance: Boolean = false
) {
    /**
     * Fills the entries this screen did not ask for from [params], the entries carried so far, so
     * that the request holds everything the user entered in the flow.
     */
    fun applyParams(params: FormState) {
        email = email ?: params.email
        loginUsername = loginUsername ?: params.loginUsername
        username = username ?: params.username
        password = password ?: params.password
        appleToken = appleToken ?: params.appleToken
        facebookToken = facebookToken ?: params.facebookToken
        googleToken = googleToken ?: params.googleToken
        acceptance = acceptance || params.acceptance
    }
}
