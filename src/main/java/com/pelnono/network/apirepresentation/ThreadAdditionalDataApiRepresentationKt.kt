/*
 * Checks that the listing context decoded with a thread list agrees with that list; a null part
 * counts as valid, so only the parts present can make a check fail.
 */
@file:JvmName("ThreadAdditionalDataApiRepresentationKt")

package com.pelnono.network.apirepresentation

import app.model.SortOrder

private val TAG = ThreadAdditionalDataApiRepresentation::class.java.simpleName

/**
 * True when the counts match and every context threadId appears among the thread ids; minus
 * removes all copies, so context ids [1,1] against thread ids [1,3] still pass.
 */
internal fun List<PinnedThreadListingContextApiRepresentation.ContextItemApiRepresentation>.isPinnedThreadListContextItemValid(threads: List<ThreadApiRepresentation>) =
    threads.size == this.size && this.map { it.threadId }
        .minus(
            threads.map {
                it.id
            }).isEmpty()

internal fun List<ThreadListingContextApiRepresentation.ContextItemApiRepresentation>.isThreadListContextItemValid(threads: List<ThreadApiRepresentation>) =
    threads.size == this.size && this.map { it.threadId }
        .minus(
            threads.map { it.id }).isEmpty()

internal fun ThreadAdditionalDataApiRepresentation.isValid(threads: List<ThreadApiRepresentation>) =
    (threadListingContext?.isValid(threads) ?: true) && (pinnedThreads?.isValidPinnedList(this) ?: true) && (listBanners?.isValid() ?: true)

/**
 * sortDirection must equal the value of some SortOrder.
 */
internal fun ThreadListingContextApiRepresentation.isValid(threads: List<ThreadApiRepresentation>) =
    this.sortDirection in SortOrder.values().map { it.value } && contextItems.isThreadListContextItemValid(threads)
