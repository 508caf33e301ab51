/*
 * Exercises CloseActivity against MoreAppsServer running over a temp folder. Ion's default
 * instance is proxied to that server, so the activity's list and icon requests land there. open
 * writes the app list and the icon, builds the activity and waits for Ion to drain. The tests
 * cover the exit, rate and cancel buttons, how served apps split between the two grids, empty and
 * failed responses, item taps, and the rating asked for on Back.
 */
package belderia.tool.scrrenmirroring;

import static belderia.tool.scrrenmirroring.StartingActivityTest.pressBack;
import static belderia.tool.scrrenmirroring.ratingdialog.FiveStarsDialogTest.rate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import belderia.tool.scrrenmirroring.moreapps.Apis;
import example.moreapps.MoreAppsServer;

@RunWith(RobolectricTestRunner.class)
public class CloseActivityTest {

    private static final String STORE = "market://details?id=belderia.tool.scrrenmirroring";

    private Path root;
    private HttpServer server;
    private CloseActivity activity;

    @Before
    public void setUp() throws Exception {
        // These lists are static and could otherwise carry apps from an earlier test into this
        // one.
        Apis.apps_trend.clear();
        Apis.apps_like.clear();
        root = Files.createTempDirectory("moreapps");
        server = MoreAppsServer.start(root.toFile());
        // As an HTTP proxy, the local server receives every request Ion makes, whatever host it
        // names, and MoreAppsServer answers by path alone.
        Ion.getDefault(RuntimeEnvironment.getApplication()).configure().proxy("127.0.0.1", server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Serves that many apps (none served when negative) and opens the exit screen. */
    private void open(int apps) throws Exception {
        // One real PNG is served as every app's icon, so the icon test has an image to decode.
        Files.copy(Paths.get("src/main/res/drawable/ic_back.png"), Files.createDirectories(root.resolve("diversity/images")).resolve("icon.png"));
        String json = "";
        for (int i = 0; i < apps; i++) {
            // Each entry starts with a comma and replaceFirst drops the first one, so 2 apps give
            // [{App 0…},{App 1…}] and 0 apps give an empty data array.
            json += ",{\"application_name\":\"App " + i + "\",\"application_link\":\"https://app.example/" + i + "\",\"icon\":\"icon.png\"}";
        }
        // A negative count writes no list, so the request gets a 404; tests that ignore the grids
        // pass -1, and the failure test relies on that 404.
        if (apps >= 0) {
            Path list = Files.createDirectories(root.resolve("diversity/service/app_link/smart_mobile_aadhar_app_exit_2")).resolve("242");
            Files.write(list, ("{\"data\":[" + json.replaceFirst(",", "") + "]}").getBytes());
        }
        activity = Robolectric.buildActivity(CloseActivity.class).setup().get();
        // Ion delivers its result through the main looper, which Robolectric runs only when idled,
        // so waitUntil keeps idling it while it polls.
        waitUntil(() -> Ion.getDefault(activity).getPendingRequestCount(activity) == 0);
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times at 20 ms, about 10 seconds, without failing on timeout (the
        // assertions after it do that). It then idles once more so callbacks posted during the
        // last round still run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent click(int viewId) {
        activity.findViewById(viewId).performClick();
        return next();
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void exitFinishes() throws Exception {
        open(-1);
        click(R.id.tvExit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensTheStoreOrSaysItHasNone() throws Exception {
        open(-1);
        assertEquals(STORE, click(R.id.tvRate).getDataString());
        shadowOf(activity.getApplication()).checkActivities(true);
        click(R.id.tvRate);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelOpensTheStartScreenAsANewTask() throws Exception {
        open(-1);
        Intent intent = click(R.id.tvCancal);
        assertEquals(StartingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
    }

    @Test
    public void servedAppsFillTheTrendingGridThenTheLikeGrid() throws Exception {
        open(10);
        GridView trend = activity.findViewById(R.id.gvTrenApp);
        GridView like = activity.findViewById(R.id.gvLikeApp);
        // Ten apps split into 6 for the trending grid and 4 for the like grid; like cells continue
        // after the trending ones, so cell 3 holds "App 9".
        assertEquals(6, trend.getAdapter().getCount());
        assertEquals(4, like.getAdapter().getCount());
        assertEquals(440, like.getLayoutParams().height);
        assertEquals("App 9", ((TextView) like.getChildAt(3).findViewById(R.id.tvName)).getText().toString());
        ImageView icon = like.getChildAt(3).findViewById(R.id.ivIcon);
        waitUntil(() -> {
            icon.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            return icon.getDrawable().getIntrinsicWidth() == 48;
        });
        assertEquals(48, icon.getDrawable().getIntrinsicWidth());
    }

    @Test
    @Config(qualifiers = "420dpi")
    public void theLikeGridFitsItsAppsAtAnyDensity() throws Exception {
        // With 8 apps the like grid holds the last 2, and its height is checked under the 420dpi
        // qualifier rather than the default density.
        open(8);
        assertEquals(2 * 289, ((GridView) activity.findViewById(R.id.gvLikeApp)).getLayoutParams().height);
    }

    @Test
    public void emptyDataHidesTheSection() throws Exception {
        open(0);
        assertEquals(View.GONE, activity.findViewById(R.id.svmoreapps).getVisibility());
    }

    @Test
    public void aFailedRequestLeavesTheGridsAsTheyWere() throws Exception {
        // A null planted beforehand marks the list. After the 404 it is still the only entry and
        // no adapter is set, so a failure neither clears nor fills the grids.
        Apis.apps_trend.add(null);
        open(-1);
        assertNull(((GridView) activity.findViewById(R.id.gvTrenApp)).getAdapter());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.svmoreapps).getVisibility());
        assertEquals(1, Apis.apps_trend.size());
    }

    @Test
    public void tappingAnAppOpensItsLink() throws Exception {
        open(8);
        ((GridView) activity.findViewById(R.id.gvTrenApp)).performItemClick(null, 2, 2);
        assertEquals("https://app.example/2", next().getDataString());
        ((GridView) activity.findViewById(R.id.gvLikeApp)).performItemClick(null, 1, 1);
        assertEquals("https://app.example/7", next().getDataString());
    }

    @Test
    public void backAsksForARatingAndFiveStarsOpenTheStore() throws Exception {
        open(-1);
        pressBack(activity);
        AlertDialog dialog = rate(5);
        assertEquals("Apply Rating", shadowOf(dialog).getTitle());
        assertEquals("Review", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(STORE, next().getDataString());
        assertFalse(activity.isFinishing());

        // From here unresolved intents fail and only the web store page resolves, so the same five
        // stars must reach that page instead of the market link.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=belderia.tool.scrrenmirroring"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(page, new ResolveInfo());
        pressBack(activity);
        rate(5);
        assertEquals(page.getData(), next().getData());
        pressBack(activity);
        rate(3);
        assertNull(next());
    }
}
