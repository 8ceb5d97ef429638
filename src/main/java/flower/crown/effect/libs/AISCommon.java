package flower.crown.effect.libs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

import flower.crown.effect.R;
import flower.crown.effect.app.Ads;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Screen, gallery and bitmap helpers shared by the activities.
 */
public class AISCommon {
    private final Context context;

    public AISCommon(Context context) {
        this.context = context;
    }

    /**
     * Returns {width, height} of the screen in pixels.
     */
    public int[] getScreenSizeInPixels() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * Opens the gallery; the picked image comes back to the activity's onActivityResult.
     */
    public void getImageFromGallery(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public Drawable getDrawableFromBitmap(Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Draws the view, as it is laid out, into a bitmap of its size.
     */
    public Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as a new JPEG in Pictures/<app name>, has the media scanner add it to the
     * gallery, then hands over to the interstitial, which ends the activity. A failed write leaves
     * the activity open and returns false.
     */
    public boolean saveBitmapToGallery(Bitmap bitmap, final Ads ads) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
        folder.mkdirs();
        File file;
        try {
            file = File.createTempFile("IMG_", ".jpg", folder);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ads.showInterstitial(context);
            }
        });
        return true;
    }
}
