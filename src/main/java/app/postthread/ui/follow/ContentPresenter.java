package app.postthread.ui.follow;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.api.content.RichContentKey;
import com.pelnono.apps.android.text.style.ExternalUrlImageLocationSpan;
import com.pelnono.apps.android.text.style.PepperBoldSpan;
import com.pelnono.apps.android.text.style.PepperBulletSpan;
import com.pelnono.apps.android.text.style.PepperHeadlineSpan;
import com.pelnono.apps.android.text.style.PepperImageLocationSpan;
import com.pelnono.apps.android.text.style.PepperItalicSpan;
import com.pelnono.apps.android.text.style.PepperQuoteSpan;
import com.pelnono.apps.android.text.style.PepperSeparatorSpan;
import com.pelnono.apps.android.text.style.PepperStrikethroughSpan;
import com.pelnono.apps.android.text.style.PepperURLSpan;
import com.pelnono.apps.android.text.style.PepperUserMentionSpan;
import com.pelnono.apps.android.widget.CheckableImageButton;
import com.pelnono.apps.android.widget.SmileysContainerView;
import com.tippingcanoe.mydealz.R;

import android.text.style.ForegroundColorSpan;

import java.io.File;
import java.util.ArrayList;

import app.api.context.SmileyProvider;
import app.ixdetix.emptystate.EmptyStateActions;

/**
 * Drives the rich-content editor of a fragment: the text field with its spans, the formatting
 * controls, the smiley panel, the @-mention suggestions and the image picker. The content goes
 * in as a RichContentHolder (setContent) and comes out as one (getRichContent), spans kept.
 */
