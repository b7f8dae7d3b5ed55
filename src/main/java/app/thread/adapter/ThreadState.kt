package app.thread.adapter

/**
 * Whether a thread card is drawn as a live thread or as an expired one; each state has its own
 * view type and theme.
 */
enum class ThreadState {
    ACTIVE,
    EXPIRED
}
