/*
 * Shows a context menu as a bottom sheet for a list item or a comment. The static factories refuse
 * to show it once the fragment state is saved; otherwise they pack position, id and, for comments,
 * two flags into the arguments. When the activity is created, the sheet builds a menu adapter,
 * builds the context info from those arguments and creates a menu. It then lets the parent
 * fragment and the activity fill that menu and hands the visible items to the adapter. A tapped
 * row's MenuItem goes to the parent fragment's onContextItemSelected, and the sheet then closes.
 */
package app.ui.sheets;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.api.exception.FragmentManagerStateSavedException;

import app.di.AppProviders;
import app.ui.bottomsheet.menu.BottomSheetMenuAdapter;
import app.ui.contextmenu.HeaderContextMenu;
import app.ui.contextmenu.ItemContextInfo;
import app.ui.contextmenu.ItemContextInfoWithFlag;
import app.ui.sheets.base.AdapterSheetBase;

public class ContextMenuSheet
        extends AdapterSheetBase
{
    public static final int DEFAULT_GROUP = 0;


    /**
     * Returns null when the state is saved, so callers must handle a missing sheet; otherwise it
     * returns the sheet it has already shown.
     */
    public static ContextMenuSheet showForItem(
            FragmentManager fragmentManager,
            int position, long itemId)
    {
        if(fragmentManager.isStateSaved())
        {
            // The sheet can't be shown once the state is saved.
            AppProviders.logException(new FragmentManagerStateSavedException());
            return null;
        }

        ContextMenuSheet cms = new ContextMenuSheet();
        Bundle bundle = new Bundle(2);
        bundle.putInt("arg:position", position);
        bundle.putLong("arg:itemId", itemId);
        cms.setArguments(bundle);
        // Both factories use this same tag.
        cms.show(fragmentManager, "ContextMenuBottomSheet");
        return cms;
    }

    /**
     * The menu of a comment row: position is the comment's place in its list, itemId the comment; the info the
     * parent fragment gets also carries whether its poster is ignored and whether its content is shown.
     */
    public static ContextMenuSheet showForComment(
            FragmentManager fragmentManager,
            int position, long commentId, boolean userIsIgnored, boolean commentIsShown)
    {
        if(fragmentManager.isStateSaved())
        {
            AppProviders.logException(new FragmentManagerStateSavedException());
            return null;
        }

        ContextMenuSheet cms = new ContextMenuSheet();
        Bundle bundle = new Bundle(5);
        // This flag alone makes onActivityCreated build the flagged context info for a comment.
        bundle.putBoolean("arg:is_comment", true);
        bundle.putInt("arg:position", position);
        bundle.putLong("arg:itemId", commentId);
        bundle.putBoolean("arg:user_is_ignored", userIsIgnored);
        bundle.putBoolean("arg:user_comment_is_shown", commentIsShown);
        cms.setArguments(bundle);
        cms.show(fragmentManager, "ContextMenuBottomSheet");
        return cms;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View.OnClickListener listener =
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        // The cast requires each menu row view to carry its MenuItem as its tag.
                        MenuItem menuItem = (MenuItem)view.getTag();

                        Fragment parent = getParentFragment();

                        // Without a parent fragment the choice is not delivered, but the sheet
                        // still closes.
                        if(parent != null)
                        {
                            parent.onContextItemSelected(menuItem);
                        }

                        dismiss();
                    }
                };

        BottomSheetMenuAdapter adapter =
                new BottomSheetMenuAdapter(null, listener);

        // The empty-state observer is moved from any previous adapter to the new one, so it only
        // follows the adapter on screen.
        RecyclerView.Adapter oldAdapter = recyclerView.getAdapter();

        if(oldAdapter != null)
        {
            oldAdapter.unregisterAdapterDataObserver(this.emptyStateObserver);
        }

        recyclerView.setAdapter(adapter);

        adapter.registerAdapterDataObserver(this.emptyStateObserver);
        // Called at once so the empty state matches the new, still empty adapter before any items
        // arrive.
        this.emptyStateObserver.onChanged();

        Bundle args = getArguments();

        ItemContextInfo info;

        // Comment sheets get the info carrying the ignored and shown flags; item sheets get only
        // position and id.
        if(
                args.getBoolean("arg:is_comment", false)
                ||
                args.getBoolean("arg:is_comment", false))
        {
            info =
                    new ItemContextInfoWithFlag(
                            args.getInt("arg:position"),
                            args.getLong("arg:itemId"),
                            args.getBoolean("arg:user_is_ignored"),
                            args.getBoolean("arg:user_comment_is_shown"));
        }
        else
        {
            info =
                    new ItemContextInfo(
                            args.getInt("arg:position"),
                            args.getLong("arg:itemId"));
        }

        Activity activity = getActivity();
        HeaderContextMenu menu = new HeaderContextMenu(activity, info);

        // An empty hook that runs before the parent fragment and the activity add their items.
        prepareMenu();

        Fragment parentFragment = getParentFragment();

        if(parentFragment != null)
        {
            // The parent fragment fills the menu first, then the activity adds to the same menu,
            // so both can contribute items.
            parentFragment.onCreateContextMenu(menu, recyclerView, info);
        }

        activity.onCreateContextMenu(menu, recyclerView, info);

        // The adapter gets the menu and only its visible items; notifyDataSetChanged then also
        // reaches the empty-state observer.
        adapter.menu = menu;
        adapter.items = menu.getVisibleItems();
        adapter.notifyDataSetChanged();
    }

    public void prepareMenu() { }
}
