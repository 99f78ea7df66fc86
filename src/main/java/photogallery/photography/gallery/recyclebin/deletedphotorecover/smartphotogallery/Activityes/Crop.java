/*
 * Shows one image for cropping and hands the cropped result on to the editor screen. The source
 * path arrives in the "image_uri" extra. The media scanner turns that path into a content Uri,
 * which is then loaded into the CropImageView on the UI thread. Each ratio button only changes the
 * view's crop mode. Done runs a background task that writes the cropped bitmap as a PNG in the
 * app's files directory, opens EditerMaker with that file's absolute path under the same
 * "image_uri" key, and then finishes this screen.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Debug;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Utils;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;

public class Crop extends LocalActivity {
    /**
     * Holds the picture and the crop frame; the ratio buttons change its mode, and getCropBitmap
     * reads the frame's contents from it.
     */
    private CropImageView cropImageView;

    /**
     * Path of the source image read from the intent; when it is null or empty, getIntentData calls
     * finish().
     */
    private String file_path;
    /**
     * Assigned in the background task just before getCropBitmap runs, because getCropBitmap writes
     * to this file and returns its path.
     */
    File croppedFile;

    private LinearLayout btn_done, free_crop_b, crop_11_b, crop_43_b, crop_169_b, crop_34_b, crop_916_b;
    private LinearLayout ll_back;

    String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop);

        getSupportActionBar().hide();
        // Must come before initView, because initView ends by calling displayImage, which reads
        // file_path.
        getIntentData();
        initView();
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();

        // The key is checked first, so a missing extra leaves file_path null instead of
        // overwriting it.
        if (bundle != null && bundle.containsKey("image_uri")) {
            file_path = bundle.getString("image_uri");
            Debug.e(TAG, "file_path:" + file_path);
        }

        if (file_path == null || file_path.length() == 0) {
            Debug.e(TAG, "finish!!!");
            finish();
        }
    }

    private void initView() {
        btn_done = (LinearLayout) findViewById(R.id.btn_done);
        btn_done.setOnClickListener(mOnClickListener);

        cropImageView = (CropImageView) findViewById(R.id.cropimageview);
        // Starts in square mode, the same mode the 1:1 button selects.
        cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
        cropImageView.setHandleShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
        cropImageView.setGuideShowMode(CropImageView.ShowMode.SHOW_ON_TOUCH);
        cropImageView.setFrameColor(ContextCompat.getColor(getActivity(), R.color.frame));
        cropImageView.setHandleColor(ContextCompat.getColor(getActivity(), R.color.handle));
        cropImageView.setGuideColor(ContextCompat.getColor(getActivity(), R.color.guide));

        free_crop_b = findViewById(R.id.free_crop_btn);
        crop_11_b = findViewById(R.id.crop_11_btn);
        crop_43_b = findViewById(R.id.crop_43_btn);
        crop_169_b = findViewById(R.id.crop_169_btn);
        crop_34_b = findViewById(R.id.crop_34_btn);
        crop_916_b = findViewById(R.id.crop_916_btn);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);

        free_crop_b.setOnClickListener(mOnClickListener);
        crop_11_b.setOnClickListener(mOnClickListener);
        crop_43_b.setOnClickListener(mOnClickListener);
        crop_169_b.setOnClickListener(mOnClickListener);
        crop_34_b.setOnClickListener(mOnClickListener);
        crop_916_b.setOnClickListener(mOnClickListener);
        ll_back.setOnClickListener(mOnClickListener);

        displayImage();
    }

    /**
     * One listener serves every button; it tells them apart by comparing the clicked view's
     * identity with the stored fields, so a button not stored in a field does nothing.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == btn_done) {
                try {
                    // The crop, the file write and the start of the editor all run in
                    // doInBackground; onPostExecute then finishes this screen.
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                        }

                        @Override
                        protected Void doInBackground(Void... voids) {
                            try {
                                // The name uses whole seconds, so a currentTimeMillis of 12345678
                                // gives "cropped_12345.png"; two crops within the same second
                                // reuse the name and the second overwrites the first.
                                croppedFile = new File(getFilesDir(), "cropped_" + (System.currentTimeMillis() / 1000) + ".png");
                                Intent intent = new Intent(getApplicationContext(), EditerMaker.class);
                                // getCropBitmap writes the PNG and returns its absolute path,
                                // which the editor receives under the key this screen itself
                                // reads.
                                intent.putExtra("image_uri", getCropBitmap());
                                startActivity(intent);
                            } catch (Exception e) {
                                // Any failure is only logged; doInBackground still returns
                                // normally, so onPostExecute still closes the screen.
                                Debug.printStackTrace(getActivity(), "cropped_", e);
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void unused) {
                            super.onPostExecute(unused);
                            finish();
                        }
                    }.execute();
                } catch (Exception e) {
                    Debug.printStackTrace(getActivity(), "cropped_", e);
                }
            } else if (v == ll_back) {
                onBackPressed();
            } else if (v == free_crop_b) {
                try {
                    // FREE leaves the frame's shape unconstrained, while the other buttons lock a
                    // width-to-height ratio, for example 16:9 for RATIO_16_9.
                    cropImageView.setCropMode((CropImageView.CropMode.FREE));
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (v == crop_11_b) {
                try {
                    cropImageView.setCropMode((CropImageView.CropMode.SQUARE));
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (v == crop_43_b) {
                try {
                    cropImageView.setCropMode((CropImageView.CropMode.RATIO_4_3));
                } catch (Exception e) {
                    Debug.PrintException(e);

                }
            } else if (v == crop_169_b) {
                try {
                    cropImageView.setCropMode((CropImageView.CropMode.RATIO_16_9));
                } catch (Exception e) {
                    Debug.PrintException(e);

                }
            } else if (v == crop_34_b) {
                try {
                    cropImageView.setCropMode((CropImageView.CropMode.RATIO_3_4));
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (v == crop_916_b) {
                try {
                    cropImageView.setCropMode((CropImageView.CropMode.RATIO_9_16));
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            }
        }
    };

    /**
     * Compresses whatever the frame currently covers into croppedFile. The quality value has no
     * effect on lossless PNG. Try-with-resources closes the stream even when writing fails. An
     * IOException is only printed, so the path is returned either way. The new file is then passed
     * to Utils.refreshdeleteGallery.
     */
    private String getCropBitmap() {
        Bitmap croppedBitmap = cropImageView.getCroppedBitmap();
        try (FileOutputStream out = new FileOutputStream(croppedFile)) {
            croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Utils.refreshdeleteGallery(getActivity(), croppedFile);

        Debug.e(TAG, "crop_path:" + croppedFile.getAbsolutePath());
        return croppedFile.getAbsolutePath();
    }

    /**
     * Loads only when the path names an existing regular file; otherwise nothing is shown and no
     * message appears.
     */
    private void displayImage() {
        Debug.e(TAG, "file_path:" + file_path);
        try {
            File file = new File(file_path);
            if (file.isFile()) {
                // The scan callback supplies the content Uri the crop view loads from, so loading
                // waits until the scan completes.
                MediaScannerConnection.scanFile(getActivity(),
                        new String[]{file.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, final Uri sourceUri) {
                                // A null Uri means the scan produced no entry; in that case
                                // nothing is loaded and no toast is shown.
                                if (sourceUri != null) {
                                    try {
                                        // The scan completion callback is not assumed to be on the
                                        // UI thread, so loading into the view is posted back to
                                        // it.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Debug.e(TAG, "picUri : " + sourceUri);

                                                try {
                                                    cropImageView.startLoad(sourceUri, new LoadCallback() {
                                                        @Override
                                                        public void onSuccess() {

                                                        }

                                                        @Override
                                                        public void onError(Throwable e) {
                                                            // A load failure only shows a toast; the screen
                                                            // stays open with an empty crop view.
                                                            Toast.makeText(getActivity(), getString(R.string.Fail_to_load_image), Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    Debug.printStackTrace(getActivity(),TAG, e);
                                                }

                                            }
                                        });

                                    } catch (Exception e) {
                                        Debug.printStackTrace(getActivity(),TAG, e);
                                        Toast.makeText(getActivity(), getString(R.string.Fail_to_load_image), Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }
                        });
            }

        } catch (Exception e) {
            // Catches failures while building the File or starting the scan, and logs them and
            // shows the same failure toast.
            Debug.printStackTrace(getActivity(),TAG, e);
            Toast.makeText(getActivity(), getString(R.string.Fail_to_load_image), Toast.LENGTH_SHORT).show();
        }


    }
}
