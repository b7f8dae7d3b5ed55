package com.pelnono.network.apirepresentation

/**
 * The answer to a vote: the thread as it stands after the vote, with its new temperature.
 */
data class ThreadVoteApiRepresentation(
    val thread: ThreadApiRepresentation,
    val temperature: Double?
)
