/*
 * Receives attribution updates from the attribution SDK, copies them into the app's own
 * Attribution value and saves it in the background. The callback returns at once. A coroutine
 * launched on GlobalScope with the application's lifecycle coroutine context runs
 * AttributionSaveFunction, which writes the value to the config store.
 */
package app.batch;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.pelnono.apps.android.app.PepperApplication;

import app.attribution.Attribution;
import app.CoroutineUtilsKt;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

public final class AttributionChangeListener implements OnAttributionChangedListener {
    public final PepperApplication application;

    public AttributionChangeListener(PepperApplication p) {
        this.application = p;
    }

    @Override
    public final void onAttributionChanged(AdjustAttribution adjustAttribut) {
        Attribution attribution = new Attribution(adjustAttribut.trackerToken, adjustAttribut.trackerName, adjustAttribut.network, adjustAttribut.campaign, adjustAttribut.adgroup, adjustAttribut.creative, adjustAttribut.clickLabel, adjustAttribut.adid);
        // Each change launches its own save coroutine, and none of them is awaited here.
        CoroutineUtilsKt.launch(GlobalScope.INSTANCE, this.application.lifecycleHelper.coroutineContext(), CoroutineStart.DEFAULT, new AttributionSaveFunction(this.application, attribution));
    }
}
