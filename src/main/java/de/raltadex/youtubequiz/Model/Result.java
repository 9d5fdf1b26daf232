/*
 * Stores one quiz outcome as a row of the Results table through ActiveAndroid, with counts of
 * right and wrong answers, an accuracy value and the time the object was created. getAll reads
 * every saved row back, highest ID first.
 */
package de.raltadex.youtubequiz.Model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.Date;
import java.util.List;

@Table(name = "Results")
public class Result extends Model {
    @Column(name = "Right")
    public Integer right;

    @Column(name = "Wrong")
    public Integer wrong;

    @Column(name = "Accuracy")
    public Integer accuracy;

    @Column(name = "Timestamp")
    public Date timestamp;

    /**
     * Zero counts mark a result with no answered question, which finalize later deletes.
     */
    public Result() {
        right = 0;
        wrong = 0;
        accuracy = 0;
        timestamp = new Date();
    }

    /**
     * Accuracy is stored as given; it is not derived from the two counts.
     */
    public Result(Integer right, Integer wrong, Integer accuracy) {
        this.right = right;
        this.wrong = wrong;
        this.accuracy = accuracy;
        timestamp = new Date();
    }

    public Integer getRight() {
        return right;
    }

    public Integer getWrong() {
        return wrong;
    }

    public Integer getAccuracy() {
        return accuracy;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public static List<Result> getAll() {
        return new Select().from(Result.class).orderBy("ID DESC").execute();
    }

    // Results without any answered question are removed from the database when collected
    @Override
    protected void finalize() throws Throwable {
        if (right == 0 && wrong == 0) {
            delete();
        }

        // The superclass finalizer still runs after any row deletion.
        super.finalize();
    }
}
