/*
 * Common base for image inputs, each with an optional transformation.
 */
package app.ui.display

sealed class ImageSource {
    abstract val transformation: ImageTransformation?
}
