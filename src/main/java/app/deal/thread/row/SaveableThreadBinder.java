/*
 * Extends the thread list binder with a save-for-later button. The saved and unsaved text colors
 * are resolved once in the constructor. On each bind, the saved and expired flags are read from
 * the cursor to pick the button's icon, color and label. createSaveViewHolder wraps the parent's
 * holder creation and tags the save button with its holder, so the click handler can pass both the
 * view and the holder to onSaveClick.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;

import com.tippingcanoe.mydealz.R;
import app.ui.viewholders.SaveForLaterHolder;
import app.image.binding.TextCallback;
import time.DateFormatter;

public abstract class SaveableThreadBinder<L extends SaveableThreadBinder.SaveActionListener, VH extends SaveForLaterHolder>
            extends ThreadListBinder<L, VH> {
    public final int savedColor;
    public final int saveColor;

    public SaveableThreadBinder(Context context,
                                L listener,
                                SpannableStringBuilder subtitleBuilder,
                                RequestManager requestManager,
                                TextCallback tracker,
                                DateFormatter timeFormatter,
                                StringBuilder textBuilder) {
        super(context, listener, subtitleBuilder, requestManager, tracker, timeFormatter, textBuilder);
        // Colors are resolved once here, so each bind only assigns ints.
        saveColor = context.getColor(R.color.deal_thread_detail_save);
        savedColor = context.getColor(R.color.deal_thread_detail_saved);
    }

    @Override
    public void bindExtra(VH holder, Cursor cursor, int position, boolean expired) {
        // Flags are stored as ints, and only a value of exactly 1 counts as true.
        boolean saved = 1 == cursor.getInt(cursor.getColumnIndex("threads_saved"));
        boolean reallyExpired = 1 == cursor.getInt(cursor.getColumnIndex("threads_expired"));
        // Saved wins over expired: a row with saved=1 and expired=1 still shows the saved icon.
        // Expired only changes the icon of an unsaved row.
        holder.saveButton.setImageResource(saved
                ? R.drawable.ic_save_for_later_saved_24dp
                : reallyExpired
                ? R.drawable.ic_save_for_later_not_saved_expired_24dp
                : R.drawable.ic_save_for_later_not_saved_24dp);
        holder.saveText.setTextColor(saved ? savedColor : saveColor);
        holder.saveText.setText(saved ? R.string.thread_saved : R.string.thread_save);
    }

    public VH createSaveViewHolder(ViewGroup parent) {
        // This is an unchecked cast, so the parent's factory must return a holder of the
        // subclass's VH type.
        VH holder = (VH) onCreateViewHolder(parent);
        holder.saveButton.setTag(holder);
        // The listener is cast to SaveActionListener when a click happens; L is bounded by that
        // type, so the cast holds.
        holder.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SaveActionListener) listener).onSaveClick(v, (SaveForLaterHolder) v.getTag());
            }
        });
        holder.saveButton.setVisibility(View.VISIBLE);
        return holder;
    }

    public interface SaveActionListener extends ThreadListBinder.ThreadActionListener {
        void onSaveClick(View view, SaveForLaterHolder holder);
    }
}
