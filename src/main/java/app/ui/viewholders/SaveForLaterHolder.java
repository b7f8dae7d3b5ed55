/*
 * Thread holder that adds a save-for-later button and its label. Both are made visible at
 * construction, so every subclass, such as the deal card holder, starts with them shown.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tippingcanoe.mydealz.R;

public class SaveForLaterHolder extends ThreadViewHolderBase {

  public final ImageButton saveButton;
  public final TextView    saveText;

  public SaveForLaterHolder( final View view ) {
    super( view );
    saveButton = view.findViewById( R.id.thread_save_for_later_button_with_text );
    saveText = view.findViewById( R.id.thread_save_for_later_text );

    saveButton.setVisibility( View.VISIBLE );
    saveText.setVisibility( View.VISIBLE );
  }
}
