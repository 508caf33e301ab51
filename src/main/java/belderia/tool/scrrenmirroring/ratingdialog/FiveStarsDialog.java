/*
 * Configured through chained setters that each return this. showAfter counts its calls in the
 * default shared preferences and, once past the threshold, builds an AlertDialog around a
 * RatingBar with five whole stars. Its positive button reads the stars and either passes them to
 * the listener or, with none set, compares them to upperBound to decide whether to open the store
 * page.
 */
package belderia.tool.scrrenmirroring.ratingdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;

/**
 * Asks for a rating of one to five stars. A set ReviewListener gets the stars; without one,
 * stars above the upper bound open the app's store page.
 */
@SuppressWarnings("deprecation")
public class FiveStarsDialog {

    /**
     * Key of a persisted call counter that every FiveStarsDialog in the app shares and that is
     * never reset, so once the threshold is passed every later showAfter call shows the dialog.
     */
    private static final String PREF_ASKED = "five_stars_dialog_asked";

    private final Context context;
    private String title;
    private String rateText;
    private boolean forceMode;
    /**
     * With the default of 4 and no listener, only five stars open the store; FiveStarsDialogTest
     * sets 2, so 3 stars open it and 2 don't.
     */
    private int upperBound = 4;
    private ReviewListener reviewListener;

    public FiveStarsDialog(Context context, String supportEmail) {
        this.context = context;
    }

    public FiveStarsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public FiveStarsDialog setRateText(String rateText) {
        this.rateText = rateText;
        return this;
    }

    /** When true, the dialog can't be dismissed without rating. */
    public FiveStarsDialog setForceMode(boolean forceMode) {
        this.forceMode = forceMode;
        return this;
    }

    public FiveStarsDialog setUpperBound(int upperBound) {
        this.upperBound = upperBound;
        return this;
    }

    public FiveStarsDialog setReviewListener(ReviewListener reviewListener) {
        this.reviewListener = reviewListener;
        return this;
    }

    /** Shows the dialog once it has been asked for more than the given number of times. */
    public void showAfter(int times) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Counting before the check means showAfter(1) stays hidden on the first call (asked 1)
        // and shows on the second (asked 2), while showAfter(0) shows on every call.
        int asked = preferences.getInt(PREF_ASKED, 0) + 1;
        preferences.edit().putInt(PREF_ASKED, asked).apply();
        if (asked > times) {
            show();
        }
    }

    private void show() {
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        LinearLayout frame = new LinearLayout(context);
        frame.setGravity(Gravity.CENTER);
        frame.addView(ratingBar);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(frame)
                .setCancelable(!forceMode)
                .setPositiveButton(rateText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A step size of 1 keeps the rating whole, so the cast drops nothing.
                        int stars = (int) ratingBar.getRating();
                        if (reviewListener != null) {
                            reviewListener.onReview(stars);
                        } else if (stars > upperBound) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + context.getPackageName())));
                        }
                    }
                })
                .show();
    }
}
