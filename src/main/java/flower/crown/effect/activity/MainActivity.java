/*
 * Starting screen: a button opens the gallery picker through the shared helper, and the picked
 * image's content uri is passed as a string to EditorActivity.
 */
package flower.crown.effect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import flower.crown.effect.Preferences.CameraSc;
import flower.crown.effect.R;

/**
 * The start: picks a photo from the gallery and opens it in the editor.
 */
public class MainActivity extends BaseActivity {
    /**
     * Request code sent with the gallery intent and checked again in onActivityResult, so only
     * this picker's answer opens the editor.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CameraSc.cameraAllowed(this);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aisCommon.getImageFromGallery(PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a uri fails this test and leaves the user on this
        // screen.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent editor = new Intent(this, EditorActivity.class);
            editor.putExtra(IMAGEPATH, data.getData().toString());
            startActivity(editor);
        }
    }
}
