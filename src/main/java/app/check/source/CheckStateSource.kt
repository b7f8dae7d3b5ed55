/*
 * Declares reads of stored check settings, each returning a Result that carries either the value
 * or a Failure.
 */
package app.check.source

import app.paging.Result
import app.model.Failure
import app.thread.list.PreferenceValue

interface CheckStateSource {

  fun loadThreadIds(): Result<Set<String>, Failure>

  fun loadCheckState(): Result<PreferenceValue, Failure>
  fun isOnboardingDone(): Result<Boolean, Failure>

  fun isReadOnly(): Result<Boolean, Failure>

  fun isFeatureEnabled(): Result<Boolean, Failure>
}
