/*
 * Keeps eight typefaces in one static array, built once. A cell previews index i with "Aa" and a
 * tap applies the same index, so the preview and the result always match.
 */
package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The FONTS tab: the typefaces that Android holds.
 */
public class FontsFragment extends StyleGridFragment {
    /**
     * The grid size follows this array's length, so adding an entry adds a cell.
     */
    private static final Typeface[] FONTS = { Typeface.DEFAULT, Typeface.DEFAULT_BOLD,
            Typeface.SERIF, Typeface.MONOSPACE, Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC),
            Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC), Typeface.create("cursive", Typeface.NORMAL),
            Typeface.create("sans-serif-condensed", Typeface.NORMAL) };

    @Override
    int count() {
        return FONTS.length;
    }

    @Override
    void show(TextView cell, int position) {
        cell.setText("Aa");
        cell.setTypeface(FONTS[position]);
    }

    @Override
    void choose(TextStyleListener editor, int position) {
        editor.applyTypeface(FONTS[position]);
    }
}
