package app.postthread.ui.follow;

import android.view.View;

import com.pelnono.apps.android.widget.CheckableImageButton;

/**
 * The part of a rich-content editor that its screen's back key reaches: the smiley toggle and
 * the smiley panel it opens. While the mention suggestions show, the editor's controls give way
 * to them.
 */
public abstract class ContentEditorPresenter extends EditorController implements MentionSuggestionsFragment.MentionListener {
    public CheckableImageButton toggleButton;
    public View smileysView;

    /** Shows the smiley panel while the toggle is checked and hides it otherwise. */
    public void updateState() {
        if (smileysView != null) {
            smileysView.setVisibility(toggleButton != null && toggleButton.isChecked() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onSuggestionsShown() {
        if (controlsView != null) {
            controlsView.setVisibility(View.GONE);
        }
    }
}
