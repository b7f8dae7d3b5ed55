/*
 * Base for a form fragment that takes one email address and hands it to a loader. Both the
 * keyboard action on the field and the submit button call submitEmail, which either marks the
 * field with an error or starts loading. The public view fields must already be set when
 * onViewCreated passes its super call, because listeners are attached to them right after.
 * Subclasses supply the loader id, which is also used by getLoaderIds3 and onRestoreLoader, and
 * the error string shown for an empty entry.
 */
package app.content.editor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnono.apps.android.widget.EmptyView;

import app.ixdetix.AppHelpers;
import app.helpers.CommonHelpers;

public abstract class EmailFormFragment extends ContentLoaderFragment {

    public EditText emailField;
    public TextInputLayout emailLayout;
    public Button submitButton;

    /**
     * Static so both listeners can share it. The keyboard is hidden only while the fragment still
     * has an activity. The entry is trimmed first, so a whitespace-only value such as "  " counts
     * as empty and only sets the error. Otherwise reloadContent runs before the loader starts, and
     * the trimmed address travels to the subclass's loader in a one-entry bundle under
     * "arg:email_address".
     */
    public static void submitEmail(@NonNull EmailFormFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            AppHelpers.hideKeyboard(activity);
        }

        String emailAddress = CommonHelpers.getTrimmedText(fragment.emailField);
        if (TextUtils.isEmpty(emailAddress)) {
            fragment.emailLayout.setError(fragment.getString(fragment.getErrorResId()));
        } else {
            fragment.reloadContent();

            Bundle arguments = new Bundle(1);
            arguments.putString("arg:email_address", emailAddress);

            fragment.getLoaderManager().initLoader(fragment.getLoaderId(), arguments, fragment.loaderCallbacks3);
        }
    }

    // The last slot is reserved for this form's loader
    @Override
    public int[] getLoaderIds3(int count) {
        // Only the last slot is filled and the rest stay 0; for example, count 2 gives {0, 0,
        // loaderId}.
        int[] loaderIds = new int[count + 1];
        loaderIds[count] = getLoaderId();

        return loaderIds;
    }

    @Override
    public void onRestoreLoader(int loaderId) {
        // This form restores only its own loader; any other id throws.
        if (loaderId == getLoaderId()) {
            emptyView.setType(EmptyView.Type.LOADING);
            reloadContent();
        } else {
            throw new IllegalArgumentException("Unknown loader id: " + loaderId);
        }
    }

    @IdRes
    public abstract int getLoaderId();

    @StringRes
    public abstract int getErrorResId();

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every editor action submits, whatever its actionId, and returning true consumes the
        // event.
        emailField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                EmailFormFragment.submitEmail(EmailFormFragment.this);
                return true;
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmailFormFragment.submitEmail(EmailFormFragment.this);
            }
        });
    }
}
