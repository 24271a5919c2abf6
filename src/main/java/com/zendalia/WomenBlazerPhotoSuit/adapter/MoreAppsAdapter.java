/*
 * Feeds a GridView with one ImageView per asset name in the list, each showing
 * promoteicons/<name>. A tap strips the file extension to get a package name and opens that app's
 * store page. It tries the market scheme first and falls back to the web address when no app
 * handles it.
 */
package com.zendalia.WomenBlazerPhotoSuit.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zendalia.WomenBlazerPhotoSuit.R;

import java.util.List;

/**
 * Icons from assets promoteicons/, each named by the package of the app it promotes; a tap opens
 * that app's store page.
 */
public class MoreAppsAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> icons;

    public MoreAppsAdapter(Context context, List<String> icons) {
        this.context = context;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public Object getItem(int position) {
        return icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id stays stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when one is offered; the cast needs item_image's root to be an
        // ImageView.
        ImageView imageView = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
        final String name = icons.get(position);
        imageView.setImageBitmap(ImagesAdapter.loadAsset(context, "promoteicons/" + name));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps everything before the last dot, so com.example.app.png gives
                // com.example.app; each name must contain a dot.
                String packageName = name.substring(0, name.lastIndexOf('.'));
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });
        return imageView;
    }
}
