package app.model.datasource.state.event

import app.model.dealbot.state.MessagesState
import app.model.datasource.state.LoadingState

/** A change of loading state, sent in the message flow between the pages. */
data class StateEvent(val loadingState: LoadingState) : MessagesState()
