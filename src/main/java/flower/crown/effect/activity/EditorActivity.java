/*
 * Runs a photo editor screen that loads one image from the IMAGEPATH intent extra and lets the
 * user change it through bottom-menu tools: ratio, rotate and flip, stickers, text, blurred and
 * cascade backgrounds, skin smoothing and whitening, texture and light overlays, adjustment
 * filters, lookup effects, frames and crop. onCreate calls init, which binds views and listeners,
 * loads origBitmap and starts LoadAllData; that task lists the asset folders, builds every adapter
 * and then clicks the ratio button. changedimage is the base most tools read, while setImage
 * records whatever is shown in tempImage, and opening most tools copies tempImage into
 * changedimage so edits stack. The onBack field tracks menu depth (0 none, 1 panel, 2 sub-panel)
 * and decides what the back key closes. Saving renders the whole resize_layout, with stickers and
 * text, to a bitmap once storage permissions are granted.
 */
package flower.crown.effect.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amnix.skinsmoothness.AmniXSkinSmooth;
import com.commit451.nativestackblur.NativeStackBlur;
import com.edmodo.cropper.CropImageView;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import flower.crown.effect.Interface.SmoothImageFragmentListener;
import flower.crown.effect.R;
import flower.crown.effect.adapter.BackgroundAdapter;
import flower.crown.effect.adapter.CropAdapter;
import flower.crown.effect.adapter.FilterAdapter;
import flower.crown.effect.adapter.FontAdapter;
import flower.crown.effect.adapter.FrameAdapter;
import flower.crown.effect.adapter.FxAdapter;
import flower.crown.effect.adapter.MenuFilterAdapter;
import flower.crown.effect.adapter.StickerCatAdapter;
import flower.crown.effect.app.Ads;
import flower.crown.effect.customlibs.HorizontalListView;
import flower.crown.effect.customlibs.customview.GPUImageFilterTools;
import flower.crown.effect.customview.ClipArt;
import flower.crown.effect.customview.GestureImageview;
import flower.crown.effect.customview.TextArtView;
import flower.crown.effect.jp.newlib.gpuimage.GPUImageBrightnessFilter;
import flower.crown.effect.jp.newlib.gpuimage.GPUImageContrastFilter;
import flower.crown.effect.jp.newlib.gpuimage.GPUImageExposureFilter;
import flower.crown.effect.jp.newlib.gpuimage.GPUImageFilter;
import flower.crown.effect.jp.newlib.gpuimage.GPUImageFilterGroup;
import flower.crown.effect.jp.newlib.gpuimage.GPUImageGaussianBlurFilter;
import flower.crown.effect.jp.newlib.gpuimage.GPUImageHighlightShadowFilter;
import flower.crown.effect.jp.newlib.gpuimage.GPUImageLookupFilter;
import flower.crown.effect.jp.newlib.gpuimage.GPUImageSaturationFilter;
import flower.crown.effect.jp.newlib.gpuimage.GPUImageSepiaFilter;
import flower.crown.effect.jp.newlib.gpuimage.GPUImageSharpenFilter;
import flower.crown.effect.jp.newlib.gpuimage.GPUImageView;
import flower.crown.effect.jp.newlib.gpuimage.GPUImageWhiteBalanceFilter;
import flower.crown.effect.utils.JSONResponse;
import flower.crown.effect.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class EditorActivity extends BaseActivity implements SmoothImageFragmentListener {

    /**
     * Asset file names for the crop ratio thumbnails. The hl_crop listener maps positions 0 to 13
     * to a free ratio and thirteen fixed ratios, so this list is expected to hold those entries in
     * that order.
     */
    String[] cropRatioArray;
    HorizontalListView hl_crop, hl_texture, hl_light;
    private HorizontalListView hl_texture_menu;
    CropAdapter cropAdapter;
    LinearLayout layout_ratio, layout_crop;
    /**
     * Asset file names for the texture and light overlays. In both lists, index 0 means no
     * overlay: ProcessBitmap skips an overlay whose selected position is 0.
     */
    String[] textureArray, lightArray;
    FxAdapter textureAdapter;
    /**
     * Adapters for the texture and light lists. They are created in LoadAllData.onPostExecute and
     * their selection is set back to 0 by the reset-filter button.
     */
    FxAdapter lightAdapter;
    //-------------------Smooth Face------------------------

    private final AmniXSkinSmooth amniXSkinSmooth = AmniXSkinSmooth.getInstance();
    SeekBar seek_smooth;
    SeekBar seek_whiteness;
    LinearLayout layout_smooth, layout_whitness;
    RelativeLayout rl_smooth, rl_whitness;
    /**
     * These hold the last strength sent to the library. smoothFinal takes the raw seek progress,
     * while whiteFinal takes the progress scaled by 0.1 in onWhiteChanged.
     */
    float smoothFinal = 1.0f;
    float whiteFinal = 1.0f;
    /**
     * Written by the background half of a smooth or whiteness task and read in its onPostExecute.
     * A null value there shows the "Unable to Process!" toast instead of an image.
     */
    private Bitmap processed;


    private MenuFilterAdapter texturemenuAdapter;
    String[] filter_background_Array;
    /**
     * The sub-panel that is currently faded in. Click handlers compare against it so that tapping
     * the option that opened a panel a second time closes the panel instead of reopening it.
     */
    View selectedSubView;
    /**
     * Debounce flag. A click handler sets it and posts a reset after 1000 ms, so further taps
     * within that second are ignored.
     */
    boolean isclicked;
    String[] fxArray;
    String[] lookupArray;
    String[] fontArray;
    String[] frameArray;


    RelativeLayout resize_layout, main_layout;

    String[] stickerCatArray;

    private Ads ads;
    CropImageView iv_cropimage;
    GPUImageView iv_gpuimage;
    RelativeLayout rl_resize, rl_tools, rl_background, rl_sticker, rl_blur, rl_frame, rl_fx, rl_text, rl_filter, rl_cropper_layout, rl_cropresize, rl_cascade_layout, rl_gpu_layout;
    LinearLayout layout_tools, layout_stickers, layout_background, layout_blur, layout_frame, layout_fx, layout_text, layout_filter, layout_cascade;
    ImageView iv_back, iv_close, iv_done, iv_addtext, iv_blur;
    TextView tv_title, tv_cascade_count, tv_cascade_blur, tv_addtext;
    /**
     * The backdrop layer shown behind the image by the blur, cascade or background tool. Opening
     * one of those tools hides the previous one first.
     */
    View layoutVisible;
    Button choose_background_color;
    ImageView iv_bg_color;


    SeekBar seek_cascade, seek_cascade_blur, seek_blur;
    Toast toast;
    Utils utils;
    /**
     * Asset file lists for the eight sticker categories, filled in LoadAllData. The category list
     * picks them by position, 0 for stickers_1 through 7 for stickers_8.
     */
    String[] stickers_1, stickers_2, stickers_3, stickers_4, stickers_5, stickers_6, stickers_7, stickers_8;
    /**
     * Incremented before each sticker or text is added and used as that view's id. The first added
     * view gets id 1, so the selectedView value -1 never matches an added view.
     */
    int counter;
    /**
     * The positions selected in the texture and light lists. 0 means no overlay, and ProcessBitmap
     * loads an asset only when the value is nonzero.
     */
    int texturePos, lightPos;

    /**
     * Returns a new ARGB_8888 bitmap the size of inbitmap, with the texture drawn over it at alpha
     * 60 of 255 (about 24 percent). The texture is drawn at the origin without scaling, so it must
     * already match inbitmap's size; ProcessBitmap scales it to changedimage before calling this.
     */
    private Bitmap applyTexture(Bitmap inbitmap, Bitmap textureBitmap) {
        Bitmap overlay = Bitmap.createBitmap(inbitmap.getWidth(), inbitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        canvas.drawBitmap(inbitmap, 0, 0, null);
        Paint paint = new Paint();

        paint.setAlpha(60);

        canvas.drawBitmap(textureBitmap, 0, 0, paint);
        return overlay;
    }

    /**
     * Works like applyTexture but blends the light image at alpha 70 of 255 (about 27 percent).
     * The light image is likewise drawn unscaled from the top-left corner.
     */
    private Bitmap applyLight(Bitmap inbitmap, Bitmap lightBitmap) {
        Bitmap overlay = Bitmap.createBitmap(inbitmap.getWidth(), inbitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        canvas.drawBitmap(inbitmap, 0, 0, null);
        Paint paint = new Paint();
        paint.setAlpha(70);

        canvas.drawBitmap(lightBitmap, 0, 0, paint);
        return overlay;
    }

    String[] backgroundArray;
    /**
     * Cascade geometry. margin is the inset of the outermost layer and marginValue is how much
     * each inner layer adds; addLayout resets both for layer counts 0 to 4.
     */
    int margin = 30, marginValue = 50;
    int blurValue = 0;
    /**
     * The blur radius passed to NativeStackBlur. It starts at 5 for the first background blur and
     * becomes progress / 5 + 30 once a blur seek bar is released.
     */
    int blurbitmapvalue = 5;
    /**
     * The last blur seek progress. The blur and cascade menus restore it into their seek bars when
     * they reopen, so both menus show the same blur setting.
     */
    int blurprogressvlaue = 5;
    /**
     * tabWidth is a third of size[0]. lastcount is the cascade layer count minus one; the default
     * of 4 draws five layers.
     */
    int tabWidth, lastcount = 4;

    GestureImageview iv_gestureView;
    ArrayList<String[]> loadeddata;
    ImageView iv_set_background, iv_bg_gallery;
    boolean fromuser;

    /**
     * The decoded source image. setImage falls back to it whenever it is handed a null bitmap.
     */
    private static Bitmap origBitmap;

    /**
     * The working base image. Rotate and flip overwrite it directly, and opening most tools
     * replaces it with tempImage; frame, fx, filter and face previews read from it without
     * changing it.
     */
    Bitmap changedimage;

    /**
     * backgroundBitmap is the source for the blur and cascade backdrops; it starts as the original
     * and is replaced by a gallery pick. tempImage is the last bitmap that setImage actually
     * displayed.
     */
    Bitmap backgroundBitmap, tempImage;

    /**
     * Called when the smoothing seek bar is released, with the raw progress. It stores the value
     * and starts a new smoothing pass on changedimage.
     */
    @Override
    public void onSmoothChanged(float value) {
        smoothFinal = value;
        Smoothface();
    }

    /**
     * Whitens a copy of changedimage on a background thread while an indeterminate, non-cancelable
     * progress dialog is shown. The result goes through setImage only, so changedimage stays the
     * same and every new strength starts again from the same base rather than stacking on the last
     * result.
     */
    private void Whitnessface() {
        final ProgressDialog progressDialog = ProgressDialog.show(EditorActivity.this, "Please Wait!", "Doing SOme Work",
                true, false);
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                // Gives the library its own mutable ARGB_8888 copy, so the native processing never
                // touches changedimage itself.
                Bitmap imageBitmap = changedimage.copy(Bitmap.Config.ARGB_8888, true);

                amniXSkinSmooth.storeBitmap(imageBitmap, false);

                // Initialisation happens after storeBitmap and before the whiteness call, and
                // unInitSdk runs only after getBitmapAndFree has returned the result. This keeps
                // each run self-contained.
                amniXSkinSmooth.initSdk();
                amniXSkinSmooth.startSkinWhiteness(whiteFinal);

                processed = amniXSkinSmooth.getBitmapAndFree();
                amniXSkinSmooth.unInitSdk();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // processed is a field, so this check sees the value the background step has just
                // written.
                if (processed != null)
                    setImage(processed, false);
                else {
                    Toast.makeText(EditorActivity.this, "Unable to Process!", Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

    /**
     * Runs the same pipeline as Whitnessface, but with skin smoothness at smoothFinal. It also
     * starts from changedimage each time, so smoothing does not stack.
     */
    private void Smoothface() {
        final ProgressDialog progressDialog = ProgressDialog.show(EditorActivity.this, "Please Wait!", "Doing SOme Work",
                true, false);
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                // Copies the image so the library's processing and freeing never act on
                // changedimage.
                Bitmap imageBitmap = changedimage.copy(Bitmap.Config.ARGB_8888, true);
                amniXSkinSmooth.storeBitmap(imageBitmap, false);
                amniXSkinSmooth.initSdk();
                amniXSkinSmooth.startSkinSmoothness(smoothFinal);

                processed = amniXSkinSmooth.getBitmapAndFree();
                amniXSkinSmooth.unInitSdk();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                if (processed != null)
                    setImage(processed, false);
                else {
                    Toast.makeText(EditorActivity.this, "Unable to Process!", Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

    /**
     * Scales the seek progress by 0.1 before whitening. For example, progress 7 gives 0.7 and
     * progress 50 gives 5.0.
     */
    @Override
    public void onWhiteChanged(float value) {
        this.whiteFinal = value * 0.1f;
        Whitnessface();
    }

    /**
     * Posts to the UI thread, so it can be called from any thread. It cancels the previous custom
     * toast first, so quick successive messages replace each other instead of queueing.
     */
    public void displayToast(final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast != null)
                    toast.cancel();
                //  inflate the custom toast layout
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.layout_toast, null);
                TextView text = layout.findViewById(R.id.texttoast);
                text.setText(str);
                toast = new Toast(getApplicationContext());
                toast.setView(layout);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * Sets the header text. When isEditClicked is true, the close button replaces the back button;
     * the frame, fx and crop tools use this, and there close discards the preview through
     * onBackPressed.
     */
    private void setTitle(String str, boolean isEditClicked) {
        tv_title.setText(str);
        if (isEditClicked) {
            iv_back.setVisibility(View.GONE);
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.GONE);
            iv_back.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    View rl_selected_view, rl_openview, rl_opensubview;

    /**
     * Swaps bottom panels: slides outView down and slides inView up. If a sub-panel is open
     * (onBack 2), it is faded out first. rl_openview then records inView so the next call knows
     * what to hide, and onBack becomes the level passed in (0 for the editor root, 1 for an open
     * panel).
     */
    public void animatemenu(View inView, View outView, int isEditorBackPressed) {
        if (onBack == 2)
            animatesubcatmenu(null, rl_opensubview, 1);
        onBack = isEditorBackPressed;
        if (outView != null) {
            Animation slideUpOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottomdown);
            outView.startAnimation(slideUpOut);
            outView.setVisibility(View.GONE);
        }
        rl_openview = inView;
        if (inView != null) {
            inView.setVisibility(View.VISIBLE);
            Animation slideUpIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottomup);
            inView.startAnimation(slideUpIn);
        }
    }

    /**
     * Swaps sub-panels by fading. Both helpers change onBack after it is assigned: fading in
     * leaves 2, and fading out with no new view leaves 1. For example, animatemenu's call with a
     * null inView ends with onBack 1 and rl_opensubview null.
     */
    public void animatesubcatmenu(View inView, View outView, int isEditorBackPressed) {
        onBack = isEditorBackPressed;
        if (outView != null)
            alphaanimationreverse(outView);
        rl_opensubview = inView;
        selectedSubView = inView;
        if (inView != null) {
            alphaAnimation(inView);
        }
    }


    /**
     * Fades a sub-panel in over 500 ms and records it as the open sub-panel. It sets onBack to 2,
     * so the next back press closes only this panel.
     */
    public void alphaAnimation(View inView) {
        if (inView != null) {
            inView.setVisibility(View.VISIBLE);
            AnimationSet animSet = new AnimationSet(true);
            AlphaAnimation fadein = new AlphaAnimation(0, 1);
            fadein.setDuration(500);
            animSet.addAnimation(fadein);
            inView.startAnimation(animSet);
            rl_opensubview = inView;
            onBack = 2;
        }
    }

    /**
     * Fades a sub-panel out over 500 ms, hides it, drops the selection and sets onBack back to 1.
     * A null view leaves every field unchanged.
     */
    public void alphaanimationreverse(View outView) {

        if (outView != null) {
            AlphaAnimation fadeout = new AlphaAnimation(1, 0);
            fadeout.setDuration(500);
            outView.startAnimation(fadeout);
            outView.setVisibility(View.GONE);
            onBack = 1;
            selectedSubView = null;
        }
    }

    /**
     * Highlights the selected bottom menu item and clears the previous one.
     *
     * @param isVisible   item to highlight, or null
     * @param disableBack item to clear, or null
     */
    private void selectBottomBack(View isVisible, View disableBack) {
        if (disableBack != null)
            disableBack.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        // The field is set even when the argument is null, so the toggle checks in
        // onBottomClickListner see that no tool is selected after a close.
        rl_selected_view = isVisible;
        if (isVisible != null) {
            rl_selected_view = isVisible;
            isVisible.setBackgroundColor(ContextCompat.getColor(context, R.color.custom_txt_whitegray));
        }
    }

    /**
     * Mirrors the bitmap: true negates x for a horizontal flip, and false negates y for a vertical
     * flip. createBitmap returns a new bitmap of the same size with the matrix applied.
     */
    private Bitmap flipImage(Bitmap source, boolean iftrue) {
        Matrix matrix = new Matrix();

        if (iftrue) {
            matrix.preScale(-1, 1);
        } else {
            matrix.preScale(1, -1);
        }

        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Rotates 90 degrees clockwise for true and counter-clockwise for false. Width and height
     * swap, so an 800 by 600 image becomes 600 by 800. The final true enables filtering while the
     * pixels are transformed.
     */
    private Bitmap rotateImage(Bitmap source, boolean iftrue) {
        Matrix matrix = new Matrix();
        if (iftrue) {
            matrix.postRotate(90);
        } else {
            matrix.postRotate(-90);
        }
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Loads the interstitial ad early so it may be ready when the filter tool is tapped. The image
     * loader is initialised before init() because init decodes the source image through it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        ads = new Ads(this);
        mInterstitialAd = new InterstitialAd(this);
        // The ad unit id is stored Base64-encoded and decoded to a string at runtime.
        mInterstitialAd.setAdUnitId(new String(Base64.decode("Y2EtYXBwLXB1Yi05MjM1NjIyODY0MTQzNjk1LzMzMTk1MjkzMDY=", Base64.DEFAULT)));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        init();

    }

    /**
     * Menu depth, read by onBackPressed: 0 means no panel is open, 1 means a bottom panel is open,
     * and 2 means a sub-panel inside it is open.
     */
    int onBack;

    /**
     * Handles back by depth. At 0 it asks before finishing. At 1 it closes the open panel, first
     * hiding the crop view or, for frame and fx, putting changedimage back on screen to drop the
     * preview. At 2 it fades out only the sub-panel and clears the text, filter and sticker
     * highlights.
     */
    @Override
    public void onBackPressed() {
        if (onBack == 0)
            new AlertDialog.Builder(context)
                    .setTitle(getString(R.string.alert))
                    .setMessage(getString(R.string.discardchanges))
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    }).create().show();
        else if (onBack == 1) {
            // Restoring changedimage discards a frame or fx preview, because those previews are
            // shown through setImage and never written into changedimage.
            if (rl_cropper_layout.getVisibility() == View.VISIBLE)
                rl_cropper_layout.setVisibility(View.GONE);
            else if (layout_frame.getVisibility() == View.VISIBLE)
                setImage(changedimage, false);
            else if (layout_fx.getVisibility() == View.VISIBLE)
                setImage(changedimage, false);

            setTitle(getString(R.string.editor), false);
            selectBottomBack(null, rl_selected_view);
            animatemenu(null, rl_openview, 0);
        } else if (onBack == 2) {
            // Closing a sub-panel also deselects every sticker and text and clears the filter and
            // category highlights, so the panel reopens with nothing marked.
            alphaanimationreverse(rl_opensubview);
            resetText();
            disableAll();
            outilAdapter.setSel(-1);
            stickerCatAdapter.setSel(-1);
            rl_opensubview = null;
            iv_bg_color.setImageResource(R.drawable.bg_color);
        }
    }

    /**
     * These adapters are created in LoadAllData.onPostExecute, so they exist only after the asset
     * lists have loaded.
     */
    BackgroundAdapter backgroundAdapter;
    StickerCatAdapter stickerCatAdapter;
    FxAdapter stickerAdapter;
    FrameAdapter frameAdapter;
    FxAdapter fxAdapter;
    FontAdapter fontAdapter;
    FilterAdapter outilAdapter;
    /**
     * Created and loaded in onCreate. After each close, the filter tool's ad listener requests a
     * new ad so it can be shown again later.
     */
    private InterstitialAd mInterstitialAd;


    HorizontalListView hl_background, hl_bg_color, hl_outil, hl_frame, hl_fx, hl_font, hl_sticker_category, hl_textcolor, hl_textbgcolor;


    /**
     * Binds every view, attaches the shared click listeners, decodes the image named by the
     * IMAGEPATH extra, and starts LoadAllData when decoding succeeds. The remaining listeners for
     * lists, seek bars and header buttons are wired after that.
     */
    private void init() {

        // tabWidth is a third of size[0]. For example, 1080 gives 360.
        size = aisCommon.getScreenSizeInPixels();
        tabWidth = size[0] / 3;


        loadeddata = new ArrayList<>();

        choose_background_color = findViewById(R.id.choose_background_color);

        main_layout = findViewById(R.id.main_layout);
        resize_layout = findViewById(R.id.resize_layout);
        rl_resize = findViewById(R.id.rl_resize);
        rl_tools = findViewById(R.id.rl_tools);
        rl_sticker = findViewById(R.id.rl_stickers);
        rl_background = findViewById(R.id.rl_background);
        rl_crop = findViewById(R.id.rl_crop);
        rl_blur = findViewById(R.id.rl_blur);
        rl_smooth = findViewById(R.id.rl_smooth);
        rl_whitness = findViewById(R.id.rl_whitness);
        rl_cascade = findViewById(R.id.rl_cascade);
        rl_frame = findViewById(R.id.rl_frame);
        rl_fx = findViewById(R.id.rl_fx);
        rl_text = findViewById(R.id.rl_text);
        rl_filter = findViewById(R.id.rl_filter);
        rl_texture = findViewById(R.id.rl_texture);
        rl_add_sticker = findViewById(R.id.rl_add_sticker);
        rl_cascade_layout = findViewById(R.id.rl_cascade_layout);
        rl_gpu_layout = findViewById(R.id.rl_gpu_layout);
        rl_cropper_layout = findViewById(R.id.rl_cropper_layout);
        rl_cropresize = findViewById(R.id.rl_cropresize);
        layout_ratio = findViewById(R.id.layout_ratio);
        layout_tools = findViewById(R.id.layout_tools);
        layout_stickers = findViewById(R.id.layout_stickers);
        layout_background = findViewById(R.id.layout_background);
        layout_crop = findViewById(R.id.layout_crop);
        layout_blur = findViewById(R.id.layout_blur);
        layout_smooth = findViewById(R.id.layout_smooth);
        layout_whitness = findViewById(R.id.layout_whitness);
        layout_cascade = findViewById(R.id.layout_cascade);
        layout_frame = findViewById(R.id.layout_frame);
        layout_fx = findViewById(R.id.layout_fx);
        layout_text = findViewById(R.id.layout_text);
        layout_filter = findViewById(R.id.layout_filter);
        layout_texture_menu = findViewById(R.id.layout_texture_menu);

        ll_original = findViewById(R.id.ll_original);
        ll_instagram = findViewById(R.id.ll_instagram);
        ll_leftrotate = findViewById(R.id.ll_leftrotate);
        ll_rightrotate = findViewById(R.id.ll_rightrotate);
        ll_horizontal = findViewById(R.id.ll_horizontal);
        ll_vertical = findViewById(R.id.ll_vertical);
        ll_inside = findViewById(R.id.ll_inside);
        ll_fill = findViewById(R.id.ll_fill);
        ll_addtext = findViewById(R.id.ll_addtext);
        ll_textcolor = findViewById(R.id.ll_textcolor);
        ll_textbgcolor = findViewById(R.id.ll_textbgcolor);
        ll_textalignment = findViewById(R.id.ll_textalignment);
        ll_alignment_layout = findViewById(R.id.ll_alignment_layout);
        ll_filterseek_layout = findViewById(R.id.ll_filterseek_layout);
        layout_textbgcolor = findViewById(R.id.layout_textbgcolor);
        layout_textcolor = findViewById(R.id.layout_textcolor);
        ll_resetfilter = findViewById(R.id.ll_resetfilter);

        ll_aligncenter = findViewById(R.id.ll_aligncenter);
        ll_alignleft = findViewById(R.id.ll_alignleft);
        ll_alignright = findViewById(R.id.ll_alignright);


        tv_original = findViewById(R.id.tv_original);
        tv_instagram = findViewById(R.id.tv_instagram);
        tv_title = findViewById(R.id.tv_title);
        tv_cascade_count = findViewById(R.id.tv_cascade_count);
        tv_cascade_blur = findViewById(R.id.tv_cascade_blur);
        tv_addtext = findViewById(R.id.tv_addtext);
        tv_textcolor = findViewById(R.id.tv_textcolor);
        tv_textbgcolor = findViewById(R.id.tv_textbgcolor);
        tv_textalignment = findViewById(R.id.tv_textalignment);
        iv_blur = findViewById(R.id.iv_blur);
        iv_original = findViewById(R.id.iv_original);
        iv_instagram = findViewById(R.id.iv_instagram);
        iv_gestureView = findViewById(R.id.iv_gestureView);
        iv_gpuimage = findViewById(R.id.iv_gpuimage);
        iv_bg_color = findViewById(R.id.iv_bg_color);
        iv_bg_gallery = findViewById(R.id.iv_bg_gallery);
        iv_set_background = findViewById(R.id.iv_set_background);
        iv_back = findViewById(R.id.iv_back);
        iv_close = findViewById(R.id.iv_close);
        iv_done = findViewById(R.id.iv_done);
        iv_addtext = findViewById(R.id.iv_addtext);

        iv_cropimage = findViewById(R.id.iv_cropview);
        iv_textcolor = findViewById(R.id.iv_textcolor);
        iv_textbgcolor = findViewById(R.id.iv_textbgcolor);
        iv_textalignment = findViewById(R.id.iv_textalignment);
        iv_reset = findViewById(R.id.iv_reset);

        seek_cascade = findViewById(R.id.seek_cascade);
        seek_cascade_blur = findViewById(R.id.seek_cascade_blur);
        seek_blur = findViewById(R.id.seek_blur);

        seek_smooth = findViewById(R.id.seekbar_seekbarsmooth);
        seek_whiteness = findViewById(R.id.seekbar_seekbarwhitness);
        seek_filter = findViewById(R.id.seek_filter);
        seek_alphabg = findViewById(R.id.seek_alphabg);
        seek_alphatext = findViewById(R.id.seek_alphatext);

        // All tool buttons share onBottomClickListner, which tells them apart by view id.
        rl_resize.setOnClickListener(onBottomClickListner);
        rl_tools.setOnClickListener(onBottomClickListner);
        rl_sticker.setOnClickListener(onBottomClickListner);
        rl_background.setOnClickListener(onBottomClickListner);
        rl_texture.setOnClickListener(onBottomClickListner);
        rl_crop.setOnClickListener(onBottomClickListner);
        rl_blur.setOnClickListener(onBottomClickListner);
        rl_smooth.setOnClickListener(onBottomClickListner);
        rl_whitness.setOnClickListener(onBottomClickListner);
        rl_cascade.setOnClickListener(onBottomClickListner);
        rl_frame.setOnClickListener(onBottomClickListner);
        rl_fx.setOnClickListener(onBottomClickListner);
        rl_text.setOnClickListener(onBottomClickListner);
        rl_filter.setOnClickListener(onBottomClickListner);
        ll_original.setOnClickListener(ratioOnClickListner);
        ll_instagram.setOnClickListener(ratioOnClickListner);
        ll_leftrotate.setOnClickListener(toolsOnClickListner);
        ll_rightrotate.setOnClickListener(toolsOnClickListner);
        ll_horizontal.setOnClickListener(toolsOnClickListner);
        ll_vertical.setOnClickListener(toolsOnClickListner);
        ll_inside.setOnClickListener(toolsOnClickListner);
        ll_fill.setOnClickListener(toolsOnClickListner);
        iv_bg_color.setOnClickListener(backgroundOnClickListner);
        iv_bg_gallery.setOnClickListener(backgroundOnClickListner);
        ll_addtext.setOnClickListener(textOnClickListner);
        ll_textcolor.setOnClickListener(textOnClickListner);
        ll_textbgcolor.setOnClickListener(textOnClickListner);
        ll_textalignment.setOnClickListener(textOnClickListner);

        ll_alignright.setOnClickListener(textOnClickListner);
        ll_alignleft.setOnClickListener(textOnClickListner);
        ll_aligncenter.setOnClickListener(textOnClickListner);


        hl_stickers = findViewById(R.id.hl_stickers);
        hl_background = findViewById(R.id.hl_background);
        hl_bg_color = findViewById(R.id.hl_bg_color);
        hl_frame = findViewById(R.id.hl_frame);
        hl_fx = findViewById(R.id.hl_fx);
        hl_font = findViewById(R.id.hl_font);
        hl_sticker_category = findViewById(R.id.hl_sticker_category);
        hl_textcolor = findViewById(R.id.hl_textcolor);
        hl_textbgcolor = findViewById(R.id.hl_textbgcolor);
        hl_crop = findViewById(R.id.hl_crop);
        hl_texture = findViewById(R.id.hl_texture);
        hl_light = findViewById(R.id.hl_light);
        hl_outil = findViewById(R.id.hl_filters);
        hl_texture_menu = findViewById(R.id.hl_texture_menu);

        String str = getIntent().getStringExtra(IMAGEPATH);
        if (str.contains("content"))
            origBitmap = imageLoader.loadImageSync(str, options);
        else
            origBitmap = imageLoader.loadImageSync("file://" + str, options);
        // If decoding fails, the screen finishes and shows a toast; LoadAllData is not started in
        // that case.
        if (origBitmap == null) {
            finish();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "Unsupported Image Format!", Toast.LENGTH_SHORT).show();
                }
            });
        }
        // The backdrop source and the working image both start as the same original bitmap object.
        backgroundBitmap = origBitmap;
        changedimage = origBitmap;

        if (origBitmap != null)
            new LoadAllData().execute();

        // Touching the canvas area deselects every sticker and text. Returning false lets the
        // touch continue to other handlers.
        resize_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                disableAll();
                return false;
            }
        });
        main_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                disableAll();
                return false;
            }
        });

        // A single tap on the image deselects all stickers and texts; a double tap does nothing.
        iv_gestureView.onDoubleTapListner(new GestureImageview.onDoubleTap() {
            @Override
            public void gettouchEvent() {
                disableAll();
            }

            @Override
            public void getDoubleTapEvent() {

            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Confirms the current tool. For frame or fx it just closes the panel, and the shown
        // preview becomes the base the next time a tool copies tempImage into changedimage. For
        // crop it shows the cropped bitmap and runs back-press handling to close the panel.
        // Otherwise it asks to save and runs SaveImage only when both storage permissions are
        // granted.
        iv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTitle(getString(R.string.editor), false);

                if (layout_frame.getVisibility() == View.VISIBLE) {
                    animatemenu(null, rl_openview, 0);
                    selectBottomBack(null, rl_selected_view);
                } else if (layout_fx.getVisibility() == View.VISIBLE) {
                    animatemenu(null, rl_openview, 0);
                    selectBottomBack(null, rl_selected_view);
                } else if (rl_cropper_layout.getVisibility() == View.VISIBLE) {
                    rl_cropper_layout.setVisibility(View.GONE);
                    selectBottomBack(null, rl_selected_view);
                    // setImage runs before the back press, so the cropped bitmap is already in
                    // tempImage. The back branch also finds the crop view hidden and only closes
                    // the menu.
                    setImage(iv_cropimage.getCroppedImage(), true);
                    onBackPressed();
                } else
                    new AlertDialog.Builder(context)
                            .setTitle(getString(R.string.alert))
                            .setMessage(getString(R.string.save_message))
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Dexter.withActivity(context)
                                            .withPermissions(
                                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            .withListener(new MultiplePermissionsListener() {
                                                @Override
                                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                                    if (report.areAllPermissionsGranted()) {
                                                        new SaveImage().execute();
                                                    }
                                                }

                                                @Override
                                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                                    Toast.makeText(context, "Permission Denied", Toast.LENGTH_SHORT).show();
                                                    token.continuePermissionRequest();
                                                }
                                            }).check();

                                }
                            })
                            .setNegativeButton("Non", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            }).create().show();
            }
        });

        // Cancels a frame, fx or crop edit. It hides the crop view and lets onBackPressed put
        // changedimage back on screen.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTitle(getString(R.string.editor), false);
                rl_cropper_layout.setVisibility(View.GONE);
                onBackPressed();
            }
        });

        // Shows the unfiltered base image again and returns every adjustment to its default (50
        // for the midpoint values, 0 for blur, 100 for shadow). It also clears the texture and
        // light choices to 0 and hides the filter, light and texture panels.
        ll_resetfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setImage(changedimage, false);
                brightValue = 50;
                contrastValue = 50;
                satuValue = 50;
                sharpValue = 50;
                warmthValue = 50;
                blurValue = 0;
                highlightValue = 50;
                // minvalue is the low end of the 20 to 80 brightness and contrast range, used when
                // converting stored values back to seek progress.
                minvalue = 20;
                shadowValue = 100;
                lightAdapter.setSel(0);
                textureAdapter.setSel(0);
                texturePos = 0;
                lightPos = 0;
                outilAdapter.setSel(-1);
                selectedFilter = -1;
                alphaanimationreverse(rl_opensubview);
                ll_filterseek_layout.setVisibility(View.GONE);
                hl_light.setVisibility(View.GONE);
                hl_texture.setVisibility(View.GONE);
            }
        });

        // Texture menu: position 0 opens the light list and position 1 opens the texture list,
        // after fading out whatever sub-panel is visible. Taps are debounced for one second.
        hl_texture_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isclicked) {
                    isclicked = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isclicked = false;
                        }
                    }, 1000);
                    onBack = 2;
                    texturemenuAdapter.setSel(position);
                    // This local shadows the field of the same name; it holds whichever sub-panel
                    // getSubViewVisible finds on screen right now.
                    View rl_opensubview = getSubViewVisible();
                    switch (position) {

                        case 0:
                            alphaanimationreverse(rl_opensubview);
                            alphaAnimation(hl_light);
                            break;
                        case 1:
                            alphaanimationreverse(rl_opensubview);
                            alphaAnimation(hl_texture);
                            break;

                    }
                }
            }
        });


        // Adjustment menu: positions 1 to 5 choose brightness, warmth, contrast, sharpness and
        // blur, in the order GroupFilterChange numbers them. Each position opens the shared seek
        // panel. Taps are debounced for one second.
        hl_outil.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isclicked) {
                    isclicked = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isclicked = false;
                        }
                    }, 1000);
                    onBack = 2;
                    outilAdapter.setSel(position);
                    View rl_opensubview = getSubViewVisible();

                    // Position 0 has no case. Positions 1–5 open the shared seek panel. Tapping
                    // the adjustment that is already selected does nothing, because
                    // selectedFilter already equals it.
                    switch (position) {

                        case 1:
                            if (selectedFilter != position) {
                                selectedFilter = 1;
                                alphaanimationreverse(rl_opensubview);
                                alphaAnimation(ll_filterseek_layout);
                                GroupFilterChange(selectedFilter);
                            }
                            break;

                        case 2:
                            if (selectedFilter != position) {
                                selectedFilter = 2;
                                alphaanimationreverse(rl_opensubview);
                                alphaAnimation(ll_filterseek_layout);
                                GroupFilterChange(selectedFilter);
                            }
                            break;

                        case 3:
                            if (selectedFilter != position) {
                                selectedFilter = 3;
                                alphaanimationreverse(rl_opensubview);
                                alphaAnimation(ll_filterseek_layout);
                                GroupFilterChange(selectedFilter);
                            }
                            break;

                        case 4:
                            if (selectedFilter != position) {
                                selectedFilter = 4;
                                alphaanimationreverse(rl_opensubview);
                                alphaAnimation(ll_filterseek_layout);
                                GroupFilterChange(selectedFilter);
                            }
                            break;

                        case 5:
                            if (selectedFilter != position) {
                                selectedFilter = 5;
                                alphaanimationreverse(rl_opensubview);
                                alphaAnimation(ll_filterseek_layout);
                                GroupFilterChange(selectedFilter);
                            }
                            break;
                    }
                }
            }
        });

        // Picking a different texture reruns the whole filter chain and then adds the overlays.
        // Tapping the current choice only updates the highlight.
        hl_texture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textureAdapter.setSel(position);
                if (texturePos != position) {
                    texturePos = position;
                    new ProcessBitmap().execute();
                }

            }
        });


        // Picking a different light works like the texture list: a new choice reruns
        // ProcessBitmap, while the current one only updates the highlight.
        hl_light.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lightAdapter.setSel(position);
                if (lightPos != position) {
                    lightPos = position;
                    new ProcessBitmap().execute();
                }

            }
        });


        // Turns on the fixed aspect ratio first, then sets width to height by position. Position 0
        // turns it off again for a free crop; for example, position 4 locks 3:2 and position 13
        // locks 9:16.
        hl_crop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                iv_cropimage.setFixedAspectRatio(true);
                cropAdapter.setSel(position);
                switch (position) {
                    case 0:
                        iv_cropimage.setFixedAspectRatio(false);
                        break;

                    case 1:
                        iv_cropimage.setAspectRatio(1, 1);
                        break;

                    case 2:
                        iv_cropimage.setAspectRatio(2, 1);
                        break;
                    case 3:
                        iv_cropimage.setAspectRatio(1, 2);
                        break;

                    case 4:
                        iv_cropimage.setAspectRatio(3, 2);
                        break;
                    case 5:
                        iv_cropimage.setAspectRatio(2, 3);
                        break;

                    case 6:
                        iv_cropimage.setAspectRatio(4, 3);
                        break;
                    case 7:
                        iv_cropimage.setAspectRatio(3, 4);
                        break;

                    case 8:
                        iv_cropimage.setAspectRatio(5, 4);
                        break;
                    case 9:
                        iv_cropimage.setAspectRatio(4, 5);
                        break;

                    case 10:
                        iv_cropimage.setAspectRatio(7, 5);
                        break;

                    case 11:
                        iv_cropimage.setAspectRatio(5, 7);
                        break;
                    case 12:
                        iv_cropimage.setAspectRatio(16, 9);
                        break;
                    case 13:
                        iv_cropimage.setAspectRatio(9, 16);
                        break;

                }
            }
        });


        // A category tap fills the sticker grid with that category's asset folder and file list,
        // then fades the grid in.
        hl_sticker_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stickerCatAdapter.setSel(position);
                switch (position) {
                    case 0:
                        // A category loads only when it differs from the current one. Opening the
                        // sticker menu resets selectedCategory to -1, so the first tap always
                        // loads.
                        if (selectedCategory != position) {
                            alphaAnimation(hl_stickers);
                            selectedCategory = 0;
                            stickerAdapter.setpath(getString(R.string.sticker_1));

                            stickerAdapter.addList(Arrays.asList(stickers_1));
                        }
                        break;
                    case 1:
                        if (selectedCategory != position) {
                            alphaAnimation(hl_stickers);
                            selectedCategory = 1;
                            stickerAdapter.setpath(getString(R.string.sticker_2));
                            stickerAdapter.addList(Arrays.asList(stickers_2));
                        }
                        break;
                    case 2:
                        if (selectedCategory != position) {
                            alphaAnimation(hl_stickers);
                            selectedCategory = 2;
                            stickerAdapter.setpath(getString(R.string.sticker_3));
                            stickerAdapter.addList(Arrays.asList(stickers_3));
                        }
                        break;
                    case 3:
                        if (selectedCategory != position) {
                            alphaAnimation(hl_stickers);
                            selectedCategory = 3;
                            stickerAdapter.setpath(getString(R.string.sticker_4));
                            stickerAdapter.addList(Arrays.asList(stickers_4));
                        }
                        break;
                    case 4:
                        if (selectedCategory != position) {
                            alphaAnimation(hl_stickers);
                            selectedCategory = 4;
                            stickerAdapter.setpath(getString(R.string.sticker_5));
                            stickerAdapter.addList(Arrays.asList(stickers_5));
                        }
                        break;
                    case 5:
                        if (selectedCategory != position) {
                            alphaAnimation(hl_stickers);
                            selectedCategory = 5;
                            stickerAdapter.setpath(getString(R.string.sticker_6));
                            stickerAdapter.addList(Arrays.asList(stickers_6));
                        }
                        break;
                    case 6:
                        if (selectedCategory != position) {
                            alphaAnimation(hl_stickers);
                            selectedCategory = 6;
                            stickerAdapter.setpath(getString(R.string.sticker_7));
                            stickerAdapter.addList(Arrays.asList(stickers_7));
                        }
                        break;
                    case 7:
                        if (selectedCategory != position) {
                            alphaAnimation(hl_stickers);
                            selectedCategory = 7;
                            stickerAdapter.setpath(getString(R.string.sticker_8));
                            stickerAdapter.addList(Arrays.asList(stickers_8));
                        }
                        break;

                }


                // Setting the adapter again after the list changes refreshes the grid. When the
                // grid is showing, it is registered as the open sub-panel so back closes it.
                hl_stickers.setAdapter(stickerAdapter);
                if (hl_stickers.getVisibility() == View.VISIBLE) {
                    rl_opensubview = hl_stickers;
                    onBack = 2;
                }
            }
        });
        // If a text is selected, the tapped font is applied to it; otherwise a new text is added
        // with that font. With no selection, selectedView is -1, findViewById returns null and the
        // instanceof check fails.
        hl_font.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (findViewById(selectedView) instanceof TextArtView) {
                    ((TextArtView) findViewById(selectedView)).setFontFromAssets(fontArray[position]);
                } else {
                    AddTextArt(JSONResponse.getDefaultTextArt(fontArray[position]));
                }
            }
        });


        hl_stickers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AddClipArt(JSONResponse.getDefaultClipArt("assets://" + stickerAdapter.getPath() + "/" + stickerAdapter.getList().get(position)));
            }
        });


        // Position 0 clears the backdrop to transparent and closes the sub-panel state. Any other
        // position loads that pattern asset and tiles it as the background.
        hl_background.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                backgroundAdapter.setSel(position);
                if (position == 0) {
                    selectedSubView = null;
                    onBack = 1;
                    rl_opensubview = null;
                    iv_bg_color.setImageResource(R.drawable.bg_color);
                    iv_set_background.setBackgroundColor(Color.TRANSPARENT);

                } else
                    setBackground(imageLoader.loadImageSync("assets://" + backgroundAdapter.getPath() + "/" + backgroundArray[position], options), iv_set_background);

            }
        });


        // Position 0 removes the frame by showing changedimage again. Other positions draw that
        // frame asset stretched over changedimage.
        hl_frame.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0)
                    setFrame(imageLoader.loadImageSync("assets://" + getString(R.string.frameimgpath) + "/" + frameArray[position], options));
                else
                    setImage(changedimage, false);
                frameAdapter.setSel(position);
            }
        });
        // The tapped position indexes lookupArray, while the thumbnails come from fxArray, so the
        // two asset folders pair up by index. The lookup filter is set at full strength (100),
        // rendered on the GPU view, captured and shown. If the capture throws, the error is
        // printed and the shown image stays as it was.
        hl_fx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fxAdapter.setSel(position);
                if (position != 0) {

                    GPUImageLookupFilter gpuImageLookupFilter = new GPUImageLookupFilter();
                    gpuImageLookupFilter.setBitmap(imageLoader.loadImageSync("assets://lookup/" + lookupArray[position]));
                    iv_gpuimage.setFilter(gpuImageLookupFilter);
                    iv_gpuimage.requestRender();
                    mLookupFilter = gpuImageLookupFilter;
                    mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mLookupFilter);
                    mFilterAdjuster.adjust(100);
                    try {
                        setGPU(iv_gpuimage.capture());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else
                    setImage(changedimage, false);
            }
        });

        // onProgressChanged only records whether the user is dragging; smoothing runs once, on
        // release. fromuser is shared by several seek bars, and each release handler clears it.
        seek_smooth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fromuser = fromUser;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (fromuser) {
                    fromuser = false;
                    onSmoothChanged(seekBar.getProgress());
                }
            }
        });

        // Whitening also runs once per drag, on release, with the raw progress that onWhiteChanged
        // scales.
        seek_whiteness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fromuser = fromUser;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (fromuser) {
                    fromuser = false;
                    onWhiteChanged(seekBar.getProgress());
                }
            }
        });

        // Releasing the blur seek bar reblurs backgroundBitmap in a background task and puts the
        // result in the blur view.
        seek_blur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fromuser = fromUser;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (fromuser) {
                    fromuser = false;
                    new blurBitmap().execute();
                }
            }
        });
        // Rebuilds the cascade on every user change, blurring backgroundBitmap with the current
        // radius. The label shows the layer count, which is progress + 1.
        seek_cascade.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                if (fromUser) {
                    addLayout(progress, NativeStackBlur.process(backgroundBitmap, blurbitmapvalue));
                    tv_cascade_count.setText("" + (progress + 1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Releasing the cascade blur seek bar reblurs the backdrop and rebuilds the current number
        // of layers.
        seek_cascade_blur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fromuser = fromUser;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (fromuser) {
                    fromuser = false;
                    new blurCascadeBitmap().execute();
                }
            }
        });


    }

    /**
     * Reblurs the backdrop with a radius of progress / 5 + 30 using integer division, so progress
     * 50 gives 40 and progress 3 gives 30. It then rebuilds lastcount + 1 cascade layers from the
     * result.
     */
    private class blurCascadeBitmap extends AsyncTask<Void, Void, Void> {
        Bitmap blur;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(context, "", getString(R.string.loading));
        }

        @Override
        protected Void doInBackground(Void... params) {
            blurbitmapvalue = (seek_cascade_blur.getProgress() / 5) + 30;
            blur = NativeStackBlur.process(backgroundBitmap, blurbitmapvalue);
            // Stores the progress so the blur and cascade menus both reopen at this setting.
            blurprogressvlaue = seek_cascade_blur.getProgress();
            return null;
        }

        @Override
        protected void onCancelled(Void aVoid) {
            super.onCancelled(aVoid);
            if (progressDialog.isShowing())
                progressDialog.dismiss();

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            addLayout(lastcount, blur);
            tv_cascade_blur.setText("" + seek_cascade_blur.getProgress());
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    /**
     * Uses the same radius formula as the cascade blur, but only puts the result in the blur view.
     * blurbitmapvalue is updated too, so later cascades and gallery backdrops use this radius.
     */
    private class blurBitmap extends AsyncTask<Void, Void, Void> {
        Bitmap blur;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(context, "", getString(R.string.loading));
        }

        @Override
        protected Void doInBackground(Void... params) {

            blurbitmapvalue = (seek_blur.getProgress() / 5) + 30;
            blurprogressvlaue = seek_blur.getProgress();
            blur = NativeStackBlur.process(backgroundBitmap, blurbitmapvalue);
            return null;
        }

        @Override
        protected void onCancelled(Void aVoid) {
            super.onCancelled(aVoid);
            if (progressDialog.isShowing())
                progressDialog.dismiss();

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            iv_blur.setImageBitmap(blur);

            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    /**
     * The color button opens a color picker that colors the backdrop view, unless the color button
     * is already the selected sub-view; in that case it closes. The gallery button starts a pick
     * with request code 24, which onActivityResult handles.
     */
    View.OnClickListener backgroundOnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // ignore repeated clicks for one second
            if (!isclicked) {
                isclicked = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isclicked = false;
                    }
                }, 1000);
                View rl_opensubview = getSubViewVisible();
                // The color icon is reset on every tap, so no icon stays highlighted from earlier.
                iv_bg_color.setImageResource(R.drawable.bg_color);
                switch (v.getId()) {

                    case R.id.iv_bg_color:
                        if (selectedSubView != iv_bg_color) {
                            ColorPickerDialogBuilder
                                    .with(context)
                                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                                    .setPositiveButton("ok", new ColorPickerClickListener() {
                                        @Override
                                        public void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors) {
                                            iv_set_background.setBackgroundColor(lastSelectedColor);
                                        }
                                    })
                                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .build()
                                    .show();
                        } else {
                            selectedSubView = null;
                            alphaanimationreverse(rl_opensubview);
                        }
                        break;
                    case R.id.iv_bg_gallery:
                        aisCommon.getImageFromGallery(24);
                        break;
                }
            }
        }
    };
    /**
     * Values on a 0 to 100 scale fed to the filter adjusters in FilterGroup. shadowValue defaults
     * to 100 and tintvalue to 0, for the shadow and sepia filters.
     */
    int shadowValue = 100;
    int sharpValue = 50;
    int[] size = new int[2];
    int tintvalue = 0;

    /**
     * Text sub-menu. Add text opens the font list. Color and background color open pickers that
     * recolor the selected text. The alignment buttons set gravity. The color, background color
     * and alignment options need a selected text and show a toast otherwise. Taps are debounced
     * for one second.
     */
    View.OnClickListener textOnClickListner = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (!isclicked) {
                isclicked = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isclicked = false;
                    }
                }, 1000);
                View rl_opensubview = getSubViewVisible();
                onBack = 2;
                switch (v.getId()) {

                    case R.id.ll_addtext:
                        // Opens the font list unless it is already open. It resets the other text
                        // options' highlight and marks this one indigo.
                        if (selectedSubView != hl_font) {
                            resetText();
                            alphaanimationreverse(rl_opensubview);
                            selectedSubView = hl_font;
                            iv_addtext.setImageResource(R.drawable.text_fonts_indigo_s);
                            tv_addtext.setTextColor(ContextCompat.getColor(context, R.color.textLightIndigo));
                            alphaAnimation(hl_font);
                            EditorActivity.this.rl_opensubview = hl_font;
                        }
                        break;

                    case R.id.ll_textcolor:
                        // The selection is checked twice: here before opening the picker, and
                        // again in the OK handler, because the selected text may change or be
                        // deselected while the dialog is showing.
                        if (findViewById(selectedView) instanceof TextArtView) {
                            if (selectedSubView != layout_textcolor) {
                                resetText();
                                ColorPickerDialogBuilder
                                        .with(context)
                                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                                        .setPositiveButton("ok", new ColorPickerClickListener() {
                                            @Override
                                            public void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors) {
                                                if (findViewById(selectedView) instanceof TextArtView) {
                                                    ((TextArtView) findViewById(selectedView)).setTextColor(lastSelectedColor);
                                                }
                                            }
                                        })
                                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                        .build().show();
                            }
                        } else
                            displayToast(getString(R.string.textvalidation));
                        break;

                    case R.id.ll_textbgcolor:
                        if (findViewById(selectedView) instanceof TextArtView) {
                            if (selectedSubView != layout_textbgcolor) {
                                resetText();
                                ColorPickerDialogBuilder
                                        .with(context)
                                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                                        .density(12)
                                        .setPositiveButton("ok", new ColorPickerClickListener() {
                                            @Override
                                            public void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors) {
                                                if (findViewById(selectedView) instanceof TextArtView) {
                                                    ((TextArtView) findViewById(selectedView)).setTextBackground(lastSelectedColor);
                                                }
                                            }
                                        })
                                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                        .build()
                                        .show();
                            }
                        } else
                            displayToast("Text Not Selected.");
                        break;

                    // The alignment buttons apply gravity directly to the selected text. Left and
                    // right also keep the text vertically centered.
                    case R.id.ll_aligncenter:
                        if (findViewById(selectedView) instanceof TextArtView) {
                            ((TextArtView) findViewById(selectedView)).setTextGrevity(Gravity.CENTER);
                        }
                        break;
                    case R.id.ll_alignright:
                        if (findViewById(selectedView) instanceof TextArtView) {
                            ((TextArtView) findViewById(selectedView)).setTextGrevity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        }

                        break;
                    case R.id.ll_alignleft:
                        if (findViewById(selectedView) instanceof TextArtView) {
                            ((TextArtView) findViewById(selectedView)).setTextGrevity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        }

                        break;
                    // Opens the alignment panel only when a text is selected and the panel is not
                    // already open.
                    case R.id.ll_textalignment:
                        if (findViewById(selectedView) instanceof TextArtView) {
                            if (selectedSubView != ll_alignment_layout) {
                                resetText();
                                alphaanimationreverse(rl_opensubview);
                                iv_textalignment.setImageResource(R.drawable.text_align_c_indigo_s);
                                tv_textalignment.setTextColor(ContextCompat.getColor(context, R.color.textLightIndigo));
                                selectedSubView = ll_alignment_layout;
                                alphaAnimation(ll_alignment_layout);
                                EditorActivity.this.rl_opensubview = ll_alignment_layout;

                            }
                        } else {
                            displayToast("Text Not Selected.");
                        }
                        break;

                }
            }
        }
    };
    SeekBar seek_filter, seek_alphabg, seek_alphatext;
    int brightValue = 50, contrastValue = 50, highlightValue = 50, minvalue = 20;
    int satuValue = 50;
    int warmthValue = 50;
    /**
     * Inside and fill change how the gesture view fits the image. Rotate and flip overwrite
     * changedimage itself, so they persist through every later tool; rotate passes compare true to
     * setImage, while flips pass false.
     */
    View.OnClickListener toolsOnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_inside:
                    iv_gestureView.setInside();
                    break;
                case R.id.ll_fill:
                    iv_gestureView.setFill();
                    break;
                case R.id.ll_leftrotate:
                    changedimage = rotateImage(changedimage, false);
                    setImage(changedimage, true);
                    break;
                case R.id.ll_rightrotate:
                    changedimage = rotateImage(changedimage, true);
                    setImage(changedimage, true);
                    break;
                case R.id.ll_horizontal:
                    changedimage = flipImage(changedimage, true);
                    setImage(changedimage, false);
                    break;
                case R.id.ll_vertical:
                    changedimage = flipImage(changedimage, false);
                    setImage(changedimage, false);
                    break;
            }
        }
    };

    ImageView iv_original, iv_instagram, iv_reset, iv_textcolor, iv_textbgcolor, iv_textalignment;
    LinearLayout ll_original, ll_aligncenter, ll_alignleft, ll_alignright, ll_instagram, ll_alignment_layout, ll_leftrotate, ll_rightrotate, ll_inside, ll_fill, ll_horizontal, ll_vertical, ll_addtext, ll_textcolor, ll_textbgcolor, ll_textalignment,
            layout_texture_menu, ll_filterseek_layout, layout_textcolor, layout_textbgcolor, ll_resetfilter;
    RelativeLayout rl_crop, rl_texture, rl_cascade;
    TextView tv_original, tv_instagram, tv_textcolor, tv_textbgcolor, tv_textalignment;


    /**
     * selectedRatio records whether the square layout is in use. width and height hold the last
     * fitted display size that setLayoutRatio, setGPULayout and setCropLayout computed.
     */
    boolean selectedRatio;
    int width, height;

    /**
     * Resets both ratio buttons to white and then highlights the tapped one. It sizes the canvas
     * either to the image's own aspect ratio or to a square as wide as the container. Taps are
     * debounced for one second.
     */
    View.OnClickListener ratioOnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (!isclicked) {
                isclicked = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isclicked = false;
                    }
                }, 1000);
                iv_original.setImageResource(R.drawable.ratio_original);
                iv_instagram.setImageResource(R.drawable.ratio_insta);
                tv_original.setTextColor(ContextCompat.getColor(context, R.color.white));
                tv_instagram.setTextColor(ContextCompat.getColor(context, R.color.white));
                switch (v.getId()) {
                    case R.id.ll_original:
                        iv_original.setImageResource(R.drawable.ratio_original_indigo_s);
                        tv_original.setTextColor(ContextCompat.getColor(context, R.color.textLightIndigo));
                        setLayoutRatio(changedimage, false);
                        is_instagram_clicked = false;
                        break;
                    case R.id.ll_instagram:
                        is_instagram_clicked = true;
                        iv_instagram.setImageResource(R.drawable.ratio_insta_indigo_s);
                        tv_instagram.setTextColor(ContextCompat.getColor(context, R.color.textLightIndigo));
                        setLayoutRatio(changedimage, true);
                        break;
                }
            }
        }
    };

    /**
     * Remembers whether the square layout is active. The blur and cascade tools force inside-fit
     * only when it is not.
     */
    private Boolean is_instagram_clicked = false;
    /**
     * Each tool button toggles: tapping the selected tool closes its panel, and tapping another
     * opens that one. Opening most tools first copies tempImage into changedimage, so the result
     * of the previous tool becomes the new base. An open crop view is hidden before any switch.
     */
    View.OnClickListener onBottomClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isclicked) {
                isclicked = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isclicked = false;
                    }
                }, 1000);

                if (rl_cropper_layout.getVisibility() == View.VISIBLE) {
                    rl_cropper_layout.setVisibility(View.GONE);
                    setTitle(getString(R.string.editor), false);
                }

                switch (v.getId()) {
                    case R.id.rl_resize:
                        if (rl_selected_view != rl_resize) {
                            setTitle(getString(R.string.ratio), false);
                            // Commits the last shown image as the base before resizing.
                            changedimage = tempImage;
                            selectBottomBack(rl_resize, rl_selected_view);
                            animatemenu(layout_ratio, rl_openview, 1);
                        } else {
                            setTitle(getString(R.string.editor), false);
                            selectBottomBack(null, rl_selected_view);
                            animatemenu(null, rl_openview, 0);
                        }
                        break;

                    case R.id.rl_tools:
                        if (rl_selected_view != rl_tools) {
                            setTitle(getString(R.string.tools), false);
                            selectBottomBack(rl_tools, rl_selected_view);
                            animatemenu(layout_tools, rl_openview, 1);

                        } else {
                            setTitle(getString(R.string.editor), false);
                            selectBottomBack(null, rl_selected_view);
                            animatemenu(null, rl_openview, 0);
                        }
                        break;

                    case R.id.rl_stickers:
                        if (rl_selected_view != rl_sticker) {

                            // Clears the category so the first category tap always loads its
                            // stickers.
                            stickerCatAdapter.setSel(-1);
                            selectedCategory = -1;

                            setTitle(getString(R.string.stickers), false);
                            selectBottomBack(rl_sticker, rl_selected_view);
                            animatemenu(layout_stickers, rl_openview, 1);
                        } else {
                            setTitle(getString(R.string.editor), false);
                            selectBottomBack(null, rl_selected_view);
                            animatemenu(null, rl_openview, 1);

                        }
                        break;
                    case R.id.rl_text:
                        if (rl_selected_view != rl_text) {
                            setTitle(getString(R.string.text), false);
                            selectedSubView = null;
                            resetText();
                            selectBottomBack(rl_text, rl_selected_view);
                            animatemenu(layout_text, rl_openview, 1);
                        } else {
                            setTitle(getString(R.string.editor), false);
                            selectBottomBack(null, rl_selected_view);
                            animatemenu(null, rl_openview, 0);

                        }
                        break;


                    case R.id.rl_blur:
                        if (rl_selected_view != rl_blur) {
                            // Hides the previous backdrop layer before the blur view takes over.
                            if (layoutVisible != null) {
                                layoutVisible.setVisibility(View.GONE);
                            }
                            // Outside the square layout, the image is fit inside the canvas so the
                            // blurred backdrop shows around it.
                            if (!is_instagram_clicked)
                                iv_gestureView.setInside();
                            setTitle(getString(R.string.blur), false);
                            seek_blur.setProgress(blurprogressvlaue);
                            selectBottomBack(rl_blur, rl_selected_view);
                            animatemenu(layout_blur, rl_openview, 1);
                        } else {
                            setTitle(getString(R.string.editor), false);
                            selectBottomBack(null, rl_selected_view);
                            animatemenu(null, rl_openview, 0);

                        }
                        break;

                    case R.id.rl_smooth:
                        if (rl_selected_view != rl_smooth) {
                            if (layoutVisible != null)
                                layoutVisible.setVisibility(View.GONE);
                            // The face tools read changedimage, so committing tempImage here lets
                            // smoothing apply on top of earlier edits.
                            changedimage = tempImage;
                            setTitle("Smooth", false);
                            selectBottomBack(rl_smooth, rl_selected_view);
                            animatemenu(layout_smooth, rl_openview, 1);
                        } else {
                            setTitle("Editor", false);
                            selectBottomBack(null, rl_selected_view);
                            animatemenu(null, rl_openview, 0);
                        }
                        break;

                    case R.id.rl_whitness:
                        if (rl_selected_view != rl_whitness) {
                            if (layoutVisible != null)
                                layoutVisible.setVisibility(View.GONE);

                            changedimage = tempImage;
                            setTitle("Whitness", false);
                            selectBottomBack(rl_whitness, rl_selected_view);
                            animatemenu(layout_whitness, rl_openview, 1);
                        } else {
                            setTitle("Editor", false);
                            selectBottomBack(null, rl_selected_view);
                            animatemenu(null, rl_openview, 0);
                        }
                        break;

                    case R.id.rl_texture:
                        if (rl_selected_view != rl_texture) {

                            setTitle("Texture", false);
                            changedimage = tempImage;

                            selectBottomBack(rl_texture, rl_selected_view);
                            selectedSubView = null;
                            if (layoutVisible != null)
                                layoutVisible.setVisibility(View.GONE);

                            animatemenu(layout_texture_menu, rl_openview, 1);
                        } else {
                            setTitle(getString(R.string.editor), false);
                            selectBottomBack(null, rl_selected_view);
                            animatemenu(null, rl_openview, 0);
                        }
                        break;
                    // When an interstitial ad is loaded, the filter panel opens only after the ad
                    // is closed, and a new ad is requested at that point. Otherwise the panel
                    // opens at once. Opening clears the adjustment selection and loads the current
                    // base into the GPU view.
                    case R.id.rl_filter:
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    mInterstitialAd.loadAd(new AdRequest.Builder().build());

                                    if (rl_selected_view != rl_filter) {
                                        changedimage = tempImage;
                                        outilAdapter.setSel(-1);
                                        selectedFilter = -1;
                                        setGPULayout(changedimage);
                                        selectBottomBack(rl_filter, rl_selected_view);
                                        animatemenu(layout_filter, rl_openview, 1);
                                    } else {
                                        setTitle(getString(R.string.editor), false);
                                        selectBottomBack(null, rl_selected_view);
                                        animatemenu(null, rl_openview, 0);
                                    }
                                }

                            });
                            mInterstitialAd.show();
                        } else {
                            if (rl_selected_view != rl_filter) {
                                changedimage = tempImage;
                                outilAdapter.setSel(-1);
                                selectedFilter = -1;
                                setGPULayout(changedimage);
                                selectBottomBack(rl_filter, rl_selected_view);
                                animatemenu(layout_filter, rl_openview, 1);
                            } else {
                                setTitle(getString(R.string.editor), false);
                                selectBottomBack(null, rl_selected_view);
                                animatemenu(null, rl_openview, 0);
                            }

                        }
                        break;
                    case R.id.rl_cascade:
                        if (rl_selected_view != rl_cascade) {
                            if (layoutVisible != null)
                                layoutVisible.setVisibility(View.GONE);

                            // Forces inside-fit outside the square layout, and immediately builds
                            // the cascade with the stored layer count and blur radius.
                            if (!is_instagram_clicked)
                                iv_gestureView.setInside();
                            layoutVisible = rl_cascade_layout;
                            seek_cascade_blur.setProgress(blurprogressvlaue);
                            tv_cascade_blur.setText("" + blurprogressvlaue);
                            addLayout(lastcount, NativeStackBlur.process(backgroundBitmap, blurbitmapvalue));
                            setTitle(getString(R.string.cascade), false);
                            rl_cascade_layout.setVisibility(View.VISIBLE);
                            selectBottomBack(rl_cascade, rl_selected_view);
                            animatemenu(layout_cascade, rl_openview, 1);
                        } else {
                            setTitle(getString(R.string.editor), false);
                            selectBottomBack(null, rl_selected_view);
                            animatemenu(null, rl_openview, 0);

                        }
                        break;
                    case R.id.rl_frame:
                        if (rl_selected_view != rl_frame) {
                            changedimage = tempImage;
                            setTitle(getString(R.string.frame), true);
                            selectBottomBack(rl_frame, rl_selected_view);
                            animatemenu(layout_frame, rl_openview, 1);
                        } else {
                            setTitle(getString(R.string.editor), false);

                            selectBottomBack(null, rl_selected_view);
                            animatemenu(null, rl_openview, 0);

                        }
                        break;
                    case R.id.rl_fx:
                        if (rl_selected_view != rl_fx) {
                            changedimage = tempImage;
                            setTitle(getString(R.string.fx), true);
                            setGPULayout(changedimage);
                            selectBottomBack(rl_fx, rl_selected_view);
                            animatemenu(layout_fx, rl_openview, 1);
                        } else {
                            setTitle(getString(R.string.editor), false);
                            selectBottomBack(null, rl_selected_view);
                            animatemenu(null, rl_openview, 0);

                        }
                        break;
                    case R.id.rl_background:
                        if (rl_selected_view != rl_background) {

                            setTitle(getString(R.string.background), false);
                            selectBottomBack(rl_background, rl_selected_view);
                            selectedSubView = null;
                            iv_bg_color.setImageResource(R.drawable.bg_color);
                            // Hides any blur or cascade backdrop and clears the backdrop image, so
                            // only a color or tiled pattern set later shows behind the photo.
                            if (layoutVisible != null)
                                layoutVisible.setVisibility(View.GONE);
                            layoutVisible = iv_set_background;
                            iv_set_background.setImageBitmap(null);
                            iv_set_background.setVisibility(View.VISIBLE);

                            animatemenu(layout_background, rl_openview, 1);

                        } else {
                            setTitle(getString(R.string.editor), false);
                            selectBottomBack(null, rl_selected_view);
                            animatemenu(null, rl_openview, 0);

                        }
                        break;
                    case R.id.rl_crop:
                        if (rl_selected_view != rl_crop) {
                            // Commits the current image and shows it in the crop view, scaled to
                            // the display size.
                            setTitle(getString(R.string.crop), true);
                            changedimage = tempImage;
                            setCropLayout(changedimage);
                            selectBottomBack(rl_crop, rl_selected_view);
                            animatemenu(layout_crop, rl_openview, 1);
                        } else {
                            setTitle(getString(R.string.editor), false);
                            selectBottomBack(null, rl_selected_view);
                            animatemenu(null, rl_openview, 0);

                        }
                        break;
                }
            }
        }
    };
    /**
     * Grid of stickers for the chosen category. The category listener swaps its adapter contents.
     */
    GridView hl_stickers;

    /**
     * Startup loader. onPreExecute sizes the canvas to the original image. The background step
     * blurs the original for the blur view and lists every asset folder. onPostExecute builds all
     * the adapters and opens the ratio menu. If listing throws, the folders after the failing one
     * stay null.
     */
    private class LoadAllData extends AsyncTask<Void, Void, Void> {
        Bitmap blurbmp;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(context, "", getString(R.string.loading));
            setLayoutRatio(origBitmap, false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (origBitmap != null)
                blurbmp = NativeStackBlur.process(origBitmap, blurbitmapvalue);
            // The blur result is shown on the UI thread. A failed blur finishes the screen.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (blurbmp == null)
                        finish();
                    iv_blur.setImageBitmap(blurbmp);

                }
            });
            try {
                stickers_1 = getAssets().list(getString(R.string.sticker_1));
                stickers_2 = getAssets().list(getString(R.string.sticker_2));
                stickers_3 = getAssets().list(getString(R.string.sticker_3));
                stickers_4 = getAssets().list(getString(R.string.sticker_4));
                stickers_5 = getAssets().list(getString(R.string.sticker_5));
                stickers_6 = getAssets().list(getString(R.string.sticker_6));
                stickers_7 = getAssets().list(getString(R.string.sticker_7));
                stickers_8 = getAssets().list(getString(R.string.sticker_8));
                backgroundArray = getAssets().list(getString(R.string.backgroundimgpath));
                frameArray = getAssets().list(getString(R.string.frameimgpath));
                fxArray = getAssets().list(getString(R.string.fximgpath));
                lookupArray = getAssets().list(getString(R.string.lookupimgpath));
                fontArray = getAssets().list(getString(R.string.fontfilepath));
                stickerCatArray = getAssets().list(getString(R.string.stickercatimgpath));
                cropRatioArray = getAssets().list(getString(R.string.cropimgpath));
                textureArray = getAssets().list(getString(R.string.textureimgpath));
                lightArray = getAssets().list(getString(R.string.lightimgpath));
                filterArray = getAssets().list(getString(R.string.outilspath));
                filter_background_Array = getAssets().list(getString(R.string.texture_menupath));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            backgroundAdapter = new BackgroundAdapter(context);


            stickerCatAdapter = new StickerCatAdapter(context, Arrays.asList(stickerCatArray), "sticker", R.color.textLightIndigo);
            hl_sticker_category.setAdapter(stickerCatAdapter);


            stickerAdapter = new FxAdapter(context);

            backgroundAdapter.setpath(getString(R.string.backgroundimgpath));
            backgroundAdapter.addList(Arrays.asList(backgroundArray));
            backgroundAdapter.setDrawableId(R.drawable.btn_square_back_selec_indigo);
            hl_background.setAdapter(backgroundAdapter);

            frameAdapter = new FrameAdapter(context);

            frameAdapter.setpath(getString(R.string.framethumbimgpath));
            frameAdapter.addList(Arrays.asList(frameArray));
            frameAdapter.setDrawableId(R.color.indigoSelected);
            hl_frame.setAdapter(frameAdapter);

            fxAdapter = new FxAdapter(context);


            fxAdapter.setpath(getString(R.string.fximgpath));
            fxAdapter.addList(Arrays.asList(fxArray));
            fxAdapter.setDrawableId(R.color.indigoSelected);
            hl_fx.setAdapter(fxAdapter);
            fontAdapter = new FontAdapter(context, fontArray);
            hl_font.setAdapter(fontAdapter);

            cropAdapter = new CropAdapter(context, Arrays.asList(cropRatioArray));
            hl_crop.setAdapter(cropAdapter);

            texturemenuAdapter = new MenuFilterAdapter(context, Arrays.asList(filter_background_Array), "texture_menu", R.color.textLightIndigo);
            hl_texture_menu.setAdapter(texturemenuAdapter);

            outilAdapter = new FilterAdapter(context, Arrays.asList(filterArray), "filter", R.color.textLightIndigo);
            hl_outil.setAdapter(outilAdapter);

            textureAdapter = new FxAdapter(context);


            textureAdapter.setpath(getString(R.string.textureimgpath));
            textureAdapter.addList(Arrays.asList(textureArray));
            hl_texture.setAdapter(textureAdapter);

            lightAdapter = new FxAdapter(context);


            lightAdapter.setpath(getString(R.string.lightimgpath));
            lightAdapter.addList(Arrays.asList(lightArray));
            hl_light.setAdapter(lightAdapter);


            if (progressDialog.isShowing())
                progressDialog.dismiss();

            // Simulates a tap on the ratio tool so the screen opens with the ratio menu showing;
            // that tap also copies tempImage into changedimage.
            rl_resize.performClick();
        }
    }

    /**
     * Returns the first visible sub-panel in a fixed order: font list, text color, alignment,
     * texture, light, filter seek panel. It returns null if none of these is visible; the sticker
     * grid and the text background panel are not checked.
     */
    public View getSubViewVisible() {
        if (hl_font.getVisibility() == View.VISIBLE) {
            return hl_font;
        } else if (layout_textcolor.getVisibility() == View.VISIBLE) {
            return layout_textcolor;
        } else if (ll_alignment_layout.getVisibility() == View.VISIBLE) {
            return ll_alignment_layout;
        } else if (hl_texture.getVisibility() == View.VISIBLE) {
            return hl_texture;
        } else if (hl_light.getVisibility() == View.VISIBLE) {
            return hl_light;
        } else if (ll_filterseek_layout.getVisibility() == View.VISIBLE) {
            return ll_filterseek_layout;
        }
        return null;
    }

    /**
     * Redraws the cascade as lastcount + 1 centered copies of the blurred bitmap, each inset
     * further, over the same blurred backdrop. For lastcount 2: margin 40, step 60, so the insets
     * are 40, 100 and 160. Cases 0 and 1 set only margin, so they reuse the step left by the
     * previous call. Counts outside 0 to 4 keep whatever margin and step the previous call left.
     */
    public void addLayout(int lastcount, Bitmap blurbitmap) {
        rl_cascade_layout.removeAllViews();
        this.lastcount = lastcount;
        switch (lastcount) {
            case 0:
                margin = 50;
                break;
            case 1:
                margin = 60;
                break;
            case 2:
                margin = 40;
                marginValue = 60;
                break;
            case 3:
                margin = 35;
                marginValue = 55;
                break;
            case 4:
                margin = 30;
                marginValue = 40;
                break;
        }
        iv_set_background.setImageBitmap(blurbitmap);


        for (int i = 0; i < lastcount + 1; i++) {
            RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            relative.setMargins(margin, margin, margin, margin);
            relative.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            ImageView img = new ImageView(context);
            img.setImageBitmap(blurbitmap);
            img.setLayoutParams(relative);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            rl_cascade_layout.addView(img);
            // margin is a field, so it ends the loop grown by lastcount + 1 steps, and that value
            // carries over to the next call.
            margin += marginValue;
        }
    }

    /**
     * For request code 24 (a gallery pick), the picked image becomes the backdrop source. It is
     * blurred at the current radius and shown in both the blur view and the background view, and
     * then the blur tool button is clicked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 24:
                    Bitmap bmp;
                    Uri imageUri = data.getData();
                    // Handles content URIs and plain paths the same way init does.
                    if (imageUri.toString().contains("content"))
                        bmp = imageLoader.loadImageSync(imageUri.toString(), options);
                    else
                        bmp = imageLoader.loadImageSync("file://" + imageUri.toString(), options);
                    if (bmp != null) {
                        backgroundBitmap = bmp;
                        Bitmap blurred = NativeStackBlur.process(backgroundBitmap, blurbitmapvalue);
                        iv_blur.setImageBitmap(blurred);
                        iv_set_background.setImageBitmap(blurred);
                        rl_blur.performClick();
                    }
                    break;
            }
        }
    }

    RelativeLayout rl_add_sticker;

    /**
     * Shows the stored value of adjustment 1 to 5 on the shared seek bar and replaces the seek
     * bar's listener. Brightness and contrast are stored in the range 20 to 80 and converted back
     * with (v - 20) * 10 / 6; for example, 38 becomes 30 and 50 becomes 50. Dragging only stores
     * the new value, and release reruns ProcessBitmap with every adjustment.
     */
    private void GroupFilterChange(final int value) {

        int progressValue;
        switch (value) {

            case 1:
                progressValue = (brightValue - minvalue) * 10 / 6;
                break;
            case 2:
                progressValue = warmthValue;
                break;
            case 3:
                progressValue = (contrastValue - minvalue) * 10 / 6;
                break;
            case 4:
                progressValue = sharpValue;
                break;
            case 5:
                progressValue = blurValue;
                break;
            default:
                progressValue = 0;
                break;
        }


        seek_filter.setProgress(progressValue);

        seek_filter.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    switch (value) {
                        case 1:
                            // Maps progress 0 to 100 into 20 to 80; for example, progress 30 gives
                            // 38, which GroupFilterChange turns back into 30 next time.
                            brightValue = (int) range(progress, 20, 80);
                            break;

                        case 2:
                            warmthValue = progress;
                            break;

                        case 3:
                            contrastValue = (int) range(progress, 20, 80);
                            break;

                        case 4:
                            sharpValue = progress;
                            break;

                        case 5:
                            blurValue = progress;
                            break;
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Runs on every release, even when the value did not change, so the chain is
                // rebuilt from changedimage each time.
                new ProcessBitmap().execute();
            }
        });
    }

    /**
     * Maps a 0 to 100 percentage linearly into start to end; for example, 25 in 20 to 80 gives 35.
     */
    protected float range(int percentage, float start, float end) {
        return (end - start) * percentage / 100.0f + start;
    }

    GPUImageFilter mFilter;

    /**
     * Builds a chain in this order: brightness, contrast, sharpen, saturation, white balance,
     * gaussian blur, sepia, exposure and highlight-shadow. Each filter is set through an adjuster
     * from its 0 to 100 value, with blur tripled, so 10 gives 30. The group is rendered on the GPU
     * view, captured, and scaled to changedimage's size. It returns null if the capture is
     * interrupted.
     */
    private Bitmap FilterGroup() {
        List<GPUImageFilter> filters = new LinkedList<>();
        mFilter = new GPUImageBrightnessFilter(1.5f);
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        mFilterAdjuster.adjust(brightValue);
        filters.add(mFilter);
        mFilter = new GPUImageContrastFilter(2.0f);
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        mFilterAdjuster.adjust(contrastValue);
        filters.add(mFilter);
        GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();
        sharpenFilter.setSharpness(2.0f);
        mFilter = sharpenFilter;
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        mFilterAdjuster.adjust(sharpValue);
        filters.add(mFilter);
        mFilter = new GPUImageSaturationFilter(1.5f);
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        mFilterAdjuster.adjust(satuValue);
        filters.add(mFilter);
        mFilter = new GPUImageWhiteBalanceFilter();
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        mFilterAdjuster.adjust(warmthValue);
        filters.add(mFilter);

        mFilter = new GPUImageGaussianBlurFilter();
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        mFilterAdjuster.adjust(blurValue * 3);
        filters.add(mFilter);

        mFilter = new GPUImageSepiaFilter();
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        mFilterAdjuster.adjust(tintvalue);
        filters.add(mFilter);

        mFilter = new GPUImageExposureFilter();
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        mFilterAdjuster.adjust(highlightValue);
        filters.add(mFilter);


        mFilter = new GPUImageHighlightShadowFilter(0.0f, 1.0f);
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        mFilterAdjuster.adjust(shadowValue);
        filters.add(mFilter);


        // The group replaces whatever filter the GPU view held, so only this chain applies to the
        // image loaded there.
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup(filters);
        iv_gpuimage.setFilter(filterGroup);
        iv_gpuimage.requestRender();
        mFilter = filterGroup;
        try {
            Bitmap overlay = iv_gpuimage.capture();
            // Scaling to changedimage's size makes the result match the base image, so the texture
            // and light overlays, which are scaled to the same size, line up with it.
            Bitmap background = Bitmap.createBitmap(changedimage.getWidth(), changedimage.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(background);
            canvas.drawBitmap(Bitmap.createScaledBitmap(overlay, changedimage.getWidth(), changedimage.getHeight(), false), 0, 0, null);
            return background;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    String[] filterArray;

    /**
     * Returns every text option icon and label to its white default before another option is
     * highlighted.
     */
    private void resetText() {
        iv_addtext.setImageResource(R.drawable.ic_text_fields_white_24dp);
        iv_textcolor.setImageResource(R.drawable.text_color);
        iv_textbgcolor.setImageResource(R.drawable.ic_format_color_fill_white_24dp);
        iv_textalignment.setImageResource(R.drawable.ic_format_align_center_white_24dp);
        tv_addtext.setTextColor(ContextCompat.getColor(context, R.color.white));
        tv_textcolor.setTextColor(ContextCompat.getColor(context, R.color.white));
        tv_textbgcolor.setTextColor(ContextCompat.getColor(context, R.color.white));
        tv_textalignment.setTextColor(ContextCompat.getColor(context, R.color.white));
    }


    /**
     * Tiles the bitmap in both directions as the view's background, using setBackgroundDrawable
     * below Jelly Bean. A null bitmap clears the backdrop view itself rather than the view passed
     * in.
     */
    private void setBackground(Bitmap tempBitmap, View iv) {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (tempBitmap != null) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) aisCommon.getDrawableFromBitmap(tempBitmap);
            bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN)
                iv.setBackgroundDrawable(bitmapDrawable);
            else
                iv.setBackground(bitmapDrawable);
        } else {
            if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN)
                iv_set_background.setBackgroundDrawable(null);
            else
                iv_set_background.setBackground(null);
        }
    }

    /**
     * Stretches the frame to changedimage's size and draws it over a copy in ARGB_4444. The result
     * is shown through setImage only, so changedimage is unchanged and back or close can drop it.
     */
    public void setFrame(Bitmap borderBitmap) {
        if (borderBitmap != null) {
            final Bitmap overlay = Bitmap.createBitmap(changedimage.getWidth(), changedimage.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(overlay);
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(borderBitmap, changedimage.getWidth(), changedimage.getHeight(), false);
            canvas.drawBitmap(changedimage, 0, 0, null);

            canvas.drawBitmap(resizedBitmap, 0, 0, null);
            setImage(overlay, false);
        }
    }

    /**
     * Blends the overlay at alpha 70 over tempImage when isResize is true, or over changedimage
     * otherwise, after stretching it to that image's size.
     */
    public void setAlphaOverlay(Bitmap borderBitmap, boolean isResize) {
        if (borderBitmap != null) {

            if (isResize) {
                final Bitmap overlay = Bitmap.createBitmap(tempImage.getWidth(), tempImage.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(overlay);
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(borderBitmap, tempImage.getWidth(), tempImage.getHeight(), false);
                canvas.drawBitmap(tempImage, 0, 0, null);
                Paint paint = new Paint();
                paint.setAlpha(70);
                canvas.drawBitmap(resizedBitmap, 0, 0, paint);
                setImage(overlay, false);
            } else {

                final Bitmap overlay = Bitmap.createBitmap(changedimage.getWidth(), changedimage.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(overlay);
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(borderBitmap, changedimage.getWidth(), changedimage.getHeight(), false);
                canvas.drawBitmap(changedimage, 0, 0, null);
                Paint paint = new Paint();
                paint.setAlpha(70);
                canvas.drawBitmap(resizedBitmap, 0, 0, paint);
                setImage(overlay, false);
            }
        }
    }


    /**
     * Scales the GPU capture to changedimage's size, so it replaces the shown image at the base's
     * resolution.
     */
    public void setGPU(Bitmap borderBitmap) {
        Bitmap overlay = Bitmap.createBitmap(changedimage.getWidth(), changedimage.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(borderBitmap, changedimage.getWidth(), changedimage.getHeight(), false);
        canvas.drawBitmap(resizedBitmap, 0, 0, null);
        setImage(overlay, false);
    }

    /**
     * Runs after main_layout has been laid out, so its size is known. The square mode uses the
     * container width for both sides. Otherwise the canvas fits the image: for a 1080 by 1500
     * container (0.72) and a 4000 by 3000 image (1.33), the container is narrower, so width is
     * 1080 and height is 810. The sizes are then handed to Utils for the sticker and text views.
     */
    private void setLayoutRatio(final Bitmap img, final boolean is_instagram_selected) {
        main_layout.post(new Runnable() {
            @Override
            public void run() {
                selectedRatio = is_instagram_selected;
                if (is_instagram_selected) {
                    width = main_layout.getWidth();
                    height = main_layout.getWidth();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    resize_layout.setLayoutParams(params);
                    resize_layout.invalidate();
                } else {
                    // A null image keeps the current layout in fit mode only; the square branch
                    // continues with setImage's null fallback.
                    if (img == null)
                        return;

                    if (((main_layout.getWidth() * 1.0f) / main_layout.getHeight()) > ((img.getWidth() * 1.0f) / img.getHeight())) {
                        height = main_layout.getHeight();
                        width = (height * img.getWidth()) / img.getHeight();
                    } else {
                        width = main_layout.getWidth();
                        height = (width * img.getHeight()) / img.getWidth();
                    }
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    resize_layout.setLayoutParams(params);
                    resize_layout.invalidate();
                    rl_gpu_layout.setLayoutParams(params);
                    rl_gpu_layout.invalidate();
                }
                setImage(img, true);
                setgpuimage(img);
                utils = Utils.getInstance(context, new int[]{main_layout.getWidth(), main_layout.getHeight()}, new int[]{width, height});
            }
        });
    }

    /**
     * Uses the same fit arithmetic as setLayoutRatio, but runs at once, relying on main_layout
     * already being measured. It loads the image into the GPU view for filters and effects.
     */
    private void setGPULayout(Bitmap img) {
        if (img != null) {
            if (((main_layout.getWidth() * 1.0f) / main_layout.getHeight()) > ((img.getWidth() * 1.0f) / img.getHeight())) {
                height = main_layout.getHeight();
                width = (height * img.getWidth()) / img.getHeight();
            } else {
                width = main_layout.getWidth();
                height = (width * img.getHeight()) / img.getWidth();
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            rl_gpu_layout.setLayoutParams(params);
            rl_gpu_layout.invalidate();
            iv_gpuimage.setImage(img);
        }
    }

    /**
     * Scales the image to the fitted display size before handing it to the crop view, so the
     * cropped result has that display resolution. The crop view is then shown above everything
     * else.
     */
    private void setCropLayout(final Bitmap img) {
        if (img != null) {
            main_layout.post(new Runnable() {
                @Override
                public void run() {
                    if (((main_layout.getWidth() * 1.0f) / main_layout.getHeight()) > ((img.getWidth() * 1.0f) / img.getHeight())) {
                        height = main_layout.getHeight();
                        width = (height * img.getWidth()) / img.getHeight();
                    } else {
                        width = main_layout.getWidth();
                        height = (width * img.getHeight()) / img.getWidth();
                    }
                    Bitmap bmp = Bitmap.createScaledBitmap(img, width, height, false);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    rl_cropresize.setLayoutParams(params);
                    iv_cropimage.setImageBitmap(bmp);
                    rl_cropper_layout.setVisibility(View.VISIBLE);
                    rl_cropper_layout.bringToFront();

                }
            });
        }
    }

    public void setgpuimage(final Bitmap img) {

        iv_gpuimage.setImage(img);

    }

    /**
     * The last lookup filter and adjuster. FilterGroup reuses mFilterAdjuster for each filter in
     * its chain.
     */
    GPUImageLookupFilter mLookupFilter;
    GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    /**
     * The view id of the selected text. Text options look it up with findViewById, so -1 means no
     * text is selected.
     */
    int selectedView;
    /** The chosen adjustment index in the filter menu and category index in the sticker menu. */
    int selectedFilter, selectedCategory;

    /**
     * Shows an image in the gesture view and records it in tempImage. A null image falls back to
     * the original and also resets changedimage. Bitmaps with zero width or height are ignored, so
     * tempImage keeps the last valid image.
     */
    private void setImage(Bitmap img, boolean compare) {

        if (img == null) {
            img = origBitmap;
            changedimage = origBitmap;
        }

        if (img != null && img.getWidth() != 0 && img.getHeight() != 0) {
            iv_gestureView.setImageBitmap(img, compare);
            tempImage = img;
        }

    }

    /**
     * Deselects every sticker and text before rendering, so their selection handles are not drawn
     * into the saved picture. The whole resize_layout, backdrop and overlays included, is drawn to
     * a bitmap and saved in the background, and a toast follows when saving reports success.
     */
    private class SaveImage extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        boolean saved;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(context, getString(R.string.pleasewait) + "...", getString(R.string.savingimage) + "...");
            disableAll();

        }

        @Override
        protected Void doInBackground(Void... params) {
            saved = aisCommon.saveBitmapToGallery(aisCommon.getBitmapFromView(resize_layout), ads);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            if (saved)
                displayToast(getString(R.string.saved));
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    /**
     * Loads and scales the selected texture and light assets on the UI thread, runs the filter
     * chain in the background, then blends texture and light in that order. The GPU view is reset
     * to changedimage first, so every run starts from the base image instead of the previous
     * result.
     */
    private class ProcessBitmap extends AsyncTask<Void, Void, Void> {
        Bitmap bmp;
        Bitmap lightBitmap;
        ProgressDialog progressDialog;
        Bitmap textureBitmap;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(context, "", "Applying Effect...");
            iv_gpuimage.setImage(changedimage);
            if (texturePos != 0) {
                textureBitmap = imageLoader.loadImageSync("assets://" + getString(R.string.textureimgpath) + "/" + textureArray[texturePos]);
                textureBitmap = Bitmap.createScaledBitmap(textureBitmap, changedimage.getWidth(), changedimage.getHeight(), false);
            }
            if (lightPos != 0) {
                lightBitmap = imageLoader.loadImageSync("assets://" + getString(R.string.lightimgpath) + "/" + lightArray[lightPos]);
                lightBitmap = Bitmap.createScaledBitmap(lightBitmap, changedimage.getWidth(), changedimage.getHeight(), false);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            bmp = FilterGroup();
            if (texturePos != 0) {
                bmp = applyTexture(bmp, textureBitmap);
            }
            if (lightPos != 0) {
                bmp = applyLight(bmp, lightBitmap);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            setImage(bmp, false);
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    /**
     * Clears the text selection and tells each sticker and text view on the overlay layer to drop
     * its own selected state.
     */
    public void disableAll() {
        selectedView = -1;
        int count = rl_add_sticker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = rl_add_sticker.getChildAt(i);
            if (child instanceof ClipArt) {
                ((ClipArt) child).disableAll();
            } else if (child instanceof TextArtView) {
                ((TextArtView) child).disableAll();
            }
        }
    }

    /**
     * Adds a sticker with the next counter id. Its close callback removes it from its parent, and
     * tapping it brings it to the top and deselects everything.
     */
    private void AddClipArt(final JSONResponse.ClipArtEntity clipArtEntity) {

        final ClipArt ca = new ClipArt(context, utils);

        ca.setClipArtEntity(clipArtEntity);
        counter++;
        ca.setId(counter);

        rl_add_sticker.addView(ca);
        ca.setOnClipArtListner(new ClipArt.ClipArtListner() {
            @Override
            public void onDoubleTapped(View view) {

            }

            @Override
            public void onSingleTaped(View view) {

            }

            @Override
            public void onEditClicked(String finalResultJson, View view) {
                Log.e(getClass().getSimpleName(), "Edit Clicked");
            }

            @Override
            public void onClosed(View view) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        });
        ca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ca.bringToFront();
                disableAll();

            }
        });


    }

    /**
     * Deselects everything, adds a text view with the next counter id and makes it the selected
     * text, so the text options apply to it at once. Tapping it later selects it again.
     */
    private void AddTextArt(final JSONResponse.TextArtEntity textArtEntity) {
        disableAll();
        final TextArtView ta = new TextArtView(context, utils);
        ta.setTextArtEntity(textArtEntity);
        counter++;
        ta.setId(counter);
        rl_add_sticker.addView(ta);
        ta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableAll();
                selectedView = view.getId();

            }
        });
        selectedView = counter;


    }

    /**
     * Callbacks required by SmoothImageFragmentListener; neither does anything here.
     */
    @Override
    public void OnEditCompleted() {

    }

    @Override
    public void onEditStarted() {

    }

}
