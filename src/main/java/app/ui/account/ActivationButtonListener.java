package app.ui.account;

import android.view.View;

/**
 * The continue button of an activated account: the activation screen is done and closes, back to
 * where the activation link was opened from.
 */
public final class ActivationButtonListener implements View.OnClickListener {
    public final AccountActivationFragment fragment;

    public ActivationButtonListener(AccountActivationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
