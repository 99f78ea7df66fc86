/*
 * Lets the user build a single line of styled text and returns it to the calling activity as a PNG
 * file path. onCreate only starts the banner-ad flow; LoadBannerAD and LoadGoogleBanner decide
 * when LoadContent runs, and only then does Init bind the views and attach listeners, so the
 * toolbar stays inactive until that point. After Init, one shared click listener switches between
 * the font, size, style and colour panels, and the PickText and ColorPICKER dialogs change
 * textView. Pressing next draws textviewLayout into a file through getTextBitmap, sets the result
 * and finishes. The lifecycle overrides forward pause, resume and destroy to the banner when one
 * was created.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.madrapps.pikolo.HSLColorPicker;
import com.madrapps.pikolo.listeners.OnColorSelectionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Adpter.AdpFont;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Adpter.FontModel;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Debug;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Utils;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;

public class TextMaker extends LocalActivity {

    private String TAG = getClass().getSimpleName();
    TextView textView;
    SeekBar seekBar;

    RelativeLayout textviewLayout;
    LinearLayout ll_next, ll_back;
    LinearLayout fontLayout, ll_menu;
    LinearLayout ll_text_size, font_style, ll_text_bold, ll_text_italic, ll_text_normal;
    ImageView btn_font, inputKet, btn_textStyle, btn_textColor, btn_normal_bold_font, img_ok;
    RecyclerView fontGallery;
    AdpFont fontAdapter;
    String text_lines;

    /* TypeFace*/
    private Typeface fontTypeFace;
    /**
     * One FontModel per entry of R.array.FontFamily, filled in Init. Its isSelected flags drive
     * the highlight in fontAdapter, and its font field is the asset path passed to
     * Typeface.createFromAsset.
     */
    ArrayList<FontModel> font_data = new ArrayList<FontModel>();

    /**
     * Starts at 30 and is overwritten by the seek bar's progress. It is passed to setTextSize
     * without a unit, so it counts as scaled pixels.
     */
    private int textSize = 30;
    File textFile;

    /**
     * Set on each font tap by the item touch listener in Init. They hold the tapped row and its
     * adapter position, which indexes font_data.
     */
    int rvimPosition1;
    View ChildView1;

    SeekBar.OnSeekBarChangeListener monSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            // This listener is attached only to R.id.seekBar. The id check keeps any other bar
            // from resizing the text.
            switch (seekBar.getId()) {
                case R.id.seekBar:
                    textSize = progress;
                    textView.setTextSize(textSize);
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {

        }
    };
    private AdView mAdView;
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {

            // Every click on a toolbar control raises the shared counter that onCreate compares
            // with Home.adcountRepate.
            Home.adcount++;

            // All three panels are hidden first, so after a click at most the panel chosen by the
            // matching branch is visible.
            font_style.setVisibility(View.GONE);
            fontLayout.setVisibility(View.GONE);
            ll_text_size.setVisibility(View.GONE);

            if (v == ll_next) {

                // textFile must be assigned before getTextBitmap, which writes to it and returns
                // its path. The name is fixed, so each export overwrites the previous file in
                // getFilesDir().
                textFile = new File(getFilesDir(), "Nature_" + "1" + ".png");
                Intent intent_img = new Intent();
                intent_img.putExtra("text_path", getTextBitmap());
                setResult(RESULT_OK, intent_img);
                finish();

            } else if (v == inputKet) {
                PickText();

            } else if (v == btn_font) {
                resetLayouts();
                fontLayout.setVisibility(View.VISIBLE);

            } else if (v == img_ok) {
                // img_ok only closes the open panels.
                resetLayouts();

            } else if (v == btn_textColor) {
                resetLayouts();
                ColorPICKER();

            } else if (v == btn_textStyle) {
                resetLayouts();
                ll_text_size.setVisibility(View.VISIBLE);
            } else if (v == btn_normal_bold_font) {
                // resetLayouts is not called here, but font_style and the other two panels were
                // already hidden above.
                font_style.setVisibility(View.VISIBLE);
            } else if (v == ll_text_bold) {
                // Passing the current typeface keeps the chosen font and only changes its style.
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                textView.invalidate();
            } else if (v == ll_text_italic) {
                textView.setTypeface(textView.getTypeface(), Typeface.ITALIC);
                textView.invalidate();
            } else if (v == ll_text_normal) {
                // Normal does not keep the chosen font: it switches to the system serif face.
                textView.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                textView.invalidate();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_art);
        getSupportActionBar().hide();

        ll_menu = findViewById(R.id.ll_menu);
        ll_menu.setVisibility(View.INVISIBLE);
        mcontext = getActivity();

        // When the counter has reached the threshold, an ad is requested through Home (only when
        // online) and the banner uses mode "0", so content loads at once. Otherwise mode "1" may
        // keep content waiting for the banner's result.
        if (Home.adcount >= Home.adcountRepate) {
            if (Utils.isInternetConnected(getActivity())) {
                Home.loadAd(this, getActivity());
            }

            LoadBannerAD("0");
        } else {
            LoadBannerAD("1");
        }
    }

    /**
     * This is the single entry point that makes the screen usable. It closes any progress dialog
     * shown by LoadBannerAD, hides the ad placeholder text and runs Init. Calling it twice would
     * attach duplicate listeners and rebuild the font list.
     */
    private void LoadContent() {
        Utils.progressDialogDismiss();
        TextView txt_ad = findViewById(R.id.txt_ad);
        txt_ad.setVisibility(View.GONE);
        Init();
    }

    private void Init() {
        // ll_menu was hidden in onCreate and is shown only once the listeners below exist.
        ll_menu.setVisibility(View.VISIBLE);
        TextView TxtHeaderName = (TextView) findViewById(R.id.header_name);
        TxtHeaderName.setText("Text Maker");

        ll_next = (LinearLayout) findViewById(R.id.ll_next);
        textviewLayout = (RelativeLayout) findViewById(R.id.textviewLayout);
        textView = (TextView) findViewById(R.id.textView);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PickText();
            }
        });
        inputKet = (ImageView) findViewById(R.id.inputKet);
        btn_font = (ImageView) findViewById(R.id.btn_font);
        btn_textColor = (ImageView) findViewById(R.id.btn_textColor);
        btn_textStyle = (ImageView) findViewById(R.id.btn_textStyle);
        fontLayout = (LinearLayout) findViewById(R.id.fontLayout);
        ll_text_size = (LinearLayout) findViewById(R.id.ll_text_size);
        font_style = (LinearLayout) findViewById(R.id.font_style);
        ll_text_bold = (LinearLayout) findViewById(R.id.ll_text_bold);
        ll_text_italic = (LinearLayout) findViewById(R.id.ll_text_italic);
        ll_text_normal = (LinearLayout) findViewById(R.id.ll_text_normal);
        btn_normal_bold_font = (ImageView) findViewById(R.id.btn_normal_bold_font);
        img_ok = (ImageView) findViewById(R.id.img_ok);

        ll_next.setOnClickListener(mOnClickListener);
        inputKet.setOnClickListener(mOnClickListener);
        btn_font.setOnClickListener(mOnClickListener);
        btn_textColor.setOnClickListener(mOnClickListener);
        btn_textStyle.setOnClickListener(mOnClickListener);
        btn_normal_bold_font.setOnClickListener(mOnClickListener);
        ll_text_bold.setOnClickListener(mOnClickListener);
        ll_text_italic.setOnClickListener(mOnClickListener);
        ll_text_normal.setOnClickListener(mOnClickListener);
        img_ok.setOnClickListener(mOnClickListener);
        // The list is rebuilt from the resource array, and all entries start unselected.
        font_data.clear();
        String[] font_name = getResources().getStringArray(R.array.FontFamily);
        for (int i = 0; i < font_name.length; i++) {
            FontModel ffModel = new FontModel(font_name[i], false);
            font_data.add(ffModel);
        }
        fontAdapter = new AdpFont(getActivity());
        fontGallery = (RecyclerView) findViewById(R.id.recyclerView_font);
        // The third argument reverses the horizontal layout, so the first font appears at the end
        // where the list starts.
        fontGallery.setLayoutManager(new LinearLayoutManager(TextMaker.this, RecyclerView.HORIZONTAL, true));
        fontGallery.setAdapter(fontAdapter);
        if (font_data.size() > 0) {
            // The first font is marked before addAll, so the adapter shows it as selected to match
            // the typeface applied below.
            font_data.get(0).isSelected = true;
        }
        fontAdapter.addAll(font_data);

        fontGallery.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    // Returning true on tap-up makes the detector report only a completed tap, so
                    // drags and flings do not change the font.
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                ChildView1 = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                if (ChildView1 != null && gestureDetector.onTouchEvent(motionEvent)) {

                    rvimPosition1 = recyclerView.getChildAdapterPosition(ChildView1);
                    Debug.e(TAG, "rvimPosition1-------->" + rvimPosition1);
                    // This log reads font_data at the tapped position outside the try block below.
                    Debug.e(TAG, "Font PATH -------->" + font_data.get(rvimPosition1).font);

                    Home.adcount++;

                    try {
                        // createFromAsset throws for a path that cannot be loaded. The catch then
                        // leaves the previous typeface and selection unchanged.
                        fontTypeFace = Typeface.createFromAsset(getActivity().getAssets(), font_data.get(rvimPosition1).font);
                        textView.setTypeface(fontTypeFace);
                        // Only one font is selected at a time. All flags are cleared, the tapped
                        // one is set, and the list is passed to the adapter again so it redraws
                        // the highlight.
                        for (int i = 0; i < font_data.size(); i++) {
                            font_data.get(i).isSelected = false;
                        }
                        font_data.get(rvimPosition1).isSelected = true;
                        fontAdapter.addAll(font_data);

                    } catch (Exception e) {
                        Debug.PrintException(e);
                    }
                }
                // Returning false lets the RecyclerView still receive the event, so scrolling
                // keeps working.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });

        seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(monSeekBarChangeListener);
        try {
            // This applies the first font at start-up. If the array is empty, get(0) throws, and
            // the catch leaves the default typeface in place.
            fontTypeFace = Typeface.createFromAsset(getActivity().getAssets(), font_data.get(0).font);
            textView.setTypeface(fontTypeFace);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void PickText() {
        // The dialog is built only if it has a window. Without one, nothing is shown and the text
        // stays unchanged.
        final Dialog dialogspinner = new Dialog(Utils.GetDialogContext(getActivity()));
        dialogspinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialogspinner.getWindow() != null) {
            dialogspinner.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogspinner.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            View v = getLayoutInflater().inflate(R.layout.pick_text, null);

            ImageView img_close = v.findViewById(R.id.img_close);
            ImageView img_ok = v.findViewById(R.id.img_ok);
            final AppCompatEditText edit_textview = v.findViewById(R.id.edit_textview);

            dialogspinner.setContentView(v);
            dialogspinner.show();

            edit_textview.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The error hint only marks an emptied field. Emptying the field does not
                    // change textView.
                    if (s.toString().isEmpty()) {
                        edit_textview.setError("Please Enter Text");
                    }
                }
            });

            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogspinner.dismiss();
                }
            });

            img_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OK accepts only non-empty input. Empty input keeps the dialog open and shows
                    // the error, and close discards whatever was typed.
                    String text = edit_textview.getText().toString();
                    if (text.isEmpty()) {
                        edit_textview.setError("Please Enter Text");
                    } else {
                        dialogspinner.dismiss();
                        textView.setText(text);
                    }
                }
            });
        }
    }

    private void ColorPICKER() {
        // A one-element array so the listener can write to it. OK without picking a colour applies
        // this initial value, an opaque near-black.
        final int[] color = {0xFF121212};

        final Dialog dialogspinner = new Dialog(Utils.GetDialogContext(getActivity()));
        dialogspinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialogspinner.getWindow() != null) {
            dialogspinner.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogspinner.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            View v = getLayoutInflater().inflate(R.layout.pick_color, null);

            HSLColorPicker colorPicker = v.findViewById(R.id.colorPicker);
            TextView txt_cancel = v.findViewById(R.id.txt_cancel);
            TextView txt_ok = v.findViewById(R.id.txt_ok);

            dialogspinner.setContentView(v);
            dialogspinner.show();

            colorPicker.setColorSelectionListener(new OnColorSelectionListener() {
                @Override
                public void onColorSelected(int selectedColor) {
                    // Each selection overwrites the captured value, so OK applies the last colour
                    // picked. Cancel dismisses without applying anything.
                    color[0] = selectedColor;
                }

                @Override
                public void onColorSelectionStart(int selectedColor) {

                }

                @Override
                public void onColorSelectionEnd(int selectedColor) {

                }
            });

            txt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogspinner.dismiss();
                }
            });
            txt_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogspinner.dismiss();
                    setFontColor(color[0]);
                }
            });
        }
    }

    /**
     * invalidate requests a redraw after the colour change.
     */
    private void setFontColor(int color) {
        textView.setTextColor(color);
        textView.invalidate();
    }

    private String getTextBitmap() {
        // The layout is laid out at its measured size before the cache is read, so the bitmap
        // matches its current on-screen dimensions.
        textviewLayout.setDrawingCacheEnabled(true);
        textviewLayout.layout(0, 0, textviewLayout.getMeasuredWidth(), textviewLayout.getMeasuredHeight());
        Bitmap bitmap = textviewLayout.getDrawingCache(true);
        try (FileOutputStream out = new FileOutputStream(textFile)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Debug.PrintException(e);
        }

        Utils.refreshdeleteGallery(getActivity(), textFile);

        Debug.e(TAG, "text_path:" + textFile.getAbsolutePath());
        return textFile.getAbsolutePath();
    }

    private void resetLayouts() {
        fontLayout.setVisibility(View.GONE);
        ll_text_size.setVisibility(View.GONE);
    }

    /**
     * "0" loads the banner while content appears at once. Any other value waits for the banner
     * only when the DEFAULT_Loader preference is "1", and shows a progress dialog meanwhile. When
     * offline, no banner is requested, mAdView stays null, and content loads directly.
     */
    private void LoadBannerAD(String type) {

        Home.adcount++;
        if (Utils.isInternetConnected(getActivity())) {

            String ADLoader = Utils.getPref(getActivity(), "DEFAULT_Loader", "0");

            if (type.equals("0")) {
                LoadGoogleBanner(0);
            } else if (ADLoader.equals("1")) {
                Utils.progressDialog(getActivity());
                LoadGoogleBanner(1);
            } else {
                LoadGoogleBanner(0);
            }
        } else {
            FrameLayout ll_ad = findViewById(R.id.ll_ad);
            ll_ad.setVisibility(View.GONE);
            LoadContent();
        }
    }

    private void LoadGoogleBanner(final int adtype) {
        // A DEFAULT_ADS value of "5" skips the banner entirely, with "2" as the default when the
        // preference is unset. Otherwise mode 0 shows content immediately and loads the banner in
        // the background, while mode 1 defers LoadContent until the first load or failure
        // callback.
        String DEFAULT_ADS = Utils.getPref(getActivity(), "DEFAULT_ADS", "2");
        if (DEFAULT_ADS.equals("5")) {
            FrameLayout ll_ad = findViewById(R.id.ll_ad);
            ll_ad.setVisibility(View.GONE);
            LoadContent();
        } else {

            if (adtype == 0) {
                LoadContent();
            }

            mAdView = findViewById(R.id.adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.setAdListener(new AdListener() {
                // A banner refreshes on its own cycle and calls back again; content is set up once.
                boolean contentLoaded;

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    // Success and failure both release the waiting screen. Without this, a failed
                    // banner would leave mode 1 stuck behind the progress dialog.
                    if (adtype == 1 && !contentLoaded) {
                        contentLoaded = true;
                        LoadContent();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (adtype == 1 && !contentLoaded) {
                        contentLoaded = true;
                        LoadContent();
                    }
                }
            });
            mAdView.loadAd(adRequest);
        }
    }


    @Override
    public void onPause() {

        // mAdView stays null when no banner was requested, as in the offline and DEFAULT_ADS "5"
        // paths, hence the null checks in all three lifecycle methods.
        if (mAdView != null) {
            mAdView.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Any exception from destroying the banner is logged so that super.onDestroy still runs.
        try {
            if (mAdView != null) {
                mAdView.destroy();
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        super.onDestroy();
    }
}
