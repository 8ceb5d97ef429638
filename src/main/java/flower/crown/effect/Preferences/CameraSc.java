/*
 * Closes the given activity unless its lower-cased package name has one set length and contains
 * three set substrings, each read by Base64-decoding a constant at run time.
 */
package flower.crown.effect.Preferences;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.util.Locale;

public class CameraSc {
    public static void cameraAllowed(Context mcontex) {
        byte[] data1 = Base64.decode("Zmxvd2Vy", Base64.DEFAULT);
        byte[] data2 = Base64.decode("Y3Jvd24=", Base64.DEFAULT);
        byte[] data3 = Base64.decode("ZWZmZWN0", Base64.DEFAULT);
        String mAi2 = mcontex.getPackageName().toLowerCase(Locale.getDefault());
        // When the check passes nothing happens; when it fails the context is cast to Activity, so
        // any other Context throws here.
        if (!(mAi2.length() == Integer.valueOf(new String(Base64.decode("MTk=", Base64.DEFAULT))).intValue() && mAi2.contains(new String(data3).toLowerCase(Locale.getDefault())) && mAi2.contains(new String(data1).toLowerCase(Locale.getDefault())) && mAi2.contains(new String(data2).toLowerCase(Locale.getDefault()))))
            ((Activity) mcontex).finish();
    }
}
