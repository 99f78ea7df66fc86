/*
 * Answers media store calls from the files found on external storage; its only state is the pair
 * of maps giving each path the id it got when first queried or inserted.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Host stand-in for Android's media store, which Robolectric lacks (runs and tests only). It
 * indexes the image and video files on external storage as the device's media scanner would:
 * queries of images, videos or files (with _id, _data, _display_name, _size, date_modified),
 * insert of a scanned path, delete by id or by "_data=?" (which removes the file, as on a device),
 * and open of a row's file.
 */
public class MediaStoreStandIn extends ContentProvider {

    private static final String[] IMAGES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};
    private static final String[] VIDEOS = {".mp4", ".avi", ".mkv", ".3gp", ".flv", ".webm"};

    private final Map<String, Long> ids = new HashMap<>();
    private final Map<Long, String> paths = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    private static boolean endsWith(String path, String[] extensions) {
        String lower = path.toLowerCase();
        for (String extension : extensions) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    private static String kind(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.size() > 1 ? segments.get(1) : "file";
    }

    private boolean matches(Uri uri, String path) {
        String kind = kind(uri);
        if (kind.equals("images")) {
            return endsWith(path, IMAGES);
        }
        if (kind.equals("video")) {
            return endsWith(path, VIDEOS);
        }
        return endsWith(path, IMAGES) || endsWith(path, VIDEOS);
    }

    private synchronized long idOf(String path) {
        Long id = ids.get(path);
        if (id == null) {
            id = (long) ids.size() + 1;
            ids.put(path, id);
            paths.put(id, path);
        }
        return id;
    }

    private void walk(File dir, Uri uri, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                walk(child, uri, out);
            } else if (matches(uri, child.getPath())) {
                out.add(child);
            }
        }
    }

    /** The rows that uri names: one file for an id, else every matching file on external storage. */
    private List<File> rows(Uri uri, String selection, String[] selectionArgs) {
        List<File> files = new ArrayList<>();
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            String path = paths.get(Long.parseLong(last));
            if (path != null && new File(path).exists()) {
                files.add(new File(path));
            }
            return files;
        }
        walk(Environment.getExternalStorageDirectory(), uri, files);
        // Only a "_data=?" selection filters rows here; any other selection is ignored, whereas
        // the platform media store applies the whole SQL selection.
        if (selection != null && selection.replace(" ", "").equals(MediaStore.MediaColumns.DATA + "=?")) {
            files.removeIf(file -> !file.getAbsolutePath().equals(selectionArgs[0]));
        }
        return files;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : new String[]{
                MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED};
        List<File> files = rows(uri, selection, selectionArgs);
        Comparator<File> order = Comparator.comparingLong(File::lastModified).thenComparing(File::getPath);
        // Rows always sort by modification time and then path, and sortOrder only counts for a
        // trailing DESC; the platform sorts by the columns sortOrder names.
        files.sort(sortOrder != null && sortOrder.toUpperCase().endsWith("DESC") ? order.reversed() : order);
        MatrixCursor cursor = new MatrixCursor(columns);
        for (File file : files) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                switch (columns[i]) {
                    case MediaStore.MediaColumns._ID:
                        row[i] = idOf(file.getAbsolutePath());
                        break;
                    case MediaStore.MediaColumns.DATA:
                        row[i] = file.getAbsolutePath();
                        break;
                    case MediaStore.MediaColumns.DISPLAY_NAME:
                        row[i] = file.getName();
                        break;
                    case MediaStore.MediaColumns.SIZE:
                        row[i] = file.length();
                        break;
                    case MediaStore.MediaColumns.DATE_MODIFIED:
                        row[i] = file.lastModified() / 1000;
                        break;
                    default:
                        row[i] = null;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    /** Adds a scanned file: its row's content Uri, under images, video or files. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = values.getAsString(MediaStore.MediaColumns.DATA);
        long id = idOf(path);
        if (endsWith(path, IMAGES)) {
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        }
        if (endsWith(path, VIDEOS)) {
            return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
        }
        return ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        for (File file : rows(uri, selection, selectionArgs)) {
            if (file.delete()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<File> files = rows(uri, null, null);
        if (files.isEmpty()) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(files.get(0), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // Always null here, where the platform media store gives a MIME type for its rows.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes nothing and reports zero rows, unlike the platform media store, which updates
        // matching rows.
        return 0;
    }
}
