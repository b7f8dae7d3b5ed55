/*
 * Click listener that forwards each click on its view to the header's onDescriptionClicked.
 * CursorHeaderActivity attaches it to the description text.
 */
package app.header;

import android.view.View;

public final class HeaderTextClickListener implements View.OnClickListener {
    public final CursorHeaderActivity header;

    public HeaderTextClickListener(CursorHeaderActivity header) {
        this.header = header;
    }

    @Override
    public final void onClick(View view) {
        header.onDescriptionClicked();
    }
}
