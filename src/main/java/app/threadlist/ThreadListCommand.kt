package app.threadlist

import app.feed.model.JsonContext
import app.navigation.Command
import app.thread.display.ThreadListItem.ThreadData as ThreadDataHolder
import com.pelnono.presentation.listbanner.ListBannerDisplayModel
import com.pelnono.presentation.thread.hottest.TimeFrame

/**
 * Commands the thread list sends for its screen to carry out. Objects carry no data; data classes
 * carry what the action needs.
 */
sealed class ThreadListCommand {
    data class OpenThread(
        val dataHolder: ThreadDataHolder,
        val ocularContext: JsonContext,
    ) : ThreadListCommand()

    /**
     * Same payload as OpenThread; only the distinct type tells the handler to open at the last
     * comment.
     */
    data class OpenThreadToLastComment(
        val dataHolder: ThreadDataHolder,
        val ocularContext: JsonContext,
    ) : ThreadListCommand()

    data class OpenGetDealUrl(val uri: String?) : ThreadListCommand()

    data class StartMssuActivity(
        val ocularContext: JsonContext,
    ) : ThreadListCommand()

    data class OpenTimeFrameBottomSheet(
        val selectedTimeFrame: TimeFrame
    ) : ThreadListCommand()

    data class ShowPartnerBottomSheet(
        val informationModalModel: ListBannerDisplayModel.PriceComparison.InformationModalModel
    ) : ThreadListCommand()

    object ShowSortOptions : ThreadListCommand()

    object HideKeyboard : ThreadListCommand()

    object OpenLogin : ThreadListCommand()

    object ShowAppRating : ThreadListCommand()

    object StopRefreshing : ThreadListCommand()

    object UpdateToolbar : ThreadListCommand()

    object CloseScreen : ThreadListCommand()

    object RefreshList : ThreadListCommand()

    object ScrollToTop : ThreadListCommand()

    /**
     * The list shows again what it had while a newer version loads.
     */
    object ListRefreshing : ThreadListCommand()

    object OpenPostDeal : ThreadListCommand()

    object OpenPostDiscussion : ThreadListCommand()

    object OpenAlertSetup : ThreadListCommand()

    /**
     * Wraps an app-wide navigation Command so it travels through the same channel as the
     * list-specific commands.
     */
    data class Global(val command: Command) : ThreadListCommand()
}

/** What the app-rating card's answers (AppRatingPositiveStepFunction) ask the list's screen to do. */
sealed class ThreadListAction : ThreadListCommand() {
    /** "Sure" to rating the app: the store's page of the app opens. */
    object AppRatingSecondStepAccepted : ThreadListAction()

    /** "Sure" to telling what to improve: an e-mail to the app's contact address opens. */
    object AppRatingThirdStepAccepted : ThreadListAction()
}

/**
 * An app-wide command sent through a thread list's own command channel.
 */
fun Command.toCommand(): ThreadListCommand = ThreadListCommand.Global(this)
