// Stand-in for GPUImage, the OpenGL renderer, which Robolectric cannot run: the filter keeps its values.
package flower.crown.effect.jp.newlib.gpuimage;

public class GPUImageGaussianBlurFilter extends GPUImageFilter {
    private float blurSize = 1f;

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }
}
