/*
 * Dialog that takes an image URL and hands it to the parent fragment's ImagePickerDelegate. The OK
 * button stores the text on the delegate as imageUrl and then calls onImageUrlSet on the
 * delegate's fragment, which must be an ImagePickerHost.
 */
package f.a.g.a.e.h.dialog;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.tippingcanoe.mydealz.R;

import app.postthread.ui.follow.ImagePickerDelegate;


public class ImageUrlDialogFragment extends AppCompatDialogFragment
{
    public EditText urlField;

    public ImageUrlListener listener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The permission delegate from the parent host is used as listener and later cast to
        // ImagePickerDelegate, so the host must return one here.
        listener = ((ImagePickerDelegate.ImagePickerHost) getParentFragment()).getPermissionDelegate();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View root = inflater.inflate(R.layout.dialog_add_image_hyperlink, null);
        urlField = (EditText) root.findViewById(R.id.image_url);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(root);
        builder.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface paramDialogInterface, int paramInt)
            {
                // The text is passed on as typed, including an empty string; without a listener OK
                // only closes the dialog.
                if (listener != null) {
                    String url = urlField.getText().toString();
                    ImagePickerDelegate delegate = (ImagePickerDelegate) listener;
                    // The URL is stored on the delegate before the host is notified, so
                    // onImageUrlSet can read it there.
                    delegate.imageUrl = url;
                    ((ImagePickerDelegate.ImagePickerHost) delegate.fragment).onImageUrlSet(url);
                }
            }
        });
        builder.setNegativeButton(R.string.dialog_button_cancel, null);
        return builder.create();
    }

    public interface ImageUrlListener
    {
    }
}
