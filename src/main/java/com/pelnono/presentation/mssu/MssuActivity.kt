/*
 * Runs a multi-step login and signup flow in one activity, driven by MssuViewModel. The view model
 * publishes the screen to show. The screenLiveData observer maps each screen model to its
 * fragment, fills the fragment's arguments from the input collected so far, and swaps it into the
 * content area with a fade or a slide. Actions from the fragments (next, back, forgot password,
 * social sign-in, switching between login and signup) come in through the listener interfaces;
 * they read the current fragment's form state and hand it to the view model. Other LiveData
 * streams drive error popovers, the bottom button, the loading spinners on the start screen's
 * buttons, and finishing with a result. currentFragment is the state shared by all of this, so it
 * has to track the fragment last committed.
 */
package com.pelnono.presentation.mssu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.model.Failure
import app.feed.model.JsonContext
import app.core.domain.mssu.model.SubmitAction
import app.ui.popover.AutoDismissPopover
import app.ui.popover.ViewRemover
import app.ui.toolbar.BaseToolbarActivity
import app.core.presentation.configureWindow
import app.ixdetix.AppHelpers.hideKeyboard
import app.analytics.lifecycle.ActivityLifecycleCallbacks
import app.analytics.lifecycle.MssuViewModel
import app.analytics.lifecycle.OnAdditionalScreenClick
import app.analytics.lifecycle.OnBackClick
import app.teldelor.fragment.BaseScreenFragment2
import app.teldelor.fragment.ExistingAccountPasswordFragment
import app.teldelor.fragment.LoginConfirmationFragment
import app.teldelor.fragment.LoginEmailUsernamePromptFragment
import app.teldelor.fragment.LoginForgotPasswordFragment
import app.teldelor.fragment.LoginPasswordPromptFragment
import app.teldelor.fragment.LoginResetPasswordConfirmationFragment
import app.teldelor.fragment.LoginStartFragment
import app.teldelor.fragment.MssuStartFragment
import app.teldelor.fragment.ScreenFragment
import app.teldelor.fragment.SignupConfirmationFragment
import app.teldelor.fragment.SignupEmailAlreadyExistsFragment
import app.teldelor.fragment.SignupEmailPromptFragment
import app.teldelor.fragment.SignupPasswordPromptFragment
import app.teldelor.fragment.SignupRegulationAcceptanceFragment
import app.teldelor.fragment.SignupStartFragment
import app.teldelor.fragment.SignupUsernamePromptFragment
import app.teldelor.fragment.SocialSignupUsernameFragment
import app.teldelor.fragment.ThirdPartyAuthFragment
import app.teldelor.MssuAnimationType
import app.teldelor.MssuBottomButtonState
import app.core.presentation.setDrawablesAndPadding
import app.ixdetix.AppHelpers
import app.inject
import com.pelnono.loadingbutton.LoadingButton
import com.pelnono.presentation.mssu.model.LoginConfirmationScreen
import com.pelnono.presentation.mssu.model.LoginEmailUsernamePromptScreen
import com.pelnono.presentation.mssu.model.LoginForgotPasswordScreen
import com.pelnono.presentation.mssu.model.LoginPasswordPromptScreen
import com.pelnono.presentation.mssu.model.LoginResetPasswordConfirmationScreen
import com.pelnono.presentation.mssu.model.LoginStartScreen
import com.pelnono.presentation.mssu.model.SignupConfirmationScreen
import com.pelnono.presentation.mssu.model.SignupEmailAlreadyExistsScreen
import com.pelnono.presentation.mssu.model.SignupEmailPromptScreen
import com.pelnono.presentation.mssu.model.SignupPasswordPromptScreen
import com.pelnono.presentation.mssu.model.SignupRegulationAcceptanceScreen
import com.pelnono.presentation.mssu.model.SignupStartScreen
import com.pelnono.presentation.mssu.model.SignupUsernamePromptScreen
import com.pelnono.presentation.mssu.model.SocialSignupUsernamePromptScreen
import com.tippingcanoe.mydealz.R
import app.logging.LogDispatcher
import javax.inject.Inject

/**
 * The listener interfaces let the start screen, the third-party auth buttons and the screen
 * fragments call back into the activity. Each callback either forwards a submit or back action to
 * the view model, or toggles a loading flag.
 */
