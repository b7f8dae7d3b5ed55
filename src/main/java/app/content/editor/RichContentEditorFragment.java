/*
 * Base fragment for writing or editing rich text, where the action argument decides how the editor
 * is first filled. onCreate checks the arguments through readArguments and builds a
 * ContentPresenter, which owns the editing widgets, smileys, mentions and image picking; most
 * interface callbacks are forwarded to it. onActivityCreated starts the smiley loader, and its
 * result reaches handleSmileysLoaded. That method then shows an empty editor, shows a holder
 * passed in the arguments, or queries stored content by key through a cursor loader, whose result
 * handleRichContentCursor turns into a quote when quoting. The validate menu item is enabled only
 * while the trimmed editor text is non-empty, and pressing it passes the presenter's content to
 * onContentSubmitted.
 */
package app.content.editor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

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
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.apps.android.widget.SmileysContainerView;
import com.tippingcanoe.mydealz.R;

import app.ixdetix.AppHelpers;
import app.ixdetix.DestinationIntents;
import app.helpers.CommonHelpers;
import app.api.context.DefaultSmileyProvider;
import app.api.context.SpanUtils;
import app.data.cursor.UriCursorLoader;
import com.app.apps.android.uri.ContentUris;
import app.postthread.ui.follow.ContentPresenter;
import app.postthread.ui.follow.ImagePickerDelegate;
import app.postthread.ui.follow.MentionSuggestionsFragment;
import f.a.g.a.e.h.dialog.AddHyperlinkDialog;
import f.a.g.a.e.h.dialog.ImageSelectionDialogFragment;
import f.a.g.a.e.h.dialog.ImageUrlDialogFragment;
import f.a.g.a.h.a.loaders.SmileyLoader;

import java.util.Objects;

public abstract class RichContentEditorFragment extends ContentLoaderFragment implements LoaderManager.LoaderCallbacks<Cursor>, ImagePickerDelegate.ImagePickerHost, AddHyperlinkDialog.AddHyperlinkListener, MentionSuggestionsFragment.Host {

    /**
     * The bundle is sized for the two entries put here plus capacity for the caller's own;
     * readArguments later requires the key for ACTION_EDIT.
     */
    public static Bundle newEditArguments(int capacity, RichContentKey richContentKey) {
        Bundle arguments = new Bundle(capacity + 2);
        arguments.putInt(ARG_ACTION, ACTION_EDIT);
        arguments.putParcelable(ARG_RICH_CONTENT_KEY, richContentKey);

        return arguments;
    }

    /**
     * One slot covers the action entry and capacity covers the caller's extra entries.
     */
    public static Bundle newCreateArguments(int capacity) {
        Bundle arguments = new Bundle(capacity + 1);
        arguments.putInt(ARG_ACTION, ACTION_CREATE);

        return arguments;
    }

    /**
     * Written in onSaveInstanceState with whether the empty view is visible.
     */
    private static final String STATE_IS_EMPTY_VIEW_SHOWN = "state:is_empty_view_shown";

    /**
     * These values are stored under ARG_ACTION, and the range annotation on action assumes they
     * stay contiguous from ACTION_CREATE to ACTION_LOAD.
     */
    public static final int ACTION_CREATE = 0;
    public static final int ACTION_CREATE_WITH_REPLY = 1;
    public static final int ACTION_CREATE_WITH_QUOTE = 2;
    public static final int ACTION_EDIT = 3;
    public static final int ACTION_LOAD = 4;
    protected static final String ARG_ACTION = "arg:action";
    private static final String ARG_RICH_CONTENT_KEY = "arg:rich_content_key";
    private static final String ARG_RICH_CONTENT_HOLDER = "arg:rich_content_holder";
    private static final String ARG_RICH_CONTENT_STRING = "arg:rich_content_string";
    private static final String KEY_SMILEY_SIZES = "arg:sizes";

    /**
     * The smiley loader runs through the app loader path (createLoader, onLoadFinishedWithData),
     * while the rich content query uses the framework LoaderCallbacks this class implements.
     */
    private static final int LOADER_COMMENT_SMILEYS = R.id.loader_query_smileys;
    protected static final int LOADER_QUERY_COMMENT = R.id.loader_query_rich_content;

