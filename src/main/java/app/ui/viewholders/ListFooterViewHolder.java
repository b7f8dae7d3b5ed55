/*
 * Footer row holder that reuses SaveForLaterHolder's view lookups unchanged.
 */
package app.ui.viewholders;

import android.view.View;

public class ListFooterViewHolder
    extends SaveForLaterHolder
{
    public ListFooterViewHolder(View itemView) {
        super(itemView);
    }
}
