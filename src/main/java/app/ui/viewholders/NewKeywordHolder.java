/*
 * Row for entering a new keyword, holding its text container and the text view.
 */
package app.ui.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.input.MeizuHintHelper;
import com.google.android.material.textfield.TextInputEditText;
import com.tippingcanoe.mydealz.R;

public class NewKeywordHolder extends RecyclerView.ViewHolder {
  public final ViewGroup textContainer;
  public final TextView  text;

  public NewKeywordHolder( final View view ) {
    super( view );
    textContainer = view.findViewById( R.id.row_keywords_new_keyword_text_container );
    text = view.findViewById( R.id.row_keywords_new_keyword_text );

    // The cast requires the new-keyword text view to be a TextInputEditText; any other type throws
    // ClassCastException while the holder is being built.
    MeizuHintHelper.applyMeizuHintFix( (TextInputEditText) text );
  }
}
