/*
 * Stand-in for the ad service (see AdRequest): an interstitial that logs each request and is
 * never loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
        Log.i("InterstitialAd", "interstitial requested; the stand-in has no ad");
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
