// Stand-in for GPUImage, the OpenGL renderer, which Robolectric cannot run: the filter keeps its values.
package flower.crown.effect.jp.newlib.gpuimage;

public class GPUImageExposureFilter extends GPUImageFilter {
    private float exposure;

    public void setExposure(float exposure) {
        this.exposure = exposure;
    }
}
