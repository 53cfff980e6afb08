/*
 * Robolectric tests of the practice table. Each test builds a DeckSimulation with the rule extras
 * from rules(), sets the dealer and player cards through its public fields, presses a play's
 * button, and reads the graded record from the static playLog. The tests cover dealt images and
 * sound, grading, stored lifetime counters, long-press dialogs, deal modes, menu targets, touch
 * gestures behind the upgrade, disabled hand types and recreation. Preferences are the
 * application's default ones and carry over between activities built within one test. After each
 * test the store is set to answer unpaid and the filehost.root property is cleared.
 */
package com.talretix.blackjackbasicstrategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;

import game.strategy.model.PlayRecord;
import store.Store;

@RunWith(RobolectricTestRunner.class)
public class DeckSimulationTest extends InlineTasks {
    /**
     * These are the same default preferences the activities read, so a commit here is seen by the
     * next activity built.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @After
    public void storeUnpaid() {
        // Resets Store's answer, which the touch-pad test sets to paid, so that purchases do not
        // succeed in later tests.
        Store.answerPaid(false);
        System.clearProperty("filehost.root");
    }

    // Six decks, H17, double any, DAS, late surrender, peek: as RuleSelection's Start sends them.
    static Intent rules() {
        // num_decks_value 5 is decks less one, the same count BasicStrategy takes, and the
        // settings dialog shows it as 6.
        return new Intent().putExtra("num_decks_value", 5).putExtra("soft_seventeen_value", true)
                .putExtra("doubles_value", 0).putExtra("das_value", true).putExtra("surrender_value", 0)
                .putExtra("dhole_value", true);
    }

    /**
     * idleFor advances the paused main looper's clock, so posts delayed by up to millis also run.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // Puts the hand on the table and presses the play's button; returns the graded record.
    static PlayRecord play(DeckSimulation deck, int dealer, int one, int two, int button) {
        deck.dealerHand = dealer;
        deck.playerCardOne = one;
        deck.playerCardTwo = two;
        // The fields are set before the click, so the hand graded is this one and not the one
        // dealt before.
        deck.findViewById(button).performClick();
        // One second of looper time lets grading and any delayed work finish before the log is
        // read.
        idle(1000);
        // playLog is static, so it is read through the class; its last entry is the play just
        // made.
        return DeckSimulation.playLog.get(DeckSimulation.playLog.size() - 1);
    }

    static String imageName(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Finds which drawable resource the view was set from and returns that resource's entry
        // name, whose start names the card's rank.
        return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(shadowOf(drawable).getCreatedFromResId());
    }

    static String rank(int value) {
        // The index is a card value from 2 to 11, and both 1 and 11 give "ace". Index 0 is never a
        // card value.
        return new String[]{"", "ace", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten", "ace"}[value];
    }

    @Test
    public void aHandIsDealtWithItsCardImagesAndSound() {
        // setup runs create, start and resume, and the idle that follows lets the opening deal
        // finish.
        DeckSimulation deck = Robolectric.buildActivity(DeckSimulation.class, rules()).setup().get();
        idle(1000);
        // The opening deal must show the dealer a 2, both as the value and as an image whose name
        // starts with "two".
        assertEquals(2, deck.dealerHand);
        assertTrue(imageName(deck.findViewById(R.id.dealer_card)).startsWith("two"));
        for (int[] card : new int[][]{{deck.playerCardOne, R.id.player_card_one}, {deck.playerCardTwo, R.id.player_card_two}}) {
            String name = imageName(deck.findViewById(card[1]));
            // A ten value matches any of the four ten-point faces. Other values must start with
            // the rank word and "of": 7 must start with "sevenof".
            assertTrue(name, card[0] == 10 ? name.matches("(ten|jack|queen|king)of.*") : name.startsWith(rank(card[0]) + "of"));
        }
        // A dealt two-card hand must never total 21, so no blackjack reaches the player.
        assertNotEquals(21, deck.playerCardOne + deck.playerCardTwo);
        assertTrue(shadowOf(deck.soundPool).wasResourcePlayed(R.raw.deal));

        // commit is used rather than apply, so the mute flag is written before the second activity
        // reads it; that activity must then not play the deal sound.
        prefs.edit().putBoolean("switch_mute_cards", true).commit();
        DeckSimulation muted = Robolectric.buildActivity(DeckSimulation.class, rules()).setup().get();
        idle(1000);
        assertFalse(shadowOf(muted.soundPool).wasResourcePlayed(R.raw.deal));
    }

    @Test
    public void playsAreGradedRightOrWrongForHardSoftAndPairHands() {
        DeckSimulation deck = Robolectric.buildActivity(DeckSimulation.class, rules()).setup().get();
        // hard 16 v T: surrender, else hit
        assertEquals("Correct", play(deck, 10, 10, 6, R.id.surrender).result);
        // Hard 16 against a ten is R in the chart for these rules, so surrender is graded Correct.
        // A stand is graded Incorrect, with Surrender/Hit as the chart play.
        PlayRecord wrong = play(deck, 10, 10, 6, R.id.stand);
        assertEquals("Incorrect", wrong.result);
        assertEquals("Surrender/Hit", wrong.correct);
        // soft A,7 v 3: double, else stand
        assertEquals("Correct", play(deck, 3, 11, 7, R.id.double_button).result);
        // A,7 is soft 18, row 5, and against 3 (column 1) the cell is T. Under any-two doubling
        // that reads Double/Stand, so a double is Correct and a hit is Incorrect.
        assertEquals("Incorrect", play(deck, 3, 11, 7, R.id.hit).result);
        // pair 8,8 v 9: split
        assertEquals("Correct", play(deck, 9, 8, 8, R.id.split).result);
        // 8,8 is pair row 6, and against 9 (column 7) the cell is P, so split is Correct and hit
        // is Incorrect.
        assertEquals("Incorrect", play(deck, 9, 8, 8, R.id.hit).result);
        // the previous-play line and the session accuracy follow
        assertTrue(((TextView) deck.findViewById(R.id.previous_play_text)).getText().toString()
                .startsWith("9 --- 8 --- 8 --- Hit --- Incorrect --- Split"));
        // The previous-play line joins dealer, both cards, play, result and chart play with " ---
        // ". Six plays with three right give 50% accuracy.
        assertEquals("50%", ((TextView) deck.findViewById(R.id.accuracy_view)).getText().toString());
    }

    @Test
    public void lifetimeCountersMistakesAndWrongPlaysAreStored() {
        ActivityController<DeckSimulation> controller = Robolectric.buildActivity(DeckSimulation.class, rules()).setup();
        DeckSimulation deck = controller.get();
        // Four plays: two wrong stands and a wrong hit on hard 16 against a ten, where surrender
        // was due, and one right soft double.
        play(deck, 10, 10, 6, R.id.stand);
        play(deck, 10, 10, 6, R.id.stand);
        play(deck, 10, 10, 6, R.id.hit);
        play(deck, 3, 11, 7, R.id.double_button);
        // The counters are asserted only after pause and stop, so they must be stored by then: 4
        // hands, 1 correct, 3 hard, and 2 wrong hard stands, which makes Stand the most common
        // hard mistake.
        controller.pause().stop();
        assertEquals(4, prefs.getInt("Saved_Hands_Played", 0));
        assertEquals(1, prefs.getInt("Saved_Correct_Hands_Played", 0));
        assertEquals(3, prefs.getInt("Saved_Total_Hard_Hands_Played", 0));
        assertEquals(1, prefs.getInt("Saved_Total_Correct_Soft_Hands_Played", 0));
        assertEquals(2, prefs.getInt("Saved_Total_Incorrect_Hard_Hands_Stand", 0));
        assertEquals("Stand", prefs.getString("Most_Common_Mistake_Hard_Hands", "N/A"));
        // Each wrong play's line, ending in a newline, goes into a string set, so the two
        // identical wrong stands are stored as one entry.
        assertTrue(prefs.getStringSet("logged inc plays set str", null)
                .contains("10 --- 10 --- 6 --- Stand --- Incorrect --- Surrender/Hit\n"));
    }

    @Test
    public void longPressesShowThePlayLogAndTheLifetimeAccuracy() {
        // With sorted plays on, wrong plays come first in the log dialog and carry a *** mark, so
        // the later wrong stand must sit above the earlier right double.
        prefs.edit().putBoolean("switch_sorted_plays", true).commit();
        DeckSimulation deck = Robolectric.buildActivity(DeckSimulation.class, rules()).setup().get();
        play(deck, 3, 11, 7, R.id.double_button);
        play(deck, 10, 10, 6, R.id.stand);
        deck.findViewById(R.id.previous_play_text).performLongClick();
        String log = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(log, log.indexOf("*** 10 --- 10 --- 6 --- Stand --- Incorrect") < log.indexOf("3 --- 11 --- 7 --- Double --- Correct"));
        // A long press on the tip text shows lifetime totals; after these two plays that is 2
        // hands played at 50% overall.
        deck.findViewById(R.id.tip_of_day).performLongClick();
        String accuracy = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(accuracy, accuracy.contains("Total Hands Played: 2") && accuracy.contains("Overall Accuracy: 50%"));
    }

    @Test
    public void dealModesCycleAndManualModeStepsTheCards() {
        DeckSimulation deck = Robolectric.buildActivity(DeckSimulation.class, rules()).setup().get();
        ImageView mode = deck.findViewById(R.id.new_deal);
        // The mode button's tag names the deal mode and cycles from auto dealer to manual to auto
        // and back to auto dealer, with a matching image for each mode.
        assertEquals("auto dealer", mode.getTag());
        mode.performClick();
        assertEquals("manual", mode.getTag());
        assertEquals(R.drawable.deal_mode_manual, shadowOf(mode.getDrawable()).getCreatedFromResId());
        deck.dealerHand = 11;
        // In manual mode a click on a card steps its value, and the dealer's ace (11) wraps to 2.
        deck.findViewById(R.id.dealer_card).performClick();
        assertEquals(2, deck.dealerHand);
        deck.playerCardOne = 9;
        deck.playerCardTwo = 11;
        // Stepping skips any value that would make 21 with the other card, so a 9 beside an ace
        // steps past 10 to 11.
        deck.findViewById(R.id.player_card_one).performClick();
        assertEquals(11, deck.playerCardOne);     // 10 would make 21
        deck.findViewById(R.id.player_card_two).performClick();
        // The second player card's ace wraps to 2, as the dealer's did.
        assertEquals(2, deck.playerCardTwo);
        play(deck, 2, 11, 2, R.id.hit);
        assertEquals(11, deck.playerCardOne);     // manual mode keeps the hand
        mode.performClick();
        assertEquals("auto", mode.getTag());
        mode.performClick();
        assertEquals("auto dealer", mode.getTag());
    }

    @Test
    public void theMenuOpensEachPlaceWithTheCurrentHand() {
        DeckSimulation deck = Robolectric.buildActivity(DeckSimulation.class, rules()).setup().get();
        // One graded play, so the play-log intent carries a list of exactly one record.
        play(deck, 10, 10, 6, R.id.stand);
        deck.dealerHand = 4;
        shadowOf(deck).clickMenuItem(R.id.action_view_settings);
        // The rules dialog shows six decks for num_decks_value 5.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Number of Decks: 6"));
        shadowOf(deck).clickMenuItem(R.id.action_charts);
        // The charts intent carries the current hand, including the dealer's 4 set after the play,
        // and passes num_decks_value on unchanged.
        Intent charts = shadowOf(deck).getNextStartedActivity();
        assertEquals(Charts.class.getName(), charts.getComponent().getClassName());
        assertEquals(4, charts.getIntExtra("dealer_card_value", 0));
        assertEquals(deck.playerCardOne, charts.getIntExtra("player_card_one_value", 0));
        assertEquals(5, charts.getIntExtra("num_decks_value", 0));
        shadowOf(deck).clickMenuItem(R.id.action_view_play_log);
        Intent log = shadowOf(deck).getNextStartedActivity();
        assertEquals("play log", log.getStringExtra("stat_type"));
        assertEquals(1, ((ArrayList<?>) log.getSerializableExtra("play_log")).size());
        // showStats is called directly with a null view and must start the stats screen with
        // stat_type "hand combos".
        deck.showStats(null);
        assertEquals("hand combos", shadowOf(deck).getNextStartedActivity().getStringExtra("stat_type"));
        // Each menu item must open its class in the given order, and after these the table must be
        // finishing.
        ScreensTest.assertMenuOpens(deck, new int[]{R.id.action_extras, R.id.action_settings, R.id.action_help, R.id.action_return_to_menu},
                CashierActivity.class, SettingsActivity.class, HelpMain.class, MainActivity.class);
        assertTrue(deck.isFinishing());
        shadowOf(deck).clickMenuItem(R.id.action_exit_to_android);
        // Exit must start the home screen, which the HOME category marks, rather than only
        // finishing.
        assertTrue(shadowOf(deck).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    /**
     * Builds one MotionEvent with the given number of fingers, placed 100 px apart in x at the
     * same y, and passes it straight to onTouchEvent. down is the gesture's start time and time is
     * this event's time.
     */
    private static void touch(DeckSimulation deck, int action, long down, long time, int fingers, float x, float y) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x + 100 * i;
            coords[i].y = y;
        }
        deck.onTouchEvent(MotionEvent.obtain(down, time, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void theTouchPadPlaysTheChosenGesturesOnlyWithTheUpgrade() {
        // Without the upgrade the pad must not be built, and the switch must be turned back off in
        // preferences.
        prefs.edit().putBoolean("switch_touch_pad", true).commit();
        DeckSimulation locked = Robolectric.buildActivity(DeckSimulation.class, rules()).setup().get();
        assertNull(locked.findViewById(R.id.button_pad_table));
        assertFalse(prefs.getBoolean("switch_touch_pad", true));

        // With the store answering paid, pressing the shop's "Touch gestures: buy" button sets the
        // Upgraded_Touch_Gestures flag through CashierActivity.
        Store.answerPaid(true);
        CashierActivity shop = Robolectric.buildActivity(CashierActivity.class).setup().get();
        ArrayList<View> buy = new ArrayList<>();
        shop.getWindow().getDecorView().findViewsWithText(buy, "Touch gestures: buy", View.FIND_VIEWS_WITH_TEXT);
        buy.get(0).performClick();
        // Turns the pad back on, since it was switched off above, and swaps the hit and stand
        // gestures so a single tap now means Stand.
        prefs.edit().putBoolean("switch_touch_pad", true).putString("pref_hit_gesture", "Right")
                .putString("pref_stand_gesture", "Tap").commit();

        DeckSimulation deck = Robolectric.buildActivity(DeckSimulation.class, rules()).setup().get();
        assertNotNull(deck.findViewById(R.id.button_pad_table));
        deck.dealerHand = 10;
        deck.playerCardOne = 10;
        deck.playerCardTwo = 6;
        // Every touch uses a point 10 px above the bottom of the display.
        float y = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels - 10;
        long now = SystemClock.uptimeMillis();
        touch(deck, MotionEvent.ACTION_DOWN, now, now, 1, 100, y);
        // A 50 ms press and release is a tap, which after the swap must record Stand for hard 16
        // against a ten.
        touch(deck, MotionEvent.ACTION_UP, now, now + 50, 1, 100, y);
        idle(1000);
        assertEquals("Stand", DeckSimulation.playLog.get(0).play);

        // a double tap is one play: the long press's
        now = SystemClock.uptimeMillis();
        // The second tap starts 100 ms after the first one lifts. The log must grow by exactly one
        // record, a Double, so no Stand is recorded for the first tap.
        touch(deck, MotionEvent.ACTION_DOWN, now, now, 1, 100, y);
        touch(deck, MotionEvent.ACTION_UP, now, now + 50, 1, 100, y);
        touch(deck, MotionEvent.ACTION_DOWN, now + 150, now + 150, 1, 100, y);
        touch(deck, MotionEvent.ACTION_UP, now + 150, now + 200, 1, 100, y);
        idle(1000);
        assertEquals(2, DeckSimulation.playLog.size());
        assertEquals("Double", DeckSimulation.playLog.get(1).play);

        // a two-finger tap is one play: the split
        deck.dealerHand = 6;
        deck.playerCardOne = 8;
        deck.playerCardTwo = 8;
        now = SystemClock.uptimeMillis();
        touch(deck, MotionEvent.ACTION_DOWN, now, now, 1, 100, y);
        // The pointer index goes into the action's upper bits. The second finger goes down at 10
        // ms and up at 40 ms, then the first lifts at 50 ms; with 8,8 against 6 the split is
        // allowed.
        touch(deck, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, now, now + 10, 2, 100, y);
        touch(deck, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, now, now + 40, 2, 100, y);
        touch(deck, MotionEvent.ACTION_UP, now, now + 50, 1, 100, y);
        idle(1000);
        assertEquals(3, DeckSimulation.playLog.size());
        assertEquals("Split", DeckSimulation.playLog.get(2).play);
    }

    @Test
    public void disabledHandTypesAreNeverDealt() throws Exception {
        FetchedFilesTest.serveToggle("hand types: enabled");
        // Three cases in turn: only hard hands enabled, only soft hands enabled, and everything
        // but pairs.
        String[][] modes = {{"Soft_Hand_Types_Disabled", "Pair_Hand_Types_Disabled"}, {"Hard_Hand_Types_Disabled", "Pair_Hand_Types_Disabled"},
                {"Pair_Hand_Types_Disabled"}};
        for (String[] disabled : modes) {
            // clear wipes every preference before each case, so no flag from the previous case
            // carries over; Upgraded_Hand_Types is set each time.
            SharedPreferences.Editor editor = prefs.edit().clear().putBoolean("Upgraded_Hand_Types", true);
            for (String key : disabled) {
                editor.putBoolean(key, true);
            }
            editor.commit();
            DeckSimulation deck = Robolectric.buildActivity(DeckSimulation.class, rules()).setup().get();
            // 2000 deals per case make it very unlikely that a banned hand type slips through by
            // chance.
            for (int i = 0; i < 2000; i++) {
                deck.dealNewHand();
                // An ace is 11 and A,A counts as a pair, so a soft hand here is an ace beside a
                // different card.
                boolean aces = deck.playerCardOne == 11 || deck.playerCardTwo == 11;
                boolean pair = deck.playerCardOne == deck.playerCardTwo;
                assertFalse(deck.playerCardOne + "," + deck.playerCardTwo, pair && prefs.getBoolean("Pair_Hand_Types_Disabled", false));
                assertFalse(deck.playerCardOne + "," + deck.playerCardTwo, aces && !pair && prefs.getBoolean("Soft_Hand_Types_Disabled", false));
                assertFalse(deck.playerCardOne + "," + deck.playerCardTwo, !aces && !pair && prefs.getBoolean("Hard_Hand_Types_Disabled", false));
            }
        }
    }

    @Test
    public void aRotationKeepsTheHandTheCountsAndTheLog() {
        ActivityController<DeckSimulation> controller = Robolectric.buildActivity(DeckSimulation.class, rules()).setup();
        play(controller.get(), 10, 10, 6, R.id.stand);
        DeckSimulation before = controller.get();
        int[] hand = {before.dealerHand, before.playerCardOne, before.playerCardTwo};
        String line = ((TextView) before.findViewById(R.id.previous_play_text)).getText().toString();
        // recreate destroys and rebuilds the activity as a configuration change does. The new
        // instance must restore the hand, the dealt count of 1.0 and the previous-play line, and
        // the static log must still hold one record.
        controller.recreate();
        DeckSimulation after = controller.get();
        assertNotEquals(before, after);
        assertEquals(hand[0], after.dealerHand);
        assertEquals(hand[1], after.playerCardOne);
        assertEquals(hand[2], after.playerCardTwo);
        assertEquals(1.0, after.numDealtSoFar, 0);
        assertEquals(1, DeckSimulation.playLog.size());
        assertEquals(line, ((TextView) after.findViewById(R.id.previous_play_text)).getText().toString());
    }
}
