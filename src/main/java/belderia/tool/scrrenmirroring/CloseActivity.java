/*
 * Exit screen that lets the user quit, rate the app, or go back to StartingActivity in a fresh
 * task, and that lists other apps fetched from a remote endpoint. getMoreApps requests JSON
 * through Ion. Its callback refills the static lists Apis.apps_trend and Apis.apps_like. Both the
 * grid adapters and the item-click listeners read those lists by position, so a tap resolves
 * against the same list the grid displays. The "like" grid's height is set by hand from its item
 * count and the screen density, so it shows every row inside the ScrollView. Pressing back opens a
 * five-star rating dialog, and only a five-star answer opens the store listing.
 */
package belderia.tool.scrrenmirroring;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.json.JSONArray;
import org.json.JSONObject;

import belderia.tool.scrrenmirroring.moreapps.Apis;
import belderia.tool.scrrenmirroring.moreapps.LikeAdapter;
import belderia.tool.scrrenmirroring.moreapps.MoreHolder;
import belderia.tool.scrrenmirroring.moreapps.TrendAdapter;
import belderia.tool.scrrenmirroring.ratingdialog.FiveStarsDialog;
import belderia.tool.scrrenmirroring.ratingdialog.ReviewListener;

public class CloseActivity extends AppCompatActivity {

