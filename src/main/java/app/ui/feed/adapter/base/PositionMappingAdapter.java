package app.ui.feed.adapter.base;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base adapter with hooks for mapping positions and counts onto the underlying data.
 */
public abstract class PositionMappingAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * @param adjustedPosition Position relative to the base data.
     * @return View position.
     */
    public int getAdjustedPosition(int adjustedPosition) {
        // Identity by default; subclasses shift positions around inserted rows.
        return adjustedPosition;
    }

    /**
     * @param baseItemCount Number of items excluding the insert slots.
     * @return Total item count.
     */
    public int getAdjustedItemCount(int baseItemCount) {
        // Identity by default; subclasses add inserted rows to the count.
        return baseItemCount;
    }
}
