package app.teldelor.mapper

import app.teldelor.model.LoginConfirmationScreen2
import app.teldelor.model.MssuScreen
import app.teldelor.model.SignUpConfirmationScreen

/** A confirmation ends the flow and cannot be left backwards, so it has no up button. */
class ScreenFlagMapperImpl : ScreenFlagMapper {
    override fun map(screen: MssuScreen) =
        screen !is LoginConfirmationScreen2 && screen !is SignUpConfirmationScreen
}
