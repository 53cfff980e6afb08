/*
 * Checks the screens that fetch files in the background: the feature toggle that sets or clears
 * the hand-type flags, the chart notes and the help pages. serveToggle writes toggle text under a
 * temporary directory and points the filehost.root property at it. The second test sets
 * filehost.down, and the @After method clears both properties so no test sees another's host.
 * waitFor then pumps the main looper until the fetched result reaches the preferences or a view.
 */
package com.talretix.blackjackbasicstrategy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FetchedFilesTest extends InlineTasks {
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @After
    public void standInHostBack() {
        System.clearProperty("filehost.root");
        System.clearProperty("filehost.down");
    }

    // Runs the main looper until the background fetch has handed on its result.
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Tries at most 200 rounds of idling the main looper and sleeping 25 ms, about five
        // seconds in all. It returns the condition's last value, so a caller's assertTrue fails
        // rather than hangs when the result never arrives.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return condition.getAsBoolean();
    }

    // Has the file host serve this toggle text to practice and to the statistics screen.
    static void serveToggle(String text) throws Exception {
        // A fresh temporary root on each call keeps one test's toggle from being served to
        // another. The same text goes to both paths, and mkdirs first creates their nested
        // folders.
        File root = Files.createTempDirectory("filehost").toFile();
        System.setProperty("filehost.root", root.getPath());
        for (String path : new String[]{"files.example/feature/Feature_Toggle.txt", "toggles.example/Feature_Toggle.txt"}) {
            File file = new File(root, path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), text.getBytes());
        }
    }

    @Test
    public void aToggleThatEnablesHandTypesUnlocksTheSwitches() throws Exception {
        serveToggle("hand types: enabled\n");
        Robolectric.buildActivity(DeckSimulation.class).setup();
        assertTrue(waitFor(() -> prefs.getBoolean("Upgraded_Hand_Types", false)));

        // Clearing the flag after the practice screen set it means the next wait passes only if
        // the statistics screen sets it again on its own.
        prefs.edit().putBoolean("Upgraded_Hand_Types", false).commit();
        Robolectric.buildActivity(StatisticsActivity.class, new Intent().putExtra("stat_type", "hand combos")).setup();
        assertTrue(waitFor(() -> prefs.getBoolean("Upgraded_Hand_Types", false)));
        // This second statistics screen is built with the flag already true, so its hard-hand
        // switch must come up enabled.
        StatisticsActivity stats = Robolectric.buildActivity(StatisticsActivity.class,
                new Intent().putExtra("stat_type", "hand combos")).setup().get();
        assertTrue(stats.findViewById(R.id.switch_hard).isEnabled());
    }

    @Test
    public void theStandInToggleOrTheHostDownClearsTheFlag() throws Exception {
        // Starting from true lets the wait detect the flag being cleared while the test serves no
        // toggle of its own.
        prefs.edit().putBoolean("Upgraded_Hand_Types", true).commit();
        Robolectric.buildActivity(StatisticsActivity.class, new Intent().putExtra("stat_type", "hand combos")).setup();
        assertTrue(waitFor(() -> !prefs.getBoolean("Upgraded_Hand_Types", true)));

        prefs.edit().putBoolean("Upgraded_Hand_Types", true).putBoolean("Pair_Hand_Types_Disabled", true).commit();
        // With the host marked down, the practice screen must clear both flags, the pair flag
        // included.
        System.setProperty("filehost.down", "true");
        Robolectric.buildActivity(DeckSimulation.class).setup();
        assertTrue(waitFor(() -> !prefs.getBoolean("Upgraded_Hand_Types", true)));
        assertTrue(waitFor(() -> !prefs.getBoolean("Pair_Hand_Types_Disabled", true)));
    }

    @Test
    public void theChartNotesShowUnderTheChart() throws Exception {
        Charts charts = Robolectric.buildActivity(Charts.class).setup().get();
        TextView notes = charts.findViewById(R.id.textViewNotes1);
        assertTrue(waitFor(() -> notes.getText().toString().contains("best play when you count no cards")));
    }

    @Test
    public void helpTopicsShowTheOnlinePageOrTheBundledText() throws Exception {
        for (boolean online : new boolean[]{true, false}) {
            prefs.edit().putBoolean("switch_help", online).commit();
            HelpMain help = Robolectric.buildActivity(HelpMain.class).setup().get();
            help.findViewById(R.id.tv_about_the_app).performClick();
            HelpHtmlText page = Robolectric.buildActivity(HelpHtmlText.class,
                    shadowOf(help).getNextStartedActivity()).setup().get();
            TextView text = page.findViewById(R.id.help_main_text_view);
            String expected = online ? "for the table rules you pick" : "pick the table rules, play hands";
            // Online, the page must hold the fetched wording and lack the bundled wording.
            // Offline, it must hold the bundled wording and lack "you pick", which is in the
            // online phrase but not the offline one.
            assertTrue(waitFor(() -> text.getText().toString().contains(expected)));
            assertFalse(text.getText().toString().contains(online ? "pick the table rules, play hands" : "you pick"));
        }
    }
}