    GridView gvTrenApp, gvLikeApp;
    ScrollView svmoreapps;
    private TextView tvCancal, tvExit, tvRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close);

        gvTrenApp = findViewById(R.id.gvTrenApp);
        gvLikeApp = findViewById(R.id.gvLikeApp);
        svmoreapps = findViewById(R.id.svmoreapps);

        tvExit = findViewById(R.id.tvExit);
        tvRate = findViewById(R.id.tvRate);
        tvCancal = findViewById(R.id.tvCancal);

        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes only this activity; the other activities in the task are left as
                // they are.
                finish();
            }
        });
        tvRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // launchMarket has no web fallback, unlike openMarket. When no app handles the
                // market scheme, it shows a toast instead.
                launchMarket();

            }
        });
        tvCancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CloseActivity.this, StartingActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the existing task before starting
                // StartingActivity. This screen and everything beneath it are removed, and
                // StartingActivity becomes the root of the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        // The request is asynchronous. The grids have no adapters until the callback runs, so they
        // show nothing and receive no taps until then, even though the click listeners below are
        // already attached.
        getMoreApps();

        gvTrenApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                // position indexes Apis.apps_trend, the same list passed to TrendAdapter, so the
                // list and the grid rows stay in the same order.
                intent.setData(Uri.parse(Apis.apps_trend.get(position).getUrl()));
                startActivity(intent);

            }
        });

        gvLikeApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(Apis.apps_like.get(position).getUrl()));
                startActivity(intent);

            }
        });
    }
    private void getMoreApps(){

        try {
            Ion.with(CloseActivity.this)
                    .load("GET", Apis.Host + "smart_mobile_aadhar_app_exit_2/" + Apis.GLOB_ID)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            // On a network error only the stack trace is printed; the lists and
                            // grids keep whatever they held before.
                            if (e != null) {
                                e.printStackTrace();
                            }
                            else{
                                // A missing key or malformed JSON jumps to the empty catch below
                                // with no message. In that case the lists may be partly filled
                                // while the adapters have not been set.
                                try {
                                    Log.d("app",result);
                                    JSONObject jsonObject = new JSONObject(result);
                                    JSONArray array = jsonObject.getJSONArray("data");

                                    // Clearing both shared static lists before refilling them
                                    // keeps a repeated callback, for example after the activity is
                                    // recreated, from appending duplicate entries.
                                    Apis.apps_trend.clear();
                                    Apis.apps_like.clear();

                                    // An empty "data" array hides the whole more-apps section, and
                                    // the loop below then adds nothing.
                                    if (array.length()<= 0) {
                                        svmoreapps.setVisibility(View.GONE);
                                    } else {
                                        svmoreapps.setVisibility(View.VISIBLE);
                                    }
                                    // The first six entries go to the trending grid, the rest to the "like" grid
                                    for (int j = 0; j < array.length(); j++) {
                                        JSONObject jsonobject = array.getJSONObject(j);
                                        // For example, with 9 entries, indices 0 to 5 go to
                                        // apps_trend and 6 to 8 go to apps_like, so
                                        // apps_like.size() is 3.
                                        if(j<=5) {
                                            String name = jsonobject.getString("application_name");
                                            String url = jsonobject.getString("application_link");
                                            // The "icon" value is only a file name; it is appended
                                            // to a fixed image base path to build the logo URL.
                                            String logo_img = "http://moreapps.example/diversity/images/" + jsonobject.getString("icon");
                                            Apis.apps_trend.add(new MoreHolder(name,url,logo_img));
                                        } else {
                                            String name = jsonobject.getString("application_name");
                                            String url = jsonobject.getString("application_link");
                                            String logo_img = "http://moreapps.example/diversity/images/" + jsonobject.getString("icon");
                                            Apis.apps_like.add(new MoreHolder(name,url,logo_img));
                                        }

                                    }
                                    gvTrenApp.setAdapter(new TrendAdapter(CloseActivity.this,Apis.apps_trend));

                                    gvLikeApp.setAdapter(new LikeAdapter(CloseActivity.this,Apis.apps_like));

                                    // This sets the grid's height explicitly so every row shows
                                    // inside the ScrollView. It allows about 110 px per item at
                                    // density 1.0, scaled by density: at 2.0, 5 items give 5 × 220
                                    // = 1100 px. Other densities scale the same way.
                                    ViewGroup.LayoutParams lp = gvLikeApp.getLayoutParams();
                                    float dpi = getResources().getDisplayMetrics().density;
                                    // density is a float compared with exact values, so only the
                                    // listed buckets take the fixed branches.
                                    if(dpi == 0.75){
                                        lp.height = Apis.apps_like.size() * 83;
                                    } else if(dpi == 1.0){
                                        lp.height = Apis.apps_like.size() * 110;
                                    } else if(dpi == 1.5){
                                        lp.height = Apis.apps_like.size() * 165;
                                    } else if(dpi == 2.0){
                                        lp.height = Apis.apps_like.size() * 220;
                                    } else if(dpi == 3.0){
                                        lp.height = Apis.apps_like.size() * 330;
                                    } else if(dpi == 4.0){
                                        lp.height = Apis.apps_like.size() * 440;
                                    } else {
                                        // Any other density uses this branch. At 2.625,
                                        // Math.round(110 × 2.625) = Math.round(288.75) = 289 px
                                        // per item, so 3 items give 867 px.
                                        lp.height = Apis.apps_like.size() * Math.round(110 * dpi);
                                    }
                                    gvLikeApp.setLayoutParams(lp);
                                }catch (Exception e1){ }
                            }
                        }
                    });
        }catch (Exception e1){}
    }
    private void launchMarket() {

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            // Shown when no installed app handles the market scheme.
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onBackPressed() {
        // This override never calls super, so back never closes this screen directly; each press
        // builds and shows a new rating dialog.
        new FiveStarsDialog(this, "").setRateText("Review").setTitle("Apply Rating").setForceMode(false)
                .setReviewListener(new ReviewListener() {
                    @Override
                    public void onReview(int stars) {
                        // Only a five-star rating leads to the store. Any other rating reaches
                        // this listener and is not acted on.
                        if (stars == 5) {
                            openMarket();
                        }
                    }
                })

                .setUpperBound(2)
                .showAfter(0);
    }
    private void openMarket() {
        final String appPackageName = getPackageName();
        // The market scheme is tried first. If no app handles it, the same listing is opened
        // through the Google Play web URL.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
