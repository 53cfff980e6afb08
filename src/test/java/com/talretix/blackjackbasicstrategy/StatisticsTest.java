/*
 * Plays hands in DeckSimulation and then opens StatisticsActivity to check what it shows: the
 * counters, accuracy lines, play log and history of wrong plays. It also checks which of these
 * parts need an upgrade flag. Practice and statistics share state only through the default
 * SharedPreferences: the simulator writes the counters and logged plays, and each
 * StatisticsActivity reads them when built. That is why open is called again after a flag is
 * committed. Clearing actions raise a dialog, and confirm presses its positive button and idles
 * the main looper so the refreshed text is in place before the assertions.
 */
package com.talretix.blackjackbasicstrategy;

import static com.talretix.blackjackbasicstrategy.DeckSimulationTest.play;
import static com.talretix.blackjackbasicstrategy.DeckSimulationTest.rules;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


@RunWith(RobolectricTestRunner.class)
public class StatisticsTest extends InlineTasks {
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @After
    public void standInHostBack() {
        // Clears the filehost.root system property so a value set during one test does not carry
        // into the next.
        System.clearProperty("filehost.root");
    }

    // Practice writes the counters and the wrong plays: hard 16 v T stood on (wrong), surrendered
    // (right), then A,7 v 3 hit (wrong); its Stats button opens the hand combos.
    private static Intent practise() {
        DeckSimulation deck = Robolectric.buildActivity(DeckSimulation.class, rules()).setup().get();
        play(deck, 10, 10, 6, R.id.stand);
        play(deck, 10, 10, 6, R.id.surrender);
        play(deck, 3, 11, 7, R.id.hit);
        // showStats is called directly with a null view, as the Stats button would call it, and
        // the statistics Intent it starts is returned.
        deck.showStats(null);
        return shadowOf(deck).getNextStartedActivity();
    }

    private static StatisticsActivity open(Intent intent) {
        StatisticsActivity stats = Robolectric.buildActivity(StatisticsActivity.class, intent).setup().get();
        // The idle lets work the screen posted while loading finish before any text is read.
        shadowOf(Looper.getMainLooper()).idle();
        return stats;
    }

