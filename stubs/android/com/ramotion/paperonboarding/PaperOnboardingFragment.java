/*
 * Builds its page view in code and changes pages only through a Next button that stays on the last
 * page. The onboarding library itself changes pages by swiping and draws a bar of page icons; this
 * stub has neither and never reads the bottom-bar icons.
 */
package com.ramotion.paperonboarding;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ramotion.paperonboarding.listeners.PaperOnboardingOnRightOutListener;

import java.util.ArrayList;

/**
 * Small stand-in for the onboarding library's fragment
 * (com.ramotion.paperonboarding.PaperOnboardingFragment); Maven Central does not serve that
 * library for android.support.
 * Shows the pages one at a time. "Next" moves on; past the last page the listener is told.
 */
public class PaperOnboardingFragment extends Fragment {
    private static final String ELEMENTS_PARAM = "elements";

    private PaperOnboardingOnRightOutListener mOnRightOutListener;
    private ArrayList<PaperOnboardingPage> mElements;
    private int mIndex;
    private LinearLayout mLayout;
    private ImageView mIcon;
    private TextView mTitle;
    private TextView mDescription;

    public PaperOnboardingFragment() {
    }

    public static PaperOnboardingFragment newInstance(ArrayList<PaperOnboardingPage> elements) {
        PaperOnboardingFragment fragment = new PaperOnboardingFragment();
        Bundle args = new Bundle();
        args.putSerializable(ELEMENTS_PARAM, elements);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mElements = (ArrayList<PaperOnboardingPage>) getArguments().getSerializable(ELEMENTS_PARAM);
        int size = (int) (200 * getResources().getDisplayMetrics().density);

        mLayout = new LinearLayout(getActivity());
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setGravity(Gravity.CENTER);
        mIcon = new ImageView(getActivity());
        mLayout.addView(mIcon, new LinearLayout.LayoutParams(size, size));
        mTitle = new TextView(getActivity());
        mTitle.setTextSize(24);
        mLayout.addView(mTitle);
        mDescription = new TextView(getActivity());
        mDescription.setTextSize(16);
        mLayout.addView(mDescription);
        Button next = new Button(getActivity());
        next.setText("Next");
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIndex < mElements.size() - 1) {
                    mIndex++;
                    showPage();
                } else if (mOnRightOutListener != null) {
                    mOnRightOutListener.onRightOut();
                }
            }
        });
        mLayout.addView(next);
        showPage();
        return mLayout;
    }

    private void showPage() {
        PaperOnboardingPage page = mElements.get(mIndex);
        mLayout.setBackgroundColor(page.getBgColor());
        mIcon.setImageResource(page.getContentIconRes());
        mTitle.setText(page.getTitleText());
        mDescription.setText(page.getDescriptionText());
    }

    public void setOnRightOutListener(PaperOnboardingOnRightOutListener onRightOutListener) {
        this.mOnRightOutListener = onRightOutListener;
    }
}
