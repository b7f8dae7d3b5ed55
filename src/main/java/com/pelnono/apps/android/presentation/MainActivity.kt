/*
 * Hosts the app's main screen: a drawer, toolbar, header, floating button and bottom navigation
 * that switches fragments in one content container. On creation the activity injects its
 * dependencies, hides its content and waits for one privacy-choices state. If the user has already
 * customised their choices it builds the screen at once; otherwise it launches the privacy-choices
 * screen and builds the screen only when that returns OK. The helper objects all start from one
 * bottom item, taken from the intent or from the start tab saved in preferences, and they restore
 * from the bundles written in onSaveInstanceState. Back presses close the drawer first and then
 * walk the bottom-item back stack, and onboarding events show popovers or balloons over
 * bottom-navigation items.
 */
package com.pelnono.apps.android.presentation

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Base64
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.IntentCompat
import androidx.core.os.bundleOf
import androidx.core.os.ParcelCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import app.analytics.dispatch.AnalyticsEventSender
import app.image.binding.AppInstanceInfoCache
import app.user.AuthenticatedUserViewModel
import app.ui.display.BalloonDisplayModel
import app.ui.display.ImageResource
import app.ui.display.StringResource
import app.core.common.enableEdgeToEdge
import app.core.common.extensions.observeOnce
import app.ui.util.showBalloon
import app.ui.util.showKeyboard
import app.core.common.findCurrentFragment
import app.bririnia.BririniaViewModel
import app.apprating.ApplicationUsageMonitoringViewModel
import app.apprating.OnboardingCommand
import app.apprating.OnboardingType
import app.openUrl
import app.ui.recycler.PagerHost
import app.zalletor.LandingState
import app.zalletor.UserPrivacyChoicesViewModel
import app.search.suggest.SearchSuggestionsFragment
import app.search.suggest.SearchSuggestionsViewModel
import app.navigation.VisibilityViewModel
import app.presentation.adapter.DelegatingListAdapter
import app.presentation.adapter.IdProvider
import app.onboarding.model.ListItem
import app.ui.popover.DismissClickListener
import app.ui.popover.AutoDismissPopover
import app.ui.popover.DismissablePopover
import app.ixdetix.Analytics
import app.main.navigation.AuthFragmentSwitcher
import app.main.navigation.BottomItemBackStack
import app.main.navigation.BottomNavigationFragmentSwitcher
import app.main.navigation.BottomNavigationViewDelegate
import app.main.navigation.DismissAlertsOnboardingFunction
import app.main.navigation.DismissGroupsOnboardingFunction
import app.main.navigation.FloatingActionButtonDelegate
import app.main.navigation.MainActivityHeaderDelegate
import app.main.navigation.MainMotionLayoutDelegate
import app.main.navigation.NotificationsInboxBadgeObserver
import app.main.navigation.ProfileIconObserver
import app.main.navigation.SearchViewDelegate
import app.main.navigation.ToolbarDelegate
import app.main.navigation.UnreadCountObserver
import app.common.ApplicationSharedPreferencesWrapper
import app.common.DefaultPreferencesWrapper
import app.header.BatchActivity
import app.drawer.NavigationDrawerPresenter
import core.app.ui.base.scroll.contract.Scrollable
import app.ui.recycler.ItemSelectionListener
import app.core.scroll.scrollToStartOrRefresh
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.pelnono.presentation.logout.LogoutActivity
import com.pelnono.presentation.thread.hottest.TimeFrame
import com.pelnono.presentation.userprivacychoices.UserPrivacyChoicesActivity
import com.pelnono.searchview.SearchView
import com.tippingcanoe.mydealz.R
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

/**
 * Single activity for the bottom-navigation shell; it also supplies Dagger's injector to the
 * fragments it hosts and resets the motion layout whenever a list item is selected.
 */
class MainActivity : BatchActivity(), HasAndroidInjector, ItemSelectionListener {

	/**
	 * Returned from androidInjector(), so fragments hosted here are injected through this
	 * dispatching injector.
	 */
	@Inject
	lateinit var androidInjector: DispatchingAndroidInjector<Any>

	/**
	 * Every view model here is created lazily through the injected viewModelFactory, so none may
	 * be read before AndroidInjection.inject runs in onCreate, or the lateinit factory throws.
	 */
	private val searchViewModel: SearchSuggestionsViewModel by viewModels { viewModelFactory }

	private val commandViewModel: UserPrivacyChoicesViewModel by viewModels { viewModelFactory }

