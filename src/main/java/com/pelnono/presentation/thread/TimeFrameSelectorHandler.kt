package com.pelnono.presentation.thread

import com.pelnono.presentation.asTimeFrameDisplayModel

/**
 * On each call, reads presenter.timeFrame at that moment, converts it to a display model, and
 * emits a TimeFrameSelectedEvent on presenter.eventRelay.
 */
class TimeFrameSelectorHandler(private val presenter: ThreadListPresenter) :
    () -> Unit {
    override fun invoke() {
        presenter.eventRelay.emit(
            ThreadListEvent.TimeFrameSelectedEvent(
                presenter.timeFrame.asTimeFrameDisplayModel()
            )
        )
    }
}
