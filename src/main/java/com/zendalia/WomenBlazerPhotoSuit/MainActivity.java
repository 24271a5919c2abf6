/*
 * Shows the photo that StartActivity left in Constants.user_image beneath a frame decoded from the
 * asset path in the "path" extra, all inside one FrameLayout. The Sticker and Text buttons open
 * StickerActivity or TextActivity for a result. onActivityResult appends the returned sticker, or
 * a copy of the styled text, to that same container, so each new view sits above everything added
 * before it. One touch listener drags the photo and every added view. Save renders the whole
 * container to a JPEG and passes its FileProvider URI to ShareActivity.
 */
package com.zendalia.WomenBlazerPhotoSuit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.zendalia.WomenBlazerPhotoSuit.activity.ShareActivity;
import com.zendalia.WomenBlazerPhotoSuit.activity.StickerActivity;
import com.zendalia.WomenBlazerPhotoSuit.activity.TextActivity;
import com.zendalia.WomenBlazerPhotoSuit.adapter.ImagesAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Editor: the picked photo under the chosen frame, with stickers and texts laid over it; Save
 * writes the picture into the creations folder and opens ShareActivity on it.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Request codes that let onActivityResult tell a returning sticker pick from a returning text.
     */
    private static final int STICKER = 1;
    private static final int TEXT = 2;
    /**
     * Holds the photo, the frame and each added sticker or text; it is both the parent new views
     * join and the area save draws.
     */
    private FrameLayout container;

    /** Moves the touched view with one finger; shared by the photo, the stickers and the texts. */
    private final View.OnTouchListener mover = new View.OnTouchListener() {
        // Every dragged view shares this listener, so these fields hold the raw screen position of
        // whatever touch came last.
        private float lastX, lastY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Only a move shifts the view; a down event falls through and just stores the start
            // point. Example: a down at raw x 100 and a move to raw x 130 grow the view's x by 30.
            // Raw coordinates are used because, unlike view-relative ones, they do not change as
            // the view moves.
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                view.setX(view.getX() + event.getRawX() - lastX);
                view.setY(view.getY() + event.getRawY() - lastY);
            }
            lastX = event.getRawX();
            lastY = event.getRawY();
            // Consuming the event is what keeps the move events coming after the down.
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the first layout is already full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        container = findViewById(R.id.container);
        // The photo is null when StartActivity could not decode it; then the frame shows alone.
        ImageView photo = findViewById(R.id.photo);
        photo.setImageBitmap(Constants.user_image);
        photo.setOnTouchListener(mover);
        ImageView frame = findViewById(R.id.frame);
        frame.setImageBitmap(ImagesAdapter.loadAsset(this, getIntent().getStringExtra("path")));
    }

    public void sticker(View view) {
        startActivityForResult(new Intent(this, StickerActivity.class), STICKER);
        overridePendingTransition(R.anim.go2, R.anim.go1);
    }

    public void text(View view) {
        startActivityForResult(new Intent(this, TextActivity.class), TEXT);
        overridePendingTransition(R.anim.go2, R.anim.go1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick adds nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        View added;
        if (requestCode == STICKER) {
            ImageView sticker = new ImageView(this);
            sticker.setImageBitmap(ImagesAdapter.loadAsset(this, data.getStringExtra("path")));
            added = sticker;
        } else if (requestCode == TEXT) {
            // TextActivity leaves the styled preview in its static field for its caller.
            TextView text = new TextView(this);
            // getTextSize returns pixels, so the size is set back in pixels; the default sp unit
            // would scale it a second time by the display density.
            text.setText(TextActivity.textview.getText());
            text.setTypeface(TextActivity.textview.getTypeface());
            text.setTextColor(TextActivity.textview.getTextColors());
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextActivity.textview.getTextSize());
            added = text;
        } else {
            return;
        }
        // Added views get the same listener, so they can be dragged like the photo.
        added.setOnTouchListener(mover);
        // Appended last, so the newest view is drawn above the frame and earlier additions,
        // centred until dragged.
        container.addView(added, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Draws the framed picture into a file named by the time, in the folder CreationsActivity lists. */
    public void save(View view) {
        // Sized from the container's laid-out size; createBitmap throws when either side is zero,
        // so this needs layout to have run. Drawing the container captures the photo, the frame
        // and every added view where they currently sit.
        Bitmap bitmap = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
        container.draw(new Canvas(bitmap));
        File dir;
        // From Android 10 (Q) the picture goes into an images folder under the shared Pictures
        // directory; earlier versions use a folder at the storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "images");
        } else {
            dir = new File(Environment.getExternalStorageDirectory() + File.separator + "GirlsJeansFrame" + File.separator + "default");
        }
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        // The stream is closed even when compress fails, and a file that cannot be opened also
        // reaches the catch, since FileNotFoundException is an IOException.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
            // Returning here keeps ShareActivity from opening on a picture that was not written.
            return;
        }
        Intent intent = new Intent(this, ShareActivity.class);
        // The authority must match the provider declared for this package, and the folder must be
        // one of its configured paths, or getUriForFile throws IllegalArgumentException. The URI
        // travels as a string in the "uripath" extra.
        intent.putExtra("uripath", FileProvider.getUriForFile(this, getPackageName() + ".provider", file).toString());
        startActivity(intent);
        overridePendingTransition(R.anim.go2, R.anim.go1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so this closing animation replaces the default one.
        overridePendingTransition(R.anim.go3, R.anim.go4);
    }
}
