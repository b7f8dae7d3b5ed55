/*
 * Maps the network representation to PreFilledFields; a null receiver yields all four fields null.
 */
@file:JvmName("PreFilledFieldsApiRepresentationKt")

package com.pelnono.network.apirepresentation

import app.list.model.PreFilledFields

fun PreFilledFieldsApiRepresentation?.toData() = PreFilledFields(
    title = this?.title,
    description = this?.description,
    url = this?.url,
    code = this?.code
)
