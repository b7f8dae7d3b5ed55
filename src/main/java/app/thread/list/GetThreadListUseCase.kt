package app.thread.list

import app.model.Failure
import com.app.domain.usecase.ProfileDataSource

/**
 * Takes no input, so the list depends on the data source alone.
 */
interface GetThreadListUseCase : ProfileDataSource<Unit, ThreadListData, Failure>
