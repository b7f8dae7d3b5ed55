/*
 * A MenuItem that keeps its checkable, checked, exclusive, hidden and enabled states as bits in
 * one public flags integer, and its other properties in plain fields. Setters return the item for
 * chaining. The title and icon setters mark dirty fields, and the getters act on them lazily: they
 * strip title spans and re-tint the icon on the first read after a change. Action views and
 * providers are not supported. performItemClick gives the click listener first chance, then falls
 * back to the intent.
 */
package app.menu

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.view.ActionProvider
import android.view.ContextMenu
import android.view.MenuItem
import android.view.SubMenu
import android.view.View

class BottomSheetMenuItem(
    private val context: Context,
    private val groupId: Int,
    private val itemId: Int,
    categoryOrder: Int,
    private val order: Int,
    private var title: CharSequence
) : MenuItem {
    private var icon: Drawable? = null
    private var condensedTitle: CharSequence? = null
    private var intent: Intent? = null
    private var clickListener: MenuItem.OnMenuItemClickListener? = null
    private var iconTintList: ColorStateList? = null

    /**
     * Set by setIcon(Drawable) and setIconTintList, and cleared by getIcon once the tint has been
     * applied.
     */
    private var iconDirty = false
    /**
     * Set only by setTitle(CharSequence); getTitle then strips the spans once.
     */
    private var titleDirty = false
    /**
     * Stays true after the first setIconTintList call, so from then on getIcon applies the stored
     * list even when it is null.
     */
    private var iconTintDirty = false

    /**
     * Char 0 means no shortcut, and BottomSheetMenu never matches a key against 0.
     */
    private var alphabeticShortcut: Char = 0.toChar()
    private var numericShortcut : Char = 0.toChar()

    /**
     * Checkable: 1
     * Checked: 2
     * Exclusive: 4
     * Hidden: 8
     * Enabled: 16
     * */
    var flags = 16

    override fun getGroupId(): Int {
        return groupId
    }

    override fun getItemId(): Int {
        return itemId
    }

    override fun getOrder(): Int {
        return order
    }

    override fun hasSubMenu(): Boolean {
        return false
    }

    override fun isChecked(): Boolean {
        return flags and 2 != 0
    }

    override fun isCheckable(): Boolean {
        return flags and 1 != 0
    }

    override fun isEnabled(): Boolean {
        return flags and 16 != 0
    }

    override fun isVisible(): Boolean {
        // Visibility is the inverse of bit 8, so a cleared bit means shown.
        return flags and 8 == 0
    }

    override fun getTitleCondensed(): CharSequence {
        return condensedTitle ?: getTitle()
    }

    override fun getTitle(): CharSequence {
        if (titleDirty) {
            val spannable = SpannableString.valueOf(title)

            // Removing spans by type Any matches every span, leaving only the plain text in a
            // SpannableString.
            spannable.getSpans(0, spannable.length, Any::class.java).forEach {
                spannable.removeSpan(it)
            }

            title = spannable
            titleDirty = false
        }
        return title
    }

    override fun getIcon(): Drawable? {
        val i = icon
        if (i != null && iconDirty) {
            icon = i.mutate()

            // Without a stored tint list the tint is set to null, which clears any earlier tint.
            i.setTintList(if (iconTintDirty) iconTintList else null)

            iconDirty = false
        }
        return icon
    }

    override fun getNumericShortcut(): Char {
        return numericShortcut
    }

    override fun getAlphabeticShortcut(): Char {
        return alphabeticShortcut
    }

    override fun getIconTintList(): ColorStateList? {
        return iconTintList
    }

    override fun getIntent(): Intent? {
        return intent
    }

    override fun setVisible(visible: Boolean): MenuItem {
        // Example: flags 16 with visible false becomes 16 and not 8 = 16, then or 8 = 24.
        // isVisible then reads 24 and 8 = 8, so it returns false.
        flags = flags and 8.inv() or if (visible) 0 else 8
        return this
    }

    override fun setShortcut(numericChar: Char, alphaChar: Char): MenuItem {
        numericShortcut = numericChar
        alphabeticShortcut = alphaChar
        return this
    }

    override fun setIcon(icon: Drawable?): MenuItem {
        this.icon = icon
        iconDirty = true
        return this
    }

    override fun setIcon(iconRes: Int): MenuItem {
        return if (iconRes != 0) {
            icon = context.resources.getDrawable(iconRes, null)
            this
        } else {
            this
        }
    }

    override fun setNumericShortcut(numericChar: Char): MenuItem {
        numericShortcut = numericChar
        return this
    }

    override fun setAlphabeticShortcut(alphaChar: Char): MenuItem {
        alphabeticShortcut = alphaChar
        return this
    }

    override fun setTitle(titleRes: Int): MenuItem {
        title = context.resources.getString(titleRes)
        return this
    }

    override fun setTitle(title: CharSequence): MenuItem {
        this.title = title
        titleDirty = true
        return this
    }

    override fun setTitleCondensed(title: CharSequence?): MenuItem {
        this.condensedTitle = title
        return this
    }

    override fun setIconTintList(iconTintList: ColorStateList?): MenuItem {
        this.iconTintList = iconTintList
        iconTintDirty = true
        iconDirty = true
        return this
    }

    override fun setIntent(intent: Intent?): MenuItem {
        this.intent = intent
        return this
    }

    override fun setCheckable(checkable: Boolean): MenuItem {
        // This setter and the ones that follow clear their own bit, then set it again only when
        // the argument is true, leaving every other bit unchanged.
        flags = flags and 1.inv() or if (checkable) 1 else 0
        return this
    }

    override fun setChecked(checked: Boolean): MenuItem {
        flags = flags and 2.inv() or if (checked) 2 else 0
        return this
    }

    override fun setEnabled(enabled: Boolean): MenuItem {
        flags = flags and 16.inv() or if (enabled) 16 else 0
        return this
    }

    override fun setActionView(view: View): MenuItem {
        // Action views cannot be set: both overloads throw, and getActionView always returns null.
        throw UnsupportedOperationException()
    }

    override fun getSubMenu(): SubMenu? {
        return null
    }

    override fun getMenuInfo(): ContextMenu.ContextMenuInfo? {
        return null
    }

    override fun setShowAsActionFlags(actionEnum: Int): MenuItem {
        // Show-as-action settings are accepted and ignored.
        return this
    }

    override fun setOnActionExpandListener(listener: MenuItem.OnActionExpandListener): MenuItem {
        return this
    }

    override fun setShowAsAction(actionEnum: Int) {

    }

    override fun setActionView(resId: Int): MenuItem {
        throw UnsupportedOperationException()
    }

    override fun setOnMenuItemClickListener(menuItemClickListener: MenuItem.OnMenuItemClickListener): MenuItem {
        clickListener = menuItemClickListener
        return this
    }

    override fun getActionView(): View? {
        return null
    }

    override fun getActionProvider(): ActionProvider? {
        return null
    }

    override fun setActionProvider(actionProvider: ActionProvider): MenuItem {
        throw UnsupportedOperationException()
    }

    override fun expandActionView(): Boolean {
        return false
    }

    override fun collapseActionView(): Boolean {
        return false
    }

    override fun isActionViewExpanded(): Boolean {
        return false
    }

    /**
     * BottomSheetMenu calls this for identifier and shortcut actions. A listener that returns
     * false falls through to the intent; with neither, the result is false and nothing runs.
     */
    fun performItemClick(): Boolean {
        if (clickListener != null && clickListener!!.onMenuItemClick(this)) {
            return true
        }
        val _intent = intent

        if (_intent != null) {
            context.startActivity(_intent)
            return true
        }
        return false
    }
}
