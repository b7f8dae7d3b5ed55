/*
 * Shows a fixed layout whose one button opens the URL held in a string resource and then closes
 * the activity. On first creation it also cancels all of the app's posted notifications.
 */
package app.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import com.tippingcanoe.mydealz.R;

import java.net.URISyntaxException;

import app.di.AppProviders;

public class ObsoleteVersionFragment extends Fragment {
    public static final int defaultValue;

    static {
        defaultValue = 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The saved-state check limits the cancel to first creation, so recreation, for example
        // after rotation, does not cancel again.
        if (savedInstanceState == null) {
            NotificationManagerCompat.from(getContext()).cancelAll();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_obsolete_version, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((Button) view.findViewById(R.id.button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // NEW_TASK lets the target open in its own task, and finish runs only after
                    // startActivity returns; a URI parse failure is logged and the activity stays
                    // open.
                    startActivity(Intent.parseUri(getString(R.string.preferences_about_play_store_url), 0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    getActivity().finish();
                } catch (URISyntaxException e) {
                    AppProviders.logException(e);
                }
            }
        });
    }
}
