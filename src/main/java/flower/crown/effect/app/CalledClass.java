/*
 * Builds and shows a themed rate-me dialog, either when the timer library says it is due and the
 * app has not been rated, or on demand. The rating listener sets ShareActivity.rate_type to -1 and
 * clears the opt-out flag for the listed refusal, share and dismissal actions. The context passed
 * in must be an Activity, because the dialog is shown through its fragment manager.
 */
package flower.crown.effect.app;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.util.Log;

import com.github.brinevex.rateme.OnRatingListener;
import com.github.brinevex.rateme.RateMeDialog;
import com.github.brinevex.rateme.RateMeDialogTimer;

import flower.crown.effect.R;
import flower.crown.effect.activity.ShareActivity;

import java.util.Arrays;

public class CalledClass {
    public static void RateUs(final Context mContext) {
        // Both timer conditions must hold, so an app already rated never gets the automatic
        // prompt.
        if (RateMeDialogTimer.shouldShowRateDialog(mContext, 3, 6)) {
            if (!RateMeDialogTimer.wasRated(mContext)) {
                showCustomRateMeDialog(mContext);
            }
        }
    }

    public static void showRateMe(final Context mContext) {
        // Skips both timer checks and shows the dialog on every call.
        showCustomRateMeDialog(mContext);
    }

    private static void showCustomRateMeDialog(final Context mContext) {
        RateMeDialog rateMeDialog = new RateMeDialog.Builder(mContext.getPackageName(), mContext.getString(R.string.app_name))
                .setHeaderBackgroundColor(mContext.getResources().getColor(R.color.dialog_primary))
                .setBodyBackgroundColor(mContext.getResources().getColor(R.color.dialog_primary_light))
                .setBodyTextColor(mContext.getResources().getColor(R.color.dialog_text_foreground))
                .enableFeedbackByEmail("feedback@mail.example")
                .showAppIcon(R.mipmap.ic_launcher)
                .setShowShareButton(true)
                .setShowOKButtonByDefault(true)
                .setOnRatingListener(new OnRatingListener() {
                    @Override
                    public void onRating(OnRatingListener.RatingAction action, float rating) {
                        Log.d("Rate", action.name());
                        // Actions are matched by their enum name as a string; any action not in
                        // this list leaves rate_type and the opt-out flag untouched.
                        if (Arrays.asList("LOW_RATING_REFUSED_TO_GIVE_FEEDBACK", "SHARED_APP", "DISMISSED_WITH_BACK_OR_CLICK", "DISMISSED_WITH_CROSS", "SHARED_APP")
                                .contains(action.name())) {
                            ShareActivity.rate_type = -1;
                            // Passing false clears the opt-out, so the timer may offer the dialog
                            // again later.
                            RateMeDialogTimer.setOptOut(mContext.getApplicationContext(), false);
                        }
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    // Nothing is written, so no listener state is carried in the parcel.
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {

                    }


                })
                .setRateButtonPressedBackgroundColor(mContext.getResources().getColor(R.color.dialog_primary_dark))
                .setShowShareButton(true)
                .build();
        // A non-Activity context makes this cast throw ClassCastException.
        rateMeDialog.show(((Activity) mContext).getFragmentManager(), "custom-dialog");
    }


}
