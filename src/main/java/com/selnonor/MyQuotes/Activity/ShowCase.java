/*
 * Decides whether to show a three-page onboarding pager or go straight to MainActivity, based on
 * the "showcase" preference read through SharedPreference. When the flag reads "true", the
 * activity forwards at once and finishes. Otherwise it builds the pages, adds a
 * PaperOnboardingFragment into fragment_container, and waits for the fragment's right-out
 * callback, which writes the flag and forwards the same way. The flag is the only state kept
 * between runs, so the pager keeps appearing until a user leaves it through that callback.
 */
package com.selnonor.MyQuotes.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.selnonor.MyQuotes.R;
import com.selnonor.MyQuotes.model.SharedPreference;
import com.ramotion.paperonboarding.PaperOnboardingFragment;
import com.ramotion.paperonboarding.PaperOnboardingPage;
import com.ramotion.paperonboarding.listeners.PaperOnboardingOnRightOutListener;

import java.util.ArrayList;

public class ShowCase extends AppCompatActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showcase);

        // Full screen is requested on both paths, even the one that finishes straight away.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Any stored value other than the exact string "true" leads to the pager being shown.
        if(SharedPreference.getInstance().getValue(getApplicationContext(),"showcase").equals("true"))
        {
            startActivity(new Intent(this,MainActivity.class));
            finish();
        }
        else {
            // Each page gets a fully transparent background and uses the same drawable for both of
            // its image slots.
            PaperOnboardingPage scr1=new PaperOnboardingPage("Login","Do login to start",
                    Color.parseColor("#00000000"), R.drawable.show1,R.drawable.show1);
            PaperOnboardingPage scr2=new PaperOnboardingPage("Creator","Use your creativity on board",
                    Color.parseColor("#00000000"), R.drawable.show2,R.drawable.show2);
            PaperOnboardingPage scr3=new PaperOnboardingPage("Global","Socially connected",
                    Color.parseColor("#00000000"), R.drawable.show3,R.drawable.show3);


            ArrayList<PaperOnboardingPage> elements=new ArrayList<>();
            elements.add(scr1);
            elements.add(scr2);
            elements.add(scr3);

            // The page order in the list is the order the pager shows them.
            PaperOnboardingFragment onboardingFragment=PaperOnboardingFragment.newInstance(elements);
            FragmentManager fragmentManager=getSupportFragmentManager();
            FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragment_container,onboardingFragment);
            fragmentTransaction.commit();

            onboardingFragment.setOnRightOutListener(new PaperOnboardingOnRightOutListener() {
                @Override
                public void onRightOut() {
                    // remember that the onboarding was shown so it is skipped next time
                    SharedPreference.getInstance().save(getApplicationContext(),"true","showcase");

                    startActivity(new Intent(ShowCase.this,MainActivity.class));
                    finish();
                }
            });
        }

    }
}
