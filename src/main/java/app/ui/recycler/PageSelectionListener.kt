/*
 * Internal callback receiving the position of a page when that page is selected.
 */
package app.ui.recycler

internal interface PageSelectionListener {

    fun onPageSelected(position: Int)

}
