// Stand-in for the AdMob SDK, which no registry serves: only the members the app calls; it never fills an ad.
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }
}