	internal val onboardingViewModel: ApplicationUsageMonitoringViewModel by viewModels { viewModelFactory }

	private val threadViewModel: BririniaViewModel by viewModels { viewModelFactory }

	private val profileViewModel: AuthenticatedUserViewModel by viewModels { viewModelFactory }

	private val adapterViewModel: VisibilityViewModel by viewModels { viewModelFactory }

	/**
	 * The delegates below are assigned only in initializeActivity, which may run late or never
	 * (after the privacy screen, or not at all if the user backs out), so code outside it checks
	 * isInitialized first.
	 */
	internal lateinit var toolbarDelegate: ToolbarDelegate

	lateinit var mainActivityHeaderDelegate: MainActivityHeaderDelegate

	internal lateinit var searchViewDelegate: SearchViewDelegate

	lateinit var bottomNavigationViewDelegate: BottomNavigationViewDelegate

	internal lateinit var bottomNavigationFragmentManager: BottomNavigationFragmentSwitcher

	internal lateinit var bottomNavigationBackStackDelegate: BottomItemBackStack

	lateinit var mainMotionLayoutDelegate: MainMotionLayoutDelegate

	lateinit var navigationDrawerDelegate: NavigationDrawerPresenter

	@Inject
	lateinit var viewModelFactory: ViewModelProvider.Factory

	@Inject
	lateinit var adapterFactory: DelegatingListAdapter.Builder<ListItem>

	@Inject
	lateinit var uniqueIdProvider: IdProvider

	@Inject
	lateinit var analyticsDispatcher: AnalyticsEventSender

	@Inject
	lateinit var appInstanceInfoCache: AppInstanceInfoCache

	/**
	 * Injected, then replaced in onCreate with a wrapper built from baseContext;
	 * initializeActivity reads the start-tab preference through it.
	 */
	@Inject
	lateinit var defaultSharedPreferencesWrapper: DefaultPreferencesWrapper

	/**
	 * The window's android.R.id.content view; it stays INVISIBLE from onCreate until
	 * initializeActivity makes it visible.
	 */
	lateinit var activityContent: ViewGroup

	/**
	 * The drawer layout, set in initializeActivity; onActivityResult uses it as the parent of the
	 * confirmation popover, so that popover can only be shown after initialization.
	 */
	lateinit var rootView: ViewGroup

	companion object {
		/**
		 * EXTRA_BOTTOM_ITEM carries the item as a Parcelable, while EXTRA_BOTTOM_ITEM_BASE64
		 * carries the same item as a Base64 string of a marshalled Parcel; initializeActivity
		 * tries the first and then the second. The request code matches the privacy-choices result
		 * in onActivityResult.
		 */
		private const val EXTRA_BOTTOM_ITEM = "com.tippingcanoe.mydealz.extra:bottom_item"
		private const val EXTRA_BOTTOM_ITEM_BASE64 = "com.tippingcanoe.mydealz.extra:bottom_item_as_base64"
		private const val REQUEST_CODE_USER_PRIVACY_CHOICES = 20443

		/**
		 * Creates an intent to start MainActivity to go to a given [bottomItem]. Defaults to
		 * [BottomItem.Home] if called with null
		 */
		@JvmStatic
		fun createIntent(context: Context, bottomItem: BottomItem?) =
			Intent(context, MainActivity::class.java).apply {
				// With no extra, initializeActivity falls back to BottomItem.Home built from the
				// start-tab preference.
				if (bottomItem != null) {
					putExtra(EXTRA_BOTTOM_ITEM, bottomItem)
				}
			}

		/**
		 * creates an intent to start MainActivity
		 */
		@JvmStatic
		fun createIntent(context: Context) = Intent(context, MainActivity::class.java)

		/**
		 * Builds the same intent as createIntent(context, bottomItem).
		 */
		@JvmStatic
		fun createIntentWithItem(context: Context, bottomItem: BottomItem?): Intent =
			Intent(context, MainActivity::class.java).apply {
				if (bottomItem != null) {
					putExtra(EXTRA_BOTTOM_ITEM, bottomItem)
				}
			}

		/**
		 * Encodes a BottomItem as Base64 in an intent
		 */
		@JvmStatic
		fun createIntentWithEncodedItem(context: Context, bottomItem: BottomItem): Intent =
			Intent(context, MainActivity::class.java).apply {
				// writeParcelable stores the class name along with the fields, so readParcelable
				// in initializeActivity can rebuild the concrete BottomItem. marshall copies the
				// bytes out, so the Parcel can be recycled before they are encoded. Both encoding
				// and decoding use Base64.DEFAULT.
				val parcel = Parcel.obtain()
				parcel.writeParcelable(bottomItem, 0)
				val bytes = parcel.marshall()
				parcel.recycle()
				val rawItem = Base64.encodeToString(bytes, Base64.DEFAULT)
				putExtra(EXTRA_BOTTOM_ITEM_BASE64, rawItem)
			}

		/**
		 * Starts with no extras, so the screen opens on the start tab from preferences.
		 */
		@JvmStatic
		fun start(activity: Activity) {
			val intent = Intent(activity, MainActivity::class.java)
			activity.startActivity(intent)
		}
	}

