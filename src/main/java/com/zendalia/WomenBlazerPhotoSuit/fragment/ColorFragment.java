/*
 * Shows the strings of R.array.colors as a four-column grid of swatches. A tap sets the tapped
 * colour on TextActivity's static preview, so that field must be set before a swatch is tapped.
 */
package com.zendalia.WomenBlazerPhotoSuit.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zendalia.WomenBlazerPhotoSuit.R;
import com.zendalia.WomenBlazerPhotoSuit.activity.TextActivity;

/** Colour page: the colours of the array resource as swatches; a tap sets it on the preview. */
public class ColorFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.fragment_grid, container, false);
        grid.setNumColumns(4);
        final String[] colors = getResources().getStringArray(R.array.colors);
        // getView only paints each cell's background and never binds text, so item_image needs no
        // text view.
        grid.setAdapter(new ArrayAdapter<String>(inflater.getContext(), R.layout.item_image, colors) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View swatch = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.item_image, parent, false);
                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException on anything else, so every array entry must be valid.
                swatch.setBackgroundColor(Color.parseColor(colors[position]));
                return swatch;
            }
        });
        // Parses the same array the swatches came from, so a position always maps to the colour
        // shown there.
        grid.setOnItemClickListener((parent, view, position, id) -> TextActivity.textview.setTextColor(Color.parseColor(colors[position])));
        return grid;
    }
}
