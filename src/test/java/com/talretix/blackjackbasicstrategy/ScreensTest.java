/*
 * Checks that the main buttons start the right screens and that every screen can be set up in both
 * the light and the dark theme. It also holds two helpers that other tests reuse: assertMenuOpens
 * walks a menu, and clickAndGetStarted presses a button found by its text. Each check reads the
 * Intent the activity last started, through its Robolectric shadow.
 */
package com.talretix.blackjackbasicstrategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends InlineTasks {

    @Test
    public void mainActivityButtonsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Practise and Strategy charts both open RuleSelection, told apart only by activity_value:
        // false for practice, true for charts.
        Intent practice = clickAndGetStarted(main, "Practise");
        assertEquals(RuleSelection.class.getName(), practice.getComponent().getClassName());
        assertFalse(practice.getBooleanExtra("activity_value", true));
        Intent charts = clickAndGetStarted(main, "Strategy charts");
        assertEquals(RuleSelection.class.getName(), charts.getComponent().getClassName());
        assertTrue(charts.getBooleanExtra("activity_value", false));
        Intent shoe = clickAndGetStarted(main, "Real shoe");
        assertEquals(RealDeckSimulation.class.getName(), shoe.getComponent().getClassName());
    }

    @Test
    public void everyScreenOpensInTheLightAndTheDarkTheme() {
        for (boolean dark : new boolean[]{false, true}) {
            // switch_theme is committed before each screen is built, because the screens read the
            // theme when they are created.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putBoolean("switch_theme", dark).commit();
            for (Class<? extends Activity> screen : new Class[]{MainActivity.class, RuleSelection.class,
                    DeckSimulation.class, Charts.class, RealDeckSimulation.class, HelpMain.class,
                    HelpSupportScrollable.class, TypeForm.class, SettingsActivity.class, CashierActivity.class}) {
                // The pause and resume after setup run the return path too, which is where screens
                // reapply settings.
                Robolectric.buildActivity(screen).setup().pause().resume();
            }
            // These screens are built on their own because they need extras: stat_type for
            // statistics, and the help-page flags and resource id for HelpHtmlText.
            Robolectric.buildActivity(StatisticsActivity.class, new Intent().putExtra("stat_type", "hand combos")).setup();
            Robolectric.buildActivity(HelpHtmlText.class, new Intent().putExtra("HELP_HTML_FAQ", true)).setup();
            Robolectric.buildActivity(HelpHtmlText.class, new Intent().putExtra("ONLINE_FILE", false)
                    .putExtra("HELP_HTML_RESOURCE_ID", R.string.about_the_app).putExtra("HELP_TYPE", "About The App")).setup();
        }
    }

    // Picks each menu item in turn and checks the screen that it opens.
    static void assertMenuOpens(Activity screen, int[] items, Class<?>... screens) {
        // items and screens are matched by index, so screens must be at least as long as items,
        // and every click must start an activity or the null Intent throws.
        for (int i = 0; i < items.length; i++) {
            shadowOf(screen).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    static Intent clickAndGetStarted(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the string, ignoring case; only the
        // first match is clicked, and an empty result throws IndexOutOfBoundsException.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}
