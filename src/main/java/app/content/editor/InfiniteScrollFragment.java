/*
 * A vertical list fragment that asks its subclass for more data when the user scrolls to the end,
 * and reports which 25-item section is on screen. A nested scroll listener is attached in
 * onViewCreated and removed in onDestroyView. On each idle scroll state it reads the fragment's
 * flags, calls onLoadMore and onSectionChanged, and keeps its own end-of-list and section memory.
 * The scroll position is saved as the first visible item plus a pixel offset, and is restored only
 * once the adapter holds that item. The scroll helpers jump near the target before a smooth
 * scroll.
 */
package app.content.editor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.threads.SelectionState;
import app.ui.feed.adapter.base.PositionMappingAdapter;

public abstract class InfiniteScrollFragment<RV extends RecyclerView, A extends PositionMappingAdapter> extends RecyclerListFragment<RV, RecyclerView.LayoutManager, A> implements SelectionState {

	/**
	 * Remembers whether the list was at its end at the last idle state, so onLoadMore fires once
	 * per arrival at the end rather than on every idle.
	 */
	public static class EndlessScrollListener extends RecyclerView.OnScrollListener {

		public final InfiniteScrollFragment fragment;
		public final RecyclerView recyclerView;
		public final LinearLayoutManager layoutManager;
		public final Runnable scrollRunnable;
		public boolean wasAtEnd = false;
		public int lastItemCount = 0;
		public int lastSectionIndex = -1;

		public EndlessScrollListener(InfiniteScrollFragment fragment) {
			this.fragment = fragment;
			this.recyclerView = fragment.recyclerView;
			// The cast requires a LinearLayoutManager, which createLayoutManager supplies; the
			// listener is built after super.onViewCreated, so both the list and its layout manager
			// already exist.
			this.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

			final RecyclerView view = this.recyclerView;
			this.scrollRunnable = () -> view.invalidateItemDecorations();
		}

		@Override
		public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
			// When nothing is left below, the decoration redraw is posted to run after the current
			// scroll callback instead of during it.
			if (!recyclerView.canScrollVertically(+1)) {
				recyclerView.post(scrollRunnable);
			}
		}

