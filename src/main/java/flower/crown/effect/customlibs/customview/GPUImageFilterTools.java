/*
 * Holds FilterAdjuster, which turns one 0-100 slider value into the parameter of whichever known
 * filter class it wraps, through a linear range map. Each filter class has its own range, chosen
 * by an instanceof chain; a filter of any other class is left unchanged.
 */
package flower.crown.effect.customlibs.customview;

import flower.crown.effect.jp.newlib.gpuimage.GPUImageBrightnessFilter;
import flower.crown.effect.jp.newlib.gpuimage.GPUImageContrastFilter;
import flower.crown.effect.jp.newlib.gpuimage.GPUImageExposureFilter;
import flower.crown.effect.jp.newlib.gpuimage.GPUImageFilter;
import flower.crown.effect.jp.newlib.gpuimage.GPUImageGaussianBlurFilter;
import flower.crown.effect.jp.newlib.gpuimage.GPUImageHighlightShadowFilter;
import flower.crown.effect.jp.newlib.gpuimage.GPUImageLookupFilter;
import flower.crown.effect.jp.newlib.gpuimage.GPUImageSaturationFilter;
import flower.crown.effect.jp.newlib.gpuimage.GPUImageSepiaFilter;
import flower.crown.effect.jp.newlib.gpuimage.GPUImageSharpenFilter;
import flower.crown.effect.jp.newlib.gpuimage.GPUImageWhiteBalanceFilter;

public class GPUImageFilterTools {

    /**
     * Sets a filter's strength from a 0-100 percentage, mapped onto that filter's own range.
     */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        public void adjust(int percentage) {
            // The first matching class wins. Example: 50 gives brightness 0, contrast 1, sharpness
            // 0, temperature 5000 and exposure 0, the midpoint of each range; 25 gives a
            // temperature of 3500. The highlight-shadow filter gets the same value for both
            // shadows and highlights.
            if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percentage, -1f, 1f));
            } else if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percentage, 0f, 2f));
            } else if (filter instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) filter).setSharpness(range(percentage, -4f, 4f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percentage, 0f, 2f));
            } else if (filter instanceof GPUImageWhiteBalanceFilter) {
                ((GPUImageWhiteBalanceFilter) filter).setTemperature(range(percentage, 2000f, 8000f));
            } else if (filter instanceof GPUImageGaussianBlurFilter) {
                ((GPUImageGaussianBlurFilter) filter).setBlurSize(range(percentage, 0f, 1f));
            } else if (filter instanceof GPUImageSepiaFilter) {
                ((GPUImageSepiaFilter) filter).setIntensity(range(percentage, 0f, 2f));
            } else if (filter instanceof GPUImageExposureFilter) {
                ((GPUImageExposureFilter) filter).setExposure(range(percentage, -10f, 10f));
            } else if (filter instanceof GPUImageHighlightShadowFilter) {
                ((GPUImageHighlightShadowFilter) filter).setShadows(range(percentage, 0f, 1f));
                ((GPUImageHighlightShadowFilter) filter).setHighlights(range(percentage, 0f, 1f));
            } else if (filter instanceof GPUImageLookupFilter) {
                ((GPUImageLookupFilter) filter).setIntensity(range(percentage, 0f, 1f));
            }
        }

        /**
         * Maps 0-100 linearly onto start..end.
         */
        private static float range(int percentage, float start, float end) {
            // Example: 75 over -4..4 gives 8 * 75 / 100 - 4 = 2. The value isn't clamped, so 120
            // over 0..2 gives 2.4.
            return (end - start) * percentage / 100.0f + start;
        }
    }
}
