/*
 * Static helpers for an Android photo editor: toasts, fixed lists of resource IDs for colour
 * swatches, icons, filter presets, shape masks and sticker sets, a font listing read from an asset
 * folder, intents that share text or image files, soft keyboard control, and a scan of a Pictures
 * subfolder for JPEG files. No state is kept between calls. The fixed list builders create a new
 * ArrayList on every call, so a caller can reorder or trim its copy without affecting any other
 * caller's list. The font and image methods return null on failure rather than an empty list.
 * Several helpers need an Activity context.
 */
package com.os10.igallery.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.os10.igallery.R;
import com.os10.igallery.object.FilterObject;
import com.os10.igallery.object.FontObject;
import com.os10.igallery.object.ImageShow;
import com.os10.igallery.object.ShapeObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Has only static methods and no fields, so calls share no state and can be made in any order.
 */
public class Ultil {
    /**
     * Shows content for the short duration. Appending an empty string turns a null content into
     * the text null instead of passing null to makeText. Toast.makeText needs a thread with a
     * Looper, normally the UI thread.
     */
    public static void showToastShort(String content, Context context) {
        Toast.makeText(context, content + "", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as showToastShort, including the null-to-text conversion, but with the long duration.
     */
    public static void showToastLong(String content, Context context) {
        Toast.makeText(context, content + "", Toast.LENGTH_LONG).show();
    }

    /**
     * Builds the 31-entry colour palette. Each ShapeObject wraps one color resource ID through the
     * one-argument constructor. The add calls fix the order: index 0 is white, index 1 black, and
     * indices 2 to 30 the named colours. A position picked by a user therefore maps to the same
     * resource on every call.
     */
    public static List<ShapeObject> prepareColor() {
        List<ShapeObject> listColor = new ArrayList<>();

        listColor.add(new ShapeObject(R.color.white));
        listColor.add(new ShapeObject(R.color.black));

        // The next 18 entries, colorf3705c through colorf6e5c2, are the same resources in the same
        // order as each half of listColorBorderFilter. The 11 entries after them appear only here.
        listColor.add(new ShapeObject(R.color.colorf3705c));
        listColor.add(new ShapeObject(R.color.colorf4ee64));
        listColor.add(new ShapeObject(R.color.colorff2121));
        listColor.add(new ShapeObject(R.color.color2b5ca9));
        listColor.add(new ShapeObject(R.color.colorf073ab));
        listColor.add(new ShapeObject(R.color.colorfdb934));
        listColor.add(new ShapeObject(R.color.color75a454));
        listColor.add(new ShapeObject(R.color.color6f589c));
        listColor.add(new ShapeObject(R.color.color90d7eb));
        listColor.add(new ShapeObject(R.color.coloree5c71));
        listColor.add(new ShapeObject(R.color.colorf48221));
        listColor.add(new ShapeObject(R.color.color9c95c9));
        listColor.add(new ShapeObject(R.color.colorffc20f));
        listColor.add(new ShapeObject(R.color.colorbfd743));
        listColor.add(new ShapeObject(R.color.color65c295));
        listColor.add(new ShapeObject(R.color.colorf8aaa6));
        listColor.add(new ShapeObject(R.color.colorfff1f1));
        listColor.add(new ShapeObject(R.color.colorf6e5c2));
        listColor.add(new ShapeObject(R.color.colorf7f4c2));
        listColor.add(new ShapeObject(R.color.colordbc4f6));
        listColor.add(new ShapeObject(R.color.coloreec3f6));
        listColor.add(new ShapeObject(R.color.colorf589b5));
        listColor.add(new ShapeObject(R.color.colore46a7c));
        listColor.add(new ShapeObject(R.color.color4b4a4a));
        listColor.add(new ShapeObject(R.color.color777777));
        listColor.add(new ShapeObject(R.color.coloracacac));
        listColor.add(new ShapeObject(R.color.color6d3938));
        listColor.add(new ShapeObject(R.color.color53402d));
        listColor.add(new ShapeObject(R.color.color6e5844));

        return listColor;
    }

    //prepare button text
    public static List<ShapeObject> prepareText() {
        // Returns four drawable icons through the same one-argument ShapeObject constructor used
        // for colours, so that wrapper holds a drawable ID here and a color ID there. icon_done
        // sits at index 1 and again at index 3. A caller that must tell those two apart has to go
        // by position, not by resource ID.
        List<ShapeObject> listText = new ArrayList<>();

        listText.add(new ShapeObject(R.drawable.icon_close));
        listText.add(new ShapeObject(R.drawable.icon_done));
        listText.add(new ShapeObject(R.drawable.icon_back));
        listText.add(new ShapeObject(R.drawable.icon_done));

        return listText;
    }

    //prepare color for filter border
    public static List<ShapeObject> listColorBorderFilter() {
        // Returns 36 entries: the 18 color resources from colorf3705c to colorf6e5c2, then the
        // same 18 again in the same order. Index i and index i + 18 therefore hold one resource.
        // For example, index 0 and index 18 both wrap colorf3705c, and index 17 and index 35 both
        // wrap colorf6e5c2.
        List<ShapeObject> listColorBorderFilter = new ArrayList<>();

        listColorBorderFilter.add(new ShapeObject(R.color.colorf3705c));
        listColorBorderFilter.add(new ShapeObject(R.color.colorf4ee64));
        listColorBorderFilter.add(new ShapeObject(R.color.colorff2121));
        listColorBorderFilter.add(new ShapeObject(R.color.color2b5ca9));
        listColorBorderFilter.add(new ShapeObject(R.color.colorf073ab));
        listColorBorderFilter.add(new ShapeObject(R.color.colorfdb934));
        listColorBorderFilter.add(new ShapeObject(R.color.color75a454));
        listColorBorderFilter.add(new ShapeObject(R.color.color6f589c));
        listColorBorderFilter.add(new ShapeObject(R.color.color90d7eb));
        listColorBorderFilter.add(new ShapeObject(R.color.coloree5c71));
        listColorBorderFilter.add(new ShapeObject(R.color.colorf48221));
        listColorBorderFilter.add(new ShapeObject(R.color.color9c95c9));
        listColorBorderFilter.add(new ShapeObject(R.color.colorffc20f));
        listColorBorderFilter.add(new ShapeObject(R.color.colorbfd743));
        listColorBorderFilter.add(new ShapeObject(R.color.color65c295));
        listColorBorderFilter.add(new ShapeObject(R.color.colorf8aaa6));
        listColorBorderFilter.add(new ShapeObject(R.color.colorfff1f1));
        listColorBorderFilter.add(new ShapeObject(R.color.colorf6e5c2));

        // Second run of the same 18 resources. Dropping it would leave 18 entries and shift
        // nothing before it.
        listColorBorderFilter.add(new ShapeObject(R.color.colorf3705c));
        listColorBorderFilter.add(new ShapeObject(R.color.colorf4ee64));
        listColorBorderFilter.add(new ShapeObject(R.color.colorff2121));
        listColorBorderFilter.add(new ShapeObject(R.color.color2b5ca9));
        listColorBorderFilter.add(new ShapeObject(R.color.colorf073ab));
        listColorBorderFilter.add(new ShapeObject(R.color.colorfdb934));
        listColorBorderFilter.add(new ShapeObject(R.color.color75a454));
        listColorBorderFilter.add(new ShapeObject(R.color.color6f589c));
        listColorBorderFilter.add(new ShapeObject(R.color.color90d7eb));
        listColorBorderFilter.add(new ShapeObject(R.color.coloree5c71));
        listColorBorderFilter.add(new ShapeObject(R.color.colorf48221));
        listColorBorderFilter.add(new ShapeObject(R.color.color9c95c9));
        listColorBorderFilter.add(new ShapeObject(R.color.colorffc20f));
        listColorBorderFilter.add(new ShapeObject(R.color.colorbfd743));
        listColorBorderFilter.add(new ShapeObject(R.color.color65c295));
        listColorBorderFilter.add(new ShapeObject(R.color.colorf8aaa6));
        listColorBorderFilter.add(new ShapeObject(R.color.colorfff1f1));
        listColorBorderFilter.add(new ShapeObject(R.color.colorf6e5c2));

        return listColorBorderFilter;
    }

    //prepare filter
    public static List<FilterObject> prepareFilter() {
        // Builds 30 filter presets in display order. Each FilterObject gets a thumbnail drawable,
        // a label, a GPUImageFilterTools.FilterType and an int. Every row uses filter_hudson as
        // its thumbnail, so rows differ only in label, type and the int. The label is display text
        // and the type picks the effect, so the two need not share a name: the row labelled Sunset
        // uses SATURATION and the one labelled Sepia uses I_XPROII.
        List<FilterObject> listFilter = new ArrayList<>();
        // The fourth argument varies by row. It is 0 on this row, a drawable resource ID on rows
        // such as Start, 1977 or Crystal, and a plain integer such as 86 or 49 on rows such as
        // Sunset or Fresh. The call itself carries no marker of which kind a row holds.
        listFilter.add(new FilterObject(R.drawable.filter_hudson, "Fasion", GPUImageFilterTools.FilterType.LOOKUP_AMATORKA, 0));
        // Rows with a BLEND_ type or an I_ type pass a com_rcplatform_opengl_filter drawable as
        // the fourth argument. It is shadow_new_92 here, and mengceng_8_2 for every I_ row.
        listFilter.add(new FilterObject(R.drawable.filter_hudson, "Start", GPUImageFilterTools.FilterType.BLEND_COLOR_DODGE, R.drawable.com_rcplatform_opengl_filter_shadow_new_92));
        listFilter.add(new FilterObject(R.drawable.filter_hudson, "1977", GPUImageFilterTools.FilterType.I_1977, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        listFilter.add(new FilterObject(R.drawable.filter_hudson, "Amaro", GPUImageFilterTools.FilterType.I_AMARO, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        listFilter.add(new FilterObject(R.drawable.filter_hudson, "Brannan", GPUImageFilterTools.FilterType.I_BRANNAN, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        listFilter.add(new FilterObject(R.drawable.filter_hudson, "Earlybird", GPUImageFilterTools.FilterType.I_EARLYBIRD, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        listFilter.add(new FilterObject(R.drawable.filter_hudson, "Hefe", GPUImageFilterTools.FilterType.I_HEFE, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        listFilter.add(new FilterObject(R.drawable.filter_hudson, "ToneCurve", GPUImageFilterTools.FilterType.I_HUDSON, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        // Single-effect types such as SATURATION, SHARPEN, HAZE or GAMMA take a small integer
        // instead of a resource. Crystal, Light 3 and Cute, placed between them, are blend rows
        // that carry a drawable.
        listFilter.add(new FilterObject(R.drawable.filter_hudson, "Sunset", GPUImageFilterTools.FilterType.SATURATION, 86));
        listFilter.add(new FilterObject(R.drawable.filter_hudson, "Fresh", GPUImageFilterTools.FilterType.SHARPEN, 49));
        listFilter.add(new FilterObject(R.drawable.filter_hudson, "Crystal", GPUImageFilterTools.FilterType.BLEND_DISSOLVE, R.drawable.com_rcplatform_opengl_filter_shadow_new_93));
        listFilter.add(new FilterObject(R.drawable.filter_hudson, "Classic", GPUImageFilterTools.FilterType.HAZE, 75));
        listFilter.add(new FilterObject(R.drawable.filter_hudson, "Colors", GPUImageFilterTools.FilterType.LEVELS_FILTER_MIN, 56));
        listFilter.add(new FilterObject(R.drawable.filter_hudson, "Film", GPUImageFilterTools.FilterType.VIGNETTE, 14));
        listFilter.add(new FilterObject(R.drawable.filter_hudson, "Hope", GPUImageFilterTools.FilterType.RGB, 80));
        listFilter.add(new FilterObject(R.drawable.filter_hudson, "Tomorow", GPUImageFilterTools.FilterType.MONOCHROME, 42));
        listFilter.add(new FilterObject(R.drawable.filter_hudson, "Dark", GPUImageFilterTools.FilterType.EXPOSURE, 46));
        listFilter.add(new FilterObject(R.drawable.filter_hudson, "Light 3", GPUImageFilterTools.FilterType.BLEND_DIVIDE, R.drawable.com_rcplatform_opengl_filter_mengceng_secai_heibai));
        listFilter.add(new FilterObject(R.drawable.filter_hudson, "Warm", GPUImageFilterTools.FilterType.GAMMA, 79));
        listFilter.add(new FilterObject(R.drawable.filter_hudson, "Sweet", GPUImageFilterTools.FilterType.EMBOSS, 2));
        listFilter.add(new FilterObject(R.drawable.filter_hudson, "Cute", GPUImageFilterTools.FilterType.BLEND_EXCLUSION, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        listFilter.add(new FilterObject(R.drawable.filter_hudson, "Walden", GPUImageFilterTools.FilterType.I_LORDKELVIN, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        listFilter.add(new FilterObject(R.drawable.filter_hudson, "Xproll", GPUImageFilterTools.FilterType.I_NASHVILLE, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        listFilter.add(new FilterObject(R.drawable.filter_hudson, "Hudson", GPUImageFilterTools.FilterType.I_INKWELL, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        listFilter.add(new FilterObject(R.drawable.filter_hudson, "LordKelvin", GPUImageFilterTools.FilterType.I_LORDKELVIN, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        listFilter.add(new FilterObject(R.drawable.filter_hudson, "Nashville", GPUImageFilterTools.FilterType.I_NASHVILLE, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        listFilter.add(new FilterObject(R.drawable.filter_hudson, "Sutro", GPUImageFilterTools.FilterType.I_SUTRO, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        listFilter.add(new FilterObject(R.drawable.filter_hudson, "Valencia", GPUImageFilterTools.FilterType.I_VALENCIA, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        listFilter.add(new FilterObject(R.drawable.filter_hudson, "Inkwell", GPUImageFilterTools.FilterType.I_WALDEN, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        listFilter.add(new FilterObject(R.drawable.filter_hudson, "Sepia", GPUImageFilterTools.FilterType.I_XPROII, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));


        return listFilter;
    }

    //prepare shape
    public static List<ShapeObject> prepareShape() {
        // Builds 30 shape entries with the two-argument ShapeObject: a small thumbnail drawable
        // first and the full shape drawable second. Index 0 passes shape_done in both slots, so it
        // is the only entry whose thumbnail and shape are the same resource.
        List<ShapeObject> listShape = new ArrayList<>();

        listShape.add(new ShapeObject(R.drawable.shape_done, R.drawable.shape_done));
        listShape.add(new ShapeObject(R.drawable.shape01_thum, R.drawable.shape_01));
        listShape.add(new ShapeObject(R.drawable.shape02_thum, R.drawable.shape_02));
        listShape.add(new ShapeObject(R.drawable.shape03_thum, R.drawable.shape_03));
        listShape.add(new ShapeObject(R.drawable.shape04_thum, R.drawable.shape_04));
        listShape.add(new ShapeObject(R.drawable.shape06_thum, R.drawable.shape_06));
        listShape.add(new ShapeObject(R.drawable.shape07_thum, R.drawable.shape_07));
        listShape.add(new ShapeObject(R.drawable.shape08_thum, R.drawable.shape_08));
        listShape.add(new ShapeObject(R.drawable.shape09_thum, R.drawable.shape_09));
        listShape.add(new ShapeObject(R.drawable.shape10_thum, R.drawable.shape_10));
        listShape.add(new ShapeObject(R.drawable.shape11_thum, R.drawable.shape_11));
        listShape.add(new ShapeObject(R.drawable.shape12_thum, R.drawable.shape_12));
        listShape.add(new ShapeObject(R.drawable.shape14_thum, R.drawable.shape_14));
        listShape.add(new ShapeObject(R.drawable.shape15_thum, R.drawable.shape_15));
        listShape.add(new ShapeObject(R.drawable.shape16_thum, R.drawable.shape_16));
        listShape.add(new ShapeObject(R.drawable.shape17_thum, R.drawable.shape_17));
        listShape.add(new ShapeObject(R.drawable.shape18_thum, R.drawable.shape_18));
        listShape.add(new ShapeObject(R.drawable.shape19_thum, R.drawable.shape_19));
        listShape.add(new ShapeObject(R.drawable.shape20_thum, R.drawable.shape_20));
        listShape.add(new ShapeObject(R.drawable.shape21_thum, R.drawable.shape_21));
        listShape.add(new ShapeObject(R.drawable.shape22_thum, R.drawable.shape_22));
        listShape.add(new ShapeObject(R.drawable.shape28_thum, R.drawable.shape_28));
        listShape.add(new ShapeObject(R.drawable.shape30_thum, R.drawable.shape_30));
        listShape.add(new ShapeObject(R.drawable.shape31_thum, R.drawable.shape_31));
        listShape.add(new ShapeObject(R.drawable.shape32_thum, R.drawable.shape32));
        listShape.add(new ShapeObject(R.drawable.shape34_thum, R.drawable.shape_34));
        listShape.add(new ShapeObject(R.drawable.shape35_thum, R.drawable.shape_35));
        listShape.add(new ShapeObject(R.drawable.shape36_thum, R.drawable.shape_36));
        listShape.add(new ShapeObject(R.drawable.shape37_thum, R.drawable.shape_37));
        listShape.add(new ShapeObject(R.drawable.shape39_thum, R.drawable.shape_39));
        return listShape;
    }

    //prepareFont
    public static List<FontObject> prepareFont(Context context,String font) {
        // Lists the entries of the asset folder named by font and wraps each name in a FontObject,
        // in the order AssetManager.list returns them. An empty folder gives an empty list and an
        // IOException gives null, so callers must handle both before using the result.
        List<FontObject> listFont = new ArrayList<>();
        AssetManager am = context.getAssets();
        try {
            // AssetManager.list yields names relative to the folder, not full asset paths. With
            // font set to fonts and a file fonts/a.ttf, the entry is a.ttf, so opening it needs
            // the folder joined back on.
            String[] assets = am.list(font);
            // With zero entries the loop is skipped and the empty ArrayList is returned as is.
            if (assets.length > 0) {
                for (int i = 0; i < assets.length; i++) {
                    listFont.add(new FontObject(assets[i]));
                    // Writes each name to the debug log under the tag listFont. It has no effect
                    // on the result.
                    Log.d("listFont", " " + assets[i]);
                }
            }
        } catch (IOException e) {
            // Returning null rather than an empty list is how a caller can tell a read failure
            // from an empty folder.
            listFont=null;
        }
        return listFont;
    }

    //list type sticker
    public static List<ShapeObject> listTypeSticker(){
        // Returns six category icons: sticker_type_01 to sticker_type_05 in order, then
        // love_bird_01 at index 5. Each wraps a drawable ID through the one-argument constructor,
        // like the per-category lists below.
        List<ShapeObject> listSticker=new ArrayList<>();
        listSticker.add(new ShapeObject(R.drawable.sticker_type_01));
        listSticker.add(new ShapeObject(R.drawable.sticker_type_02));
        listSticker.add(new ShapeObject(R.drawable.sticker_type_03));
        listSticker.add(new ShapeObject(R.drawable.sticker_type_04));
        listSticker.add(new ShapeObject(R.drawable.sticker_type_05));
        listSticker.add(new ShapeObject(R.drawable.love_bird_01));
        return listSticker;
    }

    //list type sticker 01
    public static List<ShapeObject> listStickerType01(){
        // Returns 22 sticker drawables. The numbering skips values such as 06, 07 and 10, so the
        // drawable number is not the list position: index 5 holds sticker_type08.
        List<ShapeObject> listType01=new ArrayList<>();
        listType01.add(new ShapeObject(R.drawable.sticker_type01));
        listType01.add(new ShapeObject(R.drawable.sticker_type02));
        listType01.add(new ShapeObject(R.drawable.sticker_type03));
        listType01.add(new ShapeObject(R.drawable.sticker_type04));
        listType01.add(new ShapeObject(R.drawable.sticker_type05));
        listType01.add(new ShapeObject(R.drawable.sticker_type08));
        listType01.add(new ShapeObject(R.drawable.sticker_type09));
        listType01.add(new ShapeObject(R.drawable.sticker_type11));
        listType01.add(new ShapeObject(R.drawable.sticker_type12));
        listType01.add(new ShapeObject(R.drawable.sticker_type13));
        listType01.add(new ShapeObject(R.drawable.sticker_type14));
        listType01.add(new ShapeObject(R.drawable.sticker_type15));
        listType01.add(new ShapeObject(R.drawable.sticker_type18));
        listType01.add(new ShapeObject(R.drawable.sticker_type19));
        listType01.add(new ShapeObject(R.drawable.sticker_type20));
        listType01.add(new ShapeObject(R.drawable.sticker_type21));
        listType01.add(new ShapeObject(R.drawable.sticker_type22));
        listType01.add(new ShapeObject(R.drawable.sticker_type23));
        listType01.add(new ShapeObject(R.drawable.sticker_type24));
        listType01.add(new ShapeObject(R.drawable.sticker_type25));
        listType01.add(new ShapeObject(R.drawable.sticker_type30));
        listType01.add(new ShapeObject(R.drawable.sticker_type32));
        return listType01;
    }

    //list sticker type 02
    public static List<ShapeObject> listStickerType02(){
        // Returns 19 drawables. 0206, 0207 and 0210 are appended after 0220, so list order differs
        // from numeric order; index 16 is sticker_type0206.
        List<ShapeObject> listType02=new ArrayList<>();
        listType02.add(new ShapeObject(R.drawable.sticker_type0201));
        listType02.add(new ShapeObject(R.drawable.sticker_type0202));
        listType02.add(new ShapeObject(R.drawable.sticker_type0203));
        listType02.add(new ShapeObject(R.drawable.sticker_type0204));
        listType02.add(new ShapeObject(R.drawable.sticker_type0205));
        listType02.add(new ShapeObject(R.drawable.sticker_type0208));
        listType02.add(new ShapeObject(R.drawable.sticker_type0209));
        listType02.add(new ShapeObject(R.drawable.sticker_type0211));
        listType02.add(new ShapeObject(R.drawable.sticker_type0212));
        listType02.add(new ShapeObject(R.drawable.sticker_type0213));
        listType02.add(new ShapeObject(R.drawable.sticker_type0214));
        listType02.add(new ShapeObject(R.drawable.sticker_type0215));
        listType02.add(new ShapeObject(R.drawable.sticker_type0216));
        listType02.add(new ShapeObject(R.drawable.sticker_type0218));
        listType02.add(new ShapeObject(R.drawable.sticker_type0219));
        listType02.add(new ShapeObject(R.drawable.sticker_type0220));
        listType02.add(new ShapeObject(R.drawable.sticker_type0206));
        listType02.add(new ShapeObject(R.drawable.sticker_type0207));
        listType02.add(new ShapeObject(R.drawable.sticker_type0210));
        return listType02;
    }

    //list sticker type 03
    public static List<ShapeObject> listStickerType03(){
        // Returns 20 drawables from the sticker_type03 range, in the order of these calls.
        List<ShapeObject> listType03=new ArrayList<>();
        listType03.add(new ShapeObject(R.drawable.sticker_type0301));
        listType03.add(new ShapeObject(R.drawable.sticker_type0303));
        listType03.add(new ShapeObject(R.drawable.sticker_type0304));
        listType03.add(new ShapeObject(R.drawable.sticker_type0305));
        listType03.add(new ShapeObject(R.drawable.sticker_type0306));
        listType03.add(new ShapeObject(R.drawable.sticker_type0307));
        listType03.add(new ShapeObject(R.drawable.sticker_type0308));
        listType03.add(new ShapeObject(R.drawable.sticker_type0309));
        listType03.add(new ShapeObject(R.drawable.sticker_type0310));
        listType03.add(new ShapeObject(R.drawable.sticker_type0311));
        listType03.add(new ShapeObject(R.drawable.sticker_type0313));
        listType03.add(new ShapeObject(R.drawable.sticker_type0313));
        listType03.add(new ShapeObject(R.drawable.sticker_type0314));
        listType03.add(new ShapeObject(R.drawable.sticker_type0315));
        listType03.add(new ShapeObject(R.drawable.sticker_type0317));
        listType03.add(new ShapeObject(R.drawable.sticker_type0318));
        listType03.add(new ShapeObject(R.drawable.sticker_type0319));
        listType03.add(new ShapeObject(R.drawable.sticker_type0320));
        listType03.add(new ShapeObject(R.drawable.sticker_type0321));
        listType03.add(new ShapeObject(R.drawable.sticker_type0322));
        return listType03;
    }

    //list sticker type 04
    public static List<ShapeObject> listStickerType04(){
        // Returns 24 drawables. sticker_type0409 is added before sticker_type0408, at index 6 and
        // 7, so a position-based lookup sees them in that order.
        List<ShapeObject> listType04=new ArrayList<>();
        listType04.add(new ShapeObject(R.drawable.sticker_type0401));
        listType04.add(new ShapeObject(R.drawable.sticker_type0402));
        listType04.add(new ShapeObject(R.drawable.sticker_type0403));
        listType04.add(new ShapeObject(R.drawable.sticker_type0404));
        listType04.add(new ShapeObject(R.drawable.sticker_type0405));
        listType04.add(new ShapeObject(R.drawable.sticker_type0406));
        listType04.add(new ShapeObject(R.drawable.sticker_type0409));
        listType04.add(new ShapeObject(R.drawable.sticker_type0408));
        listType04.add(new ShapeObject(R.drawable.sticker_type0410));
        listType04.add(new ShapeObject(R.drawable.sticker_type0411));
        listType04.add(new ShapeObject(R.drawable.sticker_type0412));
        listType04.add(new ShapeObject(R.drawable.sticker_type0413));
        listType04.add(new ShapeObject(R.drawable.sticker_type0414));
        listType04.add(new ShapeObject(R.drawable.sticker_type0415));
        listType04.add(new ShapeObject(R.drawable.sticker_type0416));
        listType04.add(new ShapeObject(R.drawable.sticker_type0417));
        listType04.add(new ShapeObject(R.drawable.sticker_type0418));
        listType04.add(new ShapeObject(R.drawable.sticker_type0419));
        listType04.add(new ShapeObject(R.drawable.sticker_type0420));
        listType04.add(new ShapeObject(R.drawable.sticker_type0421));
        listType04.add(new ShapeObject(R.drawable.sticker_type0422));
        listType04.add(new ShapeObject(R.drawable.sticker_type0423));
        listType04.add(new ShapeObject(R.drawable.sticker_type0424));
        listType04.add(new ShapeObject(R.drawable.sticker_type0425));

        return listType04;
    }

    //list sticker type 05
    public static List<ShapeObject> listStickerType05(){
        // Returns 16 drawables: eight candy_ entries at indices 0 to 7, then eight comic_ entries
        // at 8 to 15.
        List<ShapeObject> listType05=new ArrayList<>();
        listType05.add(new ShapeObject(R.drawable.candy_01));
        listType05.add(new ShapeObject(R.drawable.candy_02));
        listType05.add(new ShapeObject(R.drawable.candy_07));
        listType05.add(new ShapeObject(R.drawable.candy_09));
        listType05.add(new ShapeObject(R.drawable.candy_14));
        listType05.add(new ShapeObject(R.drawable.candy_17));
        listType05.add(new ShapeObject(R.drawable.candy_19));
        listType05.add(new ShapeObject(R.drawable.candy_20));
        listType05.add(new ShapeObject(R.drawable.comic_08));
        listType05.add(new ShapeObject(R.drawable.comic_10));
        listType05.add(new ShapeObject(R.drawable.comic_12));
        listType05.add(new ShapeObject(R.drawable.comic_14));
        listType05.add(new ShapeObject(R.drawable.comic_15));
        listType05.add(new ShapeObject(R.drawable.comic_16));
        listType05.add(new ShapeObject(R.drawable.comic_17));
        listType05.add(new ShapeObject(R.drawable.comic_28));
        return listType05;
    }

    //list sticker type 06
    public static List<ShapeObject> listStickerType06(){
        // Returns 18 drawables: seven love_bird_ entries at indices 0 to 6, then eleven monster_
        // entries at 7 to 17.
        List<ShapeObject> listType06=new ArrayList<>();
        listType06.add(new ShapeObject(R.drawable.love_bird_02));
        listType06.add(new ShapeObject(R.drawable.love_bird_03));
        listType06.add(new ShapeObject(R.drawable.love_bird_03));
        listType06.add(new ShapeObject(R.drawable.love_bird_05));
        listType06.add(new ShapeObject(R.drawable.love_bird_06));
        listType06.add(new ShapeObject(R.drawable.love_bird_07));
        listType06.add(new ShapeObject(R.drawable.love_bird_08));
        listType06.add(new ShapeObject(R.drawable.monster_01));
        listType06.add(new ShapeObject(R.drawable.monster_02));
        listType06.add(new ShapeObject(R.drawable.monster_03));
        listType06.add(new ShapeObject(R.drawable.monster_04));
        listType06.add(new ShapeObject(R.drawable.monster_05));
        listType06.add(new ShapeObject(R.drawable.monster_07));
        listType06.add(new ShapeObject(R.drawable.monster_08));
        listType06.add(new ShapeObject(R.drawable.monster_09));
        listType06.add(new ShapeObject(R.drawable.monster_11));
        listType06.add(new ShapeObject(R.drawable.monster_13));
        listType06.add(new ShapeObject(R.drawable.monster_15));
        return listType06;
    }

    // share text via  social
    public static void shareTextFunction(String content, Context context) {
        // Sends content as plain text with a fixed subject through a chooser, so the user picks
        // the target app each time. The intent has no FLAG_ACTIVITY_NEW_TASK. Starting an activity
        // from a non-Activity context needs that flag, so context should be an Activity.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Great app!");
        sendIntent.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(Intent.createChooser(sendIntent, "Share to..."));
    }

    // share image via  social
    public static void shareImageFunction(String content, Context context) {
        // Shares the image file at path content through a chooser. The path must name a local
        // file, because it is turned into a file: URI and put in EXTRA_STREAM for the receiving
        // app to open.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("image/*");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My picture");


        // Nothing checks that the file exists. A wrong path still builds a URI and the chooser
        // still opens.
        File media = new File(content);
        Uri uri = Uri.fromFile(media);
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);

        context.startActivity(Intent.createChooser(sendIntent, "Share to..."));
    }

    //send feedback to email
    public static void sendFeedbackToEmail(Context context) {

        // Opens a mail app directly with ACTION_SENDTO, a fixed recipient and a fixed subject,
        // with no chooser in between.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setType("text/html");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, "feedback@mail.example");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "My feedback about your Font Studio app!");
        // setData runs after setType, and Intent.setData clears any type set before it. The intent
        // therefore ends up with only the mailto: URI, and ACTION_SENDTO with a mailto: scheme is
        // what limits matching to mail apps.
        emailIntent.setData(Uri.parse("mailto:feedback@mail.example"));

        // There is no chooser; a device with no email app throws ActivityNotFoundException, which
        // is caught and told.
        try {
            context.startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            // The message joins the dont_install string resource with a fixed suffix. The two
            // single-app share methods below build their messages the same way.
            Toast.makeText(context, context.getResources().getString(R.string.dont_install) + " an email app.", Toast.LENGTH_SHORT).show();
        }
    }

    //share image to email
    public static void shareImagetoEmail(String content, Context context) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("image/*");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Great app!");

        File media = new File(content);
        Uri uri = Uri.fromFile(media);
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);

        context.startActivity(Intent.createChooser(sendIntent, "Share to..."));
    }

    // share image to instagram
    public static void shareImageInstagram(Context context, String path) {
        // Shares the image at path only with the app whose package is fixed by setPackage, so the
        // chooser offers at most that one app. FLAG_ACTIVITY_NEW_TASK is set on the share intent,
        // and the extra text is a fixed string.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        shareIntent.putExtra(Intent.EXTRA_TEXT, "YOUR TEXT TO SHARE IN INSTAGRAM");
        shareIntent.setPackage("com.instagram.android");
        // resolveActivity returns null when no installed activity matches, so a missing app leads
        // to a toast instead of a failed start. The check must come after setPackage; otherwise
        // any image app would make it pass.
        if (shareIntent.resolveActivity(context.getPackageManager()) != null){
            context.startActivity(Intent.createChooser(shareIntent, "Share to INSTAGRAM"));
        }else{
            Toast.makeText(context, context.getResources().getString(R.string.dont_install) + " Instagram.", Toast.LENGTH_SHORT).show();
        }
}

    // share image to facebook
    public static void shareImageFacebook(Context context, String path) {
        // Same steps as shareImageInstagram with a different package, text and message suffix. The
        // package check likewise decides between starting the chooser and showing the toast.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        shareIntent.putExtra(Intent.EXTRA_TEXT, "YOUR TEXT TO SHARE IN FACEBOOK");
        shareIntent.setPackage("com.facebook.katana");
        if (shareIntent.resolveActivity(context.getPackageManager()) != null){
            context.startActivity(Intent.createChooser(shareIntent, "Share to Facebook"));
        }else{
            Toast.makeText(context, context.getResources().getString(R.string.dont_install) + " Facebook.", Toast.LENGTH_SHORT).show();
        }
    }

    //show keyboard
    public static void showKeyBoard(Context context){
        // Asks the input method service to toggle the soft keyboard. toggleSoftInput flips the
        // current state, so calling this while the keyboard is open closes it. SHOW_FORCED keeps
        // an opened keyboard up until it is explicitly hidden.
        InputMethodManager imm =(InputMethodManager)context.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
    }

    //hide keyboard
    public static void hideKeyBoard(Context context){
        // Hides the soft keyboard using the window token of the activity's decor view. context is
        // cast to Activity, so passing an application or service context throws
        // ClassCastException.
        InputMethodManager imm =(InputMethodManager)context.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding from the activity's window leaves a hidden keyboard hidden and also closes one
        // that was opened with SHOW_FORCED, which is how showKeyBoard opens it.
        imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(),0);
    }

    //load file SD
    public static List<ImageShow> loadfileSD() {
        // Collects JPEG files from the FozoImage subfolder of the public Pictures directory as
        // ImageShow entries holding the full path and the file name. It returns null if that
        // folder cannot be listed and an empty list if it holds no matching files, so callers must
        // check both.
        String end = ".jpg";
        List<ImageShow> arrfile = new ArrayList<ImageShow>();

        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        final String CAMERA_IMG_DIR = path + "/FozoImage";
        File dcim = new File(CAMERA_IMG_DIR);
        File[] cList = dcim.listFiles();
        // listFiles returns null when the path does not exist, is not a directory or cannot be
        // read. The method passes that on as null instead of an empty list.
        if (cList == null) {
            arrfile = null;

        } else {
            // listFiles gives no guaranteed order. Because every match is inserted at index 0, the
            // result is that order reversed: files a, b, c listed in that order end up as c, b, a.
            for (File f : cList) {
                // Directory entries are skipped and never opened, so images in nested folders are
                // not returned.
                if (!f.isDirectory()) {
                    // Matching lowercases the name and tests contains, not endsWith. Photo.JPG and
                    // x.jpg.tmp both pass, while y.jpeg does not, since .jpeg does not contain
                    // .jpg.
                    if (f.getName().toLowerCase().contains(end)) {
                        // newest first
                        arrfile.add(0, new ImageShow(f.getPath(), f.getName()));
                    }
                }
            }

        }
        return arrfile;
    }
}
