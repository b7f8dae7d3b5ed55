/*
 * Reads a group id and name from a result bundle and passes both on.
 */
package app.ui.util

import android.os.Bundle

internal class GroupResultHandler(
    private val callback: (Long, String?) -> Unit
) : (Bundle) -> Unit {

    override fun invoke(bundle: Bundle) {
        // A missing id arrives as -1.
        val groupId: Long = bundle.getLong("result_key:group_id", -1)
        val groupName: String? = bundle.getString("result_key:group_name")
        callback(groupId, groupName)
    }
}