    /**
     * Created in onCreate and cleared in onDestroyView; nearly every editing callback delegates to
     * it.
     */
    public ContentPresenter<RichContentEditorFragment> contentPresenter;

    @IntRange(from = ACTION_CREATE,
            to = ACTION_LOAD)
    public int action;

    public EditText editor;

    /**
     * Assigned in onCreateOptionsMenu and null until then, which is why the text watcher and
     * onPrepareOptionsMenu check it first.
     */
    public MenuItem validateItem;

    /**
     * readArguments sets this only for the quote and edit actions; it is the key used to query
     * stored content.
     */
    @Nullable
    public RichContentKey contentKey;
    /**
     * readArguments sets this only for the reply and load actions, and handleSmileysLoaded shows
     * it directly. handleRichContentCursor works on a local holder and leaves this field
     * unchanged.
     */
    @Nullable
    public RichContentHolder richContentHolder;

    /**
     * Set only for the quote action and used as the author of the quote span.
     */
    public String quoteUsername;
    /**
     * True only when onCreate ran without saved state. It decides whether handleSmileysLoaded
     * fills the editor by action or only shows it.
     */
    public boolean isNewInstance;

    @NonNull
    public abstract String getEditorTag();

    public abstract int getValidateIconResId();

    public abstract void onContentSubmitted(@NonNull RichContentHolder richContent);

    public abstract int getContentLayoutId();

    public abstract boolean canInsertContent();

    @Override
    public boolean hasEmptyState() {
        LinearLayout emptyStatesContainer = emptyView;
        return (emptyStatesContainer != null && emptyStatesContainer.getVisibility() == View.VISIBLE);
    }

    @Override
    @NonNull
    public EmptyView.Type getDefaultEmptyType() {
        return EmptyView.Type.EMPTY_NONE;
    }

    @Override
    @NonNull
    public EmptyView.Type getCurrentEmptyType() {
        return EmptyView.Type.EMPTY_NONE;
    }

    @Nullable
    @Override
    public EmptyView getEmptyView() {
        return emptyView;
    }

    @Override
    @Nullable
    public ImageSelectionDialogFragment.ImageSelectionListener getImagePickerDelegate() {
        // The same presenter delegate also serves as the permission delegate in
        // getPermissionDelegate.
        return contentPresenter.imagePickerDelegate;
    }

