package com.pelnono.androidcommontools

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.threads.SelectionState
import com.tippingcanoe.mydealz.R
import s.z.b.r_2

/**
 * onViewCreated must run before any other member, since it sets the lateinit recyclerView and
 * layoutManager.
 */
class RecyclerViewContainerDelegate(
    private val context: Context,
    private val hasFixedSize: Boolean,
    private val scrollThreshold: Int
) : SelectionState {
    val scrollToTopAction: () -> Unit
    lateinit var recyclerView: RecyclerView
    lateinit var layoutManager: LinearLayoutManager
    /**
     * NO_POSITION means restorePosition has nothing to apply.
     */
    private var pendingPosition: Int = RecyclerView.NO_POSITION
    private var pendingOffset: Int = 0

    override val isEnabled: Boolean
        get() = layoutManager.m1() == 0

    override fun clearSelection() {
        // If the current scroll position is below the threshold, then instantly scroll to the
        // requested threshold.
        when {
            layoutManager.q1() > 10 ->
                layoutManager.R0(10)
            layoutManager.s1() < -10 ->
                layoutManager.R0(-10)
        }
        // In all cases, scroll to the very top.
        recyclerView.p0(0)
    }

    override fun isAtStart(): Boolean = layoutManager.q1() == 0
            && layoutManager.s1() == 0

    /**
     * When the first position is NO_POSITION nothing is stored, so a restore later keeps its
     * defaults.
     */
    fun saveState(outState: Bundle) {
        val firstVisibleItemPosition = layoutManager.q1()
        if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
            outState.putInt("state:saved_position", firstVisibleItemPosition)
            val child = layoutManager.u(firstVisibleItemPosition)
            // Offset is measured from the padded bottom edge when w is set, else from the padded
            // top; a missing child counts as 0. Example: top 0, paddingTop 16, child top -40 gives
            // -56.
            val offset = if (layoutManager.w) {
                recyclerView.bottom -
                        recyclerView.paddingBottom -
                        (child?.bottom ?: 0)
            } else {
                (child?.top ?: 0) -
                        recyclerView.top -
                        recyclerView.paddingTop
            }
            outState.putInt("state:saved_position_offset", offset)
        }
    }

    fun onViewCreated(view: View, savedState: Bundle?) {
        recyclerView = view.findViewById(R.id.recycler_view)
        layoutManager = object : LinearLayoutManager(VERTICAL, false) {
            override fun b1(
                recyclerView: RecyclerView,
                state: RecyclerView.x_2,
                position: Int
            ) {
                object : r_2(context) {
                    override fun j(): Int {
                        return -1
                    }
                }.run {
                    a = position
                    c1(this)
                }
            }

            override fun d1() = false
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(hasFixedSize)

        // The values are only held here; restorePosition applies them once the adapter has enough
        // items.
        if (savedState != null) {
            pendingPosition = savedState.getInt("state:saved_position", RecyclerView.NO_POSITION)
            pendingOffset = savedState.getInt("state:saved_position_offset", 0)
        }
    }

    fun restorePosition() {
        // Handle scrolling to stored position
        val adapter = recyclerView.adapter
        // If the position does not fit the current item count, the pending values stay for a later
        // call.
        if (adapter != null && adapter.itemCount > 0 &&
            pendingPosition != RecyclerView.NO_POSITION &&
            pendingPosition < adapter.itemCount
        ) {
            layoutManager.I1(pendingPosition, pendingOffset)
            // Cleared so that a later call does not jump back to the same place.
            pendingPosition = RecyclerView.NO_POSITION
            pendingOffset = 0
        }
    }

    init {
        scrollToTopAction = {
            if (isEnabled) {
                layoutManager.R0(0)
            }
        }
    }
}
