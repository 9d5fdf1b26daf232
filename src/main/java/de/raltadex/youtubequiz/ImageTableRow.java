/*
 * A TableRow subclass that adds no behavior, with constructors for creating it in code and for
 * inflating it with XML attributes.
 */
package de.raltadex.youtubequiz;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableRow;

public class ImageTableRow extends TableRow {
    public ImageTableRow(Context context) {
        super(context);
    }

    public ImageTableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
