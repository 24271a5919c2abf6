/*
 * Exit confirmation screen. It shows a grid of the icon names in the "promoteicons" asset folder,
 * sorted alphabetically, and offers a store rating link. Yes and no both return RESULT_OK with a
 * boolean "finish" extra, true for yes and false for no.
 */
package com.zendalia.WomenBlazerPhotoSuit.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.zendalia.WomenBlazerPhotoSuit.R;
import com.zendalia.WomenBlazerPhotoSuit.adapter.MoreAppsAdapter;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ExitActivity extends AppCompatActivity {

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exit);
        GridView gridView = findViewById(R.id.moreApps);
        // Starts as an empty array, so a failed asset listing still yields an empty, sortable
        // list.
        String[] iconNames = new String[0];
        try {
            iconNames = getAssets().list("promoteicons");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Arrays.asList wraps the array, so the sort below reorders the names alphabetically in
        // place; the resulting list is fixed-size.
        List<String> icons = Arrays.asList(iconNames);
        Collections.sort(icons);
        gridView.setAdapter(new MoreAppsAdapter(this, icons));
        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("finish", true);
                // The caller reads the "finish" extra to decide whether to quit.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String packageName = getPackageName();
                // Tries the store app through a market URI first; if no activity handles it,
                // ActivityNotFoundException falls back to the web details page for the same
                // package.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                // Only the extra's value differs from the yes path; the result code is the same.
                intent.putExtra("finish", false);
                setResult(RESULT_OK, intent);
                finish();
                // Unlike the yes path, declining also plays the go2/go1 transition.
                overridePendingTransition(R.anim.go2, R.anim.go1);
            }
        });
    }
}
