/*
 * Maps a GroupApiRepresentation to a CriteriaThreadSource. Raw section strings and thread type ids
 * become enum sets, missing statistics counts become 0 and a missing display order becomes -1.
 */
@file:JvmName("GroupApiRepresentationKt")

package com.pelnono.network.apirepresentation

import app.check.result.CriteriaThreadSource
import app.model.group.GroupSection
import app.deeplink.ThreadType
import app.ixdetix.AppHelpers
import java.util.EnumSet

/**
 * A null sections list gives an empty set. In both sets, values matching no enum constant are
 * dropped and duplicates collapse into one entry.
 */
fun GroupApiRepresentation.toData(): CriteriaThreadSource = CriteriaThreadSource(
    id = id,
    name = name,
    pepperUrl = pepperUrl,
    headerDescription = headerDescription,
    headerDescriptionActionable = AppHelpers.replaceLineBreaksWithSpaces(headerDescription),
    heroBannerSmartphoneUrl = heroBannerSmartphoneUrl,
    heroBannerTabletUrl = heroBannerTabletUrl,
    iconDetailUrl = iconDetailUrl,
    iconListUrl = iconListUrl,
    isDefault = default,
    sections = EnumSet.noneOf(GroupSection::class.java).apply {
        this@toData.sections?.let { sectionValues ->
            // Section values without a matching enum constant are skipped
            addAll(sectionValues.mapNotNull { value -> GroupSection.values().firstOrNull { it.value == value } })
        }
    },
    submittableThreadTypes = EnumSet.noneOf(ThreadType::class.java).apply {
        // Thread type ids without a matching enum constant are skipped
        addAll(this@toData.submittableThreadTypes.mapNotNull { typeId -> ThreadType.values().firstOrNull { it.id == typeId } })
    },
    activeDealCount = statistics.activeDealCount ?: 0,
    activeVoucherCount = statistics.activeVoucherCount ?: 0,
    commentCount = statistics.commentCount ?: 0,
    threadCount = statistics.threadCount ?: 0,
    displayOrder = displayOrder ?: -1L
)

/**
 * Converts each element in order; an empty input gives an empty list.
 */
fun Iterable<GroupApiRepresentation>.toData(): List<CriteriaThreadSource> = map(GroupApiRepresentation::toData)
