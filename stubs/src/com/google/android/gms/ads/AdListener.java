package com.google.android.gms.ads;

/** Stand-in for the ads SDK: banner events. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
