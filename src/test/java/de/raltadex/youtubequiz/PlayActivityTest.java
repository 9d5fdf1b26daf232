package de.raltadex.youtubequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.raltadex.youtubequiz.Model.Result;
import de.raltadex.youtubequiz.Model.Star;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    private PlayActivity activity;

    @Before
    public void open() {
        // With only two stars stored, each battle shows both of them.
        new Star("Low", 1500, "http://127.0.0.1:8080/s500/low.png").save();
        new Star("High", 2500000, "http://127.0.0.1:8080/s500/high.png").save();
        activity = Robolectric.setupActivity(PlayActivity.class);
    }

    private static boolean tracked(String action) {
        // A tracked event is found under the Tracker log tag as the text of its category and
        // action map.
        return ShadowLog.getLogsForTag("Tracker").stream().anyMatch(item -> item.msg.equals("{category=Quiz, action=" + action + "}"));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of a name switcher's two views; under Robolectric its current view can lag behind. */
    private String names(int id) {
        ViewGroup names = (ViewGroup) activity.findViewById(id);
        return ((TextView) names.getChildAt(0)).getText() + "|" + ((TextView) names.getChildAt(1)).getText();
    }

    private int imageResource(int id) {
        // Gives the resource id that the view's current drawable was made from.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the picture of the star with more subscribers, or the one with fewer. */
    private void tap(boolean more) {
        // The activity's battle field is read directly because the tests need to know which side
        // is right. If the counts were equal, "more" would pick the second picture.
        boolean firstHasMore = activity.battle.getFirst().getAbos() > activity.battle.getSecond().getAbos();
        activity.findViewById(firstHasMore == more ? R.id.firstPicture : R.id.secondPicture).performClick();
    }

    @Test
    public void opensWithTwoDifferentStars() {
        assertTrue(tracked("Start"));
        assertFalse(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        assertNotEquals(activity.battle.getFirst().getName(), activity.battle.getSecond().getName());
        assertTrue(names(R.id.firstName).contains(activity.battle.getFirst().getName()));
        assertTrue(names(R.id.secondName).contains(activity.battle.getSecond().getName()));
        assertEquals(R.drawable.placeholder, imageResource(R.id.firstPicture));
        assertEquals(R.drawable.placeholder, imageResource(R.id.secondPicture));
    }

    @Test
    public void tapsAreJudgedBySubscribersAndTheResultIsShownAndSaved() {
        // The first tap on the bigger star should be counted right, show the check and make the
        // overlay clickable.
        tap(true);
        assertTrue(activity.findViewById(R.id.overlay).isClickable());
        assertEquals(R.drawable.check, imageResource(R.id.vsImageView));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result).getVisibility());
        // Tapping the pictures directly still counts while the overlay is showing.
        tap(true);
        tap(false);

        assertEquals(R.drawable.wrong, imageResource(R.id.vsImageView));
        // Two right and one wrong give 2 / 3 = 66.7%, shown as 66, so the accuracy is cut off
        // rather than rounded.
        assertEquals("Right: 2, wrong: 1, accuracy: 66%", text(R.id.result));
        boolean highFirst = activity.battle.getFirst().getName().equals("High");
        assertEquals((highFirst ? "High" : "Low") + " has", text(R.id.result1_name));
        // Counts are grouped with commas, so 2500000 shows as "2,500,000".
        assertEquals("2,500,000", text(highFirst ? R.id.result1_abos : R.id.result2_abos));
        assertEquals("1,500", text(highFirst ? R.id.result2_abos : R.id.result1_abos));
        // After three answers the first saved Result holds the running totals, not just the last
        // answer.
        Result saved = Result.getAll().get(0);
        assertEquals(2, (int) saved.right);
        assertEquals(1, (int) saved.wrong);
        assertEquals(66, (int) saved.accuracy);
    }

    @Test
    public void equalSubscribersCountWrong() {
        Star first = new Star("A", 5, "a");
        Star second = new Star("B", 5, "b");
        Battle battle = new Battle();
        battle.setFirst(first);
        battle.setSecond(second);
        assertFalse(battle.check(first));
        assertFalse(battle.check(second));
    }

    @Test
    public void overlayTapHidesTheResultAndBringsTheNextPairIntoTheSameBattle() {
        tap(false);
        // Tapping the overlay resets the vs image and hides all three result views at once, but
        // the Done event is not tracked yet.
        activity.findViewById(R.id.overlay).performClick();
        assertEquals(R.drawable.vs, imageResource(R.id.vsImageView));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.result).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.result1).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.result2).getVisibility());
        assertFalse(tracked("Done"));

        // Only after 500 ms of main-looper time is the overlay no longer clickable and Done
        // tracked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(activity.findViewById(R.id.overlay).isClickable());
        assertTrue(tracked("Done"));
        tap(true);
        // The same battle goes on: the earlier wrong answer plus this right one give 1 / 2 = 50%.
        assertEquals("Right: 1, wrong: 1, accuracy: 50%", text(R.id.result));
    }

    @Test
    public void backAsksBeforeLeavingToTheMenu() {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.alert_leave_menu),
                ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dialog's click handling that was posted to the main looper run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The menu start is read from the application's shadow, which records activities started
        // through any context.
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
