/*
 * Loads one user's row from the users content URI, fills the avatar and description editor from
 * it, and sends edits through a task loader when the validate menu item is picked. onCreate reads
 * the user id from the arguments, and onActivityCreated passes it to the cursor loader. Image
 * choice is handed to an ImagePickerDelegate, and whichever of its path, URI or URL is set decides
 * which Glide load redraws the avatar. The save result either closes the activity or shows the
 * form again and reports the error. loadedDescription and the delegate's image state are saved so
 * hasUnsavedChanges can compare the form with what was loaded.
 */
package app.ui.account;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.apps.android.widget.ForegroundImageView;
import com.tippingcanoe.mydealz.R;

import app.data.cursor.UriCursorLoader;
import app.ixdetix.AppHelpers;
import app.ixdetix.ErrorHandler;
import com.app.apps.android.uri.ContentUris;
import app.sync.task.EditProfileTask;
import app.feed.model.JsonContext;
import app.content.editor.ContentLoaderFragment;
import f.a.g.a.e.h.dialog.ImageSelectionDialogFragment;
import f.a.g.a.e.h.dialog.ImageUrlDialogFragment;
import app.postthread.ui.follow.ImagePickerDelegate;
import app.postthread.ui.follow.ImagePickerDelegate.ImagePickerHost;

/**
 * A fragment that lets the user edit the profile image and description.
 */
