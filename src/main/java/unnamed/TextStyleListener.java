/*
 * Fonts and shades send ready objects, while the colour tab sends a position into TextData.colors
 * instead.
 */
package unnamed;

import android.graphics.Shader;
import android.graphics.Typeface;

/**
 * The text editor, as its font, shade and colour tabs see it.
 */
public interface TextStyleListener {
    void applyTypeface(Typeface typeface);

    void applyShader(Shader shader);

    void onColorOptionSelected(int position);
}
