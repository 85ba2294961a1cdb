/*
 * Followers of the user whose id GlobalVarible holds when this activity is constructed.
 */
package com.selnonor.MyQuotes.Activity;

import com.selnonor.MyQuotes.model.GlobalVarible;

public class UserFollowersActivity extends MyFollowerActivity {

    public UserFollowersActivity() {
        user_id = GlobalVarible.getUserid();
    }
}
