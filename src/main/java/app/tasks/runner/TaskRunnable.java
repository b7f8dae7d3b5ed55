package app.tasks.runner;

/**
 * Wraps a Loader so it can be posted; run hands the loader its own bundle.
 */
public class TaskRunnable implements Runnable
{
    /**
     * The task to run
     */
    public final Loader task;

    /**
     * Creates a new instance
     * @param task the loader task
     */
    public TaskRunnable(final Loader task)
    {
        this.task = task;
    }

    /**
     * Runs the task
     */
    @Override
    public void run()
    {
        // Proceed to execute the task
        task.load(task.bundle);
    }
}
