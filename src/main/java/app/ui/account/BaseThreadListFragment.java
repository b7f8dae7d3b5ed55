package app.ui.account;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.widget.EmptyView;
import com.tippingcanoe.mydealz.R;

import app.account.prefs.AppPreferences;
import app.presentation.activity.ThreadTitleActivity;
import app.data.cursor.UriCursorLoader;
import app.deals.thread.list.BaseCursorAdapter;
import f.a.g.a.h.a.groups.CommentPositionTask;
import app.ixdetix.ContentUris;
import app.ixdetix.ErrorHandler;
import app.ixdetix.thread.ThreadInfoProvider;
import app.sync.action.CommentsSync;
import app.sync.action.ThreadCommentsSync;
import app.sync.task.CommentTask;
import app.sync.task.ThreadStatusTask;
import app.threads.ThreadListHelpers;
import startup.task.base.ChainedTask;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.ShareCompat;

import com.pelnono.apps.android.api.content.RichContentKey;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.activity.AdditionalInfoLikersActivity;
import com.pelnono.apps.android.app.activity.CommentLikersActivity;
import com.pelnono.apps.android.app.activity.PostCommentActivity;
import com.pelnono.apps.android.app.activity.ReportCommentActivity;
import com.pelnono.apps.android.app.activity.ThreadGroupsActivity;
import com.pelnono.apps.android.app.activity.UserProfileActivity;

import app.deeplink.DestinationRecord;
import app.feed.model.JsonContext;
import app.ixdetix.DestinationIntents;
import app.sync.action.CommentLikeTask;
import app.sync.action.KeywordAddSync;
import app.sync.action.ThreadLikeSyncable;
import app.sync.action.ThreadSubscriptionSyncable;
import app.sync.action.UserFollowSync;
import app.ui.contextmenu.ItemContextInfo;
import app.ui.sheets.ContextMenuSheet;
import app.ui.viewholders.AdditionalInfoViewHolder;
import app.ui.viewholders.CommentHolder;
import app.ui.viewholders.DefaultCardViewHolder;
import app.ui.viewholders.EventViewHolder;
import app.ui.viewholders.FallbackViewHolder;
import app.ui.viewholders.KeywordTagHolder;
import app.ui.viewholders.MultiPurposeCardHolder;
import app.ui.viewholders.NewKeywordHolder;
import app.ui.viewholders.TextViewHolder;
import app.ui.viewholders.ThreadGroupHolderBase;
import app.ui.viewholders.ThreadViewHolderBase;
import app.ui.viewholders.TimestampViewHolderBase;
import app.ui.viewholders.ViewHolderWithHelper;

/**
 * The list of a thread page: the thread (ContentUris.threadsFullUri, with the columns of
 * getProjection) with its updates (ContentUris.updatesRichContentUri) above its comments and their gaps
 * (ContentUris.commentGapsAllUri). Opening the page checks
 * the thread on the server (ThreadStatusTask) and fetches its comments (CommentsSync), or finds the
 * comment it was opened for (CommentPositionTask) and scrolls to it; the cursors follow the database
 * as those write into it.
 */
public abstract class BaseThreadListFragment extends InboxListFragment<BaseCursorAdapter> implements ThreadInfoProvider {

    /** The thread's comment list ("list0"), where CommentPostTask also puts a posted comment. */
    public static final long COMMENT_LIST_ID = 0L;

    /** The type the page was opened for (1 deal, 2 voucher, 3 discussion, 4 feedback). */
    public long threadType = -1L;
    /** -1 when no comment is to be shown. */
    public long goToCommentId = -1L;
    public boolean goToBottom = false;
    /** Known once the thread row has loaded. */
    public boolean canSaveThread = false;

    @Override
    public long getThreadId() {
        return threadId;
    }

    @Override
    public long getThreadTypeId() {
        return threadType;
    }

    public abstract String[] getProjection();

    public abstract BaseCursorAdapter createAdapter();

