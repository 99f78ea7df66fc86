package com.isseiaoki.simplecropview.callback;

/**
 * Stand-in for the crop library's load callback (the library is not served by the registry):
 * CropImageView.startLoad reports here, on the main thread.
 */
public interface LoadCallback {
    void onSuccess();

    void onError(Throwable e);
}
