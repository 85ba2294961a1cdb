/*
 * Walks the onboarding screen under Robolectric through its three pages by tapping the last text
 * view on each page. It collects each page's title and checks that the main screen starts only
 * after the third tap, that the onboarding screen finishes and that the "showcase" preference
 * reads "true". It then builds a second onboarding screen, which must go straight to the main
 * screen and finish.
 */
package com.selnonor.MyQuotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selnonor.MyQuotes.Activity.MainActivity;
import com.selnonor.MyQuotes.Activity.ShowCase;
import com.selnonor.MyQuotes.model.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShowCaseTest {

    @Test
    public void firstRunShowsThreePagesThenLoginAndSecondRunSkipsThem() {
        ShowCase showCase = Robolectric.buildActivity(ShowCase.class).setup().get();
        // Runs the work queued on the main looper during setup, so the page views exist before the
        // view tree is searched.
        shadowOf(Looper.getMainLooper()).idle();
        View root = showCase.findViewById(R.id.fragment_container);
        Button next = null;
        List<String> titles = new ArrayList<>();
        for (int page = 0; page < 3; page++) {
            List<TextView> texts = new ArrayList<>();
            collect(root, texts);
            // collect walks the tree depth first, so the first text view is taken as the page
            // title and the last as the Next button.
            titles.add(texts.get(0).getText().toString());
            next = (Button) texts.get(texts.size() - 1);
            // Checking before every tap proves nothing is started by the first two taps, so only
            // the third one leaves onboarding.
            assertEquals(null, shadowOf(showCase).getNextStartedActivity());
            next.performClick();
        }
        assertEquals("[Login, Creator, Global]", titles.toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(showCase).getNextStartedActivity().getComponent().getClassName());
        assertTrue(showCase.isFinishing());
        assertEquals("true", SharedPreference.getInstance().getValue(showCase, "showcase"));

        ShowCase second = Robolectric.buildActivity(ShowCase.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    /**
     * Gathers text views in depth-first, pre-order order; a Button is gathered too, because it
     * extends TextView.
     */
    private static void collect(View view, List<TextView> out) {
        if (view instanceof TextView) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
