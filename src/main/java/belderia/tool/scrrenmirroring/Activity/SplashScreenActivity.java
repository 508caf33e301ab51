/*
 * Shows three setup steps for wireless display and, when the button is pressed, switches Wi-Fi on
 * if it is off and opens the system wireless-display settings, trying other screens when that one
 * cannot be resolved. An interstitial ad is created and loaded in onCreate. It is shown only after
 * the settings screen has started, and only if it has finished loading. It is reloaded each time
 * it is closed. Both the hardware back key and the back image lead to StartingActivity. While flag
 * is false, onResume posts runnable with a 2200 ms delay.
 */
package belderia.tool.scrrenmirroring.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;

import belderia.tool.scrrenmirroring.DeviceSpecs;
import belderia.tool.scrrenmirroring.R;
import belderia.tool.scrrenmirroring.StartingActivity;

@SuppressWarnings("deprecation")
public class SplashScreenActivity extends Activity {


    TextView modelTextView;
    TextView productTextView;
    TextView osTextView;
    TextView sdkTextView;
     WifiManager wifi;
    DeviceSpecs device;
    int count=1;
     SharedPreferences app_preferences;
    private boolean flag = false;
    Handler handler = new Handler();
    private Timer waitTimer;
    Runnable runnable = new DelayedStartRunnable();
    Button btn;
    ImageView ivBack;
    InterstitialAd mInterstitialAdMob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // createAdmobFullAd must run before loadAdmobAd, because loadAdmobAd calls loadAd on
        // mInterstitialAdMob without a null check; swapping the two lines would throw a
        // NullPointerException.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
        device = new DeviceSpecs();

        // initializing TextViw
         modelTextView = findViewById(R.id.modelName);
         productTextView = findViewById(R.id.productName);
         osTextView = findViewById(R.id.osVersionName);
         sdkTextView = findViewById(R.id.versionSDKVersion);

        btn = findViewById(R.id.widiBtn);
        modelTextView.setText("Steps:");
        productTextView.setText("  1. TV and Mobile should be on same wifi network.");
        osTextView.setText(" 2. Miracast Display should be enabled on the tv.");
        sdkTextView.setText("3. Click 'start' and make sure wireless display option is enabled.");

        // wifi is read by enablingWiFiDisplay. The button listener is attached only after this
        // assignment, so a click never sees a null manager.
        wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enablingWiFiDisplay();
            }
        });
    }

    /**
     * Both branches end in wifidisplay. The else branch only adds a request to switch Wi-Fi on
     * first, and the settings screen is opened whatever that request returns.
     */
    public void enablingWiFiDisplay() {

        if (wifi.isWifiEnabled()) {

            wifidisplay();

        } else {

            wifi.setWifiEnabled(true);
            wifidisplay();
        }
    }

    public void wifidisplay() {
        try {
            startActivity(new Intent("android.settings.WIFI_DISPLAY_SETTINGS"));
            // The ad is shown only when the wireless-display settings intent started without
            // throwing; none of the fallback paths show an ad.
            ShowGoogleInterstitial();
        }
        catch(ActivityNotFoundException activityNotFoundException)
        {
            // The fallbacks run in order: the vendor picker, then generic cast settings,
            // then a toast. An absent picker throws, which moves on to the next step.
            activityNotFoundException.printStackTrace();
            // Fall back to the Samsung picker, then to the generic cast settings
            try {
                startActivity(new Intent("com.samsung.wfd.LAUNCH_WFD_PICKER_DLG"));
            }
            catch (Exception e)
            {
                try {
                    startActivity(new Intent("android.settings.CAST_SETTINGS"));
                }
                catch (Exception e1)
                {
                    // Reached only when none of the three intents resolves to an activity on this
                    // device.
                    Toast.makeText(getApplicationContext(), "Device not supported", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Starts StartingActivity instead of calling super, so this override does not finish this
        // activity.
        startActivity(new Intent(SplashScreenActivity.this,StartingActivity.class));
    }

    private InterstitialAd createAdmobFullAd() {
        InterstitialAd interstitialAdMob = new InterstitialAd(this);
        interstitialAdMob.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                // Reloading on close keeps an ad ready for the next successful settings launch,
                // since each loaded interstitial is shown at most once.
                loadAdmobAd();
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {

            }
        });

        return interstitialAdMob;
    }

    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }
    private void ShowGoogleInterstitial() {

        // When the ad failed to load or is still loading, isLoaded is false and the call does
        // nothing, without any message.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(!flag) {
            // flag starts false and is not changed in this class, so each resume posts runnable
            // again after 2200 ms.
            handler.postDelayed(runnable, 2200);
        }
    }

    class DelayedStartRunnable implements Runnable
    {
        public void run() {
        }

    }
}
