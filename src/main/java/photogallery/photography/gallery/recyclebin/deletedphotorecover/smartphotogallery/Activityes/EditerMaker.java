/*
 * Runs the photo editing screen: it loads one image from the "image_uri" extra into
 * img_main_background and lets the user layer filters, color adjustments, stickers, text, a frame,
 * a blended overlay and brush strokes over it before saving. Control starts in onCreate, which
 * calls LoadContent, which binds every view in Init before LoadImage starts the asynchronous load,
 * because the load callback and the filter list both write into views Init has found. Most tools
 * open another activity with startActivityForResult and a request code, and onActivityResult
 * routes the returned path by that code to the sticker, frame, text or overlay layer. Stickers
 * share state through mViews and mCurrentView, which the opacity and hue sliders read. Pressing
 * next hands layout_main_frame to SaveFilesTask, which renders it, saves it and moves on to the
 * share screen.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import java.util.ArrayList;
import java.util.List;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.R;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Adpter.AdpInsta;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.Adpter.NewBrushAdapter;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.AdjustmentColor.ColorFilterGenerator;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.BrushsEffect.LoadBrush;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.BrushsEffect.OverlayBrushView;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Debug;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Utils;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.ZoomViews.MultiTouchListener;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.ZoomViews.MyTouchListener;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.colorSeekBar.ColorSeekBar;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.stickerview.StickerView;

/**
 * The activity is its own click listener: each button and panel bound in Init routes to onClick,
 * which dispatches on the view id.
 */
public class EditerMaker extends LocalActivity implements View.OnClickListener {


    static {
        // Loads the native library used by the photofilters image processors; this runs once, when
        // the class is first initialised, before any filter can be applied.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Passed into the MultiTouchListener set on the main image in LoadImage; a finger going down
     * on the photo takes edit mode off the current sticker.
     */
    MyTouchListener myTouchListener = new MyTouchListener() {
        public void callback(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                resetFocousofStiker();
            }
        }
    };
    RelativeLayout layout_main_frame;
    RelativeLayout mContentRootView;
    ImageView img_main_background;
    ImageView img_sticker, img_men, img_women, img_tattoo, img_framings, img_textplus, img_adj, img_overly, img_insta, img_magic_brush, img_belanding, frame;
    LinearLayout ll_opacity_sticker, ll_overlay, ll_back, ll_next, ll_sticker, ll_frame, ll_text, ll_adjestment, ll_overly, ll_insta, ll_men, ll_women, ll_tattoo, ll_adj, ll_save_adj, ll_cancel_adj, ll_adjustSeekbar;
    SeekBar seek_opacity, seek_overlay, seek_hue;
    SeekBar seek_adj_brightness, seek_adj_contrast, seek_adj_saturation, seek_adj_exposure, seek_adj_hue;
    LinearLayout effects_hor;
    /**
     * Every sticker view added in initBitmapofStiker, in the order added; entries are removed in
     * the sticker's delete callback, and the sliders treat an empty list as having no sticker to
     * act on.
     */
    private ArrayList<View> mViews = new ArrayList();
    String file_path;
    /**
     * Set true when a sticker is added or edited and set false after a successful save.
     */
    boolean isEditChange = false;
    /**
     * The unfiltered bitmap Glide delivered; each filter tap copies it, so filters never stack and
     * saved adjustments are not fed into them.
     */
    private Bitmap original_img;
    /**
     * The sticker the opacity and hue sliders act on; set by setCurrentEdit and onEdit and
     * reassigned when the current sticker is deleted.
     */
    private StickerView mCurrentView;
    //img quality
    private int image_quality = 100;
    private String photo_type = "png";
    /**
     * Built once when the activity object is created, from the current time in whole seconds, so
     * every save from this instance uses the same name.
     */
    private String file_name = "KGF_" + System.currentTimeMillis() / 1000;
    private LinearLayout ll_magic_brush;
    private LinearLayout layMagicBrushUndo;
    private LinearLayout layMagicBrushDelete;
    private LinearLayout layMagicBrushDone;
    private LoadBrush loadBrush;
    private OverlayBrushView overlayBrushView;
    private RecyclerView brush_effects_layout;
    private LinearLayout ll_bursh;

