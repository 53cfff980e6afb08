/*
 * Checks that values set through the settings screen's own preferences land in SharedPreferences
 * in the form other screens read. It also checks that screens already open pick those values up
 * when they come back to the foreground. The helpers build SettingsActivity, flip a switch or pick
 * a list value by its key, cycle an ActivityController through stop and restart, and read the
 * theme and the background drawable. Purchases go through CashierActivity, where Store.answerPaid
 * decides the outcome, and the @After hook sets it back to unpaid so a paid answer never carries
 * into the next test.
 */
package com.talretix.blackjackbasicstrategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import store.Store;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends InlineTasks {
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @After
    public void storeUnpaid() {
        Store.answerPaid(false);
    }

    // Changes settings as the settings screen does: each key through its own preference.
    static SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * The cast throws ClassCastException if the key belongs to a preference that is not a switch.
     */
    static void turn(SettingsActivity settings, String key, boolean on) {
        ((SwitchPreference) settings.findPreference(key)).setChecked(on);
    }

    /**
     * setValue stores a string, yet the screens may read the key as another type:
     * text_color_picker comes back as an int below.
     */
    static void choose(SettingsActivity settings, String key, String value) {
        ((ListPreference) settings.findPreference(key)).setValue(value);
    }

    // Leaves the screen for the settings and comes back to it.
    static <T extends android.app.Activity> T comeBack(ActivityController<T> controller) {
        controller.pause().stop().restart().start().resume();
        // Idling after the cycle lets work posted during restart or resume finish before the
        // caller reads the views.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    static boolean light(android.app.Activity screen) {
        TypedValue value = new TypedValue();
        // isLightTheme is resolved with references followed, and a nonzero data value means the
        // light theme.
        screen.getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, value, true);
        return value.data != 0;
    }

    static int background(View view) {
        // Returns the resource id the view's background drawable was created from, so tests
        // compare ids rather than drawables.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void theSettingsScreenStoresEachSettingAsTheScreensReadIt() {
        SettingsActivity settings = settings();
        // Both switches read true as soon as the settings screen has opened, although the test has
        // set neither.
        assertTrue(prefs.getBoolean("switch_button_color", false));
        assertTrue(prefs.getBoolean("switch_help", false));
        turn(settings, "switch_theme", true);
        choose(settings, "text_color_picker", "#FF1565C0");
        choose(settings, "pref_hit_gesture", "Up");
        choose(settings, "pref_real_deck_decks", "3");
        assertTrue(prefs.getBoolean("switch_theme", false));
        // The picked string #FF1565C0 is stored as the int 0xFF1565C0, which is the form the
        // screens read.
        assertEquals(0xFF1565C0, prefs.getInt("text_color_picker", 0));
        assertEquals("Up", prefs.getString("pref_hit_gesture", ""));

        RealDeckSimulation shoe = Robolectric.buildActivity(RealDeckSimulation.class).setup().get();
        // Three decks of 52 make 156 cards, and the shoe holds 152 after setup, four fewer.
        assertEquals(3 * 52 - 4, shoe.shoe.size());
        DeckSimulation deck = Robolectric.buildActivity(DeckSimulation.class).setup().get();
        assertEquals(1, deck.resolveGesture(6));
    }

    @Test
    public void switchesTakeEffectOnReturn() {
        // The rules screen is built before any setting changes, so only comeBack can make it show
        // the new ones.
        ActivityController<RuleSelection> rules = Robolectric.buildActivity(RuleSelection.class).setup();
        assertTrue(light(rules.get()));
        assertEquals(R.drawable.button_green, background(rules.get().findViewById(R.id.resumeButton)));
        SettingsActivity settings = settings();
        turn(settings, "switch_theme", true);
        turn(settings, "switch_text_color", true);
        turn(settings, "switch_button_color", false);
        // After the return the theme is dark, the label uses AltText, and the resume button
        // switches from button_green to button_dark_green.
        RuleSelection dark = comeBack(rules);
        assertFalse(light(dark));
        assertEquals(dark.getColor(R.color.AltText), ((TextView) dark.findViewById(R.id.tv_nodr)).getCurrentTextColor());
        assertEquals(R.drawable.button_dark_green, background(dark.findViewById(R.id.resumeButton)));

        ActivityController<Charts> charts = Robolectric.buildActivity(Charts.class).setup();
        assertEquals(R.drawable.red_felt_bg, background(charts.get().getWindow().getDecorView()));
        turn(settings(), "switch_bg_color", true);
        // The already-open chart changes from red felt to green felt after the bg switch, again
        // only on return.
        assertEquals(R.drawable.green_felt_bg, background(comeBack(charts).getWindow().getDecorView()));
    }

    @Test
    public void muteSilencesTheDealSoundOnReturn() {
        ActivityController<DeckSimulation> controller = Robolectric.buildActivity(DeckSimulation.class).setup();
        turn(settings(), "switch_mute_cards", true);
        // The mute switch is turned on while the simulator is open, and the return makes it apply.
        DeckSimulation deck = comeBack(controller);
        deck.dealNewHand();
        // The idle lets the deal's posted work run, so any deal sound would have been played by
        // the time of the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(deck.soundPool).wasResourcePlayed(R.raw.deal));
    }

    @Test
    public void pickedColoursNeedTheirUpgradeAndTheirSwitch() {
        SettingsActivity settings = settings();
        choose(settings, "text_color_picker", "#FFC62828");
        turn(settings, "switch_color_picker", true);
        RuleSelection locked = Robolectric.buildActivity(RuleSelection.class).setup().get();
        // A picked colour with its switch on is still ignored without Upgraded_Txt_Colors, and the
        // label keeps RegularText.
        assertEquals(locked.getColor(R.color.RegularText), ((TextView) locked.findViewById(R.id.tv_nodr)).getCurrentTextColor());
        prefs.edit().putBoolean("Upgraded_Txt_Colors", true).putBoolean("Upgraded_Bg_Colors", true).commit();
        RuleSelection upgraded = Robolectric.buildActivity(RuleSelection.class).setup().get();
        // With the upgrades, new screens use the picked colour, and the chart background becomes
        // wood.
        assertEquals(0xFFC62828, ((TextView) upgraded.findViewById(R.id.tv_nodr)).getCurrentTextColor());
        Charts charts = Robolectric.buildActivity(Charts.class).setup().get();
        assertEquals(R.drawable.wood, background(charts.getWindow().getDecorView()));
    }

    private static void buy(String title) {
        CashierActivity shop = Robolectric.buildActivity(CashierActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // The shop's button is found by the item title followed by ": buy", and the first match is
        // clicked.
        shop.getWindow().getDecorView().findViewsWithText(found, title + ": buy", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void aPurchaseSetsItsUpgradeOnlyWhenTheStoreAnswersPaid() {
        // With the store answering unpaid, the upgrade flag stays false and a toast reports the
        // failure.
        buy("No banner ads");
        assertFalse(prefs.getBoolean("Upgraded_Ad_Banners", false));
        assertEquals("The purchase was not completed.", ShadowToast.getTextOfLatestToast());
        HelpMain withBanner = Robolectric.buildActivity(HelpMain.class).setup().get();
        // The shown value is masked with BANNER, since other ad bits may be set alongside it.
        assertEquals(Appodeal.BANNER, Appodeal.shown.get(withBanner) & Appodeal.BANNER);

        // Once the store answers paid, the same purchase sets Upgraded_Ad_Banners, and new screens
        // show no banner bit.
        Store.answerPaid(true);
        buy("No banner ads");
        assertTrue(prefs.getBoolean("Upgraded_Ad_Banners", false));
        HelpMain noBanner = Robolectric.buildActivity(HelpMain.class).setup().get();
        assertFalse(Appodeal.shown.containsKey(noBanner) && (Appodeal.shown.get(noBanner) & Appodeal.BANNER) != 0);
    }
}
