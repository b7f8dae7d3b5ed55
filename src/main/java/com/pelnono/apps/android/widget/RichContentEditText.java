package com.pelnono.apps.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;

import java.util.ArrayList;

/**
 * Editor for rich content (comments, messages, descriptions): reports caret moves to its selection
 * listeners (mention suggestions), offers the back key to its rich-content listeners before the
 * keyboard closes, and accepts images committed by the keyboard.
 */
public class RichContentEditText extends AppCompatEditText {

    public final ArrayList<OnSelectionChangedListener> selectionListeners = new ArrayList<>();
    public final ArrayList<RichContentListener> richContentListeners = new ArrayList<>();
    public InputConnectionCompat.OnCommitContentListener commitContentListener;

    public RichContentEditText(Context context) {
        super(context);
    }

    public RichContentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichContentEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCommitContentListener(InputConnectionCompat.OnCommitContentListener listener) {
        this.commitContentListener = listener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        if (connection == null || commitContentListener == null) {
            return connection;
        }
        EditorInfoCompat.setContentMimeTypes(outAttrs, new String[]{"image/*"});
        return InputConnectionCompat.createWrapper(connection, outAttrs, commitContentListener);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Called from the TextView constructor too, before the lists exist.
        if (selectionListeners == null) {
            return;
        }
        for (OnSelectionChangedListener listener : selectionListeners) {
            listener.onSelectionChanged(selStart, selEnd);
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            for (RichContentListener listener : richContentListeners) {
                if (listener.onBackPressed()) {
                    return true;
                }
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int selStart, int selEnd);
    }

    public interface RichContentListener {
        /** Returns true when the back press was used (e.g. to close suggestions). */
        boolean onBackPressed();
    }
}