    /**
     * Shared by the five adjustment seek bars, which adjustSeekbarMaxAndProgress gives a range of
     * 0 to 200 with 100 as neutral. The progress is shifted to a signed amount from -100 to 100
     * and turned into a color filter for the main image; progress 150 gives +50 and progress 40
     * gives -60. Each call sets one filter on the view, replacing whatever filter the previous
     * slider set.
     */
    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int Progress, boolean fromUser) {

            // Dispatches on which seek bar moved, so one listener object serves all five bars.
            switch (seekBar.getId()) {

                case R.id.seek_adj_brightness:

                    Debug.v(TAG, "seek_adj_brightness");
                    // At progress 100 both branches yield 0; for any other value the shift maps 0
                    // to -100 and 200 to +100.
                    if (Progress != 100) {
                        Progress = Progress - 100;
                    } else {
                        Progress = 0;
                    }
                    img_main_background.setColorFilter(ColorFilterGenerator.adjustBrightness(Progress));
                    break;
                case R.id.seek_adj_contrast:
                    Debug.v(TAG, "seek_adj_contrast");
                    if (Progress != 100) {
                        Progress = Progress - 100;
                    } else {
                        Progress = 0;
                    }
                    // Same -100 to +100 mapping; this contrast filter replaces any brightness
                    // filter still set on the view.
                    img_main_background.setColorFilter(ColorFilterGenerator.adjustContrast(Progress));
                    break;
                case R.id.seek_adj_exposure:
                    Debug.v(TAG, "Exposure Adjust Seekbar");
                    if (Progress != 100) {
                        Progress = Progress - 100;
                    } else {
                        Progress = 0;
                    }
                    // Exposure uses the same mapping and also replaces the view's current filter.
                    img_main_background.setColorFilter(ColorFilterGenerator.adjustExposure(Progress));
                    break;
                case R.id.seek_adj_hue:
                    Debug.v(TAG, "Hue Adjust Seekbar");
                    if (Progress != 100) {
                        Progress = Progress - 100;
                    } else {
                        Progress = 0;
                    }
                    // Hue on the main image; the hue bar in seekChange uses the same mapping but
                    // targets the current sticker.
                    img_main_background.setColorFilter(ColorFilterGenerator.adjustHue(Progress));
                    break;
                case R.id.seek_adj_saturation:
                    Debug.v(TAG, "Saturation Adjust Seekbar");
                    if (Progress != 100) {
                        Progress = Progress - 100;
                    } else {
                        Progress = 0;
                    }
                    img_main_background.setColorFilter(ColorFilterGenerator.adjustSaturation(Progress));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    ColorSeekBar seekbar_adjustTemp;
    /**
     * Receives the picked color from the temperature bar and hands its red, green and blue
     * channels, each 0 to 255, to adjustTemperature; like the other sliders it replaces the view's
     * current color filter.
     */
    ColorSeekBar.OnColorChangeListener mOnColorChangeListener = new ColorSeekBar.OnColorChangeListener() {
        @Override
        public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
            Debug.e(TAG, "colorBarPosition--" + colorBarPosition);
            img_main_background.setColorFilter(ColorFilterGenerator.adjustTemperature(Color.red(color), Color.green(color), Color.blue(color)));
        }
    };
    AdpInsta adpInsta;
    /**
     * Filled on the worker thread in SetInstaFiter and read on the UI thread afterwards; its index
     * matches the adapter position of a tapped thumbnail.
     */
    List<ThumbnailItem> thumbnailItemList;
    RecyclerView recyclerView_insta;
    LinearLayoutManager HorizontalLayoutINSTA;
    View ChildViewINSTA;
    /**
     * Adapter position of the most recently tapped filter thumbnail.
     */
    int rvimPositionInsta;
    /**
     * Asset paths of the brush thumbnails, in the order handed to the brush adapter, so an item's
     * position is the number passed to loadBrushBitmap.
     */
    private ArrayList<String> brush_effects_res = new ArrayList<String>();
    /**
     * Makes showBrushEffects run once per activity, on the first opening of the brush panel.
     */
    private boolean brush_effects_loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_screen);
        getSupportActionBar().hide();
        mcontext = getActivity();
        // Loads an ad only after the shared Home.adcount has reached Home.adcountRepate and the
        // device is online; this screen raises that count on every click, activity result and
        // filter tap.
        if (Home.adcount >= Home.adcountRepate) {
            if (Utils.isInternetConnected(getActivity())) {
                Home.loadAd(this, getActivity());
            }
        }
        // The ad container stays hidden on this screen; LoadContent hides the ad label as well.
        FrameLayout ll_ad = (FrameLayout) findViewById(R.id.ll_ad);
        ll_ad.setVisibility(View.GONE);
        LoadContent();
    }

    /**
     * Dismisses any progress dialog left from the previous screen, reads the image path and builds
     * the UI. Init must run before LoadImage because the Glide callback writes into
     * img_main_background and later into recyclerView_insta.
     */
    private void LoadContent() {
        Utils.progressDialogDismiss();
        TextView txt_ad = (TextView) findViewById(R.id.txt_ad);
        txt_ad.setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();

        // Without the "image_uri" extra, file_path stays null and that null is what LoadImage
        // receives.
        if (bundle != null && bundle.containsKey("image_uri")) {
            file_path = bundle.getString("image_uri");
            Log.e(TAG, "file_path:" + file_path);
        }
        Init();
        LoadImage(file_path);
    }

    /**
     * Loads the picture at uri as a bitmap through Glide; the target's callback runs on the main
     * thread once decoding finishes, and the image view stays empty until then.
     */
    private void LoadImage(final String uri) {
        Debug.e(TAG, "file_path:" + uri);
        Glide.with(getActivity())
                .asBitmap()
                .load(uri)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                        Utils.progressDialogDismiss();
                        // Kept as the source for every filter preview tap.
                        original_img = resource;
                        img_main_background.setImageBitmap(original_img);
                        // The touch listener is attached only once an image exists; it wraps
                        // myTouchListener, so touching the photo also drops sticker edit mode.
                        img_main_background.setOnTouchListener(new MultiTouchListener(myTouchListener));
                        // Starts from no color filter so the adjustment sliders act on a plain
                        // view.
                        img_main_background.setColorFilter(null);
                        // The filter thumbnails are built 1200 ms later; this Handler is created
                        // inside a main-thread callback, so the Runnable runs on the main thread
                        // and then starts the worker in SetInstaFiter.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SetInstaFiter(original_img);
                            }
                        }, 1200);
                    }

                    // Nothing is released here; the loaded bitmap stays referenced by original_img
                    // and the image view.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });


    }

    /**
     * Builds one preview per filter from thumbImage on a new thread, because running every filter
     * takes time, then posts to the UI thread to show them. The queue holds "Normal" first, with
     * no filter set, followed by the FilterPack filters in the order the pack returns them, and
     * the adapter is filled from that list so positions and indexes line up.
     */
    private void SetInstaFiter(final Bitmap thumbImage) {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // ThumbnailsManager keeps its queue in static state, so it is cleared first;
                // otherwise thumbnails queued by an earlier run would be processed again.
                ThumbnailsManager.clearThumbs();
                thumbnailItemList = new ArrayList<>();
                thumbnailItemList.clear();
                ThumbnailItem thumbnailItem_INSTA = new ThumbnailItem();
                thumbnailItem_INSTA.image = thumbImage;
                thumbnailItem_INSTA.filterName = "Normal";
                ThumbnailsManager.addThumb(thumbnailItem_INSTA);
                List<Filter> filters = FilterPack.getFilterPack(getActivity());

                for (Filter filter : filters) {
                    ThumbnailItem tI = new ThumbnailItem();
                    tI.image = thumbImage;
                    tI.filter = filter;
                    tI.filterName = filter.getName();
                    ThumbnailsManager.addThumb(tI);
                }
                // processThumbs runs the filters on the queued thumbnails and returns them; this
                // is the slow step kept off the UI thread.
                thumbnailItemList.addAll(ThumbnailsManager.processThumbs(getActivity()));
                // RecyclerView may only be changed on the UI thread, so showing the list goes
                // through runOnUiThread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recycleImgListInsta();
                    }
                });

            }
        };
        Thread myThread = new Thread(runnable);
        myThread.start();


    }

    /**
     * Shows the filter previews in a horizontal list and applies a filter to the main image when a
     * thumbnail is tapped. It runs after each completed SetInstaFiter and creates a fresh adapter
     * and touch listener each time.
     */
    private void recycleImgListInsta() {

        recyclerView_insta = findViewById(R.id.recyclerView_insta);
        HorizontalLayoutINSTA = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        recyclerView_insta.setLayoutManager(HorizontalLayoutINSTA);
        adpInsta = new AdpInsta(getActivity());
        recyclerView_insta.setAdapter(adpInsta);

        adpInsta.addAll(thumbnailItemList);

        recyclerView_insta.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            // onSingleTapUp returning true makes the detector report true only for the finishing
            // event of a tap, so drags and flings across the list apply no filter.
            GestureDetector gestureDetectorIntsta = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {

                @Override public boolean onSingleTapUp(MotionEvent motionEvent) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

                // The child under the finger is looked up for every event; a touch between items
                // finds no child and applies nothing.
                ChildViewINSTA = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                if (ChildViewINSTA != null && gestureDetectorIntsta.onTouchEvent(motionEvent)) {
                    rvimPositionInsta = recyclerView.getChildAdapterPosition(ChildViewINSTA);
                    Debug.e(TAG, "rvimPositionGPU-------->" + rvimPositionInsta);

                    Home.adcount++;

                    // The adapter position indexes thumbnailItemList, which holds the same items
                    // in the same order as the adapter.
                    ThumbnailItem tI = thumbnailItemList.get(rvimPositionInsta);
                    // A mutable ARGB_8888 copy is filtered and original_img is left untouched, so
                    // picking another filter starts again from the unfiltered photo.
                    Bitmap filteredImage = original_img.copy(Bitmap.Config.ARGB_8888, true);
                    Filter filter = tI.filter;

                    img_main_background.setImageBitmap(filter.processFilter(filteredImage));
                }

                // Returning false leaves the event with the RecyclerView, so the list keeps
                // scrolling normally.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    /**
     * Multiplies both sides by newScale and truncates to int; for a 1000 by 750 bitmap, 0.5 gives
     * 500 by 375 and 0.333 gives 333 by 249. createScaledBitmap is asked to filter, which smooths
     * the result, and it throws if either side truncates to 0.
     */
    public Bitmap ScaleBitmap(Bitmap bitmap, float newScale)

    {
        int new_width = (int) (bitmap.getWidth() * newScale);
        int new_height = (int) (bitmap.getHeight() * newScale);

        return Bitmap.createScaledBitmap(bitmap, new_width, new_height, true);
    }

    /**
     * Binds every view, registers this activity as the click listener and wires the seek bars. It
     * must run before any slider or click can fire and before LoadImage, since all those handlers
     * use these fields.
     */
    private void Init() {
        layout_main_frame = (RelativeLayout) findViewById(R.id.layout_main_frame);
        mContentRootView = (RelativeLayout) findViewById(R.id.canvasView);
        img_main_background = (ImageView) findViewById(R.id.img_main_background);
        frame = (ImageView) findViewById(R.id.frame);
        img_belanding = (ImageView) findViewById(R.id.img_belanding);
        img_sticker = (ImageView) findViewById(R.id.img_sticker);
        img_sticker.setOnClickListener(this);
        img_men = (ImageView) findViewById(R.id.img_men);
        img_men.setOnClickListener(this);
        img_women = (ImageView) findViewById(R.id.img_women);
        img_women.setOnClickListener(this);
        img_tattoo = (ImageView) findViewById(R.id.img_tattoo);
        img_tattoo.setOnClickListener(this);
        img_framings = (ImageView) findViewById(R.id.img_framings);
        img_framings.setOnClickListener(this);
        img_textplus = (ImageView) findViewById(R.id.img_textplus);
        img_textplus.setOnClickListener(this);
        img_adj = (ImageView) findViewById(R.id.img_adj);
        img_adj.setOnClickListener(this);
        img_overly = (ImageView) findViewById(R.id.img_overly);
        img_overly.setOnClickListener(this);
        ll_opacity_sticker = (LinearLayout) findViewById(R.id.ll_opacity_sticker);
        ll_overlay = (LinearLayout) findViewById(R.id.ll_overlay);
        seek_opacity = (SeekBar) findViewById(R.id.seek_opacity);
        seek_hue = (SeekBar) findViewById(R.id.seek_hue);
        seek_overlay = (SeekBar) findViewById(R.id.seek_overlay);
        // seekChange attaches listeners to the three seek bars found just above, so it has to come
        // after them.
        seekChange();

        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        ll_next = (LinearLayout) findViewById(R.id.ll_next);
        ll_next.setOnClickListener(this);
        ll_sticker = (LinearLayout) findViewById(R.id.ll_sticker);
        ll_frame = (LinearLayout) findViewById(R.id.ll_frame);
        ll_text = (LinearLayout) findViewById(R.id.ll_text);
        ll_adjestment = (LinearLayout) findViewById(R.id.ll_adjestment);
        ll_overly = (LinearLayout) findViewById(R.id.ll_overly);
        ll_men = (LinearLayout) findViewById(R.id.ll_men);
        ll_women = (LinearLayout) findViewById(R.id.ll_women);
        ll_tattoo = (LinearLayout) findViewById(R.id.ll_tattoo);
        ll_men.setOnClickListener(this);
        ll_women.setOnClickListener(this);
        ll_tattoo.setOnClickListener(this);
        ll_sticker.setOnClickListener(this);
        ll_frame.setOnClickListener(this);
        ll_text.setOnClickListener(this);
        ll_adjestment.setOnClickListener(this);
        ll_overly.setOnClickListener(this);
        ll_insta = (LinearLayout) findViewById(R.id.ll_insta);
        ll_insta.setOnClickListener(this);
        img_insta = (ImageView) findViewById(R.id.img_insta);
        img_insta.setOnClickListener(this);
        effects_hor = (LinearLayout) findViewById(R.id.effects_hor);
        seek_adj_brightness = (SeekBar) findViewById(R.id.seek_adj_brightness);
        seek_adj_contrast = (SeekBar) findViewById(R.id.seek_adj_contrast);
        seek_adj_saturation = (SeekBar) findViewById(R.id.seek_adj_saturation);
        seek_adj_exposure = (SeekBar) findViewById(R.id.seek_adj_exposure);
        seek_adj_hue = (SeekBar) findViewById(R.id.seek_adj_hue);
        seek_adj_brightness.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        seek_adj_contrast.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        seek_adj_saturation.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        seek_adj_exposure.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        seek_adj_hue.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        seekbar_adjustTemp = (ColorSeekBar) findViewById(R.id.seekbar_adjustTemp);
        seekbar_adjustTemp.setOnColorChangeListener(mOnColorChangeListener);
        ll_adjustSeekbar = (LinearLayout) findViewById(R.id.ll_adjustSeekbar);
        ll_cancel_adj = (LinearLayout) findViewById(R.id.ll_cancel_adj);
        ll_save_adj = (LinearLayout) findViewById(R.id.ll_save_adj);
        ll_cancel_adj.setOnClickListener(this);
        ll_save_adj.setOnClickListener(this);
        ll_adj = (LinearLayout) findViewById(R.id.ll_adj);
        // Sets the range and neutral position of the adjustment bars; it runs after their listener
        // is attached and after seekbar_adjustTemp is found, which it also resets.
        adjustSeekbarMaxAndProgress();

        ll_bursh = (LinearLayout) findViewById(R.id.ll_bursh);
        // The brush panel starts hidden; onClick shows it for the magic brush buttons.
        ll_bursh.setVisibility(View.GONE);
        loadBrush = LoadBrush.loadBrushInstance(getActivity());
        overlayBrushView = (OverlayBrushView) findViewById(R.id.brushoverlay);
        layMagicBrushDelete = (LinearLayout) findViewById(R.id.layMagicBrushDelete);
        layMagicBrushDelete.setOnClickListener(this);
        layMagicBrushUndo = (LinearLayout) findViewById(R.id.layMagicBrushUndo);
        layMagicBrushUndo.setOnClickListener(this);
        layMagicBrushDone = (LinearLayout) findViewById(R.id.layMagicBrushDone);
        layMagicBrushDone.setOnClickListener(this);


        // Only the layout manager is set here; showBrushEffects attaches the adapter the first
        // time the brush panel opens.
        brush_effects_layout = (RecyclerView) findViewById(R.id.brush_effects_layout);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        brush_effects_layout.setLayoutManager(layoutManager);
        brush_effects_layout.setItemAnimator(new DefaultItemAnimator());


//        Magic Brush
        ll_magic_brush = (LinearLayout) findViewById(R.id.ll_magic_brush);
        img_magic_brush = (ImageView) findViewById(R.id.img_magic_brush);
        ll_magic_brush.setOnClickListener(this);
        img_magic_brush.setOnClickListener(this);


    }

    /**
     * Wires the sticker opacity, overlay opacity and sticker hue seek bars.
     */
    private void seekChange() {
        seek_opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A non-empty mViews means at least one sticker was added, so mCurrentView is set;
                // with no sticker the opacity panel is hidden instead.
                if (!mViews.isEmpty()) {
                    mCurrentView.setInEdit(true);
                    // Progress divided by 255 gives the alpha, so 255 is fully opaque and 128
                    // gives about 0.50.
                    mCurrentView.setAlpha((float) progress / 255);

                } else {
                    ll_opacity_sticker.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seek_overlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Same scaling for the blended overlay image; onActivityResult sets this bar to
                // 255, which is alpha 1.0, whenever an overlay is picked.
                img_belanding.setAlpha((float) progress / 255);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seek_hue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int Progress, boolean fromUser) {

                if (!mViews.isEmpty()) {
                    mCurrentView.setInEdit(true);
                    // Same neutral-at-100 mapping as the adjustment bars: 100 gives 0, 160 gives
                    // +60 and 30 gives -70, applied to the current sticker only.
                    if (Progress == 100) {
                        Progress = 0;
                    } else {
                        Progress = Progress - 100;
                    }

                    Debug.v(TAG, "Hue Adjust Seekbar size" + Progress);
                    mCurrentView.setColorFilter(ColorFilterGenerator.adjustHue(Progress));

                } else {
                    ll_opacity_sticker.setVisibility(View.GONE);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Handles every button on the screen. It first takes edit mode off the current sticker, hides
     * the adjustment, filter and brush panels and sets the brush view's
     * ontouchoverlayWhenBrushView back to true, and only then opens whatever the pressed button
     * needs, so each press leaves only that tool's panels open. Undo and delete therefore also
     * close the brush panel.
     */
    @Override
    public void onClick(View v) {

        resetFocousofStiker();


        ll_adj.setVisibility(View.GONE);
        ll_adjustSeekbar.setVisibility(View.GONE);
        effects_hor.setVisibility(View.GONE);

        ll_bursh.setVisibility(View.GONE);
        overlayBrushView.ontouchoverlayWhenBrushView = true;
        ll_bursh.setVisibility(View.GONE);
        // Every press counts toward the ad threshold checked in onCreate.
        Home.adcount++;

        switch (v.getId()) {
            case R.id.layMagicBrushDelete:
                Debug.e(TAG, ":::layMagicBrushDelete");
                overlayBrushView.ClearAllBrushes();
                break;

            case R.id.layMagicBrushUndo:

                overlayBrushView.UndoBrush();
                break;
            case R.id.layMagicBrushDone:
                overlayBrushView.ontouchoverlayWhenBrushView = true;
                ll_bursh.setVisibility(View.GONE);
                break;

            case R.id.ll_magic_brush:
            case R.id.img_magic_brush:
                ll_bursh.setVisibility(View.VISIBLE);
                // The brush list is built only on the first opening; later openings reuse the
                // adapter already attached.
                if (!brush_effects_loaded) {
                    showBrushEffects();
                    brush_effects_loaded = true;
                }
                break;
            case R.id.ll_adjestment:
            case R.id.img_adj:
                ll_adj.setVisibility(View.VISIBLE);
                ll_adjustSeekbar.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_cancel_adj:
                // Drops the color filter and puts every slider back at neutral: 100 for the five
                // adjustment bars and 50 for the temperature bar. A setProgress that changes a
                // bar's value also calls mOnSeekBarChangeListener, which maps 100 to an adjustment
                // of 0.
                img_main_background.setColorFilter(0);
                ll_adjustSeekbar.setVisibility(View.GONE);
                img_main_background.setColorFilter(null);
                seek_adj_brightness.setProgress(100);
                seek_adj_contrast.setProgress(100);
                seek_adj_saturation.setProgress(100);
                seek_adj_exposure.setProgress(100);
                seek_adj_hue.setProgress(100);
                seekbar_adjustTemp.setColorBarPosition(50);
                break;

            case R.id.ll_save_adj:
                // The capture is taken before the filter is cleared and then becomes the displayed
                // image, so later slider moves start from the adjusted picture; original_img is
                // unchanged, so a filter tap still starts from the loaded photo.
                Bitmap adjustedBitmap = Utils.getCacheBitMap(img_main_background);
                img_main_background.setColorFilter(null);
                img_main_background.setImageBitmap(adjustedBitmap);
                ll_adjustSeekbar.setVisibility(View.GONE);
                break;
            case R.id.ll_overly:
            case R.id.img_overly:
                // The EMOJI_TYPE preference is written before Sticker starts, and the request code
                // tells onActivityResult where the pick goes: 666 for the blended overlay, 333 for
                // stickers, 222 for the frame and 444 for text from TextMaker.
                Utils.setPref(getActivity(), "EMOJI_TYPE", "blend");
                startActivityForResult(new Intent(getActivity(), Sticker.class), 666);
                break;
            case R.id.ll_men:
            case R.id.img_men:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "MEN");
                startActivityForResult(new Intent(getActivity(), Sticker.class), 333);
                break;
            case R.id.ll_women:
            case R.id.img_women:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "women");
                startActivityForResult(new Intent(getActivity(), Sticker.class), 333);
                break;
            case R.id.ll_tattoo:
            case R.id.img_tattoo:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "tattoo");
                startActivityForResult(new Intent(getActivity(), Sticker.class), 333);
                break;
            case R.id.ll_sticker:
            case R.id.img_sticker:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "emojis");
                startActivityForResult(new Intent(getActivity(), Sticker.class), 333);
                break;
            case R.id.ll_frame:
            case R.id.img_framings:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "frame");
                startActivityForResult(new Intent(getActivity(), Sticker.class), 222);
                break;
            case R.id.ll_text:
            case R.id.img_textplus:
                startActivityForResult(new Intent(getActivity(), TextMaker.class), 444);
                break;

            case R.id.ll_insta:
            case R.id.img_insta:
                effects_hor.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_next:
                // Saves the whole layout_main_frame; with isFinish false the task opens the share
                // screen once the file is written.
                new SaveFilesTask(true, false).execute(layout_main_frame);
                break;
        }
    }

    /**
     * Routes each returned path by request code. Every branch needs RESULT_OK, non-null extras
     * holding the expected key and a non-empty path; any other result is ignored without a
     * message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Home.adcount++;
        if (requestCode == 333) {
            if (resultCode == RESULT_OK && data != null && data.getExtras() != null && data.getExtras().containsKey("emoji_path")) {
                String emojis_path = data.getStringExtra("emoji_path");

                if (emojis_path != null && emojis_path.length() != 0) {
                    Debug.e(TAG, "Result Emojis_path::" + emojis_path);
                    // The bitmap loads asynchronously, so the opacity panel appears before the
                    // sticker does.
                    LoadStickerBitmap(emojis_path);
                    ll_opacity_sticker.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestCode == 222) {
            if (resultCode == RESULT_OK && data != null && data.getExtras() != null && data.getExtras().containsKey("emoji_path")) {
                String emojis_path = data.getStringExtra("emoji_path");
                if (emojis_path != null && emojis_path.length() != 0) {
                    // The frame goes into the single frame ImageView rather than becoming a
                    // sticker, so each new frame replaces the previous one.
                    Glide.with(getActivity()).load(emojis_path).into(frame);

                }
            }
        } else if (requestCode == 444) {
            if (resultCode == RESULT_OK && data != null && data.getExtras() != null && data.getExtras().containsKey("text_path")) {
                final String TEXT_path = data.getStringExtra("text_path");
                if (TEXT_path != null && TEXT_path.length() != 0) {

                    try {
                        // decodeFile returns null when the file cannot be decoded, so only a
                        // decoded bitmap becomes a sticker; any exception is logged.
                        Bitmap textbitmap = BitmapFactory.decodeFile(TEXT_path);
                        if (textbitmap != null) {

                            Debug.e(TAG, "decodeFile getHeight is " + textbitmap.getHeight());
                            Debug.e(TAG, "decodeFile getHeight is " + textbitmap.getWidth());
                            initBitmapofStiker(textbitmap);
                        }

                    } catch (Exception e) {
                        Debug.PrintException(e);
                    }

                }
            }
        } else if (requestCode == 666) {
            if (resultCode == RESULT_OK && data != null && data.getExtras() != null && data.getExtras().containsKey("emoji_path")) {
                String emojis_path = data.getStringExtra("emoji_path");

                if (emojis_path != null && emojis_path.length() != 0) {
                    Debug.e(TAG, "Result Emojis_path::" + emojis_path);
                    // The overlay goes into img_belanding, its panel is shown and its bar is set
                    // to full so the overlay starts fully opaque.
                    Glide.with(getActivity()).load(emojis_path).into(img_belanding);
                    ll_overlay.setVisibility(View.VISIBLE);
                    seek_overlay.setProgress(255);
                }
            }
        }
    }


    /**
     * Loads the image at uri through Glide and adds it as a sticker when it is ready; nothing is
     * added if the load never completes.
     */
    private void LoadStickerBitmap(String uri) {
        Glide.with(getActivity())
                .asBitmap().load(uri)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        initBitmapofStiker(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });

    }

    /**
     * Adds a sticker view that fills mContentRootView, centred. It is
     * recorded in mViews and made the one in edit. A null bitmap is ignored.
     */
    public void initBitmapofStiker(Bitmap bitmap) {

        if (bitmap != null) {

            try {

                isEditChange = true;
                final StickerView stickerView = new StickerView(this);
                stickerView.setBitmap(bitmap);
                stickerView.setOperationListener(new StickerView.OperationListener() {

                    @Override
                    public void onDeleteClick() {
                        // Removes the sticker from both the list and the layout. If it was current
                        // and others remain, the newest remaining sticker becomes current; if none
                        // remain, mCurrentView still refers to the removed view and the sliders
                        // rely on mViews being empty.
                        mViews.remove(stickerView);
                        mContentRootView.removeView(stickerView);
                        if (mCurrentView == stickerView && !mViews.isEmpty()) {
                            mCurrentView = (StickerView) mViews.get(mViews.size() - 1);
                        }
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        // Only one sticker is in edit at a time: the old current one is switched
                        // off before the tapped one takes its place.
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        isEditChange = true;
                        mCurrentView.setInEdit(true);
                    }
                });

                // Each sticker view is sized to cover the whole canvas and centred in it.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                // The view is put on screen and listed before it becomes current, so the sliders'
                // mViews check already sees it.
                mContentRootView.addView(stickerView, lp);
                mViews.add(stickerView);
                setCurrentEdit(stickerView);


            } catch (final Exception e) {
                Debug.PrintException(e);
            }

        }

    }

    /**
     * Switches edit mode off on the previous sticker, if there is one, before turning it on for
     * the new one; any exception is logged.
     */
    private void setCurrentEdit(StickerView stickerView) {
        try {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
            mCurrentView = stickerView;
            stickerView.setInEdit(true);
        } catch (final Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Turns edit mode off without clearing mCurrentView, so the opacity and hue sliders keep
     * acting on the same sticker afterwards.
     */
    public void resetFocousofStiker() {

        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
    }

    /**
     * Gives each adjustment bar a range of 0 to 200 centred at 100, which the shared listener maps
     * to -100 to +100, and puts the temperature bar at position 50; the cancel branch in onClick
     * restores these same positions.
     */
    public void adjustSeekbarMaxAndProgress() {
        seek_adj_brightness.setMax(200);
        seek_adj_brightness.setProgress(100);

        seek_adj_contrast.setMax(200);
        seek_adj_contrast.setProgress(100);

        seek_adj_saturation.setMax(200);
        seek_adj_saturation.setProgress(100);

        seek_adj_exposure.setMax(200);
        seek_adj_exposure.setProgress(100);

        seek_adj_hue.setMax(200);
        seek_adj_hue.setProgress(100);

        seekbar_adjustTemp.setColorBarPosition(50);
    }


    /**
     * Fills brush_effects_res with ten asset thumbnail paths in an AsyncTask and attaches the
     * brush adapter in onPostExecute, which runs on the UI thread.
     */
    private void showBrushEffects() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }


            protected Void doInBackground(Void... params) {
                try {

                    // Cleared first so the list holds exactly these ten paths.
                    brush_effects_res.clear();

                    brush_effects_res.add("file:///android_asset/brushthumb/b1.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b2.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b3.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b4.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b5.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b6.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b7.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b8.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b9.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b10.png");

                } catch (Exception e) {
                    Debug.PrintException(e);
                }

                return null;
            }

            protected void onPostExecute(Void result) {
                super.onPostExecute(result);

                NewBrushAdapter brushAdapter
                        = new NewBrushAdapter(getActivity(),
                        brush_effects_res);
                brush_effects_layout.setAdapter(brushAdapter);
                brushAdapter.setClickListener(new NewBrushAdapter.EffectItemClickListener() {
                    @Override
                    public void onItemClick(View view,
                                            final int position) {
                        // After a 500 ms delay, the bitmap loadBrush gives for the tapped position
                        // goes to the overlay and ontouchoverlayWhenBrushView is set false; any
                        // later press in onClick sets it back to true.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                overlayBrushView.setBrushBitmap(loadBrush.loadBrushBitmap(position));
                                overlayBrushView.ontouchoverlayWhenBrushView = false;
                            }
                        }, 500);

                    }
                });
            }
        }.execute();
    }

    /**
     * Renders layout_main_frame to a bitmap off the UI thread and saves it, then either closes the
     * screen or opens ShareImage with the saved path. The progress dialog shown in onPreExecute is
     * dismissed on the share path and on failure.
     */
    private class SaveFilesTask extends AsyncTask<RelativeLayout, Void, String> {
        final boolean isShare;
        final boolean isFinish;

        public SaveFilesTask(boolean isShare, boolean isFinish) {
            this.isShare = isShare;
            this.isFinish = isFinish;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.progressDialog(getActivity());
        }

        @Override
        protected String doInBackground(RelativeLayout... mRelativeLayouts) {

            // path stays null when the capture returns null or anything throws, and onPostExecute
            // treats null as a failed save.
            String path = null;
            try {
                Bitmap bitmap = Utils.getCacheBitMap(mRelativeLayouts[0]);
                if (bitmap != null) {
                    // Uses the values held in the fields: file_name, quality 100 and type "png".
                    path = Utils.savePicture(getActivity(), bitmap, file_name, image_quality, photo_type);

                }
            } catch (Exception e) {
                Debug.printStackTrace(getActivity(), "SaveFilesTask", e);
            }

            return path;
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            // Null means the save failed and is reported with a toast; a non-empty path clears
            // isEditChange before leaving the screen.
            if (path != null) {
                try {
                    if (path.length() != 0) {
                        isEditChange = false;
                        if (isFinish) {
                            // With isFinish the activity just closes; otherwise the saved path
                            // goes to ShareImage under "image_uri" and this screen finishes, so
                            // back does not return to the editor.
                            getActivity().finish();
                        } else {
                            Utils.progressDialogDismiss();
                            Intent intent = new Intent(getApplicationContext(), ShareImage.class);
                            intent.putExtra("image_uri", path);
                            startActivity(intent);
                            finish();
                        }
                    }

                } catch (Exception e) {
                    // If starting the next screen throws, the same failure toast is shown.
                    Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
                    Debug.PrintException(e);
                }
            } else {
                Utils.progressDialogDismiss();
                Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
            }
        }


    }


}
