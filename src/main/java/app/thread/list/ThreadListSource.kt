package app.thread.list

import com.app.domain.Failure
import com.app.domain.usecase.FlowUseCase

/**
 * Emits banner entry lists for the given params, or fails with Failure.
 */
interface ThreadListSource : FlowUseCase<GetThreadListParams, List<ThreadListItem.ListBannerEntry>, Failure>
