/*
 * Exercises TextMaker, which turns typed text into an image: the text dialog, the colour picker
 * dialog, fonts, size and bold, and the PNG it returns as text_path. The helpers start a fresh
 * TextMaker and type through the input dialog. typeText returns that dialog so tests can check
 * whether OK closed it. The last test checks that a style chosen after the banner appears survives
 * a banner refresh.
 */
package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Activityes.TextMaker;
import photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery.Extras.Utils;

/** The text maker returns the styled text as a PNG. */
@RunWith(RobolectricTestRunner.class)
public class TextMakerTest {
    @Rule
    public HostRule host = new HostRule();

    private static TextMaker start() {
        Context context = RuntimeEnvironment.getApplication();
        return HostRule.start(TextMaker.class, new Intent(context, TextMaker.class));
    }

    private static Dialog typeText(TextMaker maker, String text) {
        maker.findViewById(R.id.inputKet).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_textview)).setText(text);
        dialog.findViewById(R.id.img_ok).performClick();
        return dialog;
    }

    @Test
    public void returnsPngOfTheTypedTextInTheChosenColour() throws Exception {
        TextMaker maker = start();
        assertFalse(typeText(maker, "Hello").isShowing());

        maker.findViewById(R.id.btn_textColor).performClick();
        Dialog colours = ShadowDialog.getLatestDialog();
        // Idling lets the dialog lay out, so the picker's height used below is not zero.
        HostRule.idle();
        View picker = colours.findViewById(R.id.colorPicker);
        // Left of the ring's centre lies hue 180: cyan.
        StickerTest.tap(picker, 2, picker.getHeight() / 2f);
        HostRule.screenshot(maker, "text_maker");
        colours.findViewById(R.id.txt_ok).performClick();
        assertFalse(colours.isShowing());

        maker.findViewById(R.id.ll_next).performClick();
        ShadowActivity shadow = shadowOf(maker);
        assertTrue(maker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String path = shadow.getResultIntent().getStringExtra("text_path");
        // Decoding with Options fills outMimeType, which shows the file really is PNG, whatever
        // its name.
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap png = BitmapFactory.decodeFile(path, options);
        assertEquals("image/png", options.outMimeType);
        // Only pixels exactly equal to opaque Color.CYAN count, so blended edge pixels are left
        // out; more than 50 shows the glyphs of Hello took the chosen colour.
        int cyan = 0;
        for (int x = 0; x < png.getWidth(); x++) {
            for (int y = 0; y < png.getHeight(); y++) {
                if (png.getPixel(x, y) == Color.CYAN) {
                    cyan++;
                }
            }
        }
        assertTrue("cyan pixels: " + cyan, cyan > 50);
        // A transparent corner shows the image has no background fill behind the text.
        assertEquals(0, Color.alpha(png.getPixel(0, 0)));
    }

    @Test
    public void emptyTextIsRefusedAndKeepsTheDialog() {
        TextMaker maker = start();
        Dialog dialog = typeText(maker, "");
        // Empty text keeps the dialog open with an error on the field and leaves the default Your
        // Text in place.
        assertTrue(dialog.isShowing());
        // getError gives a CharSequence, possibly null; String.valueOf turns it into a String so
        // assertEquals compares text.
        assertEquals("Please Enter Text", String.valueOf(((EditText) dialog.findViewById(R.id.edit_textview)).getError()));
        assertEquals("Your Text", ((TextView) maker.findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void fontSizeAndStyleReachTheText() {
        TextMaker maker = start();
        TextView text = maker.findViewById(R.id.textView);
        Typeface first = text.getTypeface();

        maker.findViewById(R.id.btn_font).performClick();
        HostRule.idle();
        RecyclerView fonts = maker.findViewById(R.id.recyclerView_font);
        // Every font item is laid out at once, so findViewHolderForAdapterPosition finds both
        // items used below.
        assertEquals(fonts.getAdapter().getItemCount(), fonts.getChildCount());
        View second = fonts.findViewHolderForAdapterPosition(1).itemView;
        StickerTest.tap(fonts, second.getX() + second.getWidth() / 2f, second.getY() + second.getHeight() / 2f);
        HostRule.idle();
        // A different Typeface object is taken as proof that the tapped font reached the text.
        assertNotSame(first, text.getTypeface());
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_selected).getVisibility());
        // Only the chosen font shows its iv_selected mark, and the first item's mark is gone.
        assertEquals(View.GONE, fonts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_selected).getVisibility());

        maker.findViewById(R.id.btn_textStyle).performClick();
        ((SeekBar) maker.findViewById(R.id.seekBar)).setProgress(50);
        // The seek bar's progress is the text size in sp: 50 becomes 50 sp converted to pixels
        // with the display metrics, within 0.01.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 50, maker.getResources().getDisplayMetrics()), text.getTextSize(), 0.01);

        maker.findViewById(R.id.btn_normal_bold_font).performClick();
        maker.findViewById(R.id.ll_text_bold).performClick();
        assertTrue(text.getTypeface().isBold());
    }

    @Test
    public void okWithoutPickingAColourKeepsTheTextVisible() {
        TextMaker maker = start();
        maker.findViewById(R.id.btn_textColor).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        // With no colour picked, OK must not leave a colour with zero alpha, which would make the
        // text invisible.
        assertEquals(255, Color.alpha(((TextView) maker.findViewById(R.id.textView)).getCurrentTextColor()));
    }

    /** Content waits for the banner; the banner's refresh leaves the chosen style. */
    @Test
    public void bannerRefreshKeepsTheStyle() throws Exception {
        // With DEFAULT_Loader at 1, ll_menu stays hidden until the banner is in, so the test waits
        // for it before choosing bold.
        Utils.setPref(RuntimeEnvironment.getApplication(), "DEFAULT_Loader", "1");
        ShareTest.pauseFrames();
        TextMaker maker = start();
        ShareTest.waitFor(() -> maker.findViewById(R.id.ll_menu).getVisibility() == View.VISIBLE);
        maker.findViewById(R.id.ll_text_bold).performClick();
        AdsTest.refreshBanner(maker);
        assertTrue(((TextView) maker.findViewById(R.id.textView)).getTypeface().isBold());
    }
}
