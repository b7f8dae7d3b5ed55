/*
 * Builds a list message display model from a thread title source and makes its URL ranges
 * clickable in a spannable copy of the text. The source id feeds both the list id, made unique for
 * this class by the id provider, and the analytics id.
 */
package app.deal.mapper

import android.text.Spannable
import android.text.SpannableString
import app.lorlaza.list.model.MessageDisplayModel
import app.presentation.adapter.IdProvider
import com.pelnono.presentation.lorlaza.InterceptedClickUrlSpan
import app.domain.dealbot.model.ThreadTitleSource
import app.feed.model.UrlSpanInfo

internal class ThreadTitleMapperImpl(
    private val uniqueIdProvider: IdProvider
) : ThreadTitleMapper {

    override fun convert(input: ThreadTitleSource): MessageDisplayModel {
        val spans = input.content
        val spannable = SpannableString.valueOf(spans.text)

        // Only URL span info is handled; any other span info type throws.
        spans.spanInfo.forEach { spanInfo ->
            when (spanInfo) {
                is UrlSpanInfo -> {
                    val clickableSpan = InterceptedClickUrlSpan(spanInfo.url)
                    // INCLUSIVE_EXCLUSIVE covers start up to but not including end, so start 3 and
                    // end 8 links characters 3 to 7.
                    spannable.setSpan(
                        clickableSpan,
                        spanInfo.start,
                        spanInfo.end,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }

        return MessageDisplayModel(
            id = uniqueIdProvider.getIdForClass(
                input.id,
                ThreadTitleMapperImpl::class.java
            ),
            analyticsId = input.id,
            dateInMillis = input.date,
            text = spannable
        )
    }
}
