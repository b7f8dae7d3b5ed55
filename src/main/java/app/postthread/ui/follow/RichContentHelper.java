package app.postthread.ui.follow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.fragment.app.Fragment;

import com.pelnono.apps.android.widget.CheckableImageButton;
import com.pelnono.apps.android.widget.RichContentEditText;
import com.pelnono.apps.android.widget.SmileysContainerView;

import app.api.context.SmileyProvider;

/**
 * The message composer of a fragment: its text field, the smiley toggle and the smiley panel that
 * the toggle opens in place of the keyboard. Picked smileys are typed as their names and shown as
 * their images in the text.
 */
public class RichContentHelper<F extends Fragment> implements InputConnectionCompat.OnCommitContentListener,
        View.OnLayoutChangeListener, SmileysContainerView.SmileySelectedListener {

    public static final String SMILEY_SIZE = "__smiley_18dp";

    public final F fragment;
    public final int editTextId;
    public final int anchorViewId;
    public final int smileysContainerId;
    public SmileyProvider smileyManager;
    public SmileysContainerView smileysContainer;
    public ViewGroup smileysParent;
    public RichContentEditText editText;
    public View anchorView;
    public CheckableImageButton smileyButton;
    public EditorTextWatcher textWatcher;
    /** When set, unchecking the toggle leaves the panel as it is. */
    public boolean suppressCallback;
    /** In portrait the panel takes the keyboard's place; otherwise it opens beside the keyboard. */
    public boolean delegatePortrait;

    public RichContentHelper(F fragment, int editTextId, int anchorViewId, int smileysContainerId) {
        this.fragment = fragment;
        this.editTextId = editTextId;
        this.anchorViewId = anchorViewId;
        this.smileysContainerId = smileysContainerId;
    }

    /** The smiley toggle works once there are smileys and a panel to show them; the smileys in the text are drawn again. */
    public void refresh() {
        if (smileyButton != null) {
            smileyButton.setEnabled(smileyManager != null && smileysContainer != null);
        }
        if (editText != null && textWatcher != null && editText.getText() != null) {
            textWatcher.afterTextChanged(editText.getText());
        }
        updatePanel();
    }

    /** After a restore the panel follows the toggle's restored state. */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            updatePanel();
        }
    }

    /** Shows the panel while the toggle is checked, hiding the keyboard when the panel takes its place. */
    public void updatePanel() {
        if (smileysContainer == null || smileyButton == null) {
            return;
        }
        boolean checked = smileyButton.isChecked();
        smileysContainer.setVisibility(checked ? View.VISIBLE : View.GONE);
        if (checked && editText != null && (delegatePortrait || isPortrait())) {
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    public void onToggleUnchecked() {
        updatePanel();
    }

    public boolean isPortrait() {
        return fragment.getResources().getConfiguration().orientation != android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** A picked smiley is typed at the caret as its name, set apart by spaces. */
    @Override
    public void onSmileySelected(String smiley) {
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(start, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
        String typed = " " + smiley + " ";
        text.replace(start, end, typed);
        editText.setSelection(start + typed.length());
    }

    /** Messages hold text only, so content that the keyboard commits is left to the keyboard. */
    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        return false;
    }

    /** When the keyboard comes up (the view gets shorter) the open panel gives way to it in portrait. */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom - top < oldBottom - oldTop && smileyButton != null && smileyButton.isChecked() && !delegatePortrait && isPortrait()) {
            smileyButton.setChecked(false);
            if (!suppressCallback) {
                onToggleUnchecked();
            }
        }
    }

    /** Toggles the smiley panel. */
    public static class SmileyToggleClickListener implements View.OnClickListener {
        public final RichContentHelper<?> owner;

        public SmileyToggleClickListener(RichContentHelper<?> owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            owner.smileyButton.toggle();
            owner.updatePanel();
        }
    }

    /** Shows the smileys typed into the text as their images. */
    public class EditorTextWatcher implements TextWatcher {
        public final F fragment;
        public final RichContentEditText editText;
        public boolean active;

        public EditorTextWatcher(F fragment, RichContentEditText editText) {
            this.fragment = fragment;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            SmileyProvider smileys = smileyManager;
            if (!active || smileys == null || fragment.getContext() == null) {
                return;
            }
            String[] names = smileys.getNames(null);
            if (names == null) {
                return;
            }
            String text = s.toString();
            for (String name : names) {
                if (name == null || name.isEmpty()) {
                    continue;
                }
                for (int at = text.indexOf(name); at >= 0; at = text.indexOf(name, at + name.length())) {
                    if (s.getSpans(at, at + name.length(), ImageSpan.class).length == 0) {
                        Drawable drawable = smileys.getDrawable(fragment.getContext(), name, SMILEY_SIZE);
                        if (drawable != null) {
                            s.setSpan(new ImageSpan(drawable), at, at + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }
    }
}
