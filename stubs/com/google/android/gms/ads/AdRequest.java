package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request, which is not served here. It carries nothing.
 */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
