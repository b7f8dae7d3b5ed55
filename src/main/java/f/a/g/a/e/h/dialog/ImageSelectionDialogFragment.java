/*
 * Dialog that lists image sources and acts on the chosen one through the ImagePickerDelegate of
 * the parent fragment. ImageSourceAdapter maps each row to an action id: 0 starts the camera with
 * a new empty file, 1 opens the system document picker, 2 clears the image, and 3 opens
 * ImageUrlDialogFragment or asks the user to log in. Camera and picker results go back to the
 * delegate's fragment through startActivityForResult, and the camera path is stored on the
 * delegate before the camera starts.
 */
package f.a.g.a.e.h.dialog;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.logging.LogDispatcher;
import androidx.core.content.FileProvider;

import app.feed.model.JsonContext;
import app.di.AppProviders;
import app.postthread.ui.follow.ImagePickerDelegate;
import app.core.mobile.android.util.LoginClickListener;
import app.ixdetix.AppHelpers;
import app.ixdetix.emptystate.EmptyStateActions;

import com.google.android.material.snackbar.Snackbar;
import com.tippingcanoe.mydealz.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;


public class ImageSelectionDialogFragment extends AppCompatDialogFragment implements DialogInterface.OnClickListener
{
    /**
     * Taken from the parent fragment's ImagePickerHost; every action casts it to
     * ImagePickerDelegate.
     */
    public ImageSelectionListener listener;

    public ImageSourceAdapter sourceAdapter;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        listener = ((ImagePickerDelegate.ImagePickerHost) getParentFragment()).getImagePickerDelegate();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState)
    {
        final Bundle args = getArguments();
        sourceAdapter = new ImageSourceAdapter(getActivity().getLayoutInflater(),
                args.getInt("arg:dialog_item_choices", R.array.select_image_dialog_items));
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.select_image_dialog_title);
        builder.setSingleChoiceItems(sourceAdapter, -1, this);
        return builder.create();
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        // The dialog is dismissed before the action runs, including rows that map to no action.
        dialog.dismiss();
        if (listener != null && sourceAdapter != null)
        {
            final long itemId = sourceAdapter.getItemId(which);
            if (itemId == 0)
            {
                final ImagePickerDelegate delegate = (ImagePickerDelegate) listener;
                final Context context = delegate.fragment.getContext();
                final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Without an app that handles image capture, nothing happens.
                if (intent.resolveActivity(context.getPackageManager()) != null)
                {
                    final File directory = new File(context.getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath());
                    directory.mkdirs();
                    final String fileName = "IMG_"
                            + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
                    final File photoFile = new File(directory, fileName + ".jpg");
                    final LogDispatcher logger = LogDispatcher.instance;
                    AppHelpers.logDebug(logger, "ImageSelectionHelper",
                            "onStartCamera() photoFile.getAbsolutePath() = " + photoFile.getAbsolutePath());
                    // The path is stored before the file is created, so the delegate knows where
                    // the photo will be even if creation then fails.
                    delegate.imagePath = photoFile.getAbsolutePath();
                    // An old file with the same second-resolution name is deleted so that the
                    // camera writes into a fresh empty file.
                    if (photoFile.exists())
                    {
                        photoFile.delete();
                    }
                    try
                    {
                        photoFile.createNewFile();
                        final Uri photoUri = FileProvider.getUriForFile(context, "com.tippingcanoe.mydealz.fileprovider", photoFile);
                        AppHelpers.logDebug(logger, "ImageSelectionHelper", "onStartCamera() photoUri = " + photoUri.toString());
                        // "output" is the key of MediaStore.EXTRA_OUTPUT, so the camera writes the
                        // photo to the FileProvider URI instead of returning a thumbnail.
                        intent.putExtra("output", photoUri);
                        delegate.fragment.startActivityForResult(intent, 24673);
                    }
                    catch (IOException ex)
                    {
                        // If the empty file cannot be created, the camera is not started and only
                        // a debug line is logged.
                        AppHelpers.logDebug(LogDispatcher.instance, "ImageSelectionHelper",
                                "Could not create empty file in order to start camera");
                    }
                }
            }
            else if (itemId == 1)
            {
                final ImagePickerDelegate delegate = (ImagePickerDelegate) listener;
                final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                // Read and persistable grants are requested so the delegate's fragment can keep
                // access to the picked document.
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                final Intent chooser = Intent.createChooser(intent,
                        delegate.fragment.getString(R.string.image_picker_add_image));
                delegate.fragment.startActivityForResult(chooser, 20561);
            }
            else if (itemId == 2)
            {
                ((ImagePickerDelegate) listener).clearImage();
            }
            else if (itemId == 3)
            {
                final ImagePickerDelegate delegate = (ImagePickerDelegate) listener;
                if (AppProviders.isLoggedIn(delegate.fragment.getContext()))
                {
                    // Shown with the child fragment manager so the URL dialog's parent fragment is
                    // delegate.fragment, which it casts to ImagePickerHost.
                    new ImageUrlDialogFragment().show(delegate.fragment.getChildFragmentManager(),
                            "ImageUrlDialogFragment");
                }
                else
                {
                    final FragmentActivity activity = delegate.fragment.getActivity();
                    // The delegate's fragment must also implement EmptyStateActions to supply the
                    // context passed to the login action.
                    final JsonContext loginSource = ((EmptyStateActions) delegate.fragment).getOcularContext();
                    AppHelpers.showSnackbarWithAction(activity, Snackbar.LENGTH_LONG, R.string.snackbar_authentication_required,
                            R.string.snackbar_action_log_in, -256, new LoginClickListener(activity, loginSource));
                }
            }
        }
    }

    /**
     * Maps list rows to action ids; ids depend on both the row and the array resource the list
     * came from.
     */
    public static class ImageSourceAdapter extends BaseAdapter
    {
        public final LayoutInflater inflater;

        public final String[] items;

        public final int choicesResId;

        public ImageSourceAdapter(final LayoutInflater inflater, final int choicesResId)
        {
            this.inflater = inflater;
            this.choicesResId = choicesResId;
            items = this.inflater.getContext().getResources().getStringArray(choicesResId);
        }

        @Override
        public int getCount()
        {
            return items.length;
        }

        @Override
        public Object getItem(final int i)
        {
            return items[i];
        }

        @Override
        public long getItemId(final int i)
        {
            switch (i)
            {
                case 0:
                {
                    return 0L;
                }
                case 1:
                {
                    return 1L;
                }
                case 2:
                {

                    // Row 2 maps to 2 (clear) for the array with a remove option, 3 (URL) for the
                    // array with a URL option, and -1 for any other array.
                    switch (choicesResId) {
                        case (R.array.select_image_dialog_items_with_remove_option): {
                            return 2L;
                        }
                        case (R.array.select_image_dialog_items_with_url_option): {
                            return 3L;
                        }
                        default: {
                            return -1L;
                        }
                    }
                }
                default:
                {
                    // Rows past the third map to -1, which matches no branch in onClick.
                    return -1L;
                }
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            final TextView textView;
            // A recycled row is reused as a TextView; a new one is inflated only when nothing is
            // recycled.
            if (convertView == null)
            {
                textView = (TextView) inflater.inflate(R.layout.row_select_image_dialog, parent,
                        false);
            }
            else
            {
                textView = (TextView) convertView;
            }

            textView.setText(items[position]);

            return textView;
        }
    }

    public interface ImageSelectionListener
    {

    }
}
