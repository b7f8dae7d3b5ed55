/*
 * Gathers stateless helpers that the rest of the app calls as static methods: smiley and
 * placeholder drawable lookup, snackbar and keyboard handling, launcher shortcuts, Glide bitmap
 * transformation chains, hashing and number formatting, Parcel and Result/Either unwrapping, log
 * and Firebase wrappers, and conversions between server models and Room rows. Most helpers stand
 * alone, but some depend on each other. The snackbar builders share getSnackbarParent and
 * restyleSnackbar. The shortcut helpers must agree on the "saved" and "notifications" ids. The
 * entity builders share sha1-based hashes, so rows built from one destination refer to each other
 * by the same keys. replaceThreadList drives clearCriteria, withStoredColumns and upsertUsers in a
 * fixed order.
 */
package app.ixdetix

import com.pelnono.apps.android.app.PepperApplication
import kotlinx.coroutines.tasks.await
import android.app.Activity
import android.app.TaskStackBuilder
import android.content.Context
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.content.res.Resources
import android.graphics.Bitmap
import app.ixdetix.image.transformation.ColorFilterTransformation
import app.ixdetix.image.transformation.DealTransformation
import app.ixdetix.image.transformation.DiscussionTransformation
import app.ixdetix.image.transformation.ExpiredFilterTransformation
import app.ixdetix.image.transformation.RingTransformation
import app.ixdetix.image.transformation.AvatarTransformation
import app.database.dao.EventDao
import app.ixdetix.image.transformation.RoundedCornersTransformation
import app.ixdetix.image.transformation.SizeTransformation
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.format.DateUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.collection.LongSparseArray
import androidx.appcompat.content.res.AppCompatResources
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkRequest
import app.check.result.CriteriaThreadSource
import app.criteria.model.CriteriaEntity
import app.criteria.model.DestinationUrlEntity
import app.criteria.model.ExplorationDefinitionEntity
import app.criteria.model.GroupListEntity
import app.criteria.model.TopDisplayEntity
import app.list.model.Destination2
import app.paging.TimeSource
import app.database.details.ExplorationDetails
import app.deeplink.ThreadType
import app.model.group.GroupSection
import java.util.EnumSet
import app.feed.model.ExplorationDefinition2
import app.feed.model.FeedRequest
import app.feed.model.FeedSort
import app.feed.model.Screen
import app.feed.model.TopDisplay2
import app.paging.Either
import app.paging.Result
import app.paging.Success
import app.logging.LogDispatcher
import app.util.isNetworkAvailable
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.pelnono.apps.android.text.style.PepperBoldSpan
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDelegate
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.SnackbarContentLayout
import com.pelnono.apps.android.app.activity.DealThreadActivity
import com.pelnono.apps.android.presentation.BottomItem
import com.pelnono.apps.android.presentation.MainActivity
import com.tippingcanoe.mydealz.R
import java.security.MessageDigest
import java.text.DecimalFormat
import java.util.Arrays
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import androidx.room.CoroutinesRoom
import app.database.dao.ThreadCriteriaDaoImpl
import app.database.dao.InsertAllIdsCallable
import app.database.dao.SetNameCallable
import app.database.model.CriteriaGroupRelation
import app.database.dao.UserDao
import app.database.dao.ThreadListDao
import app.database.dao.ReadHistoryDao
import app.database.dao.CriteriaListBannerDao
import app.database.dao.SearchHistoryDao
import app.database.dao.SyncDao
import app.database.dao.ItemDao
import app.model.SortOrder
import app.criteria.model.CriteriaThreadListOrderEntity
import app.criteria.model.CriteriaThreadListEntity
import app.criteria.model.CriteriaPinnedThreadEntity
import app.criteria.model.ThreadEntity
import app.criteria.model.ThreadCriterionEntity
import app.criteria.model.MerchantDetails
import app.criteria.model.CriteriaListBannerEntity
import app.criteria.model.BannerEntity
import app.criteria.model.PriceComparisonTitleEntity
import app.criteria.model.PriceComparisonProductEntity
import app.criteria.model.SearchDisplayEntity
import app.criteria.model.SearchHistoryItemEntity
import app.criteria.model.OcularOnClickEventEntity

object AppHelpers {
    // Smiley height codes: 60694 = 16dp, 60696 = 18dp, anything else = 24dp
    @JvmStatic
    fun getSmileyDrawableId(resources: Resources, name: String, height: Int): Int {
        // The name is built from the height code and looked up at run time. For example, name "x"
        // with height 60696 becomes "smiley_x_height_18dp". getIdentifier returns 0 when no
        // drawable has that name, which getSmileyDrawableIdOrFallback relies on.
        val resourceName = "smiley_" + name + if (height != 60694) {
            if (height != 60696) {
                "_height_24dp"
            } else {
                "_height_18dp"
            }
        } else {
            "_height_16dp"
        }

        // The package is fixed rather than taken from the context, so the lookup always searches
        // that package's resources.
        return resources.getIdentifier(resourceName, "drawable", "com.tippingcanoe.mydealz")
    }

    @JvmStatic
    fun getSmileyResourceName(name: String, height: Int): String {
        // Builds the same name as getSmileyDrawableId with the same height split, so the two must
        // change together.
        return "smiley_" + name + if (height != 60694) {
            if (height != 60696) {
                "_height_24dp"
            } else {
                "_height_18dp"
            }
        } else {
            "_height_16dp"
        }
    }

    @JvmStatic
    fun getSmileyHeightCode(name: String): Int {
        // Both the 24dp marker and any unknown name give 60708. Because that code matches neither
        // 60694 nor 60696, the name builders above treat it as the 24dp variant.
        return when (name) {
            "__smiley_16dp" -> 60694
            "__smiley_18dp" -> 60696
            "__smiley_24dp" -> 60708
            else -> 60708
        }
    }

    @JvmStatic
    fun getSmileyDrawableIdOrFallback(resources: Resources, name: String, height: Int): Int {
        val fromLibrary = getSmileyDrawableId(resources, name, height)

        // A result of 0 means the named smiley drawable is missing. One fixed drawable id is then
        // chosen per height, using the same 16dp, 18dp and other split as the name builders.
        return when {
            fromLibrary != 0 -> fromLibrary
            height == 60694 -> 2131231391
            height == 60696 -> 2131231392
            else -> 2131231393
        }
    }

    @JvmStatic
    fun getSnackbarParent(activity: Activity): ViewGroup {
        // If the current layout has no view with the coordinator id, the snackbar attaches to the
        // window's content frame instead.
        val coordinator: ViewGroup? = activity.findViewById(R.id.coordinator_layout)
        return coordinator ?: activity.findViewById(android.R.id.content)
    }

