/*
 * Holds the shared state for binding comment rows: the selection listener, the Glide request
 * manager, a date formatter, a caller-supplied StringBuilder and one reusable
 * SpannableStringBuilder.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import android.text.SpannableStringBuilder;

import com.tippingcanoe.mydealz.R;

import app.api.context.SmileyProvider;
import time.DateFormatter;

public class CommentHolderFactory {

    public final CommentSelectionListener selectionListener;
    public final RequestManager imageLoader;
    public final DateFormatter dateFormatter;
    public final RequestOptions avatarOptions;
    public final StringBuilder builder;
    public final SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
    public SmileyProvider smileyProvider;

    /**
     * Starts at -1, a value that no non-negative id can take.
     */
    public long lastId = -1;

    public CommentHolderFactory(CommentSelectionListener commentSelectionListener, RequestManager imageLoader, SmileyProvider smileyProvider, DateFormatter dateFormatter, StringBuilder sb) {
        this.selectionListener = commentSelectionListener;
        this.imageLoader = imageLoader;
        this.dateFormatter = dateFormatter;
        this.builder = sb;
        // Avatar requests are circle-cropped, and they show the same drawable while loading and
        // when the model is null (Glide's fallback).
        this.avatarOptions = RequestOptions.circleCropTransform().placeholder(R.drawable.placeholder_user_image_40dp).fallback(R.drawable.placeholder_user_image_40dp);
        this.smileyProvider = smileyProvider;
    }

    /**
     * This interface declares no methods; ActionClickListener and ActionLongClickListener cast it
     * to ConversationFragment to act on it.
     */
    public interface CommentSelectionListener {
    }
}
