/*
 * Models the profile screen's three states: nothing shown, loading, and a loaded user profile with
 * display-ready photo, date and counts.
 */
package app.user

import app.ui.display.DateDisplayModel
import app.ui.display.ImageUrl

sealed class ViewState {
    object Idle : ViewState()
    object Loading : ViewState()
    data class Loaded(
        val username: String,
        val userId: Long,
        val userPhoto: ImageUrl?,
        val userJoinDate: DateDisplayModel,
        val userDescription: String?,
        val userDealCount: Int,
        val userFollowerCount: Int
    ) : ViewState()
}
