/*
 * Use case that applies per-choice consent flags and returns no value.
 */
package app.analytics.dispatch

import app.model.usecase.UseCase
import domain.userprivacychoices.UserPrivacyChoice

interface ConsentUpdater : UseCase<Map<UserPrivacyChoice, Boolean>, Unit, Unit>
