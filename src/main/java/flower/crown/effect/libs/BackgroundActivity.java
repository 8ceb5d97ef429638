package flower.crown.effect.libs;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen: an AppCompatActivity, so the appcompat dialogs and theme apply.
 */
public class BackgroundActivity extends AppCompatActivity {
}
