@file:JvmName("SearchSectionItemMappers")

package app

import android.app.Activity
import app.image.mapper.PlaceholderMapper
import app.navigation2.DestinationRouter
import app.presentation.adapter.IdProvider
import app.search.SearchSectionItem
import app.search.SearchSectionTemplate
import app.ui.display.StringLiteral
import app.ui.display.toDestination
import com.pelnono.presentation.model.Destination
import model.SectionItemDisplayModel

/**
 * The row a search suggestion or history entry shows as. Title-only templates get no image; the
 * delete button is for history rows.
 */
fun SearchSectionItem.toSectionItemDisplayModel(
    idProvider: IdProvider,
    placeholderMapper: PlaceholderMapper,
    deleteButtonVisible: Boolean,
    deleteButtonEnabled: Boolean,
    sectionAnalyticsId: String
): SectionItemDisplayModel = SectionItemDisplayModel(
    id = idProvider.getIdForClass(id, SectionItemDisplayModel::class.java),
    title = StringLiteral(title),
    image = if (template == SearchSectionTemplate.TITLE) null else placeholderMapper.map(this),
    deleteButtonVisible = deleteButtonVisible,
    deleteButtonEnabled = deleteButtonEnabled,
    dataHolder = SectionItemDisplayModel.DataHolder(
        itemId = id,
        itemTitle = title,
        destination = destination.toDestination(),
        sectionAnalyticsId = sectionAnalyticsId,
        analyticsOnClickEventHash = ocularOnClickEventHash
    )
)

/**
 * Opens [destination] from [activity] as an in-app navigation, reporting [screenName] and
 * [destinationSource] with it.
 */
fun DestinationRouter.openDestination(
    activity: Activity,
    overrideDefaultNavigator: Boolean,
    usePendingTransition: Boolean,
    destination: Destination,
    screenName: String,
    destinationSource: String,
    animated: Boolean
): Boolean = navigate(
    activity,
    overrideDefaultNavigator,
    usePendingTransition,
    destination,
    screenName,
    destinationSource,
    animated,
    false
)
