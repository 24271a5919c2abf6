package com.zendalia.WomenBlazerPhotoSuit.adapter;

import android.content.Context;

import java.util.ArrayList;

/** Sticker grid: asset cells like the frame grid, reporting a tap to the hosting activity. */
public class StickersAdapter extends ImagesAdapter {

    public interface StickerClick {
        void onStickerClick(String path);
    }

    public StickersAdapter(Context context, ArrayList<String> stickers) {
        // The context must implement StickerClick. Otherwise the cast throws ClassCastException on
        // the first tap.
        super(context, path -> ((StickerClick) context).onStickerClick(path), stickers);
    }
}
