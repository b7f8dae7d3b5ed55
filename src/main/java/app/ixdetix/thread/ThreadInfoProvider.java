package app.ixdetix.thread;

/**
 * A screen that shows one thread and can name it to analytics: its id and its type id (-1 while
 * unknown).
 */
public interface ThreadInfoProvider {

    long getThreadId();

    long getThreadTypeId();
}
