/*
 * Provides the base screen for reporting a thread: a spinner of reasons plus a free-text field.
 * Subclasses supply the spinner adapter and the code that sends the report. Changing either the
 * reason or the text invalidates the options menu, and onCreateOptionsMenu shows the submit item
 * only when the spam reason is chosen, or when duplicate or other is chosen with non-blank text.
 * Submitting shows the loading state, maps the selected id to a reason string and calls
 * sendReport. Error states offer a retry that submits again.
 */
package app.ui.account;

import android.text.TextUtils;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelnono.apps.android.widget.EmptyView;
import com.tippingcanoe.mydealz.R;

import app.content.editor.ContentLoaderFragment;
import app.deals.thread.list.ReportReasonSpinnerAdapter;
import app.di.AppProviders;
import app.ixdetix.AppHelpers;

public abstract class ReportContentFragment<T extends ReportReasonSpinnerAdapter> extends ContentLoaderFragment {
	public static final int DEFAULT_REASON = 0;

	public Spinner reasonSpinner;
	public TextView contentText;
	/**
	 * Set by showTextError and cleared by the next edit, which restores the normal colors.
	 */
	public boolean textErrorShown;

	public long threadId;
	public long threadTypeId;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle args = getArguments();
		// getLong returns 0 for a key that is missing from the arguments.
		this.threadId = args.getLong("arg:thread_id");
		this.threadTypeId = args.getLong("arg:thread_type_id");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		// No submit item is shown while hasEmptyState reports an empty state.
		if (this.hasEmptyState()) {
			return;
		}

		// reason ids: 57348 spam, 57346 duplicate, 57347 other
		boolean canBeSent = false;
		long selectedItemId = this.reasonSpinner.getSelectedItemId();
		if (selectedItemId == 57348L) {
			canBeSent = true;
		} else {
			// Text counts only after trimming, so whitespace-only input keeps the submit item
			// hidden for the duplicate and other reasons.
			boolean contentTextIsValid = !TextUtils.isEmpty(
					this.contentText.getText().toString().trim());
			if (selectedItemId == 57346L &&
					contentTextIsValid) {
				canBeSent = true;
			} else if (selectedItemId == 57347L &&
					contentTextIsValid) {
				canBeSent = true;
			}
		}

		if (canBeSent) {
			menuInflater.inflate(R.menu.fragment_report_thread, menu);
		}
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
		return layoutInflater.inflate(R.layout.fragment_report_content, container, false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
			case R.id.menu_submit_report: {
				FragmentActivity activity = getActivity();
				if (activity != null) {
					AppHelpers.hideKeyboard(activity);
				}

				submitReport();
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		this.reasonSpinner = view.findViewById(R.id.report_content_reason);
		this.contentText = view.findViewById(R.id.report_content_text);

		this.reasonSpinner.setAdapter(createAdapter(savedInstanceState));
		this.reasonSpinner.setOnItemSelectedListener(
				new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position,
											   long id) {
						// Selecting id 57345 leaves the menu unchanged; any other selection
						// rebuilds it so the submit item matches the new reason.
						if (id != 57345L) {
							getActivity().invalidateOptionsMenu();
						}

						if (id == 57346L) {
							ReportContentFragment.this.contentText.setEnabled(true);
							ReportContentFragment.this.contentText.setHint(R.string.report_content_text_hint_duplicate);
						} else if (id == 57347L) {
							ReportContentFragment.this.contentText.setEnabled(true);
							ReportContentFragment.this.contentText.setHint(R.string.report_content_text_hint_other);
						} else {
							// Every other reason, including spam, disables the text field and
							// clears its hint.
							ReportContentFragment.this.contentText.setEnabled(false);
							ReportContentFragment.this.contentText.setHint(null);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						// Nothing
					}
				});
		this.contentText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Nothing
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// The colors are reset before the change is applied, so the first edit after an
				// error removes the error look.
				if (ReportContentFragment.this.textErrorShown) {
					ReportContentFragment.this.contentText.setTextColor(getContext().getColor(R.color.report_content_text_text));
					ReportContentFragment.this.contentText.setHintTextColor(getContext().getColor(R.color.report_content_text_hint_text));
					ReportContentFragment.this.textErrorShown = false;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit rebuilds the menu, so the submit item appears or disappears as the
				// text turns non-blank or blank.
				getActivity().invalidateOptionsMenu();
			}
		});
	}

	public void showTextError() {
		// Only a visible field is recolored. Otherwise the flag stays false, and the next edit
		// does not reset any colors.
		if(this.contentText.getVisibility() == View.VISIBLE) {
			int color = getContext().getColor(R.color.report_thread_text_error_text);
			this.contentText.setTextColor(color);
			this.contentText.setHintTextColor(color);
			this.textErrorShown = true;
		}
	}

	public abstract T createAdapter(Bundle savedInstanceState);

	public abstract void sendReport(String reason, String text);

	public final void submitReport() {
		this.emptyView.setType(EmptyView.Type.LOADING);
		reloadContent();

		// Trimmed text is sent with every reason, including spam, even though the field is
		// disabled for it.
		String text = this.contentText.getText().toString().trim();
		long selectedItemId = this.reasonSpinner.getSelectedItemId();
		// Any id other than 57348 or 57346 maps to "other"; for example, 57347 gives "other".
		String reason = selectedItemId == 57348L ? "spam" :
				selectedItemId == 57346L ? "duplicate" :
						"other";
		sendReport(reason, text);
	}

	@Override
	public void onTypeChanged(EmptyView view, EmptyView.Type type) {
		switch(type) {
			// The five error types get a retry button that calls submitReport again, resending the
			// current spinner choice and text. Every other type uses
			// AppProviders.setupEmptyViewButton.
			case INTERNAL_ERROR:
			case NETWORK_ERROR:
			case NETWORK_OR_SERVER_UNKNOWN_ERROR:
			case SERVER_ERROR:
			case UNKNOWN_ERROR: {
				this.emptyView.setButton(R.string.empty_button_retry, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						submitReport();
					}
				});
				break;
			}

			default: {
				AppProviders.setupEmptyViewButton(this, type);
				break;
			}
		}
	}
}
