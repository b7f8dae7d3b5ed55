/*
 * Parses response bodies with a Moshi instance that has ApiErrorRepresentationJsonAdapterFactory
 * registered. One test reads a success envelope into a typed list; the other reads error bodies
 * and checks the helpers that pick the first code and message and map them to a Failure.
 */
package com.pelnono.network

import app.model.Failure
import com.pelnono.network.adapter.ApiErrorRepresentationJsonAdapterFactory
import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.UserLightApiRepresentation
import com.pelnono.network.apirepresentation.errorCodeOrNull
import com.pelnono.network.apirepresentation.errorMessageOrNull
import com.pelnono.network.apirepresentation.toGenericErrorOrAppInternalError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ApiEnvelopeTest {
    /**
     * Moshi consults factories added through the builder before its built-in adapters, so this
     * factory handles the types it claims.
     */
    private val moshi = Moshi.Builder().add(ApiErrorRepresentationJsonAdapterFactory()).build()

    @Test
    fun successEnvelopeReadsDataAndSkipsCursors() {
        // Types.newParameterizedType keeps the generic arguments that a class literal alone would
        // lose; the list of users becomes the data type and Any the additional data.
        val adapter: JsonAdapter<ApiSuccessRepresentation<List<UserLightApiRepresentation>, Any?>> = moshi.adapter(
            Types.newParameterizedType(ApiSuccessRepresentation::class.java,
                Types.newParameterizedType(List::class.java, UserLightApiRepresentation::class.java), Any::class.java))

        // The body has no field for additional data, so additionalData stays null; the cursors
        // object is not mapped into the result.
        val body = adapter.fromJson("""{"data":[{"user_id":7,"username":"ann","joined":1,"status":"active"}],"cursors":{"next":{"after":"x"}}}""")!!

        assertEquals("ann", body.data.single().username)
        assertNull(body.additionalData)
    }

    @Test
    fun errorBodyGivesFirstCodeAndMessage() {
        val adapter: JsonAdapter<ApiErrorRepresentation<Any>> = moshi.adapter(
            Types.newParameterizedType(ApiErrorRepresentation::class.java, Any::class.java))

        val error = adapter.fromJson("""{"messages":[{"code":"20001","message":"Thread not found"}],"validation":[]}""")!!

        // The code arrives as the string "20001" and errorCodeOrNull returns it as the Int 20001.
        assertEquals(20001, error.errorCodeOrNull())
        assertEquals("Thread not found", error.errorMessageOrNull())
        assertNull(error.validation)
        assertEquals(Failure.LookupError.Generic("Thread not found"), error.toGenericErrorOrAppInternalError())
        // With an empty messages array there is no message to carry, and the mapping falls back to
        // UnexpectedFailure.
        assertEquals(Failure.UnexpectedFailure, adapter.fromJson("""{"messages":[]}""")!!.toGenericErrorOrAppInternalError())
    }
}
