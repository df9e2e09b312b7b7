/*
 * Counts launches and stamps the time of the first one in a private preferences store, then shows
 * a rating dialog on each launch once both thresholds are met. It keeps asking until the player
 * picks rate or no thanks. app_launched is the entry point: it raises the count and commits before
 * it checks the stop flag, so launches are still counted after asking has stopped. The rate and
 * no-thanks buttons both set that flag through stopAsking, while later leaves it unset so the next
 * due launch asks again.
 */
package smile.sokoban.com;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks the player to rate the game once it has been launched often enough over a few days.
 */
public final class AppRater {

    /**
     * Both thresholds must hold together: at least 7 launches, and at least 3 full days (3 *
     * 86,400,000 ms) since the stamped first launch.
     */
    private static final int DAYS_UNTIL_PROMPT = 3;
    private static final int LAUNCHES_UNTIL_PROMPT = 7;

    private static final String PREFS_NAME = "apprater";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_FIRST_LAUNCH = "date_firstlaunch";
    private static final String KEY_DONT_SHOW = "dontshowagain";

    private AppRater() {
    }

    public static void app_launched(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // The current launch is counted before the comparison, so a stored 6 becomes 7 and this
        // launch already meets the launch threshold.
        long launchCount = prefs.getLong(KEY_LAUNCH_COUNT, 0) + 1;
        editor.putLong(KEY_LAUNCH_COUNT, launchCount);

        // The first launch is stamped once and kept from then on.
        long firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, 0);
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
            editor.putLong(KEY_FIRST_LAUNCH, firstLaunch);
        }
        editor.commit();

        if (prefs.getBoolean(KEY_DONT_SHOW, false)) {
            return;
        }

        // The 24L makes the product long arithmetic; with a first launch at time T the prompt can
        // appear from T + 259,200,000 ms onward.
        if (launchCount >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
            showRateDialog(context, prefs);
        }
    }

    private static void showRateDialog(final Context context, final SharedPreferences prefs) {
        AlertDialog.Builder ad = new AlertDialog.Builder(context);
        ad.setTitle(context.getString(R.string.rate_title))
                .setMessage(context.getString(R.string.rate_text_begin)
                        + context.getString(R.string.app_name)
                        + context.getString(R.string.rate_text_end))
                .setPositiveButton(context.getString(R.string.rate),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                stopAsking(prefs);
                                // The stop flag is written before the store page is opened, and
                                // the link is built from the running package name.
                                context.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + context.getPackageName())));
                            }
                        })
                .setNeutralButton(context.getString(R.string.rate_later),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Asks again on a later launch.
                            }
                        })
                .setNegativeButton(context.getString(R.string.no_rate),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                stopAsking(prefs);
                            }
                        });
        ad.create();
        ad.show();
    }

    /**
     * commit writes synchronously, so the flag is stored before the next app_launched reads it.
     */
    private static void stopAsking(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_DONT_SHOW, true);
        editor.commit();
    }
}
