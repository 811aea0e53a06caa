/*
 * Builds a dialog of three tinted sliders and an OK button in one vertical LinearLayout. The
 * constructor seeds each slider from one channel of the given colour. OK reads the sliders back
 * into an opaque colour, calls the listener, then dismisses. The constructor only builds the
 * dialog: the caller shows it through the public field.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Red, green and blue sliders from 0 to 255 that start at the given colour; OK hands the colour
 * to the listener.
 */
public class ColorPickerDialog {

    public interface OnColorPickedListener {
        void onColorPicked(int color);
    }

    public Dialog dialog;

    public ColorPickerDialog(Context context, int color, final OnColorPickedListener listener) {
        dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final SeekBar red = slider(layout, Color.red(color), Color.RED);
        final SeekBar green = slider(layout, Color.green(color), Color.GREEN);
        final SeekBar blue = slider(layout, Color.blue(color), Color.BLUE);
        Button ok = new Button(context);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Color.rgb drops alpha: a start colour of 0x80FF0000 comes back as 0xFFFF0000
                // once OK is pressed, even with the sliders untouched.
                listener.onColorPicked(Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress()));
                dialog.dismiss();
            }
        });
        layout.addView(ok);
        dialog.setContentView(layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static SeekBar slider(LinearLayout layout, int value, int tint) {
        SeekBar slider = new SeekBar(layout.getContext());
        // 255 is the top of one channel, so progress maps straight onto the channel value.
        slider.setMax(255);
        slider.setProgress(value);
        // SRC_IN keeps the bar's shape and paints it in the tint, so each bar shows its own
        // channel.
        slider.getProgressDrawable().setColorFilter(tint, PorterDuff.Mode.SRC_IN);
        layout.addView(slider);
        return slider;
    }
}
