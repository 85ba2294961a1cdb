/*
 * Hosts the main screen, which has a bottom bar of four text tabs. Three tabs swap a new fragment
 * into fragement_main, and the add-quote tab opens AddQuotesActivity on top. onCreate wires all
 * four tabs to this activity's own onClick and shows the home tab first. Every swap goes through
 * loadFragement, which hides txt_notification, clears the fragment back stack and replaces the
 * container.
 */
package com.selnonor.MyQuotes.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.selnonor.MyQuotes.Fragement.HomeFragement;
import com.selnonor.MyQuotes.Fragement.NotificationFragement;
import com.selnonor.MyQuotes.Fragement.ProfileFragement;
import com.selnonor.MyQuotes.R;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    TextView txt_notification, bottom_home, bottom_add_quote, bottom_notification, bottom_profile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        txt_notification = findViewById(R.id.txt_notification);
        bottom_home = findViewById(R.id.bottom_home);
        bottom_add_quote = findViewById(R.id.bottom_add_quote);
        bottom_notification = findViewById(R.id.bottom_notification);
        bottom_profile = findViewById(R.id.bottom_profile);

        bottom_home.setOnClickListener(this);
        bottom_add_quote.setOnClickListener(this);
        bottom_notification.setOnClickListener(this);
        bottom_profile.setOnClickListener(this);

        loadFragement(new HomeFragement());
    }

    @Override
    public void onClick(View view) {
        // Tabs are told apart by view id, and any other view sent here does nothing. Each tap
        // builds a fresh fragment, so tapping the current tab again reloads it from scratch.
        if (view.getId() == R.id.bottom_home) {
            loadFragement(new HomeFragement());
        } else if (view.getId() == R.id.bottom_add_quote) {
            startActivity(new Intent(HomeActivity.this, AddQuotesActivity.class));
        } else if (view.getId() == R.id.bottom_notification) {
            loadFragement(new NotificationFragement());
        } else if (view.getId() == R.id.bottom_profile) {
            loadFragement(new ProfileFragement());
        }
    }

    private void loadFragement(Fragment fragment) {
        // the empty-notification text belongs to the notification tab only
        txt_notification.setVisibility(View.GONE);
        // a tab starts from an empty back stack, so Back never lays a pushed screen over it
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The transaction is not added to the back stack, so Back from any tab leaves the activity
        // instead of stepping through earlier tabs.
        fragmentTransaction.replace(R.id.fragement_main, fragment);
        fragmentTransaction.commit();
    }
}
