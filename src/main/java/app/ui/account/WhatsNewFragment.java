/*
 * Shows tutorial cards from TutorialAdapter and sends each card action to a settings screen, a
 * fixed thread, a fixed group, the search tab or thread submission, most of them logging an
 * analytics event first. onActivityCreated creates the adapter with this fragment as the callback
 * receiver, and the infinite-scroll hooks do nothing. onAttach injects the dependencies before
 * super.onAttach. Thread submission opens directly for an authenticated user; otherwise the
 * submission intent is wrapped in an MssuActivity intent, and its result comes back through
 * intentLauncher.
 */
package app.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.dispatch.AnalyticsEventSender;
import app.analytics.event2.AnalyticsEventName;
import app.analytics.event2.TrackingEvent;
import app.content.editor.InfiniteScrollFragment;
import app.deals.thread.list.TutorialAdapter;
import app.feed.model.CurrentUser;
import app.feed.model.JsonContext;
import app.helpers.CommonHelpers;
import app.CoroutineUtilsKt;
import app.image.binding.AppInstanceInfoCache;
import app.ixdetix.Analytics;
import app.ui.viewholders.MultiPurposeCardHolder;

import com.pelnono.apps.android.app.activity.DiscussionThreadActivity;
import com.pelnono.apps.android.app.activity.GroupDealsActivity;
import com.pelnono.apps.android.app.activity.PreferenceActivity;
import com.pelnono.apps.android.presentation.BottomItem;
import com.pelnono.apps.android.presentation.MainActivity;
import com.pelnono.presentation.mssu.MssuActivity;
import com.pelnono.presentation.threadsubmission.ThreadSubmissionCheckActivity;
import com.tippingcanoe.mydealz.R;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class WhatsNewFragment extends InfiniteScrollFragment<RecyclerView, TutorialAdapter> implements TutorialAdapter.TutorialCallbacks, HasAndroidInjector {

	/**
	 * Set by the injection in onAttach and returned from androidInjector.
	 */
	@Inject public DispatchingAndroidInjector<Object> injector;

	/**
	 * Despite the name, this supplies userProfileData, which onButtonClick uses to decide how to
	 * start thread submission.
	 */
	@Inject public AppInstanceInfoCache analytics;

	/**
	 * Sends the tracking event in onButtonClick. Like the other injected fields, it is null until
	 * onAttach.
	 */
	@Inject public AnalyticsEventSender ocular;

	/**
	 * Registered as a field initializer, so registration happens while the fragment is built,
	 * before it starts, as the Activity Result API requires. AuthResultCallback handles the
	 * result.
	 */
	public final ActivityResultLauncher<Intent> intentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AuthResultCallback(this));


	/**
	 * The list is not paged and tracks no sections, so both scroll hooks are empty.
	 */
	@Override public void onLoadMore(RecyclerView recyclerView) {}
	@Override public void onSectionChanged(RecyclerView recyclerView, int section, int pos) {}

	@Override @Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_recyclerview, container, false);
	}

	@Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The inherited adapter field and the shown adapter are set to the same new instance, and
		// the list is then made visible.
		setAdapter(adapter = new TutorialAdapter(this));
		showRecyclerView();
	}

	@Override public void onAttach(Context context) {
		// Injection runs before super.onAttach, so the injected fields are set before the
		// superclass attach steps run.
		CoroutineUtilsKt.inject(this);
		super.onAttach(context);
	}


	@Override
	public AndroidInjector<Object> androidInjector() {
		return injector;
	}

	@Override
	public void onTutorialAction(View view, MultiPurposeCardHolder info) {
		Context context = requireContext();
		Analytics.logOpenDealfeedSettings(context);
		Analytics.logEvent(context, "whatsnew_customize", null);
		// Differs from onNightModeAction only in the event name and the boolean passed to
		// startGeneralSettings.
		PreferenceActivity.startGeneralSettings(requireActivity(), false);
	}

	@Override
	public void onNightModeAction(View view, MultiPurposeCardHolder holder) {
		Context context = requireContext();
		Analytics.logOpenDealfeedSettings(context);
		Analytics.logEvent(context, "whatsnew_nightmode", null);
		PreferenceActivity.startGeneralSettings(requireActivity(), true);
	}

	@Override
	public void onButtonClick2(View view, MultiPurposeCardHolder info) {
		Analytics.logEvent(requireContext(), "whatsnew_newnav", null);
		DiscussionThreadActivity.start(requireActivity(), getOcularContext(), 1807867L);
	}

	@Override
	public void onButtonClick3(View view, MultiPurposeCardHolder holder) {
		Analytics.logEvent(getContext(), "whatsnew_search", null);
		Activity activity = requireActivity();
		Intent intent = new Intent(activity, MainActivity.class);
		// The extra picks the search tab in MainActivity. CLEAR_TOP removes any activities above
		// an existing MainActivity in the task.
		intent.putExtra("com.tippingcanoe.mydealz.extra:bottom_item", BottomItem.Search.INSTANCE);
		activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	@Override
	public void onTutorialClick(View view, MultiPurposeCardHolder holder) {
		Analytics.logEvent(requireContext(), "whatsnew_pricecomp", null);
		GroupDealsActivity.start(requireActivity(), 587L, false);
	}

	@Override
	public void onButtonClick4(View view, MultiPurposeCardHolder holder) {
		Context context = requireContext();
		Analytics.logOpenNotifSettings(context);
		Analytics.logEvent(context, "whatsnew_superhot", null);
		PreferenceActivity.openPepperNotificationSettings(requireActivity());
	}

	@Override
	public void onNotificationsButtonClick(View view, MultiPurposeCardHolder holder) {
		Analytics.logOpenNotifSettings(requireContext());
		PreferenceActivity.openPepperNotificationSettings(requireActivity());
	}

	@Override
	public void onButtonClick(View view, MultiPurposeCardHolder holder) {
		try {
			String screenName = "whatsnew";
			// The duplicate-check event is sent before the branch, so it is logged for both
			// signed-in and signed-out users.
			ocular.sendAnalyticsEvent(new TrackingEvent.CompositeTrackingPixelEvent(null, AnalyticsEventName.EVENT_NAME_WHATS_NEW_DUPLICATE_CHECK, null, null, new JsonContext(new JSONObject().put("screen_name", "whatsnew").toString(), null)));

			CurrentUser profile = analytics.userProfileData.getValue();
			// Only an Authenticated profile opens the submission check directly. A null profile,
			// or any other state, goes through MssuActivity.
			if (profile != null && profile instanceof CurrentUser.Authenticated) {
				Activity activity = requireActivity();
				Intent intent = new Intent(activity, ThreadSubmissionCheckActivity.class)
						.putExtra("com.pelnono.presentation.extra:should_start_on_voucher_tab", false)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			} else {
				Activity activity = requireActivity();
				JsonContext context = new JsonContext(new JSONObject().put("screen_name", screenName).toString(), null);
				Intent intent = new Intent(requireActivity(), ThreadSubmissionCheckActivity.class)
						.putExtra("com.pelnono.presentation.extra:should_start_on_voucher_tab", false)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The submission intent is wrapped into MssuActivity's intent and started through
				// the launcher. The result goes to AuthResultCallback, not to this method.
				intentLauncher.launch(MssuActivity.createIntent(activity, context, true, intent));
			}
		} catch (JSONException e) {
			// The checked JSONException is thrown on unchecked. Writing throw keeps the compiler
			// satisfied because sneakyThrow never returns normally.
			throw sneakyThrow(e);
		}
	}

	@Nullable @Override public JsonContext.Builder getTrackingParams() {
		// The same screen name as the tracking event built in onButtonClick.
		return CommonHelpers.createRequestHeader("screen_name", "whatsnew");
	}

	// Rethrows the checked exception unchanged without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased and so never checked, which means the original exception object
		// propagates with its own type and stack trace.
		throw (T) thrown;
	}
}
