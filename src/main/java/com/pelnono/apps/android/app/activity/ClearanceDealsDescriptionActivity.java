/*
 * Reuses the whole deal thread screen and changes only the screen name it reports.
 */
package com.pelnono.apps.android.app.activity;

public class ClearanceDealsDescriptionActivity extends DealThreadActivity {

    // Public methods.
    // ---------------------------------------------------------------------------------------------

    @Override
    public String getScreenName() {
        return "clearance_deal";
    }

}
