/*
 * Defines the closed set of clickable items, each exposing a label, an optional icon, an enabled
 * flag and a click handler through Clickable. RegularItem carries its own click lambda and never
 * has an icon. ListItem may have an icon but reports no click handler. Both variants compare and
 * hash over all their fields, so callers can detect changed items by equality.
 */
package app.ui.display

sealed class ItemModel : Clickable {
    /**
     * Icon resource ID and alignment configuration
     */
    class IconDisplayModel(
        val resId: Int,
        val gravity: Gravity = Gravity.START
    ) {
        /**
         * START is the placement used when no gravity is passed to the constructor.
         */
        enum class Gravity {
            START, END
        }
        override fun equals(other: Any?): Boolean = other is IconDisplayModel && resId == other.resId && gravity == other.gravity
        override fun hashCode(): Int = 31 * resId + gravity.hashCode()
        override fun toString(): String = "IconDisplayModel(resId=$resId, gravity=$gravity)"
    }
    
    /**
     * Common properties for all item models
     */
    abstract val label: TextModel?
    abstract val icon: IconDisplayModel?
    

    
    /**
     * Represents a regular item with a click action.
     */
    class RegularItem(
        override val label: TextModel,
        /** Click action handler. */
        val onClicked: () -> Unit,
        override val isEnabled: Boolean = true
    ) : ItemModel() {
        // Always null here, so the icon term in equals and hashCode never tells two RegularItems
        // apart.
        override val icon: IconDisplayModel? = null

        override fun getOnClick(): (() -> Unit)? = onClicked

        override fun equals(other: Any?): Boolean = other is RegularItem && 
            label == other.label && 
            onClicked == other.onClicked && 
            isEnabled == other.isEnabled &&
            icon == other.icon
            
        // Nested 31-multiplier hash over label, handler, enabled flag (1 or 0) and icon, whose
        // null hash is 0.
        override fun hashCode(): Int = 31 * (31 * (31 * label.hashCode() + onClicked.hashCode()) + (if (isEnabled) 1 else 0)) + icon.hashCode()
        
        override fun toString(): String = "Regular(label=$label, " +
                "onClicked=$onClicked, isEnabled=$isEnabled, icon=$icon)"
    }
    
    /**
     * Represents a list item.
     */
    class ListItem(
        override val label: TextModel,
        override val icon: IconDisplayModel? = null,
        override val isEnabled: Boolean = true
    ) : ItemModel(), ListItemSource {
        /**
         * A ListItem has no click handler of its own, so this always returns null.
         */
        override fun getOnClick(): (() -> Unit)? = null

        override fun equals(other: Any?): Boolean = other is ListItem && 
            label == other.label && 
            icon == other.icon && 
            isEnabled == other.isEnabled
            
        override fun hashCode(): Int = 31 * (31 * label.hashCode() + icon.hashCode()) + (if (isEnabled) 1 else 0)
        
        override fun toString(): String = "List(label=$label, " +
                "icon=$icon, isEnabled=$isEnabled)"
    }
}
