/*
 * Reads favorite ids, a token and three boolean settings, each as a Result with Unit error.
 */
package app.lorlaza.remote

import app.paging.Result

interface LorlazaPrefs{
   fun getFavoriteIds(): Result<Set<String>, Unit>

   fun getToken(): Result<String, Unit>

    fun isNotificationsEnabled(): Result<Boolean, Unit>

    fun isSoundEnabled(): Result<Boolean, Unit>

    fun isPromoEnabled(): Result<Boolean, Unit>
}
