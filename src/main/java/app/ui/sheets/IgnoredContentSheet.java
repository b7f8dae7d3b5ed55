/*
 * Shows ignored rich content in a bottom sheet titled either plainly or with a username. The
 * factory stores the content key under the argument the parent class loads from, together with the
 * username and two title string ids. onCreate reads the title ids before onActivityCreated, which
 * sets the title once the parent class has started loading the content.
 */
package app.ui.sheets;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import com.pelnono.apps.android.api.content.RichContentKey;

public class IgnoredContentSheet extends RichContentSheet {
    /**
     * Read from the arguments in onCreate, before onActivityCreated uses them.
     */
    public int titleResId;
    public int titleUsernameResId;

    /**
     * titleUsernameResId must be a format string that takes the username as its argument.
     */
    public static IgnoredContentSheet showIgnoredContent(
            FragmentManager fragmentManager,
             String username,
            RichContentKey key,
            @StringRes int titleResId,
            @StringRes int titleUsernameResId) {
        IgnoredContentSheet bs = new IgnoredContentSheet();
        Bundle b = new Bundle(4);
        b.putParcelable("arg:rich_content_key", key);
        b.putString("arg:username", username);
        b.putInt("com.tippingcanoe.mydealz:arg:title_res_id", titleResId);
        b.putInt("com.tippingcanoe.mydealz:arg:title_username_res_id", titleUsernameResId);
        bs.setArguments(b);
        bs.show(fragmentManager, "IgnoredContentBottomShe");
        return bs;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String username = getArguments().getString("arg:username");
        // TextUtils.isEmpty is true for both null and "", so both cases use the plain title.
        if (TextUtils.isEmpty(username)) {
           titleView.setText(getString(this.titleResId));
        } else {
           titleView.setText(getString(this.titleUsernameResId, username));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getInt gives 0 if a title key is absent.
        this.titleResId = arguments.getInt("com.tippingcanoe.mydealz:arg:title_res_id");
        this.titleUsernameResId = arguments.getInt("com.tippingcanoe.mydealz:arg:title_username_res_id");
    }
}