class MssuActivity : BaseToolbarActivity(R.layout.activity_mssu),
    MssuStartFragment.StartActionListener,
    ThirdPartyAuthFragment.ThirdPartyAuthListener,
    BaseScreenFragment2.Listener,
    ExistingAccountPasswordFragment.ForgotPasswordCallback,
    ScreenFragment.ScreenListener {

    @Inject
    lateinit var analyticsHelper: ActivityLifecycleCallbacks

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var mssuViewModel: MssuViewModel

    /**
     * Holds the fragment last committed to R.id.activity_mssu_content, or the one found there
     * after recreation, and is null until the first screen arrives. It serves two purposes: it
     * stops the same screen being created twice, and it supplies the form state for submits.
     */
    var currentFragment: ScreenFragment<*>? = null

    /**
     * The submit button shared by all screens below the fragment area; its icon, text, enabled
     * state and spinner follow stateLiveData.
     */
    var bottomButton: LoadingButton? = null

    /**
     * Holds the last error popover shown, so that dismissPopover can remove it before the next
     * user action.
     */
    var popover: ViewRemover? = null

    /**
     * Controls whether the toolbar shows its up arrow. It starts true and each screen emission
     * overwrites it. The value is applied at once when no new fragment is needed, and otherwise in
     * onScreenAnimation.
     */
    var showUpButton = true

    /**
     * The intent to start after the flow closes with success. It is read from Intent.EXTRA_INTENT
     * only on a fresh launch.
     */
    var forwardIntent: Intent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before anything else in onCreate, so analyticsHelper and viewModelFactory
        // are set before this method reads them.
        inject(this)
        configureWindow(this)
        // The theme is set before super.onCreate because a theme must be in place before any of
        // the activity's views are created.
        setTheme(R.style.ThemeOverlay_Pepper_MultiStepSignup)
        super.onCreate(savedInstanceState)

        // The view model is scoped to this activity, so the same instance survives a configuration
        // change and keeps the flow's position. That is why init is called only on a fresh launch.
        mssuViewModel = ViewModelProvider(this, viewModelFactory)[MssuViewModel::class.java]

        val button = findViewById<LoadingButton>(R.id.activity_mssu_bottom_button)
        // The chevron is placed at the end of the button text; setButtonIcon holds the placement
        // rule.
        setButtonIcon(button, R.drawable.ic_chevron_right_white_24dp)
        button.setOnClickListener { submitScreen() }
        bottomButton = button

        // A null bundle means a fresh launch. In that case the extras are read and the flow starts
        // on signup unless the caller passed false. After recreation, the fragment manager has
        // already restored the shown fragment; it is picked up here so that duplicate screens are
        // still detected.
        if (savedInstanceState == null) {
            forwardIntent = intent.getParcelableExtra(Intent.EXTRA_INTENT)
            val ctx = intent.getSerializableExtra(EXTRA_ONBOARDING_CONTEXT) as JsonContext
            mssuViewModel.init(intent.getBooleanExtra(EXTRA_START_ON_SIGNUP, true), ctx)
        } else {
            // The as? cast yields null if the container holds no ScreenFragment; the next screen
            // emission then creates one.
            currentFragment = supportFragmentManager.findFragmentById(R.id.activity_mssu_content) as? ScreenFragment<*>
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(showUpButton)

        // Each emission carries four things: the screen model, the user input gathered so far
        // (params), the animation direction, and whether the up button is enabled. The handler
        // builds the fragment for that screen, or null when a fragment of that type is already
        // shown, and then commits it.
        mssuViewModel.screenLiveData.observe(this) {
            AppHelpers.logInfo(
                LogDispatcher.instance,
                TAG,
                "showScreen(): depth = ${it.screenData.screenId}"
            )
            AppHelpers.logInfo(LogDispatcher.instance, TAG, "showScreen(): screenData = ${it.screenData}")
            AppHelpers.logInfo(
                LogDispatcher.instance,
                TAG,
                "showScreen(): screenUserInput = ${it.screenData.params}"
            )

            // update the toolbar up button for this screen
            showUpButton = it.toolbarBackButtonEnabled

            // a screen that is already shown is not created again
            var newFragment: ScreenFragment<*>? = when (val screenData = it.screenData.data) {
                is SignupStartScreen -> {
                    // The comparison is by fragment class only. A second SignupStartScreen
                    // emission while SignupStartFragment is shown leaves the existing fragment in
                    // place, even if the screen data differs.
                    if (currentFragment !is SignupStartFragment) {
                        val signupStartFragment = SignupStartFragment()
                        // Each branch makes its own analyticsHelper call while the fragment is
                        // built, and the call differs per screen type. Moving code between
                        // branches must move the matching call too.
                        analyticsHelper.onActivityPreStarted(this)
                        signupStartFragment
                    } else {
                        // Returning null skips the fragment transaction; only the up button is
                        // refreshed below.
                        AppHelpers.logInfo(LogDispatcher.instance, TAG, "showScreen(): SignupStartScreen MUST BE IGNORED")
                        null
                    }
                }

                is LoginStartScreen -> {
                    if (currentFragment !is LoginStartFragment) {
                        val loginStartFragment = LoginStartFragment()
                        analyticsHelper.onActivityPreCreated(this)
                        loginStartFragment
                    } else {
                        AppHelpers.logInfo(LogDispatcher.instance, TAG, "showScreen(): LoginStartScreen MUST BE IGNORED")
                        null
                    }
                }

                is SignupEmailPromptScreen -> {
                    if (currentFragment !is SignupEmailPromptFragment) {
                        // params carries the earlier input, so this screen comes back filled with
                        // the email entered before. Each Bundle is presized for the screen model
                        // plus one field.
                        val userInput = it.screenData.params
                        val emailParams = SignupEmailPromptFragment()
                        emailParams.arguments = Bundle(2).also { args ->
                            args.putParcelable(ARG_SCREEN_DATA, screenData)
                            args.putString(ARG_EMAIL, userInput.email)
                        }
                        analyticsHelper.onActivityPreResumed(this)
                        emailParams
                    } else {
                        AppHelpers.logInfo(LogDispatcher.instance, TAG, "showScreen(): SignupEmailPromptScreen MUST BE IGNORED")
                        null
                    }
                }

                is SignupEmailAlreadyExistsScreen -> {
                    if (currentFragment !is SignupEmailAlreadyExistsFragment) {
                        val userInput = it.screenData.params
                        val emailAlreadyExistsFragment = SignupEmailAlreadyExistsFragment()
                        emailAlreadyExistsFragment.arguments = Bundle(2).also { args ->
                            args.putParcelable(ARG_SCREEN_DATA, screenData)
                            // This screen receives the stored password, not the email, under
                            // ARG_PASSWORD.
                            args.putString(ARG_PASSWORD, userInput.password)
                        }
                        analyticsHelper.onActivityPaused(this)
                        emailAlreadyExistsFragment
                    } else {
                        AppHelpers.logInfo(LogDispatcher.instance, TAG, "showScreen(): SignupEmailAlreadyExistsScreen MUST BE IGNORED")
                        null
                    }
                }

                is SignupUsernamePromptScreen -> {
                    if (currentFragment !is SignupUsernamePromptFragment) {
                        val userInput = it.screenData.params
                        val usernameParams = SignupUsernamePromptFragment()
                        usernameParams.arguments = Bundle(2).also { args ->
                            args.putParcelable(ARG_SCREEN_DATA, screenData)
                            args.putString(ARG_USERNAME, userInput.username)
                        }
                        analyticsHelper.onActivityResumed(this)
                        usernameParams
                    } else {
                        AppHelpers.logInfo(LogDispatcher.instance, TAG, "showScreen(): SignupUsernamePromptScreen MUST BE IGNORED")
                        null
                    }
                }

                is SocialSignupUsernamePromptScreen -> {
                    // The social username screen reuses ARG_USERNAME, the same key as the plain
                    // username prompt.
                    if (currentFragment !is SocialSignupUsernameFragment) {
                        val userInput = it.screenData.params
                        val socialSignupUsernamePromptFragment = SocialSignupUsernameFragment()
                        socialSignupUsernamePromptFragment.arguments = Bundle(2).also { args ->
                            args.putParcelable(ARG_SCREEN_DATA, screenData)
                            args.putString(ARG_USERNAME, userInput.username)
                        }
                        analyticsHelper.onActivityCreated(this)
                        socialSignupUsernamePromptFragment
                    } else {
                        AppHelpers.logInfo(LogDispatcher.instance, TAG, "showScreen(): SocialSignupUsernamePromptScreen MUST BE IGNORED")
                        null
                    }
                }

                is SignupPasswordPromptScreen -> {
                    if (currentFragment !is SignupPasswordPromptFragment) {
                        val userInput = it.screenData.params
                        val passwordParams = SignupPasswordPromptFragment()
                        passwordParams.arguments = Bundle(2).also { args ->
                            args.putParcelable(ARG_SCREEN_DATA, screenData)
                            args.putString(ARG_PASSWORD, userInput.password)
                        }
                        analyticsHelper.onActivityPreSaveState(this)
                        passwordParams
                    } else {
                        AppHelpers.logInfo(LogDispatcher.instance, TAG, "showScreen(): SignupPasswordPromptScreen MUST BE IGNORED")
                        null
                    }
                }

                is SignupRegulationAcceptanceScreen -> {
                    if (currentFragment !is SignupRegulationAcceptanceFragment) {
                        val userInput = it.screenData.params
                        val preSignupTosFragment = SignupRegulationAcceptanceFragment()
                        preSignupTosFragment.arguments = Bundle(2).also { args ->
                            args.putParcelable(ARG_SCREEN_DATA, screenData)
                            // acceptance can be null, so the fragment receives false by default
                            // and always gets a Boolean.
                            args.putBoolean(
                                ARG_ACCEPT_RULES_AND_REGULATIONS,
                                userInput.acceptance ?: false
                            )
                        }
                        analyticsHelper.onActivityPreStopped(this)
                        preSignupTosFragment
                    } else {
                        AppHelpers.logInfo(LogDispatcher.instance, TAG, "showScreen(): SignupRegulationAcceptanceScreen MUST BE IGNORED")
                        null
                    }
                }

                is SignupConfirmationScreen -> {
                    // Confirmation screens get no user input, so their bundles hold only the
                    // screen model.
                    if (currentFragment !is SignupConfirmationFragment) {
                        val signupConfirmationFragment = SignupConfirmationFragment()
                        signupConfirmationFragment.arguments = Bundle(1).also { args ->
                            args.putParcelable(ARG_SCREEN_DATA, screenData)
                        }
                        analyticsHelper.onActivitySaveState(this)
                        signupConfirmationFragment
                    } else {
                        AppHelpers.logInfo(LogDispatcher.instance, TAG, "showScreen(): SignupConfirmationScreen MUST BE IGNORED")
                        null
                    }
                }

                is LoginEmailUsernamePromptScreen -> {
                    if (currentFragment !is LoginEmailUsernamePromptFragment) {
                        val userInput = it.screenData.params
                        val loginEmailParams = LoginEmailUsernamePromptFragment()
                        loginEmailParams.arguments = Bundle(2).also { args ->
                            args.putParcelable(ARG_SCREEN_DATA, screenData)
                            args.putString(ARG_EMAIL, userInput.email)
                        }
                        analyticsHelper.onActivityStopped(this)
                        loginEmailParams
                    } else {
                        AppHelpers.logInfo(LogDispatcher.instance, TAG, "showScreen(): LoginEmailUsernamePromptScreen MUST BE IGNORED")
                        null
                    }
                }

                is LoginPasswordPromptScreen -> {
                    if (currentFragment !is LoginPasswordPromptFragment) {
                        val userInput = it.screenData.params
                        val loginPasswordParams = LoginPasswordPromptFragment()
                        loginPasswordParams.arguments = Bundle(2).also { args ->
                            args.putParcelable(ARG_SCREEN_DATA, screenData)
                            args.putString(ARG_PASSWORD, userInput.password)
                        }
                        analyticsHelper.onActivityPreDestroyed(this)
                        loginPasswordParams
                    } else {
                        AppHelpers.logInfo(LogDispatcher.instance, TAG, "showScreen(): LoginPasswordPromptScreen MUST BE IGNORED")
                        null
                    }
                }

                is LoginForgotPasswordScreen -> {
                    if (currentFragment !is LoginForgotPasswordFragment) {
                        val userInput = it.screenData.params
                        // This fragment gets params.email under ARG_EMAIL, the same key the email
                        // prompts use.
                        val loginPasswordParams = LoginForgotPasswordFragment()
                        loginPasswordParams.arguments = Bundle(2).also { args ->
                            args.putParcelable(ARG_SCREEN_DATA, screenData)
                            args.putString(ARG_EMAIL, userInput.email)
                        }
                        analyticsHelper.onActivityPostCreated(this)
                        loginPasswordParams
                    } else {
                        AppHelpers.logInfo(LogDispatcher.instance, TAG, "showScreen(): LoginForgotPasswordScreen MUST BE IGNORED")
                        null
                    }
                }

                is LoginResetPasswordConfirmationScreen -> {
                    if (currentFragment !is LoginResetPasswordConfirmationFragment) {
                        val loginResetPasswordConfirmationFragment =
                            LoginResetPasswordConfirmationFragment()
                        loginResetPasswordConfirmationFragment.arguments = Bundle(1).also { args ->
                            args.putParcelable(ARG_SCREEN_DATA, screenData)
                        }
                        analyticsHelper.onActivityStarted(this)
                        loginResetPasswordConfirmationFragment
                    } else {
                        AppHelpers.logInfo(LogDispatcher.instance, TAG, "showScreen(): LoginResetPasswordConfirmationScreen MUST BE IGNORED")
                        null
                    }
                }

                is LoginConfirmationScreen -> {
                    if (currentFragment !is LoginConfirmationFragment) {
                        val loginConfirmationFragment = LoginConfirmationFragment()
                        loginConfirmationFragment.arguments = Bundle(1).also { args ->
                            args.putParcelable(ARG_SCREEN_DATA, screenData)
                        }
                        analyticsHelper.onActivityDestroyed(this)
                        loginConfirmationFragment
                    } else {
                        AppHelpers.logInfo(LogDispatcher.instance, TAG, "showScreen(): LoginConfirmationScreen MUST BE IGNORED")
                        null
                    }
                }
            }

            // replace the fragment
            if (newFragment == null) {
                // The up button can change even when the fragment stays, so it is applied here.
                // When a new fragment is committed, this call is left to onScreenAnimation, which
                // applies it when a fragment asks.
                supportActionBar?.setDisplayHomeAsUpEnabled(showUpButton)
            } else {
                val transaction = supportFragmentManager.beginTransaction()
                when (it.animationType) {
                    // INIT uses fragment transitions instead of animation resources. The old
                    // screen fades out over 250 ms while the new one waits 250 ms before fading
                    // in, so the swap takes 500 ms with no overlap.
                    MssuAnimationType.INIT -> {
                        // fade the old screen out, then fade the new one in after it
                        currentFragment?.exitTransition = androidx.transition.Fade()
                            .setDuration(250)
                        newFragment.enterTransition = androidx.transition.Fade().setDuration(250)
                            .setStartDelay(250)
                    }
                    // FORWARD slides the new screen in from the right and pushes the old one out
                    // to the left; BACKWARD mirrors this.
                    MssuAnimationType.FORWARD ->
                        transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_by_left)
                    MssuAnimationType.BACKWARD ->
                        transaction.setCustomAnimations(R.anim.slide_in_from_left, R.anim.slide_out_by_right)
                }

                // replace removes the fragment currently in the container. No back stack entry is
                // added, so going back always runs through onBackPressed and the view model.
                transaction.replace(R.id.activity_mssu_content, newFragment, null)
                transaction.commit()
                // currentFragment is set right after commit. Since commit runs later, this lets
                // callbacks and the next emission compare against the new fragment before it is
                // attached.
                currentFragment = newFragment
            }
        }

        // This emits when the flow ends. If close is true, the result is RESULT_OK and
        // forwardIntent is launched if one was given; otherwise the result is RESULT_CANCELED. The
        // activity finishes in both cases, and the result carries no data intent.
        mssuViewModel.navigationLiveData.observe(this) {
            setResult(
                if (it.close) Activity.RESULT_OK else Activity.RESULT_CANCELED,
                null)

            // The property is copied to a local val so the nullable var can be smart-cast.
            val intent = forwardIntent
            if (intent != null && it.close) {
                startActivity(intent)
            }

            finish()
        }

        // Each known failure type maps to a string resource, and MessageError shows its own
        // message. ValidationError goes to the current fragment so the fragment can show it, and
        // yields null so no popover appears. Any other type falls back to the unknown-error
        // string.
        mssuViewModel.errorLiveData.observe(this) {
            val errorMessage = when (it) {
                is Failure.UnknownFailure ->
                    getString(R.string.generic_networking_error)
                is Failure.UnexpectedFailure ->
                    getString(R.string.generic_unexpected_server_response)
                is Failure.TimeoutFailure ->
                    getString(R.string.generic_internal_app_error)
                is Failure.NetworkConnection ->
                    getString(R.string.generic_unknown_error)
                is Failure.MessageError -> {
                    it.message
                }
                is Failure.ValidationError -> {
                    currentFragment?.showError(it)
                    // don't show a generic popover, pass it onto the fragment
                    null
                }
                else -> getString(R.string.generic_unknown_error)
            }

            if (errorMessage != null) {
                // A popover factory is built for each error, using slide-in and slide-out
                // animations from the top. The popover is attached to the window's content view
                // with the error icon and colour, and its handle is kept in popover.
                val popoverFactory = AutoDismissPopover(
                    layoutInflater,
                    AnimationUtils.loadAnimation(this, R.anim.popover_slide_in_top),
                    AnimationUtils.loadAnimation(this, R.anim.popover_slide_out_top)
                )
                popover = popoverFactory.createAutoDismissPopoverWithText(
                    findViewById(android.R.id.content),
                    R.drawable.ic_error,
                    getString(R.string.popover_error),
                    errorMessage,
                    getColor(R.color.error),
                    Gravity.TOP
                )
            }
        }

        // This tells the current fragment whether a submit is in flight. onScreenAnimation
        // republishes the value after a screen change, so a new fragment picks it up.
        mssuViewModel.submittingLiveData.observe(this, Observer {
            currentFragment?.setLoading(it)
        })

        // Both branches set the same four button properties and differ only in order. When
        // loading, the icon and text change before the button is disabled and its spinner started.
        // When not loading, the button is re-enabled and the spinner stopped first. Visibility
        // comes from the label in both cases.
        mssuViewModel.stateLiveData.observe(this, Observer {
            bottomButton?.let { button ->
                if (it.loading) {
                    setButtonIcon(button, it.submitLabel.iconResId)
                    button.text = (it.submitLabel.text)
                    button.isEnabled = (!it.loading)
                    button.setLoadingStateEnabled(it.loading)
                } else {
                    button.isEnabled = (!it.loading)
                    button.setLoadingStateEnabled(it.loading)
                    button.text = (it.submitLabel.text)
                    setButtonIcon(button, it.submitLabel.iconResId)
                }

                button.visibility = it.submitLabel.visibility
            }
        })

        // The secondStep, thirdStep and firstStep streams each put one start-screen button into
        // its loading state: Facebook here, Google and Apple below. While true, they disable every
        // start button. They act only when the current fragment is an MssuStartFragment; on any
        // other screen the value is ignored.
        mssuViewModel.secondStepLiveData.observe(this, Observer {
            val startFragment = currentFragment as? MssuStartFragment<*>
            startFragment?.let { fragment ->
                fragment.facebookButton.setLoadingStateEnabled(it)
                val enable = !it

                fragment.facebookButton.isEnabled = enable
                // The Google button is touched only when social auth is enabled on that fragment.
                if (fragment.isSocialAuthEnabled) {
                    fragment.googleButton.isEnabled = enable
                }
                fragment.appleButton.isEnabled = enable
                fragment.emailButton.isEnabled = enable
                fragment.switchLoginSignupButton.isEnabled = enable
            }
        })

        mssuViewModel.thirdStepLiveData.observe(this, Observer {
            val startFragment = currentFragment as? MssuStartFragment<*>

            startFragment?.let { fragment ->
                if (fragment.isSocialAuthEnabled) {
                    // Google's spinner is also guarded by isSocialAuthEnabled, unlike the Facebook
                    // and Apple spinners.
                    fragment.googleButton.setLoadingStateEnabled(it)
                }

                val enable = !it

                fragment.facebookButton.isEnabled = enable
                if (fragment.isSocialAuthEnabled) {
                    fragment.googleButton.isEnabled = enable
                }

                fragment.appleButton.isEnabled = enable
                fragment.emailButton.isEnabled = enable
                fragment.switchLoginSignupButton.isEnabled = enable
            }
        })

        mssuViewModel.firstStepLiveData.observe(this, Observer {
            val startFragment = currentFragment as? MssuStartFragment<*>
            startFragment?.let { fragment ->

                fragment.appleButton.setLoadingStateEnabled(it)
                val enable = !it

                fragment.facebookButton.isEnabled = enable
                if (fragment.isSocialAuthEnabled) {
                    fragment.googleButton.isEnabled = enable
                }

                fragment.appleButton.isEnabled = enable
                fragment.emailButton.isEnabled = enable
                fragment.switchLoginSignupButton.isEnabled = enable
            }
        })
    }

    /**
     * The icon is placed according to its resource. The right chevron goes at the end of the text
     * and any other icon at the start, and the opposite slot is cleared. For example, the chevron
     * gives start = null and end = chevron.
     */
    fun setButtonIcon(button: LoadingButton, iconResId: Int) {
        val drawable = getDrawable(iconResId)
        button.setDrawablesAndPadding(
            start = if (iconResId == R.drawable.ic_chevron_right_white_24dp) null else drawable,
            end = if (iconResId == R.drawable.ic_chevron_right_white_24dp) drawable else null
        )
    }

    /**
     * This removes the current error popover without animation and forgets it. It does nothing
     * when no popover is shown.
     */
    fun dismissPopover() {
        popover?.removeWithAnimation(false)
        popover = null
    }

    /**
     * super.onBackPressed is not called, so the back key never finishes the activity directly.
     * Instead, the current form state is passed to OnBackClick in the view model, and any exit
     * arrives through navigationLiveData. With no current fragment, the key does nothing.
     */
    override fun onBackPressed() {
        dismissPopover()

        currentFragment?.let {
            // Only BaseScreenFragment2 screens get the keyboard hidden before leaving.
            if (it is BaseScreenFragment2<*>) {
                hideKeyboard(this)
            }

            // The form state is captured here so the input typed on this screen goes along with
            // the back action.
            val userInput = it.createFormState()

            mssuViewModel.launchIdling { OnBackClick(mssuViewModel, userInput)() }
        }
    }

    /**
     * The email button, the keyboard action and explicit submit requests all lead to the same
     * submit path as the bottom button.
     */
    override fun onEmailClicked() {
        submitScreen()
    }

    override fun onKeyboardActionClick(view: View) {
        submitScreen()
    }

    override fun onSubmitRequested() {
        submitScreen()
    }

    /**
     * This sends the current screen's id and form state with Kind.NEXT. The activity reacts to the
     * outcome only through the streams observed in onCreate. With no current fragment, only the
     * popover is dismissed.
     */
    fun submitScreen() {
        dismissPopover()

        currentFragment?.let {

            mssuViewModel.onNextClick(
                id = it.screenId,
                userInput = it.createFormState(),
                kind = SubmitAction.Kind.NEXT
            )
        }
    }

    /**
     * This works like onBackPressed but goes through OnAdditionalScreenClick, and it makes an
     * analytics call first.
     */
    override fun onForgotPasswordClick(view: View) {
        analyticsHelper.onSessionStart()
        dismissPopover()
        currentFragment?.let {
            if (it is BaseScreenFragment2<*>) {
                hideKeyboard(this)
            }
            val userInput = it.createFormState()
            mssuViewModel.launchIdling { OnAdditionalScreenClick(mssuViewModel, userInput)() }
        }
    }

    /**
     * The three social submits differ from submitScreen only in Kind, and unlike submitScreen they
     * do not dismiss the popover.
     */
    override fun submitWithFacebook() {
        currentFragment?.let {
            mssuViewModel.onNextClick(
                id = it.screenId,
                userInput = it.createFormState(),
                kind = SubmitAction.Kind.FACEBOOK
            )
        }
    }

    override fun submitWithGoogle() {
        currentFragment?.let {
            mssuViewModel.onNextClick(
                id = it.screenId,
                userInput = it.createFormState(),
                kind = SubmitAction.Kind.GOOGLE
            )
        }
    }

    override fun submitWithApple() {
        currentFragment?.let {
            mssuViewModel.onNextClick(
                id = it.screenId,
                userInput = it.createFormState(),
                kind = SubmitAction.Kind.APPLE
            )
        }
    }

    /**
     * The three clear methods reset the flags raised by onFacebookClicked, onGoogleClicked and
     * onAppleClicked: secondary is Facebook, primary is Google and fragment-level is Apple.
     * Setting value on LiveData must happen on the main thread.
     */
    override fun clearSecondaryLoading() {
        mssuViewModel.secondStepLiveData.value = false
    }

    override fun clearPrimaryLoading() {
        mssuViewModel.thirdStepLiveData.value = false
    }

    override fun clearFragmentLoading() {
        mssuViewModel.firstStepLiveData.value = false
    }

    /**
     * This acts only once a screen has been published. The analytics call depends on whether the
     * login or the signup start screen is showing, and other screens make none. It then raises the
     * Facebook loading flag, which disables every start-screen button.
     */
    override fun onFacebookClicked() {
        dismissPopover()

        val currentState = mssuViewModel.screenLiveData.value
        currentState?.let {
            when {
                mssuViewModel.isLoginStartScreen(it) -> mssuViewModel.analyticsHelper.onAppOpen()
                mssuViewModel.isSignupStartScreen(it) -> mssuViewModel.analyticsHelper.onForegrounded()
                else -> {
                }
            }

            mssuViewModel.secondStepLiveData.value = true
        }
    }

    /**
     * This has the same shape as onFacebookClicked but makes different analytics calls and raises
     * the Google flag.
     */
    override fun onGoogleClicked() {
        dismissPopover()

        val currentState = mssuViewModel.screenLiveData.value
        currentState?.let {
            when {
                mssuViewModel.isLoginStartScreen(it) -> mssuViewModel.analyticsHelper.onIdle()
                mssuViewModel.isSignupStartScreen(it) -> mssuViewModel.analyticsHelper.onAppClose()
                else -> {
                }
            }

            mssuViewModel.thirdStepLiveData.value = true
        }
    }

    /**
     * This has the same shape as onFacebookClicked but makes different analytics calls and raises
     * the Apple flag.
     */
    override fun onAppleClicked() {
        dismissPopover()
        val currentState = mssuViewModel.screenLiveData.value
        currentState?.let {
            when {
                mssuViewModel.isLoginStartScreen(it) -> mssuViewModel.analyticsHelper.onSessionEnd()
                mssuViewModel.isSignupStartScreen(it) -> mssuViewModel.analyticsHelper.onTrimMemory()
                else -> {
                }
            }
            mssuViewModel.firstStepLiveData.value = true
        }
    }

    /**
     * This restarts the flow on the other side with the same onboarding context. From
     * LoginStartScreen, init(true) begins signup; from any other screen, init(false) begins login.
     * The new start screen then arrives through screenLiveData.
     */
    override fun onSwitchLoginSignupClicked() {
        dismissPopover()

        val currentState = mssuViewModel.screenLiveData.value
        currentState?.let {
            when {
                mssuViewModel.isLoginStartScreen(it) -> mssuViewModel.analyticsHelper.onLowMemory()
                mssuViewModel.isSignupStartScreen(it) -> mssuViewModel.analyticsHelper.onConfigChanged()
                else -> {
                }
            }
            val screenData = it.screenData.data
            val isSwitchedToSignup = screenData is LoginStartScreen

            mssuViewModel.init(isSwitchedToSignup, mssuViewModel.ocularContext)
        }
    }

    /**
     * A fragment calls this during its animation. It republishes the bottom button state from the
     * view model's current label and navigation flag, and republishes the submitting flag, so the
     * button and the new fragment match the view model after a swap. The up button is applied only
     * when asked.
     */
    override fun onScreenAnimation(
        fragment: ScreenFragment<*>,
        animation: Animation,
        updateUpButton: Boolean
    ) {
        if (updateUpButton) {
            supportActionBar?.setDisplayHomeAsUpEnabled(showUpButton)
        }
        mssuViewModel.stateLiveData.value = MssuBottomButtonState(
            submitLabel = mssuViewModel.currentState,
            loading = mssuViewModel.isNavigating
        )

        mssuViewModel.submittingLiveData.value = mssuViewModel.isNavigating
    }


    companion object {

        /**
         * These are the extras that onCreate reads on a fresh launch: the start side and the
         * onboarding context.
         */
        const val EXTRA_START_ON_SIGNUP = "com.pelnono.presentation.extra:start_on_signup"

        const val EXTRA_ONBOARDING_CONTEXT = "com.pelnono.presentation.extra:ocular_context"

        /**
         * This is the request code passed by startForResult and startForResultFromFragment;
         * callers compare it in onActivityResult.
         */
        const val MULTI_STEP_SIGNUP_REQUEST_CODE = 49749

        private const val TAG = "MssuActivity"

        /**
         * These argument keys are used in the bundles built in onCreate, and every bundle holds
         * the screen model under ARG_SCREEN_DATA.
         */
        private const val ARG_SCREEN_DATA = "arg:screen_data"

        private const val ARG_EMAIL = "arg:email"

        private const val ARG_PASSWORD = "arg:password"

        private const val ARG_USERNAME = "arg:username"

        private const val ARG_ACCEPT_RULES_AND_REGULATIONS = "arg:accept_rules_and_regulations"

        /**
         * Create an intent to start the MSSU screens, on the signup flow unless told otherwise.
         */
        @JvmStatic
        fun createIntent(context: Context, ocularContext: JsonContext, startOnSignup: Boolean = true,
                         forwardIntent: Intent? = null): Intent {
            // A null forwardIntent is still written as an extra, so getParcelableExtra on the
            // receiving side returns null.
            return Intent(context, MssuActivity::class.java).apply {
                putExtra(EXTRA_START_ON_SIGNUP, startOnSignup)
                putExtra(EXTRA_ONBOARDING_CONTEXT, ocularContext)
                putExtra(Intent.EXTRA_INTENT, forwardIntent)
            }
        }

        /**
         * Start the MSSU screens to start a new user signup flow.
         */
        @JvmStatic
        fun start(activity: Activity, ocularContext: JsonContext) =
            activity.startActivity(
                Intent(activity, MssuActivity::class.java).apply {
                    // This uses the same extras as createIntent with its defaults, but starts
                    // without a request code, so no result reaches the caller.
                    putExtra(EXTRA_START_ON_SIGNUP, true)
                    putExtra(EXTRA_ONBOARDING_CONTEXT, ocularContext)
                    putExtra(Intent.EXTRA_INTENT, null as Intent?)
                }
            )

        /**
         * Start the MSSU screens to start a new user signup flow for a result. Activities that
         * start the MSSU screens this way should override onActivityResult, and compare the
         * requestCode to the constant [MULTI_STEP_SIGNUP_REQUEST_CODE]
         */
        fun startForResult(activity: Activity, ocularContext: JsonContext) =
            activity.startActivityForResult(
                createIntent(activity, ocularContext), MULTI_STEP_SIGNUP_REQUEST_CODE
            )

        /**
         * Start the MSSU screens to start a new user signup flow from a fragment.
         */
        fun startFromFragment(fragment: Fragment, ocularContext: JsonContext) =
            fragment.startActivity(createIntent(fragment.requireContext(), ocularContext))

        /*
         * Start the MSSU screens to start a new user signup flow for a result. Fragments that
         * start the MSSU screens this way should override onActivityResult, and compare the
         * requestCode to the constant [MULTI_STEP_SIGNUP_REQUEST_CODE]
         */
        fun startForResultFromFragment(fragment: Fragment, ocularContext: JsonContext) =
            fragment.startActivityForResult(createIntent(fragment.requireContext(), ocularContext), MULTI_STEP_SIGNUP_REQUEST_CODE)
    }
}
