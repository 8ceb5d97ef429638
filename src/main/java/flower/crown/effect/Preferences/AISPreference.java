/*
 * Keeps a directory named aisPreferece under the app's external files directory, in which each
 * named entry is a file ending in .txt, and converts bitmaps to and from PNG bytes. The shared
 * instance, the directory and the application context are all static, so constructing any instance
 * or calling getInstance resets them for every holder.
 */
package flower.crown.effect.Preferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

@SuppressWarnings({"ResultOfMethodCallIgnored"})
public class AISPreference {
    private static Context context;
    static File prefFile;
    static AISPreference aisPreference;

    public AISPreference(Context context) {
        AISPreference.context = context.getApplicationContext();
        prefFile = new File(AISPreference.context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
    }

    public static AISPreference getInstance(Context mcontex) {
        // The application context is static and replaced on every call, even when the instance
        // already exists.
        AISPreference.context = mcontex.getApplicationContext();
        if (aisPreference == null) {
            aisPreference = new AISPreference(mcontex);
        }
        prefFile = new File(AISPreference.context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
        return aisPreference;
    }

    // PNG is lossless and ignores the quality value of 100, so the bytes keep the pixels as they
    // are.
    public byte[] serializeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream blob = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, blob);
        return blob.toByteArray();
    }

    // Null in gives null out, and bytes that BitmapFactory cannot decode also give null.
    public Bitmap deserializeBitmap(byte[] array) {
        if (array != null) {
            return BitmapFactory.decodeByteArray(array, 0, array.length);
        }
        return null;
    }

    // Each name maps to name plus .txt in the directory, and names with no file are skipped.
    public void remove(String... names) {
        for (String name : names) {
            File f = new File(prefFile, name + ".txt");
            if (f.exists())
                f.delete();
        }
    }

    // Deletes each file directly inside the directory; it relies on the directory made by the
    // constructor or getInstance, since listFiles gives null when it is missing.
    public void clear() {
        for (File file : prefFile.listFiles()) {
            file.delete();
        }
    }
}
