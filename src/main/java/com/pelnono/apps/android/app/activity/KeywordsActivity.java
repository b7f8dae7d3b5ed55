package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.batch.android.R;

import app.header.ToolbarActivity;
import app.ixdetix.Analytics;
import app.ui.account.KeywordAlertsFragment;

public class KeywordsActivity extends ToolbarActivity {

    /**
     * No extras are added, and this screen reads none.
     */
    @NonNull
    public static Intent createIntent(@NonNull Context context) {
        return new Intent(context, KeywordsActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Only on first creation. After recreation the FragmentManager restores the fragment, so
        // adding here would duplicate it.
        if(savedInstanceState == null) {
            KeywordAlertsFragment fragment = new KeywordAlertsFragment();

            s.o.c.a builder = new s.o.c.a(fragmentManager);
            builder.i(R.id.content, fragment, "KeywordsFragment", 1);
            builder.e();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.logScreenView(this, "keyword_alerts_list");
    }
}
