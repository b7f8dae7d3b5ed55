/*
 * Adding contract: takes a ThreadBookmark and returns a Unit or Failure result.
 */
package app.thread.bookmark

import app.model.Failure
import app.model.usecase.UseCase

interface ThreadBookmarkUseCase : UseCase<ThreadBookmark, Unit, Failure>
