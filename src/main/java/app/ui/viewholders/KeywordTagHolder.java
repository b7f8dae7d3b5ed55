/*
 * Tag holder that adds a progress bar view and a second string label; the label stays null until
 * binding code sets it.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.ProgressBar;

import com.tippingcanoe.mydealz.R;

public class KeywordTagHolder extends TagHolderBase {
  public final ProgressBar progressBar;
  public       String      label2;

  public KeywordTagHolder( final View view ) {
    super( view );
    progressBar = view.findViewById( R.id.keyword_tag_progress_bar );
  }
}
