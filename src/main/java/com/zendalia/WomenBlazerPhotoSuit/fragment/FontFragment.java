/*
 * Builds a Typeface from each file under the fonts asset folder and lists them in a two-column
 * grid, each cell showing a sample in its own face. A tap sets that face on TextActivity's static
 * preview. The typefaces list is built once per view creation and shared by the adapter and the
 * click handler, so a position means the same font in both.
 */
package com.zendalia.WomenBlazerPhotoSuit.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zendalia.WomenBlazerPhotoSuit.R;
import com.zendalia.WomenBlazerPhotoSuit.activity.TextActivity;

import java.io.IOException;
import java.util.ArrayList;

/** Font page: each font under assets fonts/ as a sample in its own face; a tap sets it on the preview. */
public class FontFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.fragment_grid, container, false);
        grid.setNumColumns(2);
        final ArrayList<Typeface> typefaces = new ArrayList<>();
        try {
            // If listing the folder fails, nothing is added and the grid stays empty.
            for (String name : getResources().getAssets().list("fonts")) {
                typefaces.add(Typeface.createFromAsset(getResources().getAssets(), "fonts/" + name));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Built with tabtext, whose root must be a TextView for the cast in getView.
        grid.setAdapter(new ArrayAdapter<Typeface>(inflater.getContext(), R.layout.tabtext, typefaces) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView sample = (TextView) (convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.tabtext, parent, false));
                // A fixed sample, so the cells differ only in their face.
                sample.setText("Abc");
                sample.setTypeface(typefaces.get(position));
                return sample;
            }
        });
        // Writes straight to TextActivity.textview, which must already be set while this page is
        // shown.
        grid.setOnItemClickListener((parent, view, position, id) -> TextActivity.textview.setTypeface(typefaces.get(position)));
        return grid;
    }
}
