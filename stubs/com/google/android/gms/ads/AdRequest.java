/*
 * Stand-in for the ad service, which is not rebuilt here: a request that no ad ever answers.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