	override fun androidInjector(): AndroidInjector<Any> = androidInjector

	/**
	 * Selection state and id are ignored; any selection only resets the motion layout's progress.
	 */
	override fun onItemSelected(id: Long, selected: Boolean) {
		mainMotionLayoutDelegate.resetProgress()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// Injection comes before super.onCreate because fragments restored inside super.onCreate
		// may request injection through androidInjector.
		enableEdgeToEdge()
		AndroidInjection.inject(this)
		super.onCreate(savedInstanceState)

		defaultSharedPreferencesWrapper = DefaultPreferencesWrapper(baseContext)

		setContentView(R.layout.activity_main)
		activityContent = findViewById(android.R.id.content)
		// Content stays hidden until the privacy-choices state decides whether this screen is
		// built at all.
		activityContent.visibility = View.INVISIBLE

		// observeOnce acts only on the first state emitted, so the screen is built at most once
		// from this observer. Onboarding counters grow only on a fresh start, not when the
		// activity is recreated with saved state.
		commandViewModel.state.observeOnce(this) { landingState ->
			if (landingState is LandingState.Customize) {
				initializeActivity(savedInstanceState)
				dispatchInitialAction()
				if (savedInstanceState == null) {
					incrementOnboardingPreferences()
				}
			} else {
				val intent = Intent(baseContext, UserPrivacyChoicesActivity::class.java).apply {
					addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
				}
				// The result comes back to onActivityResult under
				// REQUEST_CODE_USER_PRIVACY_CHOICES, which then either finishes or builds the
				// screen.
				startActivityForResult(intent, REQUEST_CODE_USER_PRIVACY_CHOICES)
			}
		}
		// Starts the check whose first result the observer above handles.
		commandViewModel.checkIfUserPrivacyChoicesHaveBeenGiven()

		// Events come from checkOnboardingToDisplay, which runs at the end of initializeActivity.
		// A hide command may still show the install popover on a fresh install, and a show command
		// shows balloons for the listed types.
		onboardingViewModel.onboardingEvents.observe(this) { command ->
			if (command == OnboardingCommand.HideOnboardingCommand) {
				val wasAppJustInstalled = packageManager
					.hasBeenRecentlyInstalled("com.tippingcanoe.mydealz")

				if (wasAppJustInstalled) {
					showAppInstallOnboarding()
				}
			} else if (command is OnboardingCommand.ShowOnboardingCommand) {
				showAppOnboarding(command.onboardings)
			}
		}
	}

	/**
	 * Counts as recently installed when firstInstallTime equals lastUpdateTime, meaning the
	 * package has not been updated since install; if it was updated later, the times differ and
	 * the result is false. An unknown package name also gives false.
	 */
	private fun PackageManager.hasBeenRecentlyInstalled(packageName: String) =
		try {
			val packageInfo = getPackageInfo(packageName, 0)

			packageInfo.firstInstallTime == packageInfo.lastUpdateTime
		} catch (e: PackageManager.NameNotFoundException) {
			false
		}

