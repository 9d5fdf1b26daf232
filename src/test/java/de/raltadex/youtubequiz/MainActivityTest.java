package de.raltadex.youtubequiz;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import de.raltadex.youtubequiz.Model.Star;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Five stars, one without a name. The first test expects only the four named ones (A to D) to
     * be stored, and the first picture's /s500/ path to be fetched as /s100/.
     */
    private static final String STARS = "[{\"name\":\"A\",\"abos\":5,\"picture\":\"http://127.0.0.1:8080/s500/a.png\"},"
            + "{\"abos\":9,\"picture\":\"http://127.0.0.1:8080/s500/x.png\"},{\"name\":\"B\",\"abos\":4,\"picture\":\"b\"},"
            + "{\"name\":\"C\",\"abos\":3,\"picture\":\"c\"},{\"name\":\"D\",\"abos\":2,\"picture\":\"d\"}]";

    /**
     * Synchronized because the server's handler thread adds paths while the test thread reads
     * them.
     */
    private final List<String> requested = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    private SharedPreferences prefs;
    /**
     * Mutable so that a test can turn a path into a 404 by setting its body to "".
     */
    private String version = "2", stars = STARS;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requested.add(path);
            // Any other path, such as a picture, gets an empty body and therefore a 404.
            byte[] body = (path.equals("/version") ? version : path.equals("/stars") ? stars : "").getBytes(UTF_8);
            // A length of -1 tells HttpServer that no body follows, so an empty body goes out as a
            // bodiless 404.
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Runs up to 200 rounds of 50 ms, about 10 s. Each round idles the main looper so that posted
     * callbacks and Volley deliveries run, and sleeps in real time so the server and network
     * threads progress. The final assert fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits until both table rows hold four RandomStarImageViews. */
    private static void waitForTable(MainActivity activity) throws InterruptedException {
        ViewGroup row1 = (ViewGroup) activity.findViewById(R.id.tableRow1);
        ViewGroup row2 = (ViewGroup) activity.findViewById(R.id.tableRow2);
        waitFor(() -> row1.getChildCount() == 4 && row2.getChildCount() == 4);
        // The fourth child of each row is expected to be a star picture, so each row is taken to
        // hold picture views after three other views.
        assertTrue(row1.getChildAt(3) instanceof RandomStarImageView && row2.getChildAt(3) instanceof RandomStarImageView);
    }

    private static List<String> storedNames() {
        return Star.getAll().stream().map(Star::getName).collect(toList());
    }

    @Test
    public void newerVersionReplacesTheStoredStarsAndDrawsEightPictures() throws Exception {
        // The device id is set first so the test can check it is copied into the preferences under
        // android_id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // This old star must be gone after the download, since only A to D are expected.
        new Star("Old", 1, "http://127.0.0.1:8080/s500/old.png").save();

        waitForTable(Robolectric.setupActivity(MainActivity.class));
        assertEquals("device-1", prefs.getString("android_id", ""));
        assertFalse(ShadowLog.getLogsForTag("AdView").isEmpty());
        assertEquals(2, prefs.getLong("version", -1));
        assertEquals(List.of("A", "B", "C", "D"), storedNames());
        // The picture is expected at the /s100/ size rather than the /s500/ one in the data.
        waitFor(() -> requested.contains("/s100/a.png"));
        assertFalse(requested.contains("/s500/a.png"));
    }

    @Test
    public void versionNotNewerDrawsTheStoredStarsWithoutDownloading() throws Exception {
        // A stored version of 2 equals the served "2", so no /stars download should follow and the
        // stored android_id stays.
        prefs.edit().putString("android_id", "kept").putLong("version", 2).apply();
        for (String name : new String[]{"E", "F", "G", "H"}) {
            new Star(name, 1, "http://127.0.0.1:8080/s500/e.png").save();
        }

        waitForTable(Robolectric.setupActivity(MainActivity.class));
        assertEquals("kept", prefs.getString("android_id", ""));
        assertFalse(requested.contains("/stars"));
        assertEquals(List.of("E", "F", "G", "H"), storedNames());
    }

    @Test
    public void startWaitsForTheStarsThenOpensThePlayScreenAndScoresOpenTheScoreList() throws Exception {
        // The activity is only created, not started, and the test expects the start button to
        // refuse then with the updating toast.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        // The menu is the content view's first child. The test uses its child 2 as the start
        // button and child 3 as the scores button.
        ViewGroup menu = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        menu.getChildAt(2).performClick();
        assertEquals(activity.getString(R.string.updating), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        controller.start().resume().visible();
        waitForTable(activity);
        menu.getChildAt(3).performClick();
        assertEquals(ScoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menu.getChildAt(2).performClick();
        assertEquals(PlayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening the play screen is expected to finish the menu.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedRequestsFallBackToTheStoredStars() throws Exception {
        for (String name : new String[]{"E", "F", "G", "H"}) {
            new Star(name, 1, "e").save();
        }
        stars = "";
        waitForTable(Robolectric.setupActivity(MainActivity.class));
        version = "";
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitForTable(activity);
        ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2).performClick();
        assertTrue(activity.isFinishing());
    }
}
