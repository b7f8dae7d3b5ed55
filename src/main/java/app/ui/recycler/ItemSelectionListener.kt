/*
 * Callback reporting that the item with the given id became selected or unselected.
 */
package app.ui.recycler

interface ItemSelectionListener {

    fun onItemSelected(id: Long, selected: Boolean)

}
