/*
 * Ties a numeric screen id to its screen data and form state.
 */
package app.teldelor

import app.teldelor.model.FormState
import com.pelnono.presentation.mssu.model.ScreenData

class MssuScreenData(
    val screenId: Int,
    val data: ScreenData,
    val params: FormState
)
