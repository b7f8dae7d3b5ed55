package app

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.logging.LogDispatcher
import app.logging.logWarning
import app.menu.BottomSheetMenuFragment
import app.menu.RecyclerSheetDialogFragment
import app.navigation.Command

/**
 * Shows the menu of [command] in a bottom sheet; the picked item comes back to the command's
 * result listener while [lifecycleOwner] is started. Nothing is shown once the state is saved.
 */
fun FragmentManager.showBottomSheet(lifecycleOwner: LifecycleOwner, command: Command.ShowBottomSheet) {
    if (isStateSaved) {
        LogDispatcher.instance.logWarning("BottomSheetExtensions", "$this can't show a bottom sheet right now, its state have already been saved.")
        return
    }
    BottomSheetMenuFragment().apply {
        arguments = bundleOf(
            "arg:menu_res_id" to command.menuResId,
            RecyclerSheetDialogFragment.ARG_HEADER_TITLE_RES_ID to command.headerTitleResId,
            RecyclerSheetDialogFragment.ARG_HEADER_SUBTITLE_RES_ID to command.headerSubtitleResId,
        )
    }.show(this, "MenuBottomSheetDialogFragment")
    setFragmentResultListener("request_key:MenuBottomSheetDialogFragment", lifecycleOwner) { requestKey, result ->
        command.resultListener(requestKey, result)
    }
}
