/*
 * Binds a list of image paths to RecyclerView cells, each an ImageView inflated from item_image,
 * and decodes each picture through the overridable load method. A tap reports the bound cell's
 * path to the ImageClick given at construction. The static loadAsset also serves the editor and
 * the other adapters for reading single asset images.
 */
package com.zendalia.WomenBlazerPhotoSuit.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendalia.WomenBlazerPhotoSuit.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Grid cells for asset images ("folder/name" paths); a tap hands the cell's path to the listener.
 */
public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.Holder> {

    public interface ImageClick {
        void onImageClick(String path);
    }

    private final Context context;
    private final ImageClick imageClick;
    /**
     * Kept by reference, so the caller owns the list; getItemCount reads its size on every call.
     */
    private final ArrayList<String> paths;

    public ImagesAdapter(Context context, ImageClick imageClick, ArrayList<String> paths) {
        this.context = context;
        this.imageClick = imageClick;
        this.paths = paths;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast in onBindViewHolder requires item_image's root to be an ImageView.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Captured on each bind, so a recycled holder reports the path it shows now, not the one
        // it first showed.
        final String path = paths.get(position);
        ((ImageView) holder.itemView).setImageBitmap(load(path));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageClick.onImageClick(path);
            }
        });
    }

    /**
     * Hook for subclasses; CreationAdapter replaces it to read files instead of assets. Decoding
     * runs on every bind, with no cache.
     */
    protected Bitmap load(String path) {
        return loadAsset(context, path);
    }

    /** Decodes the asset at path; null when it cannot be read, and the view stays empty. */
    public static Bitmap loadAsset(Context context, String path) {
        // The asset stream is closed on every path; decodeStream itself returns null for data it
        // cannot decode, with no exception.
        try (InputStream stream = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
