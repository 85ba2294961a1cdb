package com.ramotion.paperonboarding;

import java.io.Serializable;

/**
 * Small stand-in for the onboarding library's page (com.ramotion.paperonboarding.PaperOnboardingPage);
 * Maven Central does not serve that library for android.support.
 * One onboarding page: title, description, background colour and icons.
 */
public class PaperOnboardingPage implements Serializable {
    private String titleText;
    private String descriptionText;
    private int bgColor;
    private int contentIconRes;
    private int bottomBarIconRes;

    public PaperOnboardingPage(String titleText, String descriptionText, int bgColor, int contentIconRes, int bottomBarIconRes) {
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.bgColor = bgColor;
        this.contentIconRes = contentIconRes;
        this.bottomBarIconRes = bottomBarIconRes;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getContentIconRes() {
        return contentIconRes;
    }
}
