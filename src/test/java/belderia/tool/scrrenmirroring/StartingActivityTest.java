/*
 * Checks that the manifest's launch intent targets StartingActivity and that its button and the
 * Back key start the right screens. It also holds the started and pressBack helpers that the other
 * activity tests import.
 */
package belderia.tool.scrrenmirroring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import belderia.tool.scrrenmirroring.Activity.SplashScreenActivity;

@RunWith(RobolectricTestRunner.class)
public class StartingActivityTest {

    @Test
    public void launcherStartsItsButtonOpensMirroringAndBackOpensExit() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("belderia.tool.scrrenmirroring");
        assertEquals(StartingActivity.class.getName(), launch.getComponent().getClassName());
        StartingActivity activity = Robolectric.buildActivity(StartingActivity.class, launch).setup().get();

        activity.findViewById(R.id.btnStart).performClick();
        assertEquals(SplashScreenActivity.class.getName(), started(activity));
        pressBack(activity);
        assertEquals(CloseActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call reads the next start;
     * with none pending it returns null and this line throws.
     */
    public static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Back is sent as a down then an up, because Activity calls onBackPressed on the up that
     * follows a tracked down, so one event alone would do nothing.
     */
    public static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
