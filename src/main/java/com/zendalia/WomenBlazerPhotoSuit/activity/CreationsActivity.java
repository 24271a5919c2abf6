/*
 * Lists the files of one picture folder as a two-column grid, newest first, and opens the tapped
 * file in ShareActivity. onCreate picks the folder by platform level and creates it if it is
 * absent. An AsyncTask then fills iurl through initializeFiles in onPreExecute and builds the
 * adapter from that list in onPostExecute. The adapter calls back into onImageClick with a path,
 * which becomes a content URI passed on as the "uripath" extra.
 */
package com.zendalia.WomenBlazerPhotoSuit.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendalia.WomenBlazerPhotoSuit.Constants;
import com.zendalia.WomenBlazerPhotoSuit.R;
import com.zendalia.WomenBlazerPhotoSuit.adapter.CreationAdapter;
import com.startapp.sdk.ads.banner.Banner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;

public class CreationsActivity extends AppCompatActivity  implements CreationAdapter.ImageClick {
    /**
     * Absolute paths shown in the grid; this same list object is handed to the adapter, so it must
     * be filled before onPostExecute builds the adapter.
     */
    public ArrayList<String> iurl = new ArrayList<>();
    private RecyclerView recyclerview;
    private File imageDir;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_creations);
        Banner banner = findViewById(R.id.startAppBanner);
        // The banner is hidden when offline and only requests an ad when the network check passes.
        if (!Constants.isNetworkAvailable(this)) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            banner.loadAd();
        }
        recyclerview = findViewById(R.id.recyclerview);

        String imageDirPath = Environment.getExternalStorageDirectory() + File.separator + "GirlsJeansFrame" + File.separator + "default";
        // From API 29 up the folder is an "images" directory inside the public Pictures directory;
        // below that it is a fixed path under the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 and above
            imageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator + "images");
            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }
        } else {
            // Android 9 and below
            imageDir = new File(imageDirPath);
            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }
        }


        // If mkdirs failed and the folder still does not exist, no adapter is ever set and the
        // grid stays blank.
        if (imageDir.exists()) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    return null;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    initializeFiles();
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    CreationAdapter creationAdapter = new CreationAdapter(CreationsActivity.this, CreationsActivity.this, iurl);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(CreationsActivity.this, 2);
                    recyclerview.setLayoutManager(gridLayoutManager);
                    recyclerview.setAdapter(creationAdapter);
                }
            }.execute();
        }
    }

    private void initializeFiles() {
        // Clearing first keeps a repeated call from adding each path twice.
        iurl.clear();
        // listFiles returns null if the directory cannot be read; the grid then stays empty.
        File[] files = this.imageDir.listFiles();
        if (files == null) {
            return;
        }
        // Sort the files by their last modified time, newest first
        Arrays.sort(files, new Comparator<File>() {
            // Sorts by modification time, newest first: for times 200 and 100 this returns -1, so
            // the file at 200 comes first; equal times return 0 and keep no particular order.
            public int compare(File file, File file2) {
                if (file.lastModified() > file2.lastModified()) {
                    return -1;
                }
                return file.lastModified() < file2.lastModified() ? 1 : 0;
            }
        });
        // Add the absolute path of each file to the iurl array
        for (int i = 0; i < files.length; i++) {
            iurl.add(files[i].getAbsolutePath());
        }
    }

   @Override
    public void onImageClick(String path) {
        File file = new File(path);
        Intent intent = new Intent(this, ShareActivity.class);
        String packageName = getPackageName();
        // The authority is the package name plus ".provider", which has to match the FileProvider
        // declared for this app, or getUriForFile throws.
        Uri uriForFile = FileProvider.getUriForFile(Objects.requireNonNull(this.getApplicationContext()), packageName + ".provider", file);
        // The intent names ShareActivity explicitly, so this loop grants read and write access on
        // the URI to whatever package resolves it.
        for (ResolveInfo resolveInfo : getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            grantUriPermission(resolveInfo.activityInfo.packageName, uriForFile, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra("uripath", uriForFile.toString());
        startActivity(intent);
        overridePendingTransition(R.anim.go2, R.anim.go1);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.go3, R.anim.go4);
    }
}
