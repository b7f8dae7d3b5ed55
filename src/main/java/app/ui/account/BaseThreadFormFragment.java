package app.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.presentation.model.ThreadSubmissionUserPreFilledFields;
import com.tippingcanoe.mydealz.R;

import app.api.context.DefaultSmileyProvider;
import app.api.context.SmileyProvider;
import app.content.editor.ContentLoaderFragment;
import app.data.cursor.UriCursorLoader;
import app.di.AppProviders;
import app.helpers.CommonHelpers;
import app.ixdetix.AppHelpers;
import app.ixdetix.ErrorHandler;
import app.sync.task.ThreadPostTask;
import f.a.g.a.h.a.loaders.SmileyLoader;

/**
 * Base of the thread posting forms (deal, discussion, feedback). It reads the thread id, type and
 * pre-filled fields from the arguments, loads an existing thread from getContentUri into the form
 * through bindCursor, loads the smileys for the description, and posts the form with
 * ThreadPostTask when the post item is chosen and validateForm accepts it.
 */
public abstract class BaseThreadFormFragment extends ContentLoaderFragment {

	/** -1 while a new thread is written; the id of the thread being edited otherwise. */
	public long threadId = -1L;
	public long threadTypeId = -1L;
	public String formId;
	public ThreadSubmissionUserPreFilledFields preFilledFields;

	/** The title field, bound by the subclass in onViewCreated. */
	public EditText editText;

	public SmileyProvider draft;

	public final LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks = loaderCallbacks3;

	public final LoaderManager.LoaderCallbacks<Cursor> threadCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
		@Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
			return new UriCursorLoader(getContext(), getContentUri(), getProjection(), "threads_id = ?",
					new String[] {String.valueOf(threadId)}, null);
		}

		@Override public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
			// Bound once: a later change of the stored thread must not overwrite what is typed.
			if (cursor != null && cursor.moveToFirst()) {
				bindCursor(cursor);
				showContent();
			} else {
				emptyView.setType(getCurrentEmptyType());
			}
			getLoaderManager().destroyLoader(R.id.loader_query_thread);
		}

		@Override public void onLoaderReset(Loader<Cursor> loader) {
		}
	};

	public abstract String[] getProjection();

	public abstract Uri getContentUri();

	public abstract void bindCursor(Cursor cursor);

	/** Puts the form's values into args; false when a field is missing or wrong. */
	public abstract boolean validateForm(Bundle args);

	/** True while nothing has been entered into the form. */
	public abstract boolean isThreadFormEnabled();

	public abstract String[] getSmileySizes();

	public void handleModerationAction(int resultCode, Bundle resultData) {
		ErrorHandler.handleError(getActivity(), resultCode, resultData, getOcularContext());
	}

	public void setDraft(SmileyProvider smileyProvider) {
		draft = smileyProvider;
	}

	/** The type the form posts; the group picker lists the groups of this type. */
	public long getThreadTypeId() {
		return threadTypeId;
	}

	public String getEditorText() {
		return CommonHelpers.getTrimmedText(editText);
	}

	/** Leaving asks for confirmation only while the form is shown and holds some input. */
	public boolean canSubmitForm() {
		return !hasEmptyState() && !isThreadFormEnabled();
	}

	public void loadThread() {
		if (threadId > -1) {
			emptyView.setType(EmptyView.Type.LOADING);
			reloadContent();
			getLoaderManager().restartLoader(R.id.loader_query_thread, null, threadCallbacks);
		} else {
			showContent();
		}
	}

	public void showProgress() {
		emptyView.setType(EmptyView.Type.LOADING);
		reloadContent();
	}

	public void hideProgress() {
		showContent();
	}

	/** Called when a post came back without success, before its error is shown. */
	public void onContentSubmitted() {
		hideProgress();
	}

	/**
	 * Status 1 closes the screen with RESULT_OK, the new thread's id and whether the edit waits for
	 * moderation; any other status shows the form again and its error.
	 */
	public void handlePostResult(ThreadPostTask task, int resultCode, Bundle resultData) {
		if (resultCode == 1) {
			Activity activity = getActivity();
			Intent data = new Intent();
			data.putExtra("com.tippingcanoe.mydealz.extra:thread_id", resultData.getLong("arg:thread_id"));
			data.putExtra("key:update_pending", resultData.getBoolean("arg:display_update_pending"));
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		} else {
			onContentSubmitted();
			handleModerationAction(resultCode, resultData);
		}
	}

	public final void submitForm() {
		AppHelpers.hideKeyboard(getActivity());
		Bundle args = new Bundle();
		if (validateForm(args)) {
			args.putString("arg:form_id", formId);
			args.putLong("arg:thread_id", threadId);
			args.putLong("arg:thread_type_id", threadTypeId);
			showProgress();
			getLoaderManager().restartLoader(R.id.loader_post_thread, args, loaderCallbacks);
		}
	}

	public int[] getLoaderIds(int offset) {
		int[] loaderIds = super.getLoaderIds3(offset + 2);
		loaderIds[offset] = R.id.loader_query_smileys;
		loaderIds[offset + 1] = R.id.loader_post_thread;
		return loaderIds;
	}

	@Override
	public int[] getLoaderIds3(int offset) {
		return getLoaderIds(offset);
	}

	@Override
	public app.tasks.runner.Loader createLoader(int id, Bundle args) {
		if (id == R.id.loader_query_smileys) {
			return new SmileyLoader(getContext(), args);
		} else if (id == R.id.loader_post_thread) {
			return new ThreadPostTask(getContext(), args);
		}
		return super.createLoader(id, args);
	}

	@Override
	public void onLoadFinishedWithData(int id, app.tasks.runner.Loader loader, int resultCode, Bundle resultData) {
		if (id == R.id.loader_query_smileys) {
			// Status 1 brings the stored smileys; otherwise the bundled ones are used.
			setDraft(resultCode == 1 ? ((SmileyLoader) loader).smileyResult : new DefaultSmileyProvider());
		} else if (id == R.id.loader_post_thread) {
			handlePostResult((ThreadPostTask) loader, resultCode, resultData);
		} else {
			super.onLoadFinishedWithData(id, loader, resultCode, resultData);
		}
	}

	@Override
	public void onLoaderResetWithData(int id, app.tasks.runner.Loader loader) {
		if (id != R.id.loader_query_smileys && id != R.id.loader_post_thread) {
			super.onLoaderResetWithData(id, loader);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		Bundle args = getArguments();
		if (args != null) {
			threadId = args.getLong("arg:thread_id", -1L);
			threadTypeId = args.getLong("arg:thread_type_id", -1L);
			preFilledFields = args.getParcelable("arg:pre-filled_fields");
		}
		formId = savedInstanceState != null ? savedInstanceState.getString("state:form_id") : null;
		if (formId == null) {
			formId = AppProviders.newFormId();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle smileyArgs = new Bundle(1);
		smileyArgs.putStringArray("arg:sizes", getSmileySizes());
		getLoaderManager().initLoader(R.id.loader_query_smileys, smileyArgs, loaderCallbacks);
		// A post still running after recreation reports to handlePostResult; until then the
		// progress stays.
		boolean posting = getLoaderManager().getLoader(R.id.loader_post_thread) != null;
		if (savedInstanceState == null
				|| (!posting && savedInstanceState.getBoolean("state:is_empty_view_shown", false))) {
			loadThread();
		} else if (!posting) {
			showContent();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("state:form_id", formId);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (!hasEmptyState()) {
			inflater.inflate(R.menu.fragment_post_thread, menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_post) {
			submitForm();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
