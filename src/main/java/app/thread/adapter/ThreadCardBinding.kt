package app.thread.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.view.ContextThemeWrapper
import app.image.binding.InstanceInfoFormatter
import app.image.binding.InstanceViewBinder
import app.thread.display.StrippedThreadDisplayModel
import app.thread.display.ThreadListItem.ThreadData
import app.thread.display.ThreadTimeValidityStatusDisplayModel.ThreadTimeValidityStatus
import app.ui.display.StringLiteral
import app.thread.holder.ThreadContentHolder
import app.ui.display.ListItemBase
import app.ui.display.bindText
import com.tippingcanoe.mydealz.R

/**
 * Expired cards inflate through the expired theme overlay; active ones keep the parent's context.
 */
internal fun threadCardContext(state: ThreadState, parent: ViewGroup): Context =
    if (state == ThreadState.EXPIRED) ContextThemeWrapper(parent.context, R.style.ThemeOverlay_Pepper_Expired) else parent.context

/**
 * Binds the views every thread card shares, and tags the row with the thread's data holder so
 * that the click listeners read the item bound last.
 */
internal fun ThreadContentHolder.bindThreadContent(
    itemView: View,
    model: StrippedThreadDisplayModel,
    dataHolder: ThreadData,
    imageLoader: InstanceViewBinder,
    dateFormatter: InstanceInfoFormatter
) {
    itemView.setTag(R.id.view_tag_thread_data_holder, dataHolder)
    titleText.bindText(model.title)
    usernameText.bindText(model.username)
    dateText.text = dateFormatter.format(model.date)
    timeValidityText.bindText(when (val status = model.timeValidityStatus?.status) {
        is ThreadTimeValidityStatus.Text -> status.value
        is ThreadTimeValidityStatus.Date -> StringLiteral(dateFormatter.format(status.value))
        null -> null
    })
    imageLoader.bindImage(userAvatar, model.userAvatar)
    commentCountButton.bindText(model.commentCountButtonDisplayModel.label)
}

internal fun ImageButton.bindBookmark(model: ListItemBase) {
    setImageResource(model.resId)
    isSelected = model.isChecked
    isEnabled = model.isEnabled
}

/**
 * A tap on any thread card reads the data holder tagged on the row by bindThreadContent.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T : ThreadData> View.setThreadClickListener(onThreadClicked: (T) -> Unit) {
    setOnClickListener { onThreadClicked(getTag(R.id.view_tag_thread_data_holder) as T) }
}
