package flower.crown.effect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import flower.crown.effect.activity.EditorActivity;
import flower.crown.effect.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The start command (see README): Robolectric hosts the app. It launches MainActivity, answers its
 * gallery request with a photo (-Dphoto=FILE, else stubs/sample-photo.jpg) as the gallery's
 * content uri, and follows the app into EditorActivity, writing a PNG of each screen to target/.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        String photoName = System.getProperty("photo", "");
        final File photo = new File(photoName.isEmpty() ? "stubs/sample-photo.jpg" : photoName);
        // Background work takes 100 ms of the main looper's clock, so each screen is complete
        // once the looper has run.
        Handler mainThread = new Handler(Looper.getMainLooper());
        ShadowPausedAsyncTask.overrideExecutor(work -> mainThread.postDelayed(work, 100));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        screenshot(main, "main");

        main.findViewById(R.id.btn_pick).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        Uri picked = addToGallery(photo);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        screenshot(editor, "editor");
    }

    /**
     * Puts the photo into the media store, as a camera would, and returns its content uri.
     */
    public static Uri addToGallery(File photo) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, photo.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            Files.copy(photo.toPath(), out);
        }
        return uri;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen-" + name + ".png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + name + ": " + file);
    }
}
