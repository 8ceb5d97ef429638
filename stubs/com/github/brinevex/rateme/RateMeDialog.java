// Replacement for the brinevex RateMe dialog library, which no registry here serves: the rate-me
// dialog, built in code. A high rating opens the store page and marks the app rated, a low one
// offers feedback by e-mail, Share sends the store link; each ends in onRating.
package com.github.brinevex.rateme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RateMeDialog extends DialogFragment {
    private static final float HIGH_RATING = 4;
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";
    private float rating;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final Activity activity = getActivity();
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(activity);
        header.setBackgroundColor(args.getInt("header"));
        header.setPadding(padding, padding, padding, padding);
        ImageView icon = new ImageView(activity);
        icon.setImageResource(args.getInt("icon"));
        header.addView(icon);
        TextView name = new TextView(activity);
        name.setText(args.getString("app"));
        name.setTextColor(Color.WHITE);
        name.setPadding(padding, 0, padding, 0);
        header.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(activity);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setContentDescription("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end(OnRatingListener.RatingAction.DISMISSED_WITH_CROSS);
            }
        });
        header.addView(close);

        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setBackgroundColor(args.getInt("body"));
        body.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(activity);
        message.setText("How do you like " + args.getString("app") + "?");
        message.setTextColor(args.getInt("text"));
        body.addView(message);
        final RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        body.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(activity);
        final Button rate = new Button(activity);
        rate.setText("Rate");
        StateListDrawable rateBackground = new StateListDrawable();
        rateBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(args.getInt("pressed")));
        rateBackground.addState(new int[]{}, new ColorDrawable(args.getInt("header")));
        rate.setBackground(rateBackground);
        rate.setTextColor(Color.WHITE);
        rate.setVisibility(args.getBoolean("ok") ? View.VISIBLE : View.GONE);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float value, boolean fromUser) {
                rating = value;
                rate.setVisibility(View.VISIBLE);
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateClicked(activity, args);
            }
        });
        buttons.addView(rate);
        if (args.getBoolean("share")) {
            Button share = new Button(activity);
            share.setText("Share");
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent send = new Intent(Intent.ACTION_SEND)
                            .setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, STORE_PAGE + args.getString("package"));
                    activity.startActivity(Intent.createChooser(send, "Share"));
                    end(OnRatingListener.RatingAction.SHARED_APP);
                }
            });
            buttons.addView(share);
        }
        body.addView(buttons);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(header);
        root.addView(body);
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        return dialog;
    }

    private void rateClicked(final Activity activity, Bundle args) {
        if (rating >= HIGH_RATING) {
            RateMeDialogTimer.setRated(activity);
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + args.getString("package"))));
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + args.getString("package"))));
            }
            end(OnRatingListener.RatingAction.HIGH_RATING_WENT_TO_STORE);
            return;
        }
        final String email = args.getString("email");
        final OnRatingListener listener = listener();
        final String appName = args.getString("app");
        dismiss();
        if (email == null) {
            listener.onRating(OnRatingListener.RatingAction.LOW_RATING_REFUSED_TO_GIVE_FEEDBACK, rating);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("Would you tell us what to improve?")
                .setPositiveButton("Send feedback", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email))
                                .putExtra(Intent.EXTRA_SUBJECT, appName));
                        listener.onRating(OnRatingListener.RatingAction.LOW_RATING_GAVE_FEEDBACK, rating);
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onRating(OnRatingListener.RatingAction.LOW_RATING_REFUSED_TO_GIVE_FEEDBACK, rating);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /** Back, or a tap outside the dialog. */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        listener().onRating(OnRatingListener.RatingAction.DISMISSED_WITH_BACK_OR_CLICK, rating);
    }

    private void end(OnRatingListener.RatingAction action) {
        OnRatingListener listener = listener();
        dismiss();
        listener.onRating(action, rating);
    }

    private OnRatingListener listener() {
        return getArguments().getParcelable("listener");
    }

    public static class Builder {
        private final Bundle args = new Bundle();

        public Builder(String packageName, String appName) {
            args.putString("package", packageName);
            args.putString("app", appName);
        }

        public Builder setHeaderBackgroundColor(int color) {
            args.putInt("header", color);
            return this;
        }

        public Builder setBodyBackgroundColor(int color) {
            args.putInt("body", color);
            return this;
        }

        public Builder setBodyTextColor(int color) {
            args.putInt("text", color);
            return this;
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            args.putInt("pressed", color);
            return this;
        }

        public Builder enableFeedbackByEmail(String email) {
            args.putString("email", email);
            return this;
        }

        public Builder showAppIcon(int iconId) {
            args.putInt("icon", iconId);
            return this;
        }

        public Builder setShowShareButton(boolean show) {
            args.putBoolean("share", show);
            return this;
        }

        public Builder setShowOKButtonByDefault(boolean show) {
            args.putBoolean("ok", show);
            return this;
        }

        public Builder setOnRatingListener(OnRatingListener listener) {
            args.putParcelable("listener", listener);
            return this;
        }

        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
