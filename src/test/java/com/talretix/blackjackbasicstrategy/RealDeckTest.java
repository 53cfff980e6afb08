/*
 * Plays RealDeckSimulation rounds from a known shoe. deal writes roundOver and the shoe list
 * directly, then calls dealCardView. press clicks a button, and result reads realResults, which
 * shows the running total during play and the P, D and R lines once the round ends. Every step
 * idles the main looper for five seconds, so work the table posts with a delay has run before the
 * next assertion.
 */
package com.talretix.blackjackbasicstrategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import game.cards.model.Card;

@RunWith(RobolectricTestRunner.class)
public class RealDeckTest extends InlineTasks {
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    static RealDeckSimulation open() {
        RealDeckSimulation table = Robolectric.buildActivity(RealDeckSimulation.class).setup().get();
        idle();
        return table;
    }

    // Deals the next round from a shoe whose order is known: player, dealer, player, dealer, then
    // the cards drawn after, then tens. An ace is 11, and any 10 is a ten of spades.
    static void deal(RealDeckSimulation table, int... values) {
        // A round in progress refuses to deal, as the first test shows with its toast, so
        // roundOver is set first. Value v becomes Card(v - 1) and an ace becomes Card(0), so 5 is
        // Card(4) and 10 is Card(9).
        table.roundOver = true;
        table.shoe = new ArrayList<>();
        for (int value : values) {
            table.shoe.add(new Card(value == 11 ? 0 : value - 1));
        }
        // Padding to 20 cards leaves more than the 12 that made the first test reshuffle.
        while (table.shoe.size() < 20) {
            table.shoe.add(new Card(9));
        }
        table.dealCardView(null);
        idle();
    }

    static void press(RealDeckSimulation table, int button) {
        table.findViewById(button).performClick();
        idle();
    }

    static String result(RealDeckSimulation table) {
        return ((TextView) table.findViewById(R.id.realResults)).getText().toString();
    }

