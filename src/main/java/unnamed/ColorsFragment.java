/*
 * Fills the colour grid from TextData.colors. A tap hands the editor the tapped position, not the
 * colour, and the editor reads the preset itself.
 */
package unnamed;

import android.widget.TextView;

/**
 * The COLOR tab: "pick" for the custom picker, then a swatch of each preset in TextData.colors.
 */
public class ColorsFragment extends StyleGridFragment {

    @Override
    int count() {
        return TextData.colors.length;
    }

    @Override
    void show(TextView cell, int position) {
        // Position 0 holds no colour to show.
        if (position == 0) {
            cell.setText("pick");
        } else {
            cell.setBackgroundColor(TextData.colors[position]);
        }
    }

    @Override
    void choose(TextStyleListener editor, int position) {
        editor.onColorOptionSelected(position);
    }
}
