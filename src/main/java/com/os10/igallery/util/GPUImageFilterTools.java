/*
 * Builds a new GPUImage filter for each FilterType and, through FilterAdjuster, maps a 0 to 100
 * value onto the matching setter of a filter. createFilterForType returns a fresh instance on each
 * call, and the four blend types first decode a drawable as the filter's second input.
 * FilterAdjuster dispatches on the filter's runtime type with instanceof, so an anonymous subclass
 * made here is adjusted like its parent class.
 */
package com.os10.igallery.util;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.os10.igallery.R;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * The editor's filters, each a filter of the GPUImage library.
 */
public class GPUImageFilterTools {

    /**
     * Every constant has a case in createFilterForType; a constant without one would reach the
     * default and throw.
     */
    public enum FilterType {
        LOOKUP_AMATORKA, BLEND_COLOR_DODGE, BLEND_DISSOLVE, BLEND_DIVIDE, BLEND_EXCLUSION, SATURATION,
        SHARPEN, HAZE, LEVELS_FILTER_MIN, VIGNETTE, RGB, MONOCHROME, EXPOSURE, GAMMA, EMBOSS, I_1977,
        I_AMARO, I_BRANNAN, I_EARLYBIRD, I_HEFE, I_HUDSON, I_INKWELL, I_LORDKELVIN, I_NASHVILLE,
        I_SUTRO, I_VALENCIA, I_WALDEN, I_XPROII
    }

