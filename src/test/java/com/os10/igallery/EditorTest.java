/*
 * Drives ShowPhotoActivity under Robolectric with native graphics, from a generated photo through
 * rotation, backgrounds, filters, text, stickers, shapes and saving, on to the ShareImageActivity
 * that the save starts. setUp writes a two-colour JPEG to DCIM and opens the editor on it through
 * the "PATHCAMERA" extra. Each test then clicks views by id through helpers that idle the main
 * looper after every click, so posted work has run before anything is asserted. State is read back
 * from the views themselves: item rows of the horizontal lists, the bitmap in iv_photo, the
 * children of the editing area, and filter fields read by reflection. Filter rows must be tapped
 * through tapFilter, which frees the background task that each tap starts before the next step can
 * rely on it.
 */
package com.os10.igallery;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.os10.igallery.object.FilterObject;
import com.os10.igallery.util.GPUImageFilterTools;
import com.os10.igallery.util.Ultil;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import it.sephiroth.android.library.widget.HListView;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The photo editor (ShowPhotoActivity) and the share screen its save opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * Built fresh in setUp for every test, so no edit carries over from one test to the next.
     */
    private ShowPhotoActivity editor;

    @Before
    public void setUp() throws Exception {
        // Must run before the activity is built, so that its creation already sees GLES 2.0 and
        // the media store provider.
        Device.setUp();
        // 60 x 40: left half red, right half blue, so a turn shows in the pixels.
        int[] pixels = new int[60 * 40];
        for (int i = 0; i < pixels.length; i++) {
            // With rows 60 pixels wide, i % 60 is the column; for example, i = 75 is row 1, column
            // 15, so it is red.
            pixels[i] = i % 60 < 30 ? Color.RED : Color.BLUE;
        }
        Bitmap photo = Bitmap.createBitmap(pixels, 60, 40, Bitmap.Config.ARGB_8888);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the JPEG loss small, so isRed still tells the two halves apart
            // after decoding.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowPhotoActivity.class)
                .putExtra("PATHCAMERA", file.getAbsolutePath());
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out before any tap.
        editor = Robolectric.buildActivity(ShowPhotoActivity.class, intent).setup().get();
        // Runs whatever the activity posted while it was being set up, such as loading the photo
        // into iv_photo.
        shadowOf(getMainLooper()).idle();
    }

    // Job 1: rotate, backgrounds and patterns, pinch zoom, all before Done.
    @Test
    public void rotatesSetsBackgroundAndZoomsBeforeDone() {
        // Before Done, this button turns the photo a quarter left, so 60 x 40 becomes 40 x 60.
        tap(R.id.lnl_close_text);
        Bitmap left = photo();
        assertEquals(40, left.getWidth());
        // A left turn moves the original left columns to the bottom rows, so y = 55 must be red
        // and y = 5 blue.
        assertTrue(isRed(left.getPixel(20, 55)) && !isRed(left.getPixel(20, 5)));
        // Before Done, lnl_shape turns right; -90 + 90 leaves the photo unturned, at its opened
        // width of 60.
        tap(R.id.lnl_shape);
        assertEquals(60, photo().getWidth()); // back to the photo as opened
        // A second right turn gives +90: the red half now lies along the top, at y = 5.
        tap(R.id.lnl_shape);
        Bitmap right = photo();
        assertEquals(40, right.getWidth());
        assertTrue(isRed(right.getPixel(20, 5)) && !isRed(right.getPixel(20, 55)));

        // Before Done, hlist_crop_bg holds the backgrounds; 26 rows are expected.
        assertEquals(26, rows(R.id.hlist_crop_bg).getChildCount());
        // Row 0 is a plain colour, so the area's background becomes a ColorDrawable of
        // colorff2121.
        tapRow(R.id.hlist_crop_bg, 0);
        assertEquals(editor.getResources().getColor(R.color.colorff2121), ((ColorDrawable) area().getBackground()).getColor());
        tapRow(R.id.hlist_crop_bg, 15); // repeat_shape01, a pattern
        assertTrue(area().getBackground() instanceof BitmapDrawable);

        // The pinch is sent to iv_photo directly, and its image matrix carries the zoom.
        ImageView photoView = editor.findViewById(R.id.iv_photo);
        float before = scale(photoView.getImageMatrix());
        pinch(photoView, 40, 300);
        // Spreading the fingers from a span of 40 to 300 must grow the x scale by more than 30 %.
        assertTrue(scale(photoView.getImageMatrix()) > before * 1.3f);
    }

    // The turns add up either way and always start from the photo as opened.
    @Test
    public void rotationsAddUpFromTheOpenedPhoto() {
        tap(R.id.lnl_close_text);
        // Two left turns add up to -180, so the width is 60 again and the red half is mirrored to
        // the right (x = 50).
        tap(R.id.lnl_close_text);
        Bitmap half = photo();
        assertEquals(60, half.getWidth());
        assertTrue(isRed(half.getPixel(50, 20)) && !isRed(half.getPixel(10, 20)));
        // The result is computed from the opened photo, not from the already turned bitmap.
        tap(R.id.lnl_shape);
        assertTrue(isRed(photo().getPixel(20, 55))); // -180 + 90: as one left turn
    }

    // Job 2: Done lists one GPUImageView preview per filter; a tap applies the filter.
    @Test
    public void doneListsFilterPreviewsAndATapAppliesOne() throws Exception {
        // Done moves the editor on from the rotate and background stage and shows the filter list.
        tap(R.id.lnl_done_sticker);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.hlist_filter).getVisibility());
        ViewGroup rows = rows(R.id.hlist_filter);
        // One row for each entry from Ultil.prepareFilter, and each row's GPUImageView already has
        // a filter set.
        assertEquals(Ultil.prepareFilter().size(), rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertNotNull(((GPUImageView) rows.getChildAt(i).findViewById(R.id.img_filter)).getFilter());
        }
        // A recycled row, as a scrolling list binds it: "Sunset"'s row now shows "Sepia".
        View row = ((HListView) editor.findViewById(R.id.hlist_filter)).getAdapter().getView(29, rows.getChildAt(8), rows);
        // Position 29 is expected to carry a contrast filter, so the saturation filter left from
        // row 8 must have been replaced when the row was rebound.
        assertTrue(((GPUImageView) row.findViewById(R.id.img_filter)).getFilter() instanceof GPUImageContrastFilter);
        tapFilter(8); // "Sunset": saturation at 86 %
        GPUImageFilter filter = gpuImage().getFilter();
        assertTrue(filter instanceof GPUImageSaturationFilter);
        // 1.72 is 86 % of the saturation range 0 to 2 (0.86 × 2).
        assertEquals(1.72f, value(filter, "mSaturation"), 0.001f);
    }

    // Values over 100 are not adjustments; each type has its own filter class, and a row of the
    // type that is on keeps that filter.
    @Test
    public void filterTapsSkipValuesOver100AndSwitchPerType() throws Exception {
        tap(R.id.lnl_done_sticker);
        tapFilter(2); // "1977": RGB 1.1, its value a drawable id
        GPUImageFilter first = gpuImage().getFilter();
        assertTrue(first instanceof GPUImageRGBFilter);
        // value() reads the private field directly, because the test cannot see the adjusted value
        // any other way.
        assertEquals(1.1f, value(first, "mRed"), 0.001f);
        tapFilter(7); // "ToneCurve": I_HUDSON, RGB too
        // A second RGB type switches the settings on the shown filter; here blue is checked at
        // 1.15.
        assertEquals(1.15f, value(gpuImage().getFilter(), "mBlue"), 0.001f);
        tapFilter(21); // "Walden" and "LordKelvin": both I_LORDKELVIN
        GPUImageFilter kelvin = gpuImage().getFilter();
        // Row 24 has the same type as row 21, so the filter already shown must be kept as the same
        // instance, not rebuilt.
        tapFilter(24);
        assertSame(kelvin, gpuImage().getFilter());
    }

    // Each listed type makes a filter, the blends with their second image; adjust changes the
    // adjustable ones and leaves the others alone.
    @Test
    public void everyListedTypeMakesAFilterThatAdjustsOrNot() throws Exception {
        // Covers every filter that the editor lists, not only the ones that are tapped above.
        for (FilterObject item : Ultil.prepareFilter()) {
            String type = item.getFilter().name();
            GPUImageFilter filter = GPUImageFilterTools.createFilterForType(editor, item.getFilter());
            if (type.startsWith("BLEND_")) {
                // Blend types take a second image, so a null bitmap here would mean that the blend
                // has nothing to mix in.
                assertNotNull(type, ((GPUImageTwoInputFilter) filter).getBitmap());
            }
            // The float fields, read before adjust, are the baseline that shows whether adjust
            // changed anything.
            String before = settings(filter);
            new GPUImageFilterTools.FilterAdjuster(filter).adjust(37);
            // These types are expected to ignore adjust; all the other listed types must change at
            // least one float field.
            boolean fixed = type.matches("BLEND_.*|LOOKUP_AMATORKA|I_(AMARO|BRANNAN|EARLYBIRD|INKWELL|XPROII)");
            // The type name is the message, so a failure names the filter that broke the rule in
            // either direction.
            assertEquals(type, fixed, settings(filter).equals(before));
        }
    }

    // Two fingers on a sticker, delivered through the editing area as a device does, scale and
    // turn it once and hold it there while they rest.
    @Test
    public void twoFingersThroughTheAreaScaleAndTurnAStickerAndHold() {
        tap(R.id.lnl_done_sticker);
        // A second Done reaches the sticker stage, where hlist_crop_bg lists the sticker
        // categories.
        tap(R.id.lnl_done_sticker);
        tapRow(R.id.hlist_crop_bg, 1);
        int before = area().getChildCount();
        // Row 0 of the opened category adds a sticker, which is appended after the existing
        // children, at index before.
        tapRow(R.id.hlist_crop_bg, 0);
        View sticker = area().getChildAt(before);
        float x = sticker.getLeft() + sticker.getWidth() / 2f;
        // The sticker's centre in the area's own coordinates, since the events are dispatched to
        // the area.
        float y = sticker.getTop() + sticker.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        area().dispatchTouchEvent(fingers(down, down, MotionEvent.ACTION_DOWN, 1, x, y, 20, 0));
        // The pointer index goes into the action bits, so this reads as "second finger down" for
        // pointer 1.
        int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        area().dispatchTouchEvent(fingers(down, down, second, 2, x, y, 20, 0));
        for (int move = 0; move < 5; move++) {
            // The span goes from 20 to 40, a scale of 40 / 20 = 2; the same move sent again must
            // leave it at 2, not 2, 4, 8 and so on.
            area().dispatchTouchEvent(fingers(down, down, MotionEvent.ACTION_MOVE, 2, x, y, 40, 0));
            assertEquals(2f, sticker.getScaleX(), 0.01f);
        }
        for (int move = 0; move < 3; move++) {
            // The same 40 span, now vertical: the line between the fingers turns from 0° to 90°,
            // and the scale stays 2 because the distance is unchanged.
            area().dispatchTouchEvent(fingers(down, down, MotionEvent.ACTION_MOVE, 2, x, y, 0, 40));
            // Repeating the move must hold 90°, not add another 90° each time.
            assertEquals(90f, sticker.getRotation(), 0.01f);
            assertEquals(2f, sticker.getScaleY(), 0.01f);
        }
    }

    // Job 3: text: add, edit through the keyboard, colour, font, drag, delete, then the toast.
    @Test
    public void addsEditsColoursFontsDragsAndDeletesAText() {
        tap(R.id.lnl_done_sticker);
        // After Done, lnl_close_text adds a text to the area instead of turning the photo.
        tap(R.id.lnl_close_text);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_fonttext_include).getVisibility());
        TextView text = (TextView) area().getChildAt(2); // after iv_photo and gpuimage
        // A new text starts with the placeholder string until the user types.
        assertEquals(editor.getString(R.string.double_click_input_text), text.getText().toString());

        tap(R.id.row_lnl_edt_text);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_edtiText).getVisibility());
        ((EditText) editor.findViewById(R.id.edt_text)).setText("Hello");
        // Typing into edt_text updates the text view straight away, without any confirm step.
        assertEquals("Hello", text.getText().toString());
        InputMethodManager keyboard = editor.getSystemService(InputMethodManager.class);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        keyboard.hideSoftInputFromWindow(text.getWindowToken(), 0); // the user closes it first
        tap(R.id.img_done_editext);
        // With the keyboard already closed, the done button must leave it hidden rather than open
        // it again.
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        tap(R.id.row_lnl_text_color);
        // The text colour tool reuses hlist_crop_bg, filled with one row per Ultil.prepareColor
        // entry.
        assertEquals(Ultil.prepareColor().size(), rows(R.id.hlist_crop_bg).getChildCount());
        tapRow(R.id.hlist_crop_bg, 4);
        // Row 4 of the colour list is colorff2121; the same index is used for the sticker and
        // shape tints further down.
        assertEquals(editor.getResources().getColor(R.color.colorff2121), text.getCurrentTextColor());

        tap(R.id.row_lnl_fonttext);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lnl_font).getVisibility());
        ViewGroup fonts = rows(R.id.lv_font);
        assertEquals(2, fonts.getChildCount()); // assets/fonts: Lobster.otf, Pacifico.ttf
        // The typeface in use before the tap, compared by identity after row 1 is picked.
        Object lobster = text.getTypeface();
        fonts.getChildAt(1).performClick();
        assertTrue(text.getTypeface() != lobster);

        touch(text, MotionEvent.ACTION_DOWN, 100, 100);
        touch(text, MotionEvent.ACTION_MOVE, 130, 80);
        // DOWN at (100, 100), then MOVE to (130, 80), gives a drag of +30 in x and -20 in y.
        assertEquals(30f, text.getTranslationX(), 0.01f);
        assertEquals(-20f, text.getTranslationY(), 0.01f);

        tap(R.id.row_lnl_delete_text);
        // Only iv_photo and gpuimage are left once the single text is deleted.
        assertEquals(2, area().getChildCount());
        tap(R.id.row_lnl_edt_text);
        // With no text left to edit, opening the editor shows a toast instead.
        assertEquals("Enter text, please!", ShadowToast.getTextOfLatestToast());
    }

    // The tools act on the text touched last, not the one added last.
    @Test
    public void textToolsFollowTheTouchedText() {
        tap(R.id.lnl_done_sticker);
        tap(R.id.lnl_close_text);
        // A second text is added, so the area holds two texts, at indices 2 and 3.
        tap(R.id.row_lnl_add_text);
        TextView first = (TextView) area().getChildAt(2);
        TextView second = (TextView) area().getChildAt(3);
        // Touching the first text makes it the target of the tools, even though the second was
        // added later.
        touch(first, MotionEvent.ACTION_DOWN, 10, 10);
        tap(R.id.row_lnl_edt_text);
        ((EditText) editor.findViewById(R.id.edt_text)).setText("One");
        assertEquals("One", first.getText().toString());
        assertEquals(editor.getString(R.string.double_click_input_text), second.getText().toString());
    }

    // Job 4: stickers: categories, a category, adding one; touch: tint, opacity, rotate, remove.
    @Test
    public void addsAStickerAndEditsIt() {
        tap(R.id.lnl_done_sticker);
        tap(R.id.lnl_done_sticker);
        // The sticker stage opens on its category list, one row per Ultil.listTypeSticker entry.
        assertEquals(Ultil.listTypeSticker().size(), rows(R.id.hlist_crop_bg).getChildCount());
        tapRow(R.id.hlist_crop_bg, 1);
        // Row 1 opens category 02, whose row 0 is sticker_type0201.
        assertEquals(Ultil.listStickerType02().size(), rows(R.id.hlist_crop_bg).getChildCount());
        int before = area().getChildCount();
        tapRow(R.id.hlist_crop_bg, 0);
        assertEquals(before + 1, area().getChildCount());
        ImageView sticker = (ImageView) area().getChildAt(before);
        // Constant states are compared because the view and getDrawable hold separate drawable
        // instances of the same resource.
        assertSame(editor.getDrawable(R.drawable.sticker_type0201).getConstantState(), sticker.getDrawable().getConstantState());

        touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
        // The colour tools are shown by posted work, so the looper is idled before their
        // visibility is checked.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.include_color_layout).getVisibility());
        sticker.setImageBitmap(Bitmap.createScaledBitmap(photo(), 40, 40, false)); // the stand-ins are plain discs
        tap(R.id.lnl_rotateLeftShape);
        // Two left turns make 180°, which moves the red half from the left to the right.
        tap(R.id.lnl_rotateLeftShape);
        Bitmap half = ((BitmapDrawable) sticker.getDrawable()).getBitmap(); // red left half now right
        // In the 40 x 40 copy, (30, 30) is now red and (10, 10) is blue.
        assertTrue(isRed(half.getPixel(30, 30)) && !isRed(half.getPixel(10, 10)));
        assertEquals(Ultil.prepareColor().size(), rows(R.id.hlistColorShape).getChildCount());
        rows(R.id.hlistColorShape).getChildAt(4).performClick();
        int red = editor.getResources().getColor(R.color.colorff2121);
        // The tint uses SRC_ATOP; PorterDuffColorFilter compares by colour and mode, so a new
        // instance can be compared to the view's.
        assertEquals(new PorterDuffColorFilter(red, PorterDuff.Mode.SRC_ATOP), sticker.getColorFilter());
        ((SeekBar) editor.findViewById(R.id.sbBlur)).setProgress(5);
        // Progress 5 gives an alpha of 0.5, so opacity here is progress / 10.
        assertEquals(0.5f, sticker.getAlpha(), 0.001f);
        Object drawn = sticker.getDrawable();
        tap(R.id.lnl_rotateLeftShape);
        // Once the sticker is tinted, a turn sets a new drawable rather than keeping the old one.
        assertTrue(sticker.getDrawable() != drawn); // the view's drawing, turned

        tap(R.id.lnl_doneShape);
        assertEquals(View.GONE, editor.findViewById(R.id.include_color_layout).getVisibility());
        // Closing the tools brings the list back to the sticker categories.
        assertEquals(Ultil.listTypeSticker().size(), rows(R.id.hlist_crop_bg).getChildCount());
        touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
        tap(R.id.lnl_removeShape);
        assertEquals(before, area().getChildCount());
        // Removing a sticker also leaves the list showing the categories.
        assertEquals(Ultil.listTypeSticker().size(), rows(R.id.hlist_crop_bg).getChildCount());
    }

    // Job 5: shapes: overlay one, replace it with another, tint it, remove it.
    @Test
    public void overlaysReplacesTintsAndRemovesAShape() {
        tap(R.id.lnl_done_sticker);
        // After Done, lnl_shape opens the shapes list instead of turning the photo.
        tap(R.id.lnl_shape);
        assertEquals(Ultil.prepareShape().size(), rows(R.id.hlist_crop_bg).getChildCount());
        int before = area().getChildCount();
        tapRow(R.id.hlist_crop_bg, 1);
        // A second shape replaces the first instead of stacking on it, so only one child is added.
        tapRow(R.id.hlist_crop_bg, 2);
        assertEquals(before + 1, area().getChildCount());
        ImageView shape = (ImageView) area().getChildAt(before);
        // Shapes are laid over the photo at 60 % opacity.
        assertEquals(0.6f, shape.getAlpha(), 0.001f);

        touch(shape, MotionEvent.ACTION_DOWN, 10, 10);
        rows(R.id.hlistColorShape).getChildAt(4).performClick();
        int red = editor.getResources().getColor(R.color.colorff2121);
        assertEquals(new PorterDuffColorFilter(red, PorterDuff.Mode.SRC_ATOP), shape.getColorFilter());
        tap(R.id.lnl_shape); // the colours stay shown and keep their list
        rows(R.id.hlistColorShape).getChildAt(5).performClick();
        int blue = editor.getResources().getColor(R.color.color2b5ca9);
        // Row 5 is color2b5ca9; the tint follows the latest tap even after lnl_shape was tapped in
        // between.
        assertEquals(new PorterDuffColorFilter(blue, PorterDuff.Mode.SRC_ATOP), shape.getColorFilter());

        touch(shape, MotionEvent.ACTION_DOWN, 10, 10);
        tap(R.id.lnl_removeShape);
        assertEquals(before, area().getChildCount());
        // After a removal the list still shows the shapes.
        assertEquals(Ultil.prepareShape().size(), rows(R.id.hlist_crop_bg).getChildCount());
    }

    // A shape's clear outside turns grey and its black inside clear; the first item removes the
    // shape without adding one.
    @Test
    public void shapesShowGreyOutsideAndTheFirstItemRemoves() {
        tap(R.id.lnl_done_sticker);
        tap(R.id.lnl_shape);
        int before = area().getChildCount();
        tapRow(R.id.hlist_crop_bg, 1); // shape_01: a black disc on a clear square
        Bitmap shape = ((BitmapDrawable) ((ImageView) area().getChildAt(before)).getDrawable()).getBitmap();
        // The clear corner of the shape must come out as grey (coloracacac).
        assertEquals(editor.getResources().getColor(R.color.coloracacac), shape.getPixel(0, 0));
        // The black centre becomes clear, so the photo shows through it.
        assertEquals(Color.TRANSPARENT, shape.getPixel(shape.getWidth() / 2, shape.getHeight() / 2));
        // Row 0 only removes the shape on show and adds nothing.
        tapRow(R.id.hlist_crop_bg, 0);
        assertEquals(before, area().getChildCount());
    }

    // Job 6: save writes the edited square as a JPEG, says so and opens the share screen on it.
    @Test
    public void savesTheEditedSquareAndOpensSharing() {
        tap(R.id.lnl_done_sticker);
        // The area is captured before save, since the JPEG is checked against its size afterwards.
        View area = area();
        tap(R.id.img_save);
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "AppleGallery").listFiles();
        assertEquals(1, saved.length);
        // The file name is fozo_ followed by digits and .jpg.
        assertTrue(saved[0].getName().matches("fozo_\\d+\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(area.getWidth(), jpeg.getWidth());
        assertEquals(area.getHeight(), jpeg.getHeight());
        // A quarter of the way across, at mid height, lies in the red half of the photo as drawn
        // in the area.
        assertTrue(isRed(jpeg.getPixel(jpeg.getWidth() / 4, jpeg.getHeight() / 2)));
        assertEquals("Picture was saved in albums.", ShadowToast.getTextOfLatestToast());
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
        // The share screen gets the saved file's absolute path in the "image" extra.
        assertEquals(saved[0].getAbsolutePath(), share.getStringExtra("image"));
        assertTrue(editor.isFinishing());
    }

    // A save that can't write says so and stays: here a file holds the folder's name.
    @Test
    public void aFailedSaveSaysSoAndStays() throws Exception {
        // A plain file is made at the folder's path before saving, so the save cannot put its JPEG
        // in a folder there.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "AppleGallery").createNewFile();
        tap(R.id.lnl_done_sticker);
        tap(R.id.img_save);
        assertEquals("Picture was not saved.", ShadowToast.getTextOfLatestToast());
        // A failed save starts nothing and the editor stays open.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
    }

    // Job 7: the share screen shows the saved image, More shares it through a chooser, a missing
    // Facebook says so, save closes.
    @Test
    public void shareScreenShowsSharesAndCloses() {
        ShareImageActivity share = saveAndShare();
        assertNotNull(((ImageView) share.findViewById(R.id.img_show)).getDrawable());
        share.findViewById(R.id.img_more).performClick();
        // More opens a chooser whose inner intent is an ACTION_SEND for images.
        Intent send = chosen(share);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The stream extra is a file Uri of the same path that the editor passed on.
        assertEquals(Uri.fromFile(new File(share.getIntent().getStringExtra("image"))), send.getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.img_facebook).performClick();
        assertEquals("You have not installed Facebook.", ShadowToast.getTextOfLatestToast());
        // With Facebook not installed, only a toast is shown and no activity is started.
        assertNull(shadowOf(share).getNextStartedActivity());
        share.findViewById(R.id.img_save).performClick();
        // Here save only closes the share screen.
        assertTrue(share.isFinishing());
    }

    // With the app installed, Instagram gets the image through a chooser limited to it.
    @Test
    public void sharesToAnInstalledInstagram() {
        ComponentName instagram = new ComponentName("com.instagram.android", "com.instagram.Share");
        shadowOf(editor.getPackageManager()).addActivityIfNotPresent(instagram);
        IntentFilter filter = IntentFilter.create(Intent.ACTION_SEND, "image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(editor.getPackageManager()).addIntentFilterForActivity(instagram, filter);
        ShareImageActivity share = saveAndShare();
        share.findViewById(R.id.img_instagram).performClick();
        // The chooser's inner intent is limited to Instagram through its package.
        assertEquals("com.instagram.android", chosen(share).getPackage());
    }

    /**
     * Saves with no edits and builds the share screen from the very intent that the editor
     * started.
     */
    private ShareImageActivity saveAndShare() {
        tap(R.id.lnl_done_sticker);
        tap(R.id.img_save);
        return Robolectric.buildActivity(ShareImageActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
    }

    /**
     * Fails unless the activity's next start is a chooser, and returns the intent it wraps.
     */
    private static Intent chosen(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Idling after the click runs anything the click handler posted before the test checks the
     * result.
     */
    private void tap(int id) {
        editor.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Item views are read as children of the list's first child, so getChildAt(position) on the
     * result is the row at that position.
     */
    private ViewGroup rows(int list) { // the HListView stand-in's row of item views
        return (ViewGroup) ((ViewGroup) editor.findViewById(list)).getChildAt(0);
    }

    private void tapRow(int list, int position) {
        rows(list).getChildAt(position).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The editing area: iv_photo and gpuimage come first, then texts, stickers and shapes in the
     * order they were added.
     */
    private ViewGroup area() {
        return editor.findViewById(R.id.rlt_img);
    }

    private GPUImageView gpuImage() {
        return editor.findViewById(R.id.gpuimage);
    }

    private Bitmap photo() {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.iv_photo)).getDrawable()).getBitmap();
    }

    /**
     * Taps a filter row. Its GetFilter task blocks in GPUImageView.capture (no OpenGL here):
     * interrupt that thread, then wait until the serial AsyncTask executor has run a later task.
     */
    private void tapFilter(int position) {
        rows(R.id.hlist_filter).getChildAt(position).performClick();
        Thread blocked = null;
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to ten seconds, checking every thread's stack for a frame in
        // GPUImageView.capture.
        while (blocked == null && System.currentTimeMillis() < end) {
            // Idling lets the main thread hand the tap's task to its executor, so it can start and
            // block.
            shadowOf(getMainLooper()).idle();
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                for (StackTraceElement frame : thread.getStackTrace()) {
                    if (frame.getClassName().equals(GPUImageView.class.getName()) && frame.getMethodName().equals("capture")) {
                        blocked = thread;
                    }
                }
            }
        }
        // Without a blocked capture there is nothing to free, and the waiting below would time
        // out.
        assertNotNull("no capture running", blocked);
        // The interrupt lets capture return, so the blocked task can finish.
        blocked.interrupt();
        AtomicBoolean after = new AtomicBoolean();
        // execute() uses the serial executor, so this empty task only starts after the filter task
        // has finished; that task's onPostExecute was posted first and runs on the main looper
        // before this one's.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                after.set(true);
            }
        }.execute();
        // waitFor idles the main looper while it polls, which runs both onPostExecute calls in
        // order.
        Device.waitFor(after::get);
    }

    private static float value(Object filter, String name) throws Exception {
        // A filter made as an anonymous subclass declares no fields of its own, so the named field
        // is looked up in its parent class.
        Class<?> type = filter.getClass().isAnonymousClass() ? filter.getClass().getSuperclass() : filter.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.getFloat(filter);
    }

    /** The filter's float settings, read from its fields. */
    private static String settings(GPUImageFilter filter) throws Exception {
        StringBuilder text = new StringBuilder();
        // Walks up from the filter's own class and stops before GPUImageFilter, so the base
        // class's shared fields are left out.
        for (Class<?> type = filter.getClass(); type != GPUImageFilter.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == float.class || field.getType() == float[].class) {
                    field.setAccessible(true);
                    // Wrapping the value in an array lets deepToString print the contents of a
                    // float[] and not just its identity.
                    text.append(Arrays.deepToString(new Object[] {field.get(filter)}));
                }
            }
        }
        return text.toString();
    }

    private static boolean isRed(int pixel) {
        // The loose thresholds allow for JPEG drift; a blue pixel fails on both its low red and
        // its high blue.
        return Color.red(pixel) > 180 && Color.blue(pixel) < 80;
    }

    private static float scale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        // Only the x scale is read; the pinch scales both axes.
        return values[Matrix.MSCALE_X];
    }

    private static void touch(View view, int action, float x, float y) {
        // Down and event times of 0 are enough for a single tap or drag; x and y are in the view's
        // own coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Two fingers on the view's middle row, moved apart from span "from" to span "to". */
    private static void pinch(View view, int from, int to) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // The first finger starts at half the span left of the centre, e.g. x - 20 for a span of
        // 40.
        view.dispatchTouchEvent(fingers(down, down, MotionEvent.ACTION_DOWN, 1, x, y, from, 0));
        int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // The second finger goes down 10 ms later, at the same span, so the gesture starts with no
        // change.
        view.dispatchTouchEvent(fingers(down, down + 10, second, 2, x, y, from, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves 20 ms apart, with the span growing linearly; step 5 of 40 to 300 is 40 +
            // 260 × 5 / 10 = 170.
            view.dispatchTouchEvent(fingers(down, down + 10 + step * 20, MotionEvent.ACTION_MOVE, 2, x, y, from + (to - from) * step / 10f, 0));
        }
    }

    /** Fingers 0 and 1 at (x, y) less and plus half of (dx, dy). */
    private static MotionEvent fingers(long down, long time, int action, int count, float x, float y, float dx, float dy) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow their index: 0 is the first finger and 1 the second.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // With x = 100 and dx = 20, finger 0 sits at 90 and finger 1 at 110; with count 1,
            // only the 90 is used.
            coords[i].x = x + (i == 0 ? -dx : dx) / 2;
            coords[i].y = y + (i == 0 ? -dy : dy) / 2;
        }
        // No meta state, buttons, device, edge flags or source flags; the x and y precision are
        // both 1.
        return MotionEvent.obtain(down, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