	private fun showAppInstallOnboarding() {
		// The popover is built into the main fragment container, anchored at the bottom on a dark
		// background, with the post icon and the transparency title and description.
		val popover = DismissablePopover(layoutInflater)

		val popoverParent: ViewGroup = findViewById(R.id.activity_main_content)

		val backgroundColor = getColor(R.color.background_dark)

		// Both buttons mark the onboarding as interacted with, 'learn more' also opens the FAQ

		fun onUserClickButton() {
			onOnboardingChoice(OnboardingChoice.GOT_IT)
		}

		fun onUserClickHelp() {
			onOnboardingChoice(OnboardingChoice.LEARN_MORE)
		}

		val popoverView = popover.createPopoverFromResources(
			popoverParent,
			R.drawable.ic_fab_post,
			R.string.onboarding_transparency_message_title,
			R.string.onboarding_transparency_message_description,
			backgroundColor,
			Gravity.BOTTOM,
		)

		// Text of the 'learn more' button
		val learnMoreButtonText = popoverParent.context.getString(R.string.onboarding_transparency_learn_more_button)

		// The primary button gets the 'got it' label and choice. The card's start button, which is
		// revealed below, carries 'learn more', and its click listener is given the popover view
		// and parent as well as the callback.
		popover.setupActionButton(
			popoverParent,
			popoverView,
			popoverParent.context.getString(R.string.onboarding_transparency_got_it_button),
			{ onUserClickButton() }
		)

		(
			popoverView
				.findViewById<Button>(R.id.multi_purpose_card_start_button)
				.apply {
					isVisible = true
					text = learnMoreButtonText
					setOnClickListener(
						DismissClickListener(
							{ onUserClickHelp() },
							popoverView,
							popoverParent
						)
					)
				}
			)
	}

	/**
	 * The dismiss callbacks are passed to the balloons and run when a balloon is dismissed.
	 * Nothing is shown if bottom navigation has not been built yet.
	 */
	private fun showAppOnboarding(onboardings: Collection<OnboardingType>) {
		val dismissGroupsOnboarding = DismissGroupsOnboardingFunction(this)
		val dismissAlertOnboarding = DismissAlertsOnboardingFunction(this)

		if (!::bottomNavigationViewDelegate.isInitialized) {
			return
		}

		// One type shows one balloon over its matching tab. Two types show only the groups balloon
		// over Search, and first throws if GROUPS is not among them. Zero or more than two show
		// nothing.
		when (onboardings.size) {
			1 -> {
				val onboarding = onboardings.single()
				// The when has no else branch, so it must cover every OnboardingType; each type
				// maps to the tab it points at and its own dismiss callback.
				val itemWithDismiss: Pair<BottomItem, () -> Unit> = when (onboarding) {
					OnboardingType.GROUPS ->
						BottomItem.Search to dismissGroupsOnboarding
					OnboardingType.ALERTS ->
						BottomItem.Profile() to dismissAlertOnboarding
				}
				val (bottomItem, dismiss) = itemWithDismiss

				// getItemView may return null, in which case no balloon appears.
				bottomNavigationViewDelegate.getItemView(bottomItem)?.showBalloon(
					displayModel = BalloonDisplayModel(
						text = StringResource(onboarding.titleRes),
						image = ImageResource(onboarding.iconRes),
						onDismiss = dismiss
					)
				)
			}

			2 -> {
				val onboarding = onboardings.first { it == OnboardingType.GROUPS }

				bottomNavigationViewDelegate.getItemView(BottomItem.Search)?.showBalloon(
					displayModel = BalloonDisplayModel(
						text = StringResource(onboarding.titleRes),
						image = ImageResource(onboarding.iconRes),
						onDismiss = dismissGroupsOnboarding
					)
				)
			}

			else -> {
				// Show nothing
			}
		}
	}

