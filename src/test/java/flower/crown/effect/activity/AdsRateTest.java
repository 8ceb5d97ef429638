/*
 * Exercises MainActivity's consent prompt, banner, interstitial and rate dialog. On first start a
 * two-item consent dialog decides whether the banner request carries the npa extra, and later
 * screens reuse that choice without asking. With nothing loaded, interstitial calls go straight to
 * the next activity or intent, or they finish the caller. The rate dialog is found by its
 * "custom-dialog" fragment tag, and its outcome is read from the static ShareActivity.rate_type
 * and from RateMeDialogTimer.
 */
package flower.crown.effect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;

import com.github.brinevex.rateme.RateMeDialogTimer;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import flower.crown.effect.R;
import flower.crown.effect.app.Ads;
import flower.crown.effect.app.CalledClass;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

public class AdsRateTest extends EditorTestSupport {

    /**
     * Runs MainActivity through setup and then idles, so the consent dialog is already showing
     * when the caller looks for it.
     */
    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** The network extras of the banner's last request. */
    private static Map<Class<?>, Bundle> bannerExtras(AdView banner) {
        // Reads AdView's private request field, then that request's networkExtras map, by
        // reflection. The keys are adapter classes and the values are their extra bundles.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(banner, "request"), "networkExtras");
    }

    @Test
    public void aFirstStartAsksConsentAndTheChoiceLoadsTheBannerWhichHidesWithNoAd() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity main = first.get();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, shadowOf(form).getItems().length);
        shadowOf(form).clickOnItem(1);
        AdView banner = main.findViewById(R.id.adView);
        // Picking item 1 puts "1" under npa in the AdMob adapter's bundle. Item 0 leaves the map
        // empty, as the next test shows.
        assertEquals("1", bannerExtras(banner).get(AdMobAdapter.class).getString("npa"));
        // The banner is forced visible, then idled: with no ad to load it goes back to GONE.
        banner.setVisibility(View.VISIBLE);
        idle();
        assertEquals(View.GONE, banner.getVisibility());

        // The choice is kept: the next screen asks nothing and loads its banner the same way. The
        // first screen, destroyed while that banner loads, leaves it alone: it still hides.
        ShadowAlertDialog.reset();
        // The first activity is paused and stopped but not destroyed, so it is still alive while
        // the second banner loads.
        first.pause().stop();
        AdView next = Robolectric.buildActivity(MainActivity.class).create().get().findViewById(R.id.adView);
        // Runs only the next queued task, enough for the stored choice to start the new banner's
        // request.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("1", bannerExtras(next).get(AdMobAdapter.class).getString("npa"));
        next.setVisibility(View.VISIBLE);
        // The first activity is destroyed only after the new banner is shown, to prove its
        // teardown does not keep that banner from hiding.
        first.destroy();
        idle();
        assertEquals(View.GONE, next.getVisibility());
        // ShadowAlertDialog was reset above, so null here means the second start asked nothing.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void personalisedConsentLoadsTheBannerWithoutNpa() {
        MainActivity main = start();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(bannerExtras((AdView) main.findViewById(R.id.adView)).isEmpty());
    }

    @Test
    public void withNoInterstitialLoadedEachStepGoesOnAtOnce() throws Exception {
        MainActivity main = start();
        Ads ads = new Ads(main);
        idle();
        ads.showInterstitial(EditorActivity.class);
        assertEquals(EditorActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Intent share = new Intent(Intent.ACTION_SEND);
        ads.showInterstitial(share);
        assertEquals(share, shadowOf(main).getNextStartedActivity());
        // The Context overload ends the calling activity instead of starting another one.
        ads.showInterstitial((Context) main);
        assertTrue(main.isFinishing());

        openEditor();
        click(R.id.rl_filter);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_filter).getVisibility());
    }

    private static DialogFragment rateDialog(MainActivity main) {
        return (DialogFragment) main.getFragmentManager().findFragmentByTag("custom-dialog");
    }

    /**
     * Depth-first search for the first view under root of the given type. A non-null text is
     * compared with the view's Button label, so text is passed only together with Button.class
     * here.
     */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((Button) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void dismissingTheRateDialogSetsRateTypeAndRateUsWaitsForTheTimer() {
        MainActivity main = start();
        // rate_type is static and outlives activities, so it is reset before each check.
        ShareActivity.rate_type = 0;
        CalledClass.showRateMe(main);
        idle();
        rateDialog(main).getDialog().cancel();
        idle();
        // Cancelling the dialog leaves rate_type at -1.
        assertEquals(-1, ShareActivity.rate_type);

        MainActivity later = start();
        // Six launches right after the first one stay inside the timer's wait, so no dialog
        // fragment is ever added.
        for (int launch = 1; launch <= 6; launch++) {
            CalledClass.RateUs(later);
            idle();
            assertNull(rateDialog(later));
        }
        // Three days after the first launch, the next launch shows it.
        later.getSharedPreferences("rateme_timer", Context.MODE_PRIVATE).edit()
                .putLong("first_launch", System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000L).commit();
        // commit() writes synchronously, so the first_launch value, moved back three days, is
        // stored before this call.
        CalledClass.RateUs(later);
        idle();
        assertTrue(rateDialog(later).getDialog().isShowing());
    }

    @Test
    public void aHighRatingOpensTheStorePageAndMarksTheAppRated() {
        MainActivity main = start();
        ShareActivity.rate_type = 0;
        CalledClass.showRateMe(main);
        idle();
        View dialog = rateDialog(main).getDialog().getWindow().getDecorView();
        // Five stars followed by the Rate button should open the store page for the app's own
        // package, mark the app rated and return rate_type to 0.
        find(dialog, RatingBar.class, null).setRating(5);
        find(dialog, Button.class, "Rate").performClick();
        idle();
        assertEquals(Uri.parse("market://details?id=flower.crown.effect"), shadowOf(main).getNextStartedActivity().getData());
        assertTrue(RateMeDialogTimer.wasRated(main));
        assertEquals(0, ShareActivity.rate_type);
        // The fragment may already be removed, so a null fragment also counts as closed.
        assertFalse(rateDialog(main) != null && rateDialog(main).getDialog().isShowing());
    }
}
