/*
 * Following list of the user whose id GlobalVarible holds at construction, so that id must be set
 * before launch.
 */
package com.selnonor.MyQuotes.Activity;

import com.selnonor.MyQuotes.model.GlobalVarible;

public class UserFollowingActivity extends MyFollowerActivity {

    public UserFollowingActivity() {
        do_follow = "following";
        title = "Following";
        user_id = GlobalVarible.getUserid();
    }
}
