@file:JvmName("CoroutineUtilsKt")

package app

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import app.core.common.findCurrentFragment
import app.core.scroll.scrollToStartOrRefresh
import app.di.AppGraph
import app.ui.recycler.PagerHost
import com.bumptech.glide.Glide
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Fills the @Inject fields of [target], a screen, receiver or service, from the app's dependency
 * graph. Screens call it before they read those fields.
 */
fun inject(target: Any) = AppGraph.injectMembers(target)

/** Fills this screen's @Inject fields from the app's dependency graph, as [inject] does. */
@JvmName("injectSelf")
fun Any.inject() = AppGraph.injectMembers(this)

private const val PLAY_STORE_PACKAGE = "com.android.vending"

/**
 * Opens [url] in the app that handles it; a context that is no activity starts it in a new task.
 * Nothing happens when no app can open it.
 */
fun openUrl(context: Context, url: String?) {
    if (url.isNullOrEmpty()) return
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        logWarning(context, url)
    }
}

/** Opens [url] from this context, as [openUrl] does. */
@JvmName("openUrlFrom")
fun Context.openUrl(url: String?) = openUrl(this, url)

/** Opens [url] from [activity] in the browser. */
fun openInCustomTab(activity: Activity, url: String?) = openUrl(activity, url)

/** True when the Play Store app is installed. */
fun isPlayStoreAvailable(context: Context): Boolean = try {
    context.packageManager.getPackageInfo(PLAY_STORE_PACKAGE, 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}

/**
 * Cancels any image load still pending on this view and clears its image, then runs [load], which
 * starts the next load into it. With a null [load] the view is left empty.
 */
fun ImageView.loadImage(load: (() -> Unit)?) {
    Glide.with(this).clear(this)
    setImageDrawable(null)
    load?.invoke()
}

private fun logWarning(context: Context, url: String) =
    app.logging.logWarning(context.javaClass.simpleName, "No app can open $url")

/**
 * Runs [block] on the calling thread until it completes, for Java code that has no coroutine scope
 * and may wait (a sync task on its worker thread).
 */
fun <T> runBlockingDefault(block: suspend CoroutineScope.() -> T): T = runBlocking(block = block)

/** Starts [block] in this scope on [context]. */
fun CoroutineScope.launchOn(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
    launch(context, block = block)

/**
 * Refreshes the page that this host's pager shows: its fragment, found in [pagerFragmentManager]
 * (the host's child fragment manager), scrolls back to its start or reloads.
 */
fun PagerHost.refresh(pagerFragmentManager: FragmentManager) {
    viewPager.findCurrentFragment(pagerFragmentManager)?.scrollToStartOrRefresh()
}
