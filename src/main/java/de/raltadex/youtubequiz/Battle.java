/*
 * Tracks one quiz pairing of two Star objects and a running Result tally. check decides a pick by
 * comparing the getAbos of the chosen star with the other one. addRight and addWrong raise the
 * matching counter, call save, and recompute the percentage accuracy.
 */
package de.raltadex.youtubequiz;

import android.util.Log;

import de.raltadex.youtubequiz.Model.Result;
import de.raltadex.youtubequiz.Model.Star;

public class Battle {
    private Star first;
    private Star second;
    private Result result;

    public Battle() {
        result = new Result();
    }

    public Result getResult() {
        return result;
    }

    public void addRight() {
        result.right++;
        result.save();
        setAccuracy();
    }

    public void addWrong() {
        result.wrong++;
        result.save();
        setAccuracy();
    }

    public void setAccuracy() {
        // The percentage is truncated: 3 right and 1 wrong gives 0.75 and so 75, while 2 right and
        // 1 wrong gives 66. With both counts zero the float division is NaN, which the int cast
        // turns into 0.
        result.accuracy = (int) (((float)result.right/(result.right + result.wrong)) * 100);
        result.save();
    }

    public int getAccuracy() {
        return  result.accuracy;
    }

    public Star getFirst() {
        return first;
    }

    public void setFirst(Star first) {
        this.first = first;
    }

    public Star getSecond() {
        return second;
    }

    public void setSecond(Star second) {
        this.second = second;
    }

    public boolean check(Star select) {
        Star other;
        // Stars are compared by reference, so any star other than first is judged against first.
        // An equal count returns false.
        if(select == this.first) {
            other = this.second;
        }else{
            other = this.first;
        }
        Log.i("Test", "Selected: "+ select.getAbos()+" Other: "+other.getAbos());
        return select.getAbos() > other.getAbos();
    }
}
