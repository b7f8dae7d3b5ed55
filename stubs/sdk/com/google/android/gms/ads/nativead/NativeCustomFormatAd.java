// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which the registry here does not serve.
// Only the members the app calls. The stand-in never loads an ad, so nothing implements this here.
package com.google.android.gms.ads.nativead;

public interface NativeCustomFormatAd {
    CharSequence getText(String assetName);

    void performClick(String assetName);

    void destroy();

    void recordImpression();

    interface OnCustomFormatAdLoadedListener {
        void onCustomFormatAdLoaded(NativeCustomFormatAd ad);
    }

    interface OnCustomClickListener {
        void onCustomClick(NativeCustomFormatAd ad, String assetName);
    }
}
