/*
 * Shows every stored Result in a fast-scrolling ListView through ScoreAdapter, with Calligraphy
 * fonts applied through the wrapped base context.
 */
package de.raltadex.youtubequiz;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import de.raltadex.youtubequiz.Model.Result;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ScoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        // Result.getAll() is copied into a new ArrayList, and the adapter receives that copy.
        ScoreAdapter sA = new ScoreAdapter(this, new ArrayList<Result>(Result.getAll()));
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setFastScrollEnabled(true);
        listView.setAdapter(sA);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
