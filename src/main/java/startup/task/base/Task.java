package startup.task.base;

/**
 * Unit of work that returns a result code.
 */
public abstract class Task {

    /**
     * Returns a result code. ChainedTask treats 1 and 2 as success and stops on anything else.
     */
    public abstract int run();

}
