/*
 * Reuses ImagesAdapter's grid for saved pictures. It overrides load to read each absolute path
 * from storage with a two-pass decode that shrinks large files to suit the cell.
 */
package com.zendalia.WomenBlazerPhotoSuit.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;

/** Grid of saved pictures (absolute file paths), each decoded downsampled for its cell. */
public class CreationAdapter extends ImagesAdapter {
    private static final int CELL_SIZE = 300;

    public interface ImageClick {
        void onImageClick(String path);
    }

    public CreationAdapter(Context context, ImageClick imageClick, ArrayList<String> paths) {
        // The method reference adapts this class's ImageClick to the base class's interface of the
        // same shape.
        super(context, imageClick::onImageClick, paths);
    }

    @Override
    protected Bitmap load(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Example: a 1200x900 picture gives 1200 / 300 = 4. The max with 1 keeps small pictures at
        // full scale, and also unreadable ones, whose bounds come back as -1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / CELL_SIZE);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
