package app.teldelor.data.model

/** A box the user ticks on a screen, such as accepting the rules, shown with [label]. */
data class ScreenOption(val label: String?)
