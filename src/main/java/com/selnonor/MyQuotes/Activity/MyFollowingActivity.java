/*
 * Signed-in user's following list: MyFollowerActivity with do_follow set to "following".
 */
package com.selnonor.MyQuotes.Activity;

public class MyFollowingActivity extends MyFollowerActivity {

    public MyFollowingActivity() {
        do_follow = "following";
        title = "Following";
    }
}
