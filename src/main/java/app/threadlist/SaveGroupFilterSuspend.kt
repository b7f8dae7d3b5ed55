/*
 * Invoking it builds a DiscussionListFilter from the held group id and name and passes it to the
 * view model's filter saver.
 */
package app.threadlist

import app.thread.list.DiscussionListFilter

class SaveGroupFilterSuspend(
    private val viewModel: DiscussionListViewModel,
    private val groupId: Long,
    private val groupName: String,
) {

    suspend operator fun invoke() {
        viewModel.saveDiscussionListCurrentGroupFilter.execute(
            DiscussionListFilter(
                groupId = groupId,
                groupName = groupName,
            )
        )
    }
}
