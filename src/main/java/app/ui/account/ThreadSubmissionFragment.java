/*
 * Forms the base for posting a discussion or feedback thread, with a title field and a rich
 * description editor. onCreate builds a ContentPresenter that handles description editing, image
 * picking, hyperlinks, smileys and mention suggestions. The fragment forwards its lifecycle and
 * picker callbacks to that presenter. Most methods use the presenter without checking it, so they
 * need onCreate to have run, and the view fields need onViewCreated. validateForm checks the title
 * and the rich content, shows a snackbar for the first missing part, and puts both into the bundle
 * only when both are present.
 */
package app.ui.account;

import androidx.loader.app.LoaderManager;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.context.SmileyProvider;
import app.ixdetix.AppHelpers;
import app.ixdetix.ErrorHandler;
import app.postthread.ui.follow.ImagePickerDelegate;
import app.postthread.ui.follow.ContentPresenter;
import app.postthread.ui.follow.MentionSuggestionsFragment;
import f.a.g.a.e.h.dialog.AddHyperlinkDialog;
import f.a.g.a.e.h.dialog.ImageSelectionDialogFragment;
import f.a.g.a.e.h.dialog.ImageUrlDialogFragment;

import com.google.android.material.snackbar.Snackbar;
import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.widget.EmptyView;
import com.tippingcanoe.mydealz.R;

import java.util.Objects;

