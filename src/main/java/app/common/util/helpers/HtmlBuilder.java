/*
 * Static helpers that set a TextView's colour from a colour resource, end a StringBuilder line
 * with a tail and a terminator, and write single preference values. Each preference write opens
 * its own editor and applies it asynchronously, so the value is in memory at once but on disk
 * later.
 */
package app.common.util.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Small helpers of the practice screen for text colours, log lines and preferences.
 */
public class HtmlBuilder {

    public static void applyTextColor(Context context, int colorResId, TextView view) {
        view.setTextColor(ContextCompat.getColor(context, colorResId));
    }

    public static String finishLine(StringBuilder line, String tail, String terminator) {
        return line.append(tail).append(terminator).toString();
    }

    public static StringBuilder newSBuilder(String init) {
        return new StringBuilder(init);
    }

    public static void putBooleanPref(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void putStringPref(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Reads readKey from prefs, adds delta and writes the sum under writeKey through the caller's
     * editor, which is applied here. With readKey missing, defaultValue 0 and delta 1, it stores
     * 1.
     */
    public static void incrementCounter(SharedPreferences prefs, String readKey, int defaultValue, int delta,
                                        SharedPreferences.Editor editor, String writeKey) {
        editor.putInt(writeKey, prefs.getInt(readKey, defaultValue) + delta).apply();
    }
}
