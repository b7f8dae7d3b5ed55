package app.teldelor.mapper

import app.teldelor.model.MssuScreen

/** Whether the toolbar's up button shows on a screen. */
interface ScreenFlagMapper {
    fun map(screen: MssuScreen): Boolean
}
