/*
 * Base activity that sets up shared image-loader options and helpers on creation, and shows a
 * banner ad whose type follows the user's consent status. onCreate asks the consent service for an
 * update. The result either loads the ad directly, or, for an unknown status in or possibly in the
 * EEA, builds and shows a consent form whose close result loads the ad. Loading an ad stores the
 * banner in the activity's mAdView, which the pause, resume and destroy overrides then forward to.
 * The consent form is held in one static field shared by all activities.
 */
package flower.crown.effect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import flower.crown.effect.Preferences.AISPreference;
import flower.crown.effect.R;
import flower.crown.effect.constants.Constants;
import flower.crown.effect.libs.AISCommon;
import flower.crown.effect.libs.BackgroundActivity;

import java.net.MalformedURLException;
import java.net.URL;

public class BaseActivity extends BackgroundActivity {

    /**
     * Set to this in onCreate, before the helpers that take it are built.
     */
    public Activity context;
    /**
     * Taken from the shared Constants when the activity is constructed, before onCreate runs.
     */
    public DisplayImageOptions options, optionsadapter;
    public ImageLoader imageLoader;
    public AISPreference aisPreference;
    public AISCommon aisCommon;
    Intent intent;
    public static final String IMAGEPATH = "imageuri";
    /**
     * Static, so a form built for one activity replaces any earlier one, and it is the one
     * showForm shows.
     */
    private static ConsentForm form;


    /**
     * This activity's banner, once a consent result loads an ad into it; the lifecycle methods
     * pause, resume and destroy it.
     */
    AdView mAdView;

    public BaseActivity() {
        options = Constants.options;
        optionsadapter=Constants.optionsadapter;
    }

    public static String getOriginalPath(String path) {
        if (!path.contains("content")) {
            path = "file://" + path;
        }
        return path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        checkForConsent(BaseActivity.this);
        aisCommon = new AISCommon(context);
        aisPreference = new AISPreference(context);
        imageLoader = ImageLoader.getInstance();
    }
    /**
     * Builds a consent form offering both personalized and non-personalized ads and loads it; the
     * form is shown once it has loaded, and its close result picks the ad type.
     */
    public static void requestConsent(final Context context) {

        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://privacy.example");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        form = new ConsentForm.Builder(context, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {

                        showForm();
                        Log.d("TAG", "form is loaded");
                        // Consent form loaded successfully.
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // For UNKNOWN, a user in or possibly in the EEA is asked again with a new
                        // form, and anyone else gets non-personalized ads.
                        switch (consentStatus) {
                            case PERSONALIZED:
                                showPersonalizedAds(context);
                                break;
                            case NON_PERSONALIZED:
                                showNonPersonalizedAds(context);
                                break;
                            case UNKNOWN:
                                if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
                                    requestConsent(context);
                                } else {
                                    showNonPersonalizedAds(context);
                                }
                                break;
                        }
                        // Consent form was closed.
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Consent form error.
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        form.load();
    }


    private static void showPersonalizedAds(final Context context) {
        // The context must be a BaseActivity, and its layout must hold adView, or the cast or the
        // loadAd call fails.
        final AdView mAdView = ((Activity) context).findViewById(R.id.adView);
        ((BaseActivity) context).mAdView = mAdView;
        // A plain request with no extras, so the ads it returns may be personalized.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        // The listener is set after loadAd, and the banner's visibility follows the result: shown
        // on load, gone on failure.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                mAdView.setVisibility(View.GONE);
            }
        });
    }

    private static void showNonPersonalizedAds(Context context) {
        final AdView mAdView = ((Activity) context).findViewById(R.id.adView);
        ((BaseActivity) context).mAdView = mAdView;
        // The npa extra marks this request as non-personalized for the AdMob adapter.
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                .build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                mAdView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Returns a new bundle on each call, holding npa set to 1.
     */
    public static Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    /**
     * Requests the consent status for the listed publisher id, then turns it into an ad request or
     * a consent form.
     */
    public static void checkForConsent(final Context context) {
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        String[] publisherIds = {"pub-0000000000000000"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                switch (consentStatus) {
                    case PERSONALIZED:
                        showPersonalizedAds(context);
                        break;
                    case NON_PERSONALIZED:
                        showNonPersonalizedAds(context);
                        break;
                    // For an UNKNOWN status outside the EEA, this handler requests personalized
                    // ads, whereas the form's close handler requests non-personalized ones.
                    case UNKNOWN:
                        if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
                            requestConsent(context);
                        } else {
                            showPersonalizedAds(context);
                        }
                        break;
                }
            }

            // On failure no ad is requested, and mAdView stays null.
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });
    }
    @Override
    public void onPause() {
        // mAdView stays null until a consent result loads an ad, so each lifecycle override checks
        // it first.
        if (mAdView != null) {
            mAdView.pause();
        }
        // The banner is paused before the activity's own pause, and onResume resumes it only after
        // the activity resumes.
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }


    @Override
    public void onDestroy() {
        // The banner is destroyed before the activity itself is torn down.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
    /**
     * Shows the static form if one was built; it is called from the form's own load callback, so
     * form has been set by then.
     */
    private static void showForm() {


        if (form == null) {
            Log.d("TAG", "form is null");
        } else if (form != null) {
           Log.d("TAG", "form ~show ");

             form.show();
        } else {
            Log.d("TAG", "Form isnt't showing");
        }
    }
}
