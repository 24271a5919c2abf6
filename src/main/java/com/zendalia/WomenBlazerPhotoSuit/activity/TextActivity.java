/*
 * Text entry screen: each edit to the input field is copied live into a preview TextView, and a
 * two-tab pager built by adapter_fragment offers font and colour pages. Both views are held in
 * public static fields, so other classes can reach the views of the most recently created
 * instance. done() finishes with RESULT_OK and no extras only when text is present, and the text
 * stays readable through those static fields.
 */
package com.zendalia.WomenBlazerPhotoSuit.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zendalia.WomenBlazerPhotoSuit.R;
import com.zendalia.WomenBlazerPhotoSuit.fragment.adapter_fragment;

public class TextActivity extends AppCompatActivity {

    /**
     * These static references outlive this activity and are replaced on each onCreate.
     */
    public static TextView textview;
    public static EditText edittext;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_text);
        applyDisplaylayouts();
        typeface = Typeface.createFromAsset(getAssets(), "aqua.otf");

        edittext = findViewById(R.id.edittext);

        textview = findViewById(R.id.textview);
        textview.setBackgroundResource(android.R.color.transparent);
        edittext.setBackgroundResource(android.R.color.transparent);

        tabLayout = findViewById(R.id.tabLayout1);
        viewPager = findViewById(R.id.pager1);
        // This first call runs before the pager has an adapter. The later call after setAdapter
        // builds the tabs from the adapter, and getTabAt(0) and getTabAt(1) below depend on it.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorHeight(4);
        adapter_fragment adapter = new adapter_fragment(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Height 6 replaces the 4 set earlier.
        tabLayout.setSelectedTabIndicatorHeight(6);
        tabLayout.setSelectedTabIndicatorColor(Color.BLACK);

        // Each tab gets a custom view inflated from tabtext, with a label, its own colour, the
        // aqua font and an icon above the text. If the pager had fewer than two pages, getTabAt
        // would return null here.
        TextView fontTab = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);

        fontTab.setText("Font");
        fontTab.setTextColor(Color.parseColor("#13850d"));
        fontTab.setTypeface(typeface);
        fontTab.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_font, 0, 0);
        tabLayout.getTabAt(0).setCustomView(fontTab);

        TextView colorTab = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
        colorTab.setText(R.string.color);
        colorTab.setTypeface(typeface);
        colorTab.setTextColor(Color.parseColor("#c32424"));
        colorTab.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_color, 0, 0);
        tabLayout.getTabAt(1).setCustomView(colorTab);

        edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Copies the whole field on every change, so the preview always equals the current
                // text, including when it becomes empty.
                textview.setText(edittext.getText().toString());
            }
        });
    }

    private void applyDisplaylayouts() {
        View mainLayout = findViewById(R.id.layout_text);

        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, (v, windowInsets) -> {
                // Padding on each side comes from the combined system-bar and display-cutout
                // insets.
                Insets insets = windowInsets.getInsets(
                        WindowInsetsCompat.Type.systemBars()
                                | WindowInsetsCompat.Type.displayCutout()
                );

                // Apply the insets as padding to the view.
                v.setPadding(insets.left, insets.top, insets.right, insets.bottom);

                // Consume the insets so they are not passed down to child views.
                return WindowInsetsCompat.CONSUMED;
        });
    }

    /**
     * Layout click handler. Empty text shows a toast and keeps the screen open. Otherwise
     * composing text and the field background are cleared, and the activity finishes with
     * RESULT_OK and an intent that carries no extras.
     */
    public void done(View view) {
        System.out.println("cvsad    1111111     " + edittext.getText().toString());
        if (edittext.getText().toString() != null && !edittext.getText().toString().isEmpty()) {
            System.out.println("cvsad    2222222222");
            edittext.clearComposingText();
            edittext.setBackgroundDrawable(null);
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);

            finish();
            overridePendingTransition(R.anim.go3, R.anim.go4);
        } else {
            System.out.println("cvsad    333333333333         ");
            Toast.makeText(this, "please enter ", Toast.LENGTH_SHORT).show();
        }

    }
}
