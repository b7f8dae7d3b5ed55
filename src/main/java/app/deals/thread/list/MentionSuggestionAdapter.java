/*
 * Lists users as mention suggestions from a cursor. Each row binds the username, an optional
 * user-type title with icon, and the avatar, and stores the user's id and username on the holder.
 * Click handling is attached once, when a holder is created, through a SmallUserAvatarBinder. That
 * binder also supplies the Glide request manager and the avatar options used while binding.
 */
package app.deals.thread.list;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

import app.deal.thread.row.MentionClickListener;
import app.deal.thread.row.SmallUserAvatarBinder;
import app.ixdetix.image.target.TitleIconTarget;
import app.ui.feed.adapter.base.CursorRecyclerAdapter;
import app.ui.feed.adapter.base.TailAdapter;
import app.ui.viewholders.UserHeaderHolder;

public class MentionSuggestionAdapter extends CursorRecyclerAdapter {

    public final SmallUserAvatarBinder mentionHelper;

    public MentionSuggestionAdapter(Cursor cursor, Listener listener, com.bumptech.glide.RequestManager imageLoader) {
        super(cursor);
        this.mentionHelper = new SmallUserAvatarBinder(listener, imageLoader);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        UserHeaderHolder userHeaderHolder = (UserHeaderHolder) viewHolder;
        SmallUserAvatarBinder mentionHelper = this.mentionHelper;
        Cursor cursor = this.cursor;
        if (cursor.moveToPosition(position)) {
            Context context = userHeaderHolder.itemView.getContext();
            // userId and tag are kept on the holder so they are at hand when the row is clicked,
            // without going back to the cursor.
            userHeaderHolder.userId = cursor.getLong(cursor.getColumnIndex("users_id"));
            userHeaderHolder.tag = cursor.getString(cursor.getColumnIndex("users_username"));
            String userTypeUrlIcon = cursor.getString(cursor.getColumnIndex("users_user_type_icon_url"));
            userHeaderHolder.name.setText(userHeaderHolder.tag);
            // Only the exact value "with_background_color" selects the coloured background. Null
            // or any other value uses the default background.
            boolean styleColored = "with_background_color".equals(cursor.getString(cursor.getColumnIndex("users_title_style")));
            String userTypeTitle = cursor.getString(cursor.getColumnIndex("users_title"));
            // The title is shown only when both the title text and the icon URL are non-empty. If
            // either is missing, no icon load is started and the view is hidden.
            boolean visible = !TextUtils.isEmpty(userTypeTitle) && !TextUtils.isEmpty(userTypeUrlIcon);
            if (visible) {
                userHeaderHolder.title.setText(userTypeTitle);
                userHeaderHolder.title.setBackgroundResource(styleColored ? R.drawable.bg_user_profile_title_colored : R.drawable.bg_user_profile_title_default);
                // The same pixel size is used for the width and height of the title icon, which is
                // loaded into a TitleIconTarget with a circle placeholder.
                int iconSize = context.getResources().getDimensionPixelSize(R.dimen.row_user_suggestion_user_type_icon_size);
                mentionHelper.requestManager.load(userTypeUrlIcon).placeholder(R.drawable.placeholder_circle_16dp).into(new TitleIconTarget(userHeaderHolder.title, iconSize, iconSize));
            }
            // Set on every bind so a recycled holder does not keep a title from a previous user.
            userHeaderHolder.title.setVisibility(visible ? View.VISIBLE : View.GONE);
            mentionHelper.requestManager.load(cursor.getString(cursor.getColumnIndex("users_icon_list_url")))
                    .apply(mentionHelper.imageOptions)
                    .into(userHeaderHolder.avatar);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        SmallUserAvatarBinder mentionHelper = this.mentionHelper;
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_user_suggestion_mention, parent, false);
        RecyclerView.ViewHolder mentionSuggestion = new UserHeaderHolder(view);
        // The holder is put on the row view's tag, where a click listener that receives only the
        // view can find the clicked user.
        view.setTag(mentionSuggestion);
        mentionSuggestion.itemView.setOnClickListener(new MentionClickListener(mentionHelper));
        return mentionSuggestion;
    }

    public interface Listener extends TailAdapter.TailCallbacks, SmallUserAvatarBinder.SmallUserAvatarListener {

    }
}
