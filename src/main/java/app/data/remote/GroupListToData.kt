/*
 * Adapts a list of group API representations to CriteriaThreadSource items through toData, and
 * ignores the additional data argument, which is always null.
 */
package app.data.remote

import app.check.result.CriteriaThreadSource
import com.pelnono.network.apirepresentation.GroupApiRepresentation
import com.pelnono.network.apirepresentation.toData

object GroupListToData : (List<GroupApiRepresentation>, Nothing?) -> List<CriteriaThreadSource> {
    override fun invoke(groups: List<GroupApiRepresentation>, additionalData: Nothing?): List<CriteriaThreadSource> = groups.toData()
}
