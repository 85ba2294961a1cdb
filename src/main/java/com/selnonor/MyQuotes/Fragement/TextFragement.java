/*
 * Text-style panel for a host activity: a seek bar for spacing, three alignment buttons and an
 * underline button. Each control is forwarded at once to a callback on the host. The three
 * listener fields are filled in onAttach from the host activity before the view exists, and the
 * fragment keeps no styling state of its own.
 */
package com.selnonor.MyQuotes.Fragement;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selnonor.MyQuotes.R;

public class TextFragement extends Fragment {

    SeekBar seek_bar_space;
    TextView txt_align_left, txt_align_center, txt_align_right, txt_underline;
    onTextSpaceinterface textSpace;
    onTextAlign textAlign;
    onTextUnderlineinterface textUnderline;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragement_text, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        seek_bar_space = view.findViewById(R.id.seek_bar_space);
        txt_align_left = view.findViewById(R.id.txt_align_left);
        txt_align_center = view.findViewById(R.id.txt_align_center);
        txt_align_right = view.findViewById(R.id.txt_align_right);
        txt_underline = view.findViewById(R.id.txt_underline);

        seek_bar_space.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The raw progress is sent with no offset, so a spacing of 0 can be reached. Because
            // the fromUser flag is not checked, progress set from code is forwarded too.
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                textSpace.onTextSpace(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        txt_align_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Left and right also centre vertically, and Gravity.CENTER centres on both axes.
                // So the three buttons differ only in horizontal position. For example, left sends
                // LEFT | CENTER_VERTICAL as a single combined gravity value.
                textAlign.onGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
        });
        txt_align_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textAlign.onGravity(Gravity.CENTER);
            }
        });
        txt_align_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textAlign.onGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }
        });
        txt_underline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No value is passed, so whether this turns underline on or off is left to the
                // host.
                textUnderline.onTextUnderline();
            }
        });
    }

    public interface onTextSpaceinterface {
        public void onTextSpace(int space);
    }

    public interface onTextAlign {
        public void onGravity(int gravity);
    }

    public interface onTextUnderlineinterface {
        public void onTextUnderline();
    }

    /**
     * Throws ClassCastException unless the host activity implements all three interfaces.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            textSpace = (onTextSpaceinterface) activity;
            textAlign = (onTextAlign) activity;
            textUnderline = (onTextUnderlineinterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement onTextAlign");
        }
    }
}