    @JvmStatic
    fun restyleSnackbar(snackbar: Snackbar) {
        val resolvedValue = TypedValue()
        val themedContext = snackbar.view.context

        // resolveAttribute returns false when the theme does not define the attribute. Then
        // shouldTint stays true and the snackbar is tinted. Passing true follows a reference to a
        // boolean resource down to its value.
        val isVisualIdentityTheme = themedContext.theme.resolveAttribute(
            R.attr.isVisualIdentityTheme,
            resolvedValue,
            true
        )

        // Themes with the visual identity flag keep their own snackbar background
        val shouldTint = !(isVisualIdentityTheme &&
            resolvedValue.type == TypedValue.TYPE_INT_BOOLEAN &&
            resolvedValue.data != 0)

        // Example: a theme that sets the flag to a true boolean gives type TYPE_INT_BOOLEAN with
        // non-zero data, so shouldTint is false and the background stays as the theme made it.
        if (shouldTint) {
            snackbar.view.setBackgroundColor(snackbar.context.getColor(R.color.snackbar_background))
        }
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Tries the focused view first, then the content view, and then the decor view's content.
        // Any of these shares the window token that hideSoftInputFromWindow needs.
        val view =
            activity.currentFocus ?: activity.findViewById<View>(android.R.id.content) ?: activity.window.decorView.findViewById<View>(
                android.R.id.content
            )
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    @JvmStatic
    fun hideKeyboardFromFragment(fragment: Fragment) {
        // When the fragment is not attached, its activity is null and nothing happens.
        fragment.activity?.let { activity ->
            hideKeyboard(activity)
        }
    }

    @JvmStatic
    fun showKeyboard(editText: EditText) {
        // The keyboard is only requested when the field actually takes focus. requestFocus returns
        // false for a view that is not focusable or not visible.
        if (editText.requestFocus()) {
            val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText, 0)
        }
    }

    /**
     * Returns true only when the two shortcuts were handed to the ShortcutManager. It returns
     * false for userId -1 and on API levels below N_MR1.
     */
    fun publishShortcuts(
        shortcutManager: ShortcutManager,
        context: Context,
        userId: Long
    ): Boolean {
        // -1 stands for no user, so no shortcuts are published.
        if (userId == -1L) {
            return false
        }

        // ShortcutManager and ShortcutInfo exist only from API 25 (N_MR1) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            containsShortcuts(
                shortcutManager,
                "discussion",
                "keyword_alert"
            )

            val shortcuts = ArrayList<ShortcutInfo>()

