package app.exploration

import app.model.Failure
import app.model.usecase.FlowUseCase

/**
 * The items of a thread list for a request: its threads with the banners, pinned threads,
 * sponsored slots, ads and app rating card merged in at their positions.
 */
interface GetExplorationListUseCase : FlowUseCase<ExplorationRequest, List<ListItemSource>, Failure>
