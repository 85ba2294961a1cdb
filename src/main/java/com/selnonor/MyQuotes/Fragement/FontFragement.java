/*
 * Font panel for a host activity. It has a row of sample names that each pick a typeface, a seek
 * bar that sets a size, and increase and decrease buttons with separate tap and long-press
 * actions. The panel keeps no size or font state of its own: every control forwards straight to
 * one of six callback interfaces. onAttach takes all six from the host activity, which must
 * therefore implement each one. The typeface array is built in onViewCreated because it needs the
 * activity's assets.
 */
package com.selnonor.MyQuotes.Fragement;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selnonor.MyQuotes.R;

public class FontFragement extends Fragment {

    LinearLayout linear_fonts;
    SeekBar seek_bar_font;
    TextView txt_font_incress, txt_font_decress;
    Typeface[] typefaces;
    OnSeeekChangeing seeekChangeing;
    OnFontChange fontChange;
    FontIncress fontIncress;
    FontDecress fontDecress;
    LongIncress longIncress;
    LongDecress longDecress;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragement_font, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        linear_fonts = view.findViewById(R.id.linear_fonts);
        seek_bar_font = view.findViewById(R.id.seek_bar_font);
        txt_font_incress = view.findViewById(R.id.txt_font_incress);
        txt_font_decress = view.findViewById(R.id.txt_font_decress);

        // One typeface for each name in linear_fonts, in the same order.
        typefaces = new Typeface[]{Typeface.DEFAULT, Typeface.SERIF, Typeface.MONOSPACE,
                Typeface.createFromAsset(getActivity().getAssets(), "fonts/poppins.ttf"),
                Typeface.createFromAsset(getActivity().getAssets(), "fonts/altair.ttf")};
        // linear_fonts must hold only TextViews, and no more than five of them. Otherwise the cast
        // or the array index fails while the view is set up.
        for (int i = 0; i < linear_fonts.getChildCount(); i++) {
            // The final copy lets each listener report its own position along with its typeface,
            // both looked up when the tap happens.
            final int index = i;
            TextView txt_font = (TextView) linear_fonts.getChildAt(i);
            txt_font.setTypeface(typefaces[i]);
            txt_font.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fontChange.OnFontChange(typefaces[index], index);
                }
            });
        }

        seek_bar_font.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // This fires on every progress step while dragging, and also for progress set from
            // code, because the fromUser flag is not checked.
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The bar runs 0..196, so the size sent stays inside 4..200.
                seeekChangeing.OnSeeekChangeing(i + 4);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        txt_font_incress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fontIncress.onFontIncress();
            }
        });
        txt_font_decress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fontDecress.onFontDecress();
            }
        });
        // Returning true consumes the long press, so the plain tap action does not also run when
        // the finger lifts. The same holds for the decrease button below.
        txt_font_incress.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                longIncress.onLongIncress();
                return true;
            }
        });
        txt_font_decress.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                longDecress.onLongDecress();
                return true;
            }
        });
    }

    public interface OnSeeekChangeing {
        public void OnSeeekChangeing(int size);
    }

    public interface OnFontChange {
        public void OnFontChange(Typeface typeface, int index);
    }

    public interface FontIncress {
        public void onFontIncress();
    }

    public interface FontDecress {
        public void onFontDecress();
    }

    public interface LongIncress {
        public void onLongIncress();
    }

    public interface LongDecress {
        public void onLongDecress();
    }

    /**
     * If any of the six casts fails, attaching throws a ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            seeekChangeing = (OnSeeekChangeing) activity;
            fontChange = (OnFontChange) activity;
            fontIncress = (FontIncress) activity;
            fontDecress = (FontDecress) activity;
            longIncress = (LongIncress) activity;
            longDecress = (LongDecress) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFontChange");
        }
    }
}
