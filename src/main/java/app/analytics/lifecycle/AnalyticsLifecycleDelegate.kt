/*
 * Implements the lifecycle hooks by turning each one into exactly one call on the analytics bridge
 * held in a single field. Hooks that receive an Activity pass that same activity on to the bridge,
 * and the rest call a bridge method with no arguments. The class keeps no state of its own, so the
 * order and repeats of calls reach the bridge unchanged.
 */
package app.analytics.lifecycle

import android.app.Activity
import app.analytics.FirebaseAnalyticsUtilsBridge

/** Forwards every callback to the Firebase analytics bridge. */
class AnalyticsLifecycleDelegate(firebaseAnalyticsUtilsBridge: FirebaseAnalyticsUtilsBridge) :
	ActivityLifecycleCallbacks {
	/**
	 * Seen from Java as a plain public field with no getter. It is set once at construction, and
	 * every override reads it.
	 */
	@JvmField
	val bridge: FirebaseAnalyticsUtilsBridge = firebaseAnalyticsUtilsBridge

	/**
	 * The bridge method each hook calls is fixed by these pairings, so what gets tracked depends
	 * on this mapping alone and not on the hook's name. Changing a pairing changes what is
	 * recorded.
	 */
	override fun onAppOpen() {
		bridge.trackLoginFacebook()
	}

	override fun onActivityCreated(activity: Activity) {
		bridge.trackSocialUsernameSignup(activity)
	}

	override fun onActivityDestroyed(activity: Activity) {
		bridge.trackLoginConfirmation(activity)
	}

	override fun onAppClose() {
		bridge.trackSignupGoogle()
	}

	override fun onActivityPaused(activity: Activity) {
		bridge.trackEmailAlreadySignedUp(activity)
	}

	override fun onSessionStart() {
		bridge.trackForgotPassword()
	}

	override fun onActivityResumed(activity: Activity) {
		bridge.trackEmailUsernameSignup(activity)
	}

	override fun onActivitySaveState(activity: Activity) {
		bridge.trackSignupConfirmation(activity)
	}

	override fun onActivityStarted(activity: Activity) {
		bridge.trackEmailLoginForgotConfirm(activity)
	}

	override fun onActivityStopped(activity: Activity) {
		bridge.trackEmailLoginEmail(activity)
	}

	override fun onActivityPostCreated(activity: Activity) {
		bridge.trackEmailLoginForgot(activity)
	}

	override fun onSessionEnd() {
		bridge.trackLoginApple()
	}

	override fun onActivityPreCreated(activity: Activity) {
		bridge.trackStartLogin(activity)
	}

	override fun onActivityPreResumed(activity: Activity) {
		bridge.trackEmailSignupPrompt(activity)
	}

	override fun onActivityPreStopped(activity: Activity) {
		bridge.trackRegulations(activity)
	}

	override fun onActivityPreDestroyed(activity: Activity) {
		bridge.trackEmailLoginPassword(activity)
	}

	override fun onBackgrounded() {
		bridge.trackSignupEmail()
	}

	override fun onForegrounded() {
		bridge.trackSignupFacebook()
	}

	override fun onActivityPreStarted(activity: Activity) {
		bridge.trackStartSignup(activity)
	}

	override fun onLowMemory() {
		bridge.trackSignupInstead()
	}

	override fun onTrimMemory() {
		bridge.trackSignupApple()
	}

	override fun onConfigChanged() {
		bridge.trackLoginInstead()
	}

	override fun onActivityPreSaveState(activity: Activity) {
		bridge.trackEmailSignupPassword(activity)
	}

	override fun onTerminate() {
		bridge.trackLoginEmail()
	}

	override fun onIdle() {
		bridge.trackLoginGoogle()
	}
}
