/*
 * Stand-in for the ad service (see AdRequest): told of an ad's events, of which there are none.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
