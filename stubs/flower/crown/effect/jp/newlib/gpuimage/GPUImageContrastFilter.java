// Stand-in for GPUImage, the OpenGL renderer, which Robolectric cannot run: the filter keeps its values.
package flower.crown.effect.jp.newlib.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {
    private float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }
}