    @Override
    @Nullable
    public LoaderManager getSupportLoaderManager() {
        return getLoaderManager();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before the smiley result arrives, since handleSmileysLoaded branches on it.
        isNewInstance = savedInstanceState == null;

        Bundle arguments = getArguments();
        // Arguments must be present, since readArguments reads the bundle directly and throws when
        // an action's required entries are missing.
        readArguments(arguments);

        setHasOptionsMenu(true);

        // The presenter receives the layout and the ids of the views it binds later in its own
        // onViewCreated.
        contentPresenter =
                new ContentPresenter<>(this, getContentLayoutId(), R.id.text_editor, R.id.text_formatter, R.id.smileys_container, R.id.user_mention_suggestions_container, R.id.user_mention_suggestions, R.id.user_mention_empty_textview, -1, getEditorTag()
                );
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_content_editor, container, false);
    }

    @Override
    public void onDestroyView() {
        // The presenter lets go of its views before the base class tears the view down.
        contentPresenter.clear();

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pending mention-changed messages are dropped so none is handled after the fragment is
        // destroyed.
        Handler mentionHandler = contentPresenter.mentionSuggestions.handler;
        if (mentionHandler != null) {
            mentionHandler.removeMessages(R.id.handler_mention_changed);
        }

        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter binds its views before the editor is looked up and watched here.
        contentPresenter.onViewCreated(view, savedInstanceState);

        editor = view.findViewById(R.id.text_editor);
        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (validateItem != null) {
                    // A whitespace-only text has trimmed length 0, so it leaves the validate item
                    // disabled.
                    validateItem.setEnabled(TextUtils.getTrimmedLength(editor.getText()) > 0);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        contentPresenter.imagePickerDelegate.release();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter state is restored before content reloads and the smiley loader starts.
        contentPresenter.restoreState(savedInstanceState);

        reloadContent();

        Bundle arguments = null;
        // Arguments are built only when no smiley loader is registered; otherwise initLoader gets
        // null and the existing loader is kept.
        if (getLoaderManager().<SmileyLoader>getLoader(LOADER_COMMENT_SMILEYS) == null) {
            arguments = new Bundle(2);
            arguments.putStringArray(KEY_SMILEY_SIZES, new String[]{"__smiley_18dp", "__smiley_24dp"});
            arguments.putBoolean("arg:only_available_in_editor", true);
        }

        getLoaderManager().initLoader(LOADER_COMMENT_SMILEYS, arguments, loaderCallbacks3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the image picker delegate.
        contentPresenter.imagePickerDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_content_editor, menu);
        this.validateItem = menu.findItem(R.id.menu_validate);
        Context context = getContext();
        // Tinting happens only when the icon resolved, but the result is set on the item either
        // way.
        Drawable validateIcon = DestinationIntents.getDrawable(context, getValidateIconResId());
        if (validateIcon != null) {
            DestinationIntents.tintDrawableWithList(validateIcon, context.getColorStateList(R.color.bg_validation_icon),
                    true);
        }
        validateItem.setIcon(validateIcon);
        // The item is hidden while the empty view is showing.
        validateItem.setVisible(!hasEmptyState());
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        if (validateItem != null) {
            // The editor is null before onViewCreated, and then the item is disabled.
            validateItem.setEnabled(editor != null && TextUtils.getTrimmedLength(editor.getText()) > 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        if (itemId == R.id.menu_validate) {
            AppHelpers.hideKeyboard(getActivity());

            // A null result submits nothing, but the item selection is still consumed.
            RichContentHolder richContent = contentPresenter.getRichContent();

            if (richContent != null)
                onContentSubmitted(richContent);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onImagePathSet(String filePath) {
        contentPresenter.onImagePathSet(filePath);
    }

    @Override
    public void onImageUriSet(@NonNull Uri uri) {
        contentPresenter.onImageUriSet(uri);
    }

    @Override
    public ImageUrlDialogFragment.ImageUrlListener getPermissionDelegate() {
        return contentPresenter.imagePickerDelegate;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only the empty-view flag is saved here; everything else is saved by the presenter.
        outState.putBoolean(STATE_IS_EMPTY_VIEW_SHOWN, hasEmptyState());

        contentPresenter.saveState(outState);
    }

    @Override
    public void onImageUrlSet(@NonNull String url) {
        contentPresenter.onImageUrlSet(url);
    }

    @Override
    public void onImageCleared() {
        Objects.requireNonNull(contentPresenter);
    }

    public boolean isExistingContent() {
        // Edit and load start from content that already exists, while the create variants start
        // new text.
        return action == ACTION_EDIT || action == ACTION_LOAD;
    }

    public boolean isSmileysLoading() {
        // True while any smiley loader is registered with the loader manager.
        return getLoaderManager().<SmileyLoader>getLoader(LOADER_COMMENT_SMILEYS) != null;
    }

    @Nullable
    public String getEditorText() {
        // Returns the trimmed editor text only for new content once no smiley loader is
        // registered, and null in every other case.
        return !isExistingContent() && !isSmileysLoading() ? CommonHelpers.getTrimmedText(editor) : null;
    }

    @Override
    public void onHyperlinkAdded(String title, String url, int start, int end) {
        contentPresenter.addHyperlink(title, url, start, end);
    }

    /**
     * The local loader id picks the smiley source: 1 applies the loaded smileys, 0 falls back to a
     * DefaultSmileyProvider, and any other id keeps the current source. The fallback provider is
     * pushed into the container only when it is already bound. After that, the editor is filled
     * according to action.
     */
    public void handleSmileysLoaded(@NonNull SmileyLoader cursorLoader, int id) {
        switch (id) {
            case 1:
                contentPresenter.setSmileys(cursorLoader.smileyResult);
                break;
            case 0:
                DefaultSmileyProvider smileyProvider = new DefaultSmileyProvider();
                contentPresenter.smileyManager = smileyProvider;
                SmileysContainerView smileysContainer = contentPresenter.smileysContainer;
                if (smileysContainer != null) {
                    smileysContainer.setSmileyManager(smileyProvider);
                }
                break;
            default:
                break;
        }

        // On first creation the action decides the content. After recreation the editor is only
        // shown and focused, and only when canInsertContent is false.
        if (isNewInstance) {
            switch (action) {
                case ACTION_CREATE:
                    showContent();

                    editor.requestFocus();
                    AppHelpers.showKeyboard(editor);
                    break;
                case ACTION_CREATE_WITH_QUOTE:
                case ACTION_EDIT:
                    // Quote and edit both need stored content, so it is queried by key. The bundle
                    // is built only when no query loader exists yet.
                    RichContentKey richContentKey = contentKey;

                    LoaderManager loaderManager = getLoaderManager();

                    Loader<?> loader = loaderManager.getLoader(LOADER_QUERY_COMMENT);
                    Bundle arguments = null;
                    if (loader == null) {
                        arguments = new Bundle(1);
                        arguments.putParcelable(ARG_RICH_CONTENT_KEY, richContentKey);
                    }

                    loaderManager.initLoader(LOADER_QUERY_COMMENT, arguments, this);
                    break;
                case ACTION_CREATE_WITH_REPLY:
                case ACTION_LOAD:
                    showContent();
                    // Reply and load show the holder taken from the arguments without querying.
                    contentPresenter.setContent(richContentHolder);
                    editor.requestFocus();
                    AppHelpers.showKeyboard(editor);
                    break;
                default:
                    break;
            }
        } else if (!canInsertContent()) {
            showContent();
            editor.requestFocus();
            AppHelpers.showKeyboard(editor);
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only the rich content query is created here. Its args must hold the key placed by
        // handleSmileysLoaded, and an unknown id throws.
        switch (id) {
            case LOADER_QUERY_COMMENT:
                RichContentKey richContentKey = args.getParcelable(ARG_RICH_CONTENT_KEY);

                // Rows are matched on both object id and object type, with both passed as strings.
                String where = "rich_content_object_id = ? AND rich_content_object_type = ?";

                String[] whereArgs =
                        new String[]{String.valueOf(richContentKey.objectId), String.valueOf(richContentKey.objectType)};

                // The query reads four columns, sorted by type and then id.
                return new UriCursorLoader(getContext(), ContentUris.richContentUri, new String[]{"rich_content_object_id", "rich_content_object_type", "rich_content_content", "rich_content_tags_info"}, where, whereArgs, "rich_content_object_type, rich_content_object_id");
            default:
                throw new IllegalArgumentException("Unknown loader id: " + id);
        }
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case LOADER_QUERY_COMMENT:
                handleRichContentCursor(data);
                break;
            default:
                throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
        }
    }

    /**
     * A null or empty cursor leaves the editor content as it was, but the loader is still
     * destroyed, the editor focused and the content shown. With data, the holder is built from the
     * cursor and, for the quote action, rebuilt as a quote.
     */
    public final void handleRichContentCursor(@Nullable Cursor data) {
        if (data != null && data.getCount() > 0) {
            RichContentHolder richContentHolder = RichContentHolder.fromCursor(getContext(), data);

            // Quoting: strip quotes and separators from the loaded content and wrap it in a single quote span
            if (action == ACTION_CREATE_WITH_QUOTE) {
                // The quote span's gap width, stripe width and colour come from resources.
                Context context = getContext();
                String username = quoteUsername;
                Resources resources = context.getResources();
                int gapWidth = resources.getDimensionPixelSize(R.dimen.content_quote_span_gap_width);
                int stripeWidth = resources.getDimensionPixelSize(R.dimen.content_quote_span_stripe_width);
                int color = context.getColor(R.color.content_quote_span);
                // The text is edited in this builder, while the holder's span start and end arrays
                // are shifted in place to match.
                StringBuilder builder = new StringBuilder(richContentHolder.text);
                int[] spanStarts = richContentHolder.spanStarts;
                int[] spanEnds = richContentHolder.spanEnds;
                if (spanStarts != null && spanEnds != null) {
                    PepperQuoteSpan[] quoteSpans = richContentHolder.quoteSpans;
                    if (quoteSpans != null) {
                        PepperSeparatorSpan[] separatorSpans = richContentHolder.separatorSpans;
                        // Quote spans are stripped with separatorCount as their offset into the
                        // position arrays, and separators use offset 0, matching the order
                        // separators then quotes.
                        int separatorCount = separatorSpans != null ? separatorSpans.length : 0;
                        if (richContentHolder.externalImageSpans != null) {
                            int externalImageCount = richContentHolder.externalImageSpans.length;
                        }
                        SpanUtils.stripSpans(builder, quoteSpans, spanStarts, spanEnds, separatorCount);
                    }
                    PepperSeparatorSpan[] separatorSpans = richContentHolder.separatorSpans;
                    if (separatorSpans != null) {
                        SpanUtils.stripSpans(builder, separatorSpans, richContentHolder.spanStarts, richContentHolder.spanEnds, 0);
                    }
                    // Remove every marker left by the stripping and shift the following span positions
                    while (true) {
                        String marker = SpanUtils.MARKER;
                        // Each pass removes the first remaining marker, and the loop ends when
                        // indexOf returns -1.
                        int markerIndex = builder.indexOf(marker);
                        if (markerIndex <= -1) {
                            break;
                        }
                        builder.delete(markerIndex, marker.length() + markerIndex);
                        int[] currentStarts = richContentHolder.spanStarts;
                        int[] currentEnds = richContentHolder.spanEnds;
                        // For a marker of length n, positions after markerIndex move back by n so
                        // they stay aligned with the shortened text.
                        int shift = -marker.length();
                        int separatorCount = separatorSpans != null ? separatorSpans.length : 0;
                        PepperQuoteSpan[] quotes = richContentHolder.quoteSpans;
                        int quoteCount = quotes != null ? quotes.length : 0;
                        PepperBulletSpan[] bullets = richContentHolder.bulletSpans;
                        int bulletCount = bullets != null ? bullets.length : 0;
                        PepperUserMentionSpan[] mentions = richContentHolder.userMentionSpans;
                        int mentionCount = mentions != null ? mentions.length : 0;
                        PepperURLSpan[] urls = richContentHolder.urlSpans;
                        int urlCount = urls != null ? urls.length : 0;
                        PepperImageLocationSpan[] images = richContentHolder.imageLocationSpans;
                        int imageCount = images != null ? images.length : 0;
                        ExternalUrlImageLocationSpan[] externalImages = richContentHolder.externalImageSpans;
                        int externalImageCount = externalImages != null ? externalImages.length : 0;
                        PepperBoldSpan[] bolds = richContentHolder.boldSpans;
                        int boldCount = bolds != null ? bolds.length : 0;
                        PepperItalicSpan[] italics = richContentHolder.italicSpans;
                        int italicCount = italics != null ? italics.length : 0;
                        PepperStrikethroughSpan[] strikethroughs = richContentHolder.strikethroughSpans;
                        int strikethroughCount = strikethroughs != null ? strikethroughs.length : 0;
                        PepperHeadlineSpan[] headlines = richContentHolder.headlineSpans;
                        // getSpanOffset receives each kind's count, with 0 in the third slot. Its
                        // result and trailingSpanIds.length tell shiftSpanPositions which part of
                        // the arrays to adjust.
                        SpanUtils.shiftSpanPositions(currentStarts, currentEnds, markerIndex, shift,
                                RichContentHolder.getSpanOffset(separatorCount, quoteCount, 0, bulletCount, mentionCount, urlCount, imageCount, externalImageCount, boldCount, italicCount, strikethroughCount,
                                headlines != null ? headlines.length : 0), richContentHolder.trailingSpanIds.length);
                    }
                }
                // A single quote span carries the source object's id and the quoted username.
                PepperQuoteSpan[] spans = {new PepperQuoteSpan(richContentHolder.key.objectId, username, color, gapWidth,
                        stripeWidth)};
                PepperSeparatorSpan[] separatorSpans = richContentHolder.separatorSpans;
                int separatorCount = separatorSpans != null ? separatorSpans.length : 0;
                PepperQuoteSpan[] quoteSpans = richContentHolder.quoteSpans;
                int quoteCount = quoteSpans != null ? quoteSpans.length : 0;
                PepperBulletSpan[] bulletSpans = richContentHolder.bulletSpans;
                int bulletCount = bulletSpans != null ? bulletSpans.length : 0;
                PepperUserMentionSpan[] mentionSpans = richContentHolder.userMentionSpans;
                int mentionCount = mentionSpans != null ? mentionSpans.length : 0;
                PepperURLSpan[] urlSpans = richContentHolder.urlSpans;
                int urlCount = urlSpans != null ? urlSpans.length : 0;
                PepperImageLocationSpan[] imageSpans = richContentHolder.imageLocationSpans;
                int imageCount = imageSpans != null ? imageSpans.length : 0;
                ExternalUrlImageLocationSpan[] externalImageSpans = richContentHolder.externalImageSpans;
                int externalImageCount = externalImageSpans != null ? externalImageSpans.length : 0;
                PepperBoldSpan[] boldSpans = richContentHolder.boldSpans;
                int boldCount = boldSpans != null ? boldSpans.length : 0;
                PepperItalicSpan[] italicSpans = richContentHolder.italicSpans;
                int italicCount = italicSpans != null ? italicSpans.length : 0;
                PepperStrikethroughSpan[] strikethroughSpans = richContentHolder.strikethroughSpans;
                int strikethroughCount = strikethroughSpans != null ? strikethroughSpans.length : 0;
                PepperHeadlineSpan[] headlineSpans = richContentHolder.headlineSpans;
                // sourceIndex is where trailing span positions begin in the loaded arrays.
                // targetOffset is where they begin in the new arrays, computed for one quote span
                // and nothing else.
                int sourceIndex = RichContentHolder.getSpanOffset(separatorCount, quoteCount, 0, bulletCount, mentionCount, urlCount, imageCount, externalImageCount, boldCount, italicCount, strikethroughCount, headlineSpans != null ? headlineSpans.length : 0);
                int targetOffset = RichContentHolder.getFullSpanOffset(0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                int[] trailingSpanIds = richContentHolder.trailingSpanIds;
                // The new arrays are one longer than the trailing ids, and slot 0 holds the quote
                // span over the whole stripped text. For example, with text length 40 and 2
                // trailing ids, the arrays have length 3 and slot 0 is 0 to 40. The copy writes
                // trailingSpanIds.length entries from targetOffset on, so it fits only when
                // targetOffset is at most 1.
                int[] newSpanStarts = new int[trailingSpanIds.length + 1];
                int[] newSpanEnds = new int[trailingSpanIds.length + 1];
                newSpanStarts[0] = 0;
                newSpanEnds[0] = builder.length();
                int targetIndex = targetOffset;
                while (targetIndex < richContentHolder.trailingSpanIds.length + targetOffset) {
                    newSpanStarts[targetIndex] = richContentHolder.spanStarts[sourceIndex];
                    newSpanEnds[targetIndex] = richContentHolder.spanEnds[sourceIndex];
                    targetIndex++;
                    sourceIndex++;
                }
                // The two newlines are added after newSpanEnds[0] was taken, so they fall outside
                // the quote and the reply starts below it.
                StringBuilder quotedText = builder.append("\n\n");
                // The replacement holder gets a fresh key and keeps only the quote span and the
                // trailing spans with their positions.
                richContentHolder = new RichContentHolder(new RichContentKey(), quotedText.toString(), null, spans, null, null, null,
                        null, null, null, null, null, null, null, richContentHolder.trailingSpanIds, newSpanStarts, newSpanEnds);
            }
            // The presenter gets either the loaded holder or the quote built from it.
            contentPresenter.setContent(richContentHolder);
        }

        // The query loader is destroyed once its result is handled, so the next query builds fresh
        // arguments.
        getLoaderManager().destroyLoader(LOADER_QUERY_COMMENT);

        editor.requestFocus();
        AppHelpers.showKeyboard(editor);

        showContent();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Reset needs no cleanup for the query, and unknown ids throw.
        switch (loader.getId()) {
            case LOADER_QUERY_COMMENT:
                break;
            default:
                throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
        }
    }

    // The last slot is reserved for the smileys loader
    @Override
    public int[] getLoaderIds3(int count) {
        // Only the last slot is set; for example, count 3 gives {0, 0, 0, LOADER_COMMENT_SMILEYS}.
        int[] loaderIds = new int[count + 1];
        loaderIds[count] = LOADER_COMMENT_SMILEYS;

        return loaderIds;
    }

    @Override
    public void showContent() {
        super.showContent();
        // The menu is invalidated so onPrepareOptionsMenu recomputes the validate item state once
        // content is visible.
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void onLoadFinishedWithData(int id, @NonNull app.tasks.runner.Loader loader, int localLoaderId, Bundle args) {
        // Smiley results are passed on with their local loader id, which handleSmileysLoaded uses
        // to choose the smiley source; other ids go to the base class.
        switch (id) {
            case LOADER_COMMENT_SMILEYS:
                handleSmileysLoaded((SmileyLoader) loader, localLoaderId);
                break;
            default:
                super.onLoadFinishedWithData(id, loader, localLoaderId, args);
        }
    }

    @Override
    public void onLoaderResetWithData(int id, @NonNull app.tasks.runner.Loader loader) {
        switch (id) {
            case LOADER_COMMENT_SMILEYS:
                // no-op
                break;
            default:
                super.onLoaderResetWithData(id, loader);
        }
    }

    @Override
    public app.tasks.runner.Loader createLoader(int id, Bundle args) {
        switch (id) {
            case LOADER_COMMENT_SMILEYS:
                // The loader is built from the size keys and editor-only flag set in
                // onActivityCreated.
                return new SmileyLoader(getContext(), args);
            default:
                return super.createLoader(id, args);
        }
    }

    @Override
    public void onRestoreLoader(int loaderId) {
        // Unlike the email form, this accepts any loader id and always shows loading and reloads.
        emptyView.setType(EmptyView.Type.LOADING);
        reloadContent();
    }

    public void readArguments(Bundle arguments) {
        // A bundle without the action key yields 0 from getInt, which is ACTION_CREATE.
        action = arguments.getInt(ARG_ACTION);

        switch (action) {
            case ACTION_CREATE_WITH_REPLY:
                // Reply and load require a holder, quote requires a key and a username string, and
                // edit requires a key. Each missing entry throws IllegalArgumentException from
                // onCreate.
                if (!arguments.containsKey(ARG_RICH_CONTENT_HOLDER)) {
                    throw new IllegalArgumentException("ARG_RICH_CONTENT_HOLDER must be set.");
                }
                richContentHolder = arguments.getParcelable(ARG_RICH_CONTENT_HOLDER);
                break;
            case ACTION_CREATE:
                break;
            case ACTION_CREATE_WITH_QUOTE:
                if (!arguments.containsKey(ARG_RICH_CONTENT_KEY)) {
                    throw new IllegalArgumentException("ARG_RICH_CONTENT_KEY must be set.");
                }

                if (!arguments.containsKey(ARG_RICH_CONTENT_STRING)) {
                    throw new IllegalArgumentException("ARG_QUOTE_USERNAME must be set.");
                }

                contentKey = arguments.getParcelable(ARG_RICH_CONTENT_KEY);
                // The username for the quote arrives under ARG_RICH_CONTENT_STRING.
                quoteUsername = arguments.getString(ARG_RICH_CONTENT_STRING);
                break;
            case ACTION_EDIT:
                if (!arguments.containsKey(ARG_RICH_CONTENT_KEY)) {
                    throw new IllegalArgumentException("ARG_RICH_CONTENT_KEY must be set.");
                }
                contentKey = arguments.getParcelable(ARG_RICH_CONTENT_KEY);
                break;
            case ACTION_LOAD:
                if (!arguments.containsKey(ARG_RICH_CONTENT_HOLDER)) {
                    throw new IllegalArgumentException("ARG_RICH_CONTENT_HOLDER must be set.");
                }
                richContentHolder = arguments.getParcelable(ARG_RICH_CONTENT_HOLDER);
                break;
            // Unknown action values read nothing, and handleSmileysLoaded then fills nothing on
            // first creation.
            default:
                break;
        }
    }
}
