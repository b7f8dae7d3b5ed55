package app.tabs;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The adapter of a TabLayoutActivity's pages. currentFragment is the page shown now, the one that
 * a tap on its tab scrolls to the top and a double tap refreshes.
 */
public abstract class TabAdapterBase<F extends Fragment> extends FragmentPagerAdapter {

    public F currentFragment;

    public TabAdapterBase(@NonNull FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (F) object;
    }
}
