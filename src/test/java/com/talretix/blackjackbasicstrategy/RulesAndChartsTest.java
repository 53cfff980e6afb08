/*
 * Drives the rule-picking screen and the chart screen under Robolectric, then checks what they
 * produce: the Intent extras they start, the preferences they store, and the toasts, dialogs and
 * labels they draw. rules builds a RuleSelection, and its activity_value extra decides whether the
 * screen leads to charts or to practice. choose sets that screen's six spinners in a fixed order,
 * and assertRules reads the six rule extras back off whatever Intent was started. chart builds a
 * Charts screen straight from a hand-made rules Intent, and text reads its labels. Every screen
 * shares the default SharedPreferences with the test, so a test's commits change what the next
 * activity built here sees.
 */
package com.talretix.blackjackbasicstrategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RulesAndChartsTest extends InlineTasks {
    /**
     * The same default preferences the screens read and write, so asserting on them checks what a
     * screen stored.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * The order here is the contract for choose and for the expected arrays: index i of a
     * positions list always goes to SPINNERS[i].
     */
    private static final int[] SPINNERS = {R.id.rule_spinner, R.id.softrules_spinner, R.id.doubles_spinner,
            R.id.das_spinner, R.id.surrender_spinner, R.id.dhole_spinner};

    /**
     * setup() takes the activity through create, start and resume, so its spinners, buttons and
     * menu exist before the test touches them.
     */
    static ActivityController<RuleSelection> rules(boolean charts) {
        return Robolectric.buildActivity(RuleSelection.class, new Intent().putExtra("activity_value", charts)).setup();
    }

    // 4 decks, S17, double 10-11 only, no DAS, no surrender, no peek
    static void choose(RuleSelection screen, int... positions) {
        // positions may be shorter than SPINNERS, and then only the first positions.length
        // spinners change while the rest keep their selection; a longer list throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < positions.length; i++) {
            ((Spinner) screen.findViewById(SPINNERS[i])).setSelection(positions[i]);
            // Idling the main looper after each selection lets any work the selection posted run
            // before the next spinner changes, so a screen that reacts to one rule sees the rules
            // in this order.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Each boolean is read with the negation of the expected value as its default, and each int
     * with -1, so a missing extra fails instead of passing by luck.
     */
    static void assertRules(Intent intent, int decks, boolean h17, int doubles, boolean das, int surrender, boolean peek) {
        assertEquals(decks, intent.getIntExtra("num_decks_value", -1));
        assertEquals(h17, intent.getBooleanExtra("soft_seventeen_value", !h17));
        assertEquals(doubles, intent.getIntExtra("doubles_value", -1));
        assertEquals(das, intent.getBooleanExtra("das_value", !das));
        assertEquals(surrender, intent.getIntExtra("surrender_value", -1));
        assertEquals(peek, intent.getBooleanExtra("dhole_value", !peek));
    }

    @Test
    public void startStoresTheChosenRulesAndOpensPracticeOrCharts() {
        // Both destinations get the same choices: positions 3,1,2,1,1,1 arrive as decks 3, no h17,
        // doubles 2, no DAS, surrender 1 and no peek.
        for (boolean charts : new boolean[]{false, true}) {
            RuleSelection screen = rules(charts).get();
            choose(screen, 3, 1, 2, 1, 1, 1);
            screen.findViewById(R.id.newButton).performClick();
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals((charts ? Charts.class : DeckSimulation.class).getName(), started.getComponent().getClassName());
            assertRules(started, 3, false, 2, false, 1, false);
            // Start also writes the rules to preferences, which is what the resume button reads
            // back.
            assertEquals(3, prefs.getInt("num_decks_value", -1));
            assertEquals(2, prefs.getInt("doubles_value", -1));
        }
    }

    @Test
    public void resumeOpensTheStoredRules() {
        prefs.edit().putInt("num_decks_value", 1).putBoolean("soft_seventeen_value", false).putInt("doubles_value", 1)
                .putBoolean("das_value", true).putInt("surrender_value", 0).putBoolean("dhole_value", true).commit();
        RuleSelection screen = rules(true).get();
        // Resume ignores the spinners and sends the stored values unchanged, including das and
        // peek set to true.
        screen.findViewById(R.id.resumeButton).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Charts.class.getName(), started.getComponent().getClassName());
        assertRules(started, 1, false, 1, true, 0, true);
    }

    @Test
    public void theChosenRulesOutliveARotationAndAReturn() {
        ActivityController<RuleSelection> controller = rules(false);
        choose(controller.get(), 3, 1, 2, 1, 0, 0);
        // recreate rebuilds the activity as a rotation would, and the pause and resume after it
        // mimic leaving and returning; the selections must survive both.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        int[] expected = {3, 1, 2, 1, 0, 0};
        for (int i = 0; i < SPINNERS.length; i++) {
            assertEquals(expected[i], ((Spinner) controller.get().findViewById(SPINNERS[i])).getSelectedItemPosition());
        }
        // The rules toast shows deck position 3 as 4 decks, doubles position 2 as d10 and
        // surrender position 0 as late surr.
        shadowOf(controller.get()).clickMenuItem(R.id.rules_settings);
        assertEquals("4, s17, d10, no das, late surr, peek (US)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void practiceWorksOutDoubleAfterSplitAgainWhenTheDecksChange() {
        RuleSelection screen = rules(false).get();
        // Only the deck spinner moves here, so every other rule stays at position 0 and reads h17,
        // dAny, das, late surr, peek.
        choose(screen, 5);
        shadowOf(screen).clickMenuItem(R.id.rules_settings);
        assertEquals("6, h17, dAny, das, late surr, peek (US)", ShadowToast.getTextOfLatestToast());
        // Going back to deck position 0 makes Start send DAS off, although the DAS spinner never
        // left position 0, which showed das just before.
        choose(screen, 0);
        screen.findViewById(R.id.newButton).performClick();
        assertFalse(shadowOf(screen).getNextStartedActivity().getBooleanExtra("das_value", true));
    }

    @Test
    public void theSimulatorWarnsOfNoSurrenderUnlessAlertsAreHidden() {
        // Surrender position 1 on the practice screen raises the no surrender warning, and reset
        // clears the recorded dialog so the next null check only sees new dialogs.
        choose(rules(false).get(), 0, 0, 0, 0, 1);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("no surrender rule"));
        ShadowAlertDialog.reset();
        // The chart-bound screen raises no warning for the same choices.
        choose(rules(true).get(), 0, 0, 0, 0, 1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // With switch_alerts on, the practice screen shows no warning either.
        prefs.edit().putBoolean("switch_alerts", true).commit();
        choose(rules(false).get(), 0, 0, 0, 0, 1, 1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theRulesMenuPreviewsTheChartAndOpensEachPlace() {
        RuleSelection screen = rules(false).get();
        choose(screen, 5, 0, 0, 0, 0, 0);
        // The chart preview sends the chosen rules but stores none of them, so the stored deck
        // count stays at its -1 default.
        shadowOf(screen).clickMenuItem(R.id.charts_settings);
        assertRules(shadowOf(screen).getNextStartedActivity(), 5, true, 0, true, 0, true);
        assertEquals(-1, prefs.getInt("num_decks_value", -1));
        // Each menu item starts its own screen, and after the last item the rules screen is
        // finishing.
        ScreensTest.assertMenuOpens(screen, new int[]{R.id.quick_start, R.id.hand_combos, R.id.settings, R.id.game_rules, R.id.last_hand},
                CashierActivity.class, StatisticsActivity.class, SettingsActivity.class, HelpMain.class, MainActivity.class);
        assertTrue(screen.isFinishing());
    }

    /**
     * The deck value 5 is drawn as 6 decks and the card value 11 as an ace, as
     * theChartPaintsTheRulesItWasGivenWithTheCurrentHand asserts.
     */
    static Charts chart(boolean h17, int dealer, int one, int two) {
        Intent rules = new Intent().putExtra("num_decks_value", 5).putExtra("soft_seventeen_value", h17)
                .putExtra("doubles_value", 0).putExtra("das_value", true).putExtra("surrender_value", 0)
                .putExtra("dhole_value", true).putExtra("dealer_card_value", dealer)
                .putExtra("player_card_one_value", one).putExtra("player_card_two_value", two);
        return Robolectric.buildActivity(Charts.class, rules).setup().get();
    }

    static String text(Charts charts, int id) {
        return ((TextView) charts.findViewById(id)).getText().toString();
    }

    @Test
    public void theChartPaintsTheRulesItWasGivenWithTheCurrentHand() {
        // Dealer 11 against player 10 and 6: the dealer label shows A and the hand line shows hard
        // 16 built from both cards.
        Charts h17 = chart(true, 11, 10, 6);
        assertEquals("6 deck, H17, Dany, DAS, Late Surrender, Peek", text(h17, R.id.textViewDetails));
        assertEquals("D", text(h17, R.id.textViewSoftA321));          // 11 v A
        assertEquals("RH", text(h17, R.id.textViewSoftA826));         // 16 v A
        assertEquals("P", text(h17, R.id.textViewPairAA21).trim());   // A,A v A
        assertTrue(text(h17, R.id.textViewKey).contains("DS = Double (Stand if not allowed)"));
        assertEquals("A", text(h17, R.id.textViewDealerCardNum));
        assertEquals("Hard 16  (10 + 6)", text(h17, R.id.textViewHandTotal));
        // With h17 off, the same 11 v A cell changes from D to H, so the chart cells follow the
        // soft-seventeen extra.
        assertEquals("H", text(chart(false, 0, 0, 0), R.id.textViewSoftA321));
    }

    @Test
    public void theChartMenuShowsTheRulesAndOpensEachPlace() {
        Charts charts = chart(true, 0, 0, 0);
        shadowOf(charts).clickMenuItem(R.id.action_show_rules);
        // The show-rules dialog spells the rules out and starts with the deck count, again 6 for
        // value 5.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Number of Decks: 6"));
        shadowOf(charts).clickMenuItem(R.id.action_stats);
        // The stats item sends stat_type "hand combos" so the statistics screen opens on that
        // view.
        assertEquals("hand combos", shadowOf(charts).getNextStartedActivity().getStringExtra("stat_type"));
        ScreensTest.assertMenuOpens(charts, new int[]{R.id.action_upgrades, R.id.action_settings, R.id.action_help, R.id.action_change_table},
                CashierActivity.class, SettingsActivity.class, HelpMain.class, MainActivity.class);
        shadowOf(charts).clickMenuItem(R.id.action_home);
        // The home item starts an Intent in the home category rather than another screen of the
        // app.
        assertTrue(shadowOf(charts).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void theWebChartLoadsTheAddressBuiltFromTheRules() {
        // With switch_charts on, the chart is loaded into the WebView instead of the drawn table.
        prefs.edit().putBoolean("switch_charts", true).commit();
        WebView web = chart(false, 0, 0, 0).findViewById(R.id.wv);
        // The query parameters are built from the intent's rules, so deck value 5 is sent as six
        // decks, h17 false as s17, doubles 0 as all and surrender 0 as late surrender.
        assertEquals("https://www.blackjackinfo.com/blackjack-basic-strategy-engine/?numdecks=6&soft17=s17&dbl=all&das=yes&surr=ls&peek=yes",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backgroundAndBannerFollowTheSettingsAndUpgrades() {
        Charts plain = chart(true, 0, 0, 0);
        assertEquals(R.drawable.red_felt_bg, shadowOf(plain.getWindow().getDecorView().getBackground()).getCreatedFromResId());
        // Appodeal.shown holds, per activity, the ad type passed when ads were shown; a locked
        // screen must have shown a banner.
        assertEquals(Appodeal.BANNER, (int) Appodeal.shown.get(plain));
        prefs.edit().putBoolean("switch_bg_color", true).putBoolean("Unlocked_Version", true).commit();
        Charts unlocked = chart(true, 0, 0, 0);
        assertEquals(R.drawable.green_felt_bg, shadowOf(unlocked.getWindow().getDecorView().getBackground()).getCreatedFromResId());
        // Once unlocked, the screen must have either no entry or a zero one, and the banner area
        // keeps no bottom padding.
        assertFalse(Appodeal.shown.containsKey(unlocked) && Appodeal.shown.get(unlocked) != 0);
        assertEquals(0, unlocked.findViewById(R.id.linearLayoutBan).getPaddingBottom());
    }
}
