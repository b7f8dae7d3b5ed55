package bridge.datastore

import android.content.Context
import android.text.TextUtils
import androidx.collection.ArraySet
import app.common.DefaultPreferencesWrapper
import app.lorlaza.remote.LorlazaPrefs
import app.paging.Result
import app.paging.Success
import com.tippingcanoe.mydealz.R
import java.util.Collections
import javax.inject.Provider

class SettingsBridgeImpl(context: Context,
                         private val provider: Provider<DefaultPreferencesWrapper>) : LorlazaPrefs {
    /**
     * The application context is held instead of the caller's context.
     */
    private val context = context.applicationContext

    override fun getFavoriteIds(): Result<Set<String>, Unit> {
        // A null or empty raw string gives an empty set. For example, "a,,b,,"
        // becomes {"a", "", "b"}: only trailing empty parts are dropped, and the set removes
        // duplicates.
        val favoriteIds = provider.get().getFavoriteIdsRaw(context).let {
            if (!TextUtils.isEmpty(it)) {
                // Trailing empty entries are dropped, as with a regex split
                val arraySplitterDelim = it.split(",").dropLastWhile { part -> part.isEmpty() }.toTypedArray()
                ArraySet<String>(arraySplitterDelim.size).apply {
                    Collections.addAll(this, *arraySplitterDelim)
                }
            } else null
        }
        return Success(favoriteIds ?: emptySet())
    }

    override fun getToken() = Success(
        provider.get().let { handle ->
            val c = context
            // Falls back to the default value from resources when nothing is stored. This never
            // returns a Failure.
            handle.preferences.getString(c.getString(R.string.preferences_application_start_tab_key), c.getString(R.string.preferences_application_start_tab_value_default))
        }
    )

    override fun isNotificationsEnabled() = Success(provider.get().isNotificationsEnabled(context))

    override fun isSoundEnabled() = Success(provider.get().isSoundEnabled(context))

    override fun isPromoEnabled() = Success(provider.get().isPromoEnabled(context))
}
