/*
 * Turns a parsed history item into the app's HistoryItem model. The two mappers convert the
 * analytics event and the display. The time source converts the destination and also supplies the
 * item's date.
 */
@file:JvmName("HistoryItemApiRepresentationKt")

package com.pelnono.network.apirepresentation

import app.api.mapper.OcularOnClickEventMapper
import app.api.mapper.SearchDisplayMapper
import app.list.model.HistoryItem
import app.paging.TimeSource
import app.paging.getTimeWithDefaultUnit

fun HistoryItemApiRepresentation.toData(
    timeProvider: TimeSource,
    ocularOnClickEventApiRepresentationMapper: OcularOnClickEventMapper,
    searchDisplayApiRepresentationMapper: SearchDisplayMapper
) : HistoryItem {
    return HistoryItem(
        id = id,
        dateInMillis = timeProvider.getTimeWithDefaultUnit(),
        destination = destination.toData(timeProvider),
        ocularOnClickEvent = ocularOnClickEventApiRepresentationMapper.convert(ocularOnClickEvent),
        display = searchDisplayApiRepresentationMapper.convert(display)
    )
}
