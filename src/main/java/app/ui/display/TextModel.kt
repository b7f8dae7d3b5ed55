/*
 * Sealed base for text values, such as a string resource reference.
 */
package app.ui.display

sealed class TextModel
