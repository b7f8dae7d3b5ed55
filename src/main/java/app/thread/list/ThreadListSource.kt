/*
 * Maps GetThreadListParams to lists of banner entries, with Failure as the error type.
 */
package app.thread.list

import app.model.Failure
import app.model.usecase.FlowUseCase

interface ThreadListSource : FlowUseCase<GetThreadListParams, List<ListBannerModel.ListBannerEntry>, Failure>
