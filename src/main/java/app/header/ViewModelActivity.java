/*
 * A tap on the toolbar scrolls the subclass's list fragment back to its first item with
 * scrollToFirst(true). fragment is read at tap time, so it must be assigned before the first tap.
 */
package app.header;

import android.os.Bundle;
import android.view.View;

import app.content.editor.InfiniteScrollFragment;

public abstract class ViewModelActivity<F extends InfiniteScrollFragment>
        extends ToolbarActivity {

    public F fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null fragment at tap time would throw NullPointerException here.
                fragment.scrollToFirst(true);
            }
        });

    }
}
