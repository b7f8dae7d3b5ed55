/*
 * Bundles text, an image and an optional dismiss callback into one value with field-wise equality,
 * hashing and a readable string form.
 */
package app.ui.display

class BalloonDisplayModel(val text: TextModel, val image: ImageResource, val onDismiss: (() -> Unit)?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is BalloonDisplayModel &&
                text == other.text &&
                image == other.image &&
                onDismiss == other.onDismiss
    }

    override fun hashCode(): Int {
        // When onDismiss is null, Kotlin's nullable hashCode extension returns 0, so no null check
        // is needed.
        return (31 * text.hashCode() + image.hashCode()) * 31 + onDismiss.hashCode()
    }

    override fun toString(): String {
        return "BalloonDisplayModel(" +
                "text=$text, " +
                "image=$image, " +
                "onDismiss=$onDismiss)"
    }
}