    @Test
    public void aShoeOfTheSetDecksIsDealtAndReshuffledWhenLow() {
        // Two decks are 104 cards. Opening deals four, so 100 remain and the dealt counter reads
        // 4.
        prefs.edit().putString("pref_real_deck_decks", "2").commit();
        RealDeckSimulation table = open();
        assertEquals(100, table.shoe.size());
        assertEquals("4", ((TextView) table.findViewById(R.id.realCardsDealt)).getText().toString());
        assertTrue(shadowOf(table.soundPool).wasResourcePlayed(R.raw.deal));
        deal(table, 5, 9, 6, 7);
        // The player's second card shows in playerCard14, while the dealer's first card stays face
        // down.
        assertEquals(table.playerHand.get(1).imageResId,
                shadowOf(((ImageView) table.findViewById(R.id.playerCard14)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.cardback, shadowOf(((ImageView) table.findViewById(R.id.dealerCard1)).getDrawable()).getCreatedFromResId());

        table.roundOver = false;
        table.dealCardView(null);
        assertEquals("Game still in progress!", ShadowToast.getTextOfLatestToast());
        table.roundOver = true;
        // Cutting the shoe to 12 cards forces a reshuffle on the next deal, which again leaves two
        // decks less four.
        table.shoe.subList(12, table.shoe.size()).clear();
        table.dealCardView(null);
        assertEquals("Shuffling!", ShadowToast.getTextOfLatestToast());
        assertEquals(100, table.shoe.size());
    }

    @Test
    public void anAdShowsOnEverySecondShuffleUnlessUnlocked() {
        RealDeckSimulation table = open();
        // remove both reads and clears the table's entry, so each later check sees only ads shown
        // after it.
        assertEquals(Appodeal.INTERSTITIAL, Appodeal.shown.remove(table) & Appodeal.INTERSTITIAL);
        table.setupShoe(null);
        assertTrue(!Appodeal.shown.containsKey(table));
        // The first reshuffle after opening showed no ad, and the second shows one.
        table.setupShoe(null);
        assertEquals(Appodeal.INTERSTITIAL, Appodeal.shown.remove(table) & Appodeal.INTERSTITIAL);
        prefs.edit().putBoolean("Unlocked_Version", true).commit();
        RealDeckSimulation unlocked = open();
        unlocked.setupShoe(null);
        assertTrue(!Appodeal.shown.containsKey(unlocked));
    }

    @Test
    public void theDealerCountsEachAceElevenUnlessItBusts() {
        RealDeckSimulation table = open();
        // Player 10 + 8 = 18. Dealer ace and ace make 22, so one ace drops to 1 for 12, and the 9
        // brings 21.
        deal(table, 10, 11, 8, 11, 9);
        press(table, R.id.stand_button);
        assertEquals("P: 18\nD: 21\nR: D Wins!", result(table));
        deal(table, 9, 11, 9, 11, 4, 3);
        press(table, R.id.stand_button);
        assertEquals("P: 18\nD: 19\nR: D Wins!", result(table));
        // The dealer's 9 + 3 = 12 draws an ace counted as 1, because 11 would make 23. A 3 then
        // gives 16, and another ace as 1 gives 17.
        deal(table, 10, 9, 6, 3, 11, 3, 11);
        press(table, R.id.stand_button);
        assertEquals("P: 16\nD: 17\nR: D Wins!", result(table));
    }

    @Test
    public void thePlayerLowersAcesOneAtATimeAndOnlyWhenOver21() {
        RealDeckSimulation table = open();
        // Player 5 + ace = 16, and a hit of 5 makes 21. A second ace gives 32, lowered one ace at
        // a time to 22 and then 12.
        deal(table, 5, 10, 11, 7, 5, 11);
        press(table, R.id.hit_button);
        press(table, R.id.hit_button);
        assertTrue(result(table), result(table).startsWith("12"));
        press(table, R.id.stand_button);
        assertEquals("P: 12\nD: 17\nR: D Wins!", result(table));
        // Ace + 5 = 16 hits a 9 for 25, lowered to 15. The new ace stays 11 until the total
        // reaches 26, then drops to give 16.
        deal(table, 11, 10, 5, 7, 9, 11);
        press(table, R.id.hit_button);
        press(table, R.id.hit_button);
        assertTrue(result(table), result(table).startsWith("16"));
    }

    @Test
    public void aPairOfAcesSplitsAndEachHandIsJudgedOnItsOwnCards() {
        RealDeckSimulation table = open();
        // The aces split against the dealer's 10 + 7: one hand draws 9 for 20 and the other draws
        // 8 for 19.
        deal(table, 11, 10, 11, 7, 9, 8);
        press(table, R.id.split_button);
        assertTrue(table.isSplit);
        press(table, R.id.hit_button);
        press(table, R.id.stand_button);
        press(table, R.id.hit_button);
        press(table, R.id.stand_button);
        assertEquals("P1: 20\nP2: 19\nD: 17\nR: P1 & P2 Win!", result(table));
        // In the split eights, the first hand draws an ace for 19, then a 5 for 24, so its ace
        // drops to give 14. The second hand draws 10 for 18.
        deal(table, 8, 10, 8, 7, 11, 5, 10);
        press(table, R.id.split_button);
        press(table, R.id.hit_button);
        press(table, R.id.hit_button);
        assertEquals("14", result(table));
        press(table, R.id.stand_button);
        press(table, R.id.hit_button);
        press(table, R.id.stand_button);
        assertEquals("P1: 14\nP2: 18\nD: 17\nR: P1 Lose,  P2 Win!", result(table));
    }

    @Test
    public void aSplitHandThatBustsLeavesTheDealerToPlayAgainstTheOther() {
        RealDeckSimulation table = open();
        // Dealer 2 + 6 = 8. The first hand stands on 15 after a refused double, and the second
        // busts at 28. The dealer still draws a padding ten to 18 and beats the 15.
        deal(table, 8, 2, 8, 6, 7, 10, 10);
        press(table, R.id.split_button);
        press(table, R.id.hit_button);
        press(table, R.id.double_button);
        assertEquals("Can not double after split, yet.", ShadowToast.getTextOfLatestToast());
        press(table, R.id.stand_button);
        press(table, R.id.hit_button);
        press(table, R.id.hit_button);
        assertEquals("P1: 15\nP2: 28\nD: 18\nR: P1 & P2 Lose", result(table));
        assertEquals(table.dealerHand.get(1).imageResId, shadowOf(((ImageView) table.findViewById(R.id.dealerCard2)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aSplitHandsThreeCard21PushesAgainstTheDealers21() {
        RealDeckSimulation table = open();
        // The first hand reaches 21 with 8, 3 and 10, and the second stands on 18. The dealer's 10
        // + 6 draws 5 for 21.
        deal(table, 8, 10, 8, 6, 3, 10, 10, 5);
        press(table, R.id.split_button);
        press(table, R.id.hit_button);
        press(table, R.id.hit_button);
        press(table, R.id.stand_button);
        press(table, R.id.hit_button);
        press(table, R.id.stand_button);
        assertEquals("P1: 21\nP2: 18\nD: 21\nR: P1 Push, P2 Lose", result(table));
    }

    @Test
    public void afterAHitDoubleAndSurrenderAreRefusedAndTheHandPlaysOn() {
        RealDeckSimulation table = open();
        // After 5 + 3 and a hit of 2, surrender and double are both refused. The double draws no
        // card, since the next hit takes the 4 and ends the hand at 14.
        deal(table, 5, 10, 3, 7, 2, 4);
        press(table, R.id.hit_button);
        press(table, R.id.surrender_button);
        assertEquals("Can't Surrender!", ShadowToast.getTextOfLatestToast());
        press(table, R.id.double_button);
        press(table, R.id.hit_button);
        press(table, R.id.stand_button);
        assertEquals("P: 14\nD: 17\nR: D Wins!", result(table));
    }

    @Test
    public void doubleSurrenderAndTheHoleCardFlip() {
        RealDeckSimulation table = open();
        deal(table, 5, 10, 6, 7, 10);
        // Tapping the dealer's first card shows its face, while the second still shows the card
        // back.
        table.findViewById(R.id.dealerCard1).performClick();
        assertEquals(table.dealerHand.get(0).imageResId, shadowOf(((ImageView) table.findViewById(R.id.dealerCard1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.cardback, shadowOf(((ImageView) table.findViewById(R.id.dealerCard2)).getDrawable()).getCreatedFromResId());
        // Doubling on 5 + 6 draws the 10 for 21 against 17.
        press(table, R.id.double_button);
        assertEquals("P: 21\nD: 17\nR: P Wins!", result(table));
        deal(table, 10, 10, 6, 7);
        // Surrendering 16 against 17 ends the round as a dealer win and empties the player's hand.
        press(table, R.id.surrender_button);
        assertTrue(result(table), result(table).endsWith("R: D Wins!"));
        assertTrue(table.playerHand.isEmpty());
    }
}
