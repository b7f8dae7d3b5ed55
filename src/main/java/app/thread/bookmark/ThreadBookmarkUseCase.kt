package app.thread.bookmark

import com.app.domain.Failure
import com.app.domain.usecase.UseCase

/**
 * Takes a ThreadBookmark and yields Unit on success, or a Failure.
 */
interface ThreadBookmarkUseCase : UseCase<ThreadBookmark, Unit, Failure>
