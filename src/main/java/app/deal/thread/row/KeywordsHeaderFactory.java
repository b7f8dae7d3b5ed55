/*
 * Inflates the keywords header row and wraps it in a HeaderHolder.
 */
package app.deal.thread.row;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tippingcanoe.mydealz.R;

import app.ui.viewholders.HeaderHolder;

public abstract class KeywordsHeaderFactory {

    public HeaderHolder createKeywordsHeader(ViewGroup parent) {
        // The parent supplies layout params, but attachToRoot is false so the list attaches the
        // view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_keywords_header, parent, false);
        return new HeaderHolder(view);
    }
}
