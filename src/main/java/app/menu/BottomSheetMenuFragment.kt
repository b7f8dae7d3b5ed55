/*
 * Shows a menu resource as a list in a sheet and reports the chosen item's id to the parent
 * fragment manager. The resource id must be in the arguments; it is inflated into a
 * BottomSheetMenu, and only visible items reach the adapter.
 */
package app.menu

import android.os.Bundle
import android.view.MenuInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.children

class BottomSheetMenuFragment : RecyclerSheetDialogFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val menuResId = arguments?.get("arg:menu_res_id") as? Int
            ?: run {
                throw IllegalStateException("Missing argument: arg:menu_res_id")
            }

        val menu = BottomSheetMenu(view.context)

        MenuInflater(view.context).inflate(
            menuResId,
            menu
        )

        // Sends only the item id under fixed request and result keys, then dismisses. The item's
        // own click listener or intent is not run.
        val listener = { itemId: Int ->
            parentFragmentManager.setFragmentResult(
                "request_key:MenuBottomSheetDialogFragment",
                bundleOf("result_key:item_id" to itemId)
            )

            dismiss()
        }

        val items = menu.children
            .map { it as BottomSheetMenuItem }
            .toList()
            .filter { it.isVisible }

        val adapter = MenuItemAdapter(items, listener)

        recyclerView.adapter = adapter
    }
}