    private static String text(StatisticsActivity stats, int id) {
        return ((TextView) stats.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void handCombosShowThePracticeCountersAndTheTypesOnlyWithTheUpgrade() {
        Intent fromPractice = practise();
        StatisticsActivity locked = open(fromPractice);
        // Three plays with one right give 1/3, shown to two places as 33.33%; with no earlier
        // stats, current and overall accuracy agree.
        assertEquals("Total Played: 3", text(locked, R.id.text_total_played));
        assertEquals("Total Correct: 1", text(locked, R.id.text_total_correct));
        assertEquals("Current Accuracy: 33.33%", text(locked, R.id.text_accuracy));
        assertEquals("Overall Accuracy: 33.33%", text(locked, R.id.text_overall_accuracy));
        assertEquals(locked.getString(R.string.text_upgrade_isnt_unlocked), text(locked, R.id.text_hard_accuracy));

        prefs.edit().putBoolean("Upgraded_Hand_Stats", true).commit();
        // The same Intent is opened again after the flag is committed, because the upgrade is only
        // read when the screen is built.
        StatisticsActivity stats = open(fromPractice);
        // Hard covers the two 16 v T plays, one of them right, so 50%; soft is the single wrong
        // A,7 hit, so 0%.
        assertEquals("50% -- 2 hands.", text(stats, R.id.text_hard_accuracy));
        assertEquals("0% -- 1 hands.", text(stats, R.id.text_soft_accuracy));
        assertEquals("Most made incorrect play: Stand", text(stats, R.id.text_hard_mistakes));
        assertEquals("Most made incorrect play: Hit", text(stats, R.id.text_soft_mistakes));
    }

    @Test
    public void thePlayLogMarksWrongPlaysAndSortsThemFirst() {
        prefs.edit().putBoolean("switch_sorted_plays", true).commit();
        DeckSimulation deck = Robolectric.buildActivity(DeckSimulation.class, rules()).setup().get();
        play(deck, 10, 10, 6, R.id.surrender);
        play(deck, 10, 10, 6, R.id.stand);
        shadowOf(deck).clickMenuItem(R.id.action_view_play_log);
        String shown = text(open(shadowOf(deck).getNextStartedActivity()), R.id.message_view);
        // Surrender is played first, yet the wrong Stand line, marked with *** and showing the
        // right play, must come before it once sorting is on.
        assertTrue(shown, shown.indexOf("*** 10 --- 10 --- 6 --- Stand --- Incorrect --- Surrender/Hit")
                < shown.indexOf("10 --- 10 --- 6 --- Surrender --- Correct"));
    }

    @Test
    public void theHistoryOfWrongPlaysNeedsItsUpgradeAndALongPressClearsIt() {
        practise();
        Intent combos = new Intent().putExtra("stat_type", "hand combos");
        StatisticsActivity locked = open(combos);
        // Two clicks on the toggle move the message view on to the history of wrong plays.
        locked.findViewById(R.id.toggle_log_button).performClick();
        locked.findViewById(R.id.toggle_log_button).performClick();
        assertTrue(text(locked, R.id.message_view).contains("Purchase the History of Incorrect Plays upgrade"));

        prefs.edit().putBoolean("Upgraded_History_Incorrect", true).commit();
        StatisticsActivity stats = open(combos);
        stats.findViewById(R.id.toggle_log_button).performClick();
        stats.findViewById(R.id.toggle_log_button).performClick();
        assertTrue(text(stats, R.id.message_view).contains("10 --- 10 --- 6 --- Stand --- Surrender/Hit"));
        stats.findViewById(R.id.toggle_log_button).performLongClick();
        confirm();
        // Clearing leaves an empty set under the key rather than removing it, so getStringSet
        // returns a set here and not the null default.
        assertTrue(prefs.getStringSet("logged inc plays set str", null).isEmpty());
        stats.findViewById(R.id.toggle_log_button).performClick();
        stats.findViewById(R.id.toggle_log_button).performClick();
        assertTrue(text(stats, R.id.message_view).startsWith("No history of incorrect plays"));
    }

    @Test
    public void fiveTapsAndYesResetAllStats() {
        practise();
        StatisticsActivity stats = open(new Intent().putExtra("stat_type", "hand combos"));
        // resetAllStats is called five times before the latest dialog is confirmed, as five taps
        // on the reset control would do.
        for (int tap = 0; tap < 5; tap++) {
            stats.resetAllStats(null);
        }
        confirm();
        assertEquals(0, prefs.getInt("Saved_Hands_Played", 0));
        // The reset zeroes the hands-played counter, removes the hard-hand counter altogether, and
        // redraws the total as 0.
        assertFalse(prefs.contains("Saved_Total_Hard_Hands_Played"));
        assertEquals("Total Played: 0", text(stats, R.id.text_total_played));
    }

    @Test
    public void aLongPressOnThePlayLogClearsIt() {
        StatisticsActivity stats = open(logIntent());
        assertTrue(text(stats, R.id.message_view).contains("Stand --- Incorrect"));
        stats.findViewById(R.id.toggle_log_button).performLongClick();
        // A long press on the plain play log asks about the current play log rather than the
        // history.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("current play log"));
        confirm();
        assertEquals("No recent plays. Play some hands in the simulator!", text(stats, R.id.message_view));
    }

    private static Intent logIntent() {
        DeckSimulation deck = Robolectric.buildActivity(DeckSimulation.class, rules()).setup().get();
        play(deck, 10, 10, 6, R.id.stand);
        shadowOf(deck).clickMenuItem(R.id.action_view_play_log);
        return shadowOf(deck).getNextStartedActivity();
    }

    @Test
    public void handTypeSwitchesKeepOneTypeAndPracticeDealsNoDisabledType() throws Exception {
        // The hand-type toggle is served as enabled, and the upgrade flag is set before the screen
        // is built so the switches respond.
        FetchedFilesTest.serveToggle("hand types: enabled");
        prefs.edit().putBoolean("Upgraded_Hand_Types", true).commit();
        StatisticsActivity stats = open(new Intent().putExtra("stat_type", "hand combos"));
        Switch hard = stats.findViewById(R.id.switch_hard);
        Switch soft = stats.findViewById(R.id.switch_soft);
        Switch pair = stats.findViewById(R.id.switch_pair);
        // Clicking the hard and soft switches marks both types disabled.
        hard.performClick();
        soft.performClick();
        assertTrue(prefs.getBoolean("Hard_Hand_Types_Disabled", false));
        assertTrue(prefs.getBoolean("Soft_Hand_Types_Disabled", false));
        // Switching off pair, the last enabled type, turns hard back on, so at least one type
        // always stays enabled.
        pair.performClick();
        assertFalse(hard.isChecked());
        assertFalse(prefs.getBoolean("Hard_Hand_Types_Disabled", true));
        assertTrue(prefs.getBoolean("Pair_Hand_Types_Disabled", false));
        // Going to the log and back with the aggregated button shows the switches again at
        // WRAP_CONTENT height.
        stats.findViewById(R.id.toggle_log_button).performClick();
        stats.findViewById(R.id.aggregated_button).performClick();
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, hard.getLayoutParams().height);

        DeckSimulation deck = Robolectric.buildActivity(DeckSimulation.class, rules()).setup().get();
        // With soft and pair disabled, all 300 deals must be hard hands: no card is 11, the ace
        // value, and the two cards never match.
        for (int i = 0; i < 300; i++) {
            deck.dealNewHand();
            assertTrue(deck.playerCardOne != 11 && deck.playerCardTwo != 11 && deck.playerCardOne != deck.playerCardTwo);
        }
    }

    @Test
    public void theMenuOpensEachPlace() {
        StatisticsActivity stats = open(new Intent().putExtra("stat_type", "hand combos"));
        // Six menu items each start their screen, and the statistics screen is finishing
        // afterwards.
        ScreensTest.assertMenuOpens(stats, new int[]{R.id.viewHelp, R.id.reviewStats, R.id.viewCharts, R.id.adjustSettings, R.id.viewCashier, R.id.backToTable},
                HelpMain.class, StatisticsActivity.class, Charts.class, SettingsActivity.class, CashierActivity.class, MainActivity.class);
        assertTrue(stats.isFinishing());
        // The home item starts an Intent in the home category.
        shadowOf(stats).clickMenuItem(R.id.menu_home);
        assertTrue(shadowOf(stats).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
