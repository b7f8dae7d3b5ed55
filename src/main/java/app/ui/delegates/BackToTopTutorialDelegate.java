/*
 * Contributes one back-to-top tutorial card to a mixed list, shown only in lists longer than 25
 * entries. setSource must run before getItemId, since it stores the counter and draws this
 * delegate's starting value from it. Binding hands the card holder to a binder built around the
 * button listener given at construction.
 */
package app.ui.delegates;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

import app.ui.delegates.base.ViewTypeDelegate;
import app.ui.viewholders.MultiPurposeCardHolder;
import app.deal.thread.row.BackToTopActionListener;
import app.deal.thread.row.BackToTopTutorialBinder;
import app.list.adapter.base.CardRowBuilder;
import app.util.counter.SequenceCounter;

public class BackToTopTutorialDelegate extends ViewTypeDelegate<RecyclerView.ViewHolder> {
    public final BackToTopTutorialBinder eventHolder;
    public int itemCount;
    public SequenceCounter source;

    public BackToTopTutorialDelegate(BackToTopActionListener buttonClickListener) {
        this.eventHolder = new BackToTopTutorialBinder(buttonClickListener);
    }

    // The tutorial only appears in lists with more than 25 entries
    @Override
    public int getTutorialSlot(int position, int count) {
        // Returns 1 only for the last position: with 30 entries, position 29 gives 1 and every
        // other position gives 0. With 25 entries, every position gives 0.
        if (count <= 25 || count != position + 1) {
            return 0;
        }
        return 1;
    }

    public void setSource(SequenceCounter source) {
        this.source = source;
        this.itemCount = source.next();
    }

    @Override
    public int getViewType(int count) {
        return R.id.view_type_delegate_back_to_top_tutorial;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public boolean isTutorialAt(int position, int count) {
        // Marks the position just before the last: with 30 entries, only position 28 is true.
        return count > 25 && count == position + 2;
    }

    @Override
    public int getTutorialVisibility(int count) {
        return count > 25 ? 1 : 0;
    }

    @Override
    public int getFooterType(int c) {
        return 0;
    }

    @Override
    public long getItemId(int c) {
        // Passes the value stored by setSource, together with c, to the counter to form the id.
        return this.source.computeIndex(this.itemCount, c);
    }

    @Override
    public boolean isOwnViewType(int type) {
        return type == R.id.view_type_delegate_back_to_top_tutorial;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup container, int viewType) {
        return CardRowBuilder.inflateCard(container, true);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        this.eventHolder.bindCard((MultiPurposeCardHolder) rawHolder);
    }
}
