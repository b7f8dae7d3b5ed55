/*
 * Header variant of the thread description holder that keeps the parent's single description view.
 */
package app.ui.viewholders;

import android.view.View;

public class ThreadDescriptionHeaderViewHolder
    extends ThreadDescriptionViewHolder
{
    public ThreadDescriptionHeaderViewHolder(View itemView) {
        super(itemView);
    }
}
