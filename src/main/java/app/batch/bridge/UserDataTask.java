/*
 * Captures a tag list and an editor so that, whenever a thread runs this task, both are passed to
 * BatchUserDataEditor.m.
 */
package app.batch.bridge;

import com.batch.android.BatchUserDataEditor;
import com.batch.android.h0.z_2;

import java.util.List;

public final class UserDataTask implements Runnable {
    public final z_2 editor;
    public final List tags;

    public UserDataTask(List tags, z_2 editor) {
        this.tags = tags;
        this.editor = editor;
    }

    @Override
    public final void run() {
        // The tags go first and the editor second, the same order the constructor takes them.
        BatchUserDataEditor.m(this.tags, this.editor);
    }
}
