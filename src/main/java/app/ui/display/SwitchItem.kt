/*
 * Defines the closed set of switch items; its only variant carries just an enabled flag and no
 * click handler.
 */
package app.ui.display

sealed class SwitchItem : Clickable {
    /**
     * Represents a toggle item with an enabled/disabled state.
     */
    class EnabledSwitch(
        override val isEnabled: Boolean = true
    ) : SwitchItem(), ListItemSource {
        override fun getOnClick(): (() -> Unit)? = null

        override fun equals(other: Any?): Boolean = other is EnabledSwitch && isEnabled == other.isEnabled
        
        /**
         * Hash is 1 when enabled and 0 otherwise, consistent with equality on that single flag.
         */
        override fun hashCode(): Int = if (isEnabled) 1 else 0
        
        override fun toString(): String = "List(isEnabled=$isEnabled)"
    }
}
