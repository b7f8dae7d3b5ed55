/*
 * Dialog that asks for a link URL and title, prefilled from its arguments, and hands the result to
 * its parent fragment along with the text range to insert at. onCreate reads the fields from the
 * arguments, onCreateDialog shows them, and the OK button reports through the AddHyperlinkListener
 * taken from the parent fragment.
 */
package f.a.g.a.e.h.dialog;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.tippingcanoe.mydealz.R;


public class AddHyperlinkDialog extends AppCompatDialogFragment
{
    /**
     * Set in onActivityCreated from the parent fragment; the OK handler calls it.
     */
    public AddHyperlinkListener listener;

    public String title;
    public String url;

    /**
     * The insertion range passed back unchanged; both default to 0 when the arguments do not
     * contain it.
     */
    public int insertEnd = 0;
    public int insertStart = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        Fragment f = getParentFragment();
        try
        {
            // The dialog must be shown as a child of a fragment that implements
            // AddHyperlinkListener; otherwise the cast fails and is rethrown with a message.
            listener = (AddHyperlinkListener) f;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(f.toString()
                    + " must implement AddImageDialogListener.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here; the dialog has no fallback for missing arguments.
        Bundle extras = getArguments();
        insertStart = extras.getInt("arg:insert_start", 0);
        insertEnd = extras.getInt("arg:insert_end", 0);
        url = extras.getString("arg:url");
        title = extras.getString("arg:title");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Activity context = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = context.getLayoutInflater();
        View root = inflater.inflate(R.layout.dialog_add_hyperlink, null);
        EditText url = (EditText) root.findViewById(R.id.url);
        EditText title = (EditText) root.findViewById(com.tippingcanoe.mydealz.R.id.title);
        title.setText(this.title);
        title.requestFocus();
        // Placing the cursor after any existing title lets the user keep typing at the end.
        title.setSelection(title.getText().length());
        url.setText(this.url);
        builder.setView(root);
        builder.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                String urlString = url.getText().toString();
                String titleString = title.getText().toString();
                // An empty URL closes the dialog without calling the listener; an empty title is
                // replaced by the URL, so URL "x" with no title is reported as title "x".
                if (!TextUtils.isEmpty(urlString)) {
                    if (TextUtils.isEmpty(titleString)) {
                        titleString = urlString;
                    }
                    listener.onHyperlinkAdded(urlString, titleString, insertStart, insertEnd);
                }
            }
        });
        // A null listener means Cancel only dismisses.
        builder.setNegativeButton(R.string.dialog_button_cancel, null);
        return builder.create();
    }

    public interface AddHyperlinkListener
    {
        public void onHyperlinkAdded(final String url, final String title, final int startSelection, final int endSelection);
    }
}
