package app.teldelor.mapper

import app.teldelor.MssuScreenData
import app.teldelor.model.MssuStep

/** Maps a step of the flow to what the activity shows: the screen's texts, its position and the entries. */
interface DomainScreenWrapperMapper {
    fun map(step: MssuStep): MssuScreenData
}
