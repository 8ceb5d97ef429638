// Stand-in for GPUImage, the OpenGL renderer, which Robolectric cannot run: the filter keeps its values.
package flower.crown.effect.jp.newlib.gpuimage;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    private float brightness;

    public GPUImageBrightnessFilter(float brightness) {
        this.brightness = brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }
}