            // TaskStackBuilder adds the target's declared parent activities ahead of it, so
            // leaving the screen opened from the shortcut goes back through that stack instead of
            // leaving the app.
            val savedStackBuilder = TaskStackBuilder.create(context)
            val savedIntent = MainActivity.createIntent(context, BottomItem.Profile(1))
            // ShortcutInfo requires every intent to carry an action, so each shortcut intent gets
            // VIEW explicitly.
            savedIntent.action = "android.intent.action.VIEW"
            savedStackBuilder.addNextIntentWithParentStack(savedIntent)
            shortcuts.add(
                ShortcutInfo.Builder(context, "saved")
                    .setShortLabel(context.getString(R.string.shortcuts_saved_label))
                    .setLongLabel(context.getString(R.string.shortcuts_saved_long_label))
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_saved))
                    .setIntents(savedStackBuilder.intents)
                    .build()
            )

            val notificationsStackBuilder = TaskStackBuilder.create(context)
            val notificationsIntent = MainActivity.createIntent(context, BottomItem.Notifications)
            notificationsIntent.action = "android.intent.action.VIEW"
            notificationsStackBuilder.addNextIntentWithParentStack(notificationsIntent)
            shortcuts.add(
                ShortcutInfo.Builder(context, "notifications")
                    .setShortLabel(context.getString(R.string.shortcuts_notifications_label))
                    .setLongLabel(context.getString(R.string.shortcuts_notifications_long_label))
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_notifications))
                    .setIntents(notificationsStackBuilder.intents)
                    .build()
            )

            // Dynamic shortcuts with an id that already exists are updated rather than duplicated.
            // This means calling the method again with the same two ids replaces them.
            shortcutManager.addDynamicShortcuts(shortcuts)
            return true
        }

        return false
    }

    @JvmStatic
    fun removeShortcuts(shortcutManager: ShortcutManager): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // Removes exactly the two ids that publishShortcuts adds. Ids that are not present are
            // ignored.
            shortcutManager.removeDynamicShortcuts(Arrays.asList("saved", "notifications"))
            return true
        }

        return false
    }

    @JvmStatic
    fun containsShortcuts(shortcutManager: ShortcutManager, vararg shortcutIds: String): Boolean {
        // Collects the ids of the current dynamic shortcuts so that each requested id can be
        // looked up.
        val dynamicShortcuts = shortcutManager.dynamicShortcuts
        val includedIds = ArrayList<String>(dynamicShortcuts.size)

        val iterator = dynamicShortcuts.iterator()
        while (iterator.hasNext()) {
            val shortcut = iterator.next()
            includedIds.add(shortcut.id)
        }

        // With no dynamic shortcuts at all, the answer is false even if no ids were asked for.
        // Otherwise every requested id must be present. Example: current {saved, notifications}
        // asked for "discussion" fails at the first id and returns false.
        if (includedIds.size > 0) {
            for (shortcutId in shortcutIds) {
                if (!includedIds.contains(shortcutId)) {
                    return false
                }
            }
            return true
        }

        return false
    }

    /**
     * Vector drawables load on every API level. Returns null when no drawable has that id.
     */
    @JvmStatic
    fun getDrawable(context: Context, drawableResId: Int): Drawable? =
        AppCompatResources.getDrawable(context, drawableResId)

    /**
     * Sets the four compound drawables of textView at their intrinsic size. An id of 0 leaves
     * that side empty.
     */
    @JvmStatic
    fun setDrawables(context: Context, textView: TextView, left: Int, top: Int, right: Int, bottom: Int) {
        textView.setCompoundDrawablesWithIntrinsicBounds(
            if (left != 0) getDrawable(context, left) else null,
            if (top != 0) getDrawable(context, top) else null,
            if (right != 0) getDrawable(context, right) else null,
            if (bottom != 0) getDrawable(context, bottom) else null
        )
    }

    @JvmStatic
    fun drawLayers(targetBitmap: Bitmap, vararg drawables: Drawable?): Bitmap {
        // The canvas draws straight into targetBitmap, which must therefore be mutable. Each
        // drawable paints inside its own bounds, so the caller sets those bounds first.
        val canvas = Canvas(targetBitmap)

        // Drawables are drawn in argument order, so later ones cover earlier ones. Null entries
        // are skipped.
        for (drawable in drawables) {
            drawable?.draw(canvas)
        }

        // Detaches the canvas from the bitmap before the same, now painted, bitmap is returned.
        canvas.setBitmap(null as Bitmap?)
        return targetBitmap
    }

    @JvmStatic
    fun createColorFilter(context: Context, colorFilterResId: Int): Transformation<Bitmap> {
        // The colour is resolved from the resource through the given context each time a filter is
        // built.
        return ColorFilterTransformation(context.getColor(colorFilterResId))
    }

    @JvmStatic
    fun createDealTransformations(
        context: Context,
        threadId: Int,
        listingType: Int,
        showSmileys: Boolean,
        isExpired: Boolean,
        imageSize: Int
    ): Transformation<Bitmap> {
        // MultiTransformation applies the list in order. The image is first fitted, then its
        // corners are rounded, then it is filtered and sized, and finally the listing-type overlay
        // is drawn on the result.
        return MultiTransformation<Bitmap>(mutableListOf<Transformation<Bitmap>>().apply {
            add(FitCenter())
            add(RoundedCornersTransformation())
            // When smileys are shown, ExpiredFilterTransformation decides from isExpired itself.
            // Otherwise only an expired image gets the plain colour filter. Example: showSmileys
            // false and isExpired false adds no filter at all.
            if (showSmileys) {
                add(ExpiredFilterTransformation(context, threadId, isExpired))
            } else if (isExpired) {
                add(createColorFilter(context, R.color.deal_thread_expired_filter))
            }
            add(SizeTransformation(imageSize))
            // Listing type 1 adds the deal overlay and 2 adds the discussion overlay; any other
            // value adds no overlay.
            when (listingType) {
                1 -> add(
                    DealTransformation(
                        context,
                        threadId,
                        isExpired
                    )
                )
                2 -> add(
                    DiscussionTransformation(
                        context,
                        threadId,
                        isExpired
                    )
                )
            }
        })
    }

    @JvmStatic
    fun createExpiredDetailTransformation(context: Context): Transformation<Bitmap> {
        return createColorFilter(context, R.color.deal_thread_detail_expired_filter)
    }

    @JvmStatic
    fun createCircleTransformation(context: Context): Transformation<Bitmap> {
        // Passing -1 sends createAvatarTransformation to the AvatarTransformation constructor that
        // takes no size.
        return createAvatarTransformation(context, -1)
    }

    @JvmStatic
    fun createAvatarTransformation(context: Context, imageSize: Int): Transformation<Bitmap> {
        // Any size of 0 or more uses the sized constructor; only negative sizes fall back to the
        // one without a size.
        return if (imageSize > -1) {
            MultiTransformation<Bitmap>(
                CircleCrop(),
                AvatarTransformation(context, imageSize)
            )
        } else {
            MultiTransformation<Bitmap>(
                CircleCrop(),
                AvatarTransformation(context)
            )
        }
    }

    @JvmStatic
    fun createUserImageTransformation(context: Context): Transformation<Bitmap> {
        // The ring thickness is read as a dimension already converted to whole pixels for the
        // current display.
        return MultiTransformation<Bitmap>(
            CircleCrop(),
            RingTransformation(
                context,
                context.resources.getDimensionPixelSize(R.dimen.user_image_ring_thickness)
            )
        )
    }

    @JvmStatic
    fun getPlaceholderDrawable(size: Int, typeMask: Long): Int {
        // typeMask must equal 1, 2 or 3 exactly. Any other value, including 0, uses the feedback
        // set. Example: size 64 with mask 2 gives placeholder_voucher_64dp.
        return if (typeMask == 1L) {
            // Only 56, 64, 72 and 92 have a placeholder. Any other size returns 0, which callers
            // must treat as no drawable.
            when (size) {
                56 -> R.drawable.placeholder_deal_56dp
                64 -> R.drawable.placeholder_deal_64dp
                72 -> R.drawable.placeholder_deal_72dp
                92 -> R.drawable.placeholder_deal_92dp
                else -> 0
            }
        } else if (typeMask == 2L) {
            when (size) {
                56 -> R.drawable.placeholder_voucher_56dp
                64 -> R.drawable.placeholder_voucher_64dp
                72 -> R.drawable.placeholder_voucher_72dp
                92 -> R.drawable.placeholder_voucher_92dp
                else -> 0
            }
        } else if (typeMask == 3L) {
            when (size) {
                56 -> R.drawable.placeholder_discussions_56dp
                64 -> R.drawable.placeholder_discussions_64dp
                72 -> R.drawable.placeholder_discussions_72dp
                92 -> R.drawable.placeholder_discussions_92dp
                else -> 0
            }
        } else {
            when (size) {
                56 -> R.drawable.placeholder_feedback_56dp
                64 -> R.drawable.placeholder_feedback_64dp
                72 -> R.drawable.placeholder_feedback_72dp
                92 -> R.drawable.placeholder_feedback_92dp
                else -> 0
            }
        }
    }

    @JvmStatic
    fun withHttpScheme(url: String): String {
        return when {
            !url.startsWith("http://") && !url.startsWith("https://") -> "http://$url"
            else -> url
        }
    }

    @JvmStatic
    fun flattenToSingleLine(value: String): String = value.replace('\n', ' ').trim()

    @JvmStatic
    fun replaceLineBreaksWithSpaces(s: String): String = s.replace('\n', ' ').trim()

    @JvmStatic
    fun sha1(padded: String): String {
        val messageDigest = MessageDigest.getInstance("SHA-1")
        // The text is hashed as UTF-8 bytes, so the same string always gives the same key whatever
        // the device charset is.
        val digest = messageDigest.digest(padded.toByteArray(Charsets.UTF_8))

        val builder = StringBuilder()
        for (b in digest) {
            // %02x on a Byte prints its unsigned value in two lowercase digits, so every digest
            // gives 40 characters. This output matches sha1Hex for the same input.
            builder.append(String.format("%02x", b))
        }

        return builder.toString()
    }

    @JvmStatic
    fun sha1Hex(s: String): String {
        return hashString(s, "SHA-1")
    }

    @JvmStatic
    fun hashString(name: String, type: String): String {
        // The algorithm name goes straight to MessageDigest.getInstance, which throws
        // NoSuchAlgorithmException for a name it does not know.
        val messageDigest = MessageDigest.getInstance(type)
        messageDigest.update(name.toByteArray(charset("UTF-8")))
        val digest = messageDigest.digest()

        val hexString = StringBuilder()
        for (i in digest.indices) {
            // High nibble first, then low nibble, as lowercase hex digits
            for (part in intArrayOf((digest[i].toInt() ushr 4) and 0xf, digest[i].toInt() and 0xf)) {
                var tmp = part

                if (tmp in 0..9) {
                    // Values 0 to 9 are shifted to the characters '0' to '9'. Example: nibble 7
                    // plus 48 gives code 55, which is '7'.
                    tmp += 48
                } else {
                    // Values 10 to 15 map to 'a' to 'f'. Example: byte 0xAF gives high nibble 10,
                    // which becomes 10 - 10 + 97 = 97 ('a'), and low nibble 15, which becomes 'f'.
                    tmp -= 10
                    tmp += 97
                }

                hexString.append(tmp.toChar())
            }
        }
        return hexString.toString()
    }

    @JvmStatic
    fun formatNumber(num: Double): String {
        // Always allows two decimals. Example: 3.1 gives "3.10" and 3.0 gives "3".
        return formatDecimal(num, false)
    }

    @JvmStatic
    fun formatDecimal(d: Double, includeZeroDecimals: Boolean): String {
        // Fractional values get two decimals only when includeZeroDecimals is false. Otherwise the
        // value is rounded to a whole number with DecimalFormat's default half-even rounding.
        // Examples: 2.5 with false gives "2.50", 4.0 gives "4" either way, and 2.5 with true gives
        // "2". The decimal separator follows the default locale.
        val decimalFormat = if (d % 1.0 != 0.0 && !includeZeroDecimals) {
            DecimalFormat("0.00")
        } else {
            DecimalFormat("0")
        }

        return decimalFormat.format(d)
    }

    @JvmStatic
    fun formatDecimalString(value: Double, zeroDecimalsAreValid: Boolean = false): String =
        formatDecimal(value, zeroDecimalsAreValid)

    @JvmStatic
    fun isOlderThanOneDay(date: Long): Boolean {
        // date is in epoch milliseconds, and the comparison is strict. A timestamp exactly one day
        // old counts as not older, and a future timestamp is never older.
        return date < System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS
    }

    /**
     * Drops the stored comment that the server no longer holds (deleted, or refused as gone);
     * the thread's other comments stay.
     */
    @JvmStatic
    fun updateDatabaseRecord(threadId: Long, commentId: Long) {
        PepperApplication.sharedDatabase.commentDao().deleteById(commentId)
    }

    @JvmStatic
    // Called by DeleteIntentService with the thread type id of the cached thread lists to drop:
    // 0 (deals, ids 0 to 2), 3 and 4, through ThreadListDaoImpl's three deletes.
    fun updateThreadStatus(alertType: Long) {
        val database = PepperApplication.sharedDatabase
        // Any other id leaves every cached list in place.
        if (alertType == 0L) {
            database.threadListDao().deleteAllSearchLists()
        } else if (alertType == 3L) {
            database.threadListDao().deleteAllSpecialLists()
        } else if (alertType == 4L) {
            database.threadListDao().deleteAllThreadTypeFourLists()
        }
    }

    /** Drops the stored thread that the server answered as gone, so its page and lists load it anew. */
    @JvmStatic
    fun updateDealEntries(threadId: Long) {
        // Deletes through the raw writable database by the threads_id column, with the id bound as
        // a query argument. An id with no row deletes nothing.
        PepperApplication.sharedDatabase.openHelper.writableDatabase
            .delete("threads", "threads_id = ?", arrayOf<Any>(threadId))
    }

    /** Drops the stored additional-info post that the server no longer holds. */
    @JvmStatic
    fun removeAlert(additionalInfoId: Long) {
        PepperApplication.sharedDatabase.additionalInfoDao().deleteById(additionalInfoId)
    }

    /** Drops the stored event that the server no longer holds. */
    @JvmStatic
    fun deleteCachedRecord(eventId: Long) {
        EventDao(PepperApplication.sharedDatabase).deleteById(eventId)
    }

    /** A circle crop with a ring of the given thickness (px) around it, for avatars in rows. */
    @JvmStatic
    fun ringTransformation(context: Context, thickness: Int): Transformation<Bitmap> =
        MultiTransformation<Bitmap>(CircleCrop(), RingTransformation(context, thickness))

    /** The faded look of an expired user's avatar or badge. */
    @JvmStatic
    fun expiredTransformation(context: Context): Transformation<Bitmap> =
        createColorFilter(context, R.color.user_expired_filter)

    @JvmStatic
    fun isMobileOrigin(platform: String?): Boolean {
        // Only the exact lowercase strings match. Null, empty or differently cased platforms give
        // false.
        return "android" == platform || "ios" == platform
    }

    /**
     * The exploration a stored destination opens, as the feed model: its top display, the
     * criteria of its thread list and its section. Null when the top display or criteria row is
     * missing. An unknown tab or screen value maps to null.
     */
    /**
     * A stored group as the group lists read it. The section and thread-type flags become sets.
     */
    @JvmStatic
    fun toThreadDomain(entity: GroupListEntity): CriteriaThreadSource = CriteriaThreadSource(
        id = entity.id,
        name = entity.title,
        pepperUrl = entity.pepperUrl.orEmpty(),
        headerDescription = entity.description.orEmpty(),
        headerDescriptionActionable = entity.descriptionWithoutLineBreaks.orEmpty(),
        heroBannerSmartphoneUrl = entity.heroBannerSmartphoneUrl,
        heroBannerTabletUrl = entity.heroBannerTabletUrl,
        iconDetailUrl = entity.iconDetailUrl,
        iconListUrl = entity.iconListUrl,
        isDefault = entity.isDefault,
        sections = EnumSet.noneOf(GroupSection::class.java).apply {
            // Each true section column adds one flag, so a group with both columns false gets an
            // empty set.
            if (entity.sectionDeals) add(GroupSection.DEALS)
            if (entity.sectionDiscussions) add(GroupSection.DISCUSSIONS)
        },
        submittableThreadTypes = EnumSet.noneOf(ThreadType::class.java).apply {
            // Only the three single-type columns are read here. The combined deal-and-voucher
            // column that toEntity writes is not used when reading back.
            if (entity.threadTypeDeal) add(ThreadType.DEAL)
            if (entity.threadTypeVoucher) add(ThreadType.VOUCHER)
            if (entity.threadTypeDiscussionFeedback) add(ThreadType.DISCUSSION)
        },
        activeDealCount = entity.activeDealCount,
        activeVoucherCount = entity.activeVoucherCount,
        commentCount = entity.commentCount,
        threadCount = entity.threadCount,
        displayOrder = entity.displayOrder
    )

    /**
     * A group from the server as the groups table stores it, stamped with the time it is stored.
     */
    @JvmStatic
    fun toEntity(group: CriteriaThreadSource): GroupListEntity = GroupListEntity().apply {
        id = group.id
        activeDealCount = group.activeDealCount
        activeVoucherCount = group.activeVoucherCount
        commentCount = group.commentCount
        description = group.headerDescription
        descriptionWithoutLineBreaks = group.headerDescriptionActionable
        displayOrder = group.displayOrder
        heroBannerSmartphoneUrl = group.heroBannerSmartphoneUrl
        heroBannerTabletUrl = group.heroBannerTabletUrl
        iconDetailUrl = group.iconDetailUrl
        iconListUrl = group.iconListUrl
        isDefault = group.isDefault
        title = group.name
        pepperUrl = group.pepperUrl
        sectionDeals = GroupSection.DEALS in group.sections
        sectionDiscussions = GroupSection.DISCUSSIONS in group.sections
        // Stamped with the wall clock at conversion time, not with any time carried by the server
        // group.
        syncDate = System.currentTimeMillis()
        threadCount = group.threadCount
        threadTypeDeal = ThreadType.DEAL in group.submittableThreadTypes
        threadTypeVoucher = ThreadType.VOUCHER in group.submittableThreadTypes
        // Derived rather than taken from the group. It is true only when both DEAL and VOUCHER are
        // submittable; for example, DEAL alone gives false.
        threadTypeDealVoucher = threadTypeDeal && threadTypeVoucher
        threadTypeDiscussionFeedback = ThreadType.DISCUSSION in group.submittableThreadTypes
    }

    /**
     * Reverses toCriteriaEntity: tab and whereabouts are matched against each enum's value field,
     * and location ids stored joined with commas are split back into a set. Example: "12,7"
     * becomes {"12","7"}; order is lost and repeated ids collapse into one.
     */
    @JvmStatic
    fun toDestinationCriteria(exploration: ExplorationDetails): ExplorationDefinition2? {
        val topDisplay = exploration.details?.topDisplay ?: return null
        val criteria = exploration.details.criteria ?: return null
        // The section comes from the stored definition rather than from its details. A missing
        // definition gives a null section even when the top display and criteria are present.
        return ExplorationDefinition2(
            TopDisplay2(topDisplay.title, topDisplay.imageUrl, topDisplay.template),
            FeedRequest(
                query = criteria.query,
                sort = FeedSort.values().firstOrNull { it.value == criteria.tab },
                groupId = criteria.groupId,
                merchantId = criteria.merchantId,
                eventId = criteria.eventId,
                userId = criteria.userId,
                onlyDiscussions = criteria.onlyDiscussions,
                onlyFeedback = criteria.onlyFeedback,
                onlyVouchers = criteria.onlyVouchers,
                onlyNonExpired = criteria.onlyNonExpired,
                onlyOnline = criteria.onlyOnline,
                locationIds = criteria.locationIds?.split(",")?.toSet(),
                showClearance = criteria.showClearance,
                minPrice = criteria.minPrice,
                maxPrice = criteria.maxPrice,
                screen = Screen.values().firstOrNull { it.value == criteria.whereabouts },
                unknownFields = criteria.unknownFields
            ),
            exploration.definition?.section
        )
    }

    /**
     * The destinations row of a parsed destination: its id is the row's hash, its url the canonical
     * url, and what its metadata names fills the id and text columns (absent ids stay -1).
     */
    @JvmStatic
    fun toEntity(destination: Destination2): app.criteria.model.Destination2 =
        app.criteria.model.Destination2().apply {
            hash = destination.id
            destinationType = destination.type
            canonicalUrl = destination.url
            // Without metadata, only the hash, type and canonical url are set, and every other
            // column keeps the value a new row starts with.
            val metadata = destination.metadata ?: return@apply
            additionalInfoId = metadata.additionalInfoId ?: -1L
            commentId = metadata.commentId ?: -1L
            eventId = metadata.eventId ?: -1L
            groupId = metadata.groupId ?: -1L
            merchantId = metadata.merchantId ?: -1L
            threadId = metadata.threadId ?: -1L
            threadTypeId = metadata.threadTypeId ?: -1L
            updateId = metadata.threadUpdateId ?: -1L
            userId = metadata.userId ?: -1L
            appendDebugInfoToBody = metadata.appendDebugInfoToBody ?: false
            body = metadata.body
            // Uses the same explorationHash that keys the row from toExplorationDefinitionEntity,
            // so this destination row points at that definition row.
            explorationDefinitionHash = metadata.explorationDefinition?.let { explorationHash(it) }
            fieldName = metadata.fieldName
            fieldType = metadata.fieldType
            groupName = metadata.groupName
            hashCode = metadata.hashCodeValue
            query = metadata.query
            recipient = metadata.recipient
            section = metadata.section
            subject = metadata.subject
            tab = metadata.tab
            url = metadata.url
            username = metadata.username
            utmReferrer = metadata.utms?.referrer
            utmThreadList = metadata.utms?.threadList
            webViewScreenName = metadata.webViewScreenName
            webViewTitle = metadata.webViewTitle
            webViewUrl = metadata.webViewUrl
            preFilledFieldsTitle = metadata.preFilledFields?.title
            preFilledFieldsDescription = metadata.preFilledFields?.description
            preFilledFieldsUrl = metadata.preFilledFields?.url
            preFilledFieldsCode = metadata.preFilledFields?.code
        }

    /** The links that lead to the destination, each with the time it was read; null without a url. */
    @JvmStatic
    fun toDestinationUrlEntities(destination: Destination2, timeSource: TimeSource): List<DestinationUrlEntity>? =
        destination.url?.let { link ->
            listOf(DestinationUrlEntity().apply {
                hash = destination.id
                url = link
                // The sync time comes from the given TimeSource in milliseconds, not from the
                // system clock.
                syncDate = timeSource.currentTimeIn(TimeUnit.MILLISECONDS)
            })
        }

    @JvmStatic
    fun toExplorationDefinitionEntity(destination: Destination2): ExplorationDefinitionEntity? =
        destination.metadata?.explorationDefinition?.let {
            // The keys are built by the same hash helpers as the rows below: topDisplayHash
            // matches the TopDisplayEntity key and criteria.hash matches the CriteriaEntity key.
            // This lets the three rows of one definition be joined by hash. The result is null
            // when there is no metadata or no definition.
            ExplorationDefinitionEntity(explorationHash(it), topDisplayHash(it.topDisplay), it.criteria.hash, it.section)
        }

    @JvmStatic
    fun toTopDisplayEntity(destination: Destination2): TopDisplayEntity? =
        destination.metadata?.explorationDefinition?.topDisplay?.let {
            // Keyed by topDisplayHash, so identical top displays from different destinations share
            // one row.
            TopDisplayEntity(topDisplayHash(it), it.title, it.imageUrl, it.template)
        }

    @JvmStatic
    fun toCriteriaEntity(destination: Destination2): CriteriaEntity? =
        destination.metadata?.explorationDefinition?.criteria?.let {
            // The arguments are positional and must follow the CriteriaEntity constructor order.
            // Sort and screen are stored as their value fields, and location ids are joined with
            // commas, which toDestinationCriteria splits again.
            CriteriaEntity(
                it.hash, it.query, it.sort?.value, it.groupId, it.merchantId, it.eventId, it.userId,
                it.onlyDiscussions, it.onlyFeedback, it.onlyVouchers, it.onlyNonExpired, it.onlyOnline,
                it.locationIds?.joinToString(","), it.showClearance, it.minPrice, it.maxPrice,
                it.screen?.value, it.unknownFields
            )
        }

    /**
     * Hashes the three fields concatenated as strings; a null field takes part as the text "null".
     * Any change to a field gives a different key.
     */
    private fun topDisplayHash(topDisplay: TopDisplay2): String =
        sha1(topDisplay.title + topDisplay.imageUrl + topDisplay.template)

    /**
     * Nests the top display hash with the criteria's own hash and the section, so a change in any
     * part gives a new exploration key.
     */
    private fun explorationHash(exploration: ExplorationDefinition2): String =
        sha1(topDisplayHash(exploration.topDisplay) + exploration.criteria.hash + exploration.section)

    @JvmStatic
    fun configureWorkRequest(
        workRequestBuilder: WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest>
    ): WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> {
        // The work waits until a network connection is available.
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        workRequestBuilder.setConstraints(constraints)
        // Retries start 30 seconds after a failure, and each later delay grows exponentially. The
        // same builder is changed in place and returned for chaining.
        workRequestBuilder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30L, TimeUnit.SECONDS)
        return workRequestBuilder
    }

    @JvmStatic
    fun <R> lazyValue(initializer: () -> R): Lazy<R> = lazy(LazyThreadSafetyMode.NONE, initializer)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <S, F> valueOrDefault(
        result: Result<out S, out F>,
        default: S
    ): S = if (result is Success<*>) {
        result.value as S
    } else {
        default
    }

    @JvmStatic
    fun <S, F> valueOrNull(result: Result<out S, out F>): S? = valueOrDefault(result, null)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <LeftT, RightT> leftValueOrThrow(
        either: Either<out LeftT, out RightT>
    ): LeftT = (either as? Either.Left<*>)?.value as LeftT?
        ?: throw RuntimeException("Instance of Either was expected to be Left, is actually Right.")

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <LeftT, RightT> rightValueOrThrow(
        either: Either<out LeftT, out RightT>
    ): RightT = (either as? Either.Right<*>)?.value as RightT?
        ?: throw RuntimeException("Instance of Either was expected to be Right, is actually Left.")

    @JvmStatic
    fun <T> addIfAbsent(items: List<T>, item: T?): List<T> {
        // A null item returns the very list that was passed in.
        if (item == null) return items

        // Otherwise the result is always a new list. Presence is tested with equals. Example: [a,
        // b] with b gives a copy [a, b], and with c gives [a, b, c].
        return mutableListOf<T>().apply {
            addAll(items)
            if (indexOf(item) == -1) {
                add(item)
            }
        }
    }

    @JvmStatic
    fun <T : Parcelable> readParcelableArrayTyped(
        input: Parcel,
        classLoader: ClassLoader?,
        arrayFactory: ParcelCreatorArray<T>
    ): Array<T>? {
        // A null array that was written to the parcel reads back as null and is returned as is.
        val array: Array<*> = input.readParcelableArray(classLoader) ?: return null

        // An array that already has the span element type is returned without copying
        if (array.isArrayOf<PepperBoldSpan>()) {
            @Suppress("UNCHECKED_CAST")
            return array as Array<T>
        }

        // Other arrays are copied element by element into an array made by arrayFactory, which
        // gives the result the element type T at run time.
        val typed = arrayFactory.createArray(array.size)
        array.forEachIndexed { index, parcelable ->
            @Suppress("UNCHECKED_CAST")
            typed[index] = parcelable as T
        }
        return typed
    }

    @JvmStatic
    fun writeIntLongArray(parcel: Parcel, array: LongSparseArray<Int>) {
        // The format is the entry count followed by one long key and one int value per entry.
        // LongSparseArray keeps keys sorted, so entries go out in ascending key order. Example:
        // {5→1, 9→2} writes 2, 5, 1, 9, 2.
        val capacity = array.size()
        parcel.writeInt(capacity)
        var i = 0
        if (capacity > 0) {
            while (i < capacity) {
                parcel.writeLong(array.keyAt(i))
                parcel.writeInt(array.valueAt(i))
                i++
            }
        }
    }

    @JvmStatic
    fun readIntLongArray(parcel: Parcel, initialCapacity: Int): LongSparseArray<Int> {
        // initialCapacity is only a size hint; the number of entries read comes from the parcel.
        // readIntLongArray must read the same layout that writeIntLongArray writes.
        val array: LongSparseArray<Int> = LongSparseArray(initialCapacity)
        val count = parcel.readInt()
        var i = 0
        // A count of zero or less reads no pairs and returns an empty array.
        if (count > 0) {
            while (i < count) {
                array.put(parcel.readLong(), parcel.readInt())
                i++
            }
        }
        return array
    }

    @JvmStatic
    fun <K, V> putIfNotNull(map: MutableMap<K, V>, key: K, value: V?): Unit? {
        // Returns Unit when the value was stored and null when it was skipped. A null value leaves
        // any existing entry for that key untouched.
        return if (value != null) {
            map[key] = value
        } else {
            null
        }
    }

    @JvmStatic
    fun logVerbose(logger: LogDispatcher, tag: String, message: String) {
        // The priorities 2 to 6 in these wrappers are the android.util.Log levels VERBOSE, DEBUG,
        // INFO, WARN and ERROR.
        logger.dispatch(2, tag, null, message)
    }

    @JvmStatic
    fun logDebug(logger: LogDispatcher, tag: String, message: String) {
        logger.dispatch(3, tag, null, message)
    }

    @JvmStatic
    fun logInfo(logger: LogDispatcher, tag: String, message: String) {
        logger.dispatch(4, tag, null, message)
    }

    @JvmStatic
    fun logWarning(logger: LogDispatcher, tag: String, message: String) {
        logger.dispatch(5, tag, null, message)
    }

    @JvmStatic
    fun logError(logger: LogDispatcher, tag: String, message: String) {
        logger.dispatch(6, tag, null, message)
    }

    @JvmStatic
    fun logErrorWithThrowable(logger: LogDispatcher, tag: String, throwable: Throwable) {
        // Logs at ERROR with the throwable attached and its full stack trace as the message.
        logger.dispatch(6, tag, throwable, Log.getStackTraceString(throwable))
    }

    @JvmStatic
    fun getFirebaseTokenBlocking(firebaseMessaging: FirebaseMessaging): String {
        // Blocks the calling thread until the token task ends. Because the listeners run on the
        // main thread, this must be called from another thread, or they can never run.
        var deviceToken = ""
        try {
            val latch = CountDownLatch(1)
            // The success listener is added before the complete listener on the same main-thread
            // executor, so the token is assigned before the latch opens. On failure, deviceToken
            // keeps its initial value.
            firebaseMessaging.token
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { token ->
                    deviceToken = token
                }
                .addOnFailureListener(TaskExecutors.MAIN_THREAD) {
                    latch.countDown()
                }
                .addOnCompleteListener(TaskExecutors.MAIN_THREAD) {
                    latch.countDown()
                }
            // Counting the latch down twice after a failure is harmless, because the count stays
            // at zero.
            latch.await()
        } catch (e: InterruptedException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return deviceToken
    }

    @JvmStatic
    fun getFirebaseInstanceIdBlocking(firebaseInstanceId: com.google.firebase.installations.FirebaseInstallations): String {
        // Same blocking pattern as getFirebaseTokenBlocking, but it waits for the installation id
        // instead of the messaging token.
        var deviceToken = ""
        try {
            val latch = CountDownLatch(1)
            firebaseInstanceId.id
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { token ->
                    deviceToken = token
                }
                .addOnFailureListener(TaskExecutors.MAIN_THREAD) {
                    latch.countDown()
                }
                .addOnCompleteListener(TaskExecutors.MAIN_THREAD) {
                    latch.countDown()
                }
            latch.await()
        } catch (e: InterruptedException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return deviceToken
    }

    @JvmStatic
    suspend fun fetchFirebaseToken(firebaseMessaging: FirebaseMessaging, context: Context): String {
        // Do not even make the FCM call if no Internet is available
        if (!context.isNetworkAvailable()) return ""
        // await suspends until the task ends and throws the task's exception if it fails, so
        // errors reach the caller instead of becoming an empty result.
        return firebaseMessaging.token.await()
    }

    @JvmStatic
    fun showSnackbar(activity: Activity, length: Int, stringResId: Int): Snackbar {
        // Resolves the string resource through the activity and delegates to
        // showSnackbarWithMessage.
        return showSnackbarWithMessage(activity, length, activity.getString(stringResId))
    }

    @JvmStatic
    fun showSnackbarWithMessage(activity: Activity, length: Int, message: String): Snackbar {
        // Only DealThreadActivity raises the snackbar; 0 means the default elevation is kept.
        val elevationResId = if (activity is DealThreadActivity) {
            R.dimen.deal_thread_detail_snackbar_elevation
        } else {
            0
        }
        val snackbar = Snackbar.make(getSnackbarParent(activity), message, length)

        // The restyle runs only when the app-wide default night mode is set to yes; other modes
        // keep the snackbar's own background.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            restyleSnackbar(snackbar)
        }

        if (elevationResId != 0) {
            snackbar.view.elevation = activity.resources.getDimension(elevationResId)
        }

        snackbar.show()

        return snackbar
    }

    @JvmStatic
    fun showSnackbarWithAction(
        activity: Activity,
        length: Int,
        messageResId: Int,
        actionTextResId: Int,
        actionTextColorResId: Int,
        onClickListener: View.OnClickListener?
    ): Snackbar {
        val elevationResId = if (activity is DealThreadActivity) {
            R.dimen.deal_thread_detail_snackbar_elevation
        } else {
            0
        }
        val anchorView = getSnackbarParent(activity)
        // getText keeps any styling in the message resource, unlike getString.
        val snackbar = Snackbar.make(anchorView, anchorView.resources.getText(messageResId), length)

        // The action text colour is set on the action view inside the snackbar's content layout,
        // which is the first child of the snackbar view.
        snackbar.setAction(snackbar.context.getText(actionTextResId), onClickListener)
        ((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout)
            .actionView
            .setTextColor(actionTextColorResId)

        // Restyle and elevation follow the same rules as showSnackbarWithMessage.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            restyleSnackbar(snackbar)
        }

        if (elevationResId != 0) {
            snackbar.view.elevation = activity.resources.getDimension(elevationResId)
        }

        snackbar.show()

        return snackbar
    }

    @JvmStatic
    fun showBririNia(activity: Activity?, contestId: Long) {
        // A null activity does nothing.
        activity ?: return
        val contestViewId = R.id.bririnia_view
        val content = activity.findViewById<View>(contestViewId)

        // If a view with the contest id already exists, the mascot is already shown, so a second
        // one is not added.
        if (content != null) {
            return
        }

        val preferences =
            activity.baseContext.getSharedPreferences("pepper_competition_preferences", Context.MODE_PRIVATE)

        val mascotImageUri = preferences.getString("mascot_image_uri", null)

        // With no stored image uri, either null or empty, nothing is shown.
        if (TextUtils.isEmpty(mascotImageUri)) {
            return
        }

        // Looks for a container in three steps: the coordinator layout, then the app's content id,
        // then the platform content frame. If none is found, the method returns.
        var activityContainer: ViewGroup? = activity.findViewById<CoordinatorLayout>(R.id.coordinator_layout)
        if (activityContainer == null) {
            activityContainer = activity.findViewById(R.id.content)
        }

        if (activityContainer == null) {
            activityContainer = activity.findViewById(android.R.id.content)
        }

        if (activityContainer == null) {
            return
        }

        // With attachToRoot true, inflate returns the container itself, not the inflated layout,
        // so the next lookup searches the whole container.
        val inflatedView = LayoutInflater.from(activity).inflate(
            R.layout.contest_view_layout,
            activityContainer,
            true
        )

        val mascotImage = inflatedView.findViewById<ImageView>(contestViewId)
        // The image starts hidden. The load listener receives the container, the image and the
        // activity, and handles the result of the Glide load.
        mascotImage.visibility = View.GONE
        Glide.with(mascotImage)
            .load(mascotImageUri)
            .listener(BririniaLoadListener(activityContainer, mascotImage, activity))
            .into(mascotImage)

        mascotImage.setOnClickListener(
            BririniaClickListener(
                activity,
                contestId,
                activityContainer,
                mascotImage
            )
        )
    }

    @JvmStatic
    fun showBririNiaForFragment(fragment: Fragment, contestId: Long) {
        // A detached fragment passes a null activity, which showBririNia ignores.
        showBririNia(fragment.activity, contestId)
    }

    /**
     * ThreadCriteriaDaoImpl.insertOrUpdate: the users are inserted, and those already stored (the
     * insert ignores them and answers -1) are updated.
     */
    @JvmStatic
    suspend fun upsertUsers(dao: ThreadCriteriaDaoImpl, users: List<CriteriaGroupRelation>) {
        // The insert runs in a transaction, and the row ids come back in the same order as users.
        // Example: users [a, b, c] with ids [4, -1, 9] send only b to insertThreads.
        val rowIds = CoroutinesRoom.execute(dao.database, true, InsertAllIdsCallable(dao, users))
        val existingUsers = users.filterIndexed { index, _ -> rowIds[index] == -1L }
        if (existingUsers.isNotEmpty()) {
            dao.insertThreads(existingUsers)
        }
    }

    /**
     * A thread's merchant carries only its id, name and page link: a merchant already stored (its
     * page's description, images and site) keeps its other columns, as fetchRelationshipMerchants reads them.
     */
    @JvmStatic
    fun withStoredColumns(dao: ThreadCriteriaDaoImpl, merchants: List<MerchantDetails>): List<MerchantDetails> {
        // The map is keyed by merchant id with null values. fetchRelationshipMerchants fills in
        // the stored rows, and ids it does not find stay null.
        val stored = HashMap<Long, MerchantDetails?>().apply { merchants.forEach { put(it.id, null) } }
        dao.fetchRelationshipMerchants(stored)
        // A merchant that is not stored is returned as it came. A stored one takes the incoming
        // name and page link only when they are non-null, so a null incoming name keeps the stored
        // name.
        return merchants.map { merchant ->
            stored[merchant.id]?.apply { name = merchant.name ?: name; pepperUrl = merchant.pepperUrl ?: pepperUrl } ?: merchant
        }
    }

    /**
     * ThreadCriteriaDaoImpl.deleteListByCriteriaHash: the list of [criteriaHash] goes, with its sort
     * order, pinned threads and banners.
     */
    @JvmStatic
    @JvmName("clearCriteria")
    internal suspend fun clearCriteria(
        dao: ThreadCriteriaDaoImpl,
        criteriaHash: String,
        threadListOrderDao: UserDao,
        pinnedThreadDao: ReadHistoryDao,
        listBannerDao: CriteriaListBannerDao
    ) {
        // The steps are keyed by criteriaHash and run in this order: the list rows first, then its
        // sort order, pinned-thread entry and banners.
        CoroutinesRoom.execute(dao.database, true, SetNameCallable(dao, criteriaHash))
        threadListOrderDao.deleteByHash(criteriaHash)
        pinnedThreadDao.insertEntry(criteriaHash)
        listBannerDao.deleteByCriteriaHash(criteriaHash)
    }

    /**
     * ThreadCriteriaDaoImpl.upsertSnapshot: a page of the list of [criteriaHash] as the server sent
     * it. With [refresh] the list starts over; the groups of the page's threads ([threadIds]) are
     * replaced, its rows written (a thread already listed takes its new place), with its users, its
     * sort order and sync time, and the search entry, display and click event it came with, if any.
     */
    @JvmStatic
    @JvmName("replaceThreadList")
    internal suspend fun replaceThreadList(
        dao: ThreadCriteriaDaoImpl,
        criteriaHash: String,
        listKey: String,
        refresh: Boolean,
        sortOrder: SortOrder,
        totalCount: Int?,
        threadListDao: ThreadListDao,
        threadListOrderDao: UserDao,
        pinnedThreadDao: ReadHistoryDao,
        listBannerDao: CriteriaListBannerDao,
        searchHistoryDao: SearchHistoryDao,
        searchDisplayDao: SyncDao,
        clickEventDao: ItemDao,
        threadListOrder: CriteriaThreadListOrderEntity,
        threadIds: List<Long>,
        criteriaThreadLists: List<CriteriaThreadListEntity>,
        pinnedThreads: List<CriteriaPinnedThreadEntity>,
        threads: List<ThreadEntity>,
        users: List<CriteriaGroupRelation>,
        groups: List<GroupListEntity>,
        threadGroups: List<ThreadCriterionEntity>,
        merchants: List<MerchantDetails>,
        listBanners: List<CriteriaListBannerEntity>,
        banners: List<BannerEntity>,
        priceComparisonTitles: List<PriceComparisonTitleEntity>,
        priceComparisonProducts: List<PriceComparisonProductEntity>,
        destinations: List<app.criteria.model.Destination2>,
        destinationUrls: List<DestinationUrlEntity>,
        explorationDefinitions: List<ExplorationDefinitionEntity>,
        topDisplays: List<TopDisplayEntity>,
        criteria: List<CriteriaEntity>,
        searchDisplay: SearchDisplayEntity?,
        searchHistoryItem: SearchHistoryItemEntity?,
        clickEvent: OcularOnClickEventEntity?
    ) {
        // Clearing must come before the inserts; otherwise a refresh would wipe the page it is
        // about to write.
        if (refresh) {
            clearCriteria(dao, criteriaHash, threadListOrderDao, pinnedThreadDao, listBannerDao)
        }
        // Removing the listed threads' earlier rows first means a thread seen on an earlier page
        // moves to its new place instead of appearing twice.
        threadListDao.deleteThreadListsByThreadIds(threadIds)
        // Merchants are merged with their stored columns before the insert, so a merchant's
        // existing description, images and site are kept.
        dao.insertAllRows(
            criteriaThreadLists, pinnedThreads, threads, groups, threadGroups, withStoredColumns(dao, merchants), listBanners, banners,
            priceComparisonTitles, priceComparisonProducts, destinations, destinationUrls, explorationDefinitions,
            topDisplays, criteria
        )
        // Users go in after the rows, with already stored users updated rather than ignored.
        upsertUsers(dao, users)
        threadListOrderDao.insertOrUpdate(threadListOrder)
        // The search entry, display and click event are written only when the page carries them;
        // null leaves the stored ones untouched.
        searchHistoryItem?.let { searchHistoryDao.insert(it) }
        searchDisplay?.let { searchDisplayDao.insert(it) }
        clickEvent?.let { clickEventDao.insert(it) }
    }
}