	/**
	 * Builds every delegate of the main screen. Both callers invoke it only after the privacy
	 * state has been settled.
	 */
	private fun initializeActivity(savedInstanceState: Bundle?) {
		activityContent.isVisible = true

		// First set the default start tab scene and tab
		val context = baseContext
		val resources = context.resources
		// The preference holds the name of an integer resource, and getIdentifier looks that name
		// up in this package, returning 0 when it is not found. For example, a name that resolves
		// to an integer of 2 gives BottomItem.Home(2); a name that does not resolve gives Home(1).
		val startTabIdentifier = resources.getIdentifier(
			defaultSharedPreferencesWrapper.preferences.getString(
				context.getString(R.string.preferences_application_start_tab_key),
				context.getString(R.string.preferences_application_start_tab_value_default)
			),
			"integer",
			context.packageName
		)
		val startTab = if (startTabIdentifier > 0) resources.getInteger(startTabIdentifier) else 1
		val initTab = BottomItem.Home(startTab)

		rootView = findViewById(R.id.drawer_layout)

		val toolbar: Toolbar = findViewById(R.id.toolbar)

		val motionLayout: MotionLayout = findViewById(R.id.motion_layout)

		val bottomNavigationView: BottomNavigationView = findViewById(R.id.bottom_navigation_view)

		// destination to open comes from the intent itself E.g deep links
		val currentBottomItem = IntentCompat.getParcelableExtra(intent, EXTRA_BOTTOM_ITEM, BottomItem::class.java)
			?: intent.extras?.getString(EXTRA_BOTTOM_ITEM_BASE64)?.let { rawItem ->
				val bytes = Base64.decode(rawItem, Base64.DEFAULT)

				// unmarshall leaves the read position at the end, so setDataPosition(0) is needed
				// before readParcelable; the parcel is recycled after the item has been read out
				// of it.
				Parcel.obtain().run {
					unmarshall(bytes, 0, bytes.size)
					setDataPosition(0)
					ParcelCompat.readParcelable(this, BottomItem::class.java.classLoader, BottomItem::class.java)
						.also {
							recycle()
						}
				}
			}
			?: initTab

		val searchView: SearchView = toolbar.findViewById(R.id.search_view)

		val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager

		val searchComponentName = componentName

		// The same search delegate is given to the toolbar delegate and is read again in
		// onNewIntent and when the search tab is reselected.
		searchViewDelegate = SearchViewDelegate(searchView, searchManager, searchComponentName, searchViewModel)

		// Every delegate receives the same currentBottomItem and savedInstanceState, so all of
		// them start on one item and each can read back its own bundle written in
		// onSaveInstanceState.
		toolbarDelegate = ToolbarDelegate(
			activity = this,
			containerViewId = R.id.toolbar_container,
			toolbar = toolbar,
			searchViewDelegate = searchViewDelegate,
			initialBottomItem = currentBottomItem,
			savedInstanceState = savedInstanceState
		)

		val fragmentManager = supportFragmentManager

		mainActivityHeaderDelegate = MainActivityHeaderDelegate(
			activity = this,
			containerViewId = R.id.header_container,
			userProfileHeaderDelegate = AuthFragmentSwitcher(
				containerId = R.id.header_container,
				fragmentManager = fragmentManager,
				lifecycleOwner = this,
				appInstanceInfoCache = appInstanceInfoCache,
				authenticatedUserViewModel = profileViewModel
			),
			initialBottomItem = currentBottomItem,
			savedInstanceState = savedInstanceState
		)

		// Built for its effect on the button, the bottom navigation and the motion layout; no
		// reference to it is stored here.
		FloatingActionButtonDelegate(
			activity = this,
			mainActivityFloatingActionButtonViewModel = adapterViewModel,
			view = findViewById<ExtendedFloatingActionButton>(R.id.floating_action_button),
			bottomNavigationView = bottomNavigationView,
			mainMotionLayout = motionLayout
		)

		// Both callbacks use bottomNavigationFragmentManager and mainMotionLayoutDelegate, which
		// are assigned further down in this method. They are read only when a callback fires, so a
		// callback fired during construction would throw UninitializedPropertyAccessException. On
		// selection, the fragment is switched first, then the motion layout is reset and its scene
		// and current item are updated.
		bottomNavigationViewDelegate = BottomNavigationViewDelegate(
			bottomNavigationView = bottomNavigationView,
			onItemSelectedCallback = {
				// Show the correct fragment for the destination
				bottomNavigationFragmentManager.showBottomItem(it)
				mainMotionLayoutDelegate.resetProgress()
				mainMotionLayoutDelegate.updateSceneForItem(it)
				mainMotionLayoutDelegate.currentBottomItem = it
			},
			onItemReselected = {
				// Scroll to start of list or refresh
				val fragmentSwitcher = bottomNavigationFragmentManager
				when (val currentFragment = fragmentSwitcher.fragmentManager.findFragmentById(fragmentSwitcher.containerId)) {
					is PagerHost -> {
						// The first matching branch wins, so a PagerHost that is also Scrollable
						// scrolls only its current page's fragment.
						currentFragment.viewPager
							.findCurrentFragment(currentFragment.childFragmentManager)
							?.scrollToStartOrRefresh()
					}
					is Scrollable -> {
						currentFragment.scrollToStartOrRefresh()
					}
					is SearchSuggestionsFragment -> {
						// When the suggestions have a selection, a second tap focuses the
						// toolbar's search field and opens the keyboard, but only if that field is
						// visible; without a selection it clears the selection instead.
						if (currentFragment.hasSelection()) {
							// Already at the top: focus the search field instead
							val currentToolbarDelegate = fragmentSwitcher.itemListener
							if (currentToolbarDelegate != null) {
								val toolbarSearchView = currentToolbarDelegate.searchViewDelegate.searchView
								if (toolbarSearchView.visibility == View.VISIBLE) {
									toolbarSearchView.requestFocus()
									toolbarSearchView.findFocus()?.showKeyboard()
								}
							}
						} else {
							currentFragment.clearSelection()
						}
					}
					is PagerHost -> {
						currentFragment.viewPager
							.findCurrentFragment(currentFragment.childFragmentManager)
							?.scrollToStartOrRefresh()
					}
					is PagerHost -> {
						currentFragment.viewPager
							.findCurrentFragment(currentFragment.childFragmentManager)
							?.scrollToStartOrRefresh()
					}
				}
				mainMotionLayoutDelegate.resetProgress()
			},
			initialBottomItem = currentBottomItem,
			savedInstanceState = savedInstanceState,
			analyticsDispatcher = analyticsDispatcher
		)

		// Seeded with initTab rather than the item from the intent, together with any restored
		// stack.
		bottomNavigationBackStackDelegate = BottomItemBackStack(
			delegate = bottomNavigationViewDelegate,
			startingItem = initTab,
			savedInstanceState = savedInstanceState
		)

		// Shows fragments in activity_main_content and reports to the toolbar delegate as item
		// listener and the header delegate as fragment listener; its savedStates are written out
		// in onSaveInstanceState.
		bottomNavigationFragmentManager = BottomNavigationFragmentSwitcher(
			backStack = bottomNavigationBackStackDelegate,
			itemListener = toolbarDelegate,
			fragmentListener = mainActivityHeaderDelegate,
			fragmentManager = supportFragmentManager,
			containerId = R.id.activity_main_content,
			initialBottomItem = currentBottomItem,
			savedInstanceState = savedInstanceState
		)

		mainMotionLayoutDelegate = MainMotionLayoutDelegate(
			view = motionLayout,
			initialBottomItem = currentBottomItem,
			savedInstanceState = savedInstanceState
		)

		// Gets fresh wrappers for the default and application preferences rather than the field.
		navigationDrawerDelegate = NavigationDrawerPresenter(
			context = this,
			drawerView = findViewById<DrawerLayout>(R.id.drawer_layout),
			onboardingViewModel = onboardingViewModel,
			appInstanceInfoCache = appInstanceInfoCache,
			preferenceWrapper = DefaultPreferencesWrapper(baseContext),
			applicationSharedPreferencesWrapper = ApplicationSharedPreferencesWrapper(baseContext),
			adapterFactory = adapterFactory,
			idProvider = uniqueIdProvider
		)

		// These observers keep the inbox badge, the profile icon and the unread count in step with
		// their LiveData while the activity is alive.
		appInstanceInfoCache.countersData.observe(
			this,
			NotificationsInboxBadgeObserver(this)
		)

		appInstanceInfoCache.userProfileData.observe(
			this,
			ProfileIconObserver(this)
		)

		threadViewModel.bririnia.observe(this, UnreadCountObserver(this))

		// Runs last, so bottomNavigationViewDelegate is already set when the onboarding events
		// reach showAppOnboarding.
		onboardingViewModel.checkOnboardingToDisplay()
	}

