/*
 * Sealed clickable marker implemented by list item types.
 */
package app.ui.display

sealed interface ListItemSource : Clickable
