/*
 * Declares hooks that an implementer must override, since none has a default body. Hooks that take
 * an Activity receive the activity concerned, and the others carry no data.
 */
package app.analytics.lifecycle

import android.app.Activity

interface ActivityLifecycleCallbacks {
	fun onAppOpen()

	fun onActivityCreated(activity: Activity)

	fun onActivityDestroyed(activity: Activity)
	fun onAppClose()

	fun onActivityPaused(activity: Activity)
	fun onSessionStart()

	fun onActivityResumed(activity: Activity)

	/**
	 * Receives only the Activity and no Bundle, so an implementer cannot write saved state from
	 * here.
	 */
	fun onActivitySaveState(activity: Activity)

	fun onActivityStarted(activity: Activity)

	fun onActivityStopped(activity: Activity)

	fun onActivityPostCreated(activity: Activity)
	fun onSessionEnd()

	fun onActivityPreCreated(activity: Activity)

	fun onActivityPreResumed(activity: Activity)

	fun onActivityPreStopped(activity: Activity)

	fun onActivityPreDestroyed(activity: Activity)
	fun onBackgrounded()
	fun onForegrounded()

	fun onActivityPreStarted(activity: Activity)
	fun onLowMemory()
	fun onTrimMemory()
	fun onConfigChanged()

	fun onActivityPreSaveState(activity: Activity)
	fun onTerminate()
	fun onIdle()
}
