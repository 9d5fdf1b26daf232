/*
 * Builds Battles, which the test expects to save their Results themselves, then opens
 * ScoreActivity and reads its list rows through the adapter.
 */
package de.raltadex.youtubequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoreActivityTest {

    private static ListView open() {
        return (ListView) Robolectric.setupActivity(ScoreActivity.class).findViewById(R.id.listView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheResultsOfAnsweredSessionsNewestFirst() {
        Battle older = new Battle();
        older.addRight();
        older.addWrong();
        Battle newer = new Battle();
        newer.addRight();
        newer.addRight();
        newer.addWrong();
        // A Battle with no answers is expected to save nothing, so the list holds two rows, not
        // three.
        new Battle();

        ListView listView = open();
        ListAdapter adapter = listView.getAdapter();
        assertEquals(2, adapter.getCount());
        // Newest first: row 0 is the later battle with 2 right and 1 wrong, giving 66%. The older
        // battle with 1 and 1 follows at 50%.
        View first = adapter.getView(0, null, listView);
        assertEquals("2", text(first, R.id.score_right));
        assertEquals("1", text(first, R.id.score_wrong));
        assertEquals("66%", text(first, R.id.score_accuracy));
        assertFalse(text(first, R.id.score_date).isEmpty());
        View second = adapter.getView(1, null, listView);
        assertEquals("1", text(second, R.id.score_right));
        assertEquals("1", text(second, R.id.score_wrong));
        assertEquals("50%", text(second, R.id.score_accuracy));
    }

    @Test
    public void opensWithAnEmptyListWhenNothingIsSaved() {
        // With no saved Result, the adapter still exists and reports zero rows.
        assertEquals(0, open().getAdapter().getCount());
    }
}
