package app.postthread.ui.follow;

import android.view.View;

/**
 * The editor a MentionSuggestionsFragment reports to. Its controls give way to the suggestion list
 * while that shows and come back when it hides.
 */
public abstract class EditorController {
    public View controlsView;

    public abstract void onSuggestionsShown();
}
