/*
 * Lists the updates of one thread from a local content provider query, ordered with top updates
 * first and then newest, and also runs a network loader that fetches updates for the thread.
 * onViewCreated builds the TagListAdapter, which shares queryBuilder with the fragment;
 * onActivityCreated then starts the cursor loader and a smiley loader whose result replaces the
 * adapter's default smiley provider. The first delivered cursor triggers one network request, and
 * later ones come from visibility changes and the refresh menu item. The context menu offers copy,
 * and for logged-in users on rows flagged 1, edit and delete.
 */
package app.ui.account;

import com.bumptech.glide.Glide;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.pelnono.apps.android.api.content.RichContentKey;
import com.pelnono.apps.android.app.activity.PostThreadUpdateActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.tippingcanoe.mydealz.R;

import app.feed.model.JsonContext;
import app.di.AppProviders;
import app.data.cursor.UriCursorLoader;
import app.ui.contextmenu.ItemContextInfo;
import app.api.context.DefaultSmileyProvider;
import f.a.g.a.h.a.loaders.SmileyLoader;
import app.sync.task.DeleteThreadUpdateLoader;
import app.sync.task.ThreadUpdatesLoader;
import app.content.editor.LoaderBaseListFragment;
import app.ixdetix.AppHelpers;
import com.app.apps.android.uri.ContentUris;
import app.ixdetix.ErrorHandler;
import app.deals.thread.list.TagListAdapter;
import app.deals.thread.list.FallbackViewHolder;
import app.deals.thread.list.ThreadUpdateHolder;
import app.ui.sheets.ContextMenuSheet;

