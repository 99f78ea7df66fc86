package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

/** Stand-in for the ads SDK: the result of loading an interstitial. */
public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
