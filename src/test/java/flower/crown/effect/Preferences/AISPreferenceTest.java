/*
 * Checks AISPreference two ways: a bitmap survives its byte serialization with size and pixels
 * intact, and its file store under the external files folder deletes entries by name and can be
 * emptied.
 */
package flower.crown.effect.Preferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AISPreferenceTest {

    @Test
    public void aPictureSurvivesSerializeAndDeserialize() {
        AISPreference preference = AISPreference.getInstance(RuntimeEnvironment.getApplication());
        // A 30x20 magenta picture with one cyan pixel at (3, 4). Reading back that pixel and the
        // far corner (29, 19) shows that the content survived, not only the size.
        Bitmap picture = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.MAGENTA);
        picture.setPixel(3, 4, Color.CYAN);
        Bitmap back = preference.deserializeBitmap(preference.serializeBitmap(picture));
        assertEquals(30, back.getWidth());
        assertEquals(Color.CYAN, back.getPixel(3, 4));
        assertEquals(Color.MAGENTA, back.getPixel(29, 19));
        // Null input and three bytes that are no image both give null rather than an exception.
        assertNull(preference.deserializeBitmap(null));
        assertNull(preference.deserializeBitmap(new byte[]{1, 2, 3}));
    }

    @Test
    public void removeDeletesItsEntriesAndClearEmptiesTheFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AISPreference preference = new AISPreference(context);
        File folder = new File(context.getExternalFilesDir(null), "aisPreferece");
        for (String name : new String[]{"a.txt", "b.txt", "c.png"}) {
            assertTrue(new File(folder, name).createNewFile());
        }
        // The names are given without an extension: "a" deletes a.txt, and "missing", which
        // matches no file, leaves the rest alone without an error.
        preference.remove("a", "missing");
        assertFalse(new File(folder, "a.txt").exists());
        // The order of list() is not defined, so the names are sorted before comparing.
        assertArrayEquals(new String[]{"b.txt", "c.png"}, sorted(folder.list()));
        preference.clear();
        assertEquals(0, folder.list().length);
    }

    private static String[] sorted(String[] names) {
        java.util.Arrays.sort(names);
        return names;
    }
}
