package com.google.android.gms.ads;

/** Stand-in for the ads SDK: why a load failed. */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