public abstract class ThreadSubmissionFragment extends BaseThreadFormFragment implements ImagePickerDelegate.ImagePickerHost,
                                                                                         AddHyperlinkDialog.AddHyperlinkListener,
                                                                                         MentionSuggestionsFragment.Host {

	/**
	 * Created in onCreate and null before that, so calls that use it must come after onCreate.
	 */
	public ContentPresenter<ThreadSubmissionFragment> presenter;

	/**
	 * Bound in onViewCreated to thread_description, the same view id passed to the presenter in
	 * onCreate.
	 */
	public EditText descriptionField;

	@Override public ImageSelectionDialogFragment.ImageSelectionListener getImagePickerDelegate() {
		return presenter.imagePickerDelegate;
	}

	@Override public EmptyView.Type getCurrentEmptyType() {
		// Only threadTypeId 3 picks the discussion empty state. Every other value picks the
		// feedback state, and getDefaultEmptyType matches this.
		if (threadTypeId == 3L) {
			return EmptyView.Type.EMPTY_DISCUSSION_THREAD_POSTED;
		} else {
			return EmptyView.Type.EMPTY_FEEDBACK_THREAD_POSTED;
		}
	}

	@Override
	public void onImageCleared() {
		// Only checks that the presenter exists. Before onCreate this throws NullPointerException.
		Objects.requireNonNull(presenter);
	}

	@Override
	public void bindCursor(@NonNull Cursor cursor) {
		// The title comes from the threads_title column, and the whole cursor row is turned into
		// rich content for the presenter.
		editText.setText(cursor.getString(cursor.getColumnIndex("threads_title")));
		presenter.setContent(RichContentHolder.fromCursor(getContext(), cursor));

	}

	@Override public String[] getSmileySizes() {
		return new String[]{"__smiley_18dp", "__smiley_24dp"};
	}

	@Override
	public ImageUrlDialogFragment.ImageUrlListener getPermissionDelegate() {
		return presenter.imagePickerDelegate;
	}

	@Override public boolean isThreadFormEnabled() {
		// True only when both the title and the trimmed description are empty, so a description of
		// only spaces counts as empty. The title is not trimmed here.
		return TextUtils.isEmpty(getEditorText()) && TextUtils.isEmpty(descriptionField.getText().toString().trim());
	}

	@Override
	public boolean validateForm(@NonNull final Bundle errorInfo) {
		final String title = getEditorText();
		final RichContentHolder richContentHolder = presenter.getRichContent();
		final boolean titleEmpty = TextUtils.isEmpty(title);
		// A null holder and a holder with empty text both count as missing content.
		final boolean contentEmpty = richContentHolder == null || (TextUtils.isEmpty(richContentHolder.text));
		final boolean isValid = !titleEmpty && !contentEmpty;

		// At most one snackbar appears. An empty title hides any content error until the title is
		// filled in.
		if (titleEmpty) {
			AppHelpers.showSnackbar(getActivity(), Snackbar.LENGTH_LONG, R.string.post_discussion_feedback_thread_error_title);
		} else if (contentEmpty) {
			AppHelpers.showSnackbar(getActivity(), Snackbar.LENGTH_LONG, R.string.post_discussion_feedback_thread_error_description);
		}

		// The bundle gets the title and content only on success. On failure it is left unchanged.
		if (isValid) {
			errorInfo.putString("arg:title", title);
			errorInfo.putParcelable("arg:rich_content_holder", richContentHolder);
		}
		return isValid;
	}

	@Override
	public void onHyperlinkAdded(String hyperlink, String url, int selectionStart, int selectionEnd) {
		presenter.addHyperlink(hyperlink, url, selectionStart, selectionEnd);
	}

	@Override
	public void handleModerationAction(int errorType, final Bundle errorInfo) {
		switch (errorType) {
			// Two codes reuse the validation snackbars, one for the description and one for the
			// title. Any other code goes to ErrorHandler.
			case 40964:
				AppHelpers.showSnackbar(getActivity(), Snackbar.LENGTH_LONG, R.string.post_discussion_feedback_thread_error_description);
				break;
			case 40991:
				AppHelpers.showSnackbar(getActivity(), Snackbar.LENGTH_LONG, R.string.post_discussion_feedback_thread_error_title);
				break;
			default:
				ErrorHandler.handleError(getActivity(), errorType, errorInfo, getOcularContext());
				break;
		}
	}

	@Override
	public LoaderManager getSupportLoaderManager() {
		return getLoaderManager();
	}

	@Override
	public void setDraft(@NonNull final SmileyProvider message) {
		draft = message;
		presenter.setSmileys(message);
	}

	@Override
	public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		presenter.restoreState(savedInstanceState);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// super is not called, so every activity result goes only to the image picker delegate.
		presenter.imagePickerDelegate.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view ids passed here must exist in this fragment's layout. thread_description is
		// also bound to descriptionField in onViewCreated.
		presenter = new ContentPresenter<>(this,
		                                   0,
		                                   R.id.thread_description,
		                                   R.id.text_formatter,
		                                   R.id.smileys_container,
		                                   R.id.user_mention_suggestions_container,
		                                   R.id.user_mention_suggestions,
		                                   R.id.user_mention_empty_textview,
		                                   R.id.user_mention_suggestions_overlay,
		                                   "threads");
	}

	@Override
	public void onDestroy() {
		// Pending mention-change messages are removed so none run after destruction. The handler
		// may not exist yet.
		Handler handler = presenter.mentionSuggestions.handler;
		if (handler != null) {
			handler.removeMessages(R.id.handler_mention_changed);
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// The focus listener is removed and the presenter cleared before super.onDestroyView,
		// while the views still exist.
		descriptionField.setOnFocusChangeListener(null);
		presenter.clear();
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The picker delegate is released on every resume, not only after a pick.
		presenter.imagePickerDelegate.release();
	}

	@Override
	public void onSaveInstanceState(@NonNull final Bundle outState) {
		super.onSaveInstanceState(outState);
		presenter.saveState(outState);
	}

	@Override
	public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		presenter.onViewCreated(view, savedInstanceState);

		// editText is the inherited field that bindCursor fills with the title.
		editText = view.findViewById(R.id.thread_title);
		descriptionField = view.findViewById(R.id.thread_description);
		// Mention suggestions start hidden. The focus listener on the description is removed again
		// in onDestroyView.
		presenter.setMentionVisibility(View.GONE);
		descriptionField.setOnFocusChangeListener(new SearchBarFocusListener(this));
	}

	@Override
	public void onImagePathSet(final String imagePath) {
		presenter.onImagePathSet(imagePath);
	}

	@Override public EmptyView.Type getDefaultEmptyType() {
		if (threadTypeId == 3L) {
			return EmptyView.Type.EMPTY_DISCUSSION_THREAD_POSTED;
		} else {
			return EmptyView.Type.EMPTY_FEEDBACK_THREAD_POSTED;
		}
	}

	@Override
	public void onImageUriSet(Uri imageUri) {
		presenter.onImageUriSet(imageUri);
	}

	@Override
	public void onImageUrlSet(final String imageUrl) {
		presenter.onImageUrlSet(imageUrl);
	}
}
