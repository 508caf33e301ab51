package belderia.tool.scrrenmirroring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartingActivity.class.getName(), launch.getComponent().getClassName());
        StartingActivity activity = Robolectric.buildActivity(StartingActivity.class, launch).setup().get();

        activity.findViewById(R.id.btnStart).performClick();
        assertEquals(SplashScreenActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        pressBack(activity);
        assertEquals(CloseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    public static void pressBack(android.app.Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
