package app.teldelor.mapper

import app.teldelor.MssuSubmitLabel
import app.teldelor.model.MssuScreen

/** The bottom button of a screen: its label, its icon and whether it shows. */
interface ScreenDisplayMapper {
    fun map(screen: MssuScreen): MssuSubmitLabel
}
