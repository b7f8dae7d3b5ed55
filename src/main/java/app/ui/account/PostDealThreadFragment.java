/*
 * Drives the form used to create or edit a deal or voucher thread. Views are found in
 * onViewCreated, saved state and the group picker are restored in onActivityCreated, and
 * updateFormForType shows or hides rows according to threadTypeId. An existing thread arrives as a
 * cursor in bindCursor, which fills the inputs, the image, the dates, the locations and the
 * country. While the link is edited, a watcher posts a delayed message to mHandler, and URL check
 * results come back through the loader with id loader_post_thread_url_validate; they set
 * canBeSubmitted, which enables the post menu item. validateForm copies valid values into a Bundle
 * under "arg:" keys, and handlePostResult and handleModerationAction map result codes back onto
 * single fields.
 */
package app.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.api.exception.FragmentManagerStateSavedException;
import com.pelnono.apps.android.app.activity.CountrySelectionActivity;
import com.pelnono.apps.android.app.activity.EditThreadDescriptionActivity;
import com.pelnono.apps.android.app.activity.LocationSelectionActivity;
import com.pelnono.apps.android.app.activity.PostDealThreadActivity;
import com.pelnono.apps.android.text.style.PepperBoldSpan;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.presentation.model.ThreadSubmissionUserPreFilledFields;
import com.tippingcanoe.mydealz.R;

import app.ui.handlers.UrlValidationHandler;
import app.di.AppProviders;
import app.sync.task.ThreadPostTask;
import app.sync.task.impl.UrlValidateTask;
import app.tasks.runner.Loader;
import app.api.context.FormattedSpanText;
import f.a.g.a.e.h.dialog.DatePickerFragment;
import f.a.g.a.e.h.dialog.ImageSelectionDialogFragment;
import f.a.g.a.e.h.dialog.ImageUrlDialogFragment;
import app.postthread.ui.follow.ImagePickerDelegate;
import app.postthread.ui.follow.MainGroupPicker;
import app.ixdetix.AppHelpers;
import com.app.apps.android.uri.ContentUris;
import app.ixdetix.ErrorHandler;
import app.ixdetix.DestinationIntents;
import app.feed.model.JsonContext;
import app.helpers.CommonHelpers;
import com.bumptech.glide.Glide;
import app.ui.input.MeizuHintHelper;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Form for posting a deal or voucher thread.
 */
