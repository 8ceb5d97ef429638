/*
 * Follows the app from launch to save. It covers picking a gallery photo in MainActivity and
 * handing its Uri to EditorActivity, closing on a file that is no image, and refusing to run under
 * another package name. It also covers saving the drawn canvas through Dexter's permission
 * activity and the order in which back closes the editor's panels. EditorTestSupport supplies the
 * photo, clicks, drags and colour picks, and AppStart.addToGallery turns files into content Uris.
 */
package flower.crown.effect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.karumi.dexter.DexterActivity;

import flower.crown.effect.AppStart;
import flower.crown.effect.R;
import flower.crown.effect.customview.ClipArt;
import flower.crown.effect.customview.TextArtView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

public class StartTest extends EditorTestSupport {

    @Test
    public void launchPicksAPhotoFromTheGalleryAndOpensItInTheEditor() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Under its own package name MainActivity stays open, unlike Repackaged below.
        assertFalse(main.isFinishing());
        main.findViewById(R.id.btn_pick).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        Uri picked = AppStart.addToGallery(photo());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), open.getComponent().getClassName());
        // The editor receives the Uri as a string under BaseActivity.IMAGEPATH.
        assertEquals(picked.toString(), open.getStringExtra(BaseActivity.IMAGEPATH));

        editor = Robolectric.buildActivity(EditorActivity.class, open).setup().get();
        idle();
        Bitmap shown = ((BitmapDrawable) editor.iv_gestureView.getDrawable()).getBitmap();
        assertEquals(W, shown.getWidth());
        assertEquals(H, shown.getHeight());
        View canvas = editor.findViewById(R.id.resize_layout);
        // The resize layout keeps the photo's 200:120 shape within 0.02.
        assertEquals((float) W / H, (float) canvas.getWidth() / canvas.getHeight(), 0.02f);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_ratio).getVisibility());
        assertEquals(editor.getString(R.string.ratio), ((TextView) editor.findViewById(R.id.tv_title)).getText().toString());
        // The menus are filled from the assets: three fx entries, fourteen crop ratios.
        assertEquals(3, editor.hl_fx.getChildCount());
        assertEquals(14, editor.hl_crop.getChildCount());
    }

    @Test
    public void aFileThatIsNoImageShowsTheToastAndClosesTheEditor() throws Exception {
        // A .jpg name with text inside: decoding fails whatever the extension says.
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.jpg");
        try (FileWriter writer = new FileWriter(text)) {
            writer.write("not a picture");
        }
        openEditor(text.getAbsolutePath());
        // The editor shows the toast and finishes during setup itself.
        assertTrue(editor.isFinishing());
        assertEquals("Unsupported Image Format!", ShadowToast.getTextOfLatestToast());
    }

    /** A build under another package name. */
    public static class Repackaged extends MainActivity {
        /**
         * Only getPackageName changes, so any other difference in behaviour comes from the name
         * check.
         */
        @Override
        public String getPackageName() {
            return "com.copied.photo.editor";
        }
    }

    @Test
    public void cameraScFinishesABuildUnderAnotherPackageName() {
        // Only create is run, and the activity is already finishing after it.
        Activity copy = Robolectric.buildActivity(Repackaged.class).create().get();
        assertTrue(copy.isFinishing());
    }

    @Test
    public void saveWritesTheCanvasAsDrawnToTheGalleryAndEndsTheEditor() throws Exception {
        openEditor();
        click(R.id.rl_stickers);
        tapItem(R.id.hl_sticker_category, 0);
        // The sticker strip's click handler needs no view here, so null stands in for the item
        // view.
        editor.hl_stickers.performItemClick(null, 0, 0);
        idle();
        ClipArt sticker = (ClipArt) editor.rl_add_sticker.getChildAt(0);
        // The drag moves the sticker by (-80, -50). The colour check after saving uses its
        // position after the move.
        drag(sticker, 40, 40, -40, -10);
        click(R.id.rl_text);
        click(R.id.ll_addtext);
        tapItem(R.id.hl_font, 0);
        // Child 0 is the sticker, so the new text view is child 1.
        TextArtView text = (TextArtView) editor.rl_add_sticker.getChildAt(1);
        click(R.id.ll_textbgcolor);
        int background = pickColor(3);
        // Taken before saving so its size can be compared with the saved file.
        View canvas = editor.findViewById(R.id.resize_layout);

        click(R.id.iv_done);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Storage was refused once before: the editor says so, the request goes on, and the user
        // grants it this time.
        for (String permission : new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            // Both storage permissions are flagged for a rationale, so the toast is expected
            // before any grant is given.
            shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        // Dexter asks from its own activity, whose intent is taken from the application shadow and
        // started here.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // Both permissions are granted, in the order they were requested.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                editor.getString(R.string.app_name));
        File[] saved = folder.listFiles();
        // Exactly one picture is written, in the app-named folder under the public Pictures
        // directory.
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        assertNotNull(picture);
        // The saved bitmap has the resize layout's on-screen size, so view coordinates map one to
        // one onto its pixels.
        assertEquals(canvas.getWidth(), picture.getWidth());
        assertEquals(canvas.getHeight(), picture.getHeight());
        // The sticker's centre shows the sticker (sticker_1/s1_1.png, a tomato disc), the text's
        // corner its background.
        assertColor(0xFFFF6347, picture.getPixel((int) (sticker.getX() + sticker.getWidth() / 2f),
                (int) (sticker.getY() + sticker.getHeight() / 2f)));
        View box = text.getChildAt(0);
        // 8 right of and 4 below the text box's top-left corner, in canvas coordinates, lies
        // inside its background colour.
        assertColor(background, picture.getPixel((int) text.getX() + box.getLeft() + 8, (int) text.getY() + box.getTop() + 4));
        // A finished save ends the editor.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backClosesTheSubPanelThenTheMenuThenAsksToDiscard() throws Exception {
        openEditor();
        click(R.id.rl_text);
        click(R.id.ll_addtext);
        View fonts = editor.findViewById(R.id.hl_font);
        assertEquals(View.VISIBLE, fonts.getVisibility());
        // The first back closes only the font strip and keeps the text menu open.
        editor.onBackPressed();
        assertEquals(View.GONE, fonts.getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_text).getVisibility());
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.layout_text).getVisibility());
        // Once no panel is open, back shows the discard dialog instead of finishing.
        editor.onBackPressed();
        AlertDialog discard = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(editor.isFinishing());
        // Only the positive button of the discard dialog ends the editor.
        discard.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(editor.isFinishing());
    }
}
