package com.snatik.storage;
import android.content.Context;
// SKELETON
public class Storage {
    public Storage(Context context) { }
    public boolean move(String fromPath, String toPath) { return false; }
}
