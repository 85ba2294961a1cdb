package com.ramotion.paperonboarding.listeners;

/**
 * Small stand-in for the onboarding library's listener
 * (com.ramotion.paperonboarding.listeners.PaperOnboardingOnRightOutListener); Maven Central does
 * not serve that library for android.support.
 * Told when the user moves on past the last page.
 */
public interface PaperOnboardingOnRightOutListener {
    void onRightOut();
}
