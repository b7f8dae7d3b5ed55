/*
 * Binds keyword tags from a cursor. The CursorRowBinder base handles the columns named by the four
 * getters, while this class supplies those keyword column names, inflates the tag layout and adds
 * per-row state from two extra columns. Each row shows a plus icon, or a progress bar in its place
 * when its flag column equals 4096. Clicks go through ItemClickListener6.
 */
package app.deal.thread.row;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.list.adapter.base.CursorRowBinder;
import app.ixdetix.DestinationIntents;
import app.ui.viewholders.KeywordTagHolder;
import app.ui.viewholders.TagHolderBase;

import com.tippingcanoe.mydealz.R;

public class KeywordAdapter extends CursorRowBinder {
    /**
     * Loaded once per adapter and reused on every row that is not processing.
     */
    public final Drawable plusIcon;
    public interface KeywordListener {
        void onKeywordClick(View v, KeywordTagHolder holder);
    }

    public KeywordAdapter(Context context, KeywordListener listener) {
        // The two-argument constructor defaults selectable to true.
        super(listener, true);
        plusIcon = DestinationIntents.getDrawable(context, R.drawable.ic_plus_gray_24dp);
    }

    public KeywordAdapter(Context context, KeywordListener listener, boolean selectable) {
        super(listener, selectable);
        plusIcon = DestinationIntents.getDrawable(context, R.drawable.ic_plus_gray_24dp);
    }

    @Override
    public String getFlagColumn() {
        return "keywords_instant_email";
    }

    @Override
    public String getTextColumn() {
        return "keywords_label";
    }

    @Override
    public String getKeyColumn() {
        return "keywords_hash";
    }

    @Override
    public String getOrderColumn() { return "keywords_temperature";}

    @Override
    public TagHolderBase inflateHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_keyword_tag, parent, false);
        // Selectable tags lose their left and right margins, and the params are set back so the
        // layout picks up the change.
        if(selectable) {
            View layout = itemView.findViewById(R.id.tag_layout);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            layout.setLayoutParams(layoutParams);

        }
        return new KeywordTagHolder(itemView);
    }

    @Override
    public View.OnClickListener getClickListener() {
        return new ItemClickListener6(this);
    }

    public void bindKeywordRow(KeywordTagHolder holder, Cursor cursor, int position) {
        // Base binding runs first, then the subscription type and flag are read from the same
        // cursor row.
        bindCursorRow(holder, cursor, position);
        holder.label2 = cursor.getString(cursor.getColumnIndex("keywords_subscription_type"));
        int keywordFlag = cursor.getInt(cursor.getColumnIndex("keywords_flag"));
        // Only exactly 4096 counts as processing. Any other flag value, including one with further
        // bits set, shows the plus icon and hides the spinner.
        boolean processing = (4096 == keywordFlag);
        holder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, processing ? null : plusIcon, null);
        holder.progressBar.setVisibility(processing ? View.VISIBLE : View.GONE);
    }
}