    /**
     * A null type throws NullPointerException from the switch on the enum.
     */
    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case BLEND_COLOR_DODGE:
                // Each blend case decodes its drawable at full size on the calling thread and uses
                // it as the filter's second image.
                return blend(context, new GPUImageColorDodgeBlendFilter(), R.drawable.com_rcplatform_opengl_filter_shadow_new_92);
            case BLEND_DISSOLVE:
                return blend(context, new GPUImageDissolveBlendFilter(), R.drawable.com_rcplatform_opengl_filter_shadow_new_93);
            case BLEND_DIVIDE:
                return blend(context, new GPUImageDivideBlendFilter(), R.drawable.com_rcplatform_opengl_filter_mengceng_secai_heibai);
            case BLEND_EXCLUSION:
                return blend(context, new GPUImageExclusionBlendFilter(), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2);
            case SATURATION:
                // Saturation 1.0, RGB gains of 1.0 and exposure 0.0 leave the image as it is until
                // adjust moves them.
                return new GPUImageSaturationFilter(1.0f);
            case SHARPEN:
                return new GPUImageSharpenFilter();
            case HAZE:
                return new GPUImageHazeFilter();
            case LEVELS_FILTER_MIN:
                return new GPUImageLevelsFilter();
            case VIGNETTE:
                return new GPUImageVignetteFilter();
            case RGB:
                return new GPUImageRGBFilter(1.0f, 1.0f, 1.0f);
            case MONOCHROME:
                // Intensity 1.0 with the tint colour given as red, green, blue and alpha.
                return new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
            case EXPOSURE:
                return new GPUImageExposureFilter(0.0f);
            case GAMMA:
                return new GPUImageGammaFilter(2.0f);
            case EMBOSS:
                return new GPUImageEmbossFilter();
            // The looks below are library filters set to a like tone; where a class is already
            // taken, an empty subclass gives the type a class of its own, since the editor keeps
            // the filter that is on while a pick has the same class.
            case LOOKUP_AMATORKA:
                // Only the midtones are shifted, red up 0.15 and blue down 0.05; shadows and
                // highlights keep the library's values.
                GPUImageColorBalanceFilter balance = new GPUImageColorBalanceFilter();
                balance.setMidtones(new float[]{0.15f, 0.0f, -0.05f});
                return balance;
            case I_1977:
                // The empty braces make an anonymous subclass, so getClass differs from RGB's, but
                // FilterAdjuster's instanceof still matches: adjust then sets this filter's red
                // gain over 0 to 1, replacing the 1.1 start.
                return new GPUImageRGBFilter(1.1f, 0.9f, 1.0f) { };
            case I_AMARO:
                // FilterAdjuster has no branch for brightness, contrast, sepia, grayscale or
                // colour balance filters, so adjust leaves these looks as built.
                return new GPUImageBrightnessFilter(0.1f);
            case I_BRANNAN:
                return new GPUImageContrastFilter(1.4f);
            case I_EARLYBIRD:
                return new GPUImageSepiaFilter(0.6f);
            case I_HEFE:
                // adjust treats this as saturation over 0 to 2, so 50 gives 1.0 and replaces the
                // 1.4 start.
                return new GPUImageSaturationFilter(1.4f) { };
            case I_HUDSON:
                return new GPUImageRGBFilter(0.9f, 1.0f, 1.15f) { };
            case I_INKWELL:
                return new GPUImageGrayscaleFilter();
            case I_LORDKELVIN:
                return new GPUImageRGBFilter(1.2f, 1.0f, 0.8f) { };
            case I_NASHVILLE:
                return new GPUImageRGBFilter(1.15f, 1.0f, 1.05f) { };
            case I_SUTRO:
                return new GPUImageVignetteFilter() { };
            case I_VALENCIA:
                // adjust treats this as gamma over 0 to 3, so 50 gives 1.5 in place of 0.8.
                return new GPUImageGammaFilter(0.8f) { };
            case I_WALDEN:
                return new GPUImageRGBFilter(1.1f, 1.1f, 0.9f) { };
            case I_XPROII:
                return new GPUImageContrastFilter(1.6f) { };
            default:
                // Reached only by a constant without a case.
                throw new IllegalStateException("No filter of that type is known.");
        }
    }

    /**
     * Sets the decoded drawable as the two-input filter's second image and returns the same object
     * it was given.
     */
    private static GPUImageFilter blend(Context context, GPUImageTwoInputFilter filter, int drawable) {
        filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), drawable));
        return filter;
    }

    public interface OnGpuImageFilterChosenListener {
    }

    /**
     * Sets an adjustable filter's value from a percentage over that filter's range; for the other
     * filters adjust does nothing.
     */
    public static class FilterAdjuster {
        /**
         * adjust writes to this instance directly, so the change shows wherever the same filter is
         * in use.
         */
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * Expects percent 0 to 100, mapped linearly onto each filter's range; nothing clamps it,
         * so 150 on saturation gives 3.0.
         */
        public void adjust(int percent) {
            // Branches are tried in order and the first instanceof match wins; haze gets the same
            // value for distance and slope, so 25 gives -0.15 for both, and levels changes only
            // the middle value.
            if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percent, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) filter).setSharpness(range(percent, -4.0f, 4.0f));
            } else if (filter instanceof GPUImageHazeFilter) {
                ((GPUImageHazeFilter) filter).setDistance(range(percent, -0.3f, 0.3f));
                ((GPUImageHazeFilter) filter).setSlope(range(percent, -0.3f, 0.3f));
            } else if (filter instanceof GPUImageLevelsFilter) {
                ((GPUImageLevelsFilter) filter).setMin(0.0f, range(percent, 0.0f, 1.0f), 1.0f);
            } else if (filter instanceof GPUImageVignetteFilter) {
                ((GPUImageVignetteFilter) filter).setVignetteStart(range(percent, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageRGBFilter) {
                ((GPUImageRGBFilter) filter).setRed(range(percent, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageMonochromeFilter) {
                ((GPUImageMonochromeFilter) filter).setIntensity(range(percent, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageExposureFilter) {
                ((GPUImageExposureFilter) filter).setExposure(range(percent, -10.0f, 10.0f));
            } else if (filter instanceof GPUImageGammaFilter) {
                ((GPUImageGammaFilter) filter).setGamma(range(percent, 0.0f, 3.0f));
            } else if (filter instanceof GPUImageEmbossFilter) {
                ((GPUImageEmbossFilter) filter).setIntensity(range(percent, 0.0f, 4.0f));
            }
        }

        /**
         * Linear map with percent 0 at start and 100 at end: 25 over -4 to 4 gives 8 * 25 / 100 -
         * 4 = -2.
         */
        static float range(int percent, float start, float end) {
            // end - start is a float, so no integer division happens: percent 1 over 0 to 3 gives
            // 0.03.
            return (end - start) * percent / 100.0f + start;
        }
    }
}