public class PostDealThreadFragment extends BaseThreadFormFragment
		implements DatePickerFragment.DateSelectionListener, ImagePickerDelegate.ImagePickerHost,
		EmptyView.OnVisibilityChangedListener, MainGroupPicker.ThreadTypeProvider {

	public static final int DEFAULT_STATE = 0;

	/**
	 * Request codes for startActivityForResult. onActivityResult uses them to route country,
	 * location and description results, and hands any other code to the image picker.
	 * RC_PICK_LOCATION is derived as RC_PICK_COUNTRY + 1, which gives 22149, so the two always
	 * stay adjacent.
	 */
	private static final int RC_PICK_COUNTRY = 22148;
	private static final int RC_PICK_LOCATION = RC_PICK_COUNTRY + 1;
	private static final int RC_EDIT_DESCRIPTION = 30770;

	/**
	 * The what value of the delayed message posted to mHandler by the link watcher. removeMessages
	 * with the same value cancels a pending check, so only the last edit inside the delay window
	 * gets validated.
	 */
	private static final int MSG_VALIDATE_URL = 1;

	/**
	 * Values of threadTypeId and threadType that select the layout. updateFormForType, bindCursor
	 * and validateForm test only for THREAD_TYPE_DEAL, so any other value takes their voucher
	 * branch.
	 */
	private static final long THREAD_TYPE_DEAL = 1L;
	private static final long THREAD_TYPE_VOUCHER = 2L;

	/**
	 * Result codes compared in handlePostResult. Each one hides the progress and marks the link or
	 * a date field instead of going to the base class.
	 */
	private static final int ERROR_DEAL_LINK_REQUIRED = 61458;
	private static final int ERROR_VOUCHER_LINK_REQUIRED = 61541;
	private static final int ERROR_INVALID_START_DATE = 61498;
	private static final int ERROR_INVALID_EXPIRATION_DATE = 61499;

	/**
	 * Result codes matched in handleModerationAction, each tied to an error on one field. Any
	 * other code is passed to ErrorHandler.
	 */
	private static final int ERROR_INVALID_DESCRIPTION = 40964;
	private static final int ERROR_IMAGE_REJECTED = 40971;
	private static final int ERROR_INVALID_NEXT_BEST_PRICE = 40979;
	private static final int ERROR_INVALID_PERCENTAGE_OFF = 40981;
	private static final int ERROR_INVALID_PRICE = 40982;
	private static final int ERROR_INVALID_PRICE_OFF = 40983;
	private static final int ERROR_INVALID_SHIPPING_COSTS = 40988;
	private static final int ERROR_INVALID_TITLE = 40991;
	private static final int ERROR_INVALID_URI = 40993;
	private static final int ERROR_INVALID_VOUCHER_CODE = 40995;

	/**
	 * Shown only while localDealSwitch is checked, through its listener and updateFormForType.
	 */
	public View locationRow;
	public TextView locationCountView;

	/**
	 * Created in onCreate with a weak reference to this fragment. It receives the delayed
	 * MSG_VALIDATE_URL messages that the link watcher sends.
	 */
	public UrlValidationHandler mHandler;

	/**
	 * The start date as shown text and as epoch milliseconds. A value of 0 means no start date,
	 * which validateForm, isThreadFormEnabled and the delete button all rely on.
	 */
	public String mStartDateText;
	public long mStartTimestamp = 0L;

	public SwitchCompat localDealSwitch;
	/**
	 * The type read from the loaded cursor, or -1 when no thread was loaded. validateForm compares
	 * it with threadTypeId to decide whether to send arg:morph_to.
	 */
	public long threadType = -1L;

	/**
	 * The last display type of the URL check, one of "warning", "error", "ok", "other" or null. It
	 * is saved across recreation and passed back to showValidationMessage.
	 */
	public String validateUrlDisplayType;

	public TextView validateUrlText;
	public ImageView validateUrlIcon;
	public View validateUrlProgress;
	public TextView dispatchedFromView;
	/**
	 * The selected dispatch country. The ISO code is sent as arg:dispatched_from for non-local
	 * deals, and the name is shown through mCountryText.
	 */
	public String countryIso;
	public String countryName;
	/**
	 * A reused builder for the formatted country label, created once in onCreate.
	 */
	public SpannableStringBuilder mCountryText;
	public View dispatchedFromRow;

	/**
	 * These views exist only after inflateShippingCosts has inflated shippingCostsStub, which is
	 * why getShippingCosts checks for null.
	 */
	public EditText shippingCostsInput;
	public ViewStub shippingCostsStub;

	/**
	 * Controls whether the post menu item is enabled. It is set from the URL check result, set
	 * back to true when the link is cleared or matches the loaded one, and saved across
	 * recreation.
	 */
	public boolean canBeSubmitted = true;
	/**
	 * The description content. Null, or a holder with empty text, counts as no description in
	 * isDescriptionEmpty.
	 */
	public RichContentHolder richContent;
	/**
	 * The location ids picked for a local thread, and their count. validateForm sends the ids only
	 * when the count is positive and the array is not null.
	 */
	public long[] selectedLocationIds;
	public int locationCount;

	public ViewStub clearanceStub;

	public ImageView imageView;

	public TextView imagePlaceholder;
	public View startDateRow;

	/**
	 * True while the date picker is open for the start date. showDatePicker and onDateSelected
	 * read it to decide which date to set, and onDateSelected clears it after a start pick.
	 */
	public boolean pickingStartDate = false;

	public EditText priceInput;

	public EditText priceOffInput;

	public EditText percentageOffInput;

	/**
	 * The tappable description summary that opens the editor. It also shows the description error
	 * text in errorTextColor.
	 */
	public TextView descriptionView2;

	/**
	 * Holds the chosen image as a URI, a URL or a file path. It is created in onViewCreated, so it
	 * is null before that point.
	 */
	public ImagePickerDelegate<PostDealThreadFragment> imagePicker;

	public EditText voucherCodeInput;

	/**
	 * Read in onActivityCreated. textColor is used for filled fields and hintColor for empty
	 * placeholders.
	 */
	public int textColor;
	public int hintColor;

	/**
	 * The expiration date in epoch milliseconds, and its shown text. A value of 0 means unset.
	 */
	public long mExpirationTimestamp = 0L;
	public View nextBestPriceRow;
	public EditText nextBestPriceInput;
	public SwitchCompat freeShippingSwitch;
	public String expirationDateText;

	public TextView startDateView;
	public TextView expirationDateView;

	public ImageButton deleteStartDateButton;
	public ImageButton deleteExpirationButton;

	/**
	 * Created in onActivityCreated with the saved group id, or -1 when there is none.
	 */
	public MainGroupPicker<PostDealThreadFragment> groupSelector;

	/**
	 * True while a URL check is pending. It is saved so onActivityCreated can restart an
	 * interrupted check, and onUrlValidated clears it.
	 */
	public boolean shouldRestartUrlCheck = false;

	/**
	 * Kept so that onResume can remove the previous watcher before it adds a new one.
	 */
	private TextWatcher linkWatcher;

	/**
	 * Text color of fields with an error.
	 */
	public int errorTextColor;

	public TextInputLayout titleLayout;
	public TextInputLayout priceLayout;
	public TextInputLayout priceOffLayout;
	public TextInputLayout percentageOffLayout;
	public TextInputLayout voucherCodeLayout;
	public TextInputLayout shippingCostsLayout;
	public TextInputLayout nextBestPriceLayout;
	/**
	 * The link loaded from an existing thread. The link watcher skips validation while the input
	 * equals it, ignoring case.
	 */
	public String linkUrl;

	/**
	 * The tint list for the start date icon, loaded in onCreate.
	 */
	public ColorStateList iconTint;

	public View freeShippingRow;

	public View voucherCodeRow;

	public View priceRow;

	public View priceOffRow;

	public View percentageOffRow;

	public View shippingCostsRow;

	public EditText linkInput;

	public TextView linkHeader;

	/**
	 * Shows the date picker for the start or the expiration date.
	 */
	public static void showDatePicker(PostDealThreadFragment fragment) {
		DialogFragment datePicker;
		// There are three cases. A start pick uses newInstance(false). An expiration pick with a
		// start date set passes that start, for example 86400000 ms, as arg:minStartTimeInMillis.
		// Otherwise newInstance(true) is used.
		if (fragment.pickingStartDate) {
			datePicker = DatePickerFragment.newInstance(false);
		} else {
			if (fragment.mStartTimestamp > 0) {
				long startTimeCutOff = fragment.mStartTimestamp;
				DatePickerFragment pickerWithCutOff = new DatePickerFragment();
				Bundle args = new Bundle(1);
				args.putLong("arg:minStartTimeInMillis", startTimeCutOff);
				pickerWithCutOff.setArguments(args);
				datePicker = pickerWithCutOff;
			} else {
				datePicker = DatePickerFragment.newInstance(true);
			}
		}

		// DialogFragment.show commits a transaction, and that fails once the child fragment
		// manager has saved its state. In that case the failure is logged and no picker is shown.
		FragmentManager fm = fragment.getChildFragmentManager();
		if (fm.isStateSaved()) {
			AppProviders.logException(new FragmentManagerStateSavedException());
			return;
		}
		datePicker.show(fm, "DatePickerFragment");
	}

	/**
	 * Both image listener getters return the same imagePicker delegate.
	 */
	@Override
	public ImageSelectionDialogFragment.ImageSelectionListener getImagePickerDelegate() {
		return imagePicker;
	}

	public final void setLocationRowVisible(boolean visible) {
		locationRow.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public EmptyView.Type getCurrentEmptyType() {
		return EmptyView.Type.EMPTY_DEAL_THREAD_POSTED;
	}

	/**
	 * Stores the text and the timestamp and shows the delete button. The caller supplies text that
	 * is already formatted, as onDateSelected and bindCursor do through formatDate.
	 */
	public final void setStartDate(long timestamp, String dateText) {
		mStartDateText = dateText;
		mStartTimestamp = timestamp;
		startDateView.setText(dateText);
		startDateView.setTextColor(textColor);
		deleteStartDateButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Only a real change updates threadTypeId and rebuilds the form. Selecting the current type
	 * again therefore keeps the free shipping switch, which updateFormForType would reset.
	 */
	public void setThreadType(long type) {
		if (threadTypeId != type) {
			threadTypeId = type;
			updateFormForType();
		}
	}

	/**
	 * The timestamp is formatted with formatDate, then stored as the start or the expiration date
	 * depending on pickingStartDate.
	 */
	@Override
	public void onDateSelected(long timestamp) {

		String dateText = formatDate(timestamp);
		if (pickingStartDate) {
			setStartDate(timestamp, dateText);
			pickingStartDate = false;
		} else {
			setExpirationDate(timestamp, dateText);
		}
	}

	/**
	 * Without a country name, the plain label is shown. Otherwise the name is put as a bold span
	 * into the reused mCountryText builder.
	 */
	public final void updateCountryText() {
		if (TextUtils.isEmpty(countryName)) {
			dispatchedFromView.setText(getString(R.string.post_deal_shipping_from));
		} else {
			FormattedSpanText.setFormattedSpan(
					requireContext(),
					mCountryText,
					new PepperBoldSpan(),
					R.string.post_deal_shipping_from_country, countryName);
			dispatchedFromView.setText(mCountryText);
		}
	}

	/**
	 * The image source is chosen in order: URI first, then URL, then file path. With none of them,
	 * the placeholder replaces the image.
	 */
	public final void updateImagePreview() {
		if (imagePicker.hasImageUri()) {
			onImageUriSet(imagePicker.imageUri);
		} else if (imagePicker.hasImageUrl()) {
			onImageUrlSet(imagePicker.imageUrl);
		} else if (imagePicker.hasImagePath()) {
			onImagePathSet(imagePicker.imagePath);
		} else {
			imageView.setVisibility(View.GONE);
			imagePlaceholder.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Called whenever the visibility of the {@link EmptyView} changes.
	 *
	 * @param emptyView The EmptyView whose visibility changed.
	 * @param visibility The new visibility of the view.
	 */
	@Override
	public void onVisibilityChanged(EmptyView emptyView, int visibility) {

		// Hide the tabs while the empty view is shown.
		PostDealThreadActivity activity = (PostDealThreadActivity) getActivity();
		// tabsPadding holds a visibility value, the inverse of the empty view's: VISIBLE for the
		// empty view gives GONE for the tabs.
		int tabsPadding = visibility == View.VISIBLE ? View.GONE : View.VISIBLE;
		HorizontalScrollView tabLayout = activity.tabLayout;
		// The tab layout may be absent, so it is checked before use.
		if (tabLayout != null) {
			tabLayout.setVisibility(tabsPadding);
		}
	}

	public final void updateLocationCount() {
		locationCountView.setText(String.valueOf(locationCount));
	}

	@Override
	public JsonContext.Builder getTrackingParams() {
		return CommonHelpers.createRequestHeader("screen_name", "deal_post");
	}

	@Override
	public int[] getLoaderIds(int offset) {
		// The base class is asked for its ids starting at offset + 1. That leaves index offset
		// free, and the URL validation loader id is written there.
		int[] threadIds = super.getLoaderIds(offset + 1);
		threadIds[offset] = R.id.loader_post_thread_url_validate;
		return threadIds;
	}

	@Override
	public void onLoadFinishedWithData(int id, Loader loader, int resultCode, Bundle resultData) {
		// URL validation results go to onUrlValidated. Every other loader id is handled by the
		// base class.
		if (id == R.id.loader_post_thread_url_validate) {
			onUrlValidated(resultData);
		} else {
			super.onLoadFinishedWithData(id, loader, resultCode, resultData);
		}
	}

	@Override
	public void onLoaderResetWithData(int id, Loader loader) {
		// A reset of the URL validation loader needs no work here, so only other ids reach the
		// base class.
		if (id != R.id.loader_post_thread_url_validate) {
			super.onLoaderResetWithData(id, loader);
		}
	}

	@Override
	public Loader createLoader(int id, Bundle args) {
		// The args carry arg:url_to_validate when the loader is started from onActivityCreated.
		if (id == R.id.loader_post_thread_url_validate) {
			return new UrlValidateTask(requireContext(), args);
		} else {
			return super.createLoader(id, args);
		}
	}

	@Override
	public void onImageCleared() {
		imageView.setVisibility(View.GONE);
		imagePlaceholder.setVisibility(View.VISIBLE);
	}

	@Override
	public void bindCursor(Cursor cursor) {

		// The columns come from getProjection. The loaded type is kept in threadType and the
		// activity tab is switched to match it, but the deal and voucher branch below tests
		// threadTypeId.
		threadType = cursor.getLong(cursor.getColumnIndex("threads_type"));
		((PostDealThreadActivity) getActivity()).selectTabForType(threadType);

		int titleIndex = cursor.getColumnIndex("threads_title");
		if (!cursor.isNull(titleIndex)) {
			editText.setText(cursor.getString(titleIndex));
		}

		// linkUrl is set before the text goes into linkInput. When the link watcher later sees
		// this same text, it treats it as already validated and does not start a check.
		if (!cursor.isNull(cursor.getColumnIndex("threads_link_uri"))) {
			String dealLink = cursor.getString(cursor.getColumnIndex("threads_link_uri"));
			this.linkUrl = dealLink;
			linkInput.setText(dealLink);
		}

		// Only a non-null content column produces a RichContentHolder. Otherwise richContent
		// becomes null, which isDescriptionEmpty treats as empty.
		boolean hasDescription = !cursor.isNull(cursor.getColumnIndex("rich_content_content"));
		if (hasDescription) {
			richContent = RichContentHolder.fromCursor(requireContext(), cursor);
			descriptionView2.setTextColor(textColor);
		} else {
			richContent = null;
		}

		SwitchCompat localSwitch = localDealSwitch;
		// The flag is stored as an integer, and only the value 1 turns the local switch on.
		boolean isLocal = 1 == cursor.getInt(cursor.getColumnIndex("threads_local"));
		localSwitch.setChecked(isLocal);

		int thumbnailIndex = cursor.getColumnIndex("threads_icon_detail_url");
		if (!cursor.isNull(thumbnailIndex)) {
			// Only the URL is set here. The preview is drawn by updateImagePreview at the end of
			// this method.
			imagePicker.imageUrl = cursor.getString(thumbnailIndex);
		}

		int startDateIndex = cursor.getColumnIndex("threads_start_date");
		if (!cursor.isNull(startDateIndex)) {
			long date = cursor.getLong(startDateIndex);
			// Dates of 0 or below are treated as unset, matching the 0 sentinel used by
			// mStartTimestamp and mExpirationTimestamp.
			if (date > 0) {
				String dateText = formatDate(date);
				setStartDate(date, dateText);
			}
		}

		int expirationDateIndex = cursor.getColumnIndex("threads_expiration_date");
		if (!cursor.isNull(expirationDateIndex)) {
			long date = cursor.getLong(expirationDateIndex);
			if (date > 0) {
				String dateText = formatDate(date);
				setExpirationDate(date, dateText);
			}
		}

		int locationIdsIndex = cursor.getColumnIndex("thread_metadata_location_ids");
		if (!cursor.isNull(locationIdsIndex)) {
			String locationIdsText = cursor.getString(locationIdsIndex);
			// The ids are stored as comma-separated text, so "3,17,42" becomes {3, 17, 42}. Any
			// part that is not a number makes Long.parseLong throw NumberFormatException.
			String[] locationIdsArray = locationIdsText.split(",");
			selectedLocationIds = new long[locationIdsArray.length];
			for (int i = 0; i < locationIdsArray.length; i++) {
				selectedLocationIds[i] = Long.parseLong(locationIdsArray[i]);
			}
		}

		int locationCountIndex = cursor.getColumnIndex("thread_metadata_locations_count");
		if (!cursor.isNull(locationCountIndex)) {
			String locationCountText = cursor.getString(locationCountIndex);
			// The count arrives as text and is parsed. A value that is not a number throws
			// NumberFormatException.
			locationCount = Integer.valueOf(locationCountText);
			updateLocationCount();
		}

		boolean isfreeShipping = false;

		if (threadTypeId == THREAD_TYPE_DEAL) {
			// Bind deal specific fields first and voucher code later.

			// Set the price.
			int priceIndex = cursor.getColumnIndex("threads_price");
			if (!cursor.isNull(priceIndex)) {
				String priceText = cursor.getString(priceIndex);
				// A price of exactly "0" counts as not entered, so the field keeps its hint.
				// "0.00" differs from "0" as text, so it is still shown.
				if (!TextUtils.isEmpty(priceText) && ! TextUtils.equals(priceText, "0")) {
					priceInput.setText(priceText);
				}
			}

			// Set the regular price.
			int regularPriceIndex = cursor.getColumnIndex("threads_next_best_price");
			if (!cursor.isNull(regularPriceIndex)) {
				String regularPriceText = cursor.getString(regularPriceIndex);
				if (!TextUtils.isEmpty(regularPriceText) && ! TextUtils.equals(regularPriceText, "0")) {
					nextBestPriceInput.setText(regularPriceText);
				}
			}

			// Read the free shipping flag.
			int isFreeShippingIndex = cursor.getColumnIndex("threads_is_shipping_free");
			// Deals and vouchers keep their free shipping flag in different columns, so each
			// branch reads its own.
			isfreeShipping = 1 == cursor.getInt(isFreeShippingIndex);
			if (!isfreeShipping) {

				// Only set shipping costs if free shipping is disabled.
				int shippingPriceIndex = cursor.getColumnIndex("threads_shipping_price");
				if (!cursor.isNull(shippingPriceIndex)) {
					String shippingPriceText = cursor.getString(shippingPriceIndex);
					if (!TextUtils.isEmpty(shippingPriceText) && ! TextUtils.equals(shippingPriceText, "0")) {
						shippingCostsInput.setText(shippingPriceText);
					}
				}

			}

			// The country columns may be null. updateCountryText then falls back to the plain
			// label.
			countryIso = cursor.getString(cursor.getColumnIndex("countries_iso"));
			countryName = cursor.getString(cursor.getColumnIndex("countries_name"));
			updateCountryText();

			// Bind voucher code second.
			bindVoucherCode(cursor);

		} else {

			// Bind voucher code first and deal specific fields later.
			bindVoucherCode(cursor);

			// Read the free shipping flag.
			int isFreeShippingIndex = cursor.getColumnIndex("threads_is_free_shipping_voucher");
			isfreeShipping = 1 == cursor.getInt(isFreeShippingIndex);
			// For vouchers, free shipping replaces the amounts, so the amounts are filled only
			// when it is off. validateForm applies the same rule.
			if (!isfreeShipping) {

				// Only set prices if free shipping is disabled.
				int priceOffIndex = cursor.getColumnIndex("threads_price_off");
				if (!cursor.isNull(priceOffIndex)) {
					String priceOffText = cursor.getString(priceOffIndex);
					if (!TextUtils.isEmpty(priceOffText) && ! TextUtils.equals(priceOffText, "0")) {
						priceOffInput.setText(priceOffText);
					}
				}

				int percentageOffIndex = cursor.getColumnIndex("threads_percentage_off");
				if (!cursor.isNull(percentageOffIndex)) {
					String percentageOffText = cursor.getString(percentageOffIndex);
					if (!TextUtils.isEmpty(percentageOffText) && ! TextUtils.equals(percentageOffText, "0")) {
						percentageOffInput.setText(percentageOffText);
					}
				}
			}
		}

		// The switch is only ever turned on here. If it was off before, its listener hides the
		// shipping cost row or the amount rows.
		if (isfreeShipping) {
			freeShippingSwitch.setChecked(true);
		}

		int groupIdIndex = cursor.getColumnIndex("threads_main_group_id");
		// The group id and title are copied into the picker's fields and its label.
		long groupId = cursor.getLong(groupIdIndex);
		int groupNameIndex = cursor.getColumnIndex("groups_title");
		String groupName = cursor.getString(groupNameIndex);
		groupSelector.mainGroupId = groupId;
		groupSelector.mainGroupName = groupName;
		groupSelector.mainGroupView.setText(groupName);

		// Runs last, so an image URL read above is drawn now.
		updateImagePreview();
	}

	@Override
	public String[] getSmileySizes() {
		return new String[] {"__smiley_18dp"};
	}

	@Override
	public ImageUrlDialogFragment.ImageUrlListener getPermissionDelegate() {
		return imagePicker;
	}

	@Override
	public String[] getProjection() {
		// Columns available to bindCursor and bindVoucherCode. A column named there but missing
		// here makes getColumnIndex return -1.
		return new String[] {
				"threads_id",
				"threads_type",
				"threads_title",
				"threads_link_uri",
				"threads_price",
				"threads_next_best_price",
				"threads_is_free_shipping_voucher",
				"threads_is_shipping_free",
				"threads_shipping_price",
				"threads_price_off",
				"threads_percentage_off",
				"threads_code",
				"threads_icon_detail_url",
				"threads_local",
				"threads_is_nsfw",
				"threads_clearance",
				"threads_start_date",
				"threads_expiration_date",
				"threads_main_group_id",
				"thread_metadata_location_ids",
				"thread_metadata_locations_count",
				"groups_title",
				"rich_content_object_id",
				"rich_content_object_type",
				"rich_content_content",
				"rich_content_tags_info",
				"countries_name",
				"countries_iso"
		};
	}

	/** The content URI the form data is loaded from. */
	@Override
	public Uri getContentUri() {
		return app.ixdetix.ContentUris.threadsUsersGroupsMetadataCountriesUri;
	}

	/**
	 * Returns true when nothing has been entered into the form yet.
	 */
	@Override
	public boolean isThreadFormEnabled() {

		// Checks the fields both types share: title, description, group, a local image (URI or
		// path), link and both dates. An image URL alone does not count as input.
		boolean allFieldsEmpty = TextUtils.isEmpty(getEditorText())
				&& isDescriptionEmpty()
				&& !groupSelector.hasMainGroup()
				&& !imagePicker.hasImageUri()
				&& !imagePicker.hasImagePath()
				&& TextUtils.isEmpty(getLinkUrl())
				&& mStartTimestamp == 0
				&& mExpirationTimestamp == 0;

		// Each type adds its own fields. Deals add price, regular price and shipping costs;
		// vouchers add price off and percentage off; both add the voucher code. Any other type
		// value uses only the shared checks.
		if (threadTypeId == THREAD_TYPE_DEAL) {
			boolean allDealFieldsEmpty = allFieldsEmpty
					&& TextUtils.isEmpty(priceInput.getText().toString().trim())
					&& TextUtils.isEmpty(getRegularPrice())
					&& TextUtils.isEmpty(getShippingCosts())
					// Voucher fields.
					&& TextUtils.isEmpty(getVoucherCode());
			return allDealFieldsEmpty;

		} else if (threadTypeId == THREAD_TYPE_VOUCHER) {
			boolean allVoucherFieldsEmpty = allFieldsEmpty
					&& TextUtils.isEmpty(priceOffInput.getText().toString().trim())
					&& TextUtils.isEmpty(percentageOffInput.getText().toString().trim())
					&& TextUtils.isEmpty(getVoucherCode());
			return allVoucherFieldsEmpty;
		}

		return allFieldsEmpty;
	}

	@Override
	public boolean validateForm(Bundle outState) {

		// Every check runs even after an error, so all faulty fields are marked in one pass.
		// Values are written to outState only when they are valid, except the link, which is
		// always written.
		boolean hasErrors = false;

		// Validate the title.
		String title = getEditorText();
		if (TextUtils.isEmpty(title)) {
			titleLayout.setError(getString(R.string.post_deal_thread_error_title));
			hasErrors = true;
		} else {
			outState.putString("arg:title", title);
			// Remove error if some is shown.
			titleLayout.setError(null);
		}

		// Validate the description.
		if (isDescriptionEmpty()) {
			descriptionView2.setText(R.string.post_deal_thread_error_description);
			descriptionView2.setTextColor(errorTextColor);
			hasErrors = true;
		} else {
			descriptionView2.setTextColor(textColor);
			outState.putParcelable("arg:rich_content_holder", richContent);
		}

		// Validate the link.
		String dealLink = getLinkUrl();
		// The link is stored even when it is empty. hasLink is used below to require a link when a
		// voucher code is given.
		outState.putString("arg:uri", dealLink);
		boolean hasLink = !TextUtils.isEmpty(dealLink);

		// The group picker writes its own value into outState and reports whether a valid group
		// was chosen.
		if (!groupSelector.saveIfValid(outState)) {
			hasErrors = true;
		}

		// At most one image entry is written, and a URL wins over the others. An image the thread
		// already has is kept by flag; otherwise a new path or URI is sent.
		if (imagePicker.hasImageUrl()) {
			outState.putBoolean("arg:keep_images", true);
		} else if (imagePicker.hasImagePath()) {
			outState.putString("arg:image_path", imagePicker.imagePath);
		} else if (imagePicker.hasImageUri()) {
			outState.putParcelable("arg:image_uri", imagePicker.imageUri);
		}

		// Add timestamp (if set)
		if (mStartTimestamp > 0) {
			outState.putLong("arg:start_date", mStartTimestamp / 1000);
		}
		if (mExpirationTimestamp > 0) {
			// With no start date (0), any expiration passes. With a start date, an expiration
			// earlier than it marks the field and shows a snackbar instead of being sent. Equal
			// values pass.
			if (mExpirationTimestamp >= mStartTimestamp) {
				outState.putLong("arg:expiration_date", mExpirationTimestamp / 1000);
			} else {
				hasErrors = true;
				expirationDateView.setTextColor(errorTextColor);
				AppHelpers.showSnackbar(getActivity(), Snackbar.LENGTH_LONG, R.string.snackbar_error_end_date_before_start_date);
			}
		}

		// Add local deal (if set)
		boolean isLocal = localDealSwitch.isChecked();
		// Local threads send their location ids, and only when some were picked. Non-local deals
		// send the dispatch country instead. Vouchers never send a country.
		outState.putBoolean("arg:is_local", isLocal);
		if (isLocal) {
			if (locationCount > 0 && selectedLocationIds != null) {
				outState.putLongArray("arg:location_ids", selectedLocationIds);
			}
		} else if (threadTypeId == THREAD_TYPE_DEAL && !TextUtils.isEmpty(countryIso)) {
			outState.putString("arg:dispatched_from", countryIso);
		}

		boolean isfreeShipping = freeShippingSwitch.isChecked();
		if (isfreeShipping) {
			outState.putBoolean("arg:are_shipping_costs_free", true);
		}

		final boolean isDeal = threadTypeId == THREAD_TYPE_DEAL;

		// Check voucher data.
		String voucherCode = getVoucherCode();
		// A voucher code needs a link. With a link, the code is sent and the URL message is
		// cleared. Without one, a type-specific error appears in the URL message area.
		if (!TextUtils.isEmpty(voucherCode)) {
			if (hasLink) {
				// Reset the URL validation message.
				validateUrlText.setText(null);

				outState.putString("arg:voucher_code", voucherCode);
			} else {
				String error = getString(isDeal
						? R.string.post_deal_thread_error_deal_link_required
						: R.string.post_deal_thread_error_voucher_link_required);
				validateUrlDisplayType = "error";
				showValidationMessage(error, validateUrlDisplayType);

				// Show error and abort submission.
				hasErrors = true;
			}
		}

		if (isDeal) {

			// Validate the price.
			String price = CommonHelpers.getTrimmedText(priceInput);
			if (!TextUtils.isEmpty(price)) {
				outState.putString("arg:price", price);
			}

			// Validate the regular price.
			String regularPrice = getRegularPrice();
			if (!TextUtils.isEmpty(regularPrice)) {
				outState.putString("arg:regular_price", regularPrice);
			}

			// Validate the shipping costs.
			if (!isfreeShipping) {
				String shippingCosts = getShippingCosts();
				if (!TextUtils.isEmpty(shippingCosts)) {

					// Shipping costs of 0 are sent as free shipping.
					boolean formattedShippingCostsAreZero = false;
					// Text that parses to zero, such as "0" or "0.00", is sent as free shipping
					// instead of as an amount. Text that does not parse stays false here and is
					// sent unchanged as arg:shipping_costs.
					try {
						double formattedShippingCosts = Double.parseDouble(shippingCosts);
						formattedShippingCostsAreZero = 0 == formattedShippingCosts;
					} catch (NumberFormatException e) {}

					if (formattedShippingCostsAreZero) {
						outState.putBoolean("arg:are_shipping_costs_free", true);
					} else {
						outState.putString("arg:shipping_costs", shippingCosts);
					}
				}
			}
		} else {

			// Only add price and percentage if "free shipping" is not enabled.
			if (!isfreeShipping) {
				// Validate the priceOff.
				String priceOff = CommonHelpers.getTrimmedText(priceOffInput);
				if (!TextUtils.isEmpty(priceOff)) {
					outState.putString("arg:price_off", priceOff);
				}

				// Validate the percentageOff.
				String percentageOff = CommonHelpers.getTrimmedText(percentageOffInput);
				if (!TextUtils.isEmpty(percentageOff)) {
					outState.putString("arg:percentage_off", percentageOff);
				}
			}
		}

		// Change the thread type if it differs from the loaded one.
		if (threadTypeId != threadType && threadType != -1) {
			// Sent only for a loaded thread (threadType is not -1) whose type was switched in the
			// form. A thread loaded as 1 and now set to 2 sends arg:morph_to with the value 2.
			outState.putLong("arg:morph_to", threadTypeId);
		}

		return !hasErrors;
	}

	@Override
	public void handlePostResult(ThreadPostTask task, int resultCode, final Bundle resultData) {

		// Each of the four codes handled here stops the progress and marks one field. Every other
		// code first clears the field errors and then goes to the base class.
		if (resultCode == ERROR_DEAL_LINK_REQUIRED) {
			hideProgress();
			// Show error when the deal link is required.
			String error = getString(R.string.post_deal_thread_error_deal_link_required);
			validateUrlDisplayType = "error";
			showValidationMessage(error, validateUrlDisplayType);
		} else if (resultCode == ERROR_VOUCHER_LINK_REQUIRED) {
			hideProgress();
			// Show error when the voucher link is required.
			String error = getString(R.string.post_deal_thread_error_voucher_link_required);
			validateUrlDisplayType = "error";
			showValidationMessage(error, validateUrlDisplayType);
		} else if (resultCode == ERROR_INVALID_START_DATE) {
			hideProgress();
			// ErrorHandler shows the message, and then the date text is colored as an error.
			ErrorHandler.handleError(getActivity(), resultCode, resultData, getOcularContext());
			startDateView.setTextColor(errorTextColor);
		} else if (resultCode == ERROR_INVALID_EXPIRATION_DATE) {
			hideProgress();
			ErrorHandler.handleError(getActivity(), resultCode, resultData, getOcularContext());
			expirationDateView.setTextColor(errorTextColor);
		} else {
			// Reset the field errors.
			titleLayout.setError(null);
			validateUrlText.setText(null);
			priceLayout.setError(null);
			priceOffLayout.setError(null);
			percentageOffLayout.setError(null);
			voucherCodeLayout.setError(null);

			// Pass the generic results to the superhandler.
			super.handlePostResult(task, resultCode, resultData);
		}
	}

	@Override
	public void onContentSubmitted() {
		// Puts the submitted description back into its view. The progress is hidden either way.
		if (richContent != null) {
			richContent.applyTo(descriptionView2, draft);
		}

		hideProgress();
	}

	@Override
	public void handleModerationAction(int resultCode, Bundle resultData) {
		// Each moderation code marks one field. A rejected image is also cleared from the picker
		// before its error is shown.
		switch (resultCode) {
		case ERROR_IMAGE_REJECTED:
			imagePicker.clearImage();
			ErrorHandler.handleError(getActivity(), resultCode, resultData, getOcularContext());
			break;
		case ERROR_INVALID_TITLE:
			titleLayout.setError(getString(R.string.post_deal_thread_error_title));
			break;
		case ERROR_INVALID_DESCRIPTION:
			descriptionView2.setText(R.string.post_deal_thread_error_description);
			descriptionView2.setTextColor(errorTextColor);
			break;
		case ERROR_INVALID_SHIPPING_COSTS:
			shippingCostsLayout.setError(getString(R.string.post_deal_thread_error_shipping_costs));
			break;
		case ERROR_INVALID_URI:
			{
			String error = getString(R.string.post_deal_thread_error_uri);
			validateUrlDisplayType = "error";
			showValidationMessage(error, validateUrlDisplayType);
			break;
			}
		case ERROR_INVALID_VOUCHER_CODE:
			voucherCodeLayout.setError(getString(R.string.post_deal_thread_error_voucher_code));
			break;
		case ERROR_INVALID_PRICE_OFF:
			priceOffLayout.setError(getString(R.string.post_deal_thread_error_price_off));
			break;
		case ERROR_INVALID_PERCENTAGE_OFF:
			percentageOffLayout.setError(getString(R.string.post_deal_thread_error_percentage_off));
			break;
		case ERROR_INVALID_PRICE:
			priceLayout.setError(getString(R.string.post_deal_thread_error_price));
			break;
		case ERROR_INVALID_NEXT_BEST_PRICE:
			nextBestPriceLayout.setError(getString(R.string.post_deal_thread_error_next_best_price));
			break;
		default:
			ErrorHandler.handleError(getActivity(), resultCode, resultData, getOcularContext());
			break;
		}
	}

	public final void showValidationMessage(String message, String displayType) {

		// The icon is shown and the spinner hidden first. The default case below hides the icon
		// again.
		validateUrlIcon.setVisibility(View.VISIBLE);
		validateUrlProgress.setVisibility(View.GONE);

		// A null type becomes an empty string, because switching on a null String throws
		// NullPointerException.
		if (displayType == null) {
			displayType = "";
		}

		validateUrlText.setText(message);

		switch (displayType) {
			case "warning":
				validateUrlText.setTextColor(requireContext().getColor(R.color.post_deal_thread_url_check_warning));
				validateUrlIcon.setImageResource(R.drawable.ic_warning_24dp);
				break;
			case "error":
				validateUrlText.setTextColor(requireContext().getColor(R.color.post_deal_thread_url_check_fail));
				validateUrlIcon.setImageResource(R.drawable.ic_error_24dp);
				break;
			case "ok":
				validateUrlText.setTextColor(requireContext().getColor(R.color.post_deal_thread_url_check_ok));
				validateUrlIcon.setImageResource(R.drawable.ic_check_circle_24dp);
				break;
			// Any unknown type, including the empty one, falls through to "other". That case
			// replaces the passed message with the pre-check prompt, so restoring a null type
			// always shows that prompt, whatever text was saved.
			default:
			case "other":
				validateUrlIcon.setVisibility(View.GONE);
				validateUrlText.setText(R.string.post_deal_thread_checking_url_before);
				validateUrlText.setTextColor(requireContext().getColor(R.color.post_deal_thread_url_check_checking));
				break;
		}
	}

	/**
	 * A null code leaves the input as it is, so any text already there stays.
	 */
	public final void bindVoucherCode(Cursor cursor) {
		int voucherCodeIndex = cursor.getColumnIndex("threads_code");
		if (!cursor.isNull(voucherCodeIndex)) {
			voucherCodeInput.setText(cursor.getString(voucherCodeIndex));
		}
	}

	/**
	 * Uses the default locale's date style in the fixed Europe/Berlin zone. A timestamp close to
	 * midnight therefore shows that zone's calendar day, not the device's.
	 */
	public final String formatDate(long timestamp) {
		String formatted;
		DateFormat format = DateFormat.getDateInstance();
		format.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
		Date date = new Date(timestamp);
		formatted = format.format(date);
		return formatted;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs after onViewCreated, so the views and imagePicker used below already exist.
		super.onActivityCreated(savedInstanceState);

		Context context = requireContext();

		textColor = context.getColor(R.color.post_thread_non_editable_field_text);
		hintColor = context.getColor(R.color.post_deal_thread_item_hint);
		errorTextColor = context.getColor(R.color.post_thread_error_text);

		String validateUrlMessage = null;
		String dealLinkUrlText = null;

		// Reads the "state:" keys that onSaveInstanceState writes. The group id uses the key
		// "arg:group_id".
		if (savedInstanceState != null) {

			expirationDateText = savedInstanceState.getString("state:expiration_date");
			mExpirationTimestamp = savedInstanceState.getLong("state:expiration_timestamp");

			richContent = savedInstanceState.getParcelable("state:rich_content_holder");

			countryIso = savedInstanceState.getString("state:country_iso");
			countryName = savedInstanceState.getString("state:country_name");

			selectedLocationIds = savedInstanceState.getLongArray("state:location_ids");
			locationCount = savedInstanceState.getInt("state:location_count");

			// Only the plain text of the description is set here, in the filled-field color.
			if (richContent != null && !TextUtils.isEmpty(richContent.text)) {
				descriptionView2.setText(richContent.text);
				descriptionView2.setTextColor(textColor);
			}

			mStartDateText = savedInstanceState.getString("state:start_date");
			mStartTimestamp = savedInstanceState.getLong("state:start_timestamp");

			// The delete button for a date is shown only when that date's text was saved.
			if (!TextUtils.isEmpty(mStartDateText)) {
				startDateView.setText(mStartDateText);
				startDateView.setTextColor(textColor);
				deleteStartDateButton.setVisibility(View.VISIBLE);
			}
			if (!TextUtils.isEmpty(expirationDateText)) {
				expirationDateView.setText(expirationDateText);
				expirationDateView.setTextColor(textColor);
				deleteExpirationButton.setVisibility(View.VISIBLE);
			}

			// The defaults match the field initializers, so a missing key leaves posting enabled
			// and no check pending.
			canBeSubmitted = savedInstanceState.getBoolean("state:can_be_submitted", true);
			shouldRestartUrlCheck = savedInstanceState.getBoolean("state:should_restart_url_check", false);
			dealLinkUrlText = savedInstanceState.getString("state:deal_link");

			validateUrlMessage = savedInstanceState.getString("state:validate_url_text");
			validateUrlDisplayType = savedInstanceState.getString("state:validate_url_display_type");

			groupSelector = new MainGroupPicker<>(this, savedInstanceState.getLong("arg:group_id", -1));
		} else {
			groupSelector = new MainGroupPicker<>(this, -1);
		}

		// Restore the URL validation message.
		showValidationMessage(validateUrlMessage, validateUrlDisplayType);

		// A check interrupted by recreation is restarted with initLoader, which reuses a loader
		// already running under this id. A saved link of one character or less clears the check
		// state instead.
		if (shouldRestartUrlCheck) {
			// Restart an interrupted URL check if there is a link to check.
			if (dealLinkUrlText != null && dealLinkUrlText.length() > 1) {
				validateUrlText.setText(R.string.post_deal_thread_checking_url);
				validateUrlText.setTextColor(context.getColor(R.color.post_deal_thread_url_check_checking));

				validateUrlIcon.setVisibility(View.GONE);
				validateUrlProgress.setVisibility(View.VISIBLE);

				Bundle loaderArgs = new Bundle(1);
				loaderArgs.putString("arg:url_to_validate", dealLinkUrlText);

				getLoaderManager().initLoader(R.id.loader_post_thread_url_validate, loaderArgs, loaderCallbacks);
			} else {
				getLoaderManager().destroyLoader(R.id.loader_post_thread_url_validate);
				validateUrlIcon.setVisibility(View.GONE);
				validateUrlProgress.setVisibility(View.GONE);
				validateUrlText.setTextColor(context.getColor(R.color.post_deal_thread_url_check_checking));
				validateUrlText.setText(R.string.post_deal_thread_checking_url_before);
			}
		}

		((PostDealThreadActivity) getActivity()).selectTabForType(threadTypeId);

		// While the empty view is shown, onVisibilityChanged hides the activity tabs.
		emptyView.setOnVisibilityChangedListener(this);

		// These depend on threadTypeId, imagePicker, locationCount and the country fields set
		// above. updateFormForType also unchecks free shipping.
		updateFormForType();
		updateImagePreview();
		updateLocationCount();
		updateCountryText();
	}

	public final String getLinkUrl() {
		return CommonHelpers.getTrimmedText(linkInput);
	}

	public final String getRegularPrice() {
		// Null until onViewCreated has found the next best price views.
		return nextBestPriceInput != null ? CommonHelpers.getTrimmedText(nextBestPriceInput) : null;
	}

	public final String getShippingCosts() {
		// Null until inflateShippingCosts has run.
		return shippingCostsInput != null ? CommonHelpers.getTrimmedText(shippingCostsInput) : null;
	}

	@Override
	public void onImagePathSet(String imagePath) {
		// Glide loads into imageView asynchronously. The view is shown at once in place of the
		// placeholder.
		Glide.with(this).load(imagePath).into(imageView);
		imageView.setVisibility(View.VISIBLE);
		imagePlaceholder.setVisibility(View.GONE);
	}

	public final String getVoucherCode() {
		return CommonHelpers.getTrimmedText(voucherCodeInput);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Routes by request code, and any code not matched goes to the image picker. The group
		// picker then sees every result, including the ones handled here.
		if (requestCode == RC_EDIT_DESCRIPTION) {
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				// On RESULT_OK the editor's holder replaces richContent. An empty result puts back
				// the hint text and hintColor.
				richContent = bundle.getParcelable("com.tippingcanoe.mydealz.extra:rich_content_holder");

				boolean isDescriptionEmpty = isDescriptionEmpty();
				if (!isDescriptionEmpty) {
						richContent.applyTo(descriptionView2, draft);
						descriptionView2.setTextColor(textColor);
				} else {
					descriptionView2.setText(getString(R.string.post_deal_thread_description));
					descriptionView2.setTextColor(hintColor);
				}
			}
		} else if (requestCode == RC_PICK_COUNTRY) {
			if (resultCode == Activity.RESULT_OK) {
				// A missing intent or missing extras keep the old country, but the label is still
				// refreshed.
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						countryIso = bundle.getString("com.tippingcanoe.mydealz.extra:selected_country_iso");
						countryName= bundle.getString("com.tippingcanoe.mydealz.extra:selected_country_name");
					}
				}

				updateCountryText();
			}
		} else if (requestCode == RC_PICK_LOCATION) {
			if (resultCode == Activity.RESULT_OK) {
				// A missing intent or missing extras keep the previous ids and count. The count
				// view is refreshed anyway.
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						selectedLocationIds = bundle.getLongArray("com.tippingcanoe.mydealz.extra:location_ids");
						locationCount = bundle.getInt("com.tippingcanoe.mydealz.extra:location_count");
					}
				}

				updateLocationCount();
			}
		} else {
			imagePicker.onActivityResult(requestCode, resultCode, data);
		}

		groupSelector.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = requireContext();
		// The handler holds the fragment only through a weak reference, so pending delayed
		// messages do not keep it strongly reachable.
		mHandler = new UrlValidationHandler(new WeakReference<PostDealThreadFragment>(this));
		iconTint = context.getColorStateList(R.color.post_deal_thread_icon);
		mCountryText = new SpannableStringBuilder();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Do not add the menu_post options item when the empty view is shown.
		if (!hasEmptyState()) {
			inflater.inflate(R.menu.fragment_post_thread, menu);
		}

		// Tint the post menu item.
		if (menu != null) {
			// The item is looked up even when nothing was inflated here, so it is tinted and
			// enabled only if some menu provides it. Its enabled state follows canBeSubmitted and
			// is refreshed by invalidateOptionsMenu.
			MenuItem confirmItem = menu.findItem(R.id.menu_post);
			if (confirmItem != null) {
				Context context = requireContext();
				Drawable icon = confirmItem.getIcon();
				if (icon != null) {
					DestinationIntents.tintDrawableWithList(icon, context.getColorStateList(R.color.bg_validation_icon), true);
					confirmItem.setIcon(icon);
				}

				confirmItem.setEnabled(canBeSubmitted);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_post_deal_thread, container, false);
	}

	@Override
	public void onDestroyView() {
		// The picker's view reference is cleared before the base teardown, because the fragment
		// can outlive its views.
		groupSelector.mainGroupView = null;
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();

		imagePicker.release();

		// The old watcher is removed first, so repeated resumes leave exactly one watcher on
		// linkInput.
		linkInput.removeTextChangedListener(linkWatcher);
		linkWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit cancels the pending check. A check is therefore sent only after the
				// text has stayed the same for the 2000 ms delay below.
				mHandler.removeMessages(MSG_VALIDATE_URL);

				String urlToValidate = null;
				if (s != null) {
					urlToValidate = String.valueOf(s);
				}

				// There are three cases. Text of at least two characters that differs from
				// linkUrl, ignoring case, schedules a check. Text equal to linkUrl skips the
				// check. Anything else, such as empty text or a single character, shows the
				// pre-check prompt. The last two cases also stop a running check and re-enable
				// posting.
				if (urlToValidate != null && urlToValidate.length() > 1 && !urlToValidate.equalsIgnoreCase(linkUrl)) {
					Message checkUrl = new Message();
					checkUrl.what = MSG_VALIDATE_URL;
					checkUrl.obj = urlToValidate;

					// Marked as pending now, so a recreation during the delay or during the check
					// restarts it.
					shouldRestartUrlCheck = true;

					validateUrlText.setText(R.string.post_deal_thread_checking_url);
					validateUrlText.setTextColor(requireContext().getColor(R.color.post_deal_thread_url_check_checking));

					validateUrlIcon.setVisibility(View.GONE);
					validateUrlProgress.setVisibility(View.VISIBLE);

					mHandler.sendMessageDelayed(checkUrl, 2000);
				} else if (urlToValidate != null && urlToValidate.equalsIgnoreCase(linkUrl)) {
					// If URL is same as originally given do not check it again.
					getLoaderManager().destroyLoader(R.id.loader_post_thread_url_validate);
					validateUrlIcon.setVisibility(View.GONE);
					validateUrlProgress.setVisibility(View.GONE);
					validateUrlText.setTextColor(requireContext().getColor(R.color.post_deal_thread_url_check_checking));
					validateUrlText.setText(R.string.post_deal_thread_checking_url_already_validated);

					canBeSubmitted = true;
					// Makes onCreateOptionsMenu run again, so the post item picks up
					// canBeSubmitted.
					getActivity().invalidateOptionsMenu();
				} else {
					getLoaderManager().destroyLoader(R.id.loader_post_thread_url_validate);
					validateUrlIcon.setVisibility(View.GONE);
					validateUrlProgress.setVisibility(View.GONE);
					validateUrlText.setTextColor(requireContext().getColor(R.color.post_deal_thread_url_check_checking));
					validateUrlText.setText(R.string.post_deal_thread_checking_url_before);

					canBeSubmitted = true;
					getActivity().invalidateOptionsMenu();
				}
			}
		};
		linkInput.addTextChangedListener(linkWatcher);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// The keys here must match the reads in onActivityCreated. The image picker restores its
		// own part from the same Bundle in onViewCreated.
		imagePicker.saveState(outState);

		outState.putString("state:start_date", mStartDateText);
		outState.putLong("state:start_timestamp", mStartTimestamp);

		outState.putString("state:expiration_date", expirationDateText);
		outState.putLong("state:expiration_timestamp", mExpirationTimestamp);

		outState.putParcelable("state:rich_content_holder", richContent);
		outState.putString("state:country_iso", countryIso);
		outState.putString("state:country_name", countryName);

		outState.putString("state:deal_link", getLinkUrl());
		outState.putBoolean("state:should_restart_url_check", shouldRestartUrlCheck);

		// Url validation state.
		outState.putString("state:validate_url_display_type", validateUrlDisplayType);
		// The shown message text is saved, so the prompt or the last result survives recreation.
		outState.putString("state:validate_url_text", validateUrlText.getText() != null ? validateUrlText.getText().toString() : null);

		outState.putBoolean("state:can_be_submitted", canBeSubmitted);

		outState.putLong("arg:group_id", groupSelector.mainGroupId);

		outState.putLongArray("state:location_ids", selectedLocationIds);
		outState.putInt("state:location_count", locationCount);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Finds all fixed views. Inputs that sit inside rows are looked up within their row or
		// container.
		linkHeader = view.findViewById(R.id.post_deal_thread_link_header);
		titleLayout = view.findViewById(R.id.post_deal_thread_title_container);
		editText = titleLayout.findViewById(R.id.post_deal_thread_title);
		descriptionView2 = view.findViewById(R.id.post_deal_thread_description);
		linkInput = view.findViewById(R.id.post_deal_thread_link);
		priceRow = view.findViewById(R.id.post_deal_thread_price_row);
		priceLayout = priceRow.findViewById(R.id.post_deal_thread_price_container);
		priceInput = priceLayout.findViewById(R.id.post_deal_thread_price);
		priceOffInput = view.findViewById(R.id.post_deal_thread_price_off);
		priceOffLayout = view.findViewById(R.id.post_deal_thread_price_off_container);
		priceOffRow = view.findViewById(R.id.post_deal_thread_price_off_row);
		percentageOffInput = view.findViewById(R.id.post_deal_thread_percentage_off);
		percentageOffLayout = view.findViewById(R.id.post_deal_thread_percentage_off_container);
		percentageOffRow = view.findViewById(R.id.post_deal_thread_percentage_off_row);
		voucherCodeRow = view.findViewById(R.id.post_deal_thread_voucher_code_row);
		voucherCodeInput = voucherCodeRow.findViewById(R.id.post_deal_thread_voucher_code);
		voucherCodeLayout = voucherCodeRow.findViewById(R.id.post_deal_thread_voucher_code_container);
		imageView = view.findViewById(R.id.post_deal_thread_image);
		imagePlaceholder = view.findViewById(R.id.post_deal_thread_image_placeholder);
		View imageContainer = view.findViewById(R.id.post_deal_thread_image_container);
		View expirationDateRow = view.findViewById(R.id.post_deal_thread_expiration_date_row);
		expirationDateView = view.findViewById(R.id.post_deal_thread_expiration_date);
		dispatchedFromRow = view.findViewById(R.id.post_deal_thread_dispatched_from_row);
		dispatchedFromView = dispatchedFromRow.findViewById(R.id.post_deal_thread_dispatched_from);
		localDealSwitch = view.findViewById(R.id.post_deal_thread_local_deal);
		dispatchedFromView = view.findViewById(R.id.post_deal_thread_dispatched_from);
		locationRow = view.findViewById(R.id.post_deal_thread_location_row);
		locationCountView = view.findViewById(R.id.post_deal_thread_location_count);
		deleteExpirationButton = view.findViewById(R.id.post_deal_thread_delete_expiration_date);
		validateUrlText = view.findViewById(R.id.post_deal_thread_validate_url_text);
		validateUrlIcon = view.findViewById(R.id.post_deal_thread_link_validate_url_icon);
		validateUrlProgress = view.findViewById(R.id.post_deal_thread_link_validate_url_progress);

		MeizuHintHelper.applyMeizuHintFix((TextInputEditText) linkInput, (TextInputEditText) priceInput,
				(TextInputEditText) priceOffInput, (TextInputEditText) percentageOffInput,
				(TextInputEditText) voucherCodeInput, (TextInputEditText) editText);

		// Opens the location picker with the current ids, which are null when none were picked.
		locationRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LocationSelectionActivity.start(PostDealThreadFragment.this, selectedLocationIds);
			}
		});

		Context context = requireContext();

		// Add icons to fields.

		Drawable titleIcon = DestinationIntents.getDrawable(context, R.drawable.ic_deal_title_24dp);
		editText.setCompoundDrawablesWithIntrinsicBounds(titleIcon, null, null, null);

		Drawable descriptionIcon = DestinationIntents.getDrawable(context, R.drawable.ic_deal_description_24dp);
		descriptionView2.setCompoundDrawablesWithIntrinsicBounds(descriptionIcon, null, null, null);

		Drawable linkIcon = DestinationIntents.getDrawable(context, R.drawable.ic_deal_link_24dp);
		linkInput.setCompoundDrawablesWithIntrinsicBounds(linkIcon, null, null, null);

		Drawable expirationDateIcon = DestinationIntents.getDrawable(context, R.drawable.ic_deal_expiration_date_24dp);
		expirationDateView.setCompoundDrawablesWithIntrinsicBounds(expirationDateIcon, null, null, null);

		startDateRow = view.findViewById(R.id.post_deal_thread_start_date_row);
		startDateView = view.findViewById(R.id.post_deal_thread_start_date);

		Drawable startDateIcon = DestinationIntents.getDrawable(context, R.drawable.ic_deal_start_date_24dp);
		if (startDateIcon != null) {
			// Only the start date icon is tinted with iconTint.
			startDateIcon.setTintList(iconTint);
		}

		startDateView.setCompoundDrawablesWithIntrinsicBounds(startDateIcon, null, null, null);

		startDateRow.setVisibility(View.VISIBLE);
		startDateRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pickingStartDate = true;
				showDatePicker(PostDealThreadFragment.this);
			}
		});

		deleteStartDateButton = view.findViewById(R.id.post_deal_thread_delete_start_date);
		// With no start date, the delete button is INVISIBLE and keeps its space. The expiration
		// button below uses GONE instead.
		deleteStartDateButton.setVisibility((TextUtils.isEmpty(mStartDateText) || mStartTimestamp <= 0)
				? View.INVISIBLE : View.VISIBLE);
		deleteStartDateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Clearing sets the timestamp back to 0, so validateForm skips the date, and
				// restores the hint for the current type.
				mStartDateText = null;
				mStartTimestamp = 0;
				startDateView.setText(threadTypeId == THREAD_TYPE_DEAL
						? R.string.post_deal_thread_start_date_deal
						: R.string.post_deal_thread_start_date_voucher);
				startDateView.setTextColor(hintColor);
				deleteStartDateButton.setVisibility(View.INVISIBLE);
			}
		});

		Drawable trashIcon = DestinationIntents.getDrawable(context, R.drawable.ic_trash_24dp);
		if (trashIcon != null) {
			DestinationIntents.tintDrawableFromResource(context, trashIcon, R.color.post_deal_thread_trash_bin_icon_color, false);
		}
		// Both delete buttons use the same tinted trash drawable instance.
		deleteStartDateButton.setImageDrawable(trashIcon);
		deleteExpirationButton.setImageDrawable(trashIcon);

		deleteExpirationButton.setVisibility((TextUtils.isEmpty(expirationDateText) || mExpirationTimestamp <= 0)
				? View.GONE : View.VISIBLE);
		deleteExpirationButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Clearing the expiration also re-enables the start date row, which
				// setExpirationDate disables when the expiration falls on today.
				expirationDateText = null;
				mExpirationTimestamp = 0;
				expirationDateView.setText(threadTypeId == THREAD_TYPE_DEAL
						? R.string.post_deal_thread_expiration_date_deal
						: R.string.post_deal_thread_expiration_date_voucher);
				expirationDateView.setTextColor(hintColor);
				deleteExpirationButton.setVisibility(View.GONE);
				startDateRow.setEnabled(true);
				startDateView.setEnabled(true);
			}
		});

		Drawable dispatchedFromIcon = DestinationIntents.getDrawable(context, R.drawable.ic_shipping_from_24dp);
		dispatchedFromView.setCompoundDrawablesWithIntrinsicBounds(dispatchedFromIcon, null, null, null);

		dispatchedFromView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The current ISO code is passed along, and the pick returns in onActivityResult
				// under RC_PICK_COUNTRY.
				Intent intent = new Intent(getActivity(), CountrySelectionActivity.class);
				intent.putExtra("com.tippingcanoe.mydealz.extra:selected_country_iso", countryIso);
				startActivityForResult(intent, RC_PICK_COUNTRY);
			}
		});

		Drawable localDealIcon = DestinationIntents.getDrawable(context, R.drawable.ic_local_24dp);
		localDealSwitch.setCompoundDrawablesWithIntrinsicBounds(localDealIcon, null, null, null);

		// Local threads show the location row. For deals, the country row shows only while the
		// thread is not local.
		localDealSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Show the location row only for local threads.
				locationRow.setVisibility(isChecked ? View.VISIBLE : View.GONE);

				// Show and hide the country of origin field
				if (threadTypeId == THREAD_TYPE_DEAL) {
					dispatchedFromRow.setVisibility(isChecked ? View.GONE : View.VISIBLE);
				}
			}
		});

		Drawable placeholderIcon = DestinationIntents.getDrawable(context, R.drawable.ic_camera_gray_24dp);
		imagePlaceholder.setCompoundDrawablesWithIntrinsicBounds(null, placeholderIcon, null, null);

		Drawable priceIcon = DestinationIntents.getDrawable(context, R.drawable.ic_deal_price_24dp);
		priceInput.setCompoundDrawablesWithIntrinsicBounds(priceIcon, null, null, null);
		priceOffInput.setCompoundDrawablesWithIntrinsicBounds(priceIcon, null, null, null);

		Drawable percentageIcon = DestinationIntents.getDrawable(context, R.drawable.ic_voucher_percentage_off_24dp);
		percentageOffInput.setCompoundDrawablesWithIntrinsicBounds(percentageIcon, null, null, null);

		Drawable voucherCodeIcon = DestinationIntents.getDrawable(context, R.drawable.ic_voucher_code_24dp);
		voucherCodeInput.setCompoundDrawablesWithIntrinsicBounds(voucherCodeIcon, null, null, null);

		// Shipping costs are inflated here right away, so shippingCostsRow exists before
		// updateFormForType runs.
		shippingCostsStub = view.findViewById(R.id.post_deal_thread_shipping_costs_stub);
		inflateShippingCosts();

		clearanceStub = view.findViewById(R.id.post_deal_thread_clearance_stub);

		nextBestPriceRow = view.findViewById(R.id.post_deal_thread_next_best_price_row);
		nextBestPriceInput = nextBestPriceRow.findViewById(R.id.post_deal_thread_next_best_price);
		nextBestPriceLayout = nextBestPriceRow.findViewById(R.id.post_deal_thread_next_best_price_container);
		MeizuHintHelper.applyMeizuHintFix((TextInputEditText) nextBestPriceInput);
		nextBestPriceRow.setVisibility(View.VISIBLE);

		freeShippingRow = view.findViewById(R.id.post_deal_thread_free_shipping_row);
		freeShippingSwitch = freeShippingRow.findViewById(R.id.post_deal_thread_free_shipping);

		Drawable freeShippingIcon = DestinationIntents.getDrawable(context, R.drawable.ic_free_shipping_24dp);
		freeShippingSwitch.setCompoundDrawablesWithIntrinsicBounds(freeShippingIcon, null, null, null);

		// For deals, free shipping hides the shipping cost row. For vouchers, it hides the price
		// off and percentage off rows.
		freeShippingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (threadTypeId == THREAD_TYPE_DEAL) {
					boolean isDealFormWithVisibleShippingCostsRow = !isChecked;
					if (shippingCostsRow != null) {
						shippingCostsRow.setVisibility(isDealFormWithVisibleShippingCostsRow ? View.VISIBLE : View.GONE);
					}
				} else {
					setShippingRowsVisible(!isChecked);
				}
			}
		});

		// Indent the error messages by the width of the field icons.

		Resources res = getResources();

		// Error text is indented by icon width plus padding. A width of 72 px and a padding of 16
		// px give 88 px.
		int padding = res.getDimensionPixelSize(
				R.dimen.post_deal_thread_section_item_drawable_padding);

		int leftPadding = res.getDimensionPixelSize(
				R.dimen.post_deal_thread_section_item_drawable_width) + padding;

		DestinationIntents.setErrorPadding(titleLayout, leftPadding, 0, 0, 0);
		DestinationIntents.setErrorPadding(priceLayout, leftPadding, 0, 0, 0);
		DestinationIntents.setErrorPadding(priceOffLayout, leftPadding, 0, 0, 0);
		DestinationIntents.setErrorPadding(percentageOffLayout, leftPadding, 0, 0, 0);
		DestinationIntents.setErrorPadding(voucherCodeLayout, leftPadding, 0, 0, 0);

		// Restore or initialize image picker state.
		imagePicker = new ImagePickerDelegate<>(this, savedInstanceState);
		// imagePicker is built from savedInstanceState just above, before any tap can use it. A
		// tap asks for storage permission with the image source items.
		imageContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imagePicker.requestStoragePermission(R.array.select_image_dialog_items);
			}
		});

		descriptionView2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With existing content, the editor opens with action 4 and the holder. Without
				// it, the action is 0 and no holder is sent. Both pass the thread id and type, and
				// the result returns under RC_EDIT_DESCRIPTION.
				RichContentHolder content = richContent;
				if (content != null) {
					long id = threadId;
					long type = threadTypeId;
					Intent intent = new Intent(getContext(), EditThreadDescriptionActivity.class);
					intent.putExtra("com.tippingcanoe.mydealz.extra:action", 4);
					intent.putExtra("com.tippingcanoe.mydealz.extra:rich_content_holder", content);
					intent.putExtra("extra:thread_id", id);
					intent.putExtra("extra:thread_type", type);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(intent, RC_EDIT_DESCRIPTION);
				} else {
					long id = threadId;
					long type = threadTypeId;
					Intent intent = new Intent(getContext(), EditThreadDescriptionActivity.class);
					intent.putExtra("com.tippingcanoe.mydealz.extra:action", 0);
					intent.putExtra("extra:thread_id", id);
					intent.putExtra("extra:thread_type", type);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(intent, RC_EDIT_DESCRIPTION);
				}
			}
		});

		expirationDateRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cleared so that onDateSelected stores the pick as the expiration date.
				pickingStartDate = false;
				showDatePicker(PostDealThreadFragment.this);
			}
		});

		// Shared by the text inputs. Any editor action hides the keyboard and is consumed by
		// returning true.
		final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				AppHelpers.hideKeyboardFromFragment(PostDealThreadFragment.this);
				return true;
			}
		};

		// Pre-filled values apply only when their kind matches the current type, and only
		// non-empty values overwrite the inputs.
		if (threadTypeId == THREAD_TYPE_DEAL
				&& preFilledFields instanceof ThreadSubmissionUserPreFilledFields.Deal) {
			String url = ((ThreadSubmissionUserPreFilledFields.Deal) preFilledFields).getUrl();
			if (!TextUtils.isEmpty(url)) {
				linkInput.setText(url);
			}
		} else if (threadTypeId == THREAD_TYPE_VOUCHER
				&& preFilledFields instanceof ThreadSubmissionUserPreFilledFields.Voucher) {
			ThreadSubmissionUserPreFilledFields.Voucher preFilledFields = (ThreadSubmissionUserPreFilledFields.Voucher)
					this.preFilledFields;
			String url = preFilledFields.getUrl();
			String voucherCode = preFilledFields.getVoucherCode();
			if (!TextUtils.isEmpty(url)) {
				linkInput.setText(url);
			}
			if (!TextUtils.isEmpty(voucherCode)) {
				voucherCodeInput.setText(voucherCode);
			}
		}

		linkInput.setOnEditorActionListener(editorActionListener);
		priceInput.setOnEditorActionListener(editorActionListener);
		editText.setOnEditorActionListener(editorActionListener);
		priceOffInput.setOnEditorActionListener(editorActionListener);
		percentageOffInput.setOnEditorActionListener(editorActionListener);
		voucherCodeInput.setOnEditorActionListener(editorActionListener);
	}

	/**
	 * Mirrors setStartDate for the expiration date, then updates whether the start date can be
	 * edited.
	 */
	public final void setExpirationDate(long timestamp, String dateText) {
		expirationDateText = dateText;
		mExpirationTimestamp = timestamp;
		expirationDateView.setText(dateText);
		expirationDateView.setTextColor(textColor);
		deleteExpirationButton.setVisibility(View.VISIBLE);

		// Disable the start date when the expiration date is today.
		boolean isSelectedDateToday = DateUtils.isToday(timestamp);
		startDateRow.setEnabled(!isSelectedDateToday);
		startDateView.setEnabled(!isSelectedDateToday);
	}

	/**
	 * A ViewStub can be inflated only once, and a second inflate throws IllegalStateException.
	 * updateFormForType therefore calls this only while shippingCostsRow is null.
	 */
	public final void inflateShippingCosts() {

		ViewStub stub = shippingCostsStub;
		View inflated = stub.inflate();
		shippingCostsRow = inflated.findViewById(R.id.post_deal_thread_shipping_costs_row);
		shippingCostsInput = shippingCostsRow.findViewById(R.id.post_deal_thread_shipping_costs);
		shippingCostsLayout = shippingCostsRow.findViewById(R.id.post_deal_thread_shipping_costs_container);
		MeizuHintHelper.applyMeizuHintFix((TextInputEditText) shippingCostsInput);
	}

	/**
	 * Used by validateForm, isThreadFormEnabled and onActivityResult, so all three agree on what
	 * an empty description is.
	 */
	public final boolean isDescriptionEmpty() {
		return richContent == null
				|| TextUtils.isEmpty(richContent.text);
	}

	@Override
	public EmptyView.Type getDefaultEmptyType() {
		return EmptyView.Type.EMPTY_DEAL_THREAD_POSTED;
	}

	/**
	 * Called when a URL check finishes. It clears the pending flag, stores the display type and
	 * the submit flag from the result, refreshes the menu and shows the message.
	 */
	public final void onUrlValidated(Bundle resultData) {

		shouldRestartUrlCheck = false;

		// Obtain display parameters.
		validateUrlDisplayType = resultData.getString("res:display_type");

		// Obtain message.
		String resultText = resultData.getString("res:text");

		// Obtain if post can be submitted
		boolean canBeSubmitted = resultData.getBoolean("res:can_be_submitted");

		this.canBeSubmitted = canBeSubmitted;

		getActivity().invalidateOptionsMenu();
		showValidationMessage(resultText, validateUrlDisplayType);
	}

	/**
	 * Shows or hides the price off and percentage off rows together.
	 */
	public final void setShippingRowsVisible(boolean visible) {
		int visibility = visible ? View.VISIBLE : View.GONE;
		priceOffRow.setVisibility(visibility);
		percentageOffRow.setVisibility(visibility);
	}

	@Override
	public void onImageUriSet(Uri imageUri) {
		Glide.with(this).load(imageUri).into(imageView);
		imageView.setVisibility(View.VISIBLE);
		imagePlaceholder.setVisibility(View.GONE);
	}

	public final void setDispatchedFromVisible(boolean visible) {
		dispatchedFromRow.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onImageUrlSet(String imageUrl) {
		Glide.with(this).load(imageUrl).into(imageView);
		imageView.setVisibility(View.VISIBLE);
		imagePlaceholder.setVisibility(View.GONE);
	}

	public final void updateFormForType() {

		// If the switch was checked, unchecking it fires its listener, so the type branches below
		// start from an unchecked switch.
		freeShippingSwitch.setChecked(false);

		boolean isDeal = threadTypeId == THREAD_TYPE_DEAL;

		if (isDeal) {
			linkHeader.setText(R.string.post_deal_thread_deal_link);
			// The hint
			linkInput.setHint(R.string.post_deal_thread_hint_deal_link);

			// Deal-only fields.

			priceRow.setVisibility(View.VISIBLE);
			nextBestPriceRow.setVisibility(View.VISIBLE);

			if (freeShippingRow != null) {
				freeShippingRow.setVisibility(View.VISIBLE);

				freeShippingSwitch.setText(R.string.post_deal_thread_free_shipping_deal);
			}

			if (shippingCostsRow != null) {
				// Free shipping was just unchecked, so in practice this shows the row.
				boolean showShippingCostsRow = !freeShippingSwitch.isChecked();
				if (shippingCostsRow != null) {
					shippingCostsRow.setVisibility(showShippingCostsRow ? View.VISIBLE : View.GONE);
				}
			} else {
				inflateShippingCosts();
			}

			// Hide the voucher fields.
			setShippingRowsVisible(false);

			if (TextUtils.isEmpty(mStartDateText)) {
				startDateView.setText(R.string.post_deal_thread_start_date_deal);
			}

			if (TextUtils.isEmpty(expirationDateText)) {
				expirationDateView.setText(R.string.post_deal_thread_expiration_date_deal);
			}

			localDealSwitch.setText(R.string.post_deal_thread_local_deal);

			setLocationRowVisible(localDealSwitch.isChecked());
			setDispatchedFromVisible(!localDealSwitch.isChecked());
		} else {
			// The title
			linkHeader.setText(R.string.post_deal_thread_voucher_link);
			// The hint
			linkInput.setHint(R.string.post_deal_thread_hint_voucher_link);

			priceRow.setVisibility(View.GONE);
			nextBestPriceRow.setVisibility(View.GONE);

			if (freeShippingRow != null) {
				freeShippingRow.setVisibility(View.VISIBLE);

				freeShippingSwitch.setText(R.string.post_deal_thread_free_shipping_voucher);
			}

			// Always hide shipping costs field.
			shippingCostsStub.setVisibility(View.GONE);

			// The inflated shipping costs view is hidden through its stub. The amount rows follow
			// the switch, which is unchecked at this point, so they are shown.
			setShippingRowsVisible(!freeShippingSwitch.isChecked());

			if (TextUtils.isEmpty(mStartDateText)) {
				startDateView.setText(R.string.post_deal_thread_start_date_voucher);
			}
			if (TextUtils.isEmpty(expirationDateText)) {
				expirationDateView.setText(R.string.post_deal_thread_expiration_date_voucher);
			}

			localDealSwitch.setText(R.string.post_deal_thread_local_voucher);

			// Hide the clearance field.
			clearanceStub.setVisibility(View.GONE);

			setDispatchedFromVisible(false);
			setLocationRowVisible(localDealSwitch.isChecked());
			setDispatchedFromVisible(false);
		}

		// The voucher code row is shown for both types.
		voucherCodeRow.setVisibility(View.VISIBLE);
	}
}
