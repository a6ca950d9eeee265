/*
 * Loads a photo from a file path passed in the launching intent and turns it into an edited square
 * image. Until the done button is first pressed, the bottom buttons only rotate the photo or close
 * the screen. After that, the same buttons layer backgrounds, shapes, stickers and text views
 * inside rlt_img and apply GPUImage filters to a bitmap drawn from that layout. The shared list
 * LVShape is refilled for each mode, and the string strArea decides what a tap on it does. Saving
 * draws rlt_img to a JPEG in the public Pictures folder and hands the path to ShareImageActivity.
 */
package com.os10.igallery;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.TextView;

import com.os10.igallery.adapter.ListBackgroundAdapter;
import com.os10.igallery.adapter.ListFilterAdapter;
import com.os10.igallery.adapter.ListFontTextAdapter;
import com.os10.igallery.adapter.ListShapeAdapter;
import com.os10.igallery.callbacks.ItemFontCallback;
import com.os10.igallery.object.Constant;
import com.os10.igallery.object.FilterObject;
import com.os10.igallery.object.FontObject;
import com.os10.igallery.object.ShapeObject;
import com.os10.igallery.touchscreen.MultiTouchListener;
import com.os10.igallery.util.GPUImageFilterTools;
import com.os10.igallery.util.Ultil;
import com.os10.igallery.view.BubbleInputDialog;
import com.os10.igallery.view.BubbleTextView;
import com.os10.igallery.view.StickerView;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Acts as the click listener for every button wired in findViewById and getUIColorLayout, so all
 * button handling meets in onClick.
 */
public class ShowPhotoActivity extends Activity implements View.OnClickListener {
    private static final int REQUEST_PICK_IMAGE = 1;
    // View
    private HListView LVShape, LV_filter;
    /**
     * rlt_img is the square container holding the photo and every added view; it is the view drawn
     * into bitmaps for filtering and saving.
     */
    private RelativeLayout rlt_img, layout_edtiText;
    /**
     * imgaddShape holds the shape added most recently; picking another shape removes it from
     * rlt_img before the new one is added.
     */
    private ImageView iv_photo, imgaddShape, img_close_text;
    private EditText edt_text;
    /**
     * Kept in a field so the next edit-text press can detach the watcher it replaces.
     */
    private TextWatcher textWatcher;
    private ImageView img_done;
    private ImageView img_save;
    private LinearLayout row_lnl_text_color;
    private LinearLayout lnl_close_text, lnl_done_sticker;
    private LinearLayout lnl_doneShape, lnl_removeShape, lnl_rotateRightShape, lnl_rotateLeftShape;
    /**
     * The shape or sticker touched last; rotate, remove, done, tint and the sbBlur slider all act
     * on this view, and it stays null until some shape or sticker is touched.
     */
    private ImageView imgCurrent;
    private LinearLayout layout_fonttext_include;
    private ImageView img_back_bg;
    // Bến strArea : dung de check xem user dang o vi tri nao
    private String strArea = "background";
    /**
     * Trace: the first shape pick finds count 0, removes nothing and sets count to 1. A second
     * pick sees 1, raises it to 2, removes the old shape, then raises it to 3 before adding.
     */
    private int count = 0;// Bien đếm dung de xoa shape neu đang add.
    private HListView lv_font;
    /**
     * Text views added to rlt_img, in creation order; the delete action falls back to the last
     * entry and the text actions refuse to run while this is empty.
     */
    private List<TextView> listTextView = new ArrayList<TextView>();
    /**
     * Stickers added by CreateNewImageView; shapes are not put in this list.
     */
    private List<ImageView> listImageView = new ArrayList<ImageView>();
    /**
     * False until the first press of the done button. While false, the text and shape buttons
     * rotate the photo, the filter button closes the activity and the done button enters edit
     * mode.
     */
    private boolean checkDone = false;
    // ListFont
    private ListFontTextAdapter adapterFont;
    /**
     * File name of the chosen font, resolved under the assets "fonts" folder.
     */
    private String typeFont;
    // bien dung de xoay anh
    private int countRight = 1;
    private int countLeft = 1;
    // Imagephoto lúc start

    public Bitmap ivPhotoStart;
    private ArrayList<View> mViews;
    /**
     * Target of the text colour, font, edit and delete actions; it is set when a text view is
     * created and again whenever one is touched.
     */
    private TextView tv_isCheck;// View text đang dc check
    /**
     * The four bottom buttons (filter, shape, background and font panels) whose visibility and
     * highlight each mode switches.
     */
    private LinearLayout lnl_filter, lnl_shape, lnl_bg, lnl_font;
    private RelativeLayout lnl_color;
    private ImageView img_shape, img_filter;

    /**
     * Its completion callback writes the entered text, type and colour into the BubbleTextView it
     * is given.
     */
    private BubbleInputDialog mBubbleInputDialog;
    /**
     * While these are null, the done and filter buttons skip clearing their edit state.
     */
    private StickerView mCurrentView;
    private BubbleTextView mCurrentEditTextView;

    // List+Adapter
    private List<ShapeObject> listShape;

    private ListShapeAdapter adapterShape;


    // Filter
    private List<FilterObject> listFilter;
    /**
     * Rebuilt by each generateBitmap call around the freshly drawn bitmap.
     */
    private ListFilterAdapter adapterFilter;
    /**
     * Last filtered bitmap captured by GetFilter; saveImage puts it into iv_photo before drawing
     * the layout.
     */
    private Bitmap bitmapFilter = null;

    /**
     * Gives iv_photo pinch zoom and panning.
     */
    private PhotoViewAttacher mAttacher;



