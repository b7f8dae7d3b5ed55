/*
 * Suggestion row that, besides its image and two text lines, owns a placeholder applier with one
 * placeholder registered per view. Each placeholder comes from a fresh builder with the same start
 * and end colours. The image also gets a corner radius, both lines are animated, and the second
 * line is capped at a maximum width.
 */
package app.ui.viewholders;

import android.content.Context;
import android.view.View;

import app.placeholder.PlaceholderApplier;
import app.placeholder.PlaceholderBuilderFactory;
import com.tippingcanoe.mydealz.R;

public class SuggestionHolder extends SuggestionTwoLinesHolder {
  public final PlaceholderApplier placeholderLoader;

  public SuggestionHolder( final View view ) {
    super( view );
    final Context context = view.getContext();
    placeholderLoader = new PlaceholderApplier();

    final PlaceholderBuilderFactory.Builder imageBuilder = PlaceholderBuilderFactory.newBuilder( context );
    imageBuilder.setStartColor( R.color.layout_suggestion_view_placeholder_start );
    imageBuilder.setEndColor( R.color.layout_suggestion_view_placeholder_end );
    imageBuilder.setCornerRadius( R.dimen.thread_detail_suggestions_image_placeholder_corner_radius );
    placeholderLoader.add( image, imageBuilder.build() );

    final PlaceholderBuilderFactory.Builder line1Builder = PlaceholderBuilderFactory.newBuilder( context );
    line1Builder.setStartColor( R.color.layout_suggestion_view_placeholder_start );
    line1Builder.setEndColor( R.color.layout_suggestion_view_placeholder_end );
    line1Builder.animated = true;
    placeholderLoader.add( line1, line1Builder.build() );

    final PlaceholderBuilderFactory.Builder line2Builder = PlaceholderBuilderFactory.newBuilder( context );
    line2Builder.setStartColor( R.color.layout_suggestion_view_placeholder_start );
    line2Builder.setEndColor( R.color.layout_suggestion_view_placeholder_end );
    // maxWidth takes a raw pixel size read from the dimension resource, whereas setCornerRadius
    // above receives the resource id itself.
    line2Builder.maxWidth = line2Builder.context.getResources()
        .getDimensionPixelOffset( R.dimen.thread_detail_suggestions_line_2_placeholder_max_width );
    line2Builder.animated = true;
    placeholderLoader.add( line2, line2Builder.build() );
  }
}
