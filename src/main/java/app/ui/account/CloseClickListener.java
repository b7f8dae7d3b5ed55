/*
 * Finishes the activity hosting the given SetNewPasswordFragment when clicked; it becomes the OK
 * button's listener after a successful reset.
 */
package app.ui.account;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final SetNewPasswordFragment fragment;

    public CloseClickListener(SetNewPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
