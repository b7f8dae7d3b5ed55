/*
 * Implements the platform Menu interface over a plain list of BottomSheetMenuItem objects, so a
 * MenuInflater can fill it and a sheet can read the items back. Every add overload funnels into
 * the four-argument CharSequence version, which creates the item and appends it. Lookups, group
 * setters and removals all scan that same list. The qwertyMode field decides which shortcut
 * character a key is compared with. Sub-menus are not built: every addSubMenu overload returns
 * null, and close does nothing.
 */
package app.menu

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.SubMenu

class BottomSheetMenu(
    private val context: Context,
) : Menu {

    /**
     * Kept in insertion order. The order argument is stored on each item but never used to sort
     * this list, and duplicate ids are allowed.
     */
    private val items = ArrayList<BottomSheetMenuItem>()
    /**
     * Starts false, so numeric shortcuts are matched until setQwertyMode(true) is called.
     */
    private var qwertyMode = false

    override fun add(title: CharSequence): MenuItem {
        return add(Menu.NONE, Menu.NONE, Menu.NONE, title)
    }

    override fun add(titleRes: Int): MenuItem {
        return add(Menu.NONE, Menu.NONE, Menu.NONE, titleRes)
    }

    override fun add(groupId: Int, itemId: Int, order: Int, title: CharSequence): MenuItem {
        // The category order is always Menu.NONE here; only groupId, itemId and order come from
        // the caller.
        val item = BottomSheetMenuItem(context, groupId, itemId, Menu.NONE, order, title)
        items.add(item)
        return item
    }

    override fun add(
        groupId: Int,
        itemId: Int,
        order: Int,
        titleRes: Int,
    ): MenuItem {
        return add(groupId, itemId, order, context.getString(titleRes))
    }

    override fun addIntentOptions(
        groupId: Int,
        itemId: Int,
        order: Int,
        caller: ComponentName,
        specifics: Array<out Intent>,
        intent: Intent,
        flags: Int,
        outSpecificItems: Array<MenuItem>?,
    ): Int {
        val pm: PackageManager = context.packageManager

        val resolveInfos =
            pm.queryIntentActivityOptions(caller, specifics, intent, 0)

        // Without FLAG_APPEND_TO_GROUP, every existing item in groupId is dropped first, so
        // repeated calls replace the group's entries instead of adding to them.
        if (flags and Menu.FLAG_APPEND_TO_GROUP == 0) {
            items.removeAll { it.groupId == groupId }
        }

        for (info in resolveInfos) {
            // A resolved activity with specificIndex below zero matched the general intent;
            // otherwise it came from specifics at that index. The chosen intent is copied, so
            // setting the component leaves the caller's object untouched.
            val itemIntent =
                Intent(
                    if (info.specificIndex < 0) {
                        intent
                    } else {
                        specifics[info.specificIndex]
                    }
                )

            // Pinning the component makes a later performItemClick start exactly this activity.
            itemIntent.component = ComponentName(
                info.activityInfo.applicationInfo.packageName,
                info.activityInfo.name
            )

            val menuItem =
                add(groupId, itemId, order, info.loadLabel(pm)) as BottomSheetMenuItem

            menuItem.icon = info.loadIcon(pm)
            menuItem.intent = itemIntent

            // Only entries matched from specifics are written back, at the same index as their
            // source intent.
            if (outSpecificItems != null && info.specificIndex >= 0) {
                outSpecificItems[info.specificIndex] = menuItem
            }
        }

        return resolveInfos.size
    }

    override fun addSubMenu(titleRes: Int): SubMenu? {
        return null
    }

    override fun addSubMenu(title: CharSequence): SubMenu? {
        return null
    }

    override fun addSubMenu(
        groupId: Int,
        itemId: Int,
        order: Int,
        titleRes: Int,
    ): SubMenu? {
        return null
    }

    override fun addSubMenu(
        groupId: Int,
        itemId: Int,
        order: Int,
        title: CharSequence,
    ): SubMenu? {
        return null
    }

    override fun clear() {
        items.clear()
    }

    override fun close() { }

    override fun findItem(id: Int): MenuItem? {
        // Returns the first item with this id, so later duplicates are not reachable through it.
        return items.find { it.itemId == id }
    }

    override fun getItem(index: Int): MenuItem? {
        return if (index > -1) {
            items[index]
        } else {
            null
        }
    }

    override fun hasVisibleItems(): Boolean {
        return items.any { it.isVisible }
    }

    override fun isShortcutKey(keyCode: Int, event: KeyEvent): Boolean {
        return findItemByShortcut(keyCode) != null
    }

    override fun performIdentifierAction(id: Int, flags: Int): Boolean {
        // Returns false when no item has the id, or when the item has neither a consuming click
        // listener nor an intent. The flags argument is ignored.
        return items.firstOrNull { it.itemId == id }?.performItemClick() ?: false
    }

    override fun performShortcut(keyCode: Int, event: KeyEvent, flags: Int): Boolean {
        return findItemByShortcut(keyCode)?.performItemClick() ?: false
    }

    override fun removeGroup(groupId: Int) {
        items.removeAll { it.groupId == groupId }
    }

    override fun removeItem(id: Int) {
        items.removeAll { it.itemId == id }
    }

    override fun setGroupCheckable(
        groupId: Int,
        checkable: Boolean,
        exclusive: Boolean,
    ) {
        // Both checkable and the exclusive bit are rewritten for each item in the group. For
        // example, flags 16 with exclusive true becomes 16 and not 4 = 16, or 4 = 20.
        for (item in items) {
            if (item.groupId == groupId) {
                item.isCheckable = checkable
                // Bit 4 marks the item as exclusively checkable
                item.flags = item.flags and 4.inv() or if (exclusive) 4 else 0
            }
        }
    }

    override fun setGroupEnabled(groupId: Int, enabled: Boolean) {
        for (item in items) {
            if (item.groupId == groupId) {
                item.isEnabled = enabled
            }
        }
    }

    override fun setGroupVisible(groupId: Int, visible: Boolean) {
        for (item in items) {
            if (item.groupId == groupId) {
                item.isVisible = visible
            }
        }
    }

    override fun setQwertyMode(isQwerty: Boolean) {
        qwertyMode = isQwerty
    }

    override fun size(): Int {
        return items.size
    }

    // Compares the key's character with the alphabetic shortcut in qwerty mode, otherwise with the numeric one
    private fun findItemByShortcut(keyCode: Int): BottomSheetMenuItem? {
        val keyChar = KeyEvent(KeyEvent.ACTION_DOWN, keyCode).unicodeChar.toChar()
        // Keys with no printable character give 0. Returning early also stops them from matching
        // items whose shortcuts were never set, since those default to 0.
        if (keyChar == '\u0000') return null
        return items.find { item ->
            val shortcut = if (qwertyMode) item.alphabeticShortcut else item.numericShortcut
            shortcut.equals(keyChar, ignoreCase = true)
        }
    }
}
