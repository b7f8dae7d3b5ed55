/*
 * Success mapper for sign-up-or-login responses that turns the payload into a ScreenState with the
 * owning store's MssuMapper and ignores the extra argument.
 */
package app.data.remote

import app.teldelor.data.model.ScreenState
import com.pelnono.network.apirepresentation.MssuApiRepresentation
import com.pelnono.network.apirepresentation.toData

class MssuDataMapper(private val owner: MssuRemoteDataStoreImpl) : (MssuApiRepresentation, Nothing?) -> ScreenState {
    override operator fun invoke(mssuApiRepresentation: MssuApiRepresentation, additionalData: Nothing?): ScreenState {
        return mssuApiRepresentation.toData(owner.mssuApiRepresentationMapper)
    }
}