    /** Opens the editor of this thread (its post screen, given the thread id). */
    public abstract void openPostThreadScreen();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            threadType = arguments.getLong("arg:thread_type_id", -1L);
            goToCommentId = arguments.getLong("arg:go_to_comment", -1L);
            goToBottom = arguments.getBoolean("arg:go_to_bottom", false);
        }
        // The comments come in whole from their fetch: no paging, no sections.
        loadMoreEnabled = false;
        sectionsEnabled = false;
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_thread, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = createAdapter();
        setAdapter(adapter);
        LoaderManager loaderManager = getLoaderManager();
        loaderManager.initLoader(R.id.loader_query_thread, null, this);
        loaderManager.initLoader(R.id.loader_query_comments, null, this);
        loaderManager.initLoader(R.id.loader_query_updates, null, this);
        loaderManager.initLoader(R.id.loader_query_top_comments, null, this);
        loaderManager.initLoader(R.id.loader_query_additional_info, null, this);
        loaderManager.initLoader(R.id.loader_query_events, null, this);
        if (savedInstanceState == null) {
            requestThread();
        }
    }

    /** The thread's status is checked and its comments fetched again. */
    public final void requestThread() {
        Bundle args = new Bundle(2);
        args.putLong("arg:thread_id", threadId);
        args.putLong("arg:thread_type_id", threadType);
        getLoaderManager().restartLoader(R.id.loader_get_thread, args, loaderCallbacks5);
        getLoaderManager().restartLoader(R.id.loader_get_top_comments, new Bundle(args), loaderCallbacks5);
        if (goToCommentId > -1L) {
            // Finds the comment to show, fetching the comments around it when it is not stored.
            Bundle positionArgs = new Bundle(3);
            positionArgs.putLong("arg:thread_id", threadId);
            positionArgs.putLong("arg:comment_id", goToCommentId);
            positionArgs.putLong("arg:comment_list", COMMENT_LIST_ID);
            getLoaderManager().restartLoader(R.id.loader_get_comment_position, positionArgs, loaderCallbacks5);
        } else {
            reloadComments(5);
        }
    }

    @Override
    public void reloadComments(int fetchMode) {
        Bundle args = new Bundle(3);
        args.putLong("arg:thread_id", threadId);
        args.putInt("arg:fetch_mode", fetchMode);
        args.putLong("arg:comment_id", goToCommentId);
        getLoaderManager().restartLoader(R.id.loader_get_comments, args, loaderCallbacks5);
    }

    @Override
    public boolean handleErrorStatus(int status) {
        // The thread is of another type than this page shows: the empty view offers to open it
        // on its own page (AppProviders.setupEmptyViewButton).
        EmptyView.Type type;
        switch (status) {
            case 20480:
                type = EmptyView.Type.EXPECTED_THREAD_TYPE_DEAL;
                break;
            case 20481:
                type = EmptyView.Type.EXPECTED_THREAD_TYPE_DISCUSSION;
                break;
            case 20482:
                type = EmptyView.Type.EXPECTED_THREAD_TYPE_FEEDBACK;
                break;
            case 20484:
                type = EmptyView.Type.EXPECTED_THREAD_TYPE_VOUCHER;
                break;
            default:
                type = EmptyView.Type.EXPECTED_THREAD_TYPE_UNKNOWN;
                break;
        }
        emptyView.setType(type);
        emptyView.setVisibility(View.VISIBLE);
        getActivity().supportInvalidateOptionsMenu();
        return false;
    }

    @Override
    public void loadThread(long threadId, long threadTypeId, String utm, long goToCommentId, boolean goToBottom) {
        this.threadId = threadId;
        this.threadType = threadTypeId;
        this.openOptions = utm;
        this.goToCommentId = goToCommentId;
        this.goToBottom = goToBottom;
        LoaderManager loaderManager = getLoaderManager();
        loaderManager.restartLoader(R.id.loader_query_thread, null, this);
        loaderManager.restartLoader(R.id.loader_query_comments, null, this);
        loaderManager.restartLoader(R.id.loader_query_updates, null, this);
        loaderManager.restartLoader(R.id.loader_query_top_comments, null, this);
        loaderManager.restartLoader(R.id.loader_query_additional_info, null, this);
        loaderManager.restartLoader(R.id.loader_query_events, null, this);
        reloadContent();
        requestThread();
    }

    /** Pull to refresh fetches the thread and its comments again. */
    @Override
    public void onRefresh() {
        requestThread();
    }

    @Override
    public void onRefreshRequested() {
        super.onRefreshRequested();
        requestThread();
    }

    @Override
    public void reloadContent() {
        super.reloadContent();
        emptyView.setType(EmptyView.Type.LOADING);
    }

    /** Shows the refresh indicator until the thread row loads again (onCursorLoaded stops it). */
    public void setSaving(boolean saving) {
        refreshLayout.setRefreshing(saving);
    }

    /** Called with the thread row in place (moved to the first row). */
    public void onCursorLoaded(Cursor cursor) {
        canSaveThread = threadId > -1L;
        // The discussion and feedback screens show the thread's title above the list.
        if (getActivity() instanceof ThreadTitleActivity) {
            ThreadTitleActivity activity = (ThreadTitleActivity) getActivity();
            activity.setTitleText(new SpannableStringBuilder(cursor.getString(cursor.getColumnIndex("threads_title"))));
            activity.setTitleExpired(1 == cursor.getInt(cursor.getColumnIndex("threads_expired")));
        }
        stopRefreshing();
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public int[] getLoaderIds4(int count) {
        int[] ids = super.getLoaderIds4(count + 6);
        ids[count] = R.id.loader_get_thread;
        ids[count + 1] = R.id.loader_get_comments;
        ids[count + 2] = R.id.loader_get_comment_position;
        ids[count + 3] = R.id.loader_post_thread_action;
        ids[count + 4] = R.id.loader_delete_comment;
        ids[count + 5] = R.id.loader_get_top_comments;
        return ids;
    }

    @Override
    public app.tasks.runner.Loader createLoader(int id, Bundle args) {
        if (id == R.id.loader_get_thread) {
            return new ThreadStatusTask(requireContext(), args);
        } else if (id == R.id.loader_get_comments) {
            return new CommentsTask(requireContext(), args);
        } else if (id == R.id.loader_get_comment_position) {
            return new CommentPositionTask(requireContext(), args);
        } else if (id == R.id.loader_post_thread_action && pendingAction != null) {
            return new ActionTask(requireContext(), args, pendingAction);
        } else if (id == R.id.loader_delete_comment) {
            return new CommentTask(requireContext(), args);
        } else if (id == R.id.loader_get_top_comments) {
            return new TopCommentsTask(requireContext(), args);
        }
        return super.createLoader(id, args);
    }

    @Override
    public void onLoadFinishedWithData(int id, app.tasks.runner.Loader loader, int status, Bundle result) {
        if (id == R.id.loader_get_thread) {
            handleThreadStatus(status, result);
        } else if (id == R.id.loader_get_comments) {
            // Comments that failed to load leave the thread on screen with a snackbar.
            if (status != 1 && status != 2) {
                ErrorHandler.handleError(this, status, result, true);
            }
        } else if (id == R.id.loader_delete_comment) {
            // A deleted comment leaves the comments table, so its row goes from the list.
            if (status != 1 && status != 2) {
                ErrorHandler.handleError(this, status, result, true);
            }
        } else if (id == R.id.loader_post_thread_action) {
            pendingAction = null;
            if (status != 1 && status != 2) {
                ErrorHandler.handleError(this, status, result, true);
            }
        } else if (id == R.id.loader_get_comment_position) {
            if (status == 1) {
                goToCommentId = -1L;
                scrollToPosition(adapter.adjustItemCount(result.getInt("arg:position")), false);
            } else {
                // The comment is gone: the latest comments show instead.
                goToCommentId = -1L;
                reloadComments(5);
            }
        } else if (id != R.id.loader_get_top_comments) {
            // The top comments show through their cursor once stored; without them the page shows none.
            super.onLoadFinishedWithData(id, loader, status, result);
        }
    }

    @Override
    public void onLoaderResetWithData(int id, app.tasks.runner.Loader loader) {
        if (id != R.id.loader_get_thread && id != R.id.loader_get_comments && id != R.id.loader_get_comment_position
                && id != R.id.loader_post_thread_action && id != R.id.loader_delete_comment && id != R.id.loader_get_top_comments) {
            super.onLoaderResetWithData(id, loader);
        }
    }

    /**
     * 1: the cursors show the thread. 27135: the thread moved to a new id, which is loaded.
     * 20480 to 20484: the thread is of another type. Any other status shows its error.
     */
    public final void handleThreadStatus(int status, Bundle result) {
        stopRefreshing();
        switch (status) {
            case 1:
                break;
            case 27135:
                loadThread(result.getLong("arg:thread_id", threadId), threadType, openOptions, goToCommentId, goToBottom);
                break;
            case 20480:
            case 20481:
            case 20482:
            case 20483:
            case 20484:
                handleErrorStatus(status);
                break;
            default:
                ErrorHandler.handleError(this, status, result, true);
                break;
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] selectionArgs = {String.valueOf(threadId)};
        if (id == R.id.loader_query_thread) {
            return new UriCursorLoader(requireContext(), ContentUris.threadsFullUri, getProjection(), "threads_id = ?", selectionArgs, null);
        } else if (id == R.id.loader_query_comments) {
            String[] listArgs = {ThreadListHelpers.buildListKey(null, COMMENT_LIST_ID), String.valueOf(threadId)};
            // The comments (union_type 1) with the gaps between them (union_type 2), a gap above the comments it stands for.
            return new UriCursorLoader(requireContext(), ContentUris.commentGapsAllUri, new String[] {"*"}, "comment_lists_list_id = ? AND comment_lists_thread_id = ?", listArgs, "union_posted ASC, union_type DESC");
        } else if (id == R.id.loader_query_updates) {
            // The thread's updates with their rich content, the newest first.
            return new UriCursorLoader(requireContext(), ContentUris.updatesRichContentUri, new String[] {"*"}, "updates_thread_id = ?", selectionArgs, "updates_created DESC");
        } else if (id == R.id.loader_query_top_comments) {
            // The thread's top comments ("list1", ThreadCommentsSync), the most liked first.
            String[] listArgs = {ThreadListHelpers.listKey(1L), String.valueOf(threadId)};
            return new UriCursorLoader(requireContext(), ContentUris.commentListsCommentsUri, new String[] {"*"}, "comment_lists_list_id = ? AND comment_lists_thread_id = ?", listArgs, "comments_likes DESC");
        } else if (id == R.id.loader_query_additional_info) {
            // The additional infos the thread came with (ThreadParser), the oldest first.
            return new UriCursorLoader(requireContext(), ContentUris.additionalInfoUsersUri, new String[] {"*"}, "additional_info_thread_id = ?", selectionArgs, "additional_info_created ASC");
        } else if (id == R.id.loader_query_events) {
            // The events the thread came with (ThreadParser), each shown as a row that opens its destination.
            return new UriCursorLoader(requireContext(), ContentUris.threadEventsEventsUri, new String[] {"*"}, "thread_events_thread_id = ?", selectionArgs, null);
        }
        return super.onCreateLoader(id, args);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        int id = loader.getId();
        if (id == R.id.loader_query_thread) {
            // The adapter reads the thread row where the cursor stands: it gets the cursor on its row, or none.
            boolean hasThread = cursor != null && cursor.moveToFirst();
            adapter.threadCursor = hasThread ? cursor : null;
            // The description row shows the thread's rich content once it is stored, a placeholder until then.
            adapter.descriptionLoaded = hasThread && !cursor.isNull(cursor.getColumnIndex("rich_content_content"));
            adapter.updateSectionOffsets();
            adapter.notifyDataSetChanged();
            if (hasThread) {
                showRecyclerView();
                onCursorLoaded(cursor);
            }
        } else if (id == R.id.loader_query_updates || id == R.id.loader_query_top_comments) {
            if (id == R.id.loader_query_updates) adapter.updateCursor = cursor; else adapter.topCommentCursor = cursor;
            adapter.updateSectionOffsets();
            adapter.notifyDataSetChanged();
        } else if (id == R.id.loader_query_additional_info || id == R.id.loader_query_events) {
            if (id == R.id.loader_query_events) adapter.eventBannerCursor = cursor; else adapter.additionalInfoCursor = cursor;
            adapter.updateSectionOffsets();
            adapter.notifyDataSetChanged();
        } else if (id == R.id.loader_query_comments) {
            adapter.swapCursor(cursor);
            adapter.updateSectionOffsets();
            if (goToBottom && cursor != null && cursor.getCount() > 0) {
                goToBottom = false;
                scrollToLast(false);
            }
        } else {
            super.onLoadFinished(loader, cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        int id = loader.getId();
        if (id == R.id.loader_query_thread) {
            adapter.threadCursor = null;
        } else if (id == R.id.loader_query_comments) {
            adapter.swapCursor(null);
        } else if (id == R.id.loader_query_updates) {
            adapter.updateCursor = null;
        } else if (id == R.id.loader_query_top_comments) {
            adapter.topCommentCursor = null;
        } else if (id == R.id.loader_query_additional_info) {
            adapter.additionalInfoCursor = null;
        } else if (id == R.id.loader_query_events) {
            adapter.eventBannerCursor = null;
        } else {
            super.onLoaderReset(loader);
        }
    }

    @Override
    public void onLoadMore(RecyclerView view) {
        // Not called: loadMoreEnabled is off.
    }

    @Override
    public void onSectionChanged(RecyclerView view, int currentSectionIndex, int firstIndexOfSection) {
        // Not called: sectionsEnabled is off.
    }

    // region Row clicks: every row binder of the page hands its clicks to the page's fragment.

    /** The comments' tail row (its end or its retry): the comments are fetched again. */
    public void onItemClick(View view, TextViewHolder holder) {
        reloadComments(2);
    }

    /** A gap between fetched comments: fetching the comments again fills it. */
    public void onRowClick(View view, TimestampViewHolderBase holder) {
        reloadComments(2);
    }

    public void onRowLongClick(View view, TimestampViewHolderBase holder) {
        reloadComments(2);
    }

    /** A row's time: the comments are fetched again, so that their times and counts are current. */
    public void onTimestampClick(View view, TimestampViewHolderBase holder) {
        reloadComments(2);
    }

    /** The description failed to load: the thread is asked for again. */
    public void onDescriptionRetryClick(View view) {
        requestThread();
    }

    /** A suggestion card opens its destination. */
    public void onAction(ViewHolderWithHelper holder) {
        openDestination(holder.helper, "thread_suggestions");
    }

    /** An event row opens its destination. */
    public void onEventClick(View view, EventViewHolder holder) {
        openDestination(holder.helper, "thread_event");
    }

    /** The button of the poster's user type banner opens its destination. */
    public void onRightmostButtonClick(View view, DestinationRecord destination) {
        openDestination(destination, "user_type_banner");
    }

    /** The groups count opens the thread's groups. */
    public void onItemClick(View view, ThreadGroupHolderBase holder) {
        Intent intent = new Intent(requireActivity(), ThreadGroupsActivity.class);
        intent.putExtra("com.tippingcanoe.mydealz.extra:thread_id", threadId);
        intent.putExtra("com.tippingcanoe.mydealz.extra:thread_type_id", threadType);
        startActivity(intent);
    }

    /** A thread update row: the update is answered in the comment editor. */
    public void onItemClick(View view, FallbackViewHolder holder) {
        openCommentEditor(-1L);
    }

    // Header of the thread: holder.lastCommentId holds the poster's users_id and holder.subscribed
    // whether the user follows the poster (ThreadListBinder.bind).

    public void onAvatarClick(View view, ThreadViewHolderBase holder) {
        openUserProfile(holder.lastCommentId);
    }

    /** Follows the poster, or stops following (UserFollowSync follows when its flag is true). */
    public void onFollowClick(View view, ThreadViewHolderBase holder) {
        runAction(new UserFollowSync(requireContext(), holder.lastCommentId, !holder.subscribed));
    }

    public void onShareClick(View view, ThreadViewHolderBase holder) {
        shareThread();
    }

    public void onLastPageClick(View view, ThreadViewHolderBase holder) {
        goToBottom = true;
        reloadComments(2);
        scrollToLast(true);
    }

    public void onSubscribeClick(View view, ThreadViewHolderBase holder) {
        Cursor thread = adapter.threadCursor;
        if (thread != null && thread.moveToFirst()) {
            boolean subscribed = 1 == thread.getInt(thread.getColumnIndex("thread_metadata_subscribed"));
            runAction(new ThreadSubscriptionSyncable(requireContext(), threadId, !subscribed));
        }
    }

    // Comments (CommentHolder: commentId, userId, isLiked). The row's views call: the avatar
    // onCommentClick, the like count onReportClick, the like onVoteClick or onLikeClick, the quote
    // onQuoteClick and the overflow onOverflowClick.

    /** The poster's avatar: the poster's profile. */
    public void onCommentClick(View view, CommentHolder holder) {
        openUserProfile(holder.userId);
    }

    public void onReplyClick(View view, CommentHolder holder) {
        openCommentEditor(holder.commentId);
    }

    public void onQuoteClick(View view, CommentHolder holder) {
        openQuoteEditor(holder);
    }

    public void onVoteClick(View view, CommentHolder holder) {
        likeComment(holder);
    }

    public void onLikeClick(View view, CommentHolder holder) {
        likeComment(holder);
    }

    public void onShareClick(View view, CommentHolder holder) {
        shareThread();
    }

    /** The comment's like count (ItemClickListener2): the users who liked it. */
    public void onReportClick(View view, CommentHolder holder) {
        Intent intent = new Intent(requireActivity(), CommentLikersActivity.class);
        intent.putExtra("com.tippingcanoe.mydealz.extra:comment_id", holder.commentId);
        startActivity(intent);
    }

    /** The comment's menu: the poster's profile. */
    public void onMoreClick(View view, CommentHolder holder) {
        openUserProfile(holder.userId);
    }

    /** The comment's overflow: its menu, with the comment's place in the comment cursor. */
    public void onOverflowClick(View view, CommentHolder holder) {
        ContextMenuSheet.showForComment(getChildFragmentManager(), holder.getBindingAdapterPosition() - adapter.commentsStart,
                holder.commentId, holder.ignored, holder.showsContent);
    }

    /** A comment's menu: one's own comment (comments_editable) is edited or deleted, another's reported. */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        Cursor comments = adapter.cursor;
        boolean editable = comments != null && comments.moveToPosition(((ItemContextInfo) menuInfo).position)
                && 1 == comments.getInt(comments.getColumnIndex("comments_editable"));
        requireActivity().getMenuInflater().inflate(R.menu.fragment_thread_context_menu_comment, menu);
        menu.setHeaderTitle(R.string.bottom_sheet_context_menu_title_comment);
        menu.findItem(R.id.menu_edit).setVisible(editable);
        menu.findItem(R.id.menu_delete).setVisible(editable);
        menu.findItem(R.id.menu_report).setVisible(!editable);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        long commentId = ((ItemContextInfo) item.getMenuInfo()).itemId;
        int id = item.getItemId();
        if (id == R.id.menu_edit) {
            // The comment editor on the comment's content (action 3, the comment's rich content key).
            RichContentKey key = new RichContentKey();
            key.objectId = commentId;
            key.objectType = 3;
            Intent intent = new Intent(requireActivity(), PostCommentActivity.class);
            intent.putExtra("com.tippingcanoe.mydealz.extra:action", 3);
            intent.putExtra("com.tippingcanoe.mydealz.extra:thread_id", threadId);
            intent.putExtra("com.tippingcanoe.mydealz.extra:type_thread_id", threadType);
            intent.putExtra("com.tippingcanoe.mydealz.extra:rich_content_key", key);
            requireActivity().startActivityForResult(intent, 22136);
        } else if (id == R.id.menu_delete) {
            Bundle args = new Bundle(2);
            args.putLong("arg:thread_id", threadId);
            args.putLong("arg:comment_id", commentId);
            getLoaderManager().restartLoader(R.id.loader_delete_comment, args, loaderCallbacks5);
        } else if (id == R.id.menu_report) {
            Intent intent = new Intent(requireActivity(), ReportCommentActivity.class);
            intent.putExtra("com.tippingcanoe.mydealz.extra:thread_id", threadId);
            intent.putExtra("com.tippingcanoe.mydealz.extra:thread_type_id", threadType);
            intent.putExtra("com.tippingcanoe.mydealz.extra:comment_id", commentId);
            startActivity(intent);
        } else {
            return super.onContextItemSelected(item);
        }
        return true;
    }

    // Additional infos of a thread: the poster's avatar (left), like or unlike (middle), the likers (the like count, right),
    // and the poster's menu.

    public void onActionLeft(View view, AdditionalInfoViewHolder holder) {
        openUserProfile(holder.userId);
    }

    public void onActionMiddle(View view, AdditionalInfoViewHolder holder) {
        runAction(new ThreadLikeSyncable(requireContext(), threadId, holder.userId, holder.additionalInfoId, !holder.liked));
    }

    public void onActionRight(View view, AdditionalInfoViewHolder holder) {
        Intent intent = new Intent(requireActivity(), AdditionalInfoLikersActivity.class);
        intent.putExtra("com.tippingcanoe.mydealz.extra:thread_info_id", threadId);
        intent.putExtra("com.tippingcanoe.mydealz.extra:additional_info_id", holder.additionalInfoId);
        startActivity(intent);
    }

    public void onActionOverflow(View view, AdditionalInfoViewHolder holder) {
        openUserProfile(holder.userId);
    }

    // Keywords of the thread.

    /** A keyword the user follows opens its alert (hash, label, temperature, instant email). */
    public void onKeywordClick(View view, DefaultCardViewHolder holder) {
        com.pelnono.apps.android.app.activity.EditKeywordActivity.start(this, holder.detail, holder.label, holder.count, holder.selected);
    }

    /** A keyword suggested for the thread becomes an alert (hash, label, temperature, instant email of its row). */
    public void onKeywordClick(View view, KeywordTagHolder holder) {
        runAction(new KeywordAddSync(requireContext(), holder.detail, holder.label, holder.count, holder.selected, getTrackingParams().build()));
    }

    /** The keyword card's button opens the keyword alerts. */
    public void onPrimaryClick(View view, MultiPurposeCardHolder holder) {
        startActivity(new Intent(requireActivity(), com.pelnono.apps.android.app.activity.KeywordsActivity.class));
    }

    /** A new keyword alert. */
    public void onSecondaryClick(View view, NewKeywordHolder holder) {
        startActivity(new Intent(requireActivity(), com.pelnono.apps.android.app.activity.EditKeywordActivity.class));
    }

    // endregion

    public final void likeComment(CommentHolder holder) {
        runAction(new CommentLikeTask(requireContext(), threadId, holder.commentId, !holder.isLiked, getTrackingParams().build()));
    }

    /** The comment editor of this thread; commentId is the comment answered, -1 for none. */
    public final void openCommentEditor(long commentId) {
        Intent intent = new Intent(requireActivity(), PostCommentActivity.class);
        intent.putExtra("com.tippingcanoe.mydealz.extra:action", 0);
        intent.putExtra("com.tippingcanoe.mydealz.extra:thread_id", threadId);
        intent.putExtra("com.tippingcanoe.mydealz.extra:type_thread_id", threadType);
        intent.putExtra("com.tippingcanoe.mydealz.extra:comment_id", commentId);
        requireActivity().startActivityForResult(intent, 22136);
    }

    /** The comment editor quoting a comment (action 2): the comment's content under its poster's name. */
    public final void openQuoteEditor(CommentHolder holder) {
        RichContentKey key = new RichContentKey();
        key.objectId = holder.commentId;
        key.objectType = 3;
        Intent intent = new Intent(requireActivity(), PostCommentActivity.class);
        intent.putExtra("com.tippingcanoe.mydealz.extra:action", 2);
        intent.putExtra("com.tippingcanoe.mydealz.extra:thread_id", threadId);
        intent.putExtra("com.tippingcanoe.mydealz.extra:type_thread_id", threadType);
        intent.putExtra("com.tippingcanoe.mydealz.extra:rich_content_key", key);
        intent.putExtra("com.tippingcanoe.mydealz.extra:quote_username", holder.userName.getText().toString());
        requireActivity().startActivityForResult(intent, 22136);
    }

    public final void openUserProfile(long userId) {
        if (userId < 0L) {
            return;
        }
        Intent intent = new Intent(requireActivity(), UserProfileActivity.class);
        intent.putExtra("com.tippingcanoe.mydealz.extra:user_id", userId);
        intent.putExtra("com.tippingcanoe.mydealz.extra:tab", 0);
        startActivity(intent);
    }

    /** Shares the thread's link (threads_shareable_link of the thread row) as text. */
    public final void shareThread() {
        Cursor thread = adapter.threadCursor;
        if (thread == null || !thread.moveToFirst()) {
            return;
        }
        String link = thread.getString(thread.getColumnIndex("threads_shareable_link"));
        String title = thread.getString(thread.getColumnIndex("threads_title"));
        Activity activity = requireActivity();
        Intent intent = new ShareCompat.IntentBuilder(activity).setType("text/plain").setText(link).setSubject(title).getIntent();
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_with)));
    }

    /** Opens a destination the way the rest of the app does, tagged with where it was tapped. */
    public final void openDestination(DestinationRecord record, String source) {
        JsonContext.Builder params = getTrackingParams();
        params.put("destination_source", source);
        params.putOptional("thread_list_utm", record.utmThreadList);
        params.putOptional("referrer_utm", record.utmReferrer);
        DestinationIntents.startDestinationActivity(requireActivity(), params.build(), false, true, record.canonicalUrl,
                record.destinationType, record.tab, record.section, record.fieldType, record.fieldName,
                record.groupId, record.groupName, record.merchantId, record.eventId, record.query,
                record.threadId, record.commentId, record.additionalInfoId, record.updateId, record.userId,
                record.username, record.threadType, record.contentHash, record.url, record.bririniaCampaignId,
                record.bririniaCampaignUrl, record.recipient, record.subject, record.body,
                record.appendDebugInfo, record.utmThreadList, record.utmReferrer,
                record.explorationDefinition, record.preFilledFields);
    }

    /** The action waiting for its task (one at a time: a new tap replaces it). */
    public Syncable pendingAction;

    /** Sends an action of the page to the server; the cursors show its result once it is stored. */
    public final void runAction(Syncable action) {
        pendingAction = action;
        getLoaderManager().restartLoader(R.id.loader_post_thread_action, new Bundle(1), loaderCallbacks5);
    }

    /** Runs the page's pending action (a like, a follow, a subscription) with the app's session. */
    public static class ActionTask extends app.tasks.runner.Loader {
        public final Syncable action;

        public ActionTask(Context context, Bundle bundle, Syncable action) {
            super(context, bundle);
            this.action = action;
        }

        @Override
        public Object loadInBackground() {
            ChainedTask chainedTask = new ChainedTask(context, bundle);
            chainedTask.tasks.add(action);
            bundle.putInt("arg:status", chainedTask.run());
            return bundle;
        }
    }

    /** Fetches the thread's top comments into their list (ThreadCommentsSync). */
    public static class TopCommentsTask extends app.tasks.runner.Loader {
        public TopCommentsTask(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        public Object loadInBackground() {
            ChainedTask chainedTask = new ChainedTask(context, bundle);
            chainedTask.tasks.add(new ThreadCommentsSync(context, bundle.getLong("arg:thread_id", -1L)));
            bundle.putInt("arg:status", chainedTask.run());
            return bundle;
        }
    }

    /** Fetches the thread's comments into its comment list (CommentsSync, one fetch mode). */
    public static class CommentsTask extends app.tasks.runner.Loader {
        public long threadId = -1L;
        public int fetchMode = 5;
        public long commentId = -1L;

        public CommentsTask(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        public void readArguments(Bundle arguments) {
            threadId = arguments.getLong("arg:thread_id", -1L);
            fetchMode = arguments.getInt("arg:fetch_mode", 5);
            commentId = arguments.getLong("arg:comment_id", -1L);
        }

        @Override
        public Object loadInBackground() {
            CommentsSync commentsSync = new CommentsSync(context, new AppPreferences(context), COMMENT_LIST_ID, threadId, fetchMode, 0L, 0L, commentId, 0L, 0L, 0L);
            ChainedTask chainedTask = new ChainedTask(context, bundle);
            chainedTask.tasks.add(commentsSync);
            bundle.putInt("arg:status", chainedTask.run());
            return bundle;
        }
    }
}
