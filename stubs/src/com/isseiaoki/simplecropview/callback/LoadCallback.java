package com.isseiaoki.simplecropview.callback;
// SKELETON
public interface LoadCallback {
    void onSuccess();
    void onError(Throwable e);
}
