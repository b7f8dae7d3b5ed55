/*
 * Shows a fixed list of eight tutorial cards. Every position reports the same view type and gets a
 * holder from CardRowBuilder.inflateCard. onBindViewHolder picks the delegate that fills each
 * holder by its position. The single callbacks object must implement every card's listener plus
 * CardRowBuilder.CardSource, and it is handed to all eight delegates.
 */
package app.deals.thread.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

import app.ui.feed.adapter.base.PositionMappingAdapter;
import app.ui.viewholders.MultiPurposeCardHolder;
import app.deal.thread.row.CustomizeTutorialCard;
import app.deal.thread.row.ImprovedNotificationsTutorialCard;
import app.deal.thread.row.NavigationTutorialCard;
import app.deal.thread.row.NightModeTutorialCard;
import app.deal.thread.row.PriceComparisonTutorialItem;
import app.deal.thread.row.SearchTutorialCard;
import app.deal.thread.row.TemperatureAlertsTutorialCard;
import app.deal.thread.row.ThreadSubmissionTutorialCard;
import app.list.adapter.base.CardRowBuilder;

/**
 * Adapter showing one tutorial card per position.
 */
public class TutorialAdapter extends PositionMappingAdapter {

    /**
     * The field names differ from the card classes they hold; only the switch in onBindViewHolder
     * sets which position each card takes.
     */
    public final CustomizeTutorialCard cardDelegate;
    public final PriceComparisonTutorialItem loadingDelegate;
    public final NightModeTutorialCard headerDelegate;
    public final ThreadSubmissionTutorialCard dismissDelegate;
    public final ImprovedNotificationsTutorialCard footerDelegate;
    public final NavigationTutorialCard promoDelegate;
    public final SearchTutorialCard emptyDelegate;
    public final TemperatureAlertsTutorialCard spacerDelegate;

    /**
     * Declares nothing of its own; it joins the listener of every card with the card source so one
     * object can be passed to all delegates.
     */
    public interface TutorialCallbacks
            extends NightModeTutorialCard.NightModeTutorialListener,
            CustomizeTutorialCard.CustomizeTutorialListener,
            ImprovedNotificationsTutorialCard.ImprovedNotificationsTutorialListener,
            TemperatureAlertsTutorialCard.Listener,
            SearchTutorialCard.Listener,
            PriceComparisonTutorialItem.PriceComparisonTutorialListener,
            NavigationTutorialCard.Listener,
            ThreadSubmissionTutorialCard.ThreadSubmissionTutorialListener,
            CardRowBuilder.CardSource {
    }

    /**
     * The order in which the delegates are built has no effect on display order, which depends
     * only on the position switch.
     */
    public TutorialAdapter(TutorialCallbacks callbacks) {
        super();
        headerDelegate = new NightModeTutorialCard(callbacks);
        cardDelegate = new CustomizeTutorialCard(callbacks);
        footerDelegate = new ImprovedNotificationsTutorialCard(callbacks);
        spacerDelegate = new TemperatureAlertsTutorialCard(callbacks);
        emptyDelegate = new SearchTutorialCard(callbacks);
        loadingDelegate = new PriceComparisonTutorialItem(callbacks);
        promoDelegate = new NavigationTutorialCard(callbacks);
        dismissDelegate = new ThreadSubmissionTutorialCard(callbacks);
    }

    @Override
    public int getItemViewType(int position) {
        // With one type for all positions, any recycled holder can be rebound at any position,
        // because each delegate fills the same card holder.
        return R.id.view_type_tutorial_card;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                                     int viewType) {
        // onBindViewHolder casts every holder made here to MultiPurposeCardHolder.
        return CardRowBuilder.inflateCard(viewGroup, true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MultiPurposeCardHolder multiViewHolder = (MultiPurposeCardHolder) viewHolder;
        // Position 0, the first item, shows the ThreadSubmissionTutorialCard in dismissDelegate,
        // and position 7, the last, shows the NightModeTutorialCard in headerDelegate.
        switch (position) {
            case 7:
                headerDelegate.bindCard(multiViewHolder);
                return;
            case 6:
                cardDelegate.bindCard(multiViewHolder);
                return;
            case 5:
                footerDelegate.bindCard(multiViewHolder);
                return;
            case 4:
                spacerDelegate.bindCard(multiViewHolder);
                return;
            case 3:
                emptyDelegate.bindCard(multiViewHolder);
                return;
            case 2:
                loadingDelegate.bindCard(multiViewHolder);
                return;
            case 1:
                promoDelegate.bindCard(multiViewHolder);
                return;
            case 0:
                dismissDelegate.bindCard(multiViewHolder);
                return;
            case RecyclerView.NO_POSITION:
                throw new NullPointerException();
            default:
                // Positions outside 0 to 7 reach here. getItemCount keeps RecyclerView from
                // requesting them.
                throw new IllegalArgumentException("unhandled position");
        }
    }

    /**
     * Must equal the eight cases in onBindViewHolder. A larger count would reach the default case
     * and throw, and a smaller one would hide the last cards.
     */
    @Override
    public int getItemCount() {
        // one position per tutorial card
        return 8;
    }
}