public class ContentPresenter<F extends Fragment & ImagePickerDelegate.ImagePickerHost & EmptyStateActions & MentionSuggestionsFragment.Host>
        extends ContentEditorPresenter implements SmileysContainerView.SmileySelectedListener, View.OnClickListener {

    /** The span groups of a RichContentHolder, in the order of its position arrays. */
    public static final Class<?>[] SPAN_GROUPS = {PepperSeparatorSpan.class, PepperQuoteSpan.class, ForegroundColorSpan.class,
            PepperBulletSpan.class, PepperUserMentionSpan.class, PepperURLSpan.class, PepperImageLocationSpan.class,
            ExternalUrlImageLocationSpan.class, PepperBoldSpan.class, PepperItalicSpan.class, PepperStrikethroughSpan.class,
            PepperHeadlineSpan.class};

    public final F fragment;
    public final int contentType;
    public final int editorId;
    public final int formatterId;
    public final int smileysContainerId;
    public final String editorTag;
    public final MentionSuggestionsFragment mentionSuggestions;
    public ImagePickerDelegate<F> imagePickerDelegate;
    public SmileyProvider smileyManager;
    public SmileysContainerView smileysContainer;
    public EditText editor;
    /** The key of the content being edited; new content gets a fresh key. */
    public RichContentKey contentKey;

    public ContentPresenter(F fragment, int contentType, int editorId, int formatterId, int smileysContainerId, int mentionContainerId,
                            int mentionListId, int mentionEmptyTextId, int overlayId, String editorTag) {
        this.fragment = fragment;
        this.contentType = contentType;
        this.editorId = editorId;
        this.formatterId = formatterId;
        this.smileysContainerId = smileysContainerId;
        this.editorTag = editorTag;
        this.mentionSuggestions = new MentionSuggestionsFragment(fragment, editorId, mentionContainerId, mentionListId, mentionEmptyTextId,
                overlayId, this);
        this.imagePickerDelegate = new ImagePickerDelegate<>(fragment, null);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        editor = view.findViewById(editorId);
        controlsView = view.findViewById(formatterId);
        smileysView = view.findViewById(smileysContainerId);
        if (smileysView instanceof SmileysContainerView) {
            smileysContainer = (SmileysContainerView) smileysView;
            smileysContainer.setOnSmileySelectedListener(this);
            if (smileyManager != null) {
                smileysContainer.setSmileyManager(smileyManager);
            }
        }
        toggleButton = view.findViewById(R.id.insert_smiley);
        if (toggleButton != null) {
            toggleButton.setOnClickListener(this);
        }
        mentionSuggestions.bindViews(view);
        updateState();
    }

    /** The image picker and the mention search come back from the saved state. */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            imagePickerDelegate = new ImagePickerDelegate<>(fragment, savedInstanceState);
            contentKey = savedInstanceState.getParcelable("state:" + editorTag + ":content_key");
        }
        mentionSuggestions.restoreLoaders(savedInstanceState);
    }

    public void saveState(Bundle outState) {
        imagePickerDelegate.saveState(outState);
        outState.putParcelable("state:" + editorTag + ":content_key", contentKey);
        outState.putStringArrayList("state:old_search", mentionSuggestions.recentSearches);
    }

    /** Lets go of the views, which go with the fragment's view. */
    public void clear() {
        editor = null;
        controlsView = null;
        smileysView = null;
        smileysContainer = null;
        toggleButton = null;
    }

    /**
     * Shows or hides the editor's controls (formatting bar and smiley toggle), for forms that show
     * them only while the rich-content field has focus.
     */
    public void setMentionVisibility(int visibility) {
        if (controlsView != null) {
            controlsView.setVisibility(visibility);
        }
    }

    /** The smiley toggle opens and closes the smiley panel. */
    @Override
    public void onClick(View view) {
        toggleButton.toggle();
        updateState();
    }

    public void setSmileys(SmileyProvider smileys) {
        smileyManager = smileys;
        if (smileysContainer != null) {
            smileysContainer.setSmileyManager(smileys);
        }
    }

    /** A smiley is typed as its text at the caret, set apart by spaces. */
    @Override
    public void onSmileySelected(String smiley) {
        if (editor != null) {
            replaceSelection(" " + smiley + " ", null);
        }
    }

    /** Puts the holder's text with its spans into the editor. */
    public void setContent(RichContentHolder holder) {
        if (holder == null || editor == null) {
            return;
        }
        contentKey = holder.key;
        holder.applyTo(editor, smileyManager);
        editor.setSelection(editor.length());
    }

    /** The editor's text with its spans, or null when nothing but white space was typed. */
    public RichContentHolder getRichContent() {
        if (editor == null || TextUtils.getTrimmedLength(editor.getText()) == 0) {
            return null;
        }
        Editable text = editor.getText();
        Object[][] groups = new Object[SPAN_GROUPS.length][];
        ArrayList<int[]> positions = new ArrayList<>();
        for (int g = 0; g < SPAN_GROUPS.length; g++) {
            Object[] spans = text.getSpans(0, text.length(), SPAN_GROUPS[g]);
            groups[g] = spans.length > 0 ? spans : null;
            for (Object span : spans) {
                positions.add(new int[]{text.getSpanStart(span), text.getSpanEnd(span)});
            }
        }
        int[] starts = new int[positions.size()];
        int[] ends = new int[positions.size()];
        for (int i = 0; i < starts.length; i++) {
            starts[i] = positions.get(i)[0];
            ends[i] = positions.get(i)[1];
        }
        RichContentKey key = contentKey != null ? contentKey : new RichContentKey();
        return new RichContentHolder(key, text.toString(), (PepperSeparatorSpan[]) copy(groups[0], new PepperSeparatorSpan[0]),
                (PepperQuoteSpan[]) copy(groups[1], new PepperQuoteSpan[0]), (ForegroundColorSpan[]) copy(groups[2], new ForegroundColorSpan[0]),
                (PepperBulletSpan[]) copy(groups[3], new PepperBulletSpan[0]), (PepperUserMentionSpan[]) copy(groups[4], new PepperUserMentionSpan[0]),
                (PepperURLSpan[]) copy(groups[5], new PepperURLSpan[0]), (PepperImageLocationSpan[]) copy(groups[6], new PepperImageLocationSpan[0]),
                (ExternalUrlImageLocationSpan[]) copy(groups[7], new ExternalUrlImageLocationSpan[0]), (PepperBoldSpan[]) copy(groups[8], new PepperBoldSpan[0]),
                (PepperItalicSpan[]) copy(groups[9], new PepperItalicSpan[0]), (PepperStrikethroughSpan[]) copy(groups[10], new PepperStrikethroughSpan[0]),
                (PepperHeadlineSpan[]) copy(groups[11], new PepperHeadlineSpan[0]), new int[0], starts, ends);
    }

    public static Object[] copy(Object[] spans, Object[] type) {
        return spans == null ? null : java.util.Arrays.asList(spans).toArray(type);
    }

    /** The selection (or the caret) becomes title, linked to url. */
    public void addHyperlink(String title, String url, int start, int end) {
        if (editor == null) {
            return;
        }
        editor.setSelection(Math.max(0, start), Math.max(start, end));
        replaceSelection(TextUtils.isEmpty(title) ? url : title, new PepperURLSpan(url));
    }

    public void onImagePathSet(String filePath) {
        insertImage(Uri.fromFile(new File(filePath)).toString());
    }

    public void onImageUriSet(Uri uri) {
        insertImage(uri.toString());
    }

    public void onImageUrlSet(String url) {
        insertImage(url);
    }

    /** An image stands in the text as the image description on a line of its own. */
    public void insertImage(String location) {
        if (editor == null) {
            return;
        }
        replaceSelection(fragment.getString(R.string.image_description), new ExternalUrlImageLocationSpan(location));
        replaceSelection("\n", null);
    }

    /** Replaces the selection with text, the span (if any) over it, and puts the caret after it. */
    public void replaceSelection(String text, Object span) {
        Editable editable = editor.getText();
        int start = Math.max(0, Math.min(editor.getSelectionStart(), editor.getSelectionEnd()));
        int end = Math.max(start, Math.max(editor.getSelectionStart(), editor.getSelectionEnd()));
        editable.replace(start, end, text);
        if (span != null) {
            editable.setSpan(span, start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        editor.setSelection(start + text.length());
    }
}
