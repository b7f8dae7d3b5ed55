/*
 * Models what a thread list shows. Each subclass builds its item list once, at construction, and
 * getItems returns that same list on every call. Loading and empty content hold a single loading
 * placeholder. The other variants put their body (a placeholder, a custom empty state, threads, or
 * an error with a retry button) after an optional header, and the header always goes first, at
 * index 0.
 */
package app.threadlist

import java.util.Collections.singletonList as asSingletonList
import app.onboarding.model.EmptyViewState
import app.onboarding.model.ListItem
import app.paging.Either
import app.ui.display.ItemModel
import app.ui.display.StringResource
import app.ui.display.TextModel
import com.tippingcanoe.mydealz.R

sealed class ThreadListContent {

	abstract fun getItems(): List<ListItem>

	object LoadingContent : ThreadListContent() {

		private val items: List<EmptyViewState.LoadingEmptyState>
			= asSingletonList(EmptyViewState.LoadingEmptyState)

		override fun getItems() = items
	}

	object EmptyContent : ThreadListContent() {

		private val items: List<EmptyViewState.LoadingEmptyState>
			= asSingletonList(EmptyViewState.LoadingEmptyState)

		override fun getItems() = items
	}

	class ThreadListWithHeader(
		header: ListItem?
	): ThreadListContent() {

		/**
		 * Example: with header H the list is [H, loading placeholder]; with a null header it is
		 * just the placeholder.
		 */
		private val items = mutableListOf<ListItem>(EmptyViewState.LoadingEmptyState)
				   .apply {
					   header?.let {
						   add(
							   index = 0,
							   element = it
						   )
					   }
				   }

		override fun getItems(): List<ListItem> {
			return items
		}
	}

	class ThreadListWithDisplayModel(
		displayModelOrOnClick: Either<EmptyViewState.CustomEmptyState, () -> Unit>,
		header: ListItem?
	): ThreadListContent() {

		// Only the display model side of the Either is expected here
		private val items: MutableList<ListItem> = mutableListOf<ListItem>((displayModelOrOnClick as Either.Left).value)
			.apply {
				header?.let {
					add(
						index = 0,
						element = it
					)
				}
			}

		override fun getItems(): List<ListItem> {
			return items
		}
	}

	class ThreadListContentList(
		threadList: List<ListItem>,
		header: ListItem?
	): ThreadListContent() {

		/**
		 * Without a header, the given list is kept as is. With a header, a mutable copy gets the
		 * header at index 0, so the caller's list is not changed.
		 */
		private val items: List<ListItem> = threadList.let { items ->
			header?.let {
				items.toMutableList().apply {
					add(
						index = 0,
						element = it
					)
				}
			} ?: items
		}

		override fun getItems(): List<ListItem> {
			return items
		}
	}

	class ErrorContent(
		title: TextModel = StringResource(R.string.empty_title_error),
		subtitle: TextModel,
		onClicked: () -> Unit,
		header: ListItem? = null
	): ThreadListContent() {

		/**
		 * The retry button runs onClicked. The title defaults to the generic error title string,
		 * and the subtitle has no default.
		 */
		private val items = mutableListOf<ListItem>(
				EmptyViewState.ErrorEmptyState(
					title = title,
					subtitle = subtitle,
					button = ItemModel.RegularItem(
						StringResource(R.string.empty_button_retry),
						onClicked
					)
				)
		).apply {
			header?.let {
				add(
					index = 0,
					element = it
				)
			}
		}

		override fun getItems(): List<ListItem> {
			return items
		}
	}
}
