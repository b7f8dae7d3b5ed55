package app.postthread.ui.follow;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatDelegate;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.di.AppProviders;
import app.ixdetix.AppHelpers;
import app.ixdetix.emptystate.EmptyStateActions;
import f.a.g.a.e.h.dialog.ImageSelectionDialogFragment;
import f.a.g.a.e.h.dialog.ImageUrlDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.pelnono.apps.android.api.exception.FragmentManagerStateSavedException;
import com.pelnono.apps.android.app.activity.DealThreadActivity;
import com.tippingcanoe.mydealz.R;

/**
 * Component that lets the user pick an image for a fragment.
 * It deals with the storage permission and the image selection dialog and returns the
 * picked image to the {@link ImagePickerHost}.
 *
 * The calling fragment needs to hand these calls to the delegate:
 * - fragment.onSaveInstanceState(outState) → imagePickerDelegate.saveState(outState)
 * - fragment.onActivityResult(requestCode, resultCode, data) → imagePickerDelegate.onActivityResult(requestCode, resultCode, data)
 */
public class ImagePickerDelegate<F extends Fragment & ImagePickerDelegate.ImagePickerHost & EmptyStateActions>
        implements ImageSelectionDialogFragment.ImageSelectionListener, ImageUrlDialogFragment.ImageUrlListener {

    public final F fragment;

    /**
     * Each successful pick sets one of imagePath, imageUri and imageUrl and clears the other two.
     */
    public String imagePath;
    public Uri imageUri;
    public String imageUrl;
    /**
     * Stores the dialog item choice list so that we can show
     * the same UI after the permission request flow.
     */
    public int dialogItemChoice;

    /**
     * Without saved state all image fields stay null and dialogItemChoice stays 0.
     */
    public ImagePickerDelegate(F fragment, Bundle savedInstanceState) {
        this.fragment = fragment;

        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("state:picker_delegate_image_path");
            imageUri = savedInstanceState.getParcelable("state:picker_delegate_image_uri");
            imageUrl = savedInstanceState.getString("state:picker_delegate_image_url");
            // Use the saved value or the default value
            dialogItemChoice = savedInstanceState.getInt("state:dialog_item_choice", R.array.select_image_dialog_items);
        }
    }

    public boolean hasImageUri() {
        return imageUri != null;
    }

    public boolean hasImageUrl() {
        return !TextUtils.isEmpty(imageUrl);
    }

    public boolean hasImagePath() {
        return !TextUtils.isEmpty(imagePath);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Image picked from the gallery
            case 20561:
                if (resultCode == Activity.RESULT_OK) {
                    // The new gallery image replaces any earlier url or path.
                    imageUri = data.getData();
                    imageUrl = null;
                    imagePath = null;
                    if (imageUri != null) {
                        int takeFlags = data.getFlags();
                        // Only the read grant is kept, so no write access is persisted. The
                        // persisted grant keeps the uri readable after the activity ends.
                        takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        fragment.getActivity().getContentResolver().takePersistableUriPermission(imageUri, takeFlags);

                        // The host is told only when the result carries a uri.
                        fragment.onImageUriSet(imageUri);
                        app.logging.LogDispatcher logger = app.logging.LogDispatcher.instance;
                        AppHelpers.logDebug(logger, "ImageSelectionHelper", "onGalleryActivityResult(): REQUEST_CODE_GALLERY imageUri = " + (imageUri != null ? imageUri.toString() : null));
                    }
                }
                break;
            // Image saved at imagePath
            case 24673:
                if (resultCode == Activity.RESULT_OK) {
                    // imagePath must be set before the capture starts. An empty path here, or a
                    // cancelled result, leaves no path.
                    if (!TextUtils.isEmpty(imagePath)) {
                        // The broadcast asks the media scanner to index the new file.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.parse(imagePath);
                        mediaScanIntent.setData(contentUri);
                        Activity activity = fragment.getActivity();
                        activity.sendBroadcast(mediaScanIntent);
                        // The uri and url are cleared only on success, so a cancelled capture
                        // keeps the earlier uri or url.
                        imageUri = null;
                        imageUrl = null;
                        fragment.onImagePathSet(imagePath);
                    } else {
                        imagePath = null;
                    }
                } else {
                    imagePath = null;
                }
                break;
            default:
                break;
        }
    }

    /**
     * These keys must match the ones read in the constructor.
     */
    public void saveState(Bundle outState) {
        outState.putString("state:picker_delegate_image_path", imagePath);
        outState.putParcelable("state:picker_delegate_image_uri", imageUri);
        outState.putString("state:picker_delegate_image_url", imageUrl);
        outState.putInt("state:dialog_item_choice", dialogItemChoice);
    }

    /**
     * The fields are cleared before the host is notified, so the has* checks return false inside
     * onImageCleared.
     */
    public void clearImage() {
        imageUri = null;
        imageUrl = null;
        imagePath = null;
        fragment.onImageCleared();
    }

    public void requestStoragePermission(int dialogChoice) {
        // The permission is checked at call time, and the choice is passed on so the same dialog
        // items can be shown later.
        boolean hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        showImageChoices(hasWriteExternalStoragePermission, dialogChoice);
    }

    /**
     * Shows the image selection dialog if the user has granted the external storage permission.
     * Otherwise the permission is requested, with a rationale snackbar first when one should be shown.
     * @param hasWriteExternalStoragePermission `true` if the user has granted external write permission, `false` otherwise.
     * @param dialogChoice The array resource with the items of the dialog.
     */
    public void showImageChoices(boolean hasWriteExternalStoragePermission, int dialogChoice) {
        if (hasWriteExternalStoragePermission) {
            FragmentManager fm = fragment.getChildFragmentManager();
            if (fm.isStateSaved()) {
                // The dialog can't be shown once the state is saved, report it instead
                final Throwable throwable = new FragmentManagerStateSavedException();
                AppProviders.logException(throwable);
                return;
            }
            ImageSelectionDialogFragment newFragment = new ImageSelectionDialogFragment();
            Bundle arguments = new Bundle(1);
            arguments.putInt("arg:dialog_item_choices", dialogChoice);
            newFragment.setArguments(arguments);
            newFragment.show(fm, "SelectImageDialogFragment");
        } else {
            // The choice is remembered and saved so the same item list can be shown after the
            // permission flow, even across recreation.
            dialogItemChoice = dialogChoice;
            if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Activity activity = fragment.getActivity();
                final View.OnClickListener onClickListener = new PermissionRequestClickListener(this);
                // Holds a dimen resource id, not a height. It stays 0 outside DealThreadActivity,
                // and then the elevation is left as is.
                int deltaHeight = 0;
                if (activity instanceof DealThreadActivity) {
                    deltaHeight = R.dimen.deal_thread_detail_snackbar_elevation;
                }
                View view = AppHelpers.getSnackbarParent(activity);
                Snackbar bar = Snackbar.make(view,
                        view.getResources().getText(R.string.snackbar_permission_rationale), Snackbar.LENGTH_INDEFINITE);
                bar.setAction(bar.getContext().getText(android.R.string.ok), onClickListener);
                if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                    AppHelpers.restyleSnackbar(bar);
                }
                if (deltaHeight != 0) {
                    bar.getView().setElevation(activity.getResources().getDimension(deltaHeight));
                }
                bar.show();
            } else {
                // No rationale is needed here, so the permission is asked for directly, with the
                // same request code 56 that PermissionRequestClickListener uses.
                fragment.requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        56);
            }
        }
    }

    public void release() {
    }

    /**
     * Callback that needs to be implemented by the host that can work together with the delegate.
     */
    public interface ImagePickerHost {
        ImageSelectionDialogFragment.ImageSelectionListener getImagePickerDelegate();

        ImageUrlDialogFragment.ImageUrlListener getPermissionDelegate();

        /**
         * Called with the path of the local image that was saved.
         * @param imagePath The path of the local image to display
         */
        void onImagePathSet(String imagePath);

        /**
         * Called with the imageUri of what the user picked from the gallery.
         * @param imageUri The Uri of the image that we retrieved.
         */
        void onImageUriSet(Uri imageUri);

        /**
         * Called with an image url.
         * @param imageUrl The image url that should be shown in any views.
         */
        void onImageUrlSet(String imageUrl);

        void onImageCleared();
    }

}
