/*
 * Models the events a group list sends to its screen: a navigation command to run, a group to
 * explore, or a selectable group picked.
 */
package app.groups.list

import group.list.adapter.GroupDisplayModel
import group.list.adapter.SelectableGroupDisplayModel
import app.navigation.Command

sealed class GroupEvent {
  data class Global(val command: Command) : GroupEvent()
  data class ExploreGroup(val dataHolder: GroupDisplayModel.DataHolder) : GroupEvent()
  data class SelectGroup(val dataHolder: SelectableGroupDisplayModel.DataHolder) : GroupEvent()
}
