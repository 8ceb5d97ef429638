/*
 * Shows one interstitial ad between screen changes, then finishes the current activity or starts
 * the next one once the ad is closed, or does so at once when no ad is loaded. The constructor
 * starts the first load, and each show path installs a new listener that reloads the ad on close,
 * so a later call can find one ready. A static click counter is shared by all instances, but it
 * throttles only the finish path.
 */
package flower.crown.effect.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Ads {
    private InterstitialAd mInterstitialAd;
    private Context mContext;


    /**
     * Threshold for the counter; only the Context overload of showInterstitial checks it.
     */
    private int MaxIntertitial = 4;
    /**
     * Static, so every Ads instance and all three showInterstitial overloads bump and reset the
     * same count.
     */
    private static int countClickIntertitial = 1;


    public Ads(@NonNull Context context) {
        this.mContext = context;

        // The ad unit id is kept Base64-encoded and decoded here before it is set.
        byte[] data = Base64.decode("Y2EtYXBwLXB1Yi05MjM1NjIyODY0MTQzNjk1LzMzMTk1MjkzMDY=", Base64.DEFAULT);
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(new String(data));
        // Loading starts right away so isLoaded can already be true by the first show call.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }


    public void showInterstitial(Context context) {
        countClickIntertitial++;
        // Traced from 1, calls raise the counter to 2, 3 and then 4, so a loaded ad shows on every
        // third call before the reset to 1; if no ad is loaded then, the count keeps rising and
        // the next call with a loaded ad shows it.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded() && countClickIntertitial >= MaxIntertitial) {
            showAdThenFinish(context);
            countClickIntertitial = 1;
        } else {
            // With no ad to show, the activity finishes at once; a non-Activity context is left as
            // it is.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }

        }
    }

    public void showInterstitial(Class<?> clss) {
        countClickIntertitial++;
        // No threshold here: any loaded ad shows, though the shared counter is still bumped and
        // reset.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showAdThenStart(clss);
            countClickIntertitial = 1;
        } else {
            // Navigation uses the constructor's context, not the caller's.
            mContext.startActivity(new Intent(mContext, clss));
        }
    }

    public void showInterstitial(Intent intent) {
        countClickIntertitial++;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showAdThenStart(intent);
            countClickIntertitial = 1;
        } else {
            mContext.startActivity(intent);
        }
    }

    public void selfInterstitial(Intent intent) {
        // When no ad is loaded, nothing happens at all.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            selfInvokerInter();
        }
    }


    private void selfInvokerInter() {
        // setAdListener replaces any listener left by an earlier show path, so only this close
        // action runs.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // An interstitial shows only once per load, so it is reloaded for the next call.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        mInterstitialAd.show();
    }

    private void showAdThenFinish(final Context context) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // Finishing waits for onAdClosed, so the activity stays open while the ad is
                // displayed.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });

        mInterstitialAd.show();
    }

    private void showAdThenStart(final Class<?> clss) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // The next screen starts only after the ad is dismissed.
                mContext.startActivity(new Intent(mContext, clss));
            }
        });

        mInterstitialAd.show();
    }

    private void showAdThenStart(final Intent intent) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(intent);
            }
        });

        mInterstitialAd.show();
    }


}
