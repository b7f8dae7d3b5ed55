package app.teldelor.mapper

import app.teldelor.model.MssuScreen
import com.pelnono.presentation.mssu.model.ScreenData

/** Maps a screen as the repository loads it to the texts its fragment shows. */
interface DomainScreenDataMapper {
    fun map(screen: MssuScreen): ScreenData
}
