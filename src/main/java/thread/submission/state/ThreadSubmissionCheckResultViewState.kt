/*
 * Describes what the submission check result list shows: an error row, an analyzing placeholder,
 * or a header followed by matched threads with two buttons. Equality and hashing compare only
 * items, so two states of the same subclass with identical rows are equal even when their buttons
 * differ.
 */
package thread.submission.state

import app.thread.display.ThreadListItem
import app.ui.display.ItemModel
import app.ui.display.StringResource
import app.ui.display.TextModel
import thread.submission.header.model.ThreadSubmissionHeaderDisplayModel
import app.onboarding.model.ListItem
import app.onboarding.model.EmptyViewState.CustomEmptyState
import app.onboarding.model.EmptyViewState.ErrorEmptyState
import app.onboarding.model.EmptyViewState.LoadingEmptyState
import com.tippingcanoe.mydealz.R

sealed class ThreadSubmissionCheckResultViewState {
	abstract val items: List<ListItem>

	/**
	 * Both buttons default to null, and only ResultState overrides them.
	 */
	open val firstButton: ItemModel?
		get() = null
	open val secondButton: ItemModel?
		get() = null

	class ErrorState(
		message: TextModel,
	) : ThreadSubmissionCheckResultViewState() {
		override val items: List<ErrorEmptyState> = listOf(
			ErrorEmptyState(
				subtitle = message,
			)
		)
	}

	class ResultState(
		headerDisplayModel: ThreadSubmissionHeaderDisplayModel,
		threads: List<ThreadListItem>?,
		firstButtonDisplayModel: ItemModel,
		secondButtonDisplayModel: ItemModel,
	) : ThreadSubmissionCheckResultViewState() {
		override val firstButton: ItemModel = firstButtonDisplayModel
		override val secondButton: ItemModel = secondButtonDisplayModel

		// The header comes first, followed by the threads
		override val items: List<ListItem> = when {
			// Null or empty threads give only the header. With 3 threads the list has 4 items:
			// index 0 is the header and index 2 is threads[1].
			threads.isNullOrEmpty() -> listOf(
				headerDisplayModel
			)
			else -> List(threads.size + 1) { index ->
				if (index == 0) headerDisplayModel else threads[index - 1]
			}
		}
	}

	class AnalyzingState(
		isVoucher: Boolean
	) : ThreadSubmissionCheckResultViewState() {
		override val items: List<CustomEmptyState> = listOf(
			CustomEmptyState(
				image = LoadingEmptyState.getImage(),
				title = StringResource(
					if (isVoucher) {
						R.string.empty_title_analyzing_voucher
					} else {
						R.string.empty_title_analyzing_deal
					}
				),
				subtitle = null,
				button = null,
			)
		)
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Different subclasses are never equal, even when they hold the same items.
		if (javaClass != other?.javaClass) return false

		other as ThreadSubmissionCheckResultViewState

		if (items != other.items) return false

		return true
	}

	override fun hashCode(): Int {
		return items.hashCode()
	}
}
