package app.model.dealbot.state

import androidx.paging.DataSource
import app.domain.dealbot.model.RawMessage
import app.model.Failure
import app.paging.Result

/**
 * What the bot inbox's message flow sends: the pages of stored messages once they are there (or why
 * they are not), then the loading states of the pages fetched from the server (StateEvent).
 */
abstract class MessagesState {
    data class Loaded(val messages: Result<DataSource.Factory<Int, RawMessage>, Failure>) : MessagesState()
}
