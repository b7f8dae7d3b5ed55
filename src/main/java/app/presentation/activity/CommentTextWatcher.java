package app.presentation.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the comment box of a thread page: each change enables or disables its send button.
 */
public class CommentTextWatcher implements TextWatcher {
    public final BaseThreadActivity activity;

    public CommentTextWatcher(BaseThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateCommentControls();
    }
}
