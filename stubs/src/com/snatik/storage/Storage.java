package com.snatik.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the storage library: moves one file on the device's storage.
 */
public class Storage {

    public Storage(Context context) {
    }

    /**
     * Renames the file to toPath, or, where a rename can't (another file system), copies it and
     * deletes the original. The target folder is made when missing. True once the file is moved.
     */
    public boolean move(String fromPath, String toPath) {
        File from = new File(fromPath);
        File to = new File(toPath);
        File folder = to.getParentFile();
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        if (from.renameTo(to)) {
            return true;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            return false;
        }
        return from.delete();
    }
}
