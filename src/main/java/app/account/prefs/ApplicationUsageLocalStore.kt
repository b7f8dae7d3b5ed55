/*
 * Keeps a handful of usage flags and counters in one private SharedPreferences file and serves
 * them through five store interfaces as suspend calls returning Success or a paging Failure. One
 * integer key acts as a countdown: getReportCount reads it, pruneUpTo writes it and clearAll
 * decrements it. A thread-list view counter sets the integer flag that isSignedIn and setSignedIn
 * read and write, and the rest are plain boolean flags. Every write uses commit and maps a false
 * result to TimeoutFailure, except the flag set inside incrementViewCount, which uses apply.
 */
package app.account.prefs

import android.content.Context
import app.analytics.local.AnalyticsEventLocalDataStore
import app.ixdetix.valueOrDefault
import app.dispatch.DispatcherProvider
import app.model.Failure
import app.model.Failure.TimeoutFailure
import app.onboarding.GroupFilteringStore
import app.onboarding.KeywordAlertStore
import app.onboarding.OnboardingStore
import app.paging.Failure as Error
import app.paging.Result
import app.paging.Success
import app.session.store.SessionStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * SharedPreferences-backed store for application usage flags and counters.
 */
class ApplicationUsageLocalStore(
  context: Context,
  private val coroutineDispatcherProvider: DispatcherProvider,
) : AnalyticsEventLocalDataStore,
  OnboardingStore,
  GroupFilteringStore,
  SessionStore,
  KeywordAlertStore {
  /**
   * All keys in the companion object live in this one file, so methods of different interfaces
   * share state here.
   */
  private val preferences = context.getSharedPreferences(
    "application_preferences",
    Context.MODE_PRIVATE,
  )

  /**
   * Overwrites the rating-card counter with the given value with no range check; clearAll uses it
   * to store the decremented count.
   */
  override suspend fun pruneUpTo(value: Int): Result<Unit, Failure> = withContext(coroutineDispatcherProvider.defaultDispatcher) {
    val hasWroteSuccessfully = preferences
      .edit()
      .putInt(SHOW_APP_RATING_CARD, value)
      .commit()

    if (hasWroteSuccessfully) Success(Unit) else Error(TimeoutFailure)
  }

  /**
   * Reads on Dispatchers.IO rather than the injected dispatcher; an unset key yields
   * DEFAULT_RATING_CARD_COUNT, so a fresh install reports 3.
   */
  override suspend fun getReportCount(): Success<Int> = withContext(Dispatchers.IO) {
    val lastReportDeferred = preferences.getInt(SHOW_APP_RATING_CARD, DEFAULT_RATING_CARD_COUNT)
    Success(lastReportDeferred)
  }

  override suspend fun incrementViewCount(): Result<Unit, Failure> = withContext(coroutineDispatcherProvider.defaultDispatcher) {
    val currentCountResult = getViewCount()
    // Read-modify-write with 0 as the fallback: an unset key is stored as 1, and a stored 1
    // becomes 2 and takes the branch below.
    val currentCount = currentCountResult.valueOrDefault(0) + 1
    val hasWroteSuccessfully = preferences
      .edit()
      .putInt(THREAD_LIST_VIEW_COUNT, currentCount)
      .commit()
    // The money message becomes visible on the second thread list view
    if(currentCount == 2){
      // Written with apply, so this write is asynchronous and its outcome does not affect the
      // returned result, which reflects only the counter commit. The flag is set only when the
      // count lands exactly on 2, so later views do not undo a setSignedIn(false).
      preferences
      .edit()
      .putInt(SHOW_ONBOARDING_TRANSPARENCY_MONEY, 1)
      .apply()
    }
    if (hasWroteSuccessfully) Success(Unit) else Error(TimeoutFailure)
  }

  private suspend fun getViewCount(): Result<Int, Failure> = withContext(coroutineDispatcherProvider.defaultDispatcher) {
    val lastViewCount = preferences.getInt(THREAD_LIST_VIEW_COUNT, 0)
    Success(lastViewCount)
  }

  /**
   * Decrements the rating-card counter by one and stops at zero: a stored or default 3 is written
   * as 2, while at 0 nothing is written and an Error is returned.
   */
  override suspend fun clearAll(): Result<Unit, Failure> {
    val lastReportCount = getReportCount().valueOrDefault(DEFAULT_RATING_CARD_COUNT)
    if (lastReportCount <= 0) {
      return Error(TimeoutFailure)
    }

    return pruneUpTo(lastReportCount - 1)
  }

  /**
   * True only when the flag holds exactly 1, which setSignedIn(true) or the second view in
   * incrementViewCount writes; an unset key reads as 0, so false.
   */
  override suspend fun isSignedIn(): Result<Boolean, Failure> = withContext(coroutineDispatcherProvider.defaultDispatcher) {
    val showOnboardingMoneySelection = preferences.getInt(SHOW_ONBOARDING_TRANSPARENCY_MONEY, 0)
    Success(showOnboardingMoneySelection == 1)
  }

  override suspend fun setSignedIn(signedIn: Boolean): Result<Unit, Failure> = withContext(coroutineDispatcherProvider.defaultDispatcher) {
    val showOnboardingMoneySelection = if (signedIn) 1 else 0
    val hasWroteSuccessfully = preferences
      .edit()
      .putInt(SHOW_ONBOARDING_TRANSPARENCY_MONEY, showOnboardingMoneySelection)
      .commit()

    if (hasWroteSuccessfully) Success(Unit) else Error(TimeoutFailure)
  }

  /**
   * Unset reads as false, and setHasUsedGroupFiltering only ever writes true, so once set the flag
   * stays set through this store.
   */
  override suspend fun hasUsedGroupFiltering(): Result<Boolean, Failure> = withContext(coroutineDispatcherProvider.defaultDispatcher) {
    val hasUsedFiltering = preferences.getBoolean(HAS_USED_GROUP_FILTERING, false)
    Success(hasUsedFiltering)
  }

  override suspend fun setHasUsedGroupFiltering(): Result<Unit, Failure> = withContext(coroutineDispatcherProvider.defaultDispatcher) {
    val hasWroteSuccessfully = preferences
      .edit()
      .putBoolean(HAS_USED_GROUP_FILTERING, true)
      .commit()

    if (hasWroteSuccessfully) Success(Unit) else Error(TimeoutFailure)
  }

  /**
   * Same one-way pattern: default false, and the setter below can only turn the flag on.
   */
  override suspend fun hasSeenGroupFilteringOnboarding(): Result<Boolean, Failure> = withContext(coroutineDispatcherProvider.defaultDispatcher) {
    val hasSeen = preferences.getBoolean(HAS_SEEN_GROUP_FILTERING_ONBOARDING, false)
    Success(hasSeen)
  }

  override suspend fun setHasSeenGroupFilteringOnboarding(): Result<Unit, Failure> = withContext(coroutineDispatcherProvider.defaultDispatcher) {
    val hasWroteSuccessfully = preferences
      .edit()
      .putBoolean(HAS_SEEN_GROUP_FILTERING_ONBOARDING, true)
      .commit()

    if (hasWroteSuccessfully) Success(Unit) else Error(TimeoutFailure)
  }

  /**
   * Same one-way pattern: default false, and the setter below can only turn the flag on.
   */
  override suspend fun hasSeenKeywordAlertsOnboarding(): Result<Boolean, Failure> = withContext(coroutineDispatcherProvider.defaultDispatcher) {
    val hasSeen = preferences.getBoolean(HAS_SEEN_KEYWORD_ALERTS_ONBOARDING, false)
    Success(hasSeen)
  }

  override suspend fun setHasSeenKeywordAlertsOnboarding(): Result<Unit, Failure> = withContext(coroutineDispatcherProvider.defaultDispatcher) {
    val hasWroteSuccessfully = preferences
      .edit()
      .putBoolean(HAS_SEEN_KEYWORD_ALERTS_ONBOARDING, true)
      .commit()

    if (hasWroteSuccessfully) Success(Unit) else Error(TimeoutFailure)
  }

  companion object {
    const val SHOW_APP_RATING_CARD = "show_app_rating_card"
    /**
     * Fallback for the rating-card counter when its key has never been written; clearAll counts
     * down from it.
     */
    const val DEFAULT_RATING_CARD_COUNT = 3
    const val SHOW_ONBOARDING_TRANSPARENCY_MONEY = "show_onboarding_transparency_money"
    const val THREAD_LIST_VIEW_COUNT = "thread_list_view_count"
    const val HAS_USED_GROUP_FILTERING = "has_used_group_filtering"
    const val HAS_SEEN_GROUP_FILTERING_ONBOARDING = "has_seen_group_filtering_onboarding"
    const val HAS_SEEN_KEYWORD_ALERTS_ONBOARDING = "has_seen_keyword_alerts_onboarding"
  }
}
