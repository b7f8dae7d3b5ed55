package app.ixdetix

import android.app.Activity
import android.app.TaskStackBuilder
import android.content.Context
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDelegate
import androidx.collection.LongSparseArray
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkRequest
import app.paging.Either
import app.common.LoadingState
import app.common.Resource
import app.paging.Result
import app.common.StaticListSource
import app.paging.Success
import app.common.TimeProvider
import app.dispatch.DispatcherProvider
import app.data.CachedRepository
import app.data.group.model.Group
import app.data.group.model.GroupResult
import app.data.group.model.MainGroup
import app.data.group.model.Merchant
import app.data.model.Criteria
import app.data.model.Destination
import app.data.model.DestinationInformation
import app.data.model.DestinationPreFilledFields
import app.data.model.DestinationUtms
import app.data.model.ExplorationDefinition
import app.data.model.Profile
import app.data.model.TopDisplay
import app.data.model.User
import app.database.dao.CriteriaDao
import app.database.dao.CriteriaInfoDao
import app.database.dao.CriteriaLabelDao
import app.database.dao.CriteriaSponsoredThreadDao
import app.database.dao.FeedCacheDao
import app.database.dao.GroupDao
import app.database.dao.HotFeedCacheDao
import app.database.dao.NewFeedCacheDao
import app.database.dao.PagingCursorDao
import app.database.dao.PagingDao
import app.database.dao.PagingMetaDao
import app.database.dao.SponsoredThreadDao
import app.database.dao.ThreadGroupDao
import app.criteria.model.CriteriaEntity
import app.database.entity.CriteriaInfoEntity
import app.database.entity.CriteriaKeywordEntity
import app.database.entity.CriteriaResultEntity
import app.criteria.model.CriteriaSponsoredThreadEntity
import app.database.entity.CriteriaThreadEntity
import app.database.entity.DestinationEntity
import app.criteria.model.DestinationUrlEntity
import app.criteria.model.ExplorationDefinitionEntity
import app.database.entity.GroupEntity
import app.database.entity.MainGroupEntity
import app.database.entity.MerchantEntity
import app.database.entity.PagingCursorEntity
import app.database.entity.PagingMetaEntity
import app.database.entity.PagingStateEntity
import app.database.entity.SponsoredThreadEntity
import app.database.entity.ThreadGroupEntity
import app.database.entity.ThreadImageEntity
import app.database.entity.ThreadMetaEntity
import app.criteria.model.TopDisplayEntity
import app.database.relation.DestinationWithExploration
import app.database.relation.ExplorationDefinitionWithDetails
import app.list.model.UserLight
import app.domain.DomainError
import app.domain.PagingMode
import app.domain.ads.AdProvider
import app.domain.model.CriteriaType
import app.model.SortOrder
import app.domain.model.UserProfile
import app.domain.section.Section
import app.domain.thread.ThreadType
import app.logging.Logger
import app.ixdetix.image.transformation.AvatarTransformation
import app.ixdetix.image.transformation.ColorFilterTransformation
import app.ixdetix.image.transformation.DealTransformation
import app.ixdetix.image.transformation.DiscussionTransformation
import app.ixdetix.image.transformation.ExpiredFilterTransformation
import app.ixdetix.image.transformation.RingTransformation
import app.ixdetix.image.transformation.RoundedCornersTransformation
import app.ixdetix.image.transformation.SizeTransformation
import app.tracking.CrashReporter
import app.util.isNetworkAvailable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.app.activity.DealThreadActivity
import com.pelnono.apps.android.presentation.BottomItem
import com.pelnono.apps.android.presentation.MainActivity
import com.pelnono.apps.android.text.style.PepperBoldSpan
import com.pelnono.database.PepperDatabase
import com.tippingcanoe.mydealz.R
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.tasks.await
import java.security.MessageDigest
import java.text.DecimalFormat
import java.util.Arrays
import java.util.EnumSet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object AppHelpers {
    // Smiley height codes: 60694 = 16dp, 60696 = 18dp, anything else = 24dp
    fun getSmileyDrawableId(resources: Resources, name: String, height: Int): Int {
        // Example: name "grin" with code 60696 looks up "smiley_grin_height_18dp".
        val resourceName = "smiley_" + name + if (height != 60694) {
            if (height != 60696) {
                "_height_24dp"
            } else {
                "_height_18dp"
            }
        } else {
            "_height_16dp"
        }

        // getIdentifier returns 0 when no drawable has that name. getSmileyDrawableIdOrFallback
        // relies on this.
        return resources.getIdentifier(resourceName, "drawable", "com.tippingcanoe.mydealz")
    }

    fun getSmileyResourceName(name: String, height: Int): String {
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

    fun getSmileyHeightCode(name: String): Int {
        // Unknown names map to the 24dp code, the same as "__smiley_24dp".
        return when (name) {
            "__smiley_16dp" -> 60694
            "__smiley_18dp" -> 60696
            "__smiley_24dp" -> 60708
            else -> 60708
        }
    }

    fun getSmileyDrawableIdOrFallback(resources: Resources, name: String, height: Int): Int {
        val fromLibrary = getSmileyDrawableId(resources, name, height)

        // When the named smiley is missing, a fixed resource is chosen per height code.
        return when {
            fromLibrary != 0 -> fromLibrary
            height == 60694 -> 2131231391
            height == 60696 -> 2131231392
            else -> 2131231393
        }
    }

    fun showSnackbar(activity: Activity, length: Int, stringResId: Int): Snackbar {
        return showSnackbarWithMessage(activity, length, activity.getString(stringResId))
    }

    fun showSnackbarWithAction(
        activity: Activity,
        length: Int,
        messageResId: Int,
        actionTextResId: Int,
        actionTextColorResId: Int,
        onClickListener: View.OnClickListener?
    ): Snackbar {
        // Only DealThreadActivity raises the snackbar elevation. 0 leaves the default elevation.
        val elevationResId = if (activity is DealThreadActivity) {
            R.dimen.deal_thread_detail_snackbar_elevation
        } else {
            0
        }
        val anchorView = findCoordinatorOrContentView(activity)
        val snackbar = Snackbar.make(anchorView, anchorView.resources.getText(messageResId), length)

        // This assumes the snackbar view's first child is a SnackbarContentLayout; any other
        // layout throws ClassCastException.
        snackbar.setAction(snackbar.context.getText(actionTextResId), onClickListener)
        (snackbar.view.getChildAt(0) as SnackbarContentLayout)
            .actionView
            .setTextColor(actionTextColorResId)

        // The tint applies only when the app forces night mode. Following the system setting does
        // not match here.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            tintSnackbarBackground(snackbar)
        }

        if (elevationResId != 0) {
            snackbar.view.elevation = activity.resources.getDimension(elevationResId)
        }

        snackbar.show()

        return snackbar
    }

    fun showSnackbarWithMessage(activity: Activity, length: Int, message: String): Snackbar {
        val elevationResId = if (activity is DealThreadActivity) {
            R.dimen.deal_thread_detail_snackbar_elevation
        } else {
            0
        }
        val snackbar = Snackbar.make(findCoordinatorOrContentView(activity), message, length)

        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            tintSnackbarBackground(snackbar)
        }

        if (elevationResId != 0) {
            snackbar.view.elevation = activity.resources.getDimension(elevationResId)
        }

        snackbar.show()

        return snackbar
    }

    /**
     * The coordinator is preferred so the snackbar gets CoordinatorLayout behaviour. The content
     * view is the fallback.
     */
    fun findCoordinatorOrContentView(activity: Activity): ViewGroup {
        val coordinator: ViewGroup? = activity.findViewById(R.id.coordinator_layout)
        return coordinator ?: activity.findViewById(android.R.id.content)
    }

    fun tintSnackbarBackground(snackbar: Snackbar) {
        val resolvedValue = TypedValue()
        val themedContext = snackbar.view.context

        // If the attribute is missing from the theme, or is not a boolean, the theme counts as
        // having no visual identity and the background is tinted.
        val isVisualIdentityTheme = themedContext.theme.resolveAttribute(
            R.attr.isVisualIdentityTheme,
            resolvedValue,
            true
        )

        // Themes with the visual identity flag keep their own snackbar background
        val shouldTint = !(isVisualIdentityTheme &&
            resolvedValue.type == TypedValue.TYPE_INT_BOOLEAN &&
            resolvedValue.data != 0)

        if (shouldTint) {
            snackbar.view.setBackgroundColor(snackbar.context.getColor(R.color.snackbar_background))
        }
    }

    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // When nothing has focus, the content view's window token is used, which is enough to hide
        // the keyboard.
        val view =
            activity.currentFocus ?: activity.findViewById<View>(android.R.id.content) ?: activity.window.decorView.findViewById<View>(
                android.R.id.content
            )
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun hideKeyboardFromFragment(fragment: Fragment) {
        fragment.activity?.let { activity ->
            hideKeyboard(activity)
        }
    }

    fun showKeyboard(editText: EditText) {
        // The keyboard is requested only if the field actually took focus. Otherwise showSoftInput
        // would have no focused view to serve.
        if (editText.requestFocus()) {
            val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText, 0)
        }
    }

    fun showBririNia(activity: Activity?, contestId: Long) {
        activity ?: return
        val contestViewId = R.id.bririnia_view
        val content = activity.findViewById<View>(contestViewId)

        // If the card view is already in the layout, nothing is added, so repeated calls never
        // stack cards.
        if (content != null) {
            return
        }

        val preferences =
            activity.baseContext.getSharedPreferences("pepper_competition_preferences", 0)

        val mascotImageUri = preferences.getString("mascot_image_uri", null)

        // A null or empty stored URI means no card is shown.
        if (TextUtils.isEmpty(mascotImageUri)) {
            return
        }

        // The container is searched in this order: the coordinator, then the batch content id,
        // then the platform content view. If none is found, nothing is shown.
        var activityContainer: ViewGroup? = activity.findViewById<CoordinatorLayout>(R.id.coordinator_layout)
        if (activityContainer == null) {
            activityContainer = activity.findViewById(com.batch.android.R.id.content)
        }

        if (activityContainer == null) {
            activityContainer = activity.findViewById(android.R.id.content)
        }

        if (activityContainer == null) {
            return
        }

        // With attachToRoot true, inflate returns activityContainer itself. The findViewById below
        // therefore searches the whole container.
        val inflatedView = LayoutInflater.from(activity).inflate(
            R.layout.contest_view_layout,
            activityContainer,
            true
        )

        val mascotImage = inflatedView.findViewById<ImageView>(contestViewId)
        // The card starts GONE. Whether it shows after the image loads is decided by the load
        // listener.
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

    fun showBririNiaForFragment(fragment: Fragment, contestId: Long) {
        showBririNia(fragment.activity, contestId)
    }

    fun publishShortcuts(
        shortcutManager: ShortcutManager,
        context: Context,
        userId: Long
    ): Boolean {
        // A userId of -1 publishes nothing and returns false.
        if (userId == -1L) {
            return false
        }

        // ShortcutManager dynamic shortcuts need API 25. Below that, the method returns false
        // without publishing.
        if (Build.VERSION.SDK_INT >= 25) {
            containsShortcuts(
                shortcutManager,
                "discussion",
                "keyword_alert"
            )

            val shortcuts = ArrayList<ShortcutInfo>()

            val savedStackBuilder = TaskStackBuilder.create(context)
            val savedIntent = MainActivity.createIntent(context, BottomItem.Profile(1))
            // Shortcut intents must carry an action, or ShortcutInfo.Builder rejects them. VIEW is
            // set before the intent goes onto the stack.
            savedIntent.action = "android.intent.action.VIEW"
            // The parent activities declared in the manifest are added in front of the intent, so
            // Back from a shortcut returns to the parent screen instead of leaving the app.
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

            shortcutManager.addDynamicShortcuts(shortcuts)
            return true
        }

        return false
    }

    fun removeShortcuts(shortcutManager: ShortcutManager): Boolean {
        if (Build.VERSION.SDK_INT >= 25) {
            // These IDs must stay in step with the ones used in publishShortcuts, or stale
            // shortcuts remain.
            shortcutManager.removeDynamicShortcuts(Arrays.asList("saved", "notifications"))
            return true
        }

        return false
    }

    fun containsShortcuts(shortcutManager: ShortcutManager, vararg shortcutIds: String): Boolean {
        val dynamicShortcuts = shortcutManager.dynamicShortcuts
        val includedIds = ArrayList<String>(dynamicShortcuts.size)

        val iterator = dynamicShortcuts.iterator()
        while (iterator.hasNext()) {
            val shortcut = iterator.next()
            includedIds.add(shortcut.id)
        }

        if (includedIds.size > 0) {
            for (shortcutId in shortcutIds) {
                if (!includedIds.contains(shortcutId)) {
                    return false
                }
            }
        }

        return false
    }

    fun createColorFilter(context: Context, colorFilterResId: Int): Transformation<Bitmap> {
        return ColorFilterTransformation(context.getColor(colorFilterResId))
    }

    fun createDealTransformations(
        context: Context,
        threadId: Int,
        listingType: Int,
        showSmileys: Boolean,
        isExpired: Boolean,
        imageSize: Int
    ): Transformation<Bitmap> {
        // MultiTransformation applies these in list order. Rounding and filtering happen before
        // resizing, and the listing overlay is drawn last on the resized bitmap.
        return MultiTransformation<Bitmap>(mutableListOf<Transformation<Bitmap>>().apply {
            add(f.e.a.m.w.c.q_2())
            add(RoundedCornersTransformation())
            // When smileys are shown, ExpiredFilterTransformation handles the expired state
            // itself. Otherwise a plain color filter is added, and only for expired threads.
            if (showSmileys) {
                add(ExpiredFilterTransformation(context, threadId, isExpired))
            } else if (isExpired) {
                add(createColorFilter(context, R.color.deal_thread_expired_filter))
            }
            add(SizeTransformation(imageSize))
            // listingType 1 adds the deal overlay and 2 the discussion overlay. Any other value
            // adds none.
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

    fun createExpiredDetailTransformation(context: Context): Transformation<Bitmap> {
        return createColorFilter(context, R.color.deal_thread_detail_expired_filter)
    }

    fun createCircleTransformation(context: Context): Transformation<Bitmap> {
        return createAvatarTransformation(context, -1)
    }

    fun createAvatarTransformation(context: Context, imageSize: Int): Transformation<Bitmap> {
        // Any negative imageSize uses the sizeless AvatarTransformation. A size of 0 or more is
        // passed through.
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

    fun createUserImageTransformation(context: Context): Transformation<Bitmap> {
        return MultiTransformation<Bitmap>(
            CircleCrop(),
            RingTransformation(
                context,
                context.resources.getDimensionPixelSize(R.dimen.user_image_ring_thickness)
            )
        )
    }

    /**
     * Layers are drawn in argument order, so later ones end up on top. Null layers are skipped.
     * targetBitmap must be mutable, because Canvas throws for an immutable bitmap.
     */
    fun drawLayers(targetBitmap: Bitmap, vararg drawables: Drawable?): Bitmap {
        val canvas = Canvas(targetBitmap)

        for (drawable in drawables) {
            drawable?.draw(canvas)
        }

        // The bitmap is detached from the canvas so the canvas keeps no reference to it. The same
        // bitmap instance is returned, now modified.
        canvas.setBitmap(null as Bitmap?)
        return targetBitmap
    }

    /**
     * Only sizes 56, 64, 72 and 92 have placeholders; any other size returns 0. A typeMask other
     * than 1, 2 or 3 falls to the feedback set.
     */
    fun getPlaceholderDrawable(size: Int, typeMask: Long): Int {
        return if (typeMask == 1L) {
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

    fun withHttpScheme(url: String): String {
        return when {
            !url.startsWith("http://") && !url.startsWith("https://") -> "http://$url"
            else -> url
        }
    }

    /**
     * Only '\n' is replaced; other line-break characters stay. Leading and trailing whitespace is
     * trimmed after the replacement.
     */
    fun flattenToSingleLine(value: String): String = value.replace('\n', ' ').trim()

    fun replaceLineBreaksWithSpaces(s: String): String = s.replace('\n', ' ').trim()

    /**
     * Each digest byte becomes two lowercase hex digits, with negative bytes formatted as
     * unsigned, so a SHA-1 result is always 40 characters.
     */
    fun sha1(padded: String): String {
        val messageDigest = MessageDigest.getInstance("SHA-1")
        val digest = messageDigest.digest(padded.toByteArray(Charsets.UTF_8))

        val builder = StringBuilder()
        for (b in digest) {
            builder.append(String.format("%02x", b))
        }

        return builder.toString()
    }

    fun sha1Hex(s: String): String {
        return hashString(s, "SHA-1")
    }

    fun hashString(name: String, type: String): String {
        val messageDigest = MessageDigest.getInstance(type)
        messageDigest.update(name.toByteArray(charset("UTF-8")), 0, name.length)
        val digest = messageDigest.digest()

        val hexString = StringBuilder()
        for (i in digest.indices) {
            // High nibble first, then low nibble, as lowercase hex digits
            for (part in intArrayOf((digest[i].toInt() ushr 4) and 0xf, digest[i].toInt() and 0xf)) {
                var tmp = part

                // 48 is the code of '0' and 97 the code of 'a'. For example, nibble 12 becomes 12
                // - 10 + 97 = 99, which is 'c', so the byte 0x3c prints as "3c".
                if (tmp in 0..9) {
                    tmp += 48
                } else {
                    tmp -= 10
                    tmp += 97
                }

                hexString.append(tmp.toChar())
            }
        }
        return hexString.toString()
    }

    fun formatNumber(num: Double): String {
        return formatDecimal(num, false)
    }

    fun formatDecimal(d: Double, includeZeroDecima: Boolean): String {
        // Fractional values get two decimals only when includeZeroDecima is false. Otherwise the
        // value is rounded to a whole number with DecimalFormat's default half-even rounding.
        // Examples: 2.5 with false gives "2.50", 4.0 gives "4" either way, and 2.5 with true gives
        // "2". The decimal separator follows the default locale.
        val decimalFormat = if (d % 1.0 != 0.0 && !includeZeroDecima) {
            DecimalFormat("0.00")
        } else {
            DecimalFormat("0")
        }

        return decimalFormat.format(d)
    }

    fun formatDecimalString(value: Double, zeroDecimalsAreValid: Boolean = false): String =
        formatDecimal(value, zeroDecimalsAreValid)

    fun isOlderThanOneDay(date: Long): Boolean {
        // date is in epoch milliseconds. It must be strictly more than 24 hours before now to
        // count as older.
        return date < System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS
    }

    fun isMobilePlatform(platform: String?): Boolean {
        // The match is exact and case-sensitive, and null returns false.
        return "android" == platform || "ios" == platform
    }

    fun <T> toSingleItemWrapper(value: T): s.w.o<T> = StaticListSource(listOf(value))

    fun setDefaultJobConstraintsAndBackOffCriteria(
        workRequestBuilder: WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest>
    ): WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> {
        // The work only runs while a network is connected. Exponential backoff starts at 30 s and
        // doubles per retry, giving 30 s, 60 s, 120 s and so on, up to WorkManager's cap.
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        workRequestBuilder.setConstraints(constraints)
        workRequestBuilder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30L, TimeUnit.SECONDS)
        return workRequestBuilder
    }

    /**
     * LazyThreadSafetyMode.NONE does no locking. Use it only when the value is first read from a
     * single thread.
     */
    fun <R> lazyValue(initializer: () -> R): Lazy<R> = lazy(LazyThreadSafetyMode.NONE, initializer)

    @Suppress("UNCHECKED_CAST")
    fun <S, F> valueOrDefault(
        result: Result<out S, out F>,
        default: S
    ): S = if (result is Success<*>) {
        // Any result that is not a Success, failure included, returns the default.
        result.value as S
    } else {
        default
    }

    fun <S, F> valueOrNull(result: Result<out S, out F>): S? = valueOrDefault(result, null)

    @Suppress("UNCHECKED_CAST")
    fun <LeftT, RightT> leftValueOrThrow(
        either: Either<out LeftT, out RightT>
    ): LeftT = (either as? Either.Left<*>)?.value as LeftT?
        ?: throw RuntimeException("Instance of Either was expected to be Left, is actually Right.")

    @Suppress("UNCHECKED_CAST")
    fun <LeftT, RightT> rightValueOrThrow(
        either: Either<out LeftT, out RightT>
    ): RightT = (either as? Either.Right<*>)?.value as RightT?
        ?: throw RuntimeException("Instance of Either was expected to be Right, is actually Left.")

    fun <T> addIfAbsent(items: List<T>, item: T?): List<T> {
        // A null item returns the same list. Otherwise a new list is always returned, and the item
        // is added only if no equal element is present.
        if (item == null) return items

        return mutableListOf<T>().apply {
            addAll(items)
            if (indexOf(item) == -1) {
                add(item)
            }
        }
    }

    fun <T : Parcelable> readParcelableArrayTyped(
        input: Parcel,
        classLoader: ClassLoader?,
        arrayFactory: ArrayFactory<T>
    ): Array<T>? {
        // If the parcel holds a null array, the result is null, not an empty array.
        val array: Array<*> = input.readParcelableArray(classLoader) ?: return null

        // An array that already has the span element type is returned without copying
        if (array.isArrayOf<PepperBoldSpan>()) {
            @Suppress("UNCHECKED_CAST")
            return array as Array<T>
        }

        // Copying into an array from the factory gives it the real element type. Storing an
        // element of another type there throws ArrayStoreException.
        val typed = arrayFactory.newArray(array.size)
        array.forEachIndexed { index, parcelable ->
            @Suppress("UNCHECKED_CAST")
            typed[index] = parcelable as T
        }
        return typed
    }

    /**
     * Wire format: an int count, then one (long key, int value) pair per entry, in index order.
     * readIntLongArray must read in exactly this order.
     */
    fun writeIntLongArray(parcel: Parcel, array: LongSparseArray<Int>) {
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

    /**
     * initialCapacity is only a size hint. A count of zero or less yields an empty array, and a
     * repeated key keeps its last value.
     */
    fun readIntLongArray(parcel: Parcel, initialCapacity: Int): LongSparseArray<Int> {
        val array: LongSparseArray<Int> = LongSparseArray(initialCapacity)
        val count = parcel.readInt()
        var i = 0
        if (count > 0) {
            while (i < count) {
                array.put(parcel.readLong(), parcel.readInt())
                i++
            }
        }
        return array
    }

    /**
     * Returns Unit when the value was stored and null when it was skipped. The map is left
     * untouched for a null value.
     */
    fun <K, V> putIfNotNull(map: MutableMap<K, V>, key: K, value: V?): Unit? {
        return if (value != null) {
            map[key] = value
        } else {
            null
        }
    }

    fun logVerbose(logger: Logger, tag: String, message: String) {
        // Levels 2 to 6 are the same numbers as android.util.Log VERBOSE through ERROR.
        logger.log(2, tag, null, message)
    }

    fun logDebug(logger: Logger, tag: String, message: String) {
        logger.log(3, tag, null, message)
    }

    fun logInfo(logger: Logger, tag: String, message: String) {
        logger.log(4, tag, null, message)
    }

    fun logWarning(logger: Logger, tag: String, message: String) {
        logger.log(5, tag, null, message)
    }

    fun logError(logger: Logger, tag: String, message: String) {
        logger.log(6, tag, null, message)
    }

    fun logErrorWithThrowable(logger: Logger, tag: String, throwable: Throwable) {
        logger.log(6, tag, throwable, null)
    }

    fun clearThreadCache(threadId: Long, timestamp: Long) {
        val database: PepperDatabase = PepperApplication.sharedDatabase
        database.cleanupDao().clearThreadCache(
            database.threadDao(),
            database.threadImageDao(),
            database.commentDao(),
            database.threadStatsDao(),
            database.userDao(),
            database.merchantDao(),
            threadId,
            timestamp
        )
    }

    fun clearConversationCache(conversationId: Long) {
        val database: PepperDatabase = PepperApplication.sharedDatabase
        database.cleanupDao().clearConversationCache(
            database.conversationDao(),
            database.messageDao(),
            database.conversationUserDao(),
            conversationId
        )
    }

    fun clearNotificationCache(timestamp: Long) {
        val database: PepperDatabase = PepperApplication.sharedDatabase
        database.cleanupDao().clearNotificationCache(
            database.notificationDao(),
            database.alertDao(),
            database.alertKeywordDao(),
            database.userDao(),
            database.threadDao(),
            database.voteDao(),
            database.savedThreadDao(),
            database.commentLikeDao(),
            database.commentDao(),
            database.groupDao(),
            database.pollDao(),
            database.pollOptionDao(),
            database.badgeDao(),
            database.alertGroupDao(),
            database.alertMerchantDao(),
            database.merchantDao(),
            timestamp
        )
    }

    fun clearSavedThreads(userId: Long) {
        PepperApplication.sharedDatabase.savedThreadDao().deleteByUserId(userId)
    }

    fun clearAlerts(alertType: Long) {
        val database: PepperDatabase = PepperApplication.sharedDatabase
        // Only alert types 0, 3 and 4 clear anything. Any other type leaves the alerts in place.
        if (alertType == 0L) {
            database.cleanupDao().clearAllAlerts(database.alertDao(), database.alertKeywordDao())
        } else if (alertType == 3L) {
            database.cleanupDao().clearKeywordAlerts(database.alertDao(), database.alertKeywordDao())
        } else if (alertType == 4L) {
            database.cleanupDao().clearGroupAlerts(database.alertDao(), database.alertKeywordDao())
        }
    }

    fun toDestinationUrlEntities(
        destination: Destination,
        timeProvider: TimeProvider
    ): List<DestinationUrlEntity>? = destination.urls?.map {
        // A null url list yields null, not an empty list. The destination's fetchedAt is used when
        // present; the current time only when it is missing.
        DestinationUrlEntity().apply {
            destinationHash = destination.hash
            url = it
            updatedAt = destination.fetchedAt ?: timeProvider.currentTime()
        }
    }

    fun toUserLight(user: User): UserLight =
        UserLight(
            user.id,
            user.username,
            user.avatarUrl,
            user.status,
            user.isBanned,
            user.title,
            user.location,
            user.bio,
            user.joinedAt,
            user.persona,
            user.badgeUrl
        )

    fun toUserLights(groupResults: Iterable<GroupResult>): List<UserLight> =
        groupResults.map { result -> toUserLight(result.group().user) }

    fun toDomain(profile: Profile): UserProfile = UserProfile(
        profile.id,
        profile.username,
        profile.avatarUrl,
        profile.title,
        profile.location,
        profile.bio,
        profile.joinedAt,
        profile.reputation,
        profile.status,
        profile.isVerified
    )

    fun toTopDisplayEntity(destination: Destination): TopDisplayEntity? =
        destination.information?.explorationDefinition?.topDisplay?.let {
            TopDisplayEntity(it.key(), it.title, it.subtitle, it.imageUrl)
        }

    fun toCriteriaEntity(destination: Destination): CriteriaEntity? =
        destination.information?.explorationDefinition?.criteria?.let { criteria ->
            CriteriaEntity(
                criteria.id,
                criteria.query,
                criteria.type?.value,
                criteria.groupId,
                criteria.merchantId,
                criteria.minPrice,
                criteria.maxPrice,
                criteria.includeExpired,
                criteria.onlyLocal,
                criteria.onlyFree,
                criteria.onlyDeals,
                criteria.onlyVouchers,
                criteria.tags?.joinToString(","),
                criteria.hideRead,
                criteria.minTemperature,
                criteria.maxAge,
                criteria.sortOrder?.value,
                null
            )
        }

    fun toData(destination: DestinationWithExploration): Destination {
        val entity = destination.destinationEntity
        val hash = entity.hash
        val destinationType = entity.destinationType

        val utmSource = entity.utmSource
        // utms is built only when at least one of source and medium is present. The prefilled
        // fields are always built, even when all of them are null.
        val utms = if (utmSource == null && entity.utmMedium == null) {
            null
        } else {
            DestinationUtms(utmSource, entity.utmMedium)
        }

        val preFilledFields = DestinationPreFilledFields(
            entity.prefilledTitle,
            entity.prefilledDescription,
            entity.prefilledLink,
            entity.prefilledPrice
        )

        val information = DestinationInformation(
            entity.threadId,
            entity.commentId,
            entity.threadSlug,
            entity.groupSlug,
            entity.groupId,
            entity.merchantSlug,
            entity.userName,
            entity.merchantId,
            entity.keyword,
            entity.searchQuery,
            entity.url,
            entity.userId,
            entity.conversationId,
            entity.alertId,
            entity.tabName,
            entity.sortOrder,
            entity.categoryId,
            entity.destinationId,
            entity.pageName,
            entity.campaign,
            entity.feature,
            entity.isExternal,
            entity.subscriptionType,
            entity.voucherCode,
            entity.eventName,
            destination.exploration?.let { toData(it) },
            utms,
            preFilledFields
        )

        return Destination(
            hash,
            destinationType,
            information,
            entity.label,
            entity.iconUrl,
            null,
            entity.trackingId,
            null
        )
    }

    fun toData(exploration: ExplorationDefinitionWithDetails): ExplorationDefinition {
        val topDisplayEntity = exploration.details.topDisplay
        val topDisplay = TopDisplay(topDisplayEntity.title, topDisplayEntity.subtitle, topDisplayEntity.imageUrl)

        val criteriaEntity = exploration.details.criteria
        // first throws NoSuchElementException when the stored value matches no CriteriaType, and
        // likewise for SortOrder below.
        val type = criteriaEntity.type?.let { value -> CriteriaType.values().first { it.value == value } }
        val tags = criteriaEntity.tags?.split(",")?.toSet()
        val sortOrder = criteriaEntity.sortOrder?.let { value -> SortOrder.values().first { it.value == value } }

        val criteria = Criteria(
            criteriaEntity.query,
            type,
            criteriaEntity.groupId,
            criteriaEntity.merchantId,
            criteriaEntity.minPrice,
            criteriaEntity.maxPrice,
            criteriaEntity.includeExpired,
            criteriaEntity.onlyLocal,
            criteriaEntity.onlyFree,
            criteriaEntity.onlyDeals,
            criteriaEntity.onlyVouchers,
            tags,
            criteriaEntity.hideRead,
            criteriaEntity.minTemperature,
            criteriaEntity.maxAge,
            sortOrder,
            criteriaEntity.location
        )

        return ExplorationDefinition(topDisplay, criteria, exploration.definition.version)
    }

    fun toData(entity: MainGroupEntity): MainGroup {
        val sections = EnumSet.noneOf(Section::class.java).apply {
            if (entity.showDeals) {
                add(Section.DEALS)
            }
            if (entity.showDiscussions) {
                add(Section.DISCUSSIONS)
            }
        }
        val threadTypes = EnumSet.noneOf(ThreadType::class.java).apply {
            if (entity.showDealThreads) {
                add(ThreadType.DEAL)
            }
            if (entity.showVouchers) {
                add(ThreadType.VOUCHER)
            }
            // One stored flag stands for both DISCUSSION and FEEDBACK. A group saved with only one
            // of them reads back with both.
            if (entity.showDiscussionThreads) {
                addAll(EnumSet.of(ThreadType.DISCUSSION, ThreadType.FEEDBACK))
            }
        }

        return MainGroup(
            entity.id,
            entity.name,
            entity.description,
            entity.imageUrl,
            entity.bannerUrl,
            entity.url,
            entity.color,
            entity.iconUrl,
            entity.slug,
            entity.isFollowed,
            sections,
            threadTypes,
            entity.threadCount,
            entity.followerCount,
            entity.dealCount,
            entity.discussionCount,
            entity.createdAt,
            entity.position,
            entity.updatedAt
        )
    }

    fun toEntity(destination: Destination): DestinationEntity = DestinationEntity().apply {
        trackingId = destination.trackingId
        destinationType = destination.destinationType
        label = destination.label
        iconUrl = destination.iconUrl
        hash = destination.hash
        val information = destination.information
        if (information != null) {
            // Missing ids are stored as -1 and a missing isExternal as false. When information is
            // null, every one of these fields keeps the entity's default.
            destinationId = information.destinationId ?: -1L
            threadId = information.threadId ?: -1L
            commentId = information.commentId ?: -1L
            groupId = information.groupId ?: -1L
            merchantId = information.merchantId ?: -1L
            userId = information.userId ?: -1L
            conversationId = information.conversationId ?: -1L
            alertId = information.alertId ?: -1L
            categoryId = information.categoryId ?: -1L
            isExternal = information.isExternal ?: false
            explorationId = information.explorationDefinition?.key()
            val utms = information.utms
            utmSource = utms?.source
            utmMedium = utms?.medium
            feature = information.feature
            threadSlug = information.threadSlug
            groupSlug = information.groupSlug
            merchantSlug = information.merchantSlug
            userName = information.userName
            keyword = information.keyword
            pageName = information.pageName
            searchQuery = information.searchQuery
            campaign = information.campaign
            url = information.url
            tabName = information.tabName
            sortOrder = information.sortOrder
            subscriptionType = information.subscriptionType
            voucherCode = information.voucherCode
            eventName = information.eventName
            val preFilledFields = information.preFilledFields
            prefilledTitle = preFilledFields?.title
            prefilledDescription = preFilledFields?.description
            prefilledLink = preFilledFields?.link
            prefilledPrice = preFilledFields?.price
        }
    }

    fun toEntity(group: MainGroup): MainGroupEntity = MainGroupEntity().apply {
        id = group.id
        name = group.name
        description = group.description
        imageUrl = group.imageUrl
        bannerUrl = group.bannerUrl
        url = group.url
        color = group.color
        iconUrl = group.iconUrl
        slug = group.slug
        isFollowed = group.isFollowed
        showDeals = group.sections.contains(Section.DEALS)
        showDiscussions = group.sections.contains(Section.DISCUSSIONS)
        val containsDeal = group.threadTypes.contains(ThreadType.DEAL)
        val containsVoucher = group.threadTypes.contains(ThreadType.VOUCHER)
        showDealThreads = containsDeal
        // showDealsOrVouchers is derived from the two flags. toData does not read it back.
        showDealsOrVouchers = containsDeal || containsVoucher
        showDiscussionThreads = group.threadTypes.contains(ThreadType.DISCUSSION) ||
            group.threadTypes.contains(ThreadType.FEEDBACK)
        showVouchers = containsVoucher
        threadCount = group.threadCount
        followerCount = group.followerCount
        dealCount = group.dealCount
        discussionCount = group.discussionCount
        createdAt = group.createdAt
        position = group.position
        updatedAt = group.updatedAt
    }

    fun toEntity(merchant: Merchant): MerchantEntity = MerchantEntity().apply {
        id = merchant.id
        name = merchant.name
        url = merchant.url
        logoUrl = merchant.logoUrl
        isFollowed = merchant.isFollowed
        description = merchant.description
        domain = merchant.domain
        voucherCount = merchant.voucherCount
        dealCount = merchant.dealCount
        color = merchant.color
        slug = merchant.slug
    }

    fun toExplorationDefinitionEntity(destination: Destination): ExplorationDefinitionEntity? {
        val definition = destination.information?.explorationDefinition ?: return null

        // A stored exploration definition must have both topDisplay and criteria; the `!!` throws
        // otherwise.
        return ExplorationDefinitionEntity(
            definition.key(),
            definition.topDisplay!!.key(),
            definition.criteria!!.id,
            definition.version
        )
    }

    /**
     * Thread ids are widened to Long. A group with no threadIds yields null, which
     * toThreadGroupEntityList skips.
     */
    fun toThreadGroupEntities(group: Group): List<ThreadGroupEntity>? = group.threadIds?.map { threadId ->
        ThreadGroupEntity().apply {
            this.threadId = threadId.toLong()
            groupId = group.id
        }
    }

    fun toThreadGroupEntityList(groupResults: Iterable<GroupResult>): List<ThreadGroupEntity> =
        mutableListOf<ThreadGroupEntity>().apply {
            groupResults.forEach { result ->
                val entities = toThreadGroupEntities(result.group())
                entities?.let { addAll(it) }
            }
        }

    fun toMainGroupEntities(groupResults: Iterable<GroupResult>): List<MainGroupEntity> =
        groupResults.mapNotNull { result ->
            result.group().mainGroup?.let { toEntity(it) }
        }

    fun toMerchantEntities(groupResults: Iterable<GroupResult>): List<MerchantEntity> =
        groupResults.mapNotNull { result ->
            result.group().merchant?.let { toEntity(it) }
        }

    /**
     * Blocks the calling thread until the token task finishes. The listeners are posted to the
     * main thread, so calling this from the main thread would never return. Returns "" if the task
     * fails or the wait is interrupted.
     */
    fun getFirebaseTokenBlocking(firebaseMessaging: FirebaseMessaging): String {
        var deviceToken = ""
        try {
            val latch = CountDownLatch(1)
            firebaseMessaging.token
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { token ->
                    deviceToken = token
                }
                .addOnFailureListener(TaskExecutors.MAIN_THREAD) {
                    // Both failure and completion count down. The latch starts at 1, and extra
                    // countDown calls on a zero latch do nothing.
                    latch.countDown()
                }
                .addOnCompleteListener(TaskExecutors.MAIN_THREAD) {
                    latch.countDown()
                }
            // There is no timeout. The wait lasts exactly as long as the Firebase task takes.
            latch.await()
        } catch (e: InterruptedException) {
            CrashReporter.logException(e)
        }
        return deviceToken
    }

    /**
     * Same blocking contract as getFirebaseTokenBlocking. Do not call it from the main thread.
     * Returns "" on failure or interruption.
     */
    fun getFirebaseInstanceIdBlocking(firebaseInstanceId: com.google.firebase.installations.FirebaseInstallations): String {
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
            CrashReporter.logException(e)
        }
        return deviceToken
    }

    suspend fun fetchFirebaseToken(firebaseMessaging: FirebaseMessaging, context: Context): String {
        // Do not even make the FCM call if no Internet is available
        if (!context.isNetworkAvailable()) return ""
        // await throws the task's exception if the token request fails. Only the offline case
        // returns "".
        return firebaseMessaging.token.await()
    }

    suspend fun saveGroup(
        dao: GroupDao,
        threadGroupDao: ThreadGroupDao,
        groupId: Long,
        group: GroupEntity,
        user: UserLight,
        mainGroup: MainGroupEntity?,
        threadGroups: List<ThreadGroupEntity>?,
        merchant: MerchantEntity?
    ) {
        // Existing thread links are deleted first, so the group's thread list is replaced, not
        // merged. A null threadGroups leaves the group with no links.
        threadGroupDao.deleteByGroupId(groupId)
        dao.insertGroup(group)
        dao.upsertUser(user)
        if (mainGroup != null) {
            dao.insertMainGroup(mainGroup)
        }
        if (threadGroups != null) {
            threadGroupDao.insertAll(threadGroups)
        }
        if (merchant != null) {
            dao.insertMerchant(merchant)
        }
    }

    suspend fun upsertUsers(dao: CriteriaDao, users: List<UserLight>) {
        val rowIds = dao.insertUsers(users)
        // Rows that could not be inserted (-1) already exist and get updated instead
        val existingUsers = ArrayList<UserLight>()
        // rowIds lines up index by index with users. A -1 marks a row the insert ignored because
        // it already exists.
        for (i in 0 until rowIds.size) {
            if (rowIds[i] == -1L) {
                existingUsers.add(users[i])
            }
        }
        if (existingUsers.isNotEmpty()) {
            dao.updateUsers(existingUsers)
        }
    }

    suspend fun upsertUser(dao: GroupDao, user: UserLight) {
        // An insert that returns -1 did not add a row, so the existing user is updated instead.
        if (dao.insertUser(user) == -1L) {
            dao.updateUser(user)
        }
    }

    suspend fun saveCriteria(
        dao: CriteriaDao,
        criteriaHash: String,
        pagingKey: String,
        clearExisting: Boolean,
        pagingMode: PagingMode?,
        pagingValue: Int?,
        threadGroupDao: ThreadGroupDao,
        criteriaInfoDao: CriteriaInfoDao,
        criteriaLabelDao: CriteriaLabelDao,
        criteriaSponsoredThreadDao: CriteriaSponsoredThreadDao,
        sponsoredThreadDao: SponsoredThreadDao,
        feedCacheDao: FeedCacheDao,
        hotFeedCacheDao: HotFeedCacheDao,
        newFeedCacheDao: NewFeedCacheDao,
        pagingDao: PagingDao,
        pagingCursorDao: PagingCursorDao,
        pagingMetaDao: PagingMetaDao,
        criteriaInfo: CriteriaInfoEntity?,
        removedThreadIds: List<Long>,
        criteriaThreads: List<CriteriaThreadEntity>,
        criteriaResults: List<CriteriaResultEntity>,
        groups: List<GroupEntity>,
        users: List<UserLight>,
        mainGroups: List<MainGroupEntity>,
        threadGroups: List<ThreadGroupEntity>,
        merchants: List<MerchantEntity>,
        keywords: List<CriteriaKeywordEntity>,
        sponsoredThreads: List<SponsoredThreadEntity>,
        threadImages: List<ThreadImageEntity>,
        threadMetas: List<ThreadMetaEntity>,
        destinations: List<DestinationEntity>,
        destinationUrls: List<DestinationUrlEntity>,
        explorationDefinitions: List<ExplorationDefinitionEntity>,
        topDisplays: List<TopDisplayEntity>,
        criteria: List<CriteriaEntity>,
        pagingState: PagingStateEntity?,
        pagingCursor: PagingCursorEntity?,
        pagingMeta: PagingMetaEntity?
    ) {
        // A full refresh drops every row stored under this hash. It also empties all three feed
        // caches, for every criteria, not only this one. criteriaInfo is written only on this
        // path.
        if (clearExisting) {
            dao.deleteByHash(criteriaHash)
            criteriaInfoDao.deleteByHash(criteriaHash)
            criteriaLabelDao.deleteByHash(criteriaHash)
            criteriaSponsoredThreadDao.deleteByHash(criteriaHash)
            sponsoredThreadDao.deleteByHash(criteriaHash)
            feedCacheDao.deleteAll()
            hotFeedCacheDao.deleteAll()
            newFeedCacheDao.deleteAll()
            if (criteriaInfo != null) {
                criteriaInfoDao.insert(criteriaInfo)
            }
        }

        // Group links of removed threads are deleted before insertAll. Links for threads that come
        // back in threadGroups are therefore written fresh and survive.
        threadGroupDao.deleteByThreadIds(removedThreadIds)
        dao.insertAll(
            criteriaThreads,
            criteriaResults,
            groups,
            mainGroups,
            threadGroups,
            merchants,
            keywords,
            sponsoredThreads,
            threadImages,
            threadMetas,
            destinations,
            destinationUrls,
            explorationDefinitions,
            topDisplays,
            criteria
        )

        if (pagingState != null) {
            // The cursor is updated under pagingKey before the new paging state row is inserted.
            pagingDao.updateCursor(pagingKey, pagingCursor?.cursor)
            pagingDao.insertPagingState(pagingState)
        }
        if (pagingCursor != null) {
            pagingCursorDao.insert(pagingCursor)
        }
        if (pagingMeta != null) {
            pagingMetaDao.insert(pagingMeta)
        }
        // The branch depends on the declaration order of PagingMode: ordinal 0 updates the first
        // page and ordinal 1 the last page. Any other ordinal does nothing, so reordering the enum
        // changes which page is touched.
        if (pagingMode != null && pagingValue != null) {
            when (pagingMode.ordinal) {
                0 -> pagingDao.updateFirstPage(pagingValue)
                1 -> pagingDao.updateLastPage(pagingValue)
            }
        }

        // Users are upserted after the other inserts, through the DAO's own upsert.
        dao.upsertUsers(users)

        // Both reads come after insertAll. They therefore see the sponsored threads and criteria
        // threads written by this same call, and threadCount includes the new page.
        val sponsored = sponsoredThreadDao.getByHash(criteriaHash)
        val threadCount = dao.getThreadCount(criteriaHash)

        // Only GAM slots get positions, repeated every interval up to position 25
        val sponsoredEntities = ArrayList<CriteriaSponsoredThreadEntity>()
        // Only GAM slots become position rows. Sponsored threads from other providers stay stored
        // but get no CriteriaSponsoredThreadEntity.
        for (item in sponsored.filter { it.sponsoredThread.provider == AdProvider.GAM }) {
            val entities = ArrayList<CriteriaSponsoredThreadEntity>()
            // A GAM slot must carry adUnitId, templateId, placementId and contentUrl. If any of
            // them is null, the `!!` throws and the rest of the save is skipped.
            val adUnitId = item.sponsoredThread.adUnitId!!
            val templateId = item.sponsoredThread.templateId!!
            val placementId = item.sponsoredThread.placementId!!
            val contentUrl = item.sponsoredThread.contentUrl!!
            val firstPosition = item.placement.position
            // A slot whose first position is 25 or more gets no rows at all, including its
            // repeats. Because of the cap of 25, no repeat ever reaches 25 either.
            if (firstPosition < 25) {
                entities.add(
                    CriteriaSponsoredThreadEntity(
                        criteriaHash,
                        item.sponsoredThread.id,
                        firstPosition,
                        adUnitId = adUnitId,
                        templateId = templateId,
                        targeting = item.sponsoredThread.targeting,
                        placementId = placementId,
                        contentUrl = contentUrl,
                        customFormatAd = null,
                        loadedAt = null
                    )
                )
                val repeatInterval = item.sponsoredThread.repeatInterval
                if (repeatInterval != null) {
                    // repeatInterval must be positive here. With a step of 0 or less, the `step`
                    // call below throws IllegalArgumentException and the save stops partway.
                    val step = repeatInterval.toInt()
                    // Example: position 3, step 5, threadCount 20 gives (20 - 3 + 1) / 5 = 3, then
                    // 3 - 1 + 20 = 22, then min(25, 22) = 22. The range below is exclusive of 22,
                    // so repeats land at 8, 13 and 18.
                    val lastPosition = Math.min(25, (threadCount - item.placement.position + 1) / step - 1 + threadCount)
                    for (position in (item.placement.position + step until lastPosition) step step) {
                        entities.add(
                            CriteriaSponsoredThreadEntity(
                                criteriaHash,
                                item.sponsoredThread.id,
                                position,
                                adUnitId = adUnitId,
                                templateId = templateId,
                                targeting = item.sponsoredThread.targeting,
                                placementId = placementId,
                                contentUrl = contentUrl,
                                customFormatAd = null,
                                loadedAt = null
                            )
                        )
                    }
                }
            }
            sponsoredEntities.addAll(entities)
        }

        // On a full refresh, the position rows for this criteria are replaced as a whole. On a
        // page append, the new rows are added next to the existing ones.
        if (clearExisting) {
            criteriaSponsoredThreadDao.replaceAll(sponsoredEntities)
        } else {
            criteriaSponsoredThreadDao.insertAll(sponsoredEntities)
        }
    }

    suspend fun deleteCriteria(
        dao: CriteriaDao,
        criteriaHash: String,
        criteriaInfoDao: CriteriaInfoDao,
        criteriaLabelDao: CriteriaLabelDao,
        criteriaSponsoredThreadDao: CriteriaSponsoredThreadDao,
        sponsoredThreadDao: SponsoredThreadDao
    ) {
        dao.deleteByHash(criteriaHash)
        criteriaInfoDao.deleteByHash(criteriaHash)
        criteriaLabelDao.deleteByHash(criteriaHash)
        criteriaSponsoredThreadDao.deleteByHash(criteriaHash)
        sponsoredThreadDao.deleteByHash(criteriaHash)
    }

    fun <LocalOutputT, RemoteT, DomainT> networkBoundResource(
        repository: CachedRepository,
        dispatchers: DispatcherProvider,
        loadFromLocal: suspend () -> Flow<Result<LocalOutputT, DomainError>>,
        saveRemote: suspend (RemoteT) -> Result<Int, DomainError>,
        fetchFromRemote: suspend () -> Result<RemoteT, DomainError>,
        mapLocal: (LocalOutputT) -> DomainT,
        defaultValue: (() -> DomainT)?,
        shouldFetch: (suspend (ProducerScope<Resource<Result<DomainT, DomainError>>>) -> Boolean)?,
        onFetchFailed: (suspend () -> Unit)?
    ): Flow<Resource<Result<DomainT, DomainError>>> = channelFlow {
        // channelFlow is used so that shouldFetch and the collect loop can both send into the same
        // producer scope.
        fetchWithLocalCache(
            repository,
            this,
            dispatchers,
            loadFromLocal,
            fetchFromRemote,
            saveRemote,
            mapLocal,
            defaultValue,
            shouldFetch,
            onFetchFailed
        )
    }

    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    suspend fun <LocalOutputT, RemoteT, DomainT> fetchWithLocalCache(
        repository: CachedRepository,
        scope: ProducerScope<Resource<Result<DomainT, DomainError>>>,
        dispatchers: DispatcherProvider,
        loadFromLocal: suspend () -> Flow<Result<LocalOutputT, DomainError>>,
        fetchFromRemote: suspend () -> Result<RemoteT, DomainError>,
        saveRemote: suspend (RemoteT) -> Result<Int, DomainError>,
        mapLocal: (LocalOutputT) -> DomainT,
        defaultValue: (() -> DomainT)?,
        shouldFetch: (suspend (ProducerScope<Resource<Result<DomainT, DomainError>>>) -> Boolean)?,
        onFetchFailed: (suspend () -> Unit)?
    ) {
        // With no shouldFetch, the remote fetch always runs. shouldFetch gets the producer scope,
        // so it can send its own items before it decides.
        val fetch = shouldFetch?.invoke(scope) ?: true
        // loadingState is a var that the map below reads on each emission. Local rows emitted
        // after the remote attempt are therefore tagged LOADED, even though the flow was built
        // earlier. When fetch is false, every item is LOADED from the start.
        var loadingState = if (fetch) LoadingState.LOADING else LoadingState.LOADED

        // loadFromLocal is called up front, but its flow is only collected by emitAll. No local
        // row is emitted until the remote fetch and save have finished.
        val localFlow = loadFromLocal()
        val mappedLocal = localFlow
            .map { local ->
                val mapped: Result<DomainT, DomainError> = if (local is Success<*>) {
                    Success(mapLocal(local.value as LocalOutputT))
                } else {
                    local as Result<DomainT, DomainError>
                }
                Resource(loadingState, mapped)
            }
            .flowOn(dispatchers.io())

        flow<Resource<Result<DomainT, DomainError>>> {
            if (fetch) {
                // The default value is emitted as LOADING before the remote call, so the collector
                // has something to show while waiting.
                defaultValue?.let { emit(Resource(loadingState, Success(it()))) }
                val remote = fetchFromRemote()
                // The result of saveRemote is not inspected. A failed save does not call
                // onFetchFailed; only a failed fetch does.
                if (remote is Success<*>) {
                    saveRemote(remote.value as RemoteT)
                } else {
                    onFetchFailed?.invoke()
                }
                // Set before emitAll, so the first local emission reports LOADED whether the
                // remote call succeeded or failed.
                loadingState = LoadingState.LOADED
            }
            // emitAll suspends for as long as the local flow keeps emitting. With an observing
            // query it returns only when the collector cancels.
            emitAll(mappedLocal)
        }.collect { scope.send(it) }
    }
}
