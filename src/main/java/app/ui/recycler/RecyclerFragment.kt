/*
 * Base fragment that inflates the given layout and hands the resulting view, saved state,
 * selection queries and position restore to a RecyclerViewContainerDelegate. The delegate is
 * created on attach, so it exists before any view callback. Clearing the selection also re-expands
 * the activity's app bar when one was found.
 */
package app.ui.recycler

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.threads.SelectionState
import com.google.android.material.appbar.AppBarLayout
import com.pelnono.androidcommontools.RecyclerViewContainerDelegate
import com.tippingcanoe.mydealz.R

abstract class RecyclerFragment(@LayoutRes val layoutRes: Int = R.layout.fragment_recycler_view) : Fragment(), SelectionState {

    /**
     * Assigned in onAttach; because it is lateinit, reading recyclerView, reload or hasSelection
     * before attach throws.
     */
    lateinit var delegate: RecyclerViewContainerDelegate
    /**
     * Found in onViewCreated and stays null if the activity has no view with that id.
     */
    private var appBarLayout: AppBarLayout? = null

    val recyclerView: RecyclerView
        get() = delegate.recyclerView

    fun reload() = delegate.restorePosition()

    override fun hasSelection(): Boolean = delegate.hasSelection()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        delegate = RecyclerViewContainerDelegate(context, true, layoutRes)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        delegate.saveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        delegate.onViewCreated(view, savedInstanceState)
        appBarLayout = activity?.findViewById(R.id.appbar_layout)
    }

    override fun isEnabled2(): Boolean {
        return delegate.isEnabled2()
    }

    override fun clearSelection() {
        delegate.clearSelection()
        // Animated expansion after the selection is cleared; with no app bar this step is skipped.
        appBarLayout?.setExpanded(true, true)
    }

}