public class ThreadUpdatesFragment extends LoaderBaseListFragment
    implements TagListAdapter.TagListCallbacks {
  /**
   * Read from the arguments in onCreate; -1 stands for no id passed.
   */
  public long threadId = -1L;
  public long threadTypeId = -1L;

  /**
   * True until the first cursor arrives; showUpdates then clears it and makes the one automatic
   * network request. Saved state carries it, so a restored fragment whose flag was cleared skips
   * that request.
   */
  public boolean firstRequestDone = true;
  /**
   * Refreshed from the login state on each onResume and read when the context menu is built.
   */
  public boolean canEdit = false;
  /**
   * Shared with the adapter and cleared before each use; onCreateLoader needs it to exist, which
   * holds because onActivityCreated runs after onViewCreated.
   */
  public StringBuilder queryBuilder;

  @Override public EmptyView.Type getEmptyViewType() {
    return EmptyView.Type.EMPTY_THREAD_UPDATES;
  }

  @Override public JsonContext.Builder getTrackingParams() {
    JsonContext.Builder params = new JsonContext.Builder();
    params.put("screen_name", "thread_updates");
    return params;
  }

  @Override
  public int[] getRequestLoaderIds(int baseId) {
    // The three ids fill the last three slots; for baseId 2 the array has length 5 with the ids at
    // indexes 2, 3 and 4.
    int[] newArray = new int[baseId + 3];
    newArray[baseId] = R.id.loader_get_thread_updates;
    newArray[baseId + 1] = R.id.loader_query_smileys;
    newArray[baseId + 2] = R.id.loader_delete_thread_update;
    return newArray;
  }

  @Override
  public void onRequestLoadFinished(int loaderId, final app.request.loader.base.Loader loader, int resultCode,
      Bundle bundle) {
    if (loaderId == R.id.loader_get_thread_updates) {
      ThreadUpdatesLoader updatesLoader = (ThreadUpdatesLoader) loader;
      handleThreadUpdatesResult(resultCode, bundle);
    } else if (loaderId == R.id.loader_query_smileys) {
      applySmileys((SmileyLoader) loader, resultCode);
    } else if (loaderId == R.id.loader_delete_thread_update) {
      DeleteThreadUpdateLoader deleteLoader = (DeleteThreadUpdateLoader) loader;
      handleDeleteResult(resultCode, bundle);
    } else {
      super.onRequestLoadFinished(loaderId, loader, resultCode, bundle);
    }
  }

  @Override
  public void onRequestLoaderReset(int loaderId, app.request.loader.base.Loader loader) {
    if (loaderId == R.id.loader_get_thread_updates) {
      // nothing
    } else if (loaderId == R.id.loader_query_smileys) {
      // nothing
    } else if (loaderId == R.id.loader_delete_thread_update) {
      // nothing
    } else {
      super.onRequestLoaderReset(loaderId, loader);
    }
  }

  @Override
  public app.request.loader.base.Loader createRequestLoader(int loaderId, Bundle bundle) {
    if (loaderId == R.id.loader_get_thread_updates) {
      return new ThreadUpdatesLoader(getContext(), bundle);
    }
    if (loaderId == R.id.loader_query_smileys) {
      return new SmileyLoader(getContext(), bundle);
    }
    if (loaderId == R.id.loader_delete_thread_update) {
      return new DeleteThreadUpdateLoader(getContext(), bundle);
    }
    return super.createRequestLoader(loaderId, bundle);
  }

  public final void requestUpdates() {
    Bundle bundle = new Bundle(1);
    bundle.putLong("arg:thread_id", threadId);
    getLoaderManager().initLoader(R.id.loader_get_thread_updates, bundle, requestLoaderCallbacks);
  }

  public final void handleDeleteResult(final int resultCode, final Bundle bundle) {
    // Codes 1, 2 and 4 finish silently; every other code goes to ErrorHandler with the activity as
    // target.
    switch (resultCode) {
      default:
        ErrorHandler.handleError(getActivity(), resultCode, bundle, getOcularContext());
        break;

      case 1:
      case 2:
      case 4:
        // nothing
    }
  }

  public final void handleThreadUpdatesResult(final int resultCode, final Bundle bundle) {
    // The loading indicator is hidden for every result code, before deciding whether to report it.
    hideLoadingIndicator();
    switch (resultCode) {
      case 0:
      case 61510:
      case 3:
      case 4:
      case 5:
      case 6:
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
        // The listed codes are reported with the fragment as target; any other code is ignored.
        ErrorHandler.handleError(this, resultCode, bundle, getOcularContext());
        break;

      default:
        // ignore
        break;
    }
  }

  public final void applySmileys(SmileyLoader requestLoader, int resultCode) {
    switch (resultCode) {
      case 1:
        // Only code 1 installs the loaded smileys in place of the adapter's DefaultSmileyProvider;
        // notifying the observers rebinds rows so shown text picks them up.
        TagListAdapter adapter = (TagListAdapter) this.adapter;
        adapter.spannableDelegate.smileyProvider = requestLoader.smileyResult;
        adapter.dataObservable.notifyChanged();
        break;
      default:
        // ignore
    }
  }

  @Override
  public Loader<Cursor> onCreateLoader(int loaderId, Bundle bundle) {
    // Only the thread updates query is built here; other ids go to the superclass.
    if (loaderId != R.id.loader_query_updates) {
      return super.onCreateLoader(loaderId, bundle);
    }

    // The bundle comes from onActivityCreated; a missing id falls back to -1.
    long threadId = bundle.getLong("arg:thread_id", -1L);

    final String[] projection = {
        "updates_id",
        "rich_content_object_id",
        "rich_content_object_type",
        "rich_content_content",
        "rich_content_tags_info",
        "updates_created",
        "updates_top_update",
        "updates_can_edit",
    };

    // The shared builder is cleared before each string; the selection becomes updates_thread_id =
    // ? AND updates_status = ?.
    queryBuilder.setLength(0);
    String selection = queryBuilder.append("updates_thread_id").append(" = ? AND ")
        .append("updates_status").append(" = ?").toString();
    queryBuilder.setLength(0);
    // Top updates sort first, and within each group the newest come first.
    String sortOrder = queryBuilder.append("updates_top_update").append(" DESC, ")
        .append("updates_created").append(" DESC").toString();
    // The arguments bind in order, so for thread 42 the query matches rows with updates_thread_id
    // 42 and updates_status active.
    return new UriCursorLoader(getContext(), ContentUris.THREAD_UPDATES, projection, selection,
        new String[]{
            String.valueOf(threadId), "active"
        }, sortOrder);
  }

  @Override
  public void onItemClicked(final View view, final FallbackViewHolder holder) {
    // Every clicked item is cast to ThreadUpdateHolder and opens the context menu sheet for its
    // content key and item id.
    showRichContent((ThreadUpdateHolder) holder);
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
    if (loader.getId() != R.id.loader_query_updates) {
      super.F(loader, cursor);
      return;
    }

    UriCursorLoader cursorLoader = (UriCursorLoader) loader;
    showUpdates(cursor);
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
    if (loader.getId() != R.id.loader_query_updates) {
      super.J0(loader);
    }
  }

  /**
   * The first cursor, even an empty one, starts the network request instead of showing the empty
   * state; later null or empty cursors show the empty thread updates view.
   */
  public final void showUpdates(final Cursor cursor) {
    ((TagListAdapter) adapter).swapCursor(cursor);
    updateViews();
    if (firstRequestDone) {
      firstRequestDone = false;
      requestUpdates();
    } else if (cursor == null || cursor.getCount() == 0) {
      emptyView.setType(EmptyView.Type.EMPTY_THREAD_UPDATES);
    }
  }

  @Override public void onRecyclerAttached(RecyclerView recyclerView) {}
  @Override
  public void onVisibleRangeChanged(RecyclerView recyclerView, int firstVisible, int lastVisible) {
  }

  public void showRichContent(final ThreadUpdateHolder holder) {
    ContextMenuSheet.showForItem(getChildFragmentManager(), holder.getContentKey(), holder.itemId);
  }

  @Override public void onVisibilityChanged(final boolean visible) {
    super.onVisibilityChanged(visible);
    // Updates are requested on every visibility change, whether the fragment becomes shown or
    // hidden.
    requestUpdates();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    if (savedInstanceState != null) {
      // The default true means a bundle without the key still makes the automatic request.
      firstRequestDone = savedInstanceState.getBoolean("state:first_request_done", true);
    }

    LoaderManager loaderManager = getLoaderManager();

    Loader queryUpdatesLoader = loaderManager.getLoader(R.id.loader_query_updates);
    Bundle args = null;
    // The thread id bundle is built only when no loader exists yet; an existing loader is reused
    // by initLoader, which then ignores the arguments.
    if (queryUpdatesLoader == null) {
      args = new Bundle(1);
      args.putLong("arg:thread_id", threadId);
    }
    loaderManager.initLoader(R.id.loader_query_updates, args, this);

    Loader smileyLoader = getLoaderManager().getLoader(R.id.loader_query_smileys);
    args = null;
    if (smileyLoader == null) {
      args = new Bundle(1);
      // The smiley loader is asked for a single size key.
      args.putStringArray("arg:sizes", new String[] { "__smiley_16dp" });
    }
    getLoaderManager().initLoader(R.id.loader_query_smileys, args, requestLoaderCallbacks);
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    loadMoreEnabled = false;
    refreshEnabled = false;

    Bundle arguments = getArguments();

    // Both ids come from the arguments bundle; a missing key falls back to -1.
    threadId = arguments.getLong("arg:thread_id", -1L);
    threadTypeId = arguments.getLong("arg:thread_type_id", -1L);

    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(
      final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_thread_updates, container, false);
  }

  @Override
  public void onCreateContextMenu(
      final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
    if (menuInfo == null) {
      return;
    }
    final ItemContextInfo itemInfo = (ItemContextInfo) menuInfo;
    MenuInflater inflater = getActivity().getMenuInflater();
    inflater.inflate(R.menu.fragment_thread_context_menu_thread_update, menu);
    menu.setHeaderTitle(R.string.bottom_sheet_context_menu_title_update);

    // Edit and delete need a logged-in user, which is refreshed in onResume, and a row flag of 1.
    // A null cursor or an unreachable row hides both.
    if (canEdit) {
      Cursor cursor = ((TagListAdapter) adapter).cursor;
      boolean b = cursor != null && cursor.moveToPosition(itemInfo.position)
          ? cursor.getInt(cursor.getColumnIndex("updates_can_edit")) == 1 : false;
      menu.findItem(R.id.menu_edit).setVisible(b);
      menu.findItem(R.id.menu_delete).setVisible(b);
    } else {
      menu.findItem(R.id.menu_edit).setVisible(false);
      menu.findItem(R.id.menu_delete).setVisible(false);
    }
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    if (item != null) {
      ItemContextInfo menuInfo = (ItemContextInfo) item.getMenuInfo();
      int id = item.getItemId();
      if (id == R.id.menu_copy) {
        TagListAdapter adapter = (TagListAdapter) this.adapter;
        String content = null;
        // The copied text is the rich_content_content column of the row at the menu position; an
        // unreachable row or empty text copies nothing but the selection is still consumed.
        if (adapter.cursor.moveToPosition(menuInfo.position)) {
          content = adapter.cursor.getString(adapter.cursor.getColumnIndex("rich_content_content"));
        }
        if (!TextUtils.isEmpty(content)) {
          ClipboardManager clipboard =
              (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
          if (clipboard != null) {
            ClipData clip = ClipData.newPlainText(
                getString(R.string.thread_clipboard_label_copied), content);
            clipboard.setPrimaryClip(clip);
            AppHelpers.showSnackbar(getActivity(), Snackbar.LENGTH_SHORT,
                R.string.snackbar_content_copied);
          }
        }

        return true;
      } else if (id == R.id.menu_delete) {
        TagListAdapter adapter = (TagListAdapter) this.adapter;
        // The delete request carries both the thread id and the id of the update at the menu
        // position.
        long updateId = adapter.getUpdateId(menuInfo.position);
        Bundle bundle = new Bundle(2);
        bundle.putLong("arg:thread_id", threadId);
        bundle.putLong("arg:thread_update_id", updateId);
        getLoaderManager().initLoader(R.id.loader_delete_thread_update, bundle, requestLoaderCallbacks);
        return true;
      } else if (id == R.id.menu_edit) {
        TagListAdapter adapter = (TagListAdapter) this.adapter;
        RichContentKey key = null;
        // If the cursor is missing or the row cannot be reached, the edit screen starts with a
        // null key.
        if (adapter.cursor != null && adapter.cursor.moveToPosition(menuInfo.position)) {
          key = new RichContentKey(adapter.cursor);
        }
        PostThreadUpdateActivity.startActivity(this, key, threadId, threadTypeId);
        return true;
      }
    }
    return super.onContextItemSelected(item);
  }

  @Override public void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("state:first_request_done", firstRequestDone);
  }

  @Override public void onResume() {
    super.onResume();
    // Checked on each resume so the edit and delete items follow the current login state.
    canEdit = AppProviders.isLoggedIn(getContext());
  }

  @Override
  public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
    inflater.inflate(R.menu.fragment_thread_updates, menu);
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    if (item.getItemId() == R.id.menu_refresh) {
      requestUpdates();
      // The refresh spinner is switched on here alongside the request.
      swipeRefreshLayout.setRefreshing(true);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The builder is created before the adapter so both hold the same instance; the adapter starts
    // with a null cursor until the query loader delivers one.
    queryBuilder = new StringBuilder();
    adapter = new TagListAdapter(getContext(), null,
        this, new DefaultSmileyProvider(), Glide.with(this), queryBuilder);
    setAdapter((TagListAdapter) adapter);
  }
}
