/*
 * Builds a confirmation dialog for one of five fixed actions and reports the user's confirmation
 * back to whoever hosts it. A caller creates it through newInstance, which stores the type in the
 * fragment arguments; onCreate reads the type and optional value back, and onCreateDialog uses the
 * type to pick the icon, texts and button labels. Once the host is attached, onActivityCreated
 * resolves the listener from the parent fragment or else the activity. The fragment itself handles
 * both buttons, and only the positive button forwards the stored type and value to that listener.
 */
package app.remote.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tippingcanoe.mydealz.R;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;

public class ConfirmationDialogFragment extends AppCompatDialogFragment implements DialogInterface.OnClickListener {

    /**
     * Dialog type codes 0 to 4; each has one case in onCreateDialog, and any other value makes
     * onCreateDialog throw.
     */
    public static final int TYPE_CONFIRM_DEFAULT_NIGHT_MODE_CHANGE = 0;
    public static final int TYPE_DELETE_CONVERSATION = 1;
    public static final int TYPE_DISCARD_DRAFT = 2;
    public static final int TYPE_DISCARD_SETTINGS = 3;
    public static final int TYPE_UNSUBSCRIBE_FROM_LORLAZA = 4;

    /**
     * Interface for receiving notifications from a {@link ConfirmationDialogFragment}.
     */
    public interface ConfirmationDialogListener {

        /**
         * Receives the type the dialog was created with and its optional value, which is null
         * unless the arguments carried one.
         */
        void onConfirmed(int type,
                         String value);

    }

    /**
     * -1 matches no type; onCreate overwrites it from the arguments before onCreateDialog reads
     * it.
     */
    public int dialogType = -1;
    /**
     * Filled from the "arg:value" argument, which newInstance does not write, so it stays null
     * unless a caller adds that key to the arguments.
     */
    public String dialogValue = null;
    /**
     * Assigned in onActivityCreated and used in onClick, so it must be set before any button is
     * pressed.
     */
    public ConfirmationDialogListener listener;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment, which is why
     * configuration travels in arguments rather than constructor parameters.
     */
    public ConfirmationDialogFragment() { }

    /**
     * Factory method to create a ConfirmationDialogFragment of the specified type.
     *
     * @param type
     *         The ConfirmationDialogFragment type. Must be one of the defined TYPE_ constants.
     *
     * @return A new ConfirmationDialogFragment.
     */
    public static ConfirmationDialogFragment newInstance(int type) {
        final ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();

        final Bundle args = new Bundle(1);
        // The key must match the one read in onCreate; arguments are kept across recreation, so
        // the type survives it.
        args.putInt("arg:type", type);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A parent fragment takes priority, so a dialog shown from a child fragment manager
        // reports to that fragment rather than the activity.
        final Fragment parentFragment = getParentFragment();

        if (parentFragment != null) {
            try {
                listener = (ConfirmationDialogListener)parentFragment;
            } catch (ClassCastException e) {
                // Rethrown with the host's name so the failure says which class lacks the listener
                // interface.
                throw new ClassCastException(parentFragment.toString() +
                        " must implement ConfirmationDialogFragment.ConfirmationDialogListener.");
            }
        } else {
            final FragmentActivity activity = getActivity();

            try {
                // A null activity casts without error, leaving the listener null.
                listener = (ConfirmationDialogListener)activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() +
                        " must implement ConfirmationDialogFragment.ConfirmationDialogListener.");
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which)
    {
        // The negative button and cancelling both just dismiss the dialog, with no callback.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            listener.onConfirmed(dialogType, dialogValue);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must be non-null, as it is after newInstance; if the type key is missing,
        // the discard-draft type is used.
        dialogType = getArguments().getInt("arg:type", TYPE_DISCARD_DRAFT);
        dialogValue = getArguments().getString("arg:value", null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();

        int iconResId;
        String title;
        String message;
        String positiveButton;
        String negativeButton;

        // Every case sets all five display values, so the builder below never sees an unassigned
        // one.
        switch (dialogType) {
            case TYPE_CONFIRM_DEFAULT_NIGHT_MODE_CHANGE:
                iconResId = R.drawable.ic_dialog_restart_40dp;
                title = getString(R.string.confirmation_dialog_title_confirm_default_night_mode_change);
                message = getString(R.string.confirmation_dialog_message_confirm_default_night_mode_change);
                positiveButton = getString(R.string.confirmation_dialog_button_restart);
                negativeButton = getString(R.string.dialog_button_cancel);
                break;
            case TYPE_DELETE_CONVERSATION:
                iconResId = R.drawable.ic_dialog_delete_40dp;
                title = getString(R.string.confirmation_dialog_title_delete_conversation);
                message = getString(R.string.confirmation_dialog_message_delete_conversation);
                positiveButton = getString(R.string.dialog_button_yes);
                negativeButton = getString(R.string.dialog_button_cancel);
                break;
            case TYPE_DISCARD_DRAFT:
                iconResId = R.drawable.ic_dialog_comment_40dp;
                title = getString(R.string.confirmation_dialog_title_discard_draft);
                message = getString(R.string.confirmation_dialog_message_discard_draft);
                positiveButton = getString(R.string.confirmation_dialog_button_discard);
                negativeButton = getString(R.string.dialog_button_cancel);
                break;
            case TYPE_DISCARD_SETTINGS:
                iconResId = R.drawable.ic_dialog_comment_40dp;
                title = getString(R.string.confirmation_dialog_title_discard_settings);
                message = getString(R.string.confirmation_dialog_message_discard_settings);
                positiveButton = getString(R.string.confirmation_dialog_button_discard);
                negativeButton = getString(R.string.dialog_button_cancel);
                break;
            case TYPE_UNSUBSCRIBE_FROM_LORLAZA:
                iconResId = R.drawable.ic_dialog_unsubscribe_40dp;
                title = getString(R.string.confirmation_dialog_title_unsubscribe_from_lorlaza);
                message = getString(R.string.confirmation_dialog_message_unsubscribe_from_lorlaza);
                positiveButton = getString(R.string.confirmation_dialog_button_unsubscribe_from_lorlaza);
                negativeButton = getString(R.string.dialog_button_cancel);
                break;
            default:
                throw new IllegalArgumentException("Invalid dialog type: " + dialogType);
        }

        // Inflated with no parent, so the layout is attached only through the dialog builder
        // below.
        final View dialogView = activity.getLayoutInflater()
                                        .inflate(R.layout.dialog_confirmation, null);

        final ImageView dialogIcon = (ImageView)dialogView.findViewById(R.id.icon);
        final TextView dialogHeader = (TextView)dialogView.findViewById(R.id.title);
        final TextView dialogBody = (TextView)dialogView.findViewById(R.id.message);

        dialogIcon.setImageResource(iconResId);
        dialogHeader.setText(title);
        dialogBody.setText(message);

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

        // Custom content view of the dialog
        dialogBuilder.setView(dialogView);
        // Both buttons share this fragment as click handler; onClick tells them apart by the which
        // argument.
        dialogBuilder.setNegativeButton(negativeButton, this);
        dialogBuilder.setPositiveButton(positiveButton, this);
        // Dialog can be cancelled
        dialogBuilder.setCancelable(true);

        // Back and outside taps can dismiss the dialog because it is cancelable, and neither
        // reaches the listener.
        return dialogBuilder.create();
    }

}
