/*
 * Binds the header row of the thread submission list from a ThreadSubmissionHeaderDisplayModel.
 * The delegate inflates item_thread_submission_header and wraps it in a view holder.
 * bindViewHolder then fills the title, description and image views from the model.
 */
package thread.submission.header.delegate

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.display.bindText
import app.image.binding.InstanceViewBinder
import thread.submission.header.model.ThreadSubmissionHeaderDisplayModel
import app.presentation.adapter.delegate.AdapterDelegate
import com.tippingcanoe.mydealz.R

class ThreadSubmissionHeaderDelegate(
    val imageLoader: InstanceViewBinder,
) : AdapterDelegate<ThreadSubmissionHeaderDelegate.ThreadSubmissionHeaderViewHolder, ThreadSubmissionHeaderDisplayModel>(
    R.layout.item_thread_submission_header
) {

    override fun inflateViewHolder(view: View): ThreadSubmissionHeaderViewHolder {
        return ThreadSubmissionHeaderViewHolder(view)
    }

    /**
     * The view type is a resource id, so it cannot clash with other generated ids in R.
     */
    override fun getViewType(): Int = R.id.adapter_delegate_view_type_thread_submission_header

    override fun bindViewHolder(
        viewHolder: ThreadSubmissionHeaderViewHolder,
        displayModel: ThreadSubmissionHeaderDisplayModel,
    ) = with(viewHolder) {
        titleView.bindText(displayModel.title)
        descriptionView.bindText(displayModel.description)
        // Visibility is set on every bind. A recycled holder that showed an image for an earlier
        // model is hidden when the new model has none.
        imageView.isVisible = displayModel.image != null

        // The loader is called even when image is null, so it always receives the current source
        // for this view.
        imageLoader.bindImage(
            view = imageView,
            source = displayModel.image,
        )
    }

    /**
     * The three child views are looked up once per holder and reused on every bind.
     */
    class ThreadSubmissionHeaderViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val titleView: TextView = rootView.findViewById(R.id.item_thread_submission_header_title)
        val descriptionView: TextView =
            rootView.findViewById(R.id.item_thread_submission_header_description)
        val imageView: ImageView = rootView.findViewById(R.id.item_thread_submission_header_image)
    }

    class Placeholder
}
