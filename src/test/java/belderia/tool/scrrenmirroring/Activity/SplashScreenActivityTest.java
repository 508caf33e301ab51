/*
 * Checks SplashScreenActivity under Robolectric: its four instruction lines and the start button's
 * path (wifi on, wireless display settings, an interstitial shown and then reloaded). It also
 * checks the fallbacks to cast settings and then to a toast, and the two ways back to the start
 * screen. It reads the activity's wifi and mInterstitialAdMob fields directly and takes started
 * and pressBack from StartingActivityTest.
 */
package belderia.tool.scrrenmirroring.Activity;

import static belderia.tool.scrrenmirroring.StartingActivityTest.pressBack;
import static belderia.tool.scrrenmirroring.StartingActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import belderia.tool.scrrenmirroring.R;
import belderia.tool.scrrenmirroring.StartingActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /**
     * JUnit makes a new instance for every test, so each test gets its own freshly created,
     * started and resumed activity.
     */
    private final SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

    @Test
    public void showsTheFourSteps() {
        assertEquals("Steps:", text(R.id.modelName));
        assertEquals("  1. TV and Mobile should be on same wifi network.", text(R.id.productName));
        assertEquals(" 2. Miracast Display should be enabled on the tv.", text(R.id.osVersionName));
        assertEquals("3. Click 'start' and make sure wireless display option is enabled.", text(R.id.versionSDKVersion));
    }

    @Test
    public void startTurnsWifiOnOpensWirelessDisplayThenShowsAndReloadsTheAd() {
        shadowOf(activity.wifi).setWifiState(WifiManager.WIFI_STATE_DISABLED);
        activity.findViewById(R.id.widiBtn).performClick();
        assertTrue(activity.wifi.isWifiEnabled());
        assertEquals("android.settings.WIFI_DISPLAY_SETTINGS", nextAction());
        // The InterstitialAd class here logs one "Ads" line each time a loaded ad is shown and
        // clears the loaded flag. One log line plus isLoaded true therefore means the ad was shown
        // once and then loaded again.
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
        assertTrue(activity.mInterstitialAdMob.isLoaded());
    }

    @Test
    public void withoutWirelessDisplayFallsBackToCastSettingsThenToAToast() {
        // With checkActivities on, starting an intent that nothing resolves fails, so with neither
        // settings screen registered the click must end in the toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.widiBtn).performClick();
        assertEquals("Device not supported", ShadowToast.getTextOfLatestToast());

        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent("android.settings.CAST_SETTINGS"), new ResolveInfo());
        activity.findViewById(R.id.widiBtn).performClick();
        assertEquals("android.settings.CAST_SETTINGS", nextAction());
        // The log list holds both clicks of this test, so an empty list means neither fallback
        // path showed the ad.
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
    }

    @Test
    public void theArrowAndTheBackKeyOpenTheStartScreen() {
        activity.findViewById(R.id.ivBack).performClick();
        assertEquals(StartingActivity.class.getName(), started(activity));
        pressBack(activity);
        assertEquals(StartingActivity.class.getName(), started(activity));
    }

    private String nextAction() {
        return shadowOf(activity).getNextStartedActivity().getAction();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
