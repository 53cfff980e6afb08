package com.talretix.blackjackbasicstrategy;

import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;

import game.cards.model.Card;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

public class RealDeckSimulation extends AppCompatActivity {

    /**
     * The undealt cards. drawCard always takes index 0, and setupShoe replaces the whole list with
     * deckCount freshly built and shuffled decks.
     */
    public ArrayList<Card> shoe;
    /**
     * Scratch array for one 52-card deck while setupShoe builds and shuffles it; after setup it
     * still holds the last deck built, whose cards are also in the shoe.
     */
    public Card[] deckCards;
    /**
     * Dealer cards in deal order. Positions 0 and 1 are the opening pair, and position 1's face
     * stays off screen until a reveal; later draws are shown at the slot equal to their position
     * plus one.
     */
    public ArrayList<Card> dealerHand;
    public ArrayList<Card> dealerAces;
    /**
     * The player's hand outside a split. A split copies its two cards into the split lists but
     * leaves them here, and surrender empties it so the next total pass reads 0.
     */
    public ArrayList<Card> playerHand;
    /**
     * Cards of the hand being totaled whose getValue reads 11, collected by each total pass and
     * then lowered one at a time by adjustAceValues while the hand is over 21.
     */
    public ArrayList<Card> playerAces;
    /**
     * The hands after a split, each starting with one card of the pair. Each split builds both
     * lists again; resetRound does not touch them, and resolveRound only reads them while isSplit
     * is set.
     */
    public ArrayList<Card> splitHandOne;
    public ArrayList<Card> splitHandTwo;
    /**
     * Number of 52-card decks in the shoe, parsed from a string preference in onCreate; a stored
     * value that is not a whole number makes parseInt throw, and 0 leaves the shoe empty for the
     * first deal.
     */
    public int deckCount;
    /**
     * Cards drawn since the last shoe was built, shown in cardsDealtView; setupShoe sets it back
     * to 0.
     */
    public int cardsDealt;
    /**
     * Set by the total passes once the player's hand or the dealer is done. dealCardView only
     * starts a new round while it is true, and dealerTurn keeps drawing while it is false.
     */
    public boolean roundOver;
    /**
     * True once the dealer has played or must not play. It routes revealDealerHandAndResolve
     * straight to resolveRound, and it stops resolveRound from handing play to the dealer again.
     */
    public boolean dealerStood;
    public int dealerTotal = 0, playerTotal = 0;
    /**
     * Size of the hand being played, read before a hit to choose the slot the next card is shown
     * at.
     */
    public int playerCardCount = 0;
    /**
     * Number of cards reading 11 found by the last total pass, counted before any ace is lowered;
     * the dealer pass reads it for its soft 17 test.
     */
    public int aceCount;
    /**
     * Action gates for the buttons. They are shared by both split hands, set true by resetRound
     * and dealCardView, and cleared by the handlers and by any total pass that ends the round.
     */
    public boolean canSplit, canDouble, canHit, canStand, canSurrender;
    public AudioAttributes audioAttributes;
    public SoundPool soundPool;
    public int dealSoundId;
    /**
     * Shared by drawCard, which sets it to the card just taken, and showCardAt, which sets it to
     * the card it displays; a slot that matches no case in showCardAt reuses whatever it held
     * before.
     */
    public Card currentCard;
    public boolean isSplit;
    /**
     * Set by showCardAt only for slot 2 and cleared again in the same call, so it is true only
     * inside that call.
     */
    public boolean dealerCardHidden;
    /**
     * Which of the first two dealer views shows the first dealer card's face: true means view 2
     * shows the face and view 1 the card back, as left by the deal.
     */
    public boolean dealerCardFlipped = false;
    /**
     * After a split this is 1 and activeHand runs from 1 to splitHandCount + 1, the last hand;
     * activeHand goes one past that once the last hand stands. resetRound sets both back to 0 and
     * 1.
     */
    public int splitHandCount = 0;
    public int activeHand = 1;
    public CountDownTimer dealTimer; // this is for when we deal the very first hand.
    public CountDownTimer dealerDrawTimer; // This is for when the dealer draws.
    /**
     * Working values inside drawCard only: rankValue runs 1 to 13 and suitValue 1 to 4, and
     * together they pick the card image.
     */
    public int rankValue, suitValue;
    /**
     * Views are numbered after the slots showCardAt takes: dealer slots 1 to 8 and player slots 13
     * to 20.
     */
    public ImageView currentCardView, dealerCardView1, dealerCardView2, dealerCardView3, dealerCardView4, dealerCardView5,
            dealerCardView6, dealerCardView7, dealerCardView8, playerCardView13, playerCardView14, playerCardView15,
            playerCardView16, playerCardView17, playerCardView18, playerCardView19, playerCardView20;

    public TextView dealerTotalView, playerTotalView, resultView;
    /**
     * Whichever of the dealer or player total views showCardAt last wrote to; each shown card's
     * value is appended to it.
     */
    public TextView activeTotalView;
    public TextView cardsDealtView;
    /**
     * Number of shoe setups plus 2. setupShoe shows an ad while it is even, so with the start
     * value of 2 the first setup and every second one after it show an ad in the free version.
     */
    public int shuffleCount;
    /**
     * Read from preferences in onCreate; while unlocked is true setupShoe shows no ads.
     */
    public boolean unlocked, upgradedBanners;
    public SharedPreferences prefs;


