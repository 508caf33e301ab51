/*
 * Drives FiveStarsDialog on a live StartingActivity. ask builds a dialog with upper bound 2 and no
 * listener, and rate, which CloseActivityTest also uses, sets stars on the latest dialog and
 * presses its positive button.
 */
package belderia.tool.scrrenmirroring.ratingdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import belderia.tool.scrrenmirroring.StartingActivity;

@RunWith(RobolectricTestRunner.class)
public class FiveStarsDialogTest {

    private final Activity activity = Robolectric.buildActivity(StartingActivity.class).setup().get();

    @Test
    public void withoutAListenerOnlyStarsAboveTheUpperBoundOpenTheStore() {
        // showAfter(0) shows on every call, so each ask gives a fresh dialog for rate to find.
        ask(0);
        rate(2);
        assertNull(shadowOf(activity).getNextStartedActivity());
        ask(0);
        rate(3);
        assertEquals("market://details?id=belderia.tool.scrrenmirroring", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void showAfterOneShowsOnlyTheSecondTime() {
        // Relies on the counter starting at zero, since Robolectric gives each test fresh shared
        // preferences.
        ask(1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ask(1);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private void ask(int times) {
        new FiveStarsDialog(activity, "").setRateText("Rate").setUpperBound(2).showAfter(times);
    }

    public static AlertDialog rate(int stars) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setRating(stars);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog passes button clicks through a Handler message, so idling the main looper is
        // what runs the listener and any store start.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }
}
