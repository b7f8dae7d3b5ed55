/*
 * Provides a base fragment around a vertical list that keeps its scroll place across saved state
 * and returns to the top on request. onViewCreated finds the views before onActivityCreated builds
 * the layout manager and reads any saved position. restoreSavedPosition applies that position once
 * the adapter holds enough items. Inserts at position 0 keep the list at the top while its first
 * item is fully shown.
 */
package com.pelnono.presentation.base.fragment

import android.os.Bundle
import android.view.View

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.tippingcanoe.mydealz.R

import core.app.ui.base.scroll.contract.Scrollable

abstract class RecyclerViewFragment @JvmOverloads constructor(
    @LayoutRes layoutId: Int = R.layout.fragment_recycler_view
) : Fragment(layoutId), Scrollable {

    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager

    private var appBarLayout: AppBarLayout? = null
    private var savedPositionOffset = 0
    private var savedPosition = RecyclerView.NO_POSITION

    /**
     * Deep lists first jump to item 10 so the smooth scroll runs over about ten items at most;
     * from item 250 it snaps to 10, then animates to 0.
     */
    override fun scrollToTop() {
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        when {
            firstVisibleItem > 10 -> layoutManager.scrollToPosition(10)
            layoutManager.findLastVisibleItemPosition() < -10 -> layoutManager.scrollToPosition(-10)
        }
        recyclerView.smoothScrollToPosition(0)

        appBarLayout?.setExpanded(true, true)
    }

    // Keeps the list at the top while its first item is completely visible
    private val scrollToTopAction: () -> Unit = {
        if (layoutManagerInternal.findFirstCompletelyVisibleItemPosition() == 0) {
            layoutManagerInternal.scrollToPosition(0)
        }
    }

    val layoutManagerInternal: LinearLayoutManager get() = layoutManager

    val recyclerViewInternal: RecyclerView get() = recyclerView

    /**
     * Applies the saved position only once: it waits while the adapter holds no more items than
     * the saved index (saved 5 with 3 items waits), then clears it so later calls don't jump back.
     */
    fun restoreSavedPosition() {
        val adapter = recyclerView.adapter
        if (adapter != null && adapter.itemCount > 0) {
            if (savedPosition != RecyclerView.NO_POSITION && savedPosition < adapter.itemCount) {
                layoutManager.scrollToPositionWithOffset(savedPosition, savedPositionOffset)
                savedPosition = RecyclerView.NO_POSITION
                savedPositionOffset = 0
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The lateinit layout manager exists only after this runs, so scrollToTop or
        // restoreSavedPosition called earlier would throw.
        layoutManager = object : LinearLayoutManager(requireContext()) {
            override fun onItemsAdded(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
                super.onItemsAdded(recyclerView, positionStart, itemCount)
                // Inserts at the head run the top check, so items added above appear when the user
                // is already at the top.
                if (positionStart == 0) {
                    scrollToTopAction()
                }
            }
        }.also { recyclerView.layoutManager = it }

        // The list's size then doesn't depend on adapter content, so item changes skip
        // re-measuring it.
        recyclerView.setHasFixedSize(true)

        if (savedInstanceState != null) {
            savedPosition = savedInstanceState.getInt(STATE_SAVED_POSITION, RecyclerView.NO_POSITION)
            savedPositionOffset = savedInstanceState.getInt(STATE_SAVED_POSITION_OFFSET, 0)
        }
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        // With no visible item nothing is written, and a later restore keeps NO_POSITION.
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        if (firstVisiblePosition != RecyclerView.NO_POSITION) {
            outState.putInt(STATE_SAVED_POSITION, firstVisiblePosition)

            val firstVisibleView = layoutManager.findViewByPosition(firstVisiblePosition)
            // The offset is the distance from the item's edge to the padded list edge. For
            // example, view top 48 and paddingTop 8 give 40.
            val offset = if (layoutManager.reverseLayout) {
                // A reversed layout measures from the bottom instead: height 1000, paddingBottom
                // 16 and view bottom 900 give 84.
                recyclerView.height - recyclerView.paddingBottom - (firstVisibleView?.bottom ?: 0)
            } else {
                (firstVisibleView?.top ?: 0) - recyclerView.paddingTop
            }
            outState.putInt(STATE_SAVED_POSITION_OFFSET, offset)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(R.id.recycler_view)
        // Stays null when the host activity has no such view, and scrollToTop then skips expanding
        // it.
        appBarLayout = activity?.findViewById(R.id.appbar_layout)
    }

    private companion object {

        private const val STATE_SAVED_POSITION = "state:saved_position"
        private const val STATE_SAVED_POSITION_OFFSET = "state:saved_position_offset"
    }
}
