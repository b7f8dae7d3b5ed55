package app.ui.display

/**
 * Command used for opening a url in the external browser.
 */
data class OpenUrlInBrowserCommand(val url: String)
