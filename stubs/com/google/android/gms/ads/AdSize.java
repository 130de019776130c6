// Stand-in for the AdMob SDK, which no registry serves: only the members the app calls; it never fills an ad.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
