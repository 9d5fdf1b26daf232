package de.raltadex.youtubequiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start for start.sh, not a test: Robolectric, the host, makes MyApplication and
 * launches the manifest's launcher activity; the main looper runs until eight star pictures show
 * or 30 s pass; then the screen's texts and its shown star pictures are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        View screen = Robolectric.buildActivity(launcher, launch).setup().get().getWindow().getDecorView();
        for (long end = System.currentTimeMillis() + 30000; visit(screen, false) < 8 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        System.out.println("star pictures shown: " + visit(screen, true));
    }

    /** Counts the star pictures with an image, printing each text on the way when asked. */
    private int visit(View view, boolean print) {
        if (print && view instanceof TextView) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        int count = view instanceof RandomStarImageView && ((RandomStarImageView) view).getDrawable() != null ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += visit(((ViewGroup) view).getChildAt(i), print);
        }
        return count;
    }
}
