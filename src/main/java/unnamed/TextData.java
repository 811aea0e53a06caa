package unnamed;

import android.graphics.Color;

/**
 * What the text editor keeps between its openings.
 */
public class TextData {
    /** The text typed so far; the editor opens with it and clears it after Done. */
    public static String currentText;
    /** The colour tab's presets. Position 0 is the custom picker, so its value is never shown. */
    public static int[] colors = { 0, Color.WHITE, Color.BLACK, Color.RED, Color.GREEN, Color.BLUE,
            Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.GRAY, 0xFFFF9800, 0xFFE91E63 };
}
