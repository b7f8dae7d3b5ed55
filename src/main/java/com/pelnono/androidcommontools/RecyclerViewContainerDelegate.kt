/*
 * Sets up a vertical RecyclerView with its layout manager, keeps the scroll position across state
 * saves, and offers scroll-to-top behaviour. onViewCreated must run first, because it assigns the
 * lateinit recyclerView and layoutManager that every other member reads, and it loads any saved
 * position as pending. restorePosition applies that pending position once the adapter holds enough
 * items. saveState writes the first visible item and its pixel offset into the Bundle under the
 * same keys onViewCreated reads.
 */
package com.pelnono.androidcommontools

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.threads.SelectionState
import com.tippingcanoe.mydealz.R
import androidx.recyclerview.widget.LinearSmoothScroller

class RecyclerViewContainerDelegate(
    private val context: Context,
    private val hasFixedSize: Boolean,
    private val scrollThreshold: Int
) : SelectionState {
    val scrollToTopAction: () -> Unit
    lateinit var recyclerView: RecyclerView
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Saved position not yet applied; NO_POSITION means nothing is pending.
     */
    private var pendingPosition: Int = RecyclerView.NO_POSITION
    private var pendingOffset: Int = 0

    /**
     * True only while item 0 is fully on screen, meaning the list sits at its very top.
     */
    override fun isEnabled2(): Boolean = layoutManager.findFirstCompletelyVisibleItemPosition() == 0

    override fun clearSelection() {
        // If the current scroll position is below the threshold, then instantly scroll to the
        // requested threshold.
        when {
            // Example: with item 50 first visible, the list jumps to item 10 and the smooth scroll
            // then animates only from 10 to 0.
            layoutManager.findFirstVisibleItemPosition() > 10 ->
                layoutManager.scrollToPosition(10)
            layoutManager.findLastVisibleItemPosition() < -10 ->
                layoutManager.scrollToPosition(-10)
        }
        // In all cases, scroll to the very top.
        recyclerView.smoothScrollToPosition(0)
    }

    /**
     * Both ends being 0 means item 0 is the only visible item.
     */
    override fun hasSelection(): Boolean = layoutManager.findFirstVisibleItemPosition() == 0
            && layoutManager.findLastVisibleItemPosition() == 0

    fun saveState(outState: Bundle) {
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
            outState.putInt("state:saved_position", firstVisibleItemPosition)
            val child = layoutManager.findViewByPosition(firstVisibleItemPosition)
            // Reverse layouts measure from the child's bottom to the inner bottom edge, normal
            // ones from the inner top to the child's top; a missing child counts its edge as 0.
            // Example: top 40, paddingTop 16 gives offset 24.
            val offset = if (layoutManager.reverseLayout) {
                recyclerView.height -
                        recyclerView.paddingBottom -
                        (child?.bottom ?: 0)
            } else {
                (child?.top ?: 0) -
                        recyclerView.paddingTop
            }
            outState.putInt("state:saved_position_offset", offset)
        }
    }

    fun onViewCreated(view: View, savedState: Bundle?) {
        recyclerView = view.findViewById(R.id.recycler_view)
        layoutManager = object : LinearLayoutManager(context, VERTICAL, false) {
            override fun smoothScrollToPosition(
                recyclerView: RecyclerView,
                state: RecyclerView.State,
                position: Int
            ) {
                object : LinearSmoothScroller(context) {
                    /**
                     * This is LinearSmoothScroller.SNAP_TO_START, so the target item ends aligned
                     * with the list's top.
                     */
                    override fun getVerticalSnapPreference(): Int {
                        return -1
                    }
                }.run {
                    targetPosition = position
                    startSmoothScroll(this)
                }
            }

            override fun supportsPredictiveItemAnimations() = false
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(hasFixedSize)

        // Without saved state the pending position stays NO_POSITION and restorePosition does
        // nothing.
        if (savedState != null) {
            pendingPosition = savedState.getInt("state:saved_position", RecyclerView.NO_POSITION)
            pendingOffset = savedState.getInt("state:saved_position_offset", 0)
        }
    }

    fun restorePosition() {
        // Handle scrolling to stored position
        val adapter = recyclerView.adapter
        // A position beyond the current item count stays pending for a later call; for example,
        // pending 30 with 20 items waits.
        if (adapter != null && adapter.itemCount > 0 &&
            pendingPosition != RecyclerView.NO_POSITION &&
            pendingPosition < adapter.itemCount
        ) {
            layoutManager.scrollToPositionWithOffset(pendingPosition, pendingOffset)
            // Cleared after use so later calls don't jump back to the old position.
            pendingPosition = RecyclerView.NO_POSITION
            pendingOffset = 0
        }
    }

    init {
        // Jumps without animation, and only when item 0 is already fully visible; otherwise the
        // action does nothing.
        scrollToTopAction = {
            if (isEnabled2()) {
                layoutManager.scrollToPosition(0)
            }
        }
    }
}
