package app.analytics.lifecycle

import android.app.Activity
import app.model.FirebaseAnalyticsUtilsBridge

/** Forwards every callback to the Firebase analytics bridge. */
class AnalyticsLifecycleDelegate(firebaseAnalyticsUtilsBridge: FirebaseAnalyticsUtilsBridge) :
	ActivityLifecycleCallbacks {
	@JvmField
	val bridge: FirebaseAnalyticsUtilsBridge = firebaseAnalyticsUtilsBridge

	/**
	 * Nothing is filtered, reordered or deduplicated here, so the bridge sees events in exactly
	 * the order callers deliver them.
	 */
	override fun onAppOpen() {
		bridge.onAppOpen()
	}

	/**
	 * The Activity is handed on without being stored, so this delegate keeps no reference to it
	 * after the call.
	 */
	override fun onActivityCreated(activity: Activity) {
		bridge.onActivityCreated(activity)
	}

	override fun onActivityDestroyed(activity: Activity) {
		bridge.onActivityDestroyed(activity)
	}

	override fun onAppClose() {
		bridge.onAppClose()
	}

	override fun onActivityPaused(activity: Activity) {
		bridge.onActivityPaused(activity)
	}

	override fun onSessionStart() {
		bridge.onSessionStart()
	}

	override fun onActivityResumed(activity: Activity) {
		bridge.onActivityResumed(activity)
	}

	override fun onActivitySaveState(activity: Activity) {
		bridge.onActivitySaveState(activity)
	}

	override fun onActivityStarted(activity: Activity) {
		bridge.onActivityStarted(activity)
	}

	override fun onActivityStopped(activity: Activity) {
		bridge.onActivityStopped(activity)
	}

	override fun onActivityPostCreated(activity: Activity) {
		bridge.onActivityPostCreated(activity)
	}

	override fun onSessionEnd() {
		bridge.onSessionEnd()
	}

	override fun onActivityPreCreated(activity: Activity) {
		bridge.onActivityPreCreated(activity)
	}

	override fun onActivityPreResumed(activity: Activity) {
		bridge.onActivityPreResumed(activity)
	}

	override fun onActivityPreStopped(activity: Activity) {
		bridge.onActivityPreStopped(activity)
	}

	override fun onActivityPreDestroyed(activity: Activity) {
		bridge.onActivityPreDestroyed(activity)
	}

	override fun onBackgrounded() {
		bridge.onBackgrounded()
	}

	override fun onForegrounded() {
		bridge.onForegrounded()
	}

	override fun onActivityPreStarted(activity: Activity) {
		bridge.onActivityPreStarted(activity)
	}

	override fun onLowMemory() {
		bridge.onLowMemory()
	}

	override fun onTrimMemory() {
		bridge.onTrimMemory()
	}

	override fun onConfigChanged() {
		bridge.onConfigChanged()
	}

	override fun onActivityPreSaveState(activity: Activity) {
		bridge.onActivityPreSaveState(activity)
	}

	override fun onTerminate() {
		bridge.onTerminate()
	}

	override fun onIdle() {
		bridge.onIdle()
	}
}
