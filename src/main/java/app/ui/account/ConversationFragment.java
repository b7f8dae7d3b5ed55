/*
 * Shows one private-message conversation as a list that lays out in reverse from a local messages
 * cursor, with a compose bar whose input also hosts a smiley panel. onCreate fills the ids,
 * username and permission flags from the arguments or from saved state. onActivityCreated builds
 * the adapter, starts both smiley loaders, and then either loads messages or first fetches the
 * user's permissions. The first usable cursor triggers one remote refresh, and task results come
 * back by loader id to the handler methods further down. Those handlers fill in conversationId,
 * username and recipientId once they are unknown, and clear isPostingMessage, which
 * updateSubmitState uses to lock the input.
 */
package app.ui.account;

import com.bumptech.glide.Glide;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.pelnono.apps.android.api.content.RichContentKey;
import com.pelnono.apps.android.tools.AccountUtils;
import com.pelnono.apps.android.widget.CheckableImageButton;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.apps.android.widget.RichContentEditText;
import com.pelnono.apps.android.widget.SmileysContainerView;
import com.tippingcanoe.mydealz.R;

import app.di.AppProviders;
import app.ui.contextmenu.ItemContextInfo;
import f.a.g.a.h.a.groups.BufferDeleteTask;
import f.a.g.a.h.a.loaders.MessagesLoader;
import f.a.g.a.h.a.loaders.SmileyLoader;
import app.sync.task.ConversationOpenTask;
import app.sync.task.ConversationTask;
import app.sync.task.ConversationTask2;
import app.sync.task.MessageSendTask;
import app.sync.task.UserLoader;
import app.remote.api.ConfirmationDialogFragment.ConfirmationDialogListener;
import app.feed.model.JsonContext;
import app.helpers.CommonHelpers;
import app.deals.thread.list.ConversationAdapter;
import app.ui.viewholders.MessageTextHolder;
import app.ui.viewholders.TextViewHolder;
import app.ui.popover.AutoDismissPopover;
import app.api.context.DefaultSmileyProvider;
import app.api.context.SmileyProvider;
import app.batch.RefreshListener;
import app.content.editor.CursorLoaderFragment;
import app.postthread.ui.follow.CheckedToggleClickListener;
import app.postthread.ui.follow.CheckedToggleLongClickListener;
import app.postthread.ui.follow.RichContentHelper;
import app.ixdetix.AppHelpers;
import app.ixdetix.DestinationIntents;
import app.ixdetix.ErrorHandler;
import app.ixdetix.emptystate.EmptyStateActions;

/**
 * Two loader families run side by side. The local messages query uses this class as its
 * LoaderManager callback through onCreateLoader and onLoadFinished. The task loaders are started
 * with loaderCallbacks2, built in createLoader, and answered in onLoadFinishedWithData and
 * onLoaderResetWithData. The class also handles long-click selection through ActionMode.Callback
 * and the delete confirmation through ConfirmationDialogListener.
 */
