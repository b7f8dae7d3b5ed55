package app.ui.display

/**
 * Represents a color specification.
 */
internal sealed class ColorModel
