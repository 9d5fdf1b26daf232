package de.raltadex.youtubequiz;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * One star picture of the main menu's table.
 */
public class RandomStarImageView extends ImageView {
    public RandomStarImageView(Context context) {
        super(context);
    }

    public void updateImage(String url) {
        Picasso.with(getContext()).load(url).into(this);
    }
}
