package app.core.model.exploration.source

import app.thread.list.ListBannerModel

/**
 * A list banner standing as one item of an exploration list.
 */
data class BannerExplorationItem(val banner: ListBannerModel)
