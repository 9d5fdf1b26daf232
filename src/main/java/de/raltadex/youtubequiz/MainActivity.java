/*
 * Start screen that decides whether to refresh the local star table before play. onCreate fetches
 * a version number as text. If it exceeds the version saved in preferences, dataRequest downloads
 * the star list, replaces the stored Star rows and saves the new version; otherwise the stored
 * stars are used. Either path, or a failed request while stars are on hand, sets canStart and
 * fills two table rows with random star images. start opens PlayActivity only once canStart is
 * set, and score opens the score list.
 */
package de.raltadex.youtubequiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import de.raltadex.youtubequiz.Model.Star;
import de.raltadex.youtubequiz.Model.StarDummy;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity
{
    /**
     * Built in onCreate but queued only by updateStars after the version response, so
     * newest_version is already set when its listener stores it.
     */
    GsonRequest dataRequest;
    private RequestQueue requestQueue;
    private Gson gson;

    /**
     * Set by the response listeners on the main thread. Until then, start shows the updating toast
     * instead of opening the quiz.
     */
    private boolean canStart;

    /**
     * Version from the latest version response, kept in a field so the data listener can save it
     * after the stars are written.
     */
    private long newest_version = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final String DATA_ENDPOINT = getString(R.string.data_endpoint);
        final String VERSION_ENDPOINT = getString(R.string.version_endpoint);

        requestQueue = Volley.newRequestQueue(this);

        //Prepare the Advertisement
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        final SharedPreferences prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();

        //Store the Android ID once
        if(prefs.getString("android_id", "").isEmpty())
        {
            editor.putString("android_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            editor.apply();
        }

        Log.d("AndroidID", prefs.getString("android_id", ""));

        //Request for Version
        StringRequest versionRequest = new StringRequest(Request.Method.GET, VERSION_ENDPOINT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The body is read as a plain decimal number. With nothing saved, the -1
                        // default makes any non-negative version, such as 0, count as newer and
                        // triggers a download.
                        newest_version = Long.parseLong(response);
                        //If newest_version greater than saved version, load data from external source
                        if (newest_version > prefs.getLong("version", -1)) {
                            updateStars();
                        } else {
                            //If not, the stored stars are used
                            canStart = true;
                            createTable();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("MainActivity", error.toString());
                // When the version request fails, the download is skipped and the cached stars
                // decide whether play can start.
                useStoredStars();
            }
        });

        //Request for the star data, replaces the stored stars and draws the table
        dataRequest = new GsonRequest<>(DATA_ENDPOINT ,StarDummy[].class, null,
                new Response.Listener<StarDummy[]>() {
                    @Override
                    public void onResponse(StarDummy[] response) {
                        Log.i("MainActivity", response.length+" stars loaded.");
                        //First delete all old star out of DB
                        new Delete().from(Star.class).execute();
                        // Inserts run in one ActiveAndroid transaction. The version is written
                        // only after setTransactionSuccessful, so an exception while saving skips
                        // the version update and the next launch downloads again.
                        ActiveAndroid.beginTransaction();
                        try {
                            for (StarDummy _star : response) {
                                //Skip entries without a name
                                if (_star.getName() != null) {
                                    Star star = new Star(_star.getName(), _star.getAbos(), _star.getPicture());
                                    star.save();
                                }
                            }
                            ActiveAndroid.setTransactionSuccessful();

                            //Set the new version
                            editor.putLong("version", newest_version);
                            editor.apply();
                        } finally {
                            //Finish Transaction
                            ActiveAndroid.endTransaction();
                        }
                        // The table is drawn and play enabled only after endTransaction, so the
                        // random picks see the newly saved stars.
                        createTable();
                        canStart = true;
                    }
                }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                useStoredStars();
            }
        });

        // Only the version request is queued here; the data request follows from its listener.
        requestQueue.add(versionRequest);
    }

    /**
     * Fills each of the two layout rows with four image views. A zero base width with weight 1
     * gives each view an equal share of the row. Each call adds views, so the rows grow if it runs
     * again.
     */
    private void createTable()
    {
        TableRow row1 = (TableRow) findViewById(R.id.tableRow1);
        TableRow row2 = (TableRow) findViewById(R.id.tableRow2);

        //Getting 8 Random Stars as needed
        List<Star> stars = Star.getRandom(4);
        for (Star star : stars) {
            RandomStarImageView iView = new RandomStarImageView(this);
            iView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            row1.addView(iView, new TableRow.LayoutParams(0,TableRow.LayoutParams.WRAP_CONTENT, 1.0f));
            iView.updateImage(star.getPicture(100));
        }
        stars = Star.getRandom(4);
        for (Star star : stars) {
            RandomStarImageView iView = new RandomStarImageView(this);
            iView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            row2.addView(iView, new TableRow.LayoutParams(0,TableRow.LayoutParams.WRAP_CONTENT, 1.0f));
            iView.updateImage(star.getPicture(100));
        }
    }

    /**
     * Finishing this activity after launching the quiz removes it from the back stack.
     * PlayActivity starts a fresh MainActivity when the player confirms leaving.
     */
    public void start(View view) {
        if(canStart)
        {
            Intent intent = new Intent(this, PlayActivity.class);
            startActivity(intent);
            finish();
        }else
        {
            Toast.makeText(this, getString(R.string.updating), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * This activity is not finished here, so pressing back in the score list returns to it.
     */
    public void score(View view)
    {
        Intent intent = new Intent(this, ScoreActivity.class);
        startActivity(intent);
    }

    /**
     * On a failed request the stored stars are used, if there are any.
     */
    private void useStoredStars()
    {
        // A non-null random star is taken as proof that the table holds stars. Otherwise canStart
        // stays false and the table stays empty.
        if (Star.getRandom() != null) {
            canStart = true;
            createTable();
        }
    }

    /**
     * Queues the prepared download, whose listener replaces the stored stars and enables play.
     */
    private void updateStars()
    {
        requestQueue.add(dataRequest);
    }

    /**
     * Wrapping the base context lets Calligraphy apply its fonts to this activity's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
