package startup.task.base;

import android.content.Context;

import java.util.ArrayList;

/**
 * B is the subclass's own type. The task list starts empty.
 */
public class TaskQueue<B extends TaskQueue<B>> {

    public final ArrayList<Task> tasks;
    public final Context context;

    public TaskQueue(Context context) {
        this.context = context;
        tasks = new ArrayList<>();
    }

    /**
     * Appends task to the queue and returns the queue itself, so additions can be chained.
     */
    @SuppressWarnings("unchecked")
    public B addTask(Task task) {
        tasks.add(task);
        return (B) this;
    }

}
