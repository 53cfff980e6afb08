/*
 * Builds the preference screen in code from three tables plus a deck count, binding each entry by
 * key to the default shared preferences. Switches get Boolean defaults parsed from text, the
 * gesture and deck lists get string defaults, and the colour lists get none. ColorPreference
 * stores the chosen colour as an int rather than as the list's hex string. The keys, value types
 * and defaults here must match what the reading screens pass to getBoolean, getInt and getString,
 * since a type mismatch there throws ClassCastException.
 */
package com.talretix.blackjackbasicstrategy;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;

/**
 * The settings every screen reads from the default preferences, under the keys, types and
 * defaults that the screens read them with.
 */
public class SettingsActivity extends PreferenceActivity {

    // key, title, default
    static final String[][] SWITCHES = {
            {"switch_theme", "Dark theme", "false"},
            {"switch_text_color", "Alternate text colour", "false"},
            {"switch_bg_color", "Alternate background", "false"},
            {"switch_button_color", "Bright buttons", "true"},
            {"switch_color_picker", "Use the picked colours (upgrade)", "false"},
            {"switch_charts", "Web charts", "false"},
            {"switch_help", "Online help", "true"},
            {"switch_alerts", "Hide alerts", "false"},
            {"switch_sorted_plays", "Wrong plays first in the log", "false"},
            {"switch_mute_cards", "Mute the card sound", "false"},
            {"switch_touch_pad", "Touch pad (upgrade)", "false"},
            {"switch_touch_zone", "Show the touch zone", "false"}};
    /**
     * The colour pickers have no default column; each one gets the same six-colour list in
     * onCreate.
     */
    static final String[][] COLORS = {
            {"bg_color_picker", "Background colour"},
            {"text_color_picker", "Text colour"},
            {"button_color_picker", "Button colour"}};
    // key, title, default
    static final String[][] GESTURES = {
            {"pref_hit_gesture", "Hit gesture", "Tap"},
            {"pref_stand_gesture", "Stand gesture", "Right"},
            {"pref_double_gesture", "Double gesture", "Long Press"},
            {"pref_split_gesture", "Split gesture", "Two"},
            {"pref_surrender_gesture", "Surrender gesture", "Left"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no XML resource: the screen starts empty and the loops below fill it, so the
        // loop order is the order shown to the user.
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
        setPreferenceScreen(screen);
        for (String[] setting : SWITCHES) {
            SwitchPreference preference = new SwitchPreference(this);
            // Boolean.valueOf turns the text default into a Boolean, such as true for
            // switch_button_color, because a switch expects a Boolean default.
            add(screen, preference, setting[0], setting[1], Boolean.valueOf(setting[2]));
        }
        for (String[] setting : COLORS) {
            // Every colour picker gets the same six names and matching hex values. The null
            // default means nothing is stored until a colour is picked.
            add(screen, list(new ColorPreference(this),
                    new String[]{"Red", "Green", "Blue", "Yellow", "White", "Black"},
                    new String[]{"#FFC62828", "#FF2E7D32", "#FF1565C0", "#FFFFEB3B", "#FFFFFFFF", "#FF000000"}),
                    setting[0], setting[1], null);
        }
        // Entries and values are the same array, so the stored string is the gesture name as
        // shown, such as "Long Press". Each default in GESTURES must be one of these names.
        String[] gestures = {"Tap", "Right", "Left", "Long Press", "Two", "Up", "Down"};
        for (String[] setting : GESTURES) {
            add(screen, list(new ListPreference(this), gestures, gestures), setting[0], setting[1], setting[2]);
        }
        String[] decks = {"1", "2", "3", "4", "5", "6", "7", "8"};
        // The deck count is stored as a string from "1" to "8", with "6" as the default.
        add(screen, list(new ListPreference(this), decks, decks), "pref_real_deck_decks", "Decks in the real shoe", "6");
    }

    private static ListPreference list(ListPreference preference, String[] entries, String[] values) {
        preference.setEntries(entries);
        preference.setEntryValues(values);
        return preference;
    }

    /**
     * The key and default are set before the preference joins the screen, because attaching it is
     * what writes the default for a key that has no value yet.
     */
    private static void add(PreferenceScreen screen, Preference preference, String key, String title, Object defaultValue) {
        preference.setKey(key);
        preference.setTitle(title);
        preference.setDefaultValue(defaultValue);
        screen.addPreference(preference);
        if (preference instanceof ListPreference) {
            // ListPreference replaces "%s" in its summary with the current entry's name, so the
            // chosen value shows under the title.
            preference.setSummary("%s");
        }
    }

    /**
     * A colour chosen from a list and stored as an int (ARGB), as the screens read it.
     */
    public static class ColorPreference extends ListPreference {
        public ColorPreference(Context context) {
            super(context);
        }

        @Override
        protected boolean persistString(String value) {
            // Parses the chosen hex string into an ARGB int and stores that int instead of the
            // string; "#FF000000" becomes -16777216. A null value stores nothing and reports
            // failure.
            return value != null && persistInt(Color.parseColor(value));
        }

        @Override
        protected String getPersistedString(String defaultValue) {
            // Turns the stored int back into eight upper-case hex digits so ListPreference can
            // match it against its entry values: -16777216 gives "#FF000000". With nothing stored,
            // the default argument is ignored and 0 gives "#00000000", which matches no entry.
            return String.format("#%08X", getPersistedInt(0));
        }
    }
}
