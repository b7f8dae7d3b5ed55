/*
 * Maps the network token representation onto the app's UserAccessToken, copying both strings
 * unchanged.
 */
@file:JvmName("UserAccessTokenApiRepresentationKt")

package com.pelnono.network.apirepresentation

import app.data.identification.UserAccessToken

fun UserAccessTokenApiRepresentation.toData() = UserAccessToken(
    token = token,
    tokenSecret = tokenSecret
)
