package app.ui.display

/**
 * Represents a color specification.
 */
sealed class ColorModel
