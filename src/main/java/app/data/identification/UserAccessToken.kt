package app.data.identification

/**
 * The generated toString prints both token and tokenSecret.
 */
data class UserAccessToken constructor(

    /**
     * access auth token
     */
    val token: String,

    /**
     * secret belonging to [token]
     */
    val tokenSecret: String
)
