/*
 * Activity row adapter for content that cannot be shown. It uses the no-preview row layout and a
 * BlankHolder. bindContent only sets the second line to a fixed could-not-display message and does
 * not read the cursor or the position.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.tippingcanoe.mydealz.R;
import app.ui.viewholders.PepperActivityViewHolder;
import app.ui.viewholders.BlankHolder;
import app.list.adapter.base.ActivityListAdapter;
import app.image.binding.TextCallback;

public class UnavailableActivityAdapter extends ActivityListAdapter{
    public UnavailableActivityAdapter(Context context, ActivityHost host, RequestManager requestManager, TextCallback tracker, StringBuilder textBuilder) {
        super(context, host, requestManager, tracker, textBuilder);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.row_pepper_activity_no_preview;
    }

    @Override
    public PepperActivityViewHolder createViewHolder(View view) {
        return new BlankHolder(view);
    }

    @Override
    public void bindContent(PepperActivityViewHolder passedHolder, Cursor cursor, int position) {
        // The cast holds only for holders produced by createViewHolder above.
        BlankHolder holder = (BlankHolder)passedHolder;
        holder.secondLine.setText(R.string.pepper_activity_could_not_display_this_content);
    }
}
