/*
 * Runs the quiz: each round shows two random stars, and the player taps the one with more abos.
 * checkClick asks Battle whether the tapped star wins, and showOverlay records the answer, shows
 * both counts and the tally, and fades the overlay in. Tapping the overlay calls next(View), which
 * fades it out and, after 500 ms, loads a new pair through next. The single Battle made in
 * onCreate is reused for every round, so its Result accumulates over the whole session, and every
 * fifteenth round may show an interstitial ad.
 */
package de.raltadex.youtubequiz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import de.raltadex.youtubequiz.Model.Star;

import java.text.NumberFormat;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PlayActivity extends AppCompatActivity {

    TextView result, result1Name, result1Abos, result2Name, result2Abos;
    LinearLayout vsOverlay;
    LinearLayout result1, result2;
    ImageView vsImage, firstPicture, secondPicture;
    TextSwitcher firstTextView, secondTextView;
    Animation fadeOutText, fadeInText;
    private InterstitialAd mInterstitialAd;
    Battle battle;
    /**
     * Created during construction on the main thread, so the delayed runnables run on the UI
     * thread and may touch views.
     */
    Handler handler = new Handler();
    private Tracker mTracker;
    private MyApplication application;
    private final int vAdCountMax = 15;
    /**
     * Counts rounds down from vAdCountMax; showVideo resets it.
     */
    private int vAdCount = vAdCountMax;

    /**
     * Outcome of the latest tap, set by checkClick just before showOverlay reads it.
     */
    boolean wasRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);

        //Google Analytics Stuff
        application = (MyApplication) getApplication();
        mTracker = application.getDefaultTracker();
        // One "Start" event is sent per activity creation, and next sends "Done" after each round.
        mTracker.send(new HitBuilders.EventBuilder().setCategory("Quiz").setAction("Start").build());

        //Findings UI elements
        vsOverlay = (LinearLayout) findViewById(R.id.overlay);
        vsOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("isClickable", ""+vsOverlay.isClickable());
                next(view);
            }
        });
        // This must follow setOnClickListener, which itself makes the view clickable. showOverlay
        // turns clicks back on once an answer is shown, so taps before any answer do not advance.
        vsOverlay.setClickable(false);
        vsImage = (ImageView) findViewById(R.id.vsImageView);

        firstPicture = (ImageView) findViewById(R.id.firstPicture);
        secondPicture = (ImageView) findViewById(R.id.secondPicture);

        firstTextView = (TextSwitcher) findViewById(R.id.firstName);
        secondTextView = (TextSwitcher) findViewById(R.id.secondName);

        result = (TextView) findViewById(R.id.result);
        result1 = (LinearLayout) findViewById(R.id.result1);
        result1Name = (TextView) findViewById(R.id.result1_name);
        result1Abos = (TextView) findViewById(R.id.result1_abos);

        result2 = (LinearLayout) findViewById(R.id.result2);
        result2Name = (TextView) findViewById(R.id.result2_name);
        result2Abos = (TextView) findViewById(R.id.result2_abos);

        fadeOutText = AnimationUtils.loadAnimation(this, R.anim.anim_fadeout_text);


        //Interstitial Ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loading a fresh ad whenever one closes keeps one ready for the next time the
                // countdown comes due.
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();

        // initBattle must run before initUI, because the UI reads the battle's stars.
        setSlideInAnimations();
        initBattle();
        initUI();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void initFirstUI() {
        // fit() waits until the view is measured and then scales the image to its bounds, keeping
        // it centered; the placeholder shows in the meantime.
        Picasso
                .with(this)
                .load(battle.getFirst().getPicture())
                .fit()
                .centerInside()
                .placeholder(R.drawable.placeholder)
                .into(firstPicture);
        firstTextView.setText(battle.getFirst().getName());
    }

    private void initSecondUI() {

        Picasso
                .with(this)
                .load(battle.getSecond().getPicture())
                .fit()
                .centerInside()
                .placeholder(R.drawable.placeholder)
                .into(secondPicture);

        secondTextView.setText(battle.getSecond().getName());

    }

    public void initUI()
    {
        initFirstUI();
        initSecondUI();
    }

    public void initBattle()
    {
        battle = new Battle();
        battle.setFirst(Star.getRandom());
        // The first star is passed to getRandom when drawing the second.
        battle.setSecond(Star.getRandom(battle.getFirst()));
    }

    /**
     * Returns true on every fifteenth call: the count goes 15, 14, and so on down to 1, and the
     * call that reaches 0 resets it to 15 and returns true.
     */
    private boolean showVideo() {
        boolean doShow = false;
        vAdCount--;
        if (vAdCount == 0) {
            vAdCount = vAdCountMax;
            doShow = true;
        }

        return doShow;
    }

    public void next() {

        // showVideo runs first, so the countdown advances every round even when no ad is loaded. A
        // due ad that is not loaded is skipped until the next fifteenth round.
        if (showVideo() && mInterstitialAd.isLoaded())
            mInterstitialAd.show();

        battle.setFirst(Star.getRandom());
        battle.setSecond(Star.getRandom(battle.getFirst()));
        // The same Battle is kept, so only the stars change and the Result tally carries over.
        initUI();
        mTracker.send(new HitBuilders.EventBuilder().setCategory("Quiz").setAction("Done").build());
    }

    public void next(View view)
    {
        hideOverlay();
        // The 500 ms delay matches the reverse transition in hideOverlay, so the new pair appears
        // after the overlay has faded out.
        handler.postDelayed(new Runnable() {
            public void run() {
                next();
            }
        }, 500);
    }

    /**
     * Reverses the 500 ms background transition. Clickability is dropped only after the fade has
     * finished; until then a tap is taken and ignored.
     */
    public void hideOverlay() {
        vsImage.setImageResource(R.drawable.vs);
        // The overlay background must be a TransitionDrawable for this cast to succeed.
        TransitionDrawable trans = (TransitionDrawable) vsOverlay.getBackground();
        vsOverlay.setEnabled(false);
        trans.reverseTransition(500);
        result.setVisibility(View.INVISIBLE);
        result1.setVisibility(View.INVISIBLE);
        result2.setVisibility(View.INVISIBLE);
        handler.postDelayed(new Runnable() {
            public void run() {vsOverlay.setClickable(false); vsOverlay.setEnabled(true);}
        }, 500);
    }

    /**
     * The counters are updated before the text is built, so the tally shown includes this answer.
     * For example, with 4 right and 1 wrong before, a correct tap shows 5, 1 and 83.
     */
    public void showOverlay() {
        vsOverlay.setClickable(true);
        if(wasRight) {
            battle.addRight();
            vsImage.setImageResource(R.drawable.check);
        }else
        {
            battle.addWrong();
            vsImage.setImageResource(R.drawable.wrong);
        }
        result.setText(String.format(getString(R.string.result), battle.getResult().right, battle.getResult().wrong, battle.getResult().accuracy));
        result1Name.setText(String.format(getString(R.string.result_name), battle.getFirst().getName()));
        // The integer NumberFormat groups digits for the device locale, so 1234567 shows as
        // 1,234,567 in an English locale.
        result1Abos.setText(NumberFormat.getIntegerInstance().format(battle.getFirst().getAbos()));
        result2Name.setText(String.format(getString(R.string.result_name), battle.getSecond().getName()));
        result2Abos.setText(NumberFormat.getIntegerInstance().format(battle.getSecond().getAbos()));
        result.setVisibility(View.VISIBLE);
        result1.setVisibility(View.VISIBLE);
        result2.setVisibility(View.VISIBLE);
        TransitionDrawable trans = (TransitionDrawable) vsOverlay.getBackground();
        trans.startTransition(500);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void setSlideInAnimations() {
        firstPicture.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_slide_in_left));
        secondPicture.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_slide_in_right));
    }


    /**
     * Both branches call showOverlay and differ only in wasRight. A tie counts as wrong, because
     * check needs a strictly larger count. check runs a second time only for the log line, and
     * views other than the two pictures are ignored.
     */
    public void checkClick(View view) {
        switch (view.getId()) {
            case R.id.firstPicture:
                if(battle.check(battle.getFirst())) {
                    wasRight = true;
                    showOverlay();
                }else {
                    wasRight = false;
                    showOverlay();
                }
                Log.d("Test", "Won? " + battle.check(battle.getFirst()));
                break;
            case R.id.secondPicture:
                if(battle.check(battle.getSecond())) {
                    wasRight = true;
                    showOverlay();
                }else {
                    wasRight = false;
                    showOverlay();
                }
                Log.d("Test", "Won? " + battle.check(battle.getSecond()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Asks before leaving. On yes, the default back handling finishes this activity and a new
        // MainActivity is started, since MainActivity finished itself when the quiz began. No just
        // closes the dialog.
        AlertDialog.Builder al = new AlertDialog.Builder(this);

        al.setTitle(getString(R.string.alert_leave_menu))
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PlayActivity.super.onBackPressed();
                                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                            }
                        })
                .setNegativeButton(android.R.string.no, null)
                .create();
        al.show();
    }


}
