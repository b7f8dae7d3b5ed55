/*
 * Hosts one list fragment of type T inside the toolbar activity's R.id.content container and ties
 * the refresh menu item to it. On a first start the subclass builds the fragment from the
 * launching Intent, and it is added under the subclass's tag. After recreation the fragment
 * manager has already restored that fragment, so it is only found again by the same tag. The
 * refresh item shows only while the fragment exists and is not loading, and tapping it asks the
 * fragment to refresh.
 */
package app.presentation.activity;

import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import com.tippingcanoe.mydealz.R;

import app.content.editor.EmptyViewFragment;
import app.header.ToolbarActivity;
import app.ui.account.BaseUserListFragment;

/**
 * T is also usable as an EmptyViewFragment, as the assignment in onPrepareOptionsMenu shows, which
 * gives the menu code isLoading.
 */
public abstract class BaseFragmentActivity<T extends BaseUserListFragment> extends ToolbarActivity {
    public T presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a first creation. Otherwise the fragment manager restores the
        // earlier fragment itself, and adding another here would put a second copy in the
        // container.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            presenter = createPresenter(intent);
            // A null presenter means the Intent yielded no fragment, so the activity closes
            // instead of showing an empty container.
            if (presenter == null) {
                finish();
            } else {
                final String fragmentTag = getFragmentTag();
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.add(R.id.content, presenter, fragmentTag);
                transaction.commit();
            }
        } else {
            final String fragmentTag = getFragmentTag();
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            // This unchecked cast holds only if getFragmentTag returns the same tag on every
            // creation. If no fragment has that tag, presenter stays null.
            presenter = (T) supportFragmentManager.findFragmentByTag(fragmentTag);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(com.tippingcanoe.mydealz.R.menu.activity_user_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == com.tippingcanoe.mydealz.R.id.menu_refresh) {
            presenter.refreshContent(true);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem refreshItem = menu.findItem(com.tippingcanoe.mydealz.R.id.menu_refresh);
        if (refreshItem != null) {
            EmptyViewFragment fragment = presenter;
            // Hides refresh while the fragment is missing or already loading, so a second refresh
            // cannot be started from the menu.
            refreshItem.setVisible(fragment != null && !fragment.isLoading());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    public abstract String getFragmentTag();

    public abstract T createPresenter(Intent intent);
}
