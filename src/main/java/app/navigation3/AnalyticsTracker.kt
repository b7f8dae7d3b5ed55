/*
 * Implements the analytics bridge by turning each user action into a named event sent through
 * Analytics, most of them with no parameters. Feed actions wrap the thread-list parameters in a
 * ThreadStatsAdapter and pass the thread id and thread type id, sending -1 when the type id is
 * null. Banner and search actions build a Bundle of extra fields before logging. Sign-up and login
 * steps that take an Activity log both an event and a screen view under the same name. The only
 * state is the application context taken at construction, and every event and user-property call
 * goes through it, while screen views use the Activity or Context passed in.
 */
package app.navigation3

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.feed.model.ThreadListAnalyticsEventParameters
import app.ixdetix.Analytics
import app.analytics.FirebaseAnalyticsUtilsBridge
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsTracker(context: Context) : FirebaseAnalyticsUtilsBridge {

    /**
     * Keeping the application context rather than the given one means a tracker built from an
     * Activity does not hold that Activity alive.
     */
    private val appContext = context.applicationContext

    /**
     * Sets the user property voter to true, and nothing in this class ever sets it back to false.
     */
    override fun trackVoterFlag() {
        Analytics.setUserProperty(appContext, "voter", true)
    }

    /**
     * Forwards the numeric id unchanged, with no check for zero or negative ids.
     */
    override fun trackSetUserId(userId: Long) {
        Analytics.setUserId(appContext, userId)
    }

    /**
     * Logs save_thread with the feed parameters adapted by ThreadStatsAdapter. For example, a null
     * threadTypeId is passed to logFeedEvent as -1.
     */
    override fun trackSaveThread(threadId: Long, parameters: ThreadListAnalyticsEventParameters) {
        Analytics.logFeedEvent(appContext, "save_thread", ThreadStatsAdapter(parameters),
            threadId, parameters.threadTypeId ?: -1L)
    }

    /**
     * Same call pattern as trackSaveThread, where only the event name differs.
     * trackJumpLastComment, trackUnsaveThread and trackVote follow it too.
     */
    override fun trackVisitUri(threadId: Long, parameters: ThreadListAnalyticsEventParameters) {
        Analytics.logFeedEvent(appContext, "visit_uri", ThreadStatsAdapter(parameters), threadId,
            parameters.threadTypeId ?: -1L)
    }

    override fun trackJumpLastComment(threadId: Long, parameters: ThreadListAnalyticsEventParameters) {
        Analytics.logFeedEvent(appContext, "jump_last_comment", ThreadStatsAdapter(parameters),
            threadId, parameters.threadTypeId ?: -1L)
    }

    override fun trackUnsaveThread(threadId: Long, parameters: ThreadListAnalyticsEventParameters) {
        Analytics.logFeedEvent(appContext, "unsave_thread", ThreadStatsAdapter(parameters),
            threadId, parameters.threadTypeId ?: -1L)
    }

    /**
     * Feed parameters go into the bundle first, then the banner fields. banner_event_name is
     * written even when it is null.
     */
    override fun trackBannerListOpen(parameters: ThreadListAnalyticsEventParameters,
                                     bannerHash: String, bannerEventName: String?) {
        val bundle = Bundle()
        Analytics.putFeedParams(bundle, ThreadStatsAdapter(parameters))
        bundle.putString("banner_hash", bannerHash)
        bundle.putString("banner_event_name", bannerEventName)
        Analytics.logEvent(appContext, "banner_list_open", bundle)
    }

    /**
     * Chooses the event name from the flag: true logs vote_up and false logs vote_down. The other
     * arguments match the other thread events.
     */
    override fun trackVote(threadId: Long, parameters: ThreadListAnalyticsEventParameters, voteUp: Boolean) {
        var event = "vote_down"
        if (voteUp) {
            event = "vote_up"
        }
        Analytics.logFeedEvent(appContext, event, ThreadStatsAdapter(parameters), threadId,
            parameters.threadTypeId ?: -1L)
    }

    /**
     * Builds the same bundle as trackBannerListOpen and differs only in the event name.
     */
    override fun trackBannerListRemove(parameters: ThreadListAnalyticsEventParameters,
                                       bannerHash: String, bannerEventName: String?) {
        val bundle = Bundle()
        Analytics.putFeedParams(bundle, ThreadStatsAdapter(parameters))
        bundle.putString("banner_hash", bannerHash)
        bundle.putString("banner_event_name", bannerEventName)
        Analytics.logEvent(appContext, "banner_list_remove", bundle)
    }

    /**
     * Logs open_deal only when the thread type id is 1 or 2. Any other type logs nothing,
     * including a null id that has been mapped to -1.
     */
    override fun trackOpenDeal(threadId: Long, parameters: ThreadListAnalyticsEventParameters) {
        val threadType = parameters.threadTypeId ?: -1L
        if (threadType == 1L || threadType == 2L) {
            Analytics.logFeedEvent(appContext, "open_deal", ThreadStatsAdapter(parameters),
                threadId, parameters.threadTypeId ?: -1L)
        }
    }

    /**
     * Logged with a null bundle, so the event carries no parameters.
     */
    override fun trackOpenPrivacySettings() {
        Analytics.logEvent(appContext, "open_settings_privacy", null)
    }

    /**
     * Calls FirebaseAnalytics directly instead of Analytics, using the caller's context rather
     * than appContext. It logs the SDK's SCREEN_VIEW event with the screen name as its only
     * parameter.
     */
    override fun trackScreenView(context: Context, screenName: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    /**
     * Records only a screen view, with no accompanying event, unlike the Activity-taking mssup
     * methods further down.
     */
    override fun trackSearchHistoryOpen(activity: Activity) {
        Analytics.logScreenView(activity, "search_history")
    }

    override fun trackSearchHistoryEdit() {
        Analytics.logEvent(appContext, "search_history_edition", null)
    }

    override fun trackSearchHistoryClearAll() {
        Analytics.logEvent(appContext, "search_history_clearall", null)
    }

    /**
     * Both titles are always put in the bundle, even if they are empty.
     */
    override fun trackSearchHistoryEntryDelete(sectionTitle: String, itemTitle: String) {
        val bundle = Bundle()
        bundle.putString("section_title", sectionTitle)
        bundle.putString("item_title", itemTitle)
        Analytics.logEvent(appContext, "search_history_entry_del", bundle)
    }

    override fun trackSearchSuggestOpen(activity: Activity) {
        Analytics.logScreenView(activity, "search_suggest")
    }

    /**
     * An empty query is left out of the bundle, so the event then has no query key at all rather
     * than an empty one. Both titles are always sent.
     */
    override fun trackSearchSuggestionVisit(query: String, sectionTitle: String, itemTitle: String) {
        val bundle = Bundle()
        if (!TextUtils.isEmpty(query)) {
            bundle.putString("query", query)
        }
        bundle.putString("section_title", sectionTitle)
        bundle.putString("item_title", itemTitle)
        Analytics.logEvent(appContext, "visit_search_suggestion", bundle)
    }

    /**
     * Same empty-query rule as trackSearchSuggestionVisit. With an empty query, the bundle is
     * logged with no entries.
     */
    override fun trackCustomSearchVisit(query: String) {
        val bundle = Bundle()
        if (!TextUtils.isEmpty(query)) {
            bundle.putString("query", query)
        }
        Analytics.logEvent(appContext, "visit_search_custom", bundle)
    }

    /**
     * Each login and sign-up method below logs one fixed, parameterless event per provider.
     */
    override fun trackLoginFacebook() {
        Analytics.logEvent(appContext, "login_facebook", null)
    }

    override fun trackLoginGoogle() {
        Analytics.logEvent(appContext, "login_google", null)
    }

    override fun trackLoginApple() {
        Analytics.logEvent(appContext, "login_apple", null)
    }

    override fun trackLoginEmail() {
        Analytics.logEvent(appContext, "login_email", null)
    }

    override fun trackSignupFacebook() {
        Analytics.logEvent(appContext, "signup_facebook", null)
    }

    override fun trackSignupGoogle() {
        Analytics.logEvent(appContext, "signup_google", null)
    }

    override fun trackSignupApple() {
        Analytics.logEvent(appContext, "signup_apple", null)
    }

    override fun trackSignupEmail() {
        Analytics.logEvent(appContext, "signup_email", null)
    }

    /**
     * The lorlaza methods log fixed parameterless events under the lorlaza_ prefix.
     */
    override fun trackLorlazaStart() {
        Analytics.logEvent(appContext, "lorlaza_start", null)
    }

    override fun trackLorlazaUrlOpen() {
        Analytics.logEvent(appContext, "lorlaza_url_open", null)
    }

    override fun trackLorlazaSubscribe() {
        Analytics.logEvent(appContext, "lorlaza_subscribe", null)
    }

    override fun trackLorlazaUnsubscribe() {
        Analytics.logEvent(appContext, "lorlaza_unsubscribe", null)
    }

    override fun trackForgotPassword() {
        Analytics.logEvent(appContext, "mssup_forgot_password", null)
    }

    override fun trackLoginInstead() {
        Analytics.logEvent(appContext, "mssup_login_instead", null)
    }

    override fun trackSignupInstead() {
        Analytics.logEvent(appContext, "mssup_signup_instead", null)
    }

    /**
     * Each Activity-taking mssup method logs the event first and then a screen view with the
     * identical name against the given Activity.
     */
    override fun trackSocialUsernameSignup(activity: Activity) {
        Analytics.logEvent(appContext, "mssup_social_su_username", null)
        Analytics.logScreenView(activity, "mssup_social_su_username")
    }

    override fun trackStartLogin(activity: Activity) {
        Analytics.logEvent(appContext, "mssup_start_login", null)
        Analytics.logScreenView(activity, "mssup_start_login")
    }

    override fun trackLoginConfirmation(activity: Activity) {
        Analytics.logEvent(appContext, "mssup_li_confirmation", null)
        Analytics.logScreenView(activity, "mssup_li_confirmation")
    }

    override fun trackEmailSignupPrompt(activity: Activity) {
        Analytics.logEvent(appContext, "mssup_email_su_prompt", null)
        Analytics.logScreenView(activity, "mssup_email_su_prompt")
    }

    override fun trackRegulations(activity: Activity) {
        Analytics.logEvent(appContext, "mssup_regulations", null)
        Analytics.logScreenView(activity, "mssup_regulations")
    }

    override fun trackEmailSignupPassword(activity: Activity) {
        Analytics.logEvent(appContext, "mssup_email_su_password", null)
        Analytics.logScreenView(activity, "mssup_email_su_password")
    }

    override fun trackEmailUsernameSignup(activity: Activity) {
        Analytics.logEvent(appContext, "mssup_email_su_username", null)
        Analytics.logScreenView(activity, "mssup_email_su_username")
    }

    override fun trackEmailAlreadySignedUp(activity: Activity) {
        Analytics.logEvent(appContext, "mssup_email_su_already", null)
        Analytics.logScreenView(activity, "mssup_email_su_already")
    }

    override fun trackEmailLoginEmail(activity: Activity) {
        Analytics.logEvent(appContext, "mssup_email_li_email", null)
        Analytics.logScreenView(activity, "mssup_email_li_email")
    }

    override fun trackEmailLoginPassword(activity: Activity) {
        Analytics.logEvent(appContext, "mssup_email_li_password", null)
        Analytics.logScreenView(activity, "mssup_email_li_password")
    }

    override fun trackEmailLoginForgot(activity: Activity) {
        Analytics.logEvent(appContext, "mssup_email_li_forgot", null)
        Analytics.logScreenView(activity, "mssup_email_li_forgot")
    }

    override fun trackEmailLoginForgotConfirm(activity: Activity) {
        Analytics.logEvent(appContext, "mssup_email_li_forgot_cf", null)
        Analytics.logScreenView(activity, "mssup_email_li_forgot_cf")
    }

    override fun trackStartSignup(activity: Activity) {
        Analytics.logEvent(appContext, "mssup_start_signup", null)
        Analytics.logScreenView(activity, "mssup_start_signup")
    }

    override fun trackSignupConfirmation(activity: Activity) {
        Analytics.logEvent(appContext, "mssup_su_confirmation", null)
        Analytics.logScreenView(activity, "mssup_su_confirmation")
    }

    /**
     * The experience prompts log a separate event name for each answer instead of sending the
     * answer as a parameter.
     */
    override fun trackExperienceRateYes() {
        Analytics.logEvent(appContext, "experience_rate_yes", null)
    }

    override fun trackExperienceRateNo() {
        Analytics.logEvent(appContext, "experience_rate_no", null)
    }

    override fun trackExperienceHelpYes() {
        Analytics.logEvent(appContext, "experience_help_yes", null)
    }

    override fun trackExperienceHelpNo() {
        Analytics.logEvent(appContext, "experience_help_no", null)
    }

    override fun trackExperienceLikeYes() {
        Analytics.logEvent(appContext, "experience_like_yes", null)
    }

    override fun trackExperienceLikeNo() {
        Analytics.logEvent(appContext, "experience_like_no", null)
    }
}
