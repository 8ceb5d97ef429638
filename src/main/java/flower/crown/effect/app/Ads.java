package flower.crown.effect.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Interstitial helper that shows the ad before a navigation or finish when one is loaded, and does
 * that step directly otherwise.
 */
public class Ads {
    private InterstitialAd mmInterstitialAd;
    private Context mContext;


    private int MaxIntertitial = 4;
    /**
     * Static, so the click count is shared by every Ads instance. It starts at 1 and is reset to 1
     * after each shown ad.
     */
    private static int countClickIntertitial = 1;


    /**
     * Loading starts here, so isLoaded() stays false until it completes. Calls made before then
     * skip the ad.
     */
    public Ads(@NonNull Context context) {
        this.mContext = context;

        byte[] data = Base64.decode("Y2EtYXBwLXB1Yi05MjM1NjIyODY0MTQzNjk1LzMzMTk1MjkzMDY=", Base64.DEFAULT);
        mmInterstitialAd = new InterstitialAd(context);
        mmInterstitialAd.setAdUnitId(new String(data));
        mmInterstitialAd.loadAd(new AdRequest.Builder().build());
    }


    public void showInterstitial(Context context) {
        countClickIntertitial++;
        // The counter is raised before this check. With MaxIntertitial 4, the ad shows on the
        // third call: 2, 3, then 4.
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded() && countClickIntertitial >= MaxIntertitial) {
            newmInterstitialAd(context);
            countClickIntertitial = 1;
        } else {
            // No ad shown, so the Activity finishes at once. When an ad is shown, finishing waits
            // for it to close.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }

        }
    }

    public void showInterstitial(Class<?> clss) {
        countClickIntertitial++;
        // These overloads ignore the counter. They show the ad whenever one is loaded, and only
        // raise and reset the count.
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            newmInterstitialAd(clss);
            countClickIntertitial = 1;
        } else {
            mContext.startActivity(new Intent(mContext, clss));
        }
    }

    public void showInterstitial(Intent intent) {
        countClickIntertitial++;
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            newmInterstitialAd(intent);
            countClickIntertitial = 1;
        } else {
            mContext.startActivity(intent);
        }
    }

    public void selfInterstitial(Intent intent) {
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            selfInvokerInter();
        }
    }


    private void selfInvokerInter() {
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        mmInterstitialAd.show();
    }

    private void newmInterstitialAd(final Context context) {
        // Each show replaces the listener, so only the latest pending action runs on close.
        // Reloading makes an ad ready for the next call.
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });

        mmInterstitialAd.show();
    }

    private void newmInterstitialAd(final Class<?> clss) {
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(new Intent(mContext, clss));
            }
        });

        mmInterstitialAd.show();
    }

    private void newmInterstitialAd(final Intent intent) {
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(intent);
            }
        });

        mmInterstitialAd.show();
    }


}