public class ConversationFragment extends CursorLoaderFragment<RecyclerView, ConversationAdapter>
        implements ConversationAdapter.ConversationListener, RefreshListener,
        ActionMode.Callback, ConfirmationDialogListener, EmptyStateActions {
    public static final int EMPTY_INDEX = 0;

    /**
     * Stays true until the first non-null messages cursor arrives. onLoadFinished then clears it
     * and calls onRefreshRequested once, so the remote fetch starts after local rows are shown. It
     * is saved and restored, so a recreated screen does not fetch again on its first cursor.
     */
    public boolean doFirstRequest = true;

    /**
     * The three permission flags come from AppProviders in onCreate and are read again after a
     * login in onActivityResult. handleUserResult can replace the two capability flags. When no
     * auth account is found, every flag that lookup covers drops to false.
     */
    public boolean userLoggedIn;
    public boolean canAccessInbox;
    public boolean canMessage;

    /**
     * The value -1 means the conversation is not known yet, and requests then go by username. The
     * id can be taken from the arguments, the first cursor row, a latest-messages result or a post
     * result. Any value above -1 switches requests to the id filter.
     */
    public long conversationId = -1;
    /**
     * May start null. onLoadFinished fills it from the first row when it is empty, so the title
     * and the username-based requests have a value.
     */
    public String username;

    /**
     * Read from the arguments and forwarded into every latest-messages request as
     * arg:insert_conversation.
     */
    public boolean insertConversation = false;
    /**
     * True from the moment a send starts until a result handler or a loader reset clears it. While
     * it is true, updateSubmitState disables both the input and the submit button, so a second tap
     * cannot queue another send.
     */
    public boolean isPostingMessage = false;

    /**
     * Sent with each post and each retry. After a status 1, 2 or 4 result it is replaced with
     * AppProviders.newFormId(). After any other status it is kept, so the next attempt carries the
     * same id.
     */
    public String formId;

    public View postMessageContainer;
    public EditText messageInput;
    public ImageButton submitButton;

    /**
     * The value -1 means unknown. It is filled from the arguments, from the first cursor row, or
     * from any latest-messages result that holds arg:recipient_id.
     */
    public long recipientId = -1;

    /**
     * Non-null only while the message action bar is open. onDestroyActionMode sets it back to null
     * and clears the adapter selection.
     */
    public ActionMode actionMode;

    /**
     * Holds the editor and smiley wiring. Its view fields are bound in onViewCreated and nulled in
     * onDestroyView, but its smiley manager survives across views.
     */
    public RichContentHelper<ConversationFragment> richContentHelper;

    /**
     * Each key is written in onSaveInstanceState and read back by the restore branch of onCreate.
     * Renaming a key on one side only loses that value after recreation.
     */
    private static final String STATE_DO_FIRST_REQUEST = "state:do_first_request";
    private static final String STATE_USER_LOGGED_IN = "state:user_logged_in";
    private static final String STATE_CAN_ACCESS_INBOX = "state:can_access_inbox";
    private static final String STATE_CAN_MESSAGE = "state:can_message";
    private static final String STATE_IS_POSTING_MESSAGE = "state:is_posting_message";
    private static final String STATE_CONVERSATION_ID = "state:conversation_id";
    private static final String STATE_RECIPIENT_ID = "state:recipient_id";
    private static final String STATE_USERNAME = "state:username";
    private static final String STATE_INSERT_CONVERSATION = "state:insert_conversation";
    private static final String STATE_FORM_ID = "state:form_id";

    //<editor-fold desc="Lifecycle">

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle arguments = getArguments();

        // Both text ids passed here are the message input's id, and the last id names the smiley
        // panel. onViewCreated resolves these ids against the inflated layout.
        richContentHelper = new RichContentHelper<>(this,
                com.tippingcanoe.mydealz.R.id.text,
                com.tippingcanoe.mydealz.R.id.text,
                R.id.smileys_container);
        // This default provider stays in use only until the editor smiley loader reports status 1
        // and applySmileysEditor replaces it.
        DefaultSmileyProvider smileyManager = new DefaultSmileyProvider();
        richContentHelper.smileyManager = smileyManager;
        SmileysContainerView smileysContainer = richContentHelper.smileysContainer;
        // Guarded because the helper's container view is only bound in onViewCreated and may still
        // be null at this point.
        if (smileysContainer != null) {
            smileysContainer.setSmileyManager(smileyManager);
            richContentHelper.smileysContainer.invalidate();
        }

        // A fresh start reads the caller's arguments and looks up permissions. A recreation
        // restores every field from the saved bundle instead, so arguments are not read twice and
        // a new form id is not made.
        if (savedInstanceState == null) {
            conversationId = arguments.getLong("arg:conversation_id", -1);
            username = arguments.getString("arg:username");
            recipientId = arguments.getLong("arg:recipient_id", -1);

            // userLoggedIn is set only after both lookups return. If either throws
            // NoAuthAccountFoundException, all three flags become false.
            try {
                Context context = getContext();
                canAccessInbox = AppProviders.canAccessInbox(context);
                canMessage = AppProviders.canMessage(context);
                userLoggedIn = true;
            } catch (AccountUtils.NoAuthAccountFoundException e) {
                userLoggedIn = false;
                canMessage = false;
                canAccessInbox = false;
            }
            insertConversation = arguments.getBoolean("arg:insert_conversation", false);
            // A new form id is made per fresh screen instance. The restore branch keeps the saved
            // one, so a recreated screen keeps the same form.
            formId = AppProviders.newFormId();
        } else {
            // Each boolean falls back to the field's current value when its key is absent, so a
            // missing key keeps the declared default.
            doFirstRequest = savedInstanceState.getBoolean(STATE_DO_FIRST_REQUEST, doFirstRequest);
            userLoggedIn = savedInstanceState.getBoolean(STATE_USER_LOGGED_IN, userLoggedIn);
            canAccessInbox = savedInstanceState.getBoolean(STATE_CAN_ACCESS_INBOX, canAccessInbox);
            canMessage = savedInstanceState.getBoolean(STATE_CAN_MESSAGE, canMessage);
            isPostingMessage = savedInstanceState.getBoolean(STATE_IS_POSTING_MESSAGE, isPostingMessage);
            username = savedInstanceState.getString(STATE_USERNAME);
            conversationId = savedInstanceState.getLong(STATE_CONVERSATION_ID, -1);
            recipientId = savedInstanceState.getLong(STATE_RECIPIENT_ID, -1);
            insertConversation = savedInstanceState.getBoolean(STATE_INSERT_CONVERSATION, false);
            formId = savedInstanceState.getString(STATE_FORM_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_conversation, container, false);
    }

    /**
     * Binds the helper to the layout and wires the compose bar. A later step relies on the view
     * ids given in onCreate and on the layout containing a smiley panel.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RichContentHelper<ConversationFragment> helper = this.richContentHelper;
        if (savedInstanceState != null) {
            RichContentKey richContentKey = (RichContentKey) savedInstanceState.getParcelable("state:rich_content_key");
        }
        // The helper registers itself as the listener for committed content, for the root view's
        // layout changes and for smiley picks.
        helper.editText = (RichContentEditText) view.findViewById(helper.editTextId);
        helper.anchorView = view.findViewById(helper.anchorViewId);
        helper.smileysContainer = (SmileysContainerView) view.findViewById(helper.smileysContainerId);
        // The smiley panel must exist in this layout, because its parent is read without a null
        // check.
        helper.smileysParent = (ViewGroup) helper.smileysContainer.getParent();
        helper.editText.setOnCommitContentListener(helper);
        // The portrait delegation flag comes from a boolean resource, so its value can differ by
        // resource qualifier.
        helper.delegatePortrait = helper.fragment.getActivity().getApplication().getApplicationContext().getResources()
                .getBoolean(R.bool.rich_content_editor_delegate_portrait);
        view.addOnLayoutChangeListener(helper);

        ImageButton insertPictureButton = (ImageButton) view.findViewById(R.id.insert_image);

        helper.smileyButton = (CheckableImageButton) view.findViewById(R.id.insert_smiley);
        // The smiley button starts disabled. Clicks on it, and clicks or long clicks on the edit
        // text, go to the helper's toggle listeners.
        helper.smileyButton.setEnabled(false);
        helper.smileyButton.setOnClickListener(new RichContentHelper.SmileyToggleClickListener(helper));
        helper.editText.setOnClickListener(new CheckedToggleClickListener(helper));
        helper.editText.setOnLongClickListener(new CheckedToggleLongClickListener(helper));
        helper.smileysContainer.setOnSmileySelectedListener(helper);
        helper.smileysContainer.setSmileyManager(helper.smileyManager);
        RichContentEditText editText = helper.editText;
        // The watcher is an inner instance of the helper, created through helper.new. It is stored
        // on the helper and marked active before it is attached, so it reacts to the first edit.
        RichContentHelper<ConversationFragment>.EditorTextWatcher textWatcher =
                helper.new EditorTextWatcher(helper.fragment, editText);
        helper.textWatcher = textWatcher;
        textWatcher.active = true;
        editText.addTextChangedListener(textWatcher);
        helper.refresh();

        ((LinearLayoutManager) layoutManager).setReverseLayout(true);

        // messageInput is looked up by the same text id the helper used, so it is the same widget
        // as helper.editText.
        postMessageContainer = view.findViewById(R.id.post_message_container);
        messageInput = (EditText) view.findViewById(com.tippingcanoe.mydealz.R.id.text);
        submitButton = (ImageButton) view.findViewById(R.id.submit);

        Context context = getContext();
        // The send icon is tinted with a color state list, so its color follows the state of the
        // submit button that displays it. If the drawable lookup returns null, the button keeps
        // its layout image.
        Drawable sendDrawable = DestinationIntents.getDrawable(context, R.drawable.ic_send_24dp);
        if (sendDrawable != null) {
            sendDrawable.setTintList(context.getColorStateList(R.color.ic_send));
            submitButton.setImageDrawable(sendDrawable);
        }
        // Focusing the input closes any open message action mode, so a selection does not stay
        // highlighted while typing.
        messageInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    finishActionMode();
                }
            }
        });

        // Only afterTextChanged does any work. Each edit re-runs updateSubmitState, which enables
        // submit once the text holds a non-blank character.
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitState();
            }
        });
        // Starts disabled. Only updateSubmitState turns it on, and only for non-blank text while
        // no send is running.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any open action mode is closed first. The trimmed text is then checked, and
                // blank or whitespace-only input puts an error on the field and sends nothing.
                finishActionMode();
                String content = CommonHelpers.getTrimmedText(messageInput);
                if (TextUtils.isEmpty(content)) {
                    messageInput.setError(getString(R.string.post_textual_content_error_text_empty));
                    return;
                }

                FragmentActivity activity = getActivity();
                if (activity != null) {
                    AppHelpers.hideKeyboard(activity);
                }

                // A send starts only when no post loader exists yet. If one exists the tap is
                // ignored, which together with isPostingMessage keeps a single send in flight.
                LoaderManager loaderManager = getLoaderManager();
                Loader<?> loader = loaderManager.getLoader(R.id.loader_post_message);
                if (loader == null) {
                    // The capacity 7 matches the seven keys put below. Both ids may still be -1
                    // and username may be null at this point; they are passed as they stand.
                    Bundle args = new Bundle(7);
                    args.putString("arg:form_id", formId);
                    args.putLong("arg:conversation_id", conversationId);
                    args.putString("arg:username", username);
                    args.putString("arg:content", content);
                    args.putLong("arg:recipient_id", recipientId);
                    args.putLong("arg:user_id", AppProviders.getUserIdOrDefault(getContext()));
                    args.putSerializable("arg:ocular_context", getOcularContext());
                    // When createLoader builds the MessageSendTask for this id, it also clears the
                    // input field. The typed text is therefore gone before any result arrives.
                    loaderManager.restartLoader(R.id.loader_post_message, args, loaderCallbacks2);

                    // Set after the loader is started. updateSubmitState then locks the input and
                    // the button until one of the result handlers clears the flag.
                    isPostingMessage = true;
                    updateSubmitState();
                }
            }
        });
    }

    /**
     * Builds the adapter, starts the smiley loaders and decides the first screen state. It runs
     * after onViewCreated, so the helper's views are already bound when its state is restored.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        richContentHelper.restoreState(savedInstanceState);

        Context context = getContext();
        Resources resources = getResources();
        Bundle bundle = null;
        // The adapter starts without a cursor; onLoadFinished later hands it the messages cursor
        // through swapCursor. The two colors are the message date-time color and the message error
        // color.
        adapter = new ConversationAdapter(resources, null, this, Glide.with(this),
                new DefaultSmileyProvider(),
                context.getColor(R.color.message_date_time),
                context.getColor(R.color.message_error));

        // Arguments are built only when d returns null for the id. Otherwise initLoader reattaches
        // the running loader and ignores the null bundle.
        if (getLoaderManager().getLoader(R.id.loader_query_smileys) == null) {
            bundle = new Bundle(1);
            bundle.putStringArray("arg:sizes", new String[]{"__smiley_16dp", "__smiley_18dp", "__smiley_24dp"});
        }
        getLoaderManager().initLoader(R.id.loader_query_smileys, bundle, loaderCallbacks2);

        // The editor smiley loader uses the same three size names as the list loader and adds
        // arg:only_available_in_editor. Its result goes to applySmileysEditor, while the first
        // loader's result goes to applySmileys.
        Bundle bundle2 = null;
        if (getLoaderManager().getLoader(R.id.loader_query_smileys_editor) == null) {
            bundle2 = new Bundle(2);
            bundle2.putStringArray("arg:sizes", new String[]{"__smiley_16dp", "__smiley_18dp", "__smiley_24dp"});
            bundle2.putBoolean("arg:only_available_in_editor", true);
        }
        getLoaderManager().initLoader(R.id.loader_query_smileys_editor, bundle2, loaderCallbacks2);

        setAdapter(adapter);

        // There are three outcomes. A logged-in user with inbox access loads messages at once. A
        // logged-in user without access asks the user loader for fresh flags, which
        // handleUserResult then acts on. A logged-out user gets the not-logged-in empty state.
        if (userLoggedIn) {
            if (canAccessInbox) {
                loadMessages();
            } else {
                Bundle bundle3 = new Bundle(1);
                bundle3.putBoolean("arg:logged_in_user", true);
                getLoaderManager().restartLoader(R.id.loader_get_user, bundle3, loaderCallbacks2);
            }
        } else {
            emptyView.setType(EmptyView.Type.NOT_LOGGED_IN);
        }
    }

    /**
     * Reacts only to the request code checked below when it comes back with RESULT_OK. Every other
     * result only reaches super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 49749 && resultCode == Activity.RESULT_OK) {
            userLoggedIn = true;
            // Permissions are read again. If the lookup fails, userLoggedIn stays true but both
            // capabilities drop to false, and the cannot-send state is shown.
            try {
                Context context = getContext();
                canAccessInbox = AppProviders.canAccessInbox(context);
                canMessage = AppProviders.canMessage(context);
            } catch (AccountUtils.NoAuthAccountFoundException e1) {
                canMessage = false;
                canAccessInbox = false;
            }
            if (canAccessInbox) {
                emptyView.setType(EmptyView.Type.LOADING);
                loadMessages();
            } else {
                emptyView.setType(EmptyView.Type.CANNOT_SEND_MESSAGES);
            }
            // Invalidated so the options menu is rebuilt with the new login state.
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Always inflates the unsent-message menu and its title; neither the clicked view nor the menu
     * info is checked.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        Activity activity = getActivity();
        activity.getMenuInflater().inflate(R.menu.fragment_conversation_context_menu_unsent_message, menu);
        menu.setHeaderTitle(R.string.bottom_sheet_context_menu_title_message_not_sent);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu info is cast to ItemContextInfo, and its itemId serves as the buffer id of the
        // unsent message for both actions below.
        ItemContextInfo contextInfo = (ItemContextInfo) item.getMenuInfo();
        switch (item.getItemId()) {
            case R.id.menu_delete_unsent_message: {
                long bufferId = contextInfo.itemId;
                LoaderManager loaderManager = getLoaderManager();
                Loader<?> loader = loaderManager.getLoader(R.id.loader_delete_buffer_message);
                // If a delete loader for this id already exists, no new delete starts, but the
                // item still counts as handled.
                if (loader == null) {
                    Bundle args = new Bundle();
                    args.putLong("arg:buffer_id", bufferId);
                    loaderManager.restartLoader(R.id.loader_delete_buffer_message, args, loaderCallbacks2);
                }
                return true;
            }
            case R.id.menu_retry_send_message: {
                long bufferId = contextInfo.itemId;
                LoaderManager loaderManager = getLoaderManager();
                Loader<?> loader = loaderManager.getLoader(R.id.loader_post_message_again);
                if (loader == null) {
                    // The retry carries the current formId. That id is renewed only by a status 1,
                    // 2 or 4 result, so a retry after a failed post reuses the post's form id.
                    Bundle args = CommonHelpers.createBundleWithLong(5, "arg:buffer_id", bufferId);
                    args.putString("arg:username", username);
                    args.putString("arg:form_id", formId);
                    args.putLong("arg:recipient_id", recipientId);
                    args.putSerializable("arg:ocular_context", getOcularContext());

                    loaderManager.restartLoader(R.id.loader_post_message_again, args, loaderCallbacks2);
                }
                return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Writes the same keys that the restore branch of onCreate reads, one for one.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(STATE_DO_FIRST_REQUEST, doFirstRequest);
        outState.putBoolean(STATE_USER_LOGGED_IN, userLoggedIn);
        outState.putBoolean(STATE_CAN_ACCESS_INBOX, canAccessInbox);
        outState.putBoolean(STATE_CAN_MESSAGE, canMessage);
        outState.putBoolean(STATE_IS_POSTING_MESSAGE, isPostingMessage);
        outState.putLong(STATE_CONVERSATION_ID, conversationId);
        outState.putLong(STATE_RECIPIENT_ID, recipientId);
        outState.putString(STATE_USERNAME, username);

        outState.putBoolean(STATE_INSERT_CONVERSATION, insertConversation);
        outState.putString(STATE_FORM_ID, formId);
    }

    @Override
    public void onDestroyView() {
        // The layout listener is removed while the root view still exists. The helper's view
        // references are nulled before super, so the helper keeps no views after the view is
        // destroyed.
        RichContentHelper<ConversationFragment> helper = this.richContentHelper;
        if (helper.fragment.getView() != null) {
            helper.fragment.getView().removeOnLayoutChangeListener(helper);
        }
        helper.smileysParent = null;
        helper.editText = null;
        helper.smileysContainer = null;
        super.onDestroyView();
    }
    //</editor-fold>

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.fragment_conversation_context_menu_message, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the platform that the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_copy: {
                // Copies adapter.getCurrentRichContent() as plain text with no label. If no
                // clipboard service is returned, nothing is copied and no snackbar appears.
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    String content = adapter.getCurrentRichContent();
                    ClipData clip = ClipData.newPlainText(null, content);
                    clipboard.setPrimaryClip(clip);

                    AppHelpers.showSnackbar(getActivity(), Snackbar.LENGTH_SHORT, R.string.snackbar_message_copied);
                }
                break;
            }
            case R.id.menu_information: {
                ConversationAdapter conversationAdapter = adapter;

                // 1 when the selected message was sent by the connected user
                int connectedUser;
                // Each of the three fields moves the adapter cursor to selectedPosition
                // separately. If the cursor is null or the move fails, connectedUser stays 0, the
                // date is empty and sender is null.
                Cursor cursor = conversationAdapter.cursor;
                if (cursor != null && cursor.moveToPosition(conversationAdapter.selectedPosition)) {
                    Cursor current = conversationAdapter.cursor;
                    connectedUser = 1 == current.getInt(current.getColumnIndex("messages_sender_connected_user")) ? 1 : 0;
                } else {
                    connectedUser = 0;
                }

                // The adapter's shared builder is cleared before the sent time is formatted into
                // it. Without setLength(0), text left from earlier use would come before the date.
                conversationAdapter.builder.setLength(0);
                cursor = conversationAdapter.cursor;
                if (cursor != null && cursor.moveToPosition(conversationAdapter.selectedPosition)) {
                    Cursor current = conversationAdapter.cursor;
                    conversationAdapter.formatter.format(conversationAdapter.builder,
                            current.getLong(current.getColumnIndex("messages_sent")));
                }
                String date = conversationAdapter.builder.toString();

                // sender stays null when the row cannot be read, and it is used only in the
                // received-message text.
                String sender = null;
                cursor = conversationAdapter.cursor;
                if (cursor != null && cursor.moveToPosition(conversationAdapter.selectedPosition)) {
                    Cursor current = conversationAdapter.cursor;
                    sender = current.getString(current.getColumnIndex("users_sender_username"));
                }

                // For a message the user sent, only the date fills the sent text. For any other
                // message, both the date and the sender fill the received text.
                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.dialog_text_title_information)
                        .setMessage(connectedUser == 1 ?
                                getString(R.string.dialog_text_message_information_sent, date) :
                                getString(R.string.dialog_text_message_information_receive, date, sender))
                        .create();
                dialog.show();
                break;
            }
            case R.id.menu_share: {
                // Shares the same text as the copy action through a plain-text ACTION_SEND intent
                // that is started directly, without a chooser.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");

                String content = adapter.getCurrentRichContent();
                shareIntent.putExtra(Intent.EXTRA_TEXT, content);

                startActivity(shareIntent);
                break;
            }
        }
        // Every item, handled or not, ends the mode. This leads to onDestroyActionMode, which
        // clears the selection.
        mode.finish();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Passing -1 for both values clears the adapter's selected message.
        actionMode = null;
        adapter.selectMessage(-1L, -1);
    }

    /**
     * Builds only the local messages query and passes other ids to super. args is non-null here,
     * because loadMessages passes null only when the loader already exists, and initLoader then
     * reuses that loader without calling this method.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_query_messages: {
                if (args.containsKey("arg:conversation_id")) {
                    long conversationId = args.getLong("arg:conversation_id");
                    // The id filter also records the id on the loader.
                    MessagesLoader messagesLoader = new MessagesLoader(getContext(), "messages_conversation_id = ?",
                            new String[]{String.valueOf(conversationId)});
                    messagesLoader.conversationId = conversationId;
                    return messagesLoader;
                } else {
                    String username = args.getString("arg:username");
                    // The username filter matches rows whose sender, recipient or conversation
                    // name equals the username, so the same value fills all three selection
                    // arguments.
                    return new MessagesLoader(getContext(),
                            "users_sender_username = ? OR users_recipient_username = ? OR messages_conversation_name = ?",
                            new String[]{username, username, username});
                }
            }
        }
        return super.onCreateLoader(id, args);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case R.id.loader_query_messages: {
                // cursorCount is read before the swap, so the later check can tell whether exactly
                // one row was added.
                MessagesLoader messagesLoader = (MessagesLoader) loader;
                int cursorCount = adapter.getCursorCount();
                boolean usable = (cursor != null);
                if (usable) {
                    // The loader's canReply flag decides the compose bar. It is either enabled
                    // with the send button and the post hint, or disabled with no send button, a
                    // cleared input, a cannot-reply hint and a tinted lock icon.
                    if (messagesLoader.canReply) {
                        richContentHelper.smileyButton.setVisibility(View.VISIBLE);
                        postMessageContainer.setEnabled(true);
                        submitButton.setVisibility(View.VISIBLE);
                        messageInput.setHint(R.string.conversation_hint_post_message);
                        messageInput.setHintTextColor(getContext().getColor(R.color.conversation_hint_post_message));
                        messageInput.setCompoundDrawables(null, null, null, null);
                    } else {
                        richContentHelper.smileyButton.setVisibility(View.GONE);
                        postMessageContainer.setEnabled(false);
                        submitButton.setVisibility(View.GONE);
                        messageInput.setText(null);
                        messageInput.setHint(R.string.conversation_hint_cannot_reply);
                        Context context = getContext();
                        messageInput.setHintTextColor(context.getColor(R.color.conversation_post_message_disabled));
                        DestinationIntents.setCompoundDrawablesWithTint(context, messageInput,
                                R.drawable.ic_lock, 0,
                                0, 0,
                                R.color.conversation_post_message_disabled, true);
                    }

                    // If no username is known, the first row names the other party: the recipient
                    // when the user sent that row, otherwise the sender. That name also becomes
                    // the activity title.
                    if (TextUtils.isEmpty(username) && cursor.moveToFirst()) {
                        boolean sent = 1 == cursor.getInt(cursor.getColumnIndex("messages_sender_connected_user"));
                        username = cursor.getString(cursor.getColumnIndex(sent ?
                                "users_recipient_username" : "users_sender_username"));
                        getActivity().setTitle(username);
                    }
                }
                adapter.swapCursor(cursor);
                restorePendingPosition();
                // A count that grows by exactly one, for example from 10 to 11 after a send,
                // scrolls to the first item. A jump from 10 to 30 after a page loads leaves the
                // scroll position alone.
                if (cursorCount + 1 == adapter.getCursorCount()) {
                    scrollToFirst(true);
                }

                if (usable) {
                    int count = cursor.getCount();
                    if (count > 0) {
                        // Each missing value is taken from the first row and set only while it is
                        // still unknown, so later cursors never overwrite it. The username
                        // fallback reads the recipient column and runs only if the block above
                        // left username empty.
                        if (conversationId == -1 && cursor.moveToFirst()) {
                            conversationId = cursor.getLong(cursor.getColumnIndex("messages_conversation_id"));
                        }
                    }
                    if (count > 0) {
                        if (TextUtils.isEmpty(username) && cursor.moveToFirst()) {
                            username = cursor.getString(cursor.getColumnIndex("users_recipient_username"));
                        }
                    }
                    if (count > 0) {
                        if (recipientId == -1 && cursor.moveToFirst()) {
                            recipientId = cursor.getLong(cursor.getColumnIndex("messages_recipient"));
                        }
                    }
                    // The first usable cursor triggers one remote refresh, even if it is empty.
                    // Later empty cursors show the EMPTY_NONE state instead.
                    if (doFirstRequest) {
                        doFirstRequest = false;
                        onRefreshRequested();
                    } else if (count == 0) {
                        emptyView.setType(EmptyView.Type.EMPTY_NONE);
                    }
                }
                // The messages loader is fully handled here and is never passed to super.
                return;
            }
        }
        super.onLoadFinished(loader, cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case R.id.loader_query_messages: {
                // Nothing is swapped out of the adapter for the messages loader, and super is
                // skipped for this id.
                return;
            }
        }
        super.onLoaderReset(loader);
    }

    /**
     * Returns an array of length size + 9 with this class's nine task loader ids after the first
     * size slots. For example, size 2 gives length 11 with these ids at indices 2 to 10, while
     * indices below size stay zero here.
     */
    @Override
    public int[] getLoaderIds2(int size) {
        int[] ids = new int[size + 9];
        ids[size] = R.id.loader_get_user;
        ids[size + 1] = R.id.loader_query_smileys;
        ids[size + 2] = R.id.loader_query_smileys_editor;
        ids[size + 3] = R.id.loader_get_messages_latest;
        ids[size + 4] = R.id.loader_get_messages_previous;
        ids[size + 5] = R.id.loader_post_message;
        ids[size + 6] = R.id.loader_post_message_again;
        ids[size + 7] = R.id.loader_delete_buffer_message;
        ids[size + 8] = R.id.loader_delete_conversation;
        return ids;
    }

    /**
     * Maps each task loader id to its task. Latest and previous messages share
     * ConversationOpenTask and differ only in their args, since the previous-page request adds
     * arg:after.
     */
    @Override
    public app.tasks.runner.Loader createLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_get_user: {
                return new UserLoader(getContext(), args);
            }
            case R.id.loader_query_smileys: {
                return new SmileyLoader(getContext(), args);
            }
            case R.id.loader_query_smileys_editor: {
                return new SmileyLoader(getContext(), args);
            }
            case R.id.loader_get_messages_latest:
            case R.id.loader_get_messages_previous: {
                return new ConversationOpenTask(getContext(), args);
            }
            case R.id.loader_post_message: {
                // The input is cleared as the send task is created. messageInput can be null here
                // when no view is bound, hence the check.
                if (messageInput != null) {
                    messageInput.setText(null);
                }
                return new MessageSendTask(getContext(), args);
            }
            case R.id.loader_post_message_again: {
                return new ConversationTask2(getContext(), args);
            }
            case R.id.loader_delete_buffer_message: {
                return new BufferDeleteTask(getContext(), args);
            }
            case R.id.loader_delete_conversation: {
                return new ConversationTask(getContext(), args);
            }
        }

        return super.createLoader(id, args);
    }

    /**
     * Sends each task result to its handler by loader id; unknown ids go to super.
     */
    @Override
    public void onLoadFinishedWithData(int id, app.tasks.runner.Loader loader, int status, Bundle result) {
        switch (id) {
            case R.id.loader_get_user: {
                handleUserResult(status, result);
                break;
            }
            case R.id.loader_query_smileys: {
                applySmileys((SmileyLoader) loader, status);
                break;
            }
            case R.id.loader_query_smileys_editor: {
                applySmileysEditor((SmileyLoader) loader, status);
                break;
            }
            case R.id.loader_get_messages_latest: {
                handleLatestMessagesResult(status, result);
                break;
            }
            case R.id.loader_get_messages_previous: {
                handlePreviousMessagesResult(status, result);
                break;
            }
            case R.id.loader_post_message: {
                handlePostMessageResult(status, result);
                break;
            }
            case R.id.loader_post_message_again: {
                handleRetrySendResult(status, result);
                break;
            }
            case R.id.loader_delete_buffer_message: {
                handleDeleteBufferResult(status, result);
                break;
            }
            case R.id.loader_delete_conversation: {
                handleDeleteConversationResult(status, result);
                break;
            }
            default: {
                super.onLoadFinishedWithData(id, loader, status, result);
                break;
            }
        }
    }

    /**
     * Only the two send loaders clear the posting flag on reset, so a reset that arrives without a
     * result still unlocks the input. The listed ids need no cleanup, and any other id goes to
     * super.
     */
    @Override
    public void onLoaderResetWithData(int id, app.tasks.runner.Loader loader) {
        switch (id) {
            case R.id.loader_post_message: {
                onPostMessageFinished();
                break;
            }
            case R.id.loader_delete_buffer_message:
            case R.id.loader_get_messages_latest:
            case R.id.loader_get_messages_previous:
            case R.id.loader_query_smileys:
            case R.id.loader_query_smileys_editor:
            case R.id.loader_delete_conversation:
            case R.id.loader_get_user: {
                break;
            }
            case R.id.loader_post_message_again: {
                resetPostingState();
                break;
            }
            default: {
                super.onLoaderResetWithData(id, loader);
                break;
            }
        }
    }

    @Override
    public JsonContext.Builder getTrackingParams() {
        // Builds the tracking context with screen_name set to private_message_conversation.
        return CommonHelpers.createRequestHeader("screen_name", "private_message_conversation");
    }

    @Override
    public EmptyView.Type getCurrentEmptyType() {
        return EmptyView.Type.EMPTY_NONE;
    }

    @Override
    public EmptyView.Type getDefaultEmptyType() {
        return EmptyView.Type.INTERNAL_ERROR;
    }

    /**
     * Besides setting up the empty view's button, this shows the compose bar only in the
     * EMPTY_NONE state, so any loading, error or login state hides it.
     */
    @Override
    public void onTypeChanged(EmptyView container, EmptyView.Type type) {
        AppProviders.setupEmptyViewButton(this, type);
        postMessageContainer.setVisibility(type == EmptyView.Type.EMPTY_NONE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void reloadContent() {
        super.reloadContent();
        // After super reloads, the compose bar is hidden whenever the empty view is not in the
        // EMPTY_NONE state.
        if (emptyView.getType() != EmptyView.Type.EMPTY_NONE) {
            postMessageContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRecyclerView() {
        super.showRecyclerView();
        // The compose bar is shown together with the list.
        postMessageContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefreshRequested() {
        // Requests the newest messages, by conversation id when one is known and otherwise by
        // username, and marks them read. restartLoader replaces any fetch already running, and the
        // result goes to handleLatestMessagesResult.
        Bundle args = new Bundle(3);
        if (conversationId > -1) {
            args.putLong("arg:conversation_id", conversationId);
        } else {
            args.putString("arg:username", username);
        }
        args.putBoolean("arg:mark_as_read", true);
        args.putBoolean("arg:insert_conversation", insertConversation);

        getLoaderManager().restartLoader(R.id.loader_get_messages_latest, args, loaderCallbacks2);
    }

    @Override
    public void onLoadMore(RecyclerView recyclerView) {
        // Uses the messages_sent value of the adapter's last row as arg:after. A page is requested
        // only when that value is positive; zero or a negative value requests nothing.
        long after = adapter.getLastLongValue("messages_sent");
        if (after > 0) {
            Bundle args = new Bundle(3);
            if (conversationId > -1) {
                args.putLong("arg:conversation_id", conversationId);
            } else {
                args.putString("arg:username", username);
            }
            args.putBoolean("arg:mark_as_read", true);
            args.putLong("arg:after", after);

            getLoaderManager().restartLoader(R.id.loader_get_messages_previous, args, loaderCallbacks2);

            // The tail is set to type 0 while the page loads. handlePreviousMessagesResult later
            // sets it to 2 for statuses 1, 2 and 61478, or to 1 for 4 and the listed error
            // statuses.
            adapter.setTailType(0);
        }
    }

    /**
     * Picks the id or username filter from conversationId at the moment the loader is first
     * created. To switch filters later, the loader must be destroyed first, as
     * handleLatestMessagesResult and handlePostMessageResult do before calling this again.
     */
    public final void loadMessages() {
        Bundle args = null;

        LoaderManager loaderManager = getLoaderManager();
        Loader<?> loader = loaderManager.getLoader(R.id.loader_query_messages);
        if (loader == null) {
            args = new Bundle(1);
            if (conversationId > -1) {
                args.putLong("arg:conversation_id", conversationId);
            } else {
                args.putString("arg:username", username);
            }
        }
        loaderManager.initLoader(R.id.loader_query_messages, args, this);
    }


    //<editor-fold desc="Conversation">
    public final void destroyMessagesLoader() {
        getLoaderManager().destroyLoader(R.id.loader_query_messages);
    }

    public final void resetPostingState() {
        isPostingMessage = false;
        updateSubmitState();
    }

    /**
     * The input is enabled only when no send is running and the compose bar is enabled, which
     * onLoadFinished sets from canReply. Submit also needs non-blank text, so input of only spaces
     * keeps it disabled.
     */
    public final void updateSubmitState() {
        messageInput.setEnabled(!isPostingMessage && postMessageContainer.isEnabled());
        submitButton.setEnabled(!isPostingMessage && !TextUtils.isEmpty(messageInput.getText().toString().trim()));
    }

    public final void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * Statuses 61478, 2 and 1 are handled here, and every other status goes to ErrorHandler. 61478
     * shows the list only if canMessage is set, otherwise the cannot-send state. 2 always shows
     * the list. 1 shows nothing by itself.
     */
    public final void handleLatestMessagesResult(int status, Bundle result) {
        switch (status) {
            case 61478: {
                if (result.containsKey("arg:recipient_id")) {
                    recipientId = result.getLong("arg:recipient_id");
                }
                if (canMessage) {
                    showRecyclerView();
                } else {
                    emptyView.setType(EmptyView.Type.CANNOT_SEND_MESSAGES);
                }
                break;
            }
            case 2: {
                if (result.containsKey("arg:recipient_id")) {
                    recipientId = result.getLong("arg:recipient_id");
                }
                showRecyclerView();
                break;
            }
            case 1: {
                if (result.containsKey("arg:recipient_id")) {
                    recipientId = result.getLong("arg:recipient_id");
                }
                // Only an unknown conversation is updated. If the result names an id, the username
                // query is replaced by an id query; otherwise the id stays -1 and the username
                // query continues.
                if (conversationId == -1) {
                    conversationId = result.getLong("arg:conversation_id", -1);
                    if (conversationId > -1) {
                        destroyMessagesLoader();
                        loadMessages();
                    }
                }
                break;
            }
            default: {
                ErrorHandler.handleError(this, status, result, getOcularContext());
                break;
            }
        }
    }

    /**
     * Statuses 1, 2 and 61478 set tail type 2. Status 4 sets type 1 without a message. The listed
     * error statuses set type 1 and report. Any other status leaves the type 0 that onLoadMore
     * set.
     */
    public final void handlePreviousMessagesResult(int status, Bundle result) {
        switch (status) {
            case 1:
            case 2:
            case 61478: {
                adapter.setTailType(2);
                break;
            }
            case 4: {
                adapter.setTailType(1);
                break;
            }
            case 0:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 61534:
            case 61535: {
                adapter.setTailType(1);
                ErrorHandler.handleError(getActivity(), status, result, getOcularContext());
                break;
            }
        }
    }

    /**
     * On status 1 the returned flags replace the current ones, with missing keys read as false,
     * and messages either load or the cannot-send state appears. Other statuses are reported and
     * the empty view is left unchanged.
     */
    public final void handleUserResult(int status, Bundle result) {
        switch (status) {
            case 1: {
                canAccessInbox = result.getBoolean("arg:can_access_inbox", false);
                canMessage = result.getBoolean("arg:can_messages", false);
                if (canAccessInbox) {
                    loadMessages();
                } else {
                    emptyView.setType(EmptyView.Type.CANNOT_SEND_MESSAGES);
                }
                break;
            }
            default: {
                ErrorHandler.handleError(getActivity(), status, result, getOcularContext());
            }
        }
    }

    /**
     * On status 1 both message binders get the loaded provider and every row is redrawn. The
     * result is dropped when no adapter exists yet, and other statuses keep the adapter's default
     * provider.
     */
    public final void applySmileys(SmileyLoader smileyLoader, int status) {
        switch (status) {
            case 1: {
                ConversationAdapter conversationAdapter = adapter;
                if (conversationAdapter != null) {
                    SmileyProvider smileyManager = smileyLoader.smileyResult;
                    conversationAdapter.ownMessageBinder.smileyProvider = smileyManager;
                    conversationAdapter.otherMessageBinder.smileyProvider = smileyManager;
                    conversationAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * Replaces the editor's provider. If the panel is bound it updates at once; otherwise
     * onViewCreated picks up helper.smileyManager when it binds the panel.
     */
    public final void applySmileysEditor(SmileyLoader smileyLoader, int status) {
        switch (status) {
            case 1: {
                RichContentHelper<ConversationFragment> helper = this.richContentHelper;
                SmileyProvider smileyManager = smileyLoader.smileyResult;
                helper.smileyManager = smileyManager;
                SmileysContainerView smileysContainer = helper.smileysContainer;
                if (smileysContainer != null) {
                    smileysContainer.setSmileyManager(smileyManager);
                    helper.smileysContainer.invalidate();
                }
                break;
            }
        }
    }

    public final void onPostMessageFinished() {
        isPostingMessage = false;
        updateSubmitState();
    }

    /**
     * On status 1, a conversation id not known before is taken from the result and the messages
     * query restarts by id. Statuses 1, 2 and 4 renew formId. The listed silent statuses keep
     * formId and report nothing, while all others go to ErrorHandler. In every case the posting
     * flag is cleared afterwards.
     */
    public final void handlePostMessageResult(int status, Bundle result) {
        switch (status) {
            case 1: {
                if (conversationId == -1) {
                    conversationId = result.getLong("arg:conversation_id", -1);
                    destroyMessagesLoader();
                    loadMessages();
                }
                formId = AppProviders.newFormId();
                break;
            }
            case 2:
            case 4: {
                formId = AppProviders.newFormId();
                break;
            }
            case 61451:
            case 61455:
            case 61477:
            case 61479:
            case 61480:
            case 61488:
            case 61527:
            case 61534: {
                break;
            }
            default: {
                ErrorHandler.handleError(getActivity(), status, result, getOcularContext());
                break;
            }
        }
        isPostingMessage = false;
        updateSubmitState();
    }

    /**
     * Works like the post handler, except that a newly learned conversation id is only stored and
     * the messages query is not restarted.
     */
    public final void handleRetrySendResult(int status, Bundle result) {
        switch (status) {
            case 1: {
                if (conversationId == -1) {
                    conversationId = result.getLong("arg:conversation_id", -1);
                }
                formId = AppProviders.newFormId();
                break;
            }
            case 2: // Fall through
            case 4: {
                formId = AppProviders.newFormId();
                break;
            }
            default: {
                ErrorHandler.handleError(getActivity(), status, result, getOcularContext());
                break;
            }
        }
        isPostingMessage = false;
        updateSubmitState();
    }

    /**
     * The posting flag is cleared and the submit state is refreshed whatever the status. Any
     * status other than 1 is reported.
     */
    public final void handleDeleteBufferResult(int status, Bundle result) {
        isPostingMessage = false;
        updateSubmitState();
        if (status != 1) {
            ErrorHandler.handleError(getActivity(), status, result, getOcularContext());
        }
    }

    /**
     * Statuses 1 and 2 close the screen with a result code for the caller. The listed error
     * statuses show an auto-dismissing popover at the top of the content view, with the result's
     * message or a generic fallback. Other statuses do nothing. requireActivity throws if the
     * fragment is detached.
     */
    public final void handleDeleteConversationResult(int status, Bundle result) {
        switch (status) {
            case 1:
            case 2: {
                Activity activity = requireActivity();
                activity.setResult(61454);
                activity.finish();
                break;
            }
            case 0:
            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 61534:
            case 61535: {
                ViewGroup container = (ViewGroup) requireActivity().findViewById(android.R.id.content);
                if (container != null) {
                    Context context = requireContext();
                    String errorMessage = ErrorHandler.getErrorMessage(result);
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = getString(R.string.snackbar_error_unknown);
                    }

                    AutoDismissPopover popOver = new AutoDismissPopover(LayoutInflater.from(context),
                            AnimationUtils.loadAnimation(context, R.anim.popover_slide_in_top),
                            AnimationUtils.loadAnimation(context, R.anim.popover_slide_out_top));

                    popOver.createAutoDismissPopoverWithText(container,
                            R.drawable.ic_error,
                            getString(R.string.popover_error),
                            errorMessage,
                            context.getColor(R.color.popover_error),
                            Gravity.TOP);
                }
                break;
            }
        }
    }
    //</editor-fold>

    @Override
    public void onSectionChanged(RecyclerView recyclerView, int spanCount, int spanIndex) {

    }

    /**
     * Starts the action mode only once, and later long clicks just move the selection. The
     * selection is keyed by the holder's timestamp and its adapter position.
     */
    public void onMessageLongClick(MessageTextHolder holder) {
        if (actionMode == null) {
            actionMode = getActivity().startActionMode(this);
        }
        adapter.selectMessage(holder.timestamp, holder.getAdapterPosition());
    }

    @Override
    public void onItemClick(View view, TextViewHolder holder) {
    }

    /**
     * Only type 1 is accepted, and it starts the conversation delete; any other type throws. The
     * loading state is shown first, even when a delete loader already exists and no new delete
     * starts.
     */
    @Override
    public void onConfirmed(int type, String value) {
        switch (type) {
            case 1: {
                emptyView.setType(EmptyView.Type.LOADING);
                LoaderManager loaderManager = getLoaderManager();
                Loader<?> loader = loaderManager.getLoader(R.id.loader_delete_conversation);
                if (loader == null) {
                    Bundle args = new Bundle(1);
                    args.putLong("arg:conversation_id", conversationId);
                    loaderManager.restartLoader(R.id.loader_delete_conversation, args, loaderCallbacks2);
                }
                break;
            }
            default: {
                throw new IllegalArgumentException(CommonHelpers.concatInt("Invalid ConfirmationDialogFragment type: ", type));
            }
        }
    }
}