    /**
     * Only its empty value is checked, in onCreate, where it hides the back button at start.
     */
    private String strBack = "";

    /**
     * Maps a tapped category position to one of six sticker sets and sets strArea to "sticker", so
     * the next tap adds a sticker instead of choosing a category. Positions outside 0 to 5 leave
     * the list and strArea unchanged.
     */
    private void switchSticker(int i) {
        switch (i) {
            case 0:
                strArea = "sticker";
                listShape.clear();
                listShape.addAll(Ultil.listStickerType01());
                adapter.notifyDataSetChanged();
                break;
            case 1:
                strArea = "sticker";
                listShape.clear();
                listShape.addAll(Ultil.listStickerType02());
                adapter.notifyDataSetChanged();
                break;
            case 2:
                strArea = "sticker";
                listShape.clear();
                listShape.addAll(Ultil.listStickerType03());
                adapter.notifyDataSetChanged();
                break;
            case 3:
                strArea = "sticker";
                listShape.clear();
                listShape.addAll(Ultil.listStickerType04());
                adapter.notifyDataSetChanged();
                break;
            case 4:
                strArea = "sticker";
                listShape.clear();
                listShape.addAll(Ultil.listStickerType05());
                adapter.notifyDataSetChanged();
                break;
            case 5:
                strArea = "sticker";
                listShape.clear();
                listShape.addAll(Ultil.listStickerType06());
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Adds a sticker centred in rlt_img at its own size and lets MultiTouchListener move it.
     * Touching it makes it imgCurrent and opens the colour, rotate and remove panel.
     */
    private void CreateNewImageView(final int drawable) {
        final ImageView img = new ImageView(this);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        img.setLayoutParams(params);
        img.setImageResource(drawable);
        img.setOnTouchListener(new MultiTouchListener(-1, new MultiTouchListener.EditTextView() {
            @Override
            public void onTouchDown() {
                strArea = "clickSticker";
                imgCurrent = img;
                // Resets the rotation counters so they start fresh for the touched view.
                countRight = 1;
                countLeft = 1;
                // Shows the shape and sticker tools and hides the text colour panel, because only
                // one edit panel is meant to be visible at a time.
                include_color_layout.setVisibility(View.VISIBLE);
                lnl_color.setVisibility(View.GONE);
                // A new colour list and adapter are built on each touch. The tint handler reads
                // the tapped item straight from the list, so the new adapter is what it sees.
                listColorInShape = Ultil.prepareColor();
                adapterColorShape = new ListBackgroundAdapter(listColorInShape, ShowPhotoActivity.this);
                hlistColorShape.setAdapter(adapterColorShape);

            }
        }));
        // Children added later are drawn above earlier ones, so a new sticker sits on top of
        // everything already placed.
        rlt_img.addView(img);
        listImageView.add(img);

    }

    /**
     * Replaces the filter only when none is set yet or when the new one is of a different class; a
     * null filter never replaces an existing one. Picking two items that share a filter class
     * keeps the first instance and its adjuster, so only the adjust value changes.
     */
    private void switchFilterTo(final GPUImageFilter filter) {
        if (mFilter == null || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            mGPUImageView.setFilter(mFilter);
            // The adjuster is rebuilt for the new filter so later adjust calls reach it and not
            // the old one.
            mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        }
    }

    /**
     * Keeps at most one sticker in edit mode: the previous sticker and any bubble text are taken
     * out of edit mode before the given view is put into it.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }

        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentView = stickerView;
        mCurrentView.setInEdit(true);
    }

    // Function add Shape in RlLayou
    private void addShape(ShapeObject shape) {
        // MATCH_PARENT together with FIT_XY stretches the shape over the whole square container.
        LayoutParams layoutPramRltImg = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imgaddShape = new ImageView(this);

        // First pass: pixels equal to 0 (fully transparent black) become the grey colour resource.
        // Second pass: opaque black becomes transparent. So the shape's empty area ends up grey
        // and its black area becomes see-through to the photo below.
        Bitmap bitmap = replaceColor(
                BitmapFactory.decodeResource(getResources(), shape.getShapeView()), 0,
                getResources().getColor(R.color.coloracacac));
        // This pass must run second: it matches only opaque black, because all transparent pixels
        // were already recoloured by the first pass.
        Bitmap bitmap2 = replaceColor(bitmap, Color.BLACK, Color.TRANSPARENT);
        imgaddShape.setImageBitmap(bitmap2);
        imgaddShape.setScaleType(ScaleType.FIT_XY);
        // Starts at 0.6 alpha, the same value the sbBlur slider gives at progress 6.
        imgaddShape.setAlpha(0.6f);
        // Touching a shape selects it and shows the colours in a list of their own, so a later tap
        // tints this shape.
        imgaddShape.setOnTouchListener(new MultiTouchListener(-1, new MultiTouchListener.EditTextView() {
            @Override
            public void onTouchDown() {
                strArea = "clickShape";
                imgCurrent = imgaddShape;
                countRight = 1;
                countLeft = 1;
                include_color_layout.setVisibility(View.VISIBLE);
                lnl_color.setVisibility(View.GONE);
                listColorInShape = Ultil.prepareColor();
                adapterColorShape = new ListBackgroundAdapter(listColorInShape, ShowPhotoActivity.this);
                img_back_bg.setVisibility(View.VISIBLE);// click vao shape de
                // show img_back
                hlistColorShape.setAdapter(adapterColorShape);
            }
        }));
        // Added without centring rules, because the MATCH_PARENT parameters already make it cover
        // rlt_img.
        rlt_img.addView(imgaddShape, layoutPramRltImg);
    }

    /**
     * Swaps only exact ARGB matches: with fromColor BLACK, a pixel of 0xFF000000 changes but
     * 0xFF010101 or a half-transparent black stays as it is. Returns a new bitmap of the same size
     * and config, or null for a null source.
     */
    public Bitmap replaceColor(Bitmap src, int fromColor, int targetColor) {
        if (src == null) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        // One int per pixel, so a 1000 by 1000 bitmap needs a 1,000,000-entry array (about 4 MB)
        // while it is processed.
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int x = 0; x < pixels.length; ++x) {
            pixels[x] = (pixels[x] == fromColor) ? targetColor : pixels[x];
        }
        Bitmap result = Bitmap.createBitmap(width, height, src.getConfig());
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    // prepare list Shape
    private void prepareShape() {
        // background

        listShape.add(new ShapeObject(R.color.colorff2121));
        listShape.add(new ShapeObject(R.color.color2b5ca9));
        listShape.add(new ShapeObject(R.color.colorf073ab));
        listShape.add(new ShapeObject(R.color.colorfdb934));
        listShape.add(new ShapeObject(R.color.color75a454));
        listShape.add(new ShapeObject(R.color.color6f589c));
        listShape.add(new ShapeObject(R.color.color90d7eb));
        listShape.add(new ShapeObject(R.color.coloree5c71));
        listShape.add(new ShapeObject(R.color.colorf48221));
        listShape.add(new ShapeObject(R.color.color9c95c9));
        listShape.add(new ShapeObject(R.color.colordbc4f6));
        listShape.add(new ShapeObject(R.color.coloreec3f6));
        listShape.add(new ShapeObject(R.color.colorf589b5));
        listShape.add(new ShapeObject(R.color.colore46a7c));
        listShape.add(new ShapeObject(R.color.color4b4a4a));
        // Fifteen colour resources precede these eleven drawable resources. Because strArea starts
        // as "background", this 26-item list is the first thing LVShape offers, and a tap passes
        // the chosen id to setBackgroundResource.
        listShape.add(new ShapeObject(R.drawable.repeat_shape01));
        listShape.add(new ShapeObject(R.drawable.repeat_shape02));
        listShape.add(new ShapeObject(R.drawable.repeat_shape03));
        listShape.add(new ShapeObject(R.drawable.repeat_shape04));
        listShape.add(new ShapeObject(R.drawable.repeat_shape05));
        listShape.add(new ShapeObject(R.drawable.repeat_shape06));
        listShape.add(new ShapeObject(R.drawable.repeate_shape07));
        listShape.add(new ShapeObject(R.drawable.repeat_shape08));
        listShape.add(new ShapeObject(R.drawable.repeat_shape09));
        listShape.add(new ShapeObject(R.drawable.repeat_shape11));
        listShape.add(new ShapeObject(R.drawable.repeat_shape13));

    }

    /**
     * Decodes the file at full size; pathCamera and iv_photo must already be set. The same bitmap
     * is shown and kept as ivPhotoStart for later rotations.
     */
    private void setupPhoto() {
        Bitmap bitmap = BitmapFactory.decodeFile(pathCamera);
        iv_photo.setImageBitmap(bitmap);
        ivPhotoStart = bitmap;
    }

    // Find ViewById
    private void findViewById() {
        iv_photo = findViewById(R.id.iv_photo);
        LVShape = findViewById(R.id.hlist_crop_bg);
        LV_filter = findViewById(R.id.hlist_filter);
        rlt_img = findViewById(R.id.rlt_img);
        img_save = findViewById(R.id.img_save);
        layout_edtiText = findViewById(R.id.layout_edtiText);
        lv_font = findViewById(R.id.lv_font);
        lnl_close_text = findViewById(R.id.lnl_close_text);
        lnl_filter = findViewById(R.id.lnl_filter);
        // Rows of the text tools panel; their clicks land in onClick by id.
        findViewById(R.id.row_lnl_fonttext).setOnClickListener(this);
        findViewById(R.id.row_lnl_delete_text).setOnClickListener(this);
        findViewById(R.id.row_lnl_add_text).setOnClickListener(this);
        findViewById(R.id.row_lnl_edt_text).setOnClickListener(this);
        findViewById(R.id.img_done_editext).setOnClickListener(this);
        img_back_bg = findViewById(R.id.img_back_bg);
        img_back_font = findViewById(R.id.img_back_font);
        findViewById(R.id.img_back_font).setOnClickListener(this);
        edt_text = findViewById(R.id.edt_text);
        lnl_color = findViewById(R.id.lnl_color);
        lnl_done_sticker = findViewById(R.id.lnl_done_sticker);
        layout_fonttext_include = findViewById(R.id.layout_fonttext_include);
        lnl_bg = findViewById(R.id.lnl_bg);
        lnl_font = findViewById(R.id.lnl_font);
        lnl_shape = findViewById(R.id.lnl_shape);
        lnl_filter = findViewById(R.id.lnl_filter);
        row_lnl_text_color = findViewById(R.id.row_lnl_text_color);
        mGPUImageView = findViewById(R.id.gpuimage);
        // The GPU view stays hidden until the done button shows it.
        mGPUImageView.setVisibility(View.GONE);
        img_close_text = findViewById(R.id.img_close_text);
        img_done = findViewById(R.id.img_done);
        img_filter = findViewById(R.id.img_filter);
        img_shape = findViewById(R.id.img_shape);
        lnl_filter.setOnClickListener(this);
        lnl_shape.setOnClickListener(this);
        lnl_done_sticker.setOnClickListener(this);
        row_lnl_text_color.setOnClickListener(this);
        lnl_close_text.setOnClickListener(this);
        img_save.setOnClickListener(this);
        img_back_bg.setOnClickListener(this);
        img_back_font.setOnClickListener(this);
    }

    /**
     * Rotates about the origin and lets createBitmap fit the result, so a 90-degree turn swaps
     * width and height. Passing true filters the scaled pixels. The counters move even when the
     * bitmap being rotated is a shape or sticker.
     */
    public Bitmap rotateImage(Bitmap src, float degree, boolean isRight) {
        // Each call bumps the counter for its direction and lowers the other one, so the next
        // rotation either way is 90 degrees on from the angle shown now.
        if (isRight) {
            countRight++;
            countLeft--;
        } else {
            countLeft++;
            countRight--;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Always returns a new bitmap; the source is left unchanged.
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Each of the four highlight helpers gives one bottom button the pressed drawable and the
     * other three the app colour, marking which mode is active.
     */
    private void textClicked() {
        lnl_filter.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_done_sticker.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_shape.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_close_text.setBackgroundResource(R.drawable.btn_press);

    }

    /**
     * Highlights the filter button.
     */
    private void filterClicked() {
        lnl_filter.setBackgroundResource(R.drawable.btn_press);
        lnl_close_text.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_done_sticker.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_shape.setBackgroundColor(getResources().getColor(R.color.color_app_new));

    }

    /**
     * Highlights the shape button.
     */
    private void shapeClicked() {
        lnl_filter.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_close_text.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_done_sticker.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_shape.setBackgroundResource(R.drawable.btn_press);

    }

    /**
     * Highlights the done/sticker button.
     */
    private void stickerClicked() {
        lnl_filter.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_close_text.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_shape.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        lnl_done_sticker.setBackgroundResource(R.drawable.btn_press);
    }

    // UI Color Layout
    private HListView hlistColorShape;
    /**
     * The slider sets alpha to progress divided by 10, so progress 6 gives 0.6 and progress 10
     * gives fully opaque.
     */
    private SeekBar sbBlur;
    private LinearLayout include_color_layout;

    /**
     * Must run before onCreate attaches listeners to hlistColorShape and sbBlur, which these
     * lookups fill.
     */
    private void getUIColorLayout() {
        hlistColorShape = findViewById(R.id.hlistColorShape);
        sbBlur = findViewById(R.id.sbBlur);
        lnl_removeShape = findViewById(R.id.lnl_removeShape);
        lnl_rotateLeftShape = findViewById(R.id.lnl_rotateLeftShape);
        lnl_rotateRightShape = findViewById(R.id.lnl_rotateRightShape);
        lnl_doneShape = findViewById(R.id.lnl_doneShape);
        include_color_layout = findViewById(R.id.include_color_layout);
        lnl_removeShape.setOnClickListener(this);
        lnl_rotateLeftShape.setOnClickListener(this);
        lnl_rotateRightShape.setOnClickListener(this);
        lnl_doneShape.setOnClickListener(this);
    }

    // Draws the edited layout into a bitmap and feeds it to the filter views
    private void generateBitmap() {
        // rlt_img must already be laid out: createBitmap throws for a zero width or height, which
        // holds here because this only runs from a click. The drawing includes the background, the
        // rotated photo and anything already placed.
        final Bitmap bitmap = Bitmap.createBitmap(rlt_img.getWidth(), rlt_img.getHeight(),
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        rlt_img.draw(canvas);
        // The same bitmap is both the GPU view's input and the preview source for every item in
        // the filter list.
        mGPUImageView.setImage(bitmap);
        adapterFilter = new ListFilterAdapter(listFilter, ShowPhotoActivity.this, bitmap,
                listColorFilter);
        LV_filter.setAdapter(adapterFilter);

    }

    /**
     * If any filter was chosen, the captured result replaces the photo first so that the layout
     * drawing contains it. On a failed write it shows a toast and stays on screen. On success it
     * opens the share screen with the file path and closes this one.
     */
    private void saveImage() {
        if (isFilter) {
            iv_photo.setImageBitmap(bitmapFilter);
        }
        Bitmap bitmap = Bitmap.createBitmap(rlt_img.getWidth(), rlt_img.getHeight(),
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        rlt_img.draw(canvas);

        if (!saveBitmap(bitmap)) {
            Ultil.showToastShort("Picture was not saved.", this);
            return;
        }
        Ultil.showToastShort("Picture was saved in albums.", this);
        Intent intent = new Intent(this, ShareImageActivity.class);
        intent.putExtra("image", file_img_created.getAbsolutePath());
        startActivity(intent);
        this.finish();

    }

    /**
     * Set by saveBitmap; read by saveImage only after saveBitmap returns true.
     */
    private File file_img_created;

    /**
     * Writes into a subfolder of the public Pictures directory, creating it if missing. Any
     * exception while opening or writing the stream, such as when the folder can't be created,
     * makes the method return false.
     */
    private boolean saveBitmap(Bitmap finalBitmap) {
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .toString();
        File myDir = new File(root + "/AppleGallery");
        if (!myDir.exists()) {
            myDir.mkdirs();
        }

        // The name is a fixed prefix plus the current time in milliseconds: a time of 123456789 ms
        // gives the prefix followed by "123456789.jpg".
        String fname = "fozo_" + Calendar.getInstance().getTime().getTime() + ".jpg";
        file_img_created = new File(myDir, fname);
        // An existing file can only match when two saves fall in the same millisecond; it is
        // deleted so the new image replaces it.
        if (file_img_created.exists())
            file_img_created.delete();
        try {
            FileOutputStream out = new FileOutputStream(file_img_created);
            // JPEG at quality 90; JPEG has no alpha channel, so transparent areas of the drawing
            // are not kept as transparency.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

            out.flush();
            out.close();
            // Runs only after the stream is closed, so the scanner sees the complete file.
            refreshGallery(file_img_created);
            Log.d("checkPathImage", file_img_created.getAbsolutePath());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Broadcasts a media scan request for the file so gallery apps can list it.
     */
    private void refreshGallery(File file) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(file));
        sendBroadcast(mediaScanIntent);
    }


    /**
     * With no cursor, the URI's own path is returned. Otherwise the DATA column of the first row
     * is read and the cursor is closed.
     */
    public String getRealPathFromURI(Uri contentURI) {
        String path;
        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            path = contentURI.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            path = cursor.getString(idx);
            cursor.close();
        }
        return path;
    }

    // function create new Text
    private void CreateNewTextview() {
        final TextView textView = new TextView(this);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(params);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Lobster.otf");
        textView.setTypeface(tf);
        textView.setText(getResources().getString(R.string.double_click_input_text));
        textView.setTextColor(Color.parseColor("#000000"));
        textView.setOnTouchListener(new MultiTouchListener(-1, new MultiTouchListener.EditTextView() {
            @Override
            public void onTouchDown() {
                // Touching text hides the shape and sticker tools and shows the text tools.
                include_color_layout.setVisibility(View.GONE);
                tv_isCheck = textView;
                img_back_bg.setVisibility(View.VISIBLE);
                lnl_color.setVisibility(View.VISIBLE);
                lnl_bg.setVisibility(View.GONE);
                LV_filter.setVisibility(View.GONE);
                layout_fonttext_include.setVisibility(View.VISIBLE);
                lnl_font.setVisibility(View.GONE);
                layout_edtiText.setVisibility(View.GONE);
                textClicked();

            }
        }));
        // Selected straight away so the text actions act on the newest text without a touch.
        tv_isCheck = textView;
        rlt_img.addView(textView);
        listTextView.add(textView);
    }

    /**
     * Read from the intent in onCreate before setupPhoto decodes it.
     */
    private String pathCamera = "";
    private ImageView img_back_font;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photo);
        findViewById();

        // Must be set before setupPhoto, which decodes this path.
        pathCamera = getIntent().getStringExtra(Constant.PATHCAMERA);
        listFilter = Ultil.prepareFilter();
        listColorFilter = Ultil.listColorBorderFilter();

        // Created before both adapters so they share this one list; LVShape is bound to the
        // ListBackgroundAdapter stored in adapter.
        listShape = new ArrayList<ShapeObject>();

        adapterShape = new ListShapeAdapter(listShape, this);

        mViews = new ArrayList<View>();
        setupPhoto();
        // Attached after the bitmap is set so the zoom handling starts from the decoded photo.
        mAttacher = new PhotoViewAttacher(iv_photo);


        // Filled before the adapter is bound, so the background choices show at once.
        prepareShape();
        adapter = new ListBackgroundAdapter(listShape, this);
        LVShape.setHeaderDividersEnabled(true);
        LVShape.setFooterDividersEnabled(true);
        LVShape.setAdapter(adapter);
        LVShape.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shape mode: position 0 only removes the current shape, and count is not reset. A
                // later pick still calls removeView on the detached view, which is harmless
                // because removeView does nothing for a view that isn't a child.
                if (strArea.equalsIgnoreCase("shape")) {
                    ShapeObject shapeObject = listShape.get(position);
                    if (position == 0) {
                        if (count != 0) {
                            rlt_img.removeView(imgaddShape);
                        }

                    } else {
                        if (count != 0) {
                            count++;
                            rlt_img.removeView(imgaddShape);
                        }
                        count++;
                        addShape(shapeObject);
                    }
                } else if (strArea.equalsIgnoreCase("background")) {
                    ShapeObject shapeObject = listShape.get(position);
                    rlt_img.setBackgroundResource(shapeObject.getShapeDrawable());
                } else if (strArea.equalsIgnoreCase("sticker")) {
                    img_back_bg.setVisibility(View.VISIBLE);
                    ShapeObject shapeObject = listShape.get(position);
                    CreateNewImageView(shapeObject.getShapeDrawable());
                } else if (strArea.equalsIgnoreCase("setColorText")) {
                    ShapeObject shapeObject = listShape.get(position);
                    tv_isCheck.setTextColor(getResources().getColor(shapeObject.getShapeDrawable()));

                } else {
                    img_back_bg.setVisibility(View.VISIBLE);
                    switchSticker(position);
                }
            }
        });
        mBubbleInputDialog = new BubbleInputDialog(this);
        mBubbleInputDialog.setCompleteCallBack(new BubbleInputDialog.CompleteCallBack() {
            @Override
            public void onComplete(View bubbleTextView, String text, String textType, int textColor) {
                ((BubbleTextView) bubbleTextView).setText(text, textType, textColor);
            }
        });
        // RlLayout Show Photo
        Display display = getWindowManager().getDefaultDisplay();
        // The container becomes a square with the display's width as its side, placed below the
        // tab bar. The integer resource is used as a raw pixel top margin.
        int width = display.getWidth();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.width = width;
        params.height = width;
        params.addRule(RelativeLayout.BELOW, R.id.rlt_tab);
        params.topMargin = this.getResources().getInteger(R.integer.padding);
        rlt_img.setLayoutParams(params);
        rlt_img.invalidate();

        // Font names come from the assets "fonts" folder. The callback field is set by its
        // initialiser when the object is built, so it is not null here.
        listFont = Ultil.prepareFont(this, "fonts");
        adapterFont = new ListFontTextAdapter(listFont, this, callback);
        lv_font.setAdapter(adapterFont);

        getUIColorLayout();
        sbBlur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes the alpha of whichever shape or sticker was touched last.
                imgCurrent.setAlpha(progress / 10f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        hlistColorShape.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShapeObject shapeObject = (ShapeObject) parent.getItemAtPosition(position);
                // setColorFilter with a plain colour uses SRC_ATOP, so every non-transparent pixel
                // takes the colour and keeps its own alpha.
                imgCurrent.setColorFilter(getResources().getColor(shapeObject.getShapeDrawable()));
            }
        });
        // Hides the back button at start, while strBack is empty.
        if (strBack.equalsIgnoreCase("")) {
            img_back_bg.setVisibility(View.GONE);

        }
        LV_filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds the filter for the item's type and switches to it. Values of 100 or less
                // go to the adjuster; larger values keep the filter's defaults. It then renders
                // and starts a capture into iv_photo.
                view.setSelected(true);
                FilterObject filterObject = (FilterObject) parent.getItemAtPosition(position);
                GPUImageFilter filter = GPUImageFilterTools.createFilterForType(ShowPhotoActivity.this,
                        filterObject.getFilter());
                switchFilterTo(filter);
                if (filterObject.getValues() <= 100) {
                    if (mFilterAdjuster != null) {
                        mFilterAdjuster.adjust(filterObject.getValues());
                    }
                }
                mGPUImageView.requestRender();
                isFilter = true;
                // A new task each time, because an AsyncTask instance can run only once.
                new GetFilter().execute();
            }
        });
    }

    // Change font
    ItemFontCallback callback = new ItemFontCallback() {
        @Override
        public void itemFontClickListener(String nameFont) {
            typeFont = nameFont;
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + typeFont);
            tv_isCheck.setTypeface(typeface);
            edt_text.setTypeface(typeface);

        }
    };
    /**
     * Font entries listed from assets, shown by adapterFont.
     */
    private List<FontObject> listFont;

    /**
     * Colour choices for tinting the touched shape or sticker, rebuilt on each touch.
     */
    private List<ShapeObject> listColorInShape;
    private ListBackgroundAdapter adapterColorShape;
    private GPUImageFilter mFilter;
    private GPUImageView mGPUImageView;
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    /**
     * Set by the first filter tap and never cleared; it makes saveImage show bitmapFilter before
     * drawing.
     */
    private boolean isFilter;
    /**
     * Border colours handed to the filter adapter.
     */
    private List<ShapeObject> listColorFilter;

    @Override
    public void onClick(View v) {
        // Every button goes through this switch by view id, and several cases act differently
        // depending on checkDone or strArea.
        switch (v.getId()) {
            case R.id.img_save:

                // The GPU view is hidden before the layout is drawn for saving.
                mGPUImageView.setVisibility(View.GONE);
                saveImage();
                break;
            case R.id.img_back_bg:
                // Back button from the text colour list returns to the text tools panel.
                if (strArea.equalsIgnoreCase("setColorText")) {
                    lnl_bg.setVisibility(View.GONE);
                    layout_fonttext_include.setVisibility(View.VISIBLE);
                } else if (strArea.equalsIgnoreCase("colorShape")) {
                    lnl_font.setVisibility(View.GONE);
                    layout_fonttext_include.setVisibility(View.GONE);
                    lnl_bg.setVisibility(View.VISIBLE);
                    layout_edtiText.setVisibility(View.GONE);
                    LV_filter.setVisibility(View.GONE);
                    listShape.clear();
                    listShape.addAll(Ultil.prepareShape());
                    adapter.notifyDataSetChanged();
                } else if (strArea.equalsIgnoreCase("sticker")) {
                    strArea = "";
                    layout_fonttext_include.setVisibility(View.GONE);
                    lnl_bg.setVisibility(View.VISIBLE);
                    LV_filter.setVisibility(View.GONE);
                    listShape.clear();
                    listShape.addAll(Ultil.listTypeSticker());
                    adapter.notifyDataSetChanged();
                    img_back_bg.setVisibility(View.GONE);
                }
                break;
            case R.id.img_back_font:
                lnl_font.setVisibility(View.GONE);
                layout_fonttext_include.setVisibility(View.VISIBLE);
                break;
            case R.id.lnl_filter:
                // Before edit mode this button leaves the screen without saving. In edit mode it
                // clears sticker edit state and shows the filter list.
                if (!checkDone) {
                    finish();
                } else {
                    if (mCurrentEditTextView != null)
                        mCurrentEditTextView.setInEdit(false);
                    if (mCurrentView != null)
                        mCurrentView.setInEdit(false);
                    strArea = "filter";
                    lnl_font.setVisibility(View.GONE);
                    layout_edtiText.setVisibility(View.GONE);
                    lnl_bg.setVisibility(View.GONE);
                    LV_filter.setVisibility(View.VISIBLE);
                    layout_fonttext_include.setVisibility(View.GONE);
                    filterClicked();
                }
                break;
            case R.id.lnl_close_text:
                if (!checkDone) {

                    // Rotates left from the original photo. From the start, one left press shows
                    // -90; a right press after it uses countRight 0 and shows the photo unrotated.
                    iv_photo.setImageBitmap(rotateImage(ivPhotoStart, -countLeft * 90, false));

                } else {


                    // In edit mode this button opens the text tools and adds a new text at once.
                    img_back_bg.setVisibility(View.VISIBLE);

                    lnl_bg.setVisibility(View.GONE);
                    LV_filter.setVisibility(View.GONE);
                    layout_fonttext_include.setVisibility(View.VISIBLE);
                    lnl_font.setVisibility(View.GONE);
                    layout_edtiText.setVisibility(View.GONE);
                    textClicked();
                    CreateNewTextview();
                }
                break;
            case R.id.lnl_shape:
                if (!checkDone) {
                    // Before editing mode this button rotates the photo right, from ivPhotoStart
                    // each time. countRight 1 gives 90 and countRight 2 gives 180. Two right
                    // presses and then one left press show 90, 180 and then 90 again.
                    iv_photo.setImageBitmap(rotateImage(ivPhotoStart, countRight * 90, true));
                } else {
                    // In edit mode this button loads the shape list; taps then go through the
                    // shape branch of the LVShape handler.
                    lnl_font.setVisibility(View.GONE);
                    layout_fonttext_include.setVisibility(View.GONE);
                    strArea = "shape";
                    lnl_bg.setVisibility(View.VISIBLE);
                    layout_edtiText.setVisibility(View.GONE);
                    LV_filter.setVisibility(View.GONE);
                    listShape.clear();
                    listShape.addAll(Ultil.prepareShape());
                    adapter.notifyDataSetChanged();
                    shapeClicked();
                    img_back_bg.setVisibility(View.GONE);
                }

                break;
            case R.id.lnl_done_sticker:
                // These lines run on every press, in either mode: they set the photo and the GPU
                // view inactive, clear strArea, show the GPU view and close the text panels.
                iv_photo.setEnabled(false);
                iv_photo.setClickable(false);
                mGPUImageView.setEnabled(false);
                iv_photo.setSelected(false);
                strArea = "";
                mGPUImageView.setVisibility(View.VISIBLE);
                lnl_font.setVisibility(View.GONE);
                layout_edtiText.setVisibility(View.GONE);
                if (mCurrentEditTextView != null)
                    mCurrentEditTextView.setInEdit(false);
                if (mCurrentView != null)
                    mCurrentView.setInEdit(false);
                layout_fonttext_include.setVisibility(View.INVISIBLE);
                // The first press switches every bottom button to its edit meaning, shows save,
                // and draws the current layout (rotation and background chosen so far) as the
                // filter source. Later presses open the sticker categories.
                if (!checkDone) {
                    checkDone = true;
                    img_close_text.setImageResource(R.drawable.custom_menutext);
                    img_done.setImageResource(R.drawable.custom_menusticker);
                    img_filter.setImageResource(R.drawable.custom_menufilter);
                    img_shape.setImageResource(R.drawable.custom_menushape);
                    img_save.setVisibility(View.VISIBLE);
                    lnl_filter.setVisibility(View.VISIBLE);
                    lnl_shape.setVisibility(View.VISIBLE);
                    lnl_bg.setVisibility(View.GONE);
                    generateBitmap();
                    filterClicked();
                    LV_filter.setVisibility(View.VISIBLE);
                    layout_fonttext_include.setVisibility(View.GONE);

                } else {
                    layout_fonttext_include.setVisibility(View.GONE);
                    lnl_bg.setVisibility(View.VISIBLE);
                    LV_filter.setVisibility(View.GONE);
                    listShape.clear();
                    listShape.addAll(Ultil.listTypeSticker());
                    adapter.notifyDataSetChanged();
                    img_back_bg.setVisibility(View.GONE);
                    stickerClicked();

                }
                break;


            // Removes the touched view from the container and from the sticker list; a shape is
            // not in that list, so remove just returns false for it. With strArea "clickShape" or
            // "clickSticker" the panel then returns to the shape list or the sticker categories;
            // any other value only removes the view.
            case R.id.lnl_removeShape:
                rlt_img.removeView(imgCurrent);
                listImageView.remove(imgCurrent);
                if (strArea.equalsIgnoreCase("clickShape")) {
                    strArea = "shape";
                    lnl_font.setVisibility(View.GONE);
                    include_color_layout.setVisibility(View.GONE);
                    lnl_color.setVisibility(View.VISIBLE);
                    listShape.clear();
                    lnl_bg.setVisibility(View.VISIBLE);
                    listShape.addAll(Ultil.prepareShape());
                    adapter.notifyDataSetChanged();
                    img_back_bg.setVisibility(View.GONE);
                    layout_fonttext_include.setVisibility(View.GONE);
                    shapeClicked();
                } else if (strArea.equalsIgnoreCase("clickSticker")) {
                    strArea = "";
                    lnl_font.setVisibility(View.GONE);
                    include_color_layout.setVisibility(View.GONE);
                    lnl_color.setVisibility(View.VISIBLE);
                    listShape.clear();
                    lnl_bg.setVisibility(View.VISIBLE);
                    listShape.addAll(Ultil.listTypeSticker());
                    adapter.notifyDataSetChanged();
                    img_back_bg.setVisibility(View.GONE);
                    layout_fonttext_include.setVisibility(View.GONE);
                    stickerClicked();
                }
                break;

            case R.id.lnl_rotateLeftShape:
                // The shape is rotated from its current drawn bitmap, so each press turns it 90
                // degrees further and two presses turn it 180 in total.
                imgCurrent.buildDrawingCache();
                imgCurrent.setImageBitmap(rotateImage(imgCurrent.getDrawingCache(), -90, false));
                break;

            case R.id.lnl_rotateRightShape:
                // rotateImage also moves countRight and countLeft here. That does not affect the
                // photo, because photo rotation runs only before edit mode and touching a shape or
                // sticker resets both counters to 1.
                imgCurrent.buildDrawingCache();
                imgCurrent.setImageBitmap(rotateImage(imgCurrent.getDrawingCache(), 90, true));
                break;

            // Same panel return as remove, but the touched view stays in place.
            case R.id.lnl_doneShape:
                if (strArea.equalsIgnoreCase("clickShape")) {
                    strArea = "shape";
                    lnl_font.setVisibility(View.GONE);
                    include_color_layout.setVisibility(View.GONE);
                    lnl_color.setVisibility(View.VISIBLE);
                    listShape.clear();
                    lnl_bg.setVisibility(View.VISIBLE);
                    listShape.addAll(Ultil.prepareShape());
                    adapter.notifyDataSetChanged();
                    img_back_bg.setVisibility(View.GONE);
                    layout_fonttext_include.setVisibility(View.GONE);
                    shapeClicked();
                } else if (strArea.equalsIgnoreCase("clickSticker")) {
                    strArea = "";
                    lnl_font.setVisibility(View.GONE);
                    include_color_layout.setVisibility(View.GONE);
                    lnl_color.setVisibility(View.VISIBLE);
                    listShape.clear();
                    lnl_bg.setVisibility(View.VISIBLE);
                    listShape.addAll(Ultil.listTypeSticker());
                    adapter.notifyDataSetChanged();
                    img_back_bg.setVisibility(View.GONE);
                    layout_fonttext_include.setVisibility(View.GONE);
                    stickerClicked();
                }
                break;
            case R.id.img_done_editext:
                // Hides the edit box and keyboard. The watcher stays attached, so later edits to
                // the box still reach the selected text.
                layout_edtiText.setVisibility(View.GONE);
                layout_fonttext_include.setVisibility(View.VISIBLE);
                Ultil.hideKeyBoard(this);
                break;
            case R.id.row_lnl_add_text:
                CreateNewTextview();
                break;
            case R.id.row_lnl_edt_text:
                // The text actions below all need an existing text; with none, they show a toast
                // and do nothing else.
                if (listTextView.size() == 0) {
                    Ultil.showToastShort("Enter text, please!", this);

                } else {
                    // The cursor goes to the end of the current text: "Hello" gives position 5.
                    int locationCursor = tv_isCheck.getText().toString().length();
                    edt_text.requestFocus();
                    Ultil.showKeyBoard(this);
                    layout_edtiText.setVisibility(View.VISIBLE);
                    lnl_bg.setVisibility(View.GONE);
                    LV_filter.setVisibility(View.GONE);
                    layout_fonttext_include.setVisibility(View.GONE);
                    // setText runs before the old watcher is detached, so that watcher writes the
                    // same text back into the selected view.
                    edt_text.setText(tv_isCheck.getText().toString());
                    edt_text.setEnabled(true);
                    edt_text.setSelection(locationCursor);
                    // The watcher copies each change into the text that is selected when the
                    // change happens. The one added by an earlier press is removed first.
                    edt_text.removeTextChangedListener(textWatcher);
                    textWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            tv_isCheck.setText(s.toString());
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    };
                    edt_text.addTextChangedListener(textWatcher);
                }
                break;
            case R.id.row_lnl_text_color:
                if (listTextView.size() == 0) {
                    Ultil.showToastShort("Enter text, please!", this);

                } else {
                    // Swaps LVShape to colours and sets the mode so each tap recolours the
                    // selected text.
                    strArea = "setColorText";
                    lnl_bg.setVisibility(View.VISIBLE);
                    layout_fonttext_include.setVisibility(View.GONE);
                    listShape.clear();
                    listShape.addAll(Ultil.prepareColor());
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.row_lnl_fonttext:
                if (listTextView.size() == 0) {
                    Ultil.showToastShort("Enter text, please!", this);

                } else {

                    // Opens the font list; a font tap reaches the callback field.
                    lnl_font.setVisibility(View.VISIBLE);
                    layout_fonttext_include.setVisibility(View.GONE);
                }
                break;
            case R.id.row_lnl_delete_text:
                if (listTextView.size() == 0) {
                    Ultil.showToastShort("Enter text, please!", this);
                } else {
                    // Removes the selected text. The text added last, if any, is selected then.
                    rlt_img.removeView(tv_isCheck);
                    listTextView.remove(tv_isCheck);
                    if (listTextView.size() > 0)
                        tv_isCheck = listTextView.get(listTextView.size() - 1);

                }
                break;
            default:
                break;
        }
    }


    /**
     * Captures the GPU view at a square of display width, matching the square rlt_img size set in
     * onCreate. capture waits for the GPU render, so it runs off the UI thread. If the wait is
     * interrupted, the field stays null and null is returned.
     */
    class GetFilter extends AsyncTask<Void, Void, Bitmap> {
        Bitmap bitmap;

        @Override
        protected Bitmap doInBackground(Void... params) {
            Display display = getWindowManager().getDefaultDisplay();
            int mWidth = display.getWidth();
            try {
                bitmap = mGPUImageView.capture(mWidth, mWidth);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the UI thread: shows the filtered result in place of the photo and keeps it
            // for saveImage.
            iv_photo.setImageBitmap(result);
            super.onPostExecute(result);
            bitmapFilter = result;
        }
    }

    // List Background
    private ListBackgroundAdapter adapter;
}