    /**
     * Sets up the screen, reads the unlock and deck-count preferences, builds the sound pool and
     * timers, binds every card and text view, and then builds the first shoe, which also deals the
     * first round.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Calendar cal = Calendar.getInstance();
        setContentView(R.layout.activity_real_deck_simulation);

        // check unlock status, only show ads if free version.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Both preference reads default to false, so with nothing stored the activity runs as the
        // free version.
        unlocked = prefs.getBoolean("Unlocked_Version", false);
        upgradedBanners = prefs.getBoolean("Upgraded_Ad_Banners", false);

        // Import the deck count setting from sharedPrefs, also double check for ad upgrades.
        String decksNumber = prefs.getString("pref_real_deck_decks", "Six");
        // The deck count is stored as a string and parsed here; with nothing stored the shoe holds
        // 6 decks.
        deckCount = Integer.parseInt(prefs.getString("pref_real_deck_decks", "6"));
        // Either of two preferences can turn on upgradedBanners; the second is read only when the
        // first is false.
        if (!upgradedBanners){upgradedBanners = prefs.getBoolean("unlocked_banners_free", false);}

        // The hands must exist before setupShoe runs, because resetRound clears them and
        // dealInitialCards adds to them.
        shoe = new ArrayList<>();
        ArrayList<Card> discard;
        discard = new ArrayList<>();
        dealerHand = new ArrayList<>();
        dealerAces = new ArrayList<>();
        playerHand = new ArrayList<>();
        playerAces = new ArrayList<>();
        // Must run before setupShoe: the deal started there needs dealTimer, and every card shown
        // needs soundPool and dealSoundId.
        initSoundAndTimers();

        // Views are bound before setupShoe because resetRound and showCardAt write to them
        // straight away.
        dealerCardView1 = findViewById(R.id.dealerCard1);
        dealerCardView2 = findViewById(R.id.dealerCard2);
        dealerCardView3 = findViewById(R.id.dealerCard3);
        dealerCardView4 = findViewById(R.id.dealerCard4);
        dealerCardView5 = findViewById(R.id.dealerCard5);
        dealerCardView6 = findViewById(R.id.dealerCard6);
        dealerCardView7 = findViewById(R.id.dealerCard7);
        dealerCardView8 = findViewById(R.id.dealerCard8);
        playerCardView13 = findViewById(R.id.playerCard13);
        playerCardView14 = findViewById(R.id.playerCard14);
        playerCardView15 = findViewById(R.id.playerCard15);
        playerCardView16 = findViewById(R.id.playerCard16);
        playerCardView17 = findViewById(R.id.playerCard17);
        playerCardView18 = findViewById(R.id.playerCard18);
        playerCardView19 = findViewById(R.id.playerCard19);
        playerCardView20 = findViewById(R.id.playerCard20);
        dealerTotalView = findViewById(R.id.realDealerTotal);
        playerTotalView = findViewById(R.id.realPlayerTotal);
        resultView = findViewById(R.id.realResults);
        cardsDealtView = findViewById(R.id.realCardsDealt);
        // Starting at an even value makes the first setupShoe call the one that shows an ad.
        shuffleCount = 2;

        // setupShoe never reads its View argument, so a null from getCurrentFocus is never used.
        setupShoe(getCurrentFocus());
    }


    /**
     * Builds a new shoe and deals the first round from it. It resets the table first, so it can
     * also run mid-game from dealCardView when 12 or fewer cards remain. Each deck is made from
     * Card(0) to Card(51), shuffled as an array, then mixed card by card into the shoe.
     */
    public void setupShoe(View v) {
        // In the free version on an even setup count, an interstitial is shown if loaded, else a
        // rewarded video if loaded, and otherwise an interstitial is requested anyway.
        if (shuffleCount % 2 == 0 && !unlocked) {
            if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                Appodeal.show(this, Appodeal.INTERSTITIAL);
            } else if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                Appodeal.show(this, Appodeal.REWARDED_VIDEO);
            } else {
                Appodeal.show(this, Appodeal.INTERSTITIAL);
            }
        }
        // Counted on every setup, ad or not, so the even and odd cycle is the same in both
        // versions.
        shuffleCount += 1;
        // Runs before the lists below are replaced, clearing the old hands, flags, card views and
        // total texts.
        resetRound();
        roundOver = false;
        // New lists mean any cards left in the old shoe are dropped rather than mixed back in.
        shoe = new ArrayList<>();
        dealerHand = new ArrayList<>();
        playerHand = new ArrayList<>();
        cardsDealt = 0;

        for (int i = 0; i < deckCount; i++) {
            // A fresh array of new Card objects per deck, so no Card from an earlier shoe, or any
            // aceValue set on it, is dealt again.
            deckCards = new Card[52];

            // make a new deck based on Card+Suit+Index
            for (int x = 0; x < deckCards.length; x++) {

                deckCards[x] = new Card(x);
            }

            // Make some SecureRandom shuffles.
            SecureRandom shuffleCount = new SecureRandom();
            // The SecureRandom named shuffleCount just above is a local that shadows the field,
            // which keeps counting setups. nextInt(9) gives 0 to 8 shuffles of this deck; 0 skips
            // this step, and the shoe shuffles below still mix the deck.
            for (int y = shuffleCount.nextInt(9); y > 0; y--) { // random shuffle count
                // Arrays.asList writes through to deckCards, so shuffling the list reorders the
                // array itself.
                Collections.shuffle(Arrays.asList(deckCards), new SecureRandom());
            }

            // finally, copy the deck from array to arrayList
            for (int z = 0; z < deckCards.length; z++) {
                shoe.add(deckCards[z]);
                // The whole shoe is shuffled after each added card and once more after each deck,
                // 53 shuffles per deck; six decks take 318 shuffles of a list that grows to 312
                // cards.
                Collections.shuffle(shoe, new SecureRandom());
            }
            Collections.shuffle(shoe, new SecureRandom());
        }

        // Each new shoe deals its first round straight away.
        dealInitialCards();
    }

    /**
     * Takes the top card of the shoe, counts it, and sets its imageResId from its rank and suit
     * names. The shoe must not be empty, since remove(0) on an empty ArrayList throws
     * IndexOutOfBoundsException; userPlay and dealerTurn check for at least one card, and
     * dealCardView for more than 12 before its four draws.
     */
    public Card drawCard() {

        currentCard = shoe.remove(0);
        cardsDealt++;

        cardsDealtView.setText(String.valueOf(cardsDealt));
        // Card.index % 13 picks the rank name and index / 13 the suit name; index 27, for example,
        // reads rank entry 1 and suit entry 2. A rank name that matches no case leaves rankValue
        // 0, which falls to the final else branch, and an unmatched suit leaves suitValue 0, which
        // falls to each branch's last else.
        rankValue = 0;
        suitValue = 0;
        // find out if it's a face or numbered card
        switch (Card.rankNames[currentCard.index % 13]) {
            case "Ace":
                rankValue = 1;
                break;
            case "2":
                rankValue = 2;
                break;
            case "3":
                rankValue = 3;
                break;
            case "4":
                rankValue = 4;
                break;
            case "5":
                rankValue = 5;
                break;
            case "6":
                rankValue = 6;
                break;
            case "7":
                rankValue = 7;
                break;
            case "8":
                rankValue = 8;
                break;
            case "9":
                rankValue = 9;
                break;
            case "10":
                rankValue = 10;
                break;
            case "Jack":
                rankValue = 11;
                break;
            case "Queen":
                rankValue = 12;
                break;
            case "King":
                rankValue = 13;
                break;
        }
        // Determine the suit
        switch (Card.suitNames[currentCard.index / 13]) {
            // These suit codes only choose the image below, tested in the order spades 1, hearts
            // 2, clubs 3, and anything else diamonds.
            case "Hearts":
                suitValue = 2;
                break;
            case "Spades":
                suitValue = 1;
                break;
            case "Diamonds":
                suitValue = 4;
                break;
            case "Clubs":
                suitValue = 3;
                break;
        }
        // Then choose the image
        if (rankValue == 1) {
            if (suitValue == 1) { // Ace of spades
                currentCard.imageResId = R.drawable.aceofspades;
            } else if (suitValue == 2) {// Ace of hearts
                currentCard.imageResId = R.drawable.aceofhearts;
            } else if (suitValue == 3) { // Ace of clubs
                currentCard.imageResId = R.drawable.aceofclubs;
            } else { // Ace of diamonds
                currentCard.imageResId = R.drawable.aceofdiamonds;
            }
        } else if (rankValue == 2) {
            if (suitValue == 1) { // 2 spades
                currentCard.imageResId = R.drawable.twoofspades;
            } else if (suitValue == 2) {// 2 of hearts
                currentCard.imageResId = R.drawable.twoofhearts;
            } else if (suitValue == 3) { // 2 clubs
                currentCard.imageResId = R.drawable.twoofclubs;
            } else { // 2 diamonds
                currentCard.imageResId = R.drawable.twoofdiamonds;
            }
        } else if (rankValue == 3) {
            if (suitValue == 1) { // 3 spades
                currentCard.imageResId = R.drawable.threeofspades;
            } else if (suitValue == 2) {// 3 of hearts
                currentCard.imageResId = R.drawable.threeofhearts;
            } else if (suitValue == 3) { // 3 clubs
                currentCard.imageResId = R.drawable.threeofclubs;
            } else { // 3 diamonds
                currentCard.imageResId = R.drawable.threeofdiamonds;
            }
        } else if (rankValue == 4) {
            if (suitValue == 1) { // 4 spades
                currentCard.imageResId = R.drawable.fourofspades;
            } else if (suitValue == 2) {// 4 of hearts
                currentCard.imageResId = R.drawable.fourofhearts;
            } else if (suitValue == 3) { // 4 clubs
                currentCard.imageResId = R.drawable.fourofclubs;
            } else { // 4 diamonds
                currentCard.imageResId = R.drawable.fourofdiamonds;
            }
        } else if (rankValue == 5) {
            if (suitValue == 1) { // 5 spades
                currentCard.imageResId = R.drawable.fiveofspades;
            } else if (suitValue == 2) {// 5 of hearts
                currentCard.imageResId = R.drawable.fiveofhearts;
            } else if (suitValue == 3) { // 5 clubs
                currentCard.imageResId = R.drawable.fiveofclubs;
            } else { // 5 diamonds
                currentCard.imageResId = R.drawable.fiveofdiamonds;
            }
        } else if (rankValue == 6) {
            if (suitValue == 1) { // 6 spades
                currentCard.imageResId = R.drawable.sixofspades;
            } else if (suitValue == 2) {// 6 of hearts
                currentCard.imageResId = R.drawable.sixofhearts;
            } else if (suitValue == 3) { // 6 clubs
                currentCard.imageResId = R.drawable.sixofclubs;
            } else { // 6 diamonds
                currentCard.imageResId = R.drawable.sixofdiamonds;
            }
        } else if (rankValue == 7) {
            if (suitValue == 1) { // 7 spades
                currentCard.imageResId = R.drawable.sevenofspades;
            } else if (suitValue == 2) {// 7 of hearts
                currentCard.imageResId = R.drawable.sevenofhearts;
            } else if (suitValue == 3) { // 7 clubs
                currentCard.imageResId = R.drawable.sevenofclubs;
            } else { // 7 diamonds
                currentCard.imageResId = R.drawable.sevenofdiamonds;
            }
        } else if (rankValue == 8) {
            if (suitValue == 1) { // 8 spades
                currentCard.imageResId = R.drawable.eightofspades;
            } else if (suitValue == 2) {// 8 of hearts
                currentCard.imageResId = R.drawable.eightofhearts;
            } else if (suitValue == 3) { // 8 clubs
                currentCard.imageResId = R.drawable.eightofclubs;
            } else { // 8 diamonds
                currentCard.imageResId = R.drawable.eightofdiamonds;
            }
        } else if (rankValue == 9) {
            if (suitValue == 1) { // 9 spades
                currentCard.imageResId = R.drawable.nineofspades;
            } else if (suitValue == 2) {// 9 of hearts
                currentCard.imageResId = R.drawable.nineofhearts;
            } else if (suitValue == 3) { // 9 clubs
                currentCard.imageResId = R.drawable.nineofclubs;
            } else { // 9 diamonds
                currentCard.imageResId = R.drawable.nineofdiamonds;
            }
        } else if (rankValue == 10) {
            if (suitValue == 1) { // 10 spades
                currentCard.imageResId = R.drawable.tenofspades;
            } else if (suitValue == 2) {// 10 of hearts
                currentCard.imageResId = R.drawable.tenofhearts;
            } else if (suitValue == 3) { // 10 clubs
                currentCard.imageResId = R.drawable.tenofclubs;
            } else { // 10 diamonds
                currentCard.imageResId = R.drawable.tenofdiamonds;
            }
        } else if (rankValue == 11) {
            if (suitValue == 1) { // Jack spades
                currentCard.imageResId = R.drawable.jackofspades;
            } else if (suitValue == 2) {// Jack of hearts
                currentCard.imageResId = R.drawable.jackofhearts;
            } else if (suitValue == 3) { // Jack clubs
                currentCard.imageResId = R.drawable.jackofclubs;
            } else { // Jack diamonds
                currentCard.imageResId = R.drawable.jackofdiamonds;
            }
        } else if (rankValue == 12) {
            if (suitValue == 1) { // Queen spades
                currentCard.imageResId = R.drawable.queenofspades;
            } else if (suitValue == 2) {// Queen of hearts
                currentCard.imageResId = R.drawable.queenofhearts;
            } else if (suitValue == 3) { // Queen clubs
                currentCard.imageResId = R.drawable.queenofclubs;
            } else { // Queen diamonds
                currentCard.imageResId = R.drawable.queenofdiamonds;
            }
        } else { // King cards
            if (suitValue == 1) { // King spades
                currentCard.imageResId = R.drawable.kingofspades;
            } else if (suitValue == 2) {// King of hearts
                currentCard.imageResId = R.drawable.kingofhearts;
            } else if (suitValue == 3) { // King clubs
                currentCard.imageResId = R.drawable.kingofclubs;
            } else { // King diamonds
                currentCard.imageResId = R.drawable.kingofdiamonds;
            }
        }
        // The same Card object is returned and also left in currentCard; callers add it to a hand,
        // and showCardAt later reads it back by position.
        return currentCard;
    }

    /**
     * Draws the opening four cards in table order, player, dealer, player, dealer, without showing
     * any of them. dealTimer then shows them at slots 13, 1, 14 and 2 and runs the first player
     * total pass. Both hands must be empty on entry, since the timer reads positions 0 and 1.
     */
    public void dealInitialCards() {
        // Cleared so that showCardAt reads playerHand, not the split lists, for the opening cards.
        isSplit = false;

        // deal/draw first player card
        playerHand.add(drawCard());

        // then the dealer card
        dealerHand.add(drawCard());

        // then the second player card
        playerHand.add(drawCard());

        // then the second dealer card
        dealerHand.add(drawCard());

        // Returns at once; the cards appear over about 1.2 seconds, while the hands already hold
        // all four.
        dealTimer.start();

    }

    /**
     * Deal button handler. While a round is open it only warns; otherwise it opens every action
     * and resets the table, then deals from the current shoe or builds a new one.
     */
    public void dealCardView(View v) {
        if (!roundOver) {
            Toast.makeText(this, "Game still in progress!", Toast.LENGTH_LONG).show();
        } else {
            canHit = true;
            canStand = true;
            canDouble = true;
            canSplit = true;
            canSurrender = true;
            resetRound();
            // With 13 or more cards left the round deals from the current shoe; with 12 or fewer a
            // new shoe is built, and setupShoe deals too. For example, 13 left deals, 12 left
            // shuffles.
            if (shoe.size() > 12) {
                dealInitialCards();
            } else { // shuffle button
                setupShoe(v);
                Toast.makeText(this, "Shuffling!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Writes the round result to resultView from fresh totals. The player's cards are summed by
     * getValue, so aces lowered earlier by adjustAceValues count 1, and the dealer total comes
     * from dealerHandTotal. When the dealer has not played, play passes to the dealer first, and
     * dealerTurn and revealDealerHandAndResolve call back here once dealerStood is set; it can
     * therefore run several times in one round, and the last text written stays.
     */
    public void resolveRound() {
        canHit = false;
        canStand = false;
        canDouble = false;
        canSplit = false;
        canSurrender = false;
        // Totals are rebuilt from the hands on each call rather than taken from the last pass.
        playerTotal = 0;
        dealerTotal = 0;
        if (!isSplit) {
            for (int x = 0; x < playerHand.size(); x++) {
                playerTotal = playerTotal + playerHand.get(x).getValue();
            }
            dealerTotal = dealerHandTotal();
            // Any player total under 21 with the dealer not yet stood, including 0 after a
            // surrender, hands play to the dealer; the result is written when the dealer's turn
            // calls back in.
            if (playerTotal < 21 && !dealerStood) {
                dealerTurn();
            } else if (dealerTotal > 21 && playerTotal < 22) { // if the dealer busts and the player doesn't.
                // Branches are tested in order, so a dealer bust is judged before any blackjack
                // test, and a three-card 21 falls through to the plain comparisons.
                resultView.setText("P: " + playerTotal + "\nD: " + dealerTotal + " (Bust)\n" + "R: P Wins!");
            } else if (playerTotal == 21 && playerHand.size() == 2) { // player has blackjack
                // A two-card 21 wins unless the dealer's opening pair also makes 21. Example: A
                // and K against 10 and 7 reads 21 against 17 and P Wins (Blackjack).
                if (dealerTotal == 21 && dealerHand.size() == 2) {  // dealer ALSO has blackjack
                    roundOver = true;
                    resultView.setText("P: " + playerTotal + "\nD: " + dealerTotal + "\n" + "R: Push!");
                    revealDealerHand();
                } else { // dealer does not have blackjack
                    roundOver = true;
                    resultView.setText("P: " + playerTotal + " (Blackjack)\nD: " + dealerTotal + "\n" + "R: P Wins! (Blackjack)");
                    revealDealerHand();
                }
            } else if (dealerTotal == 21 && dealerHand.size() == 2 && playerTotal != 21) { // if the dealer has blackjack, and the player doesn't
                // dealerHand.size() == 2 limits this to the dealer's opening pair; a dealer 21
                // reached by drawing is judged by the comparisons below.
                resultView.setText("P: " + playerTotal + "\nD: " + dealerTotal + " (Blackjack)\n" + "R: D Wins!");
                roundOver = true;
                revealDealerHand();
            } else if (dealerTotal > playerTotal && dealerTotal < 22) { // if the dealer hand total is greater than the player's
                resultView.setText("P: " + playerTotal + "\nD: " + dealerTotal + "\n" + "R: D Wins!");
            } else if (playerTotal > dealerTotal && playerTotal < 22) { // if the player hand total is greater than the dealers'
                resultView.setText("P: " + playerTotal + "\nD: " + dealerTotal + "\n" + "R: P Wins!");
            } else if (playerTotal == dealerTotal && playerTotal < 22) {
                resultView.setText("P: " + playerTotal + "\nD: " + dealerTotal + "\n" + "R: Push!");
            } else if (playerTotal > 21) { // if player busted
                // On a player bust with the dealer not yet stood, setting dealerStood first makes
                // revealDealerHandAndResolve show the hidden card and come straight back here, so
                // the dealer never draws against a busted hand; the text is written again after
                // that nested call returns.
                if (dealerStood) {
                    resultView.setText("P: " + playerTotal + " (Bust)\nD: " + dealerTotal + "\n" + "R: P Busted!");
                } else {
                    dealerStood = true;
                    revealDealerHandAndResolve();
                    resultView.setText("P: " + playerTotal + " (Bust)\nD: " + dealerTotal + "\n" + "R: P Busted!");
                }

            } else {
                resultView.setText("P: " + playerTotal + "\nD: " + dealerTotal + "\n" + "R: OH NO!");
            }
        } else { // split resolve
            // Split: each hand is judged on its own against the same dealer total, with
            // playerTotal holding hand one and p2 hand two. A hand at 0 after surrender or over 21
            // skips judging and counts as a loss in the summary.
            for (int x = 0; x < splitHandOne.size(); x++) {
                playerTotal = playerTotal + splitHandOne.get(x).getValue();
            }
            int p2 = 0;
            for (int x = 0; x < splitHandTwo.size(); x++) {
                p2 = p2 + splitHandTwo.get(x).getValue();
            }
            dealerTotal = dealerHandTotal();
            // These flags feed the combined message at the end; a hand with neither its win nor
            // its push flag set is reported as Lose.
            boolean p1Win = false;
            boolean p2Win = false;
            boolean p1Push = false;
            boolean p2Push = false;

            // Hand one is compared only once the dealer has stood; before that the method returns
            // early through the dealer's turn, which calls back in.
            if (playerTotal > 0 && playerTotal < 22) {
                if (dealerStood) {
                    if (dealerTotal > 21) { // if the dealer busts and the player doesn't.
                        // Each branch writes its own text, but the summary at the end replaces it.
                        resultView.setText("P: " + playerTotal + "\nD: " + dealerTotal + "\n" + "R: P Wins!");
                        p1Win = true;
                    } else if (playerTotal == 21 && splitHandOne.size() == 2) { // player1 has blackjack
                        // A two-card 21 in a split hand scores as a win, or a push against the
                        // dealer's two-card 21.
                        if (dealerTotal == 21 && dealerHand.size() == 2) {  // dealer ALSO has blackjack
                            resultView.setText("P: " + playerTotal + "\nD: " + dealerTotal + "\n" + "R: Push!");
                            p1Push = true;
                        } else { // dealer did NOT have 21
                            resultView.setText("P: " + playerTotal + "\nD: " + dealerTotal + "\n" + "R: P Wins!");
                            p1Win = true;
                        }
                    } else if (dealerTotal == 21 && playerTotal != 21) { // if the dealer has blackjack, and the player doesn't
                        // Unlike the non-split test, here a dealer 21 of any number of cards beats
                        // a hand that is not 21.
                        resultView.setText("P: " + playerTotal + "\nD: " + dealerTotal + "\n" + "R: D Wins!");
                        roundOver = true;
                    } else if (dealerTotal > playerTotal && dealerTotal < 22) { // if the dealer hand total is greater than the player's
                        resultView.setText("P: " + playerTotal + "\nD: " + dealerTotal + "\n" + "R: D Wins!");
                    } else if (playerTotal > dealerTotal && playerTotal < 22) { // if the player hand total is greater than the dealers'
                        resultView.setText("P: " + playerTotal + "\nD: " + dealerTotal + "\n" + "R: P Wins!");
                        p1Win = true;
                    } else if (playerTotal == dealerTotal && playerTotal < 22) {
                        resultView.setText("P: " + playerTotal + "\nD: " + dealerTotal + "\n" + "R: Push!");
                        p1Push = true;
                    } else if (playerTotal > 21) { // if player1 busted
                        if (dealerStood) {
                            resultView.setText("P: " + playerTotal + "\nD: " + dealerTotal + "\n" + "R: P Busted!");
                        } else {
                            dealerStood = true;
                            revealDealerHandAndResolve();
                            resultView.setText("P: " + playerTotal + "\nD: " + dealerTotal + "\n" + "R: P Busted!");
                        }
                    } else {
                        resultView.setText("P: " + playerTotal + "\nD: " + dealerTotal + "\n" + "R: OH NO!");
                    }
                } else {
                    // The dealer shows its cards and plays first, also when the last hand ended the
                    // round; its turn judges both hands when it is done.
                    roundOver = false;
                    revealDealerHandAndResolve();
                    return;
                }
            }
            if (p2 > 0 && p2 < 22) { // player2 totals the same rules as player1.
                if (dealerStood) {
                    if (dealerTotal > 21) { // if the dealer busts and the player doesn't.
                        resultView.setText("P: " + playerTotal + "\nD: " + dealerTotal + "\n" + "R: P Wins!");
                        p2Win = true;
                    } else if (p2 == 21 && splitHandTwo.size() == 2) { // player 2 has blackjack
                        if (dealerTotal == 21 && dealerHand.size() == 2) {  // dealer ALSO has blackjack
                            resultView.setText("P: " + playerTotal + "\nD: " + dealerTotal + "\n" + "R: Push!");
                            p2Push = true;
                        } else { // dealer did NOT have 21
                            resultView.setText("P: " + playerTotal + "\nD: " + dealerTotal + "\n" + "R: P Wins!");
                            p2Win = true;
                        }
                    } else if (dealerTotal == 21 && p2 != 21) { // if the dealer has blackjack, and the player doesn't
                        resultView.setText("P: " + playerTotal + "\nD: " + dealerTotal + "\n" + "R: D Wins!");
                    } else if (dealerTotal > p2 && dealerTotal < 22) { // if the dealer hand total is greater than the player's
                        resultView.setText("P: " + playerTotal + "\nD: " + dealerTotal + "\n" + "R: D Wins!");
                    } else if (p2 > dealerTotal && p2 < 22) { // if the player hand total is greater than the dealers'
                        resultView.setText("P: " + playerTotal + "\nD: " + dealerTotal + "\n" + "R: P Wins!");
                        p2Win = true;
                    } else if (p2 == dealerTotal && p2 < 22) {
                        resultView.setText("P: " + playerTotal + "\nD: " + dealerTotal + "\n" + "R: Push!");
                        p2Push = true;
                    } else if (p2 > 21) { // if player2 busted
                        if (dealerStood) {
                            resultView.setText("P: " + playerTotal + "\nD: " + dealerTotal + "\n" + "R: P Busted!");
                        } else {
                            dealerStood = true;
                            revealDealerHandAndResolve();
                            resultView.setText("P: " + playerTotal + "\nD: " + dealerTotal + "\n" + "R: P Busted!");
                        }
                    } else {
                        resultView.setText("P: " + playerTotal + "\nD: " + dealerTotal + "\n" + "R: OH NO!");
                    }
                } else {
                    // The dealer shows its cards and plays first, also when the last hand ended the
                    // round; its turn judges both hands when it is done.
                    roundOver = false;
                    revealDealerHandAndResolve();
                    return;
                }
            }
            // The summary overwrites whatever the per-hand branches wrote. Example: hand one 20
            // and hand two 18 against a stood dealer's 19 gives P1 Win, P2 Lose.
            if (p1Win) {
                if (p2Win) {
                    resultView.setText("P1: " + playerTotal + "\nP2: " + p2 + "\nD: " + dealerTotal + "\n" + "R: P1 & P2 Win!");
                } else if (p2Push) {
                    resultView.setText("P1: " + playerTotal + "\nP2: " + p2 + "\nD: " + dealerTotal + "\n" + "R: P1 Win, P2 Push!");
                } else {
                    resultView.setText("P1: " + playerTotal + "\nP2: " + p2 + "\nD: " + dealerTotal + "\n" + "R: P1 Win, P2 Lose");
                }
            } else if (p1Push) {
                if (p2Win) {
                    resultView.setText("P1: " + playerTotal + "\nP2: " + p2 + "\nD: " + dealerTotal + "\n" + "R: P1 Push,  P2 Win!");
                } else if (p2Push) {
                    resultView.setText("P1: " + playerTotal + "\nP2: " + p2 + "\nD: " + dealerTotal + "\n" + "R: P1 & P2 Push!");
                } else {
                    resultView.setText("P1: " + playerTotal + "\nP2: " + p2 + "\nD: " + dealerTotal + "\n" + "R: P1 Push, P2 Lose");
                }
            } else {
                if (p2Win) {
                    resultView.setText("P1: " + playerTotal + "\nP2: " + p2 + "\nD: " + dealerTotal + "\n" + "R: P1 Lose,  P2 Win!");
                } else if (p2Push) {
                    resultView.setText("P1: " + playerTotal + "\nP2: " + p2 + "\nD: " + dealerTotal + "\n" + "R: P1 Lose, P2 Push!");
                } else {
                    resultView.setText("P1: " + playerTotal + "\nP2: " + p2 + "\nD: " + dealerTotal + "\n" + "R: P1 & P2 Lose");
                }
            }
        }
    }

    /**
     * Plays one dealer step. It marks the dealer as stood and runs the dealer total pass; below 17
     * it draws one card and lets dealerDrawTimer show it and call back here after 300 ms, so the
     * dealer's draws are a chain of timer callbacks, not a loop. At 17 to 21 or on a bust the pass
     * ends the round and the result is resolved.
     */
    public final void dealerTurn() {
        // Set first so that resolveRound, reached from the pass below, judges the hands instead of
        // handing play back to the dealer.
        dealerStood = true;
        Log.d("testss1", "End? " + roundOver + " dealer total: " + dealerTotal);
        // Entered with the round already over, it only turns the two opening dealer cards face up
        // and resolves.
        if (roundOver) {
            dealerCardView1.setImageResource(dealerHand.get(0).imageResId);
            dealerCardView2.setImageResource(dealerHand.get(1).imageResId);
            resolveRound();
        } else {
            // The dealer pass sets roundOver: true at 17 to 21 or on a bust, false below 17; when
            // true it has already resolved the round once.
            refreshHandTotals(false);
            Log.d("testss2", "End? " + roundOver + " dealer total: " + dealerTotal);
            if (!roundOver) {
                // An empty shoe stops the dealer with roundOver set and a note appended; no result
                // is resolved on this path.
                if (shoe.size() > 0) {
                    dealerHand.add(drawCard());
                    // The draw joins dealerHand now but is shown when the timer finishes, at the
                    // slot equal to the new hand size.
                    dealerDrawTimer.start();
                    Log.d("testss3", "End? " + roundOver + " dealer total: " + dealerTotal);
                } else {
                    roundOver = true;
                    resultView.append(" - No more cards!");
                }
            } else {
                // Resolves again after the pass; with nothing changed in between, resolveRound
                // writes the same result.
                resolveRound();
            }
        }
    }

    /**
     * Shows one card by slot number. Slots 1–8 are dealer positions and 13–20 are player
     * positions. Slots 21–24 are extra slots of the second split hand and map back onto views
     * 17–20; the first split hand's slots 17–20 map back onto its views 13–16. The card is read from the hand that matches the slot, so that hand must already hold
     * that many cards or get() throws. Slots 9–12 and 25–28 pass the range tests but match no
     * case, which leaves the previous view and card in place. Every call plays the deal sound.
     */
    public final void showCardAt(int cardDealtNum) {
        soundPool.play(dealSoundId, 1, 1, 0, 0, 1);
        // Cleared on every call so only slot 2 takes the hidden-card path below.
        dealerCardHidden = false;
        // Dealer slots write their value to dealerTotalView and player slots to playerTotalView,
        // through activeTotalView; slots of 0 or less match no dealer case.
        if (cardDealtNum < 13) {  // 1 through 12 will be the Dealer Hand.
            activeTotalView = dealerTotalView;
            switch (cardDealtNum) {
                case 1:
                    currentCardView = dealerCardView1; // flipped card - always face down on deal.
                    currentCard = dealerHand.get(0);
                    break;
                case 2:
                    currentCardView = dealerCardView2;
                    currentCard = dealerHand.get(1);
                    // Slot 2 is the dealer's second opening card, which stays hidden; the display
                    // step below handles it.
                    dealerCardHidden = true;
                    break;
                case 3:
                    currentCardView = dealerCardView3;
                    currentCard = dealerHand.get(2);
                    break;
                case 4:
                    currentCardView = dealerCardView4;
                    currentCard = dealerHand.get(3);
                    break;
                case 5:
                    currentCardView = dealerCardView5;
                    currentCard = dealerHand.get(4);
                    break;
                case 6:
                    currentCardView = dealerCardView6;
                    currentCard = dealerHand.get(5);
                    break;
                case 7:
                    currentCardView = dealerCardView7;
                    currentCard = dealerHand.get(6);
                    break;
                case 8:
                    currentCardView = dealerCardView8;
                    currentCard = dealerHand.get(7);
                    break;
            }
        } else if (cardDealtNum > 12 && cardDealtNum < 29) { // 13 through 28 will be the player's hand.
            activeTotalView = playerTotalView;
            // Outside a split, slot n shows playerHand position n - 13, so slot 15 is the third
            // card.
            if (!isSplit) {
                switch (cardDealtNum) {
                    case 13:
                        currentCardView = playerCardView13;
                        currentCard = playerHand.get(0);
                        break;
                    case 14:
                        currentCardView = playerCardView14;
                        currentCard = playerHand.get(1);
                        break;
                    case 15:
                        currentCardView = playerCardView15;
                        currentCard = playerHand.get(2);
                        break;
                    case 16:
                        currentCardView = playerCardView16;
                        currentCard = playerHand.get(3);
                        break;
                    case 17:
                        currentCardView = playerCardView17;
                        currentCard = playerHand.get(4);
                        break;
                    case 18:
                        currentCardView = playerCardView18;
                        currentCard = playerHand.get(5);
                        break;
                    case 19:
                        currentCardView = playerCardView19;
                        currentCard = playerHand.get(6);
                        break;
                    case 20:
                        currentCardView = playerCardView20;
                        currentCard = playerHand.get(7);
                        break;
                }
            } else { // is split
                // Hand one reads position n - 13 for slots 13 to 16 and n - 17 for slots 17 to 20,
                // so slot 17 shows its fifth card in view 13.
                if (activeHand == 1) {
                    switch (cardDealtNum) {
                        case 13:
                            currentCardView = playerCardView13;
                            currentCard = splitHandOne.get(0);
                            break;
                        case 14:
                            currentCardView = playerCardView14;
                            currentCard = splitHandOne.get(1);
                            break;
                        case 15:
                            currentCardView = playerCardView15;
                            currentCard = splitHandOne.get(2);
                            break;
                        case 16:
                            currentCardView = playerCardView16;
                            currentCard = splitHandOne.get(3);
                            break;
                        case 17:
                            currentCardView = playerCardView13;
                            currentCard = splitHandOne.get(4);
                            break;
                        case 18:
                            currentCardView = playerCardView14;
                            currentCard = splitHandOne.get(5);
                            break;
                        case 19:
                            currentCardView = playerCardView15;
                            currentCard = splitHandOne.get(6);
                            break;
                        case 20:
                            currentCardView = playerCardView16;
                            currentCard = splitHandOne.get(7);
                            break;
                    }
                } else if (activeHand == 2) {
                    // Hand two reads position n - 17 for slots 17 to 20 and n - 17 again for 21 to
                    // 24, so slot 21 shows its fifth card in view 17.
                    switch (cardDealtNum) {
                        case 17: // the second split hand starts at the 17th card slot; 21-24 reuse the same views
                            currentCardView = playerCardView17;
                            currentCard = splitHandTwo.get(0);
                            break;
                        case 18:
                            currentCardView = playerCardView18;
                            currentCard = splitHandTwo.get(1);
                            break;
                        case 19:
                            currentCardView = playerCardView19;
                            currentCard = splitHandTwo.get(2);
                            break;
                        case 20:
                            currentCardView = playerCardView20;
                            currentCard = splitHandTwo.get(3);
                            break;
                        case 21:
                            currentCardView = playerCardView17;
                            currentCard = splitHandTwo.get(4);
                            break;
                        case 22:
                            currentCardView = playerCardView18;
                            currentCard = splitHandTwo.get(5);
                            break;
                        case 23:
                            currentCardView = playerCardView19;
                            currentCard = splitHandTwo.get(6);
                            break;
                        case 24:
                            currentCardView = playerCardView20;
                            currentCard = splitHandTwo.get(7);
                            break;
                    }
                }

            }
        } else {
            // Only slots 29 and up reach this toast; the display step below still runs with the
            // view and card left from before.
            Toast.makeText(RealDeckSimulation.this
                    , "Set Card Error", Toast.LENGTH_SHORT).show();
        }
        // Hidden dealer card: view 2 gets the first dealer card's face and view 1 the card back,
        // so the second card's face stays off screen, and "?" stands in for its value until a
        // reveal clips it off.
        if (dealerCardHidden) {
            dealerCardFlipped = true;
            currentCardView.setImageResource(dealerHand.get(0).imageResId);
            dealerCardView1.setImageResource(R.drawable.cardback);
            dealerCardHidden = false;
            activeTotalView.append("?");
        } else {
            // The total text grows card by card: an empty view gets "v - ", text under 5
            // characters gets the bare value, and longer text gets " - v", with 11 written as A.
            // Example: 9, 7 and 3 give "9 - ", then "9 - 7", then "9 - 7 - 3".
            if (activeTotalView.length() < 1) {
                currentCardView.setImageResource(currentCard.imageResId);
                if (currentCard.getValue() == 11) {
                    activeTotalView.append(" A" + " - ");
                } else {
                    activeTotalView.append(String.valueOf(currentCard.getValue()) + " - ");
                }
            } else if (activeTotalView.length() < 5) {
                currentCardView.setImageResource(currentCard.imageResId);
                if (currentCard.getValue() == 11) {
                    activeTotalView.append("A");
                } else {
                    activeTotalView.append(String.valueOf(currentCard.getValue()));
                }
            } else {
                currentCardView.setImageResource(currentCard.imageResId);
                if (currentCard.getValue() == 11) {
                    activeTotalView.append(" - A");
                } else {
                    activeTotalView.append(" - " + String.valueOf(currentCard.getValue()));
                }
            }

        }
    }

    /**
     * Button handler that swaps which of the first two dealer views shows the first dealer card's
     * face and which shows the card back, tracked by dealerCardFlipped. It only reads dealerHand
     * position 0, so it needs a dealt hand and never shows the second card.
     */
    public void flipDealerCardBack(View v) {
        soundPool.play(dealSoundId, 1, 1, 0, 0, 1);
        if (dealerCardFlipped) {
            dealerCardView2.setImageResource(R.drawable.cardback);
            dealerCardView1.setImageResource(dealerHand.get(0).imageResId);

            dealerCardFlipped = false;
        } else {
            dealerCardView2.setImageResource(dealerHand.get(0).imageResId);
            dealerCardView1.setImageResource(R.drawable.cardback);

            dealerCardFlipped = true;
        }
    }

    /**
     * Handles hit, double, split, stand and surrender by button id. Each action is gated by its
     * can flag and needs at least one card left in the shoe; once isSplit is set, the second half
     * plays the active split hand with its own slot numbering.
     */
    public void userPlay(View v) {
        if (!isSplit) {

            if (shoe.size() > 0) {

                // The count before the hit picks the slot of the new card.
                playerCardCount = playerHand.size();
                switch (v.getId()) {
                    case R.id.hit_button:
                        if (canHit) {
                            // The next card goes to slot 13 + the current count: a count of 2
                            // gives slot 15 and 7 gives slot 20. With 8 or more cards no card is
                            // drawn and only the toast shows.
                            if (playerCardCount == 2) {
                                playerHand.add(drawCard());
                                showCardAt(15);
                            } else if (playerCardCount == 3) {
                                playerHand.add(drawCard());
                                showCardAt(16);
                            } else if (playerCardCount == 4) {
                                playerHand.add(drawCard());
                                showCardAt(17);
                            } else if (playerCardCount == 5) {
                                playerHand.add(drawCard());
                                showCardAt(18);
                            } else if (playerCardCount == 6) {
                                playerHand.add(drawCard());
                                showCardAt(19);
                            } else if (playerCardCount == 7) {
                                playerHand.add(drawCard());
                                showCardAt(20);
                            } else {
                                Toast.makeText(this, "No playerCardNum!!!!", Toast.LENGTH_LONG).show();
                            }

                            // The player pass runs after every accepted hit press, including the
                            // toast path. A bust ends the round there and marks the dealer as
                            // stood, so no dealer draws follow.
                            refreshHandTotals(true);
                            // canDouble false, can't double or surrender after hit
                            canDouble = false;
                            canSplit = false;
                            canSurrender = false;
                        } else {
                            Toast.makeText(this, "Can not hit.", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case R.id.double_button:
                        // Double takes exactly one card, shown at slot 15, so it expects a
                        // two-card hand. Every action is disabled afterwards; a refused double
                        // leaves the hand as it was.
                        if (canDouble) {
                            // The hand must hold two cards here, as the new card is shown at slot
                            // 15 whatever the count.
                            playerHand.add(drawCard());
                            showCardAt(15);
                            refreshHandTotals(true);
                            // If the new card busted the hand, the pass above has already set
                            // dealerStood, so this only reveals and resolves; otherwise the dealer
                            // plays out its turn first.
                            revealDealerHandAndResolve();
                            canDouble = false;
                            canHit = false;
                            canStand = false;
                            canDouble = false;
                            canSplit = false;
                            canSurrender = false;
                        }

                        break;
                    case R.id.split_button:
                        if (canSplit) {
                            // Pairs are compared by getValue, not by rank index. Hand one keeps
                            // the first card in view 13. The second card moves to view 17, where
                            // hand two starts, and view 14 is cleared for hand one's next card. A
                            // splitHandCount of 1 means play runs through hand 2. Each ace counts
                            // 11 again, as it starts a hand of its own.
                            playerHand.get(0).aceValue = 11;
                            // aceValue is set back to 11 before the comparison, so a pair of aces
                            // lowered to 1 by an earlier pass still compares as equal.
                            playerHand.get(1).aceValue = 11;
                            if (playerHand.get(0).getValue() == playerHand.get(1).getValue()) {
                                isSplit = true;
                                splitHandCount = 1;
                                playerCardView17.setImageResource(playerHand.get(1).imageResId);
                                playerCardView14.setImageResource(0);
                                splitHandOne = new ArrayList<>();
                                splitHandTwo = new ArrayList<>();
                                splitHandOne.add(playerHand.get(0));
                                splitHandTwo.add(playerHand.get(1));
                            } else {
                                Toast.makeText(this, "Not a splittable hand!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (isSplit) {
                                Toast.makeText(this, "Multiple splits not currently available :(", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(this, "Split not enabled, yet.", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case R.id.stand_button:
                        // The player pass runs first and can end the round when the dealer's
                        // opening pair makes 21; otherwise dealerStood is still false, and the
                        // reveal lets the dealer play.
                        if (canStand) {
                            refreshHandTotals(true);
                            revealDealerHandAndResolve();
                        }
                        // These flags are cleared even when canStand was false, so a refused stand
                        // still locks the other actions.
                        canDouble = false;
                        canHit = false;
                        canStand = false;
                        canDouble = false;
                        canSplit = false;
                        canSurrender = false;
                        break;
                    case R.id.surrender_button:
                        if (canSurrender) {
                            // An empty hand makes the pass read a total of 0, which ends the round
                            // and marks the dealer as stood; the reveal then resolves without
                            // dealer draws, and any dealer total beats 0.
                            playerHand.clear();
                            refreshHandTotals(true);
                            revealDealerHandAndResolve();
                            canHit = false;
                            canDouble = false;
                            canSplit = false;
                            canSurrender = false;
                        } else {
                            Toast.makeText(this, "Can't Surrender!", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // With no cards left every action is refused until a new shoe is built, and
                // currentCard is cleared.
                currentCard = null;
                Toast.makeText(this, "Reached end of deck, please shuffle!", Toast.LENGTH_LONG).show();
            }
        } else {
            if (shoe.size() > 0) {
                if (activeHand == 1) {
                    // The count comes from the hand being played, so the hit slots below depend on
                    // activeHand.
                    playerCardCount = splitHandOne.size();
                } else {
                    playerCardCount = splitHandTwo.size();
                }

                switch (v.getId()) {
                    case R.id.hit_button:
                        if (canHit) {
                            // Deal a card...
                            Card newCard = drawCard();
                            // show the card, based on split hand 1or2, and card count.
                            if (activeHand == 1) {

                                // Hand one's next card goes to slot 13 + n and hand two's to slot
                                // 17 + n, where n is the current card count. Hand two's fifth to
                                // eighth cards reach slots 21–24, which reuse views 17–20, and
                                // hand one's reach slots 17–20, which reuse views 13–16.
                                if (playerCardCount == 1) {
                                    splitHandOne.add(newCard);
                                    showCardAt(14);
                                } else if (playerCardCount == 2) {
                                    splitHandOne.add(newCard);
                                    showCardAt(15);
                                } else if (playerCardCount == 3) {
                                    splitHandOne.add(newCard);
                                    showCardAt(16);
                                } else if (playerCardCount == 4) {
                                    splitHandOne.add(newCard);
                                    showCardAt(17);
                                } else if (playerCardCount == 5) {
                                    splitHandOne.add(newCard);
                                    showCardAt(18);
                                } else if (playerCardCount == 6) {
                                    splitHandOne.add(newCard);
                                    showCardAt(19);
                                } else if (playerCardCount == 7) {
                                    splitHandOne.add(newCard);
                                    showCardAt(20);
                                } else {
                                    Toast.makeText(this, "No playerCardNum!!!!", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                if (playerCardCount == 1) {
                                    splitHandTwo.add(newCard);
                                    showCardAt(18);
                                } else if (playerCardCount == 2) {
                                    splitHandTwo.add(newCard);
                                    showCardAt(19);
                                } else if (playerCardCount == 3) {
                                    splitHandTwo.add(newCard);
                                    showCardAt(20);
                                } else if (playerCardCount == 4) {
                                    splitHandTwo.add(newCard);
                                    showCardAt(21);
                                } else if (playerCardCount == 5) {
                                    splitHandTwo.add(newCard);
                                    showCardAt(22);
                                } else if (playerCardCount == 6) {
                                    splitHandTwo.add(newCard);
                                    showCardAt(23);
                                } else if (playerCardCount == 7) {
                                    splitHandTwo.add(newCard);
                                    showCardAt(24);
                                } else {
                                    Toast.makeText(this, "No playerCardNum!!!!", Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            Toast.makeText(this, "Can not hit.", Toast.LENGTH_LONG).show();
                        }
                        // Runs even when the hit was refused, recomputing the active hand's total;
                        // a bust on the last hand, or a total of 0, ends and resolves the round
                        // there.
                        updateSplitHandTotals(activeHand);
                        // can't double, split or surrender
                        canDouble = false;
                        canSplit = false;
                        canSurrender = false;
                        break;
                    case R.id.double_button:
                        // The flag is cleared before the test, so in split play this always takes
                        // the toast path and leaves the hand as it was.
                        canDouble = false;
                        if (canDouble) {
                            playerHand.add(drawCard());
                            showCardAt(15);
                            refreshHandTotals(true);
                            revealDealerHandAndResolve();
                            canDouble = false;
                            canHit = false;
                            canStand = false;
                            canDouble = false;
                            canSplit = false;
                            canSurrender = false;
                        } else {
                            Toast.makeText(this, "Can not double after split, yet.", Toast.LENGTH_LONG).show();
                        }

                        break;
                    case R.id.split_button:
                        // Cleared before the test, so a second split always gets the
                        // multiple-splits toast.
                        canSplit = false;
                        if (canSplit) {
                            if (playerHand.get(0).getValue() == playerHand.get(1).getValue()) {
                                isSplit = true;
                                playerCardView17.setImageResource(playerHand.get(1).imageResId);
                                playerCardView14.setImageResource(0);
                            } else {
                                Toast.makeText(this, "Not a splittable hand!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (isSplit) {
                                Toast.makeText(this, "Multiple splits not currently available :(", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(this, "Split not enabled, yet.", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case R.id.stand_button:
                        // Standing on hand one moves to hand two: activeHand becomes 2, slot 17
                        // repaints hand two's first card and appends its value to the player total
                        // text, and hand two is totaled. Standing on the last hand reveals the
                        // dealer and resolves both hands.
                        if (canStand) {
                            updateSplitHandTotals(activeHand);
                            if (activeHand == splitHandCount+1) { // end loops at splitCount + 1 (if 1 split, keep going to second)
                                revealDealerHandAndResolve();
                                canHit = false;
                                canDouble = false;
                                canSplit = false;
                                canSurrender = false;
                                // activeHand goes to 3 here; a later updateSplitHandTotals call
                                // with 3 would total playerHand.
                                activeHand++;

                            } else {
                                activeHand++;
                                showCardAt(17);
                                updateSplitHandTotals(activeHand);
                            }

                        }
                        break;
                    case R.id.surrender_button:

                        if (canSurrender) {
                            // Surrender empties only the active split hand, and its total of 0
                            // ends the round in updateSplitHandTotals, which resolves it.
                            if (activeHand == 1) {
                                splitHandOne.clear();
                                updateSplitHandTotals(activeHand);
                            } else {
                                splitHandTwo.clear();
                                updateSplitHandTotals(activeHand);
                            }

                            // Only surrendering the last hand reveals the dealer, unless a hand
                            // still standing already had the dealer play. Surrendering hand one
                            // leaves activeHand unchanged, and updateSplitHandTotals handles its
                            // total of 0.
                            if (activeHand == splitHandCount + 1 && !dealerStood) {
                                revealDealerHandAndResolve();
                            }
                            canHit = false;
                            canDouble = false;
                            canSplit = false;
                            canSurrender = false;
                        } else {
                            Toast.makeText(this, "Can't Surrender!", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    default:
                        break;
                }

            } else {
                currentCard = null;
                Toast.makeText(this, "Reached end of deck, please shuffle!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Totals one split hand, chosen by the parameter, which shadows the activeHand field: 1 is
     * splitHandOne, 2 is splitHandTwo and any other value playerHand. It lowers aces the same way
     * as refreshHandTotals, decides whether the round is over, and resolves it if so. Every action
     * flag is cleared only when the round ends here.
     */
    public final void updateSplitHandTotals(int activeHand) {
        ArrayList<Card> splitTotalHand;
        if (activeHand == 1) {
            splitTotalHand = splitHandOne;
        } else if (activeHand == 2) {
            splitTotalHand = splitHandTwo;
        } else {
            splitTotalHand = playerHand;
        }
        aceCount = 0;
        ArrayList<Card> playerPlay = splitTotalHand;
        resultView.setText("");
        playerTotal = 0;

        playerCardCount = playerPlay.size();
        playerAces.clear();
        for (int x = 0; x < playerPlay.size(); x++) {
            playerTotal = playerTotal + playerPlay.get(x).getValue();
            if (playerPlay.get(x).getValue() == 11) { //getValue uses aceValue (if it's an ace)
                aceCount++;
                playerAces.add(playerPlay.get(x));
            }
        }
        if (aceCount > 0) {
            if (playerTotal > 21) {
                adjustAceValues(true);
            }
        }
        resultView.setText(String.valueOf(playerTotal));
        // With splitHandCount 1 the last hand is 2. Example: hand two of 10, 6 and 9 makes 25 and
        // ends the round, while hand one with the same cards only appends P1: Busted.
        if (playerTotal > 21) {
            if (activeHand == splitHandCount+1) { // the last split hand busted
                canHit = false;
                resultView.append("\n p2: BUSTED! \n");
                roundOver = true;
            } else {
                resultView.append("\n P1: Busted \n ");
                // On a hand one bust, roundOver keeps whatever value it had, and playerTotal takes
                // hand two's first card value.
                playerTotal = splitHandTwo.get(0).getValue();
            }
        } else if (playerTotal == 21 && playerPlay.size() == 2 && activeHand == 2) {
            // Only hand two's two-card 21 ends the round here; hand one with 21 plays on.
            roundOver = true;
        } else {
            if (playerTotal == 0) {
                roundOver = true;
            } else {

                roundOver = false;
            }
        }
        // A dealer opening pair summing 21 ends the round while it is still open, and the trailing
        // "?" is clipped from the dealer total text.
        if (dealerHand.size() == 2) {
            int d1 = dealerHand.get(0).getValue();
            dealerTotal = d1 + dealerHand.get(1).getValue();
            if (!roundOver && dealerTotal == 21) {
                roundOver = true;
                dealerTotalView.setText(dealerTotalView.getText().subSequence(0, dealerTotalView.length() - 1)); // clip off the ?/"add"
            }
        }
        // resolveRound may still hand play to the dealer before the hands are judged.
        if (roundOver) {
            canHit = false;
            canStand = false;
            canDouble = false;
            canSplit = false;
            canStand = false;
            canSurrender = false;
            resolveRound();
        }
    }

    /**
     * Player side: while playerTotal is over 21, lowers the hand's aces in playerAces from 11 to 1,
     * one at a time, by setting their aceValue, which stays on the Card object. For example, values
     * 11, 11 and 9 sum to 31, and one ace set to 1 gives 21. Dealer side: sums dealerHand again,
     * with the same rule for its aces. For example, 11, 6 and 10 give 17, and 11, 11 and 9 give 21.
     */
    public final void adjustAceValues(boolean player) {
        if (player) {
            // One ace at a time counts 1 instead of 11, while the hand is over 21.
            while (playerTotal > 21 && playerAces.size() > 0) {
                playerAces.remove(0).aceValue = 1;
                playerTotal -= 10;
            }
        } else {

            if (dealerAces.size() > 0) {
                if (dealerTotal < 17) {
                    if (dealerAces.size() == 2) {
                        if (dealerHand.size() == 2) {
                            dealerTotal = 10;
                        }
                    } else if (dealerTotal != 11) {
                        dealerTotal = 10;
                    }
                } else if (dealerTotal > 21) {
                    dealerTotal = -10;
                } else {
                    dealerTotal = 11;
                }
            }
            dealerTotal = dealerHandTotal();
        }
    }

    // The dealer's total: each ace counts 11 unless that busts the hand, then 1, one ace at a time.
    private int dealerHandTotal() {
        int total = 0;
        int aces = 0;
        for (Card card : dealerHand) {
            total += card.getValue();
            if (card.getValue() == 11) {
                aces++;
            }
        }
        // Only the local sum is lowered; no card's aceValue changes, so calling it again on the
        // same hand gives the same total.
        for (; total > 21 && aces > 0; aces--) {
            total -= 10;
        }
        return total;
    }

    // Totals the player's hand (player == true), or plays out the dealer's total.
    public void refreshHandTotals(boolean player) {
        // Player pass: the round ends on a bust, on a two-card 21, or on a total of 0 after a
        // surrender. It also ends when the dealer's two opening cards make 21. Dealer pass: the
        // dealer stands on 17–21 and draws below 17.
        // Either way, a finished round marks the dealer as stood, disables every action and
        // resolves.
        aceCount = 0;
        if (player) {
            resultView.setText("");
            playerTotal = 0;

            playerCardCount = playerHand.size();
            playerAces.clear();
            for (int x = 0; x < playerHand.size(); x++) {
                playerTotal = playerTotal + playerHand.get(x).getValue();
                if (playerHand.get(x).getValue() == 11) { //getValue uses aceValue (if it's an ace)
                    aceCount++;
                    playerAces.add(playerHand.get(x));
                }
            }
            // Aces are lowered only when the hand is over 21, and their aceValue stays lowered on
            // the Card for later passes this round. Example: A and 6 read 17; after a hit of 10,
            // 27 drops to 17.
            if (aceCount > 0) {
                if (playerTotal > 21) {
                    adjustAceValues(true);
                }
            }
            resultView.setText(String.valueOf(playerTotal));
            if (playerTotal > 21) {
                canHit = false;
                resultView.append("\n - BUSTED!");
                roundOver = true;
            } else if (playerTotal == 21 && playerHand.size() == 2) {
                // Example: A and K read 21 with two cards and end the round at once.
                roundOver = true;
            } else {
                if (playerTotal == 0) {
                    roundOver = true;
                } else {

                    roundOver = false;
                }
            }


            // The dealer's opening pair is summed raw with getValue; if it is 21 while the round
            // is still open, the round ends and the "?" placeholder is clipped.
            if (dealerHand.size() == 2) {
                int d1 = dealerHand.get(0).getValue();
                dealerTotal = d1 + dealerHand.get(1).getValue();
                if (!roundOver && dealerTotal == 21) {
                    roundOver = true;
                    dealerTotalView.setText(dealerTotalView.getText().subSequence(0, dealerTotalView.length() - 1)); // clip off the ?/"add"
                }
            }
        } else { // dealer turn
            // Dealer pass: the sum goes through adjustAceValues when any card reads 11, while
            // aceCount keeps the count taken before that.
            dealerTotal = 0;
            int dealerCardCount = dealerHand.size();
            aceCount = 0;
            for (int x = 0; x < dealerHand.size(); x++) {
                dealerTotal = dealerTotal + dealerHand.get(x).getValue();
                if (dealerHand.get(x).getValue() == 11) {
                    aceCount++;
                }
            }
            if (aceCount > 0) {
                adjustAceValues(false);
            }
            Log.d("testss4 -- ", "Dealer Total: " + dealerTotal + "End? " + roundOver);
            if (dealerTotal > 21) {
                resultView.append("\n Dealer BUSTED!");
                roundOver = true;
            } else if (dealerTotal > 16 && dealerTotal < 22) {
                // Example: A and 6 make 17 with one ace and stand with no total appended, while 10
                // and 7 append " - 17" and stand; both branches end the round.
                if (dealerTotal == 17 && aceCount == 1) { // If the dealer has a Soft 17
                    roundOver = true;
                } else {
                    resultView.append(" - " + String.valueOf(dealerTotal));
                    roundOver = true;
                }
            } else {
                // Below 17 roundOver stays false, so dealerTurn draws another card.
                resultView.append(" - " + String.valueOf(dealerTotal));
                roundOver = false;
            }
        }
        // Ending the round here also sets dealerStood, which keeps resolveRound from handing play
        // back to the dealer.
        if (roundOver) {
            dealerStood = true;
            canHit = false;
            canStand = false;
            canDouble = false;
            canSplit = false;
            canStand = false;
            canSurrender = false;
            resolveRound();
        }
    }


    /**
     * Opens a fresh round: every action flag on, dealer not stood, no split, both hands and the
     * ace lists emptied, and every card view and total text cleared. The shoe, cardsDealt and the
     * split lists stay as they are, so the next deal continues from the same shoe.
     */
    public void resetRound() {
        canHit = true;
        canStand = true;
        canDouble = true;
        canSplit = true;
        canSurrender = true;
        dealerStood = false;
        isSplit = false;
        splitHandCount = 0;
        activeHand = 1;
        aceCount = 0;
        dealerHand.clear();
        dealerAces.clear();
        playerHand.clear();
        playerAces.clear();
        dealerTotalView.setText("");
        playerTotalView.setText("");

        // setImageResource(0) removes the image from each card view.
        dealerCardView1.setImageResource(0);
        dealerCardView2.setImageResource(0);
        dealerCardView3.setImageResource(0);
        dealerCardView4.setImageResource(0);
        dealerCardView5.setImageResource(0);
        dealerCardView6.setImageResource(0);
        dealerCardView7.setImageResource(0);
        dealerCardView8.setImageResource(0);
        playerCardView13.setImageResource(0);
        playerCardView14.setImageResource(0);
        playerCardView15.setImageResource(0);
        playerCardView16.setImageResource(0);
        playerCardView17.setImageResource(0);
        playerCardView18.setImageResource(0);
        playerCardView19.setImageResource(0);
        playerCardView20.setImageResource(0);

        playerCardCount = 0;
        playerTotal = 0;
        dealerTotal = 0;
        roundOver = false;
    }


//  v---- This Section Flips Cards

    public final void revealDealerHand() {
        // Shows both dealer opening cards face up and replaces the final "?" in the dealer total
        // with the second card's value; it needs two dealer cards and a non-empty total text,
        // since subSequence(0, -1) would throw.
        soundPool.play(dealSoundId, 1, 1, 0, 0, 1);
        dealerCardView1.setImageResource(dealerHand.get(0).imageResId);
        dealerCardView2.setImageResource(dealerHand.get(1).imageResId);
        dealerTotalView.setText(dealerTotalView.getText().subSequence(0, dealerTotalView.length() - 1));
        if (dealerHand.get(1).getValue() == 11) {
            dealerTotalView.append("A");
        } else {
            dealerTotalView.append(String.valueOf(dealerHand.get(1).getValue()));
        }
    }

    /**
     * Same reveal as revealDealerHand, then play continues: straight to resolveRound when
     * dealerStood is already set, else to dealerTurn, which lets the dealer draw.
     */
    public final void revealDealerHandAndResolve() {
        soundPool.play(dealSoundId, 1, 1, 0, 0, 1);
        dealerCardView1.setImageResource(dealerHand.get(0).imageResId);
        dealerCardView2.setImageResource(dealerHand.get(1).imageResId);
        dealerTotalView.setText(dealerTotalView.getText().subSequence(0, dealerTotalView.length() - 1)); // clip off the ?/"add"
        if (dealerHand.get(1).getValue() == 11) {
            dealerTotalView.append("A");
        } else {
            dealerTotalView.append(String.valueOf(dealerHand.get(1).getValue()));
        }

        if (dealerStood) {
            resolveRound();
        } else {
            dealerTurn();
        }
    }
//         ^---- End: This Section Flips Cards

    @Override
    protected void onDestroy() {
        // Releases the sound pool's resources as the activity ends.
        soundPool.release();
        super.onDestroy();
    }

    /**
     * Builds the sound pool and the two timers that pace the deal and the dealer's draws. It must
     * run before any card is shown, since showCardAt plays dealSoundId and dealInitialCards starts
     * dealTimer.
     */
    public void initSoundAndTimers() {
        // A pool from an earlier call is released first, so calling this again leaves only one
        // pool open.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        // Set up the Sound Pool
        audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // Up to 11 deal sounds can play at once.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(11)
                .setAudioAttributes(audioAttributes)
                .build();
        // preload deal sound and select volume of music stream
        dealSoundId = soundPool.load(this, R.raw.deal, 1);
        // The volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Runs 1.2 seconds with a tick every 300 ms: ticks 0, 1 and 2 show slots 13, 1 and 14, and
        // onFinish shows slot 2 and runs the player pass, which can end the round on a two-card
        // 21. Any further tick shows nothing.
        dealTimer = new CountDownTimer(1200, 300) {
            public int tickCount = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if (tickCount == 0) {
                    RealDeckSimulation.this.showCardAt(13);
                } else if (tickCount == 1) {
                    RealDeckSimulation.this.showCardAt(1);
                } else if (tickCount == 2) {
                    RealDeckSimulation.this.showCardAt(14);
                }
                tickCount++;
            }

            @Override
            public void onFinish() {
                RealDeckSimulation.this.showCardAt(2);
                // tickCount is reset so the same timer object deals the next round in the same
                // order.
                tickCount = 0;
                RealDeckSimulation.this.refreshHandTotals(true);
            }
        };

        // an idle timer that is never started
        new CountDownTimer(600, 300) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
            }
        };

        // short delay before showing the dealer's next card and continuing the dealer's turn
        dealerDrawTimer = new CountDownTimer(300, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // dealerHand.size() is the new card's position plus one, so the dealer's third
                // card is shown at slot 3, in dealerCardView3.
                RealDeckSimulation.this.showCardAt(RealDeckSimulation.this.dealerHand.size());
                RealDeckSimulation.this.dealerTurn();
            }
        };
    }
}
