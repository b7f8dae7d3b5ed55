package app.teldelor

import app.domain.mssu.FormState
import com.pelnono.presentation.mssu.model.ScreenData

/**
 * A plain class, not a data class, so equality compares references, not fields.
 */
class MssuScreenData(
    val screenId: Int,
    val data: ScreenData,
    val params: FormState
)
