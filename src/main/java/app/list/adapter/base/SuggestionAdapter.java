/*
 * Renders thread descriptions through RichContentRenderer, using the smiley provider, image loader
 * and link movement, and limits the text to nine lines unless expanded is set.
 */
package app.list.adapter.base;

import com.bumptech.glide.RequestManager;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.view.ViewGroup;

import app.api.context.RichContentRenderer;
import app.api.context.SmileyProvider;
import app.ui.viewholders.ThreadDescriptionViewHolder;
import richtext.links.RichContentLinkMovement;

public abstract class SuggestionAdapter<VH extends ThreadDescriptionViewHolder>{
    public final SpannableStringBuilder builder;
    public final RequestManager imageLoader;
    public SmileyProvider smileyProvider;
    public boolean expanded = false;

    public SuggestionAdapter(SpannableStringBuilder builder, SmileyProvider smileyProvider, RequestManager imageLoader) {
        this.builder = builder;
        this.smileyProvider = smileyProvider;
        this.imageLoader = imageLoader;
    }

    public abstract VH createViewHolder(ViewGroup parent);

    public void bindViewHolder(VH holder, Cursor cursor, int position) {
        // Always reads the first cursor row, whatever position is passed; an empty cursor leaves
        // the view untouched.
        if (cursor.moveToFirst()) {
            RichContentRenderer.renderWithHolder(
                    holder.description, imageLoader, builder, cursor, this.smileyProvider,
                    RichContentLinkMovement.getInstance(), null
            );
            // expanded applies to every holder this adapter binds and takes effect only on the
            // next bind.
            if (expanded) {
                holder.description.setMaxLines(Integer.MAX_VALUE);
            } else {
                holder.description.setMaxLines(9);
            }
        }
    }
}
