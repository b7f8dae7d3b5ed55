/*
 * Activity row adapter for deal previews. It builds a DealThreadPreviewBinder from the shared
 * text, image and formatting helpers and hands it up to DiscussionFeedbackBinder along with those
 * same helpers, then names the layout each row inflates.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.text.SpannableStringBuilder;

import app.image.binding.TextCallback;
import app.list.adapter.base.BaseActivityAdapter;
import time.DateFormatter;
import app.ui.viewholders.DealPreviewHolder;

import com.tippingcanoe.mydealz.R;

public class DealPreviewAdapter2 extends DiscussionFeedbackBinder<DealThreadPreviewBinder, DealPreviewHolder> {
    public DealPreviewAdapter2(
            Context context,
            BaseActivityAdapter.ActivityAdapterConfig config,
            RequestManager requestManager,
            TextCallback textCallback,
            DateFormatter dateFormatter,
            StringBuilder stringBuilder,
            SpannableStringBuilder builder,
            boolean showRawDiscountOnCard) {
        // The preview binder is built here, so the request manager, text callback and string
        // builder instances are shared between it and the superclass.
        super(context, new DealThreadPreviewBinder(context, requestManager, textCallback,
                        stringBuilder, builder, showRawDiscountOnCard), config, requestManager, textCallback,
                dateFormatter, stringBuilder);
    }
    @Override
    public int getLayoutResId() {
        return R.layout.row_pepper_activity_deal_with_preview;
    }

}
