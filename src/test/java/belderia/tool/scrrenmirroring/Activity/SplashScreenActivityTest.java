package belderia.tool.scrrenmirroring.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import belderia.tool.scrrenmirroring.R;
import belderia.tool.scrrenmirroring.StartingActivity;
import belderia.tool.scrrenmirroring.StartingActivityTest;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private Application app;
    private SplashScreenActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    }

    @Test
    public void showsTheFourSteps() {
        assertEquals("Steps:", text(R.id.modelName));
        assertEquals("  1. TV and Mobile should be on same wifi network.", text(R.id.productName));
        assertEquals(" 2. Miracast Display should be enabled on the tv.", text(R.id.osVersionName));
        assertEquals("3. Click 'start' and make sure wireless display option is enabled.", text(R.id.versionSDKVersion));
    }

    @Test
    public void startTurnsWifiOnOpensWirelessDisplayThenShowsAndReloadsTheAd() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setWifiState(WifiManager.WIFI_STATE_DISABLED);

        activity.findViewById(R.id.widiBtn).performClick();

        assertTrue(wifi.isWifiEnabled());
        assertEquals("android.settings.WIFI_DISPLAY_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(ShadowLog.getLogsForTag("Ads").isEmpty());
        assertTrue(activity.mInterstitialAdMob.isLoaded());
    }

    @Test
    public void withoutWirelessDisplayFallsBackToCastSettingsThenToAToast() {
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.widiBtn).performClick();
        assertEquals("Device not supported", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());

        ComponentName cast = new ComponentName("com.android.settings", "CastSettings");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cast);
        IntentFilter filter = new IntentFilter("android.settings.CAST_SETTINGS");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cast, filter);
        activity.findViewById(R.id.widiBtn).performClick();
        assertEquals("android.settings.CAST_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void theArrowAndTheBackKeyOpenTheStartScreen() {
        activity.findViewById(R.id.ivBack).performClick();
        assertEquals(StartingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        StartingActivityTest.pressBack(activity);
        assertEquals(StartingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
