/*
 * Base bottom-sheet dialog whose content is a recycler view run by a delegate, and which answers
 * selection queries by forwarding them to that delegate. The delegate is built in onAttach, so it
 * has to exist before onCreateView, onViewCreated or any selection call. When the view is created,
 * the sheet gets horizontal margins, a required header title and an optional subtitle taken from
 * the arguments, and a tap on the title that toggles the sheet between expanded and collapsed.
 */
package app.menu

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.threads.SelectionState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelnono.androidcommontools.RecyclerViewContainerDelegate
import com.tippingcanoe.mydealz.R

abstract class RecyclerSheetDialogFragment(
        @LayoutRes val layoutId: Int = R.layout.fragment_recycler_view_bottom_sheet_dialog
) : BottomSheetDialogFragment(), SelectionState {

    companion object {
        const val ARG_HEADER_TITLE_RES_ID = "arg:header_title_res_id"
        const val ARG_HEADER_SUBTITLE_RES_ID = "arg:header_subtitle_res_id"

        /**
         * Each click flips the sheet: expanded goes to collapsed, and any other state goes to
         * expanded.
         */
        class BottomSheetToggleListener(private val behavior: BottomSheetBehavior<*>) : View.OnClickListener {
            override fun onClick(view: View?) {
                if (behavior.state == BottomSheetBehavior.STATE_EXPANDED)
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                else
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    /**
     * Set in onAttach; reading it earlier throws because it is lateinit.
     */
    lateinit var delegate: RecyclerViewContainerDelegate

    /**
     * Subclasses override this to turn list dividers off; it is read once, when the delegate is
     * built.
     */
    open fun showsDividers(): Boolean = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        delegate = RecyclerViewContainerDelegate(
                context,
                showsDividers(),
                layoutId
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The delegate adds its own state to the bundle after the fragment has saved its state.
        delegate.saveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        delegate.onViewCreated(view, savedInstanceState)
        // Customize the dialog to reduce margin and make it wider:
        (view.parent as? ViewGroup)?.let { bottomSheet ->
            (bottomSheet.layoutParams as ViewGroup.MarginLayoutParams).also { params ->
                val marginHorizontal = resources.getDimensionPixelSize(R.dimen.fragment_dialog_bottom_sheet_margin_horizontal)
                // Uses the same dimension on both sides and a zero top and bottom margin; the cast
                // assumes the parent's layout params support margins.
                params.setMargins(marginHorizontal, 0, marginHorizontal, 0)
            }.let {
                bottomSheet.layoutParams = it
            }
        }

        // Setup header title:
        arguments?.getInt(ARG_HEADER_TITLE_RES_ID, 0)?.let {
            // A missing or zero title id throws, but only when arguments exist; with null
            // arguments the header is left unset.
            if (it == 0) error("Missing argument: $ARG_HEADER_TITLE_RES_ID")
            view.findViewById<TextView>(R.id.fragment_recycler_view_bottom_sheet_dialog_header_title)
                    .setText(it)
        }

        // Go further if arguments contains a subtitle text:
        arguments?.getInt(ARG_HEADER_SUBTITLE_RES_ID, 0)?.let {
            // Zero means there is no subtitle, so the view keeps the visibility its layout gives
            // it.
            if (it != 0) {
                view.findViewById<TextView>(R.id.fragment_recycler_view_bottom_sheet_dialog_header_subtitle)
                        .apply {
                            visibility = View.VISIBLE
                            setText(it)
                        }
            }
        }

        // Finds the sheet container inside the dialog to get its behavior; if the dialog or the
        // container is absent, the title gets no toggle listener.
        dialog?.let { bottomSheetDialog ->
            bottomSheetDialog.findViewById<View>(com.tippingcanoe.mydealz.R.id.design_bottom_sheet)?.let {
                BottomSheetBehavior.from(it)
            }?.let { bottomSheetBehavior ->
                view.findViewById<View>(R.id.fragment_recycler_view_bottom_sheet_dialog_header_title)
                        ?.setOnClickListener(BottomSheetToggleListener(bottomSheetBehavior))
            }
        }
    }

    /**
     * Valid only after onAttach has built the delegate.
     */
    val recyclerView: RecyclerView get() = delegate.recyclerView

    override fun isEnabled2(): Boolean = delegate.isEnabled2()

    override fun hasSelection(): Boolean = delegate.hasSelection()

    override fun clearSelection() {
        delegate.clearSelection()
    }
}
