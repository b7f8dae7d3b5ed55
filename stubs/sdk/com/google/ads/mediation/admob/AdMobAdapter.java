// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which the registry here does not serve.
// Only what the app uses: the class names the AdMob network extras in a request.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
