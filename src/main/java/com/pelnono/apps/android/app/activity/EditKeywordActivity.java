/*
 * Creates or edits a keyword in a hosted EditKeywordFragment and reports which mode it was in
 * through the activity result. The mode is editMode: it is true when the intent has extras, which
 * start always supplies, and it is kept across re-creation in saved state. The save and delete
 * buttons forward clicks to the fragment; in create mode the delete button is hidden. Back, the
 * toolbar home button, and a click on the root view (through SaveAndFinishListener) all end the
 * screen. Back and home set the result code first.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tippingcanoe.mydealz.R;

import app.presentation.activity.DeleteKeywordClickListener;
import app.presentation.activity.KeywordSubscribeClickListener;
import app.presentation.activity.SaveAndFinishListener;
import app.header.ToolbarActivity;
import app.ui.account.EditKeywordFragment;
import app.ixdetix.AppHelpers;

public class EditKeywordActivity extends ToolbarActivity {
	public static final int NO_RESULT_CODE = 0;

	public boolean editMode;
	public Button deleteButton;
	public Button saveButton;

	/**
	 * Launched from a fragment with request code 49752, so the result is delivered to that
	 * fragment's onActivityResult.
	 */
	public static void start(Fragment starter, String keywordHash, String keyword, int temperature, boolean enableNotifications) {
		Intent intent = new Intent(starter.getContext(), EditKeywordActivity.class);
		intent.putExtra("com.tippingcanoe.mydealz.extra:keyword_hash", keywordHash);
		intent.putExtra("com.tippingcanoe.mydealz.extra:keyword", keyword);
		intent.putExtra("com.tippingcanoe.mydealz.extra:temperature", temperature);
		intent.putExtra("com.tippingcanoe.mydealz.extra:instant_email", enableNotifications);
		starter.startActivityForResult(intent, 49752);
	}

	public void setButtonsEnabled(boolean enabled) {
		this.deleteButton.setEnabled(enabled);
		this.saveButton.setEnabled(enabled);
	}

	public final void setResultCode() {
		// The result code is 5 after editing an existing keyword and 4 after creating one.
		this.setResult(this.editMode ? 5 : 4);
	}

	@Override
	public void finish() {
		// The keyboard is hidden on every path that finishes the screen, including the root-click
		// listener.
		AppHelpers.hideKeyboard(this);
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// The result must be set before super.onBackPressed, which finishes the activity.
		this.setResultCode();
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EditKeywordFragment fragment;
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		if (savedInstanceState == null) {
			Bundle arguments = this.getIntent().getExtras();
			// Any extras switch on edit mode; an intent without extras opens an empty form for a
			// new keyword.
			if (arguments != null) {
				this.editMode = true;
				String keywordHash = arguments.getString("com.tippingcanoe.mydealz.extra:keyword_hash");
				String keyword = arguments.getString("com.tippingcanoe.mydealz.extra:keyword");
				int temperature = arguments.getInt("com.tippingcanoe.mydealz.extra:temperature");
				boolean enableNotifications = arguments.getBoolean("com.tippingcanoe.mydealz.extra:instant_email");
				fragment = new EditKeywordFragment();
				Bundle args = new Bundle(4);
				// The fragment argument keys begin with a dot and differ from the intent extra
				// keys.
				args.putString(".arg:keyword_hash", keywordHash);
				args.putString(".arg:keyword", keyword);
				args.putInt(".arg:temperature", temperature);
				args.putBoolean(".arg:instant_email", enableNotifications);
				fragment.setArguments(args);
			} else {
				this.editMode = false;
				fragment = new EditKeywordFragment();
			}

			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.content, fragment, "EditKeywordFragment");
			transaction.commit();
		} else {
			fragment = (EditKeywordFragment)fragmentManager.findFragmentByTag("EditKeywordFragment");
			// Defaults to create mode if the saved state lacks the key.
			this.editMode = savedInstanceState.getBoolean("state:edit_mode", false);
		}

		View root = this.findViewById(com.tippingcanoe.mydealz.R.id.root);
		root.setOnClickListener(new SaveAndFinishListener(this));
		this.deleteButton = (Button)this.findViewById(com.tippingcanoe.mydealz.R.id.edit_keyword_delete);
		this.saveButton = (Button)this.findViewById(com.tippingcanoe.mydealz.R.id.edit_keyword_save);
		this.saveButton.setOnClickListener(new KeywordSubscribeClickListener(fragment));
		// Only edit mode wires deletion; create mode removes the button from the layout.
		if (this.editMode) {
			this.deleteButton.setOnClickListener(new DeleteKeywordClickListener(fragment));
		} else {
			this.deleteButton.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The up button sets the same result code as back; the superclass then handles the
			// navigation.
			this.setResultCode();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("state:edit_mode", this.editMode);
	}

	@Override
	public int getLayoutResId() {
		// The layout must contain the root, edit_keyword_delete and edit_keyword_save views that
		// onCreate looks up.
		return com.tippingcanoe.mydealz.R.layout.activity_edit_keyword;
	}
}
