/*
 * Text editor screen: the user types in an input field, and a preview view mirrors the text while
 * three paged tabs (fonts, shades, colors) restyle the preview through TextStyleListener
 * callbacks. TextData.currentText carries the text across launches: it seeds the input on create,
 * is updated after every edit, and is cleared on completion. The done button renders the preview
 * into a bitmap, appends it to the static savedBitmaps list, returns result code 1 and finishes.
 */
package com.ssm.lovetheme.photoedit.Text_View;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ssm.lovetheme.photoedit.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorPickerDialog;
import unnamed.ColorsFragment;
import unnamed.FontsFragment;
import unnamed.ShadesFragment;
import unnamed.TextData;
import unnamed.TextStyleListener;

public class TextView_Tabs_Activity extends FragmentActivity implements TextStyleListener {

    /**
     * The list is static, so it outlives this activity and gains one entry per completed done
     * press; nothing in this class removes entries.
     */
    public static List<Bitmap> savedBitmaps = new ArrayList<Bitmap>();

    private TabLayout tabLayout;
    private ViewPager viewPager;
    EditText textInput;
    TextView previewText;
    RelativeLayout canvasLayout;
    ImageView colorButton, alignLeftButton, alignCenterButton, alignRightButton, doneButton;
    Bitmap textBitmap;
    /**
     * Both color pickers open with this value and write the picked color back into it, so each
     * picker starts from the last color chosen in either one.
     */
    int textColor = Color.YELLOW;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that it applies to the inflated views.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.textview_new_layout);
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is installed before setupWithViewPager, so the tabs take their labels from
        // getPageTitle.
        setupViewPager(viewPager);
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        textInput = (EditText) findViewById(R.id.main_editext1);
        previewText = (TextView) findViewById(R.id.main_textview1);
        // The watcher is added later, so this initial text does not reach the preview until the
        // first edit.
        textInput.setText(TextData.currentText);
        canvasLayout = (RelativeLayout) findViewById(R.id.relative_layout1);

        colorButton = (ImageView) findViewById(R.id.btn_color1);
        alignLeftButton = (ImageView) findViewById(R.id.btn_left1);
        alignCenterButton = (ImageView) findViewById(R.id.btn_center1);
        alignRightButton = (ImageView) findViewById(R.id.btn_right1);
        doneButton = (ImageView) findViewById(R.id.btn_done1);

        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This picker changes only the canvas background color, but it shares textColor
                // with the text-color picker.
                ColorPickerDialog colorDialog = new ColorPickerDialog(TextView_Tabs_Activity.this, textColor, new ColorPickerDialog.OnColorPickedListener() {
                    @Override
                    public void onColorPicked(int color) {
                        textColor = color;
                        canvasLayout.setBackgroundColor(textColor);
                    }
                });
                colorDialog.dialog.show();
            }
        });

        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Worked examples: 25 characters takes the first branch and sets size 30. 600
                // characters sets 30, then 10 from the range check. 1500 characters sets 30, then
                // 9. At 20 characters or fewer, the size is left unchanged.
                if (s.toString().length() > 20) {
                    previewText.setTextSize(30);
                    previewText.setText(textInput.getText().toString());

                } else if (s.toString().length() > 500) {
                    previewText.setTextSize(20);
                }
                if (s.toString().length() >= 500 && s.toString().length() <= 1000) {
                    previewText.setTextSize(10);
                } else if (s.toString().length() >= 1001) {
                    previewText.setTextSize(9);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs after onTextChanged, so the preview always matches the
                // input, including short text that onTextChanged does not copy.
                previewText.setText(s.toString());
                TextData.currentText = s.toString();
            }
        });

        alignLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previewText.setGravity(Gravity.LEFT);
            }
        });

        alignCenterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previewText.setGravity(Gravity.CENTER);
            }
        });

        alignRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previewText.setGravity(Gravity.RIGHT);
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty or whitespace-only text does nothing, and the screen stays open.
                if (previewText.getText() != null) {
                    if (previewText.getText().toString().trim().length() > 0) {
                        // Render the text view into a bitmap and hand it back to the caller
                        previewText.setDrawingCacheEnabled(true);
                        previewText.buildDrawingCache(true);
                        textBitmap = Bitmap.createBitmap(previewText.getDrawingCache());
                        savedBitmaps.add(textBitmap);
                        previewText.setDrawingCacheEnabled(false);
                        // Clearing the shared text makes the next launch start with an empty
                        // input.
                        TextData.currentText = null;

                        Intent intent = new Intent();
                        // The result code is 1, not RESULT_OK (-1), and the intent carries no
                        // extras.
                        setResult(1, intent);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void applyTypeface(Typeface fontTypeface) {
        previewText.setTypeface(fontTypeface);
    }

    @Override
    public void applyShader(Shader shader) {
        textInput.clearFocus();
        // The shader stays on the paint until a color option clears it. invalidate is needed
        // because changing the paint alone does not trigger a redraw.
        previewText.getPaint().setShader(shader);
        previewText.invalidate();
    }

    @Override
    public void onColorOptionSelected(int position) {
        // The first option opens a custom color picker, the others are preset colors
        if (position == 0) {
            ColorPickerDialog colorDialog = new ColorPickerDialog(this, textColor, new ColorPickerDialog.OnColorPickedListener() {
                @Override
                public void onColorPicked(int color) {
                    textColor = color;
                    // The shader is removed first, because while a shader is set it overrides the
                    // plain text color.
                    previewText.getPaint().setShader(null);
                    previewText.setTextColor(textColor);
                }
            });
            colorDialog.dialog.show();
        } else {
            previewText.getPaint().setShader(null);
            // The position indexes TextData.colors directly, so slot 0 of that array is never read
            // here, and the position must stay below the array length.
            previewText.setTextColor(TextData.colors[position]);
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of these calls sets the tab order: fonts at 0, shades at 1, colors at 2.
        adapter.addFragment(new FontsFragment(), "FONTS");
        adapter.addFragment(new ShadesFragment(), "SHADES");
        adapter.addFragment(new ColorsFragment(), "COLOR");
        viewPager.setAdapter(adapter);
    }

    /**
     * fragments and titles are parallel lists. addFragment is the only method that grows them and
     * always adds to both, so one position indexes both.
     */
    final class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
