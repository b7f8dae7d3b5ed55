/*
 * Empty fragment that adds nothing to the base Fragment.
 */
package app.ui.account;

import androidx.fragment.app.Fragment;

public class PlaceholderFragment extends Fragment {
    public PlaceholderFragment() {
    }
}