public class EditUserProfileFragment2
    extends ContentLoaderFragment
    implements LoaderManager.LoaderCallbacks<Cursor>, ImagePickerHost {

  private static final String STATE_IS_EMPTY_VIEW_SHOWN = "state:is_empty_view_shown";
  /**
   * onActivityCreated puts userId under this key in the cursor loader's bundle, and onCreateLoader
   * reads it back; onCreate also reads the id from the fragment arguments under the same key.
   */
  private static final String ARG_USER_ID = "arg:user_id";
  private static final String STATE_LOADED_DESCRIPTION = "state:loaded_description";

  public ForegroundImageView profileImageView;
  public EditText descriptionInput;

  /**
   * Created in onActivityCreated, so it is null before then; every method that touches it relies
   * on that callback having run first.
   */
  public ImagePickerDelegate<EditUserProfileFragment2> imageHelper;
  /**
   * Circle crop with one placeholder drawable for both loading and a null source; built in
   * onCreate and applied to all three Glide loads, so the avatar looks the same whatever its
   * source.
   */
  public RequestOptions imageOptions;

  /**
   * Stays -1 when the argument is missing, and that -1 is then bound into the query as the string
   * "-1".
   */
  public long userId;

  /** The description as the profile was loaded, to tell whether the user changed it. */
  public String loadedDescription;

  public EditUserProfileFragment2() {
    userId = -1L;
  }

  @NonNull @Override public JsonContext.Builder getTrackingParams() {
    return new JsonContext.Builder();
  }

  /**
   * Builds a loader for a single users row matched by id; any other id throws, so
   * loader_query_user is the only id these cursor callbacks accept.
   */
  @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {

    switch (id) {

      case R.id.loader_query_user:
        long userId = args.getLong(ARG_USER_ID, -1L);

        String[] projection = new String[] {
            "users_id",
            "users_description",
            "users_icon_detail_url",
        };

        String selection = "users_id = ?";

        String selectionArgs[] = new String[] { String.valueOf(userId) };

        return new UriCursorLoader(this.getContext(),
            ContentUris.usersUri, projection, selection, selectionArgs, null);

      default:
        throw new IllegalArgumentException("Unknown loader id: " + id);
    }
  }

  @Override public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

    switch (loader.getId()) {

      case R.id.loader_query_user:

        // An empty cursor means no row matched the id, and the activity is closed rather than
        // showing an empty editor.
        if (data.moveToFirst()) {
          // Avatar
          String url = data.getString(data.getColumnIndex("users_icon_detail_url"));
          // The loaded URL goes into the delegate as well as onto the screen; hasUnsavedChanges
          // checks only the path and URI, so a loaded URL never counts as a change.
          imageHelper.imageUrl = url;
          onImageUrlSet(url);

          // Description
          String description = data.getString(data.getColumnIndex("users_description"));
          descriptionInput.setText(description);
          // Baseline for hasUnsavedChanges; it is written to saved state because the query runs
          // only on first creation.
          loadedDescription = description;

          // Show loaded content
          showContent();
        } else {

          getActivity().finish();
        }

        return;

      default:
        throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
    }
  }

  /**
   * The fragment keeps no reference to the cursor, so a reset has nothing to release.
   */
  @Override public void onLoaderReset(Loader<Cursor> loader) {

    switch (loader.getId()) {

      case R.id.loader_query_user:
        return;

      default:
        throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
    }
  }

  //------------------------------------------
  // Loader callbacks
  //------------------------------------------

  @Override public int[] getLoaderIds3(int index) {

    // The array is sized index + 1 and only its last slot is filled; for example, index 2 gives
    // {0, 0, loader_post_user}.
    int[] loaderIds = new int[index + 1];

    loaderIds[index] = R.id.loader_post_user;

    return loaderIds;
  }

  /**
   * Routes the save loader's result to handleSaveResult; results for all other ids go to the
   * superclass.
   */
  @Override public void onLoadFinishedWithData(int id, app.tasks.runner.Loader loader, int status, Bundle data) {

    switch (id) {

      case R.id.loader_post_user:

        handleSaveResult(status, data);
        return;
    }

    super.onLoadFinishedWithData(id, loader, status, data);
  }

  @Override public void onLoaderResetWithData(int id, app.tasks.runner.Loader loader) {

    switch (id) {

      case R.id.loader_post_user:
        return;
    }

    super.onLoaderResetWithData(id, loader);
  }

  @Override public app.tasks.runner.Loader createLoader(int id, Bundle args) {

    switch (id) {

      case R.id.loader_post_user:

        // The task receives the bundle built in onOptionsItemSelected: action code, trimmed
        // description and at most one image source.
        return new EditProfileTask(this.getContext(), args);
    }

    return super.createLoader(id, args);
  }

  //------------------------------------------
  // Save result handler
  //------------------------------------------

  public final void handleSaveResult(int status, Bundle data) {
    switch (status) {

      // Status 1 or 4 closes the activity without restoring the form.
      case 1:
      case 4:

        getActivity().finish();
        break;

      // There is no break here, so after the picked image is cleared control falls into default:
      // the form is shown again and the error is reported.
      case 40961:

        imageHelper.clearImage();

      default:

        // showContent replaces the loading view that onOptionsItemSelected put up, before the
        // error is handled.
        showContent();
        ErrorHandler.handleError(getActivity(), status, data, getOcularContext());

        break;
    }
  }

  //------------------------------------------
  // Life cycle
  //------------------------------------------

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The delegate is built from saved state so a pick survives recreation. The branches below
    // redraw only the first source found, checked in the order path, URL, URI.
    imageHelper = new ImagePickerDelegate<>(this, savedInstanceState);

    if (imageHelper.hasImagePath()) {

      onImagePathSet(imageHelper.imagePath);

    } else if (imageHelper.hasImageUrl()) {

      onImageUrlSet(imageHelper.imageUrl);

    } else if (imageHelper.hasImageUri()) {

      onImageUriSet(imageHelper.imageUri);
    }

    // Only on first creation does this show loading and start the user query; after recreation the
    // description comes from saved state in onCreate instead.
    if (savedInstanceState == null) {

      emptyView.setType(EmptyView.Type.LOADING);
      reloadContent();

      Bundle args = new Bundle(1);
      args.putLong(ARG_USER_ID, userId);

      getLoaderManager().initLoader(R.id.loader_query_user, args, this);
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Every activity result goes to the delegate, and super is not called.
    imageHelper.onActivityResult(requestCode, resultCode, data);
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Requires arguments to be set; without the key the id stays -1.
    userId = getArguments().getLong(ARG_USER_ID, -1L);

    if (savedInstanceState != null) {
      loadedDescription = savedInstanceState.getString(STATE_LOADED_DESCRIPTION);
    }

    setHasOptionsMenu(true);

    imageOptions = RequestOptions.circleCropTransform()
        .placeholder(R.drawable.placeholder_user_image_96dp)
        .fallback(R.drawable.placeholder_user_image_96dp);
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.fragment_edit_user_profile, menu);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_basic_user_profile_edition, container, false);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {

      case R.id.menu_validate:

        AppHelpers.hideKeyboard(getActivity());

        // Display loading view
        emptyView.setType(EmptyView.Type.LOADING);
        reloadContent();

        LoaderManager loaderManager = getLoaderManager();

        // Prepare args
        Bundle args = new Bundle();
        // At most one image source is sent, with a picked path winning over a URI. A URL loaded
        // from the server is never put in the bundle.
        args.putInt("arg:action", 40962);
        args.putString("arg:description", descriptionInput.getText().toString().trim());
        if (imageHelper.hasImagePath()) {
          args.putString("arg:image_path", imageHelper.imagePath);
        } else if (imageHelper.hasImageUri()) {
          args.putParcelable("arg:image_uri", imageHelper.imageUri);
        }

        // LoaderManager.initLoader reuses a live loader with the same id instead of creating one,
        // so a second tap while a save is running does not start another task.
        loaderManager.initLoader(R.id.loader_post_user, args, loaderCallbacks3);

        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override public void onResume() {
    super.onResume();

    // The delegate's release is called on every resume, not only the first.
    imageHelper.release();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    // Store whether the empty view is shown.
    outState.putBoolean(STATE_IS_EMPTY_VIEW_SHOWN, hasEmptyState());
    // Restored in onCreate, because the user query is not re-run after recreation.
    outState.putString(STATE_LOADED_DESCRIPTION, loadedDescription);

    imageHelper.saveState(outState);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Image layout
    View layout = view.findViewById(R.id.user_profile_image_row);
    profileImageView = view.findViewById(R.id.user_profile_image);

    // Description
    descriptionInput = view.findViewById(R.id.user_description);

    // Avatar button
    layout.setOnClickListener(new View.OnClickListener() {

      @Override public void onClick(View view) {
        // Let the user pick where to get an image from.
        imageHelper.requestStoragePermission(R.array.select_image_dialog_items);
      }
    });
  }

  /**
   * Both host getters return the same delegate, which listens to both the image selection dialog
   * and the image URL dialog.
   */
  @Override public ImageSelectionDialogFragment.ImageSelectionListener getImagePickerDelegate() {
    return imageHelper;
  }

  @Override public ImageUrlDialogFragment.ImageUrlListener getPermissionDelegate() {
    return imageHelper;
  }

  @Override public void onImagePathSet(@NonNull String path) {
    Glide.with(this)
        .load(path)
        .apply(imageOptions)
        .into(profileImageView);
  }

  @Override
  public void onImageUriSet(@NonNull Uri uri) {
    Glide.with(this)
        .load(uri)
        .apply(imageOptions)
        .into(profileImageView);
  }

  @Override
  public void onImageUrlSet(@NonNull String url) {
    Glide.with(this)
        .load(url)
        .apply(imageOptions)
        .into(profileImageView);
  }


  @Override
  public void onImageCleared() {

  }

  /**
   * Whether the user picked another image or changed the description since the profile was
   * loaded, so that leaving asks for confirmation first.
   */
  public boolean hasUnsavedChanges() {
    // Any picked path or URI counts as a change, even if it shows the same picture as the loaded
    // avatar.
    if (imageHelper.hasImagePath() || imageHelper.hasImageUri()) {
      return true;
    }
    // Null when the view has not been created yet.
    String description = descriptionInput == null ? null : descriptionInput.getText().toString().trim();
    // Empty and null count as equal, and both sides are trimmed. For example, loaded " hi " and
    // typed "hi " both give "hi", so this returns false; a null loaded value and an empty field
    // give null against null, also false.
    return !android.text.TextUtils.equals(android.text.TextUtils.isEmpty(description) ? null : description,
        android.text.TextUtils.isEmpty(loadedDescription) ? null : loadedDescription.trim());
  }
}
