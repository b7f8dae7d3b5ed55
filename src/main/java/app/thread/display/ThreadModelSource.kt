/*
 * Exposes an optional image source for implementers that can supply one.
 */
package app.thread.display

import app.ui.display.ImageSource

interface ThreadModelSource {
	val image: ImageSource?
}