	/**
	 * Increments onboarding preferences (post cards and date).
	 */
	private fun incrementOnboardingPreferences() {
		// Each fresh launch adds one to the launch counter, for example 4 becomes 5. A stored date
		// of 0 means it has never been set, so the current time is written only the first time.
		// apply writes the changes asynchronously.
		val loginPreferences = getSharedPreferences(
			"onboarding_preferences",
			Context.MODE_PRIVATE
		)
		val editor = loginPreferences.edit()

		// Increment total application start since last Post Deal onboarding.
		val appStartTotalCount = loginPreferences.getInt(
			"launch_since_last_post_deal_onboarding",
			0
		)
		val lastOnboardingDate = loginPreferences.getLong(
			"last_date_post_deal_onboarding", 0
		)
		editor.putInt(
			"launch_since_last_post_deal_onboarding",
			appStartTotalCount + 1
		)
		// If lastOnboardingDate is not set, update it to the current time
		if (lastOnboardingDate == 0L) {
			editor.putLong(
				"last_date_post_deal_onboarding",
				System.currentTimeMillis()
			)
		}
		editor.apply()
	}

	/**
	 * Both paths that build the screen call this after initializeActivity.
	 */
	fun dispatchInitialAction() {
		onboardingViewModel.decrementAppRatingCardVisibility()
	}

