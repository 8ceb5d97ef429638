// Replacement for the brinevex RateMe dialog library's timer, which no registry here serves: counts
// launches and dates the first, and remembers a rating and an opt-out, in shared preferences.
package com.github.brinevex.rateme;

import android.content.Context;
import android.content.SharedPreferences;

public class RateMeDialogTimer {
    private static final String PREFERENCES = "rateme_timer";
    private static final String FIRST_LAUNCH = "first_launch";
    private static final String LAUNCHES = "launches";
    private static final String RATED = "rated";
    private static final String OPT_OUT = "opt_out";
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Counts this call as a launch; true once the app was first launched installDays ago or more,
     * has been launched launchTimes times or more, and the user has not opted out.
     */
    public static boolean shouldShowRateDialog(Context context, int installDays, int launchTimes) {
        SharedPreferences preferences = preferences(context);
        long now = System.currentTimeMillis();
        long firstLaunch = preferences.getLong(FIRST_LAUNCH, now);
        int launches = preferences.getInt(LAUNCHES, 0) + 1;
        preferences.edit().putLong(FIRST_LAUNCH, firstLaunch).putInt(LAUNCHES, launches).apply();
        return !preferences.getBoolean(OPT_OUT, false)
                && launches >= launchTimes
                && now - firstLaunch >= installDays * DAY;
    }

    public static boolean wasRated(Context context) {
        return preferences(context).getBoolean(RATED, false);
    }

    public static void setOptOut(Context context, boolean optOut) {
        preferences(context).edit().putBoolean(OPT_OUT, optOut).apply();
    }

    static void setRated(Context context) {
        preferences(context).edit().putBoolean(RATED, true).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
