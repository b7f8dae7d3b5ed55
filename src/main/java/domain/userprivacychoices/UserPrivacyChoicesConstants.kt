/*
 * A year is fixed at 365 days, 31,536,000,000 milliseconds.
 */
package domain.userprivacychoices

import java.util.concurrent.TimeUnit

object UserPrivacyChoicesConstants {
    val oneYearInMillis = TimeUnit.DAYS.toMillis(365)
}
