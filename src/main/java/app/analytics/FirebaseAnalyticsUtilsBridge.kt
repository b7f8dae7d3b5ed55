/*
 * Declares one method per analytics event, and callers pass only the data that event needs, such
 * as a thread id with its list parameters, or the search query and titles. bindAnalytics registers
 * a single shared instance built from the application context, so screens get it from the app
 * graph rather than building one.
 */
package app.analytics

import android.app.Activity
import android.content.Context
import app.feed.model.ThreadListAnalyticsEventParameters

/**
 * The Firebase Analytics events of the app, one member per event. Screens, the sign-up flow, the
 * privacy settings, search and the daily picks inbox log through it; AnalyticsTracker implements it.
 */
interface FirebaseAnalyticsUtilsBridge {
    fun trackVoterFlag()

    fun trackSetUserId(userId: Long)

    /**
     * The parameters describe the list the thread was acted on from; the same id-and-parameters
     * pair is taken by the unsave, visit, last-comment and open-deal events.
     */
    fun trackSaveThread(threadId: Long, parameters: ThreadListAnalyticsEventParameters)

    fun trackVisitUri(threadId: Long, parameters: ThreadListAnalyticsEventParameters)

    fun trackJumpLastComment(threadId: Long, parameters: ThreadListAnalyticsEventParameters)

    fun trackUnsaveThread(threadId: Long, parameters: ThreadListAnalyticsEventParameters)

    /**
     * Banners are told apart by hash; the event name may be null.
     */
    fun trackBannerListOpen(parameters: ThreadListAnalyticsEventParameters, bannerHash: String, bannerEventName: String?)

    /**
     * One event covers both directions, with voteUp true for an upvote.
     */
    fun trackVote(threadId: Long, parameters: ThreadListAnalyticsEventParameters, voteUp: Boolean)

    fun trackBannerListRemove(parameters: ThreadListAnalyticsEventParameters, bannerHash: String, bannerEventName: String?)

    fun trackOpenDeal(threadId: Long, parameters: ThreadListAnalyticsEventParameters)

    fun trackOpenPrivacySettings()

    fun trackScreenView(context: Context, screenName: String)

    /**
     * Members that take an Activity get the screen the event happens on from the caller.
     */
    fun trackSearchHistoryOpen(activity: Activity)

    fun trackSearchHistoryEdit()

    fun trackSearchHistoryClearAll()

    fun trackSearchHistoryEntryDelete(sectionTitle: String, itemTitle: String)

    fun trackSearchSuggestOpen(activity: Activity)

    fun trackSearchSuggestionVisit(query: String, sectionTitle: String, itemTitle: String)

    fun trackCustomSearchVisit(query: String)

    /**
     * Sign-in and sign-up have one argument-free member per provider instead of a provider
     * parameter.
     */
    fun trackLoginFacebook()

    fun trackLoginGoogle()

    fun trackLoginApple()

    fun trackLoginEmail()

    fun trackSignupFacebook()

    fun trackSignupGoogle()

    fun trackSignupApple()

    fun trackSignupEmail()

    fun trackLorlazaStart()

    fun trackLorlazaUrlOpen()

    fun trackLorlazaSubscribe()

    fun trackLorlazaUnsubscribe()

    fun trackForgotPassword()

    fun trackLoginInstead()

    fun trackSignupInstead()

    fun trackSocialUsernameSignup(activity: Activity)

    fun trackStartLogin(activity: Activity)

    fun trackLoginConfirmation(activity: Activity)

    fun trackEmailSignupPrompt(activity: Activity)

    fun trackRegulations(activity: Activity)

    fun trackEmailSignupPassword(activity: Activity)

    fun trackEmailUsernameSignup(activity: Activity)

    fun trackEmailAlreadySignedUp(activity: Activity)

    fun trackEmailLoginEmail(activity: Activity)

    fun trackEmailLoginPassword(activity: Activity)

    fun trackEmailLoginForgot(activity: Activity)

    fun trackEmailLoginForgotConfirm(activity: Activity)

    fun trackStartSignup(activity: Activity)

    fun trackSignupConfirmation(activity: Activity)

    /**
     * The experience prompts likewise use one member per answer, while trackVote takes a Boolean.
     */
    fun trackExperienceRateYes()

    fun trackExperienceRateNo()

    fun trackExperienceHelpYes()

    fun trackExperienceHelpNo()

    fun trackExperienceLikeYes()

    fun trackExperienceLikeNo()
}
