/*
 * Maps a search section item to an image source made of the item's image URL, a placeholder
 * drawable chosen by placeholder type and template, and a transformation chosen by the template
 * alone.
 */
package app.image.mapper

import com.tippingcanoe.mydealz.R
import app.search.ImagePlaceholderType
import app.search.SearchSectionTemplate
import app.search.SearchSectionItem
import app.ui.display.ImageSource
import app.ui.display.ImageTransformation
import app.ui.display.ImageUrl

class DefaultPlaceholderMapper : PlaceholderMapper {

    override fun map(input: SearchSectionItem): ImageSource {
        // User, merchant and thread group items get a circle or squircle placeholder that matches
        // the template, and the plain TITLE template gets no placeholder.
        val placeholderId = when (input.imagePlaceholderType) {
            ImagePlaceholderType.USER -> when (input.template) {
                SearchSectionTemplate.TITLE_AND_CIRCLE_IMAGE -> R.drawable.placeholder_user_circle
                SearchSectionTemplate.TITLE_AND_SQUIRCLE_IMAGE -> R.drawable.placeholder_user_squircle_40dp
                SearchSectionTemplate.TITLE -> null
            }
            ImagePlaceholderType.MERCHANT -> when (input.template) {
                SearchSectionTemplate.TITLE_AND_CIRCLE_IMAGE -> R.drawable.placeholder_merchant_circle_40dp
                SearchSectionTemplate.TITLE_AND_SQUIRCLE_IMAGE -> R.drawable.placeholder_merchant_squircle_40dp
                SearchSectionTemplate.TITLE -> null
            }
            ImagePlaceholderType.THREAD_GROUP -> when (input.template) {
                SearchSectionTemplate.TITLE_AND_CIRCLE_IMAGE -> R.drawable.placeholder_group_circle_40dp
                SearchSectionTemplate.TITLE_AND_SQUIRCLE_IMAGE -> R.drawable.placeholder_group_squircle_40dp
                SearchSectionTemplate.TITLE -> null
            }
            // History ignores the template, so even a TITLE item gets this placeholder.
            ImagePlaceholderType.HISTORY -> R.drawable.placeholder_history_40dp
        }

        // Circle images are turned gray, squircle images are cropped using the
        // image_corner_radius_6dp dimension, and TITLE items are left untransformed.
        val transformation = when (input.template) {
            SearchSectionTemplate.TITLE_AND_CIRCLE_IMAGE -> ImageTransformation.Grayscale
            SearchSectionTemplate.TITLE_AND_SQUIRCLE_IMAGE -> ImageTransformation.CropSquircle(R.dimen.image_corner_radius_6dp)
            SearchSectionTemplate.TITLE -> null
        }

        // For example, a merchant item with the squircle template yields its URL, the squircle
        // crop and the merchant squircle placeholder.
        return ImageUrl(input.imageUrl, transformation, placeholder = placeholderId)
    }
}
