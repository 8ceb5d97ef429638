// Stand-in for GPUImage, the OpenGL renderer, which Robolectric cannot run: the filter keeps its values.
package flower.crown.effect.jp.newlib.gpuimage;

import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters;

    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
        this.filters = filters;
    }
}
