package app.start

import android.app.Activity
import android.content.Context
import app.db.entity.AuthenticatedUserEntity
import app.db.model.AccountField
import com.pelnono.apps.android.app.PepperApplication
import standin.StandInServer
import java.util.concurrent.Executors
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import com.tippingcanoe.mydealz.R

/** Opens screens with the intents the app builds and waits, as a user would, for what they show. */
object Screens {
    fun <T : Activity> launch(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().get()

    /** Runs the main looper until done() holds (the stand-in server answers on other threads). */
    fun awaitUntil(what: () -> String = { "" }, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        var ok = done()
        while (!ok && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            ok = done()
        }
        assertTrue(what(), ok)
    }

    /** Taps (or long presses) the view as a user can: once it is shown, enabled and laid out at a size (a tap on a list's row as its list's item). */
    fun tap(view: View, long: Boolean = false) {
        awaitUntil({ "$view shown ${view.isShown}, enabled ${view.isEnabled}, ${view.width}x${view.height}" }) {
            view.isShown && view.isEnabled && view.width > 0 && view.height > 0
        }
        val list = view.parent as? AdapterView<*>
        if (long) view.performLongClick()
        else if (list == null) view.performClick()
        else list.getPositionForView(view).let { list.performItemClick(view, it, list.getItemIdAtPosition(it)) }
    }

    /** The shown view whose text is text, once it is shown. */
    fun awaitText(activity: Activity, text: String): View = awaitText(activity.window, text)

    fun awaitText(window: Window, text: String): View {
        var found: View? = null
        awaitUntil { found = find(window.decorView, text); found != null }
        return found!!
    }

    private fun find(view: View, text: String): View? {
        if (view.visibility != View.VISIBLE) return null
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /**
     * What read finds in each row of the list, in list order, as the screen lays the rows out while a user scrolls the list
     * from its top to its end.
     */
    fun <T : Any> scan(list: RecyclerView, read: (View) -> T?): List<T> {
        val found = sortedMapOf<Int, T>()
        scroll(list) { row -> read(row)?.let { found[list.getChildAdapterPosition(row)] = it }; false }
        return found.values.toList()
    }

    /** Scrolls the list from its top until a row shows what find looks for, and gives that, in sight; null at the list's end. */
    fun <T : Any> scrollTo(list: RecyclerView, find: (View) -> T?): T? {
        var hit: T? = null
        scroll(list) { row -> hit = find(row); hit != null }
        return hit
    }

    private fun scroll(list: RecyclerView, stop: (View) -> Boolean) {
        repeat(100) { if (list.height > 0 && list.canScrollVertically(-1)) list.scrollBy(0, -list.height) }
        shadowOf(Looper.getMainLooper()).idle()
        repeat(100) {
            for (i in 0 until list.childCount) list.getChildAt(i).let { if (list.getChildAdapterPosition(it) >= 0 && stop(it)) return }
            if (list.height == 0 || !list.canScrollVertically(1)) return
            list.scrollBy(0, list.height / 2)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Signs bea in, as the app keeps a signed-in account: its token on the stand-in server, in the account table and preferences. */
    fun signIn(context: Context) {
        StandInServer.store().tokens["token-of-bea"] = 2L
        Executors.newSingleThreadExecutor().submit {
            PepperApplication.sharedPreferencesDatabase.getSettingsDao().insertAll(listOf(
                AuthenticatedUserEntity(AccountField.ACCESS_TOKEN, "token-of-bea"),
                AuthenticatedUserEntity(AccountField.ACCESS_TOKEN_SECRET, "secret-of-bea")))
        }.get()
        context.getSharedPreferences("account_preferences", Context.MODE_PRIVATE).edit()
            .putString("access_token", "token-of-bea").putString("access_token_secret", "secret-of-bea").commit()
    }

    /** A browser app on the device, for the app's links to open their pages in. */
    fun installBrowser(context: Context) {
        val browser = ComponentName("org.browser", "org.browser.Browser")
        shadowOf(context.packageManager).addActivityIfNotPresent(browser)
        shadowOf(context.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https") })
    }

    /** Accepts all privacy choices on the screen the activity opened first for them, and hands their result back. */
    fun acceptPrivacyChoices(activity: Activity) {
        var request: ShadowActivity.IntentForResult? = null
        awaitUntil { request = shadowOf(activity).nextStartedActivityForResult; request != null }
        @Suppress("UNCHECKED_CAST")
        val choices = launch(Class.forName(request!!.intent.component!!.className) as Class<Activity>, request!!.intent)
        awaitUntil { choices.findViewById<View>(R.id.fragment_user_privacy_choices_landing_button_accept_all) != null }
        tap(choices.findViewById(R.id.fragment_user_privacy_choices_landing_button_accept_all))
        awaitUntil { choices.isFinishing }
        shadowOf(activity).receiveResult(request!!.intent, shadowOf(choices).resultCode, shadowOf(choices).resultIntent)
    }
}
