package app.image.mapper

import com.tippingcanoe.mydealz.R
import app.search.ImagePlaceholderType
import app.search.ImageTemplate
import app.search.SearchSectionItem
import app.ui.display.ImageSource
import app.ui.display.ImageTransformation
import app.ui.display.ImageUrl

class DefaultPlaceholderMapper : PlaceholderMapper {

    override fun map(input: SearchSectionItem): ImageSource {
        // StaticCircle never gets a placeholder for avatar, merchant or group types. HistoryIcon
        // ignores the template and always uses the history drawable.
        val placeholderId = when (input.imagePlaceholderType) {
            ImagePlaceholderType.ProfileAvatar -> when (input.template) {
                ImageTemplate.Circle -> R.drawable.placeholder_user_circle
                ImageTemplate.Squircle -> R.drawable.placeholder_user_squircle_40dp
                ImageTemplate.StaticCircle -> null
            }
            ImagePlaceholderType.MerchantLogo -> when (input.template) {
                ImageTemplate.Circle -> R.drawable.placeholder_merchant_circle_40dp
                ImageTemplate.Squircle -> R.drawable.placeholder_merchant_squircle_40dp
                ImageTemplate.StaticCircle -> null
            }
            ImagePlaceholderType.GroupImage -> when (input.template) {
                ImageTemplate.Circle -> R.drawable.placeholder_group_circle_40dp
                ImageTemplate.Squircle -> R.drawable.placeholder_group_squircle_40dp
                ImageTemplate.StaticCircle -> null
            }
            ImagePlaceholderType.HistoryIcon -> R.drawable.placeholder_history_40dp
        }

        // Circle images are shown grayscale, not cropped. Squircle crops using the 6dp corner
        // radius resource. StaticCircle applies no transformation.
        val transformation = when (input.template) {
            ImageTemplate.Circle -> ImageTransformation.Grayscale
            ImageTemplate.Squircle -> ImageTransformation.CropSquircle(R.dimen.image_corner_radius_6dp)
            ImageTemplate.StaticCircle -> null
        }

        // The image URL passes through unchanged, and placeholder may be null.
        return ImageUrl(input.imageUrl, transformation, placeholder = placeholderId)
    }
}