		@Override
		public void onScrollStateChanged(@NonNull RecyclerView view, int scrollState) {
			if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
				final int itemCount = layoutManager.getItemCount();
				final int firstVisible = layoutManager.findFirstVisibleItemPosition();

				// Child count includes partly visible views, so for example first visible 90 with
				// 10 children and 100 items gives 100 >= 100, which counts as at the end.
				final boolean atEnd = ((firstVisible + layoutManager.getChildCount()) >= itemCount);
				final boolean adaptiveMode = fragment.sectionsEnabled;

				final boolean updateAllowed;
				// The skip flag is cleared by the first idle state, whether or not the list is at
				// the end.
				if (fragment.skipLoadMore) {
					updateAllowed = false;
					fragment.skipLoadMore = false;
				} else {
					updateAllowed = fragment.loadMoreEnabled;
				}

				// Loads again while already at the end only if the item count grew since the
				// previous idle check.
				if (updateAllowed && (!wasAtEnd || itemCount > lastItemCount) && atEnd) {
					if (adaptiveMode) {
						// sections are 25 items long
						PositionMappingAdapter adapter = fragment.getTypedAdapter();
						// Example: the last visible item maps to adjusted position 60, giving
						// section 2, and 50 is passed to getAdjustedItemCount.
						int currentSectionIndex = adapter.getAdjustedPosition(layoutManager.findLastVisibleItemPosition()) / 25;
						if (lastSectionIndex != currentSectionIndex) {
							int firstIndexOfSection = adapter.getAdjustedItemCount(currentSectionIndex * 25);
							fragment.onSectionChanged(view, currentSectionIndex, firstIndexOfSection);
							lastSectionIndex = currentSectionIndex;
						}
					}
					fragment.onLoadMore(view);
				}
				// Updated on every idle state, even when nothing loaded, so the next growth check
				// compares against the latest count.
				lastItemCount = itemCount;
				wasAtEnd = atEnd;

				if (adaptiveMode) {
					PositionMappingAdapter adapter = fragment.getTypedAdapter();

					// Runs after the load-more block, so when both fire, the section of the first
					// visible item wins; negative adjusted positions are ignored.
					int adjustedIndex = adapter.getAdjustedPosition(firstVisible);
					if (adjustedIndex >= 0) {
						int currentSectionIndex = (adjustedIndex / 25);
						if (lastSectionIndex != currentSectionIndex) {
							int firstIndexOfSection = adapter.getAdjustedItemCount(currentSectionIndex * 25);
							fragment.onSectionChanged(view, currentSectionIndex, firstIndexOfSection);
							lastSectionIndex = currentSectionIndex;
						}
					}
				}
			}
		}
	}

	/**
	 * -1 means no position is pending restore.
	 */
	public int savedPosition = -1;
	public int savedPositionOffset = 0;

	public EndlessScrollListener scrollListener2;

	public boolean sectionsEnabled = true;

	// set to true to skip only the next load-more trigger
	public boolean skipLoadMore = false;
	public boolean loadMoreEnabled = true;

	@Override
	public RecyclerView.LayoutManager createLayoutManager(Context context) {
		return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
	}

	@Override
	public boolean hasSelection() {
		// True only when item 0 is the sole visible item; an empty list yields -1 and so false.
		return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() == 0 && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == 0;
	}

	public boolean isPositionVisible(int position) {
		return ((LinearLayoutManager) this.layoutManager).findFirstVisibleItemPosition() <= position && ((LinearLayoutManager) this.layoutManager).findLastVisibleItemPosition() >= position;
	}

	public void restoreScrollPosition(RecyclerView.Adapter newAdapter) {
		((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(savedPosition, savedPositionOffset);
		// Cleared right after scrolling so a saved position is applied once.
		savedPosition = -1;
		savedPositionOffset = 0;
	}

	public void restorePendingPosition() {
		RecyclerView.Adapter newAdapter = recyclerView.getAdapter();
		if (newAdapter != null) {
			int adapterItemCount = newAdapter.getItemCount();
			// Example: a saved position of 30 with only 20 items is not applied and stays pending
			// for a later call.
			if (adapterItemCount > 0 && savedPosition != -1 && savedPosition < adapterItemCount) {
				restoreScrollPosition(newAdapter);
			}
		}
	}

	public abstract void onLoadMore(RecyclerView view);

	public abstract void onSectionChanged(RecyclerView view, int currentSectionIndex, int firstIndexOfSection);

	@Override
	public boolean isEnabled2() {
		// True when the first item is completely on screen.
		return ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() == 0;
	}

	@Override
	public void clearSelection() {
		scrollToFirst(true);
	}

	public void scrollToLast(boolean smooth) {
		RecyclerView.Adapter adapter = recyclerView.getAdapter();
		if (adapter != null) {
			// This is the item count, so the last index is one less.
			int lastItemIndex = adapter.getItemCount();

			if (smooth) {
				// jump close to the end first so the smooth scroll stays short
				int top = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
				// Example: 100 items with item 40 last visible jumps to 90, then smooth-scrolls to
				// 99.
				if (top < (lastItemIndex - 10)) {
					((LinearLayoutManager) layoutManager).scrollToPosition(lastItemIndex - 10);
				}
				recyclerView.smoothScrollToPosition(lastItemIndex - 1);
			} else {
				((LinearLayoutManager) layoutManager).scrollToPosition(lastItemIndex - 1);
			}
		}
	}

	public void scrollToPosition(int position, boolean smooth) {
		if (smooth) {
			int top = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
			// Example: target 5 with item 50 at the top jumps to 15; target 100 with item 20 at
			// the bottom jumps to 90; either way at most ten items remain to animate.
			if (top > position + 10) {
				((LinearLayoutManager) layoutManager).scrollToPosition(position + 10);
			} else {
				int bottom = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
				if (bottom < position - 10) {
					((LinearLayoutManager) layoutManager).scrollToPosition(position - 10);
				}
			}

			recyclerView.smoothScrollToPosition(position);
		} else {
			((LinearLayoutManager) layoutManager).scrollToPosition(position);
		}
	}

	public void scrollToFirst(boolean smooth) {
		if (smooth) {
			int top = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
			// A top item of 40 jumps to 10 first, so the animation covers at most ten items.
			if (top > 10) {
				((LinearLayoutManager) layoutManager).scrollToPosition(10);
			}
			recyclerView.smoothScrollToPosition(0);
		} else {
			((LinearLayoutManager) layoutManager).scrollToPosition(0);
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (savedInstanceState != null) {
			// The keys match those written in onSaveInstanceState; the values are only applied
			// when restorePendingPosition runs.
			savedPosition = savedInstanceState.getInt("state:saved_position", -1);
			savedPositionOffset = savedInstanceState.getInt("state:saved_position_offset", 0);
		}
	}

	@Override
	public void onDestroyView() {
		// Removed before super so the list is still set.
		recyclerView.removeOnScrollListener(scrollListener2);
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("state:is_empty_view_shown", hasEmptyState());

		int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
		if (position != RecyclerView.NO_POSITION) {
			outState.putInt("state:saved_position", position);
			View firstVisibleChild = ((LinearLayoutManager) layoutManager).findViewByPosition(position);
			int offset = 0;
			// In reverse layout the offset is measured up from the bottom padding, otherwise down
			// from the top padding; for example a child top of 120 with top padding 20 saves 100.
			if (((LinearLayoutManager) layoutManager).getReverseLayout()) {
				offset = recyclerView.getHeight() - recyclerView.getPaddingBottom() - (firstVisibleChild == null ? 0 : firstVisibleChild.getBottom());
			} else {
				offset = (firstVisibleChild == null ? 0 : firstVisibleChild.getTop()) - recyclerView.getPaddingTop();
			}

			outState.putInt("state:saved_position_offset", offset);
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Must follow super, which sets the list and layout manager that the listener constructor
		// reads.
		scrollListener2 = new EndlessScrollListener(this);
		recyclerView.addOnScrollListener(scrollListener2);
	}
}
