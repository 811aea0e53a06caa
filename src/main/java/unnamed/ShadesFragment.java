/*
 * Turns each of six colour pairs into a horizontal gradient. The gradient is shown on an "Aa" cell
 * and sent to the editor on a tap.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

/**
 * The SHADES tab: two-colour gradients for the text.
 */
public class ShadesFragment extends StyleGridFragment {
    private static final int[][] SHADES = { { Color.RED, Color.YELLOW }, { Color.BLUE, Color.CYAN },
            { Color.MAGENTA, Color.BLUE }, { Color.GREEN, Color.YELLOW }, { Color.RED, Color.MAGENTA },
            { Color.BLACK, Color.LTGRAY } };

    private static Shader shade(int position) {
        // Runs from x 0 to 60 and mirrors beyond that: red to yellow over 0–60, then back to red
        // over 60–120. A new shader is made on each call, so the cell and the editor never share
        // one.
        return new LinearGradient(0, 0, 60, 0, SHADES[position], null, Shader.TileMode.MIRROR);
    }

    @Override
    int count() {
        return SHADES.length;
    }

    @Override
    void show(TextView cell, int position) {
        cell.setText("Aa");
        cell.getPaint().setShader(shade(position));
    }

    @Override
    void choose(TextStyleListener editor, int position) {
        editor.applyShader(shade(position));
    }
}
