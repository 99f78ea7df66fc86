/*
 * Static helpers for an Android photo gallery app, reached from other screens without any setup.
 * They cover a network check, typed SharedPreferences access, a browser tab and a rotating pager
 * banner, view-to-bitmap capture, picture saving, file copying, MediaStore deletion and a loading
 * dialog. Every preference helper reads and writes the same private store, named after the app's
 * package. The one piece of shared mutable state is the static progressDialog: showing a new one
 * dismisses the old one first. Saving and deleting end in MyApplication, which updates the gallery
 * for the changed file.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.MyApplication;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;

public class Utils {
    private static final String TAG = "Utils";

    /**
     * Holds the single loading dialog shown through this class. Each progressDialog call replaces
     * it and progressDialogDismiss hides it, so only the most recent dialog can be dismissed from
     * here.
     */
    public static SpotsDialog progressDialog;

    /**
     * Checks the mobile network first and Wi-Fi second, returning true as soon as either is
     * connected or connecting. Other network types are never checked. A missing
     * ConnectivityManager or any thrown exception gives false.
     */
    public static boolean isInternetConnected(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo mobileNwInfo = connectivity
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiNwInfo = connectivity
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (mobileNwInfo != null && mobileNwInfo.isConnectedOrConnecting()) {
                    return true;
                } else
                    return wifiNwInfo != null && wifiNwInfo.isConnectedOrConnecting();
            } else {
                return false;
            }
        } catch (Exception e) {
            Debug.PrintException(e);
            return false;
        }

    }

    /**
     * All setPref, getPref and delPref overloads use the SharedPreferences file named after the
     * package, in private mode. The setters use apply, so the write reaches disk in the
     * background. Exceptions are printed and swallowed.
     */
    public static void setPref(Context mContext, String Key, String msg) {
        try {
            SharedPreferences prefs = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(Key, msg);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the setters, the getters have no try block, so any exception from SharedPreferences
     * reaches the caller. That includes the ClassCastException thrown when a key holds a value of
     * another type.
     */
    public static String getPref(Context mContext, String Key, String defaultMsg) {
        SharedPreferences prefs = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getString(Key, defaultMsg);
    }

    /**
     * Stores an int. Reading it back needs the int getPref overload; the long overload would hit a
     * type mismatch on the same key.
     */
    public static void setPref(Context mContext, String Key, int msg) {
        try {
            SharedPreferences prefs = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(Key, msg);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getPref(Context mContext, String Key, int defaultMsg) {
        SharedPreferences prefs = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getInt(Key, defaultMsg);
    }

    /**
     * A long argument selects this overload, so callers storing timestamps must pass a long (for
     * example 5000L) to avoid landing in the int version.
     */
    public static void setPref(Context mContext, String Key, long msg) {
        try {
            SharedPreferences prefs = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(Key, msg);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long getPref(Context mContext, String Key, long defaultMsg) {
        SharedPreferences prefs = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getLong(Key, defaultMsg);
    }

    /**
     * The value is boxed as Boolean and unboxed by putBoolean.
     */
    public static void setPref(Context mContext, String Key, Boolean msg) {
        try {
            SharedPreferences prefs = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(Key, msg);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getPref(Context mContext, String Key, Boolean defaultMsg) {
        SharedPreferences prefs = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getBoolean(Key, defaultMsg);
    }

    /**
     * Removes a single key from the shared store, leaving the other keys in place.
     */
    public static void delPref(Context mContext, String Key) {
        try {
            SharedPreferences prefs = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(Key);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the page in a Custom Tab tinted with colorPrimary and pins the intent to one browser
     * package. Any failure to launch is caught and printed.
     */
    public static void ShowGameZop(Context mContext) {
        try {
            CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
            intentBuilder.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            CustomTabsIntent customTabsIntent = intentBuilder.build();
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(mContext, Uri.parse("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the ad_gamezop layout and fills its ViewPager from mImageIds, each page a GIF
     * loaded by Glide. It starts a timer that moves the pager forward every two seconds. The
     * inflated view is attached to ad_gamezop_layout only after the adapter and timer are in
     * place.
     */
    public static void ShowGameZop(Activity mContext, RelativeLayout ad_gamezop_layout) {
        View ad_gamezop = mContext.getLayoutInflater().inflate(R.layout.ad_gamezop, null);
        final ViewPager ad_image_pager_banner = ad_gamezop.findViewById(R.id.ad_pager);
        // Forces the pager to fill its parent's height, whatever the inflated layout says.
        ad_image_pager_banner.getLayoutParams().height = ViewPager.LayoutParams.MATCH_PARENT;

        // The adapter's page count comes from this array's length.
        final int[] mImageIds = new int[]{};

        ad_image_pager_banner.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageIds.length;
            }

            @Override
            public Object instantiateItem(final ViewGroup container, final int position) {
                final ImageView mImageView = new ImageView(mContext);
                Glide.with(mContext).asGif().fitCenter().load(mImageIds[position]).into(mImageView);
                container.addView(mImageView, 0);
                // Tapping any page opens the same Custom Tab as the one-argument ShowGameZop.
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                            intentBuilder.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                            CustomTabsIntent customTabsIntent = intentBuilder.build();
                            customTabsIntent.intent.setPackage("com.android.chrome");
                            customTabsIntent.launchUrl(mContext, Uri.parse("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return mImageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page view that instantiateItem returned for this position.
                container.removeView((ImageView) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        // Both intervals are 2000 ms, so each cycle gives one tick and then onFinish restarts the
        // timer, looping until the activity is destroyed.
        new CountDownTimer(2000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Posting makes the page change run on the pager's UI thread queue. The index
                // wraps modulo 9, so from item 8 the next item is (8 + 1) % 9 = 0.
                ad_image_pager_banner.post(() -> {
                    ad_image_pager_banner.setCurrentItem((ad_image_pager_banner.getCurrentItem() + 1) % 9);
                });
            }

            @Override
            public void onFinish() {
                // Restarting is skipped once the activity is destroyed, which ends the loop.
                if (!mContext.isDestroyed()) {
                    start();
                }
            }
        }.start();

        ad_gamezop_layout.addView(ad_gamezop);
    }

    /**
     * Wipes every key in the package-named store, including those written by all setPref
     * overloads.
     */
    public static void ClearAllPreference(Context mContext) {
        try {
            SharedPreferences prefs = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats the millisecond timestamp with the given pattern in the device's default locale and
     * time zone. If formatting throws, it logs the error and returns an empty string.
     */
    public static String format(long timeInMillis, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        try {
            return dateFormat.format(new Date(timeInMillis));
        } catch (Exception ex) {
            Debug.PrintException(ex);
        }
        return "";
    }

    /**
     * Builds the view's drawing cache, copies it with Bitmap.createBitmap, then destroys and
     * disables the cache again. If getDrawingCache yields null, for example on a view not yet laid
     * out, createBitmap throws and null is returned. The RelativeLayout and FrameLayout overloads
     * below do the same thing for those view types.
     */
    public static Bitmap getCacheBitMap(ImageView iv) {
        Bitmap mBitmap = null;
        try {
            iv.setDrawingCacheEnabled(true);
            iv.buildDrawingCache();
            mBitmap = Bitmap.createBitmap(iv.getDrawingCache());
            iv.destroyDrawingCache();
            iv.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        return mBitmap;
    }

    public static Bitmap getCacheBitMap(RelativeLayout iv) {
        Bitmap mBitmap = null;
        try {
            iv.setDrawingCacheEnabled(true);
            iv.buildDrawingCache();
            mBitmap = Bitmap.createBitmap(iv.getDrawingCache());
            iv.destroyDrawingCache();
            iv.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        return mBitmap;
    }

    public static Bitmap getCacheBitMap(FrameLayout iv) {
        Bitmap mBitmap = null;
        try {
            iv.setDrawingCacheEnabled(true);
            iv.buildDrawingCache();
            mBitmap = Bitmap.createBitmap(iv.getDrawingCache());
            iv.destroyDrawingCache();
            iv.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        return mBitmap;
    }

    /**
     * Finds every activity that can handle the intent and pins the intent to the first one whose
     * lowercased package name starts with searchings. Only the package name is lowercased, so a
     * prefix containing capitals never matches. With no match, the intent is left unchanged and
     * the system picks the handler.
     */
    public static void filterByPackageName(Context mContext, final Intent dialogIntent, final String searchings) {
        final List<ResolveInfo> matches = mContext.getPackageManager().queryIntentActivities(dialogIntent, 0);
        for (final ResolveInfo resInfo : matches) {
            final String packageName = resInfo.activityInfo.packageName;
            Debug.e("packageName:", packageName.toLowerCase());
            // The first match wins because of the break, so the order of queryIntentActivities
            // decides between several matching packages.
            if (packageName.toLowerCase().startsWith(searchings)) {
                dialogIntent.setPackage(packageName);
                break;
            }
        }
    }

    /**
     * Writes the bitmap to ChangeConstants.Dir_Fav, or to a KGF folder at the external storage
     * root if that directory cannot be created. It then tells MyApplication to refresh the gallery
     * for the new file. It returns the saved file's path, or null when neither folder is usable or
     * writing fails.
     */
    public static String savePicture(Context mContext, Bitmap image, String picName, int qualityPercent, String extension) {
        boolean directory = false;
        final String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        File sdCard = new File(ChangeConstants.Dir_Fav);
        // directory ends up true when the chosen folder already exists or mkdirs succeeds. Any
        // other outcome skips writing.
        if (!sdCard.exists()) {
            directory = sdCard.mkdirs();
            if (!directory) {
                Debug.e("savePicture", sdCard + " not success");
                // Fall back to a folder in the root of external storage
                sdCard = new File(externalRoot, "KGF");
                if (!sdCard.exists()) {
                    directory = sdCard.mkdirs();
                } else {
                    directory = true;
                }
            }
        } else {
            directory = true;
        }

        if (directory) {
            Debug.e("savePicture", sdCard + " is success");
            // The file name is picName plus a dot plus the extension, so picName "a1" with "jpg"
            // gives a1.jpg. An existing file with that name is overwritten.
            File file = new File(sdCard, picName + "." + extension);
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    // The extension is matched without case: "jpg" gives JPEG and anything else,
                    // "jpeg" included, gives PNG. PNG is lossless, so qualityPercent only matters
                    // for JPEG.
                    if (extension.equalsIgnoreCase("png")) {
                        image.compress(Bitmap.CompressFormat.PNG, qualityPercent,
                                fileOutputStream);
                    } else if (extension.equalsIgnoreCase("jpg")) {
                        image.compress(Bitmap.CompressFormat.JPEG, qualityPercent,
                                fileOutputStream);
                    } else {
                        image.compress(Bitmap.CompressFormat.PNG, qualityPercent,
                                fileOutputStream);
                    }
                    fileOutputStream.close();
                    // The gallery refresh runs only after the stream is closed, so the refresh
                    // sees the complete file.
                    refreshGallery(mContext, file);
                    return file.toString();
                } catch (Exception e) {
                    Debug.e("savePicture", "cannot save picture");
                    Debug.printStackTrace(mContext, "savePicture", e);
                }
            } catch (IOException e) {
                Debug.e("savePicture", "cannot save picture");
                Debug.printStackTrace(mContext, "savePicture", e);
            }

        } else {
            Debug.e("savePicture", sdCard + " not success");
        }

        return null;
    }

    /**
     * Hands the file to MyApplication.refreshGallery. If the application context is not a
     * MyApplication, the cast fails and the exception is only logged.
     */
    public static void refreshGallery(Context mContext, File fileName) {
        try {
            MyApplication application = (MyApplication) mContext.getApplicationContext();
            application.refreshGallery(fileName);
        } catch (Exception ex) {
            Debug.PrintException(ex);
        }
    }

    /**
     * Wraps the activity in the Holo light dialog theme without an action bar on API 11 and above.
     * Older releases get the plain light theme without a title bar.
     */
    public static ContextThemeWrapper GetDialogContext(Activity mContext) {
        ContextThemeWrapper dialogContext;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            dialogContext = new ContextThemeWrapper(mContext, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        } else {
            dialogContext = new ContextThemeWrapper(mContext, android.R.style.Theme_Light_NoTitleBar);
        }
        return dialogContext;
    }

    /*Copies inputPath to outputPath/inputFile, creating outputPath if needed*/
    public static void moveFile(String inputPath, String outputPath, String inputFile) {
        InputStream in = null;
        OutputStream out = null;
        // Makes sure the destination folder exists before copying; a failure there is printed and
        // the copy is still attempted.
        File newFile = new File(outputPath);
        try {
            if (!newFile.exists()) {
                newFile.mkdirs();
                newFile.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        File oldFile = new File(inputPath);
        File newFile1 = new File(outputPath, inputFile);

        // A missing source file makes the method return without doing anything and without any
        // signal to the caller.
        if (oldFile.exists()) {

            try {
                in = new FileInputStream(oldFile);
                out = new FileOutputStream(newFile1);

                // Copies in 1024-byte chunks until read returns no more data; the source file is
                // not deleted afterwards.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                in.close();

                out.close();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Copies src to dst with one FileChannel.transferTo call covering the whole source size.
     * Errors reach the caller as IOException. The finally block closes each channel that was
     * opened.
     */
    public static void copyFile(File src, File dst) throws IOException {
        // The input channel opens outside the try, so a missing src throws before dst is created
        // or touched.
        FileChannel inChannel = new FileInputStream(src).getChannel();
        FileChannel outChannel = null;
        try {
            outChannel = new FileOutputStream(dst).getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }
    }

    /**
     * Deletes the MediaStore row whose DATA column equals the file's absolute path, which on the
     * platform also removes the file itself. If the file still exists afterwards, the delete is
     * tried once more. The result is true only when the file is gone from disk, regardless of how
     * many rows the content resolver removed.
     */
    public static boolean deleteing(Context activity, File file) {


        try {
            String path = file.getAbsolutePath();
            String where = MediaStore.MediaColumns.DATA + "=?";
            String[] selectionArgs = new String[]{
                    path
            };
            ContentResolver contentResolver = activity.getContentResolver();
            // The "external" Files URI covers all media types, so images and videos are matched by
            // the same path query.
            Uri filesUri = MediaStore.Files.getContentUri("external");

            contentResolver.delete(filesUri, where, selectionArgs);
            if (file.exists()) {
                contentResolver.delete(filesUri, where, selectionArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("AA", "--------" + e.getMessage());
        }
        return !file.exists();
    }

    /**
     * Same delegation as refreshGallery, but through MyApplication.refreshdeleteGallery, for a
     * file that was removed rather than added.
     */
    public static void refreshdeleteGallery(Context mContext, File fileName) {
        try {
            MyApplication application = (MyApplication) mContext.getApplicationContext();
            application.refreshdeleteGallery(fileName);
        } catch (Exception ex) {
            Debug.PrintException(ex);
        }
    }

    /*Add Progress Dialog*/
    public static void progressDialog(Activity activity) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new SpotsDialog(activity, "Please Wait");
        progressDialog.show();
    }

    /**
     * Same as the Activity overload, for callers that only hold a Context; SpotsDialog is built
     * from it directly.
     */
    public static void progressDialog(Context context) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new SpotsDialog(context, "Please Wait");
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog was created or it is already hidden, so calling it again is
     * harmless. The field keeps the dismissed dialog until the next progressDialog call replaces
     * it.
     */
    public static void progressDialogDismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }


}