	/**
	 * Any result other than RESULT_OK closes the activity without building the screen.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		when (requestCode) {
			REQUEST_CODE_USER_PRIVACY_CHOICES -> {
				if (resultCode != RESULT_OK) {
					// Prevent user from moving forward in the app if permission were not given
					finish()
					return
				}

				// Init the activity
				initializeActivity(savedInstanceState = null)

				// Show a popover to confirm user made its choices and/or saved it
				val popoverAnimationIn = AnimationUtils.loadAnimation(
					this,
					R.anim.popover_slide_in_top
				)
				val popoverAnimationOut = AnimationUtils.loadAnimation(
					this,
					R.anim.popover_slide_out_top
				)

				// Attached to rootView, which initializeActivity has just set, at the top of the
				// screen with the success colour.
				AutoDismissPopover(
					layoutInflater,
					popoverAnimationIn,
					popoverAnimationOut
				).apply {
					createAutoDismissPopover(
						rootView,
						2131231188,
						R.string.popover_user_privacy_choices_saved_title,
						R.string.popover_user_privacy_choices_saved_message,
						getColor(R.color.success_stable),
						Gravity.TOP
					)
				}
				// Handle some last action on initial view
				dispatchInitialAction()
			}
		}
	}

	/**
	 * Overriding onBackPressed in order to close the navigation drawer if it is open, or else go
	 * to the previous bottom navigation item, if any left in the back stack. If there are no
	 * other items in the back stack, the default back behaviour applies
	 */
	override fun onBackPressed() {
		// Before the screen is built, back does nothing at all, not even the default behaviour.
		if (!::navigationDrawerDelegate.isInitialized || !::bottomNavigationBackStackDelegate.isInitialized) {
			return
		}

		// An open drawer takes the press: it is closed and nothing else happens.
		val drawerClosed = with(navigationDrawerDelegate) {
			if (drawerLayout.isDrawerOpen(drawerGravity)) {
				closeDrawer()
				true
			} else {
				false
			}
		}
		if (drawerClosed) {
			return
		}

		// The last entry is the current item, so it is dropped, and the one before it is popped
		// and selected. For example, [Home, Search, Profile] becomes [Home] with Search selected;
		// [Home] alone becomes empty and falls through to the default back.
		val wentBack = with(bottomNavigationBackStackDelegate) {
			// Drop the current item, then go to the one before it
			if (!backStack.isEmpty()) {
				backStack.removeLast()
			}
			val previousItem = if (!backStack.isEmpty()) backStack.removeLast() else null
			if (previousItem != null) {
				bottomNavigationViewDelegate.selectItem(previousItem, true)
				true
			} else {
				false
			}
		}
		if (!wentBack) {
			super.onBackPressed()
		}
	}

