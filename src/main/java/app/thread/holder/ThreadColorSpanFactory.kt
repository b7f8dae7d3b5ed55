/*
 * Produces a foreground color span from a time-validity status. Each invoke resolves the status
 * color against the given context and returns a new span, so no span instance is shared between
 * texts.
 */
package app.thread.holder

import android.content.Context
import android.text.style.ForegroundColorSpan
import app.resolveColor
import app.image.binding.InstanceInfoFormatter
import app.image.binding.InstanceViewBinder
import app.thread.display.ThreadTimeValidityStatusDisplayModel

class ThreadColorSpanFactory(
        context: Context,
        private val colorAttributes: ThreadTimeValidityStatusDisplayModel.ThreadTimeValidityStatus,
        threadContent: app.thread.holder.ThreadContentHolder?,
        private val colorResolver: InstanceInfoFormatter?,
        private val textStyle: InstanceViewBinder?
) : (Context) -> Any {

    override fun invoke(context: Context): Any {
        return ForegroundColorSpan(colorAttributes.color.resolveColor(context))
    }

}
