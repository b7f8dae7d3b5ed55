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

}