	/**
	 * Adds nothing; it only defers to the superclass.
	 */
	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		return super.onCreateOptionsMenu(menu)
	}

	/**
	 * The first four items finish this activity and start a new one on a fixed BottomItem. Logout
	 * starts LogoutActivity in a cleared task with a reason extra. Home opens the drawer.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			R.id.debug_main_activity_inbox_conversation -> {
				finish()
				val bottomItem = BottomItem.Inbox(1)
				val intent = Intent(this, MainActivity::class.java)
				intent.putExtra(EXTRA_BOTTOM_ITEM, bottomItem)
				startActivity(intent)
				true
			}
			R.id.debug_main_activity_profile_saved -> {
				finish()
				val bottomItem = BottomItem.Profile(1)
				val intent = Intent(this, MainActivity::class.java)
				intent.putExtra(EXTRA_BOTTOM_ITEM, bottomItem)
				startActivity(intent)
				true
			}
			R.id.debug_main_activity_home_hottest_month -> {
				finish()
				val bottomItem = BottomItem.Home(0, TimeFrame.MONTH)
				val intent = Intent(this, MainActivity::class.java)
				intent.putExtra(EXTRA_BOTTOM_ITEM, bottomItem)
				startActivity(intent)
				true
			}
			R.id.debug_main_activity_home_new -> {
				finish()
				val bottomItem = BottomItem.Home(3)
				val intent = Intent(this, MainActivity::class.java)
				intent.putExtra(EXTRA_BOTTOM_ITEM, bottomItem)
				startActivity(intent)
				true
			}
			R.id.debug_main_logout -> {
				val reason = getString(R.string.logout_standard_message)
				val intent = Intent(this, LogoutActivity::class.java)
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
				intent.putExtra("com.pelnono.presentation.extra:reason_for_logout", reason)
				startActivity(intent)
				true
			}
			R.id.debug_onboarding_test -> {
				// Shows a test balloon over the Profile tab with no dismiss callback.
				bottomNavigationViewDelegate.getItemView(BottomItem.Profile())?.showBalloon(
					displayModel = BalloonDisplayModel(
						text = StringResource(R.string.onboarding_alerts_saved_deals_title),
						image = ImageResource(R.drawable.ic_fab_post),
						onDismiss = null
					)
				)
				true
			}
			android.R.id.home -> {
				with(navigationDrawerDelegate) { drawerLayout.openDrawer(drawerGravity) }
				true
			}
			else -> {
				super.onOptionsItemSelected(item)
			}
		}
	}

	/**
	 * Each bundle is written only for a delegate that exists, under the key and inner key that
	 * delegate is given back through savedInstanceState.
	 */
	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)

		if (::toolbarDelegate.isInitialized) {
			outState.putBundle(
				"state:toolbar_delegate",
				bundleOf("state:current_bottom_item" to toolbarDelegate.selectedItem)
			)
		}
		if (::mainActivityHeaderDelegate.isInitialized) {
			outState.putBundle(
				"state:main_activity_header_delegate",
				bundleOf("state:current_bottom_item" to mainActivityHeaderDelegate.currentBottomItem)
			)
		}
		if (::bottomNavigationFragmentManager.isInitialized) {
			// The SparseArray is split into parallel arrays, where index i of the keys matches
			// index i of the values, because the bundle here is built from plain arrays.
			val savedStates = bottomNavigationFragmentManager.savedStates
			val savedStateKeys = IntArray(savedStates.size()) { savedStates.keyAt(it) }
			val savedStateValues = Array(savedStates.size()) { savedStates.valueAt(it) }
			outState.putBundle(
				"state:bottom_navigation_fragment_manager",
				bundleOf(
					"state:fragment_saved_state_keys" to savedStateKeys,
					"state:fragment_saved_state_values" to savedStateValues
				)
			)
		}
		if (::bottomNavigationBackStackDelegate.isInitialized) {
			outState.putBundle(
				"state:bottom_navigation_back_stack_delegate",
				bundleOf(
					"state:item_back_stack" to bottomNavigationBackStackDelegate.backStack.toTypedArray<Parcelable>()
				)
			)
		}
		if (::mainMotionLayoutDelegate.isInitialized) {
			outState.putBundle(
				"state:main_motion_layout_delegate",
				bundleOf("state:current_bottom_item" to mainMotionLayoutDelegate.currentBottomItem)
			)
		}
	}

	/**
	 * Called when a new intent is delivered to this running activity
	 */
	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)

		// Skip, no view created yet
		if (!::bottomNavigationViewDelegate.isInitialized) {
			return
		}

		// A non-empty query is used only when showTab for Search returns true; it fills the field,
		// moves the cursor to the end, stores the query and submits it, and the bottom-item extra
		// is then ignored.
		val query = intent.extras?.getString(SearchManager.QUERY)

		if (!query.isNullOrEmpty() && bottomNavigationViewDelegate.showTab(BottomItem.Search)) {
			val searchView = searchViewDelegate.searchView
			searchView.queryEditText.setText(query)
			val queryEditText = searchView.queryEditText
			queryEditText.setSelection(queryEditText.length())
			searchView.userQuery = query
			if (!TextUtils.isEmpty(query)) {
				searchView.onSubmitQuery()
			}
			return
		}

		// Only the Parcelable extra is read here; the Base64 form is read only in
		// initializeActivity.
		val bottomItem = IntentCompat.getParcelableExtra(intent, EXTRA_BOTTOM_ITEM, BottomItem::class.java)
			?: return

		bottomNavigationViewDelegate.selectItem(bottomItem, visible = true)
	}

	/**
	 * The two buttons of the install popover.
	 */
	enum class OnboardingChoice {
		GOT_IT,
		LEARN_MORE
	}

	/**
	 * Either choice marks the message as interacted with and logs its own analytics event; only
	 * LEARN_MORE opens the FAQ URL from resources.
	 */
	private fun onOnboardingChoice(choice: OnboardingChoice) {
		onboardingViewModel.markMoneyMessageAsInteractedWith()

		when (choice) {
			OnboardingChoice.LEARN_MORE -> {
				Analytics.logEvent(this, "onboarding_money_learnmore", null)
				openUrl(getString(R.string.faq_url))
			}

			OnboardingChoice.GOT_IT -> {
				Analytics.logEvent(this, "onboarding_money_gotit", null)
			}
		}
	}
}
