/*
 * Shows a profile header layout whose image and text views are each covered by a placeholder.
 * Every placeholder uses the same stable color and variant color. The profile image and the two
 * badge images are given corner radii, and the text views and one image are stretched vertically
 * instead. All placeholders are registered in onViewCreated and started together after the last
 * one is added. onDestroyView clears them before the fragment's own view teardown runs.
 */
package app.main.navigation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.placeholder.PlaceholderApplier
import app.placeholder.PlaceholderBuilderFactory
import com.tippingcanoe.mydealz.R

class ProfileHeaderPlaceholderFragment : Fragment(R.layout.fragment_profile_header_placeholder) {

  /**
   * The applier lives as long as the fragment, which can outlast several views, so it must be
   * cleared whenever a view is destroyed.
   */
  private val placeholder = PlaceholderApplier()

  override fun onDestroyView() {
    // Cleared before super.onDestroyView, while the registered views are still attached.
    placeholder.clear()
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    placeholder.apply {
      add(view.findViewById(R.id.profile_image), PlaceholderBuilderFactory.newBuilder(view.context).apply {
        setColor(R.color.placeholder_stable)
        setVariantColor(R.color.placeholder_variant_stable)
        setCornerRadius(R.dimen.fragment_user_profile_header_image_size)
      }.build())
      add(view.findViewById(R.id.profile_text_name), PlaceholderBuilderFactory.newBuilder(view.context).apply {
        setColor(R.color.placeholder_stable)
        setVariantColor(R.color.placeholder_variant_stable)
        // Text placeholders stretch vertically rather than taking a corner radius.
        isStretchedVertically = true
      }.build())
      add(view.findViewById(R.id.profile_text_join_date), PlaceholderBuilderFactory.newBuilder(view.context).apply {
        setColor(R.color.placeholder_stable)
        setVariantColor(R.color.placeholder_variant_stable)
        isStretchedVertically = true
      }.build())
      add(view.findViewById(R.id.profile_text_description), PlaceholderBuilderFactory.newBuilder(view.context).apply {
        setColor(R.color.placeholder_stable)
        setVariantColor(R.color.placeholder_variant_stable)
        isStretchedVertically = true
      }.build())
      add(view.findViewById(R.id.profile_image_deals), PlaceholderBuilderFactory.newBuilder(view.context).apply {
        setColor(R.color.placeholder_stable)
        setVariantColor(R.color.placeholder_variant_stable)
        isStretchedVertically = true
      }.build())
      add(view.findViewById(R.id.profile_text_deals_stats), PlaceholderBuilderFactory.newBuilder(view.context).apply {
        setColor(R.color.placeholder_stable)
        setVariantColor(R.color.placeholder_variant_stable)
        isStretchedVertically = true
      }.build())
      add(view.findViewById(R.id.profile_text_followers_stats), PlaceholderBuilderFactory.newBuilder(view.context).apply {
        setColor(R.color.placeholder_stable)
        setVariantColor(R.color.placeholder_variant_stable)
        isStretchedVertically = true
      }.build())
      add(view.findViewById(R.id.profile_image_deals), PlaceholderBuilderFactory.newBuilder(view.context).apply {
        setColor(R.color.placeholder_stable)
        setVariantColor(R.color.placeholder_variant_stable)
        setCornerRadius(R.dimen.layout_activity_user_badge_placeholder_corner_radius)
      }.build())
      add(view.findViewById(R.id.profile_image_followers), PlaceholderBuilderFactory.newBuilder(view.context).apply {
        setColor(R.color.placeholder_stable)
        setVariantColor(R.color.placeholder_variant_stable)
        setCornerRadius(R.dimen.layout_activity_user_badge_placeholder_corner_radius)
      }.build())

      // Called only after every view is registered, so all placeholders start at the same time.
      start()
    }
  }

}
