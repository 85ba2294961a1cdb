/*
 * Colour palette panel for a host activity. Each child of linear_colors is painted with its entry
 * from colors and reports that colour through onColorSticker when tapped. Tapping the
 * custom-colour text calls onCustomColorSticker instead. Both listeners are the host activity
 * itself, cast in onAttach, which runs before the view is built, so the click handlers always have
 * a target.
 */
package com.selnonor.MyQuotes.Fragement;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnonor.MyQuotes.R;

public class ColorFragement extends Fragment {

    // One colour for each swatch in linear_colors, in the same order.
    int[] colors = {Color.WHITE, Color.BLACK, Color.parseColor("#E91E63"), Color.parseColor("#F44336"),
            Color.parseColor("#FFEB3B"), Color.parseColor("#4CAF50"), Color.parseColor("#2196F3"), Color.parseColor("#9C27B0")};
    LinearLayout linear_colors;
    TextView txt_custom_color;
    onColorSticker colorSticker;
    onCustomColorSticker customColorSticker;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragement_color, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        linear_colors = view.findViewById(R.id.linear_colors);
        txt_custom_color = view.findViewById(R.id.txt_custom_color);

        // linear_colors must not have more children than colors has entries (eight). Otherwise
        // colors[i] throws ArrayIndexOutOfBoundsException while the view is set up.
        for (int i = 0; i < linear_colors.getChildCount(); i++) {
            // Copied to a final local so that each click listener keeps its own swatch's colour.
            final int color = colors[i];
            linear_colors.getChildAt(i).setBackgroundColor(color);
            linear_colors.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    colorSticker.onColorChange(color);
                }
            });
        }
        txt_custom_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customColorSticker.onCustomColorChange();
            }
        });
    }

    public interface onColorSticker {
        public void onColorChange(int color);
    }

    public interface onCustomColorSticker {
        public void onCustomColorChange();
    }

    /**
     * The host activity must implement both interfaces; if either cast fails, attaching throws a
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            colorSticker = (onColorSticker) activity;
            customColorSticker = (onCustomColorSticker) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement onColorSticker");
        }
    }
}
