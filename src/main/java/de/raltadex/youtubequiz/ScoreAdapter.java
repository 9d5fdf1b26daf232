/*
 * Turns each saved quiz Result into a score_item row for a list, reusing the recycled row when the
 * list passes one in.
 */
package de.raltadex.youtubequiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.raltadex.youtubequiz.Model.Result;

import java.text.DateFormat;
import java.util.ArrayList;

/**
 * One row a Result: its right and wrong answers, accuracy and date.
 */
public class ScoreAdapter extends ArrayAdapter<Result> {

    public ScoreAdapter(Context context, ArrayList<Result> results) {
        // Resource id 0 is enough because getView inflates its own layout and never uses
        // ArrayAdapter's default view.
        super(context, 0, results);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.score_item, parent, false);
        }
        Result result = getItem(position);
        ((TextView) convertView.findViewById(R.id.score_right)).setText(String.valueOf(result.getRight()));
        ((TextView) convertView.findViewById(R.id.score_wrong)).setText(String.valueOf(result.getWrong()));
        ((TextView) convertView.findViewById(R.id.score_accuracy)).setText(result.getAccuracy() + "%");
        ((TextView) convertView.findViewById(R.id.score_date)).setText(
                DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(result.getTimestamp()));
        return convertView;
    }
}
