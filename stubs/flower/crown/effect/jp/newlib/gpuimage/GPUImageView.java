// Stand-in for GPUImage's view, an OpenGL renderer that Robolectric cannot run. It keeps the image
// and the filter; capture() hands back the image, unfiltered, at the view's on-screen size (at the
// image's own size before layout).
package flower.crown.effect.jp.newlib.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GPUImageView extends FrameLayout {
    private Bitmap image;
    private GPUImageFilter filter;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void requestRender() {
    }

    public Bitmap capture() throws InterruptedException {
        if (getWidth() == 0 || getHeight() == 0) {
            return image.copy(Bitmap.Config.ARGB_8888, false);
        }
        return Bitmap.createScaledBitmap(image, getWidth(), getHeight(), true);
    }
}
