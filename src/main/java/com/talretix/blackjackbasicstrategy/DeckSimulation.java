/*
 * Runs a blackjack basic-strategy drill as an Android activity. It deals a dealer up card and two
 * player cards, takes the player's play from buttons or touch gestures, and checks that play
 * against a BasicStrategy built from the table rules in the launching intent. Dealing is a chain
 * of calls: in auto-dealer mode progDealer draws the dealer card and starts a timer for
 * dealNewHand, and dealNewHand draws the first player card and starts a short timer for
 * refreshPlayerTwoCard. Card values, suits, faces, selection flags and counts live in shared
 * fields, and recordResult turns each checked play into session accuracy, the static play log and
 * lifetime statistics in the default SharedPreferences. The lifecycle methods save and rebuild
 * that state, manage the SoundPool and show or hide banner and full-screen ads through the
 * Appodeal SDK.
 */
package com.talretix.blackjackbasicstrategy;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.MotionEventCompat;

import com.appodeal.ads.Appodeal;

import game.strategy.model.BasicStrategy;
import game.strategy.model.PlayRecord;
import app.common.util.helpers.HtmlBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

/**
 * Holds all game state in fields, most of them public, so the inner GestureListener and
 * HandTypesFetchTask, the timers and the view callbacks can read and change that state directly
 * without passing it around.
 */
public class DeckSimulation extends AppCompatActivity {

    private static final String TAG = "DeckSimulationActivity";

    /**
     * Static, so it outlives a recreated activity within the same process; true means banners stay
     * hidden. onSaveInstanceState also writes it under the "ad hide" preference key, and onResume
     * reads that key back into this field.
     */
    public static boolean adHidden;
    /**
     * Every recorded play in the order it was played, appended by recordResult. Because it is
     * static it survives recreate and rotation; onCreate replaces it with an empty list only on a
     * fresh start, never when a saved state exists.
     */
    public static ArrayList<PlayRecord> playLog;
    /**
     * Rebuilt by showPlayLog on each call: the incorrect plays of playLog first, then the rest,
     * with each group kept in its original play order.
     */
    public static ArrayList<PlayRecord> sortedPlayLog;

    // play selection state
    public boolean hitSelected;
    /**
     * Each play entry point clears all five selection flags before setting one, so at most one is
     * true when a check method runs; the check methods test them in hit, stand, double, split,
     * surrender order.
     */
    public boolean standSelected;
    public boolean doubleSelected;
    public boolean splitSelected;
    public boolean surrenderSelected;

    /**
     * Set by selectCards when the player taps a card in manual mode. While it is true, dealNewHand
     * keeps the chosen card values instead of drawing new ones and does not start dealTimer;
     * dealNewHand and refreshPlayerTwoCard both clear it.
     */
    public boolean cardSelectPending;
    /**
     * True in "manual" mode: after a play no new hand is dealt, and the player card views accept
     * taps so the player can step the card values.
     */
    public boolean manualMode;
    /**
     * True in "auto dealer" mode: each play draws a random dealer card through progDealer before
     * the next player hand; in the other modes progDealer only steps the dealer card up by one.
     */
    public boolean autoDealer;
    /**
     * Set just before progDealer is called on the play path, so progDealer starts dealerTimer and
     * the player hand follows 300 ms later; dealNewHand clears it again.
     */
    public boolean dealerPending;

    public ImageView bannerAdView;
    public CountDownTimer bannerTimer;
    /**
     * Alternates between 0 and 1 across hideAd calls: 0 means the next press hides the banner and
     * starts the timer, 1 means the next press brings it back.
     */
    public int bannerToggleCount;

    public TextView playerOneTotalView;
    public TextView playerTwoTotalView;
    public TextView dealerTotalView;
    public TextView resultView;
    public TextView dealerPrevView;
    public TextView playerPrevCardOneView;
    public TextView playerPrevCardTwoView;
    public TextView accuracyView;
    public TextView previousPlayView;
    public TextView previousPlayNewView;
    public ImageView dealerCardView;
    public ImageView playerCardOneView;
    public ImageView playerCardTwoView;
    public ImageView dealButton;

    /**
     * Text lines of incorrect plays, loaded from and written back to the "logged inc plays set
     * str" string-set preference. As a set it stores an identical incorrect line only once,
     * however often that mistake is repeated.
     */
    public Set<String> loggedIncorrectPlays;
    /**
     * Keys from PlayRecord.recordKey for each recorded play; created lazily by recordResult on the
     * first play.
     */
    public Set<String> loggedPlaySet;
    /**
     * Record of the play being checked. It is built before the chart lookup so the check methods
     * can fill in its correct field and recordResult can set its result and append it to playLog.
     */
    public PlayRecord currentPlay;
    /**
     * Last text built by showPlayLog; it is saved in the instance state and passed to the
     * statistics screen as the message log.
     */
    public String playLogText;

    // table rules
    public int numDecks;
    public boolean softSeventeenBool;
    /**
     * Uses the codes listed where onCreate sets the defaults: 0, 1 or 2. The settings dialog in
     * onOptionsItemSelected maps the same codes to readable text.
     */
    public int doublesRule;
    public boolean doubleAfterSplitBool;
    /**
     * 0, 1 or any other value, mapped to late, no or early surrender by the settings dialog.
     */
    public int surrenderRule;
    public boolean peekBool;
    /**
     * Built once in onCreate from the rule fields; every check method asks it for the correct play
     * through lookupPlay with the hand total, the dealer card and the soft and pair flags.
     */
    public BasicStrategy simulator;

    /**
     * All four preference fields are obtained from PreferenceManager.getDefaultSharedPreferences,
     * so they refer to the same preference file; the separate names only group the keys by use.
     */
    public SharedPreferences mainPrefs;
    public SharedPreferences settingsPrefs;
    public SharedPreferences soundPrefs;
    public SharedPreferences statsPrefs;

    public boolean darkTheme;
    /**
     * Value of darkTheme before onResume re-reads the setting; a difference makes onResume call
     * recreate so the theme is applied again before the layout is inflated.
     */
    public boolean wasDark;
    public boolean textColorEnabled;
    public boolean bgColorEnabled;
    public int bgColorPicker;
    public int textColorPicker;
    public boolean alertsEnabled;
    /**
     * When true the layout with the gesture pad is used and onTouchEvent passes touches to the
     * gesture detector; userPlay then ignores the play buttons.
     */
    public boolean touchPadEnabled;
    /**
     * Touch-pad setting before onResume re-reads it; a change makes onResume recreate the
     * activity, since the layout is picked only in onCreate.
     */
    public boolean previousTouchPad;
    /**
     * When false, the pad image on the touch-pad layout gets a transparent background and the
     * stored switch is written as false.
     */
    public boolean touchZoneEnabled;

    /**
     * Created anew by every setupViews call, each time with a fresh GestureListener, so its
     * pending-tap state does not carry over a resume.
     */
    public GestureDetectorCompat mDetector;

    public AudioAttributes audioAttributes;
    /**
     * Released and set to null in onStop; the card-drawing methods and onResume rebuild it when
     * they find it null before playing the card sound.
     */
    public SoundPool soundPool;
    /**
     * Sample id returned by SoundPool.load for the card sound; every play call uses it.
     */
    public int loadingID;
    public boolean cardsMuted;
    public CountDownTimer dealTimer;
    public CountDownTimer dealerTimer;

    public int savedCorrectHands;
    /**
     * Exactly one of hardHand, pairHand and softHand is set by the check method that ran last;
     * recordResult uses it to pick the per-type counters and the mistake summary to update.
     */
    public boolean hardHand;
    public boolean pairHand;
    public boolean softHand;

    /**
     * Saved in the instance state; when a restore still finds it true, the accuracy is shown as
     * 100% and the flag is cleared.
     */
    public boolean firstStart = true;
    /**
     * Makes setupViews show the hand-type toast once per activity instance, although setupViews
     * also runs on every onResume.
     */
    public int toastShown = 0;
    /**
     * Extra keys under which the current cards are passed to the Charts screen from the options
     * menu.
     */
    public String playerCardOneKey = "player_card_one_value";
    public String playerCardTwoKey = "player_card_two_value";
    public String dealerHandKey = "dealer_card_value";
    /**
     * Card values run from 1 to 11, where 1 and 11 both mean an ace; most paths store an ace as 11
     * before summing, so an ace pair totals 22. 0 means no card has been dealt yet.
     */
    public int playerCardOne = 0;
    public int playerCardTwo = 0;
    /**
     * Cards of the last hand, copied in resetHandValues just before a new draw; the draw loops in
     * dealNewHand redraw while a new card equals its old value, so a position rarely shows the
     * same value twice in a row.
     */
    public int prevPlayerCardOne = 0;
    public int prevPlayerCardTwo = 0;
    /**
     * Dealer up card, using the same 1 to 11 encoding as the player cards, with aces normalized to
     * 11 before a lookup.
     */
    public int dealerHand = 0;
    /**
     * Sum of the two player cards with aces counted as 11, e.g. A and 6 gives 17 and A,A gives 22;
     * it is the first argument passed to lookupPlay.
     */
    public int playerHandTotal = 0;
    /**
     * Session counts are held as doubles so the accuracy division needs no cast; recordResult also
     * stores them as ints under "Current Num Correct" and "Current Num Played".
     */
    public double numCorrect = 0.0;
    public double numDealtSoFar = 0.0;
    /**
     * Percentage from 0 to 100; it stays 100 before any play so the label never divides by zero.
     */
    public double accuracyValue = 100.0;
    public String settingsOutput = "";
    public String softSeventeenOutput = "";
    public String doublesOutput = "";
    public String doubleOutput = "";
    public String surrenderOutput = "";
    public String dHoleOutput = "";
    /**
     * Formats with at most two decimals and no trailing zeros, e.g. 77.7777 as "77.78" and 100.0
     * as "100".
     */
    public DecimalFormat df = new DecimalFormat("#.##");

    // for storing multiple card images
    public Random cardVal = new Random();
    /**
     * Separate generators for card value, suit and face; suit and face are drawn in 1 to 4 through
     * nextInt(4) + 1, and value in 1 to 11 through nextInt(11) + 1.
     */
    public Random cardSuit = new Random();
    public Random cardFace = new Random();
    /**
     * Scratch suit and face read by the image-picking chains; each drawing method sets them right
     * before choosing an image, so their current values belong to whichever card was drawn last.
     */
    public int cardFaceInt = 1;
    public int suitInt = 1;
    /**
     * Suit and face remembered separately for each of the three cards, so onSaveInstanceState can
     * store them and restoreCardState can show the same images after a restore.
     */
    public int dealerSuit = 1;
    public int playerOneSuit = 1;
    public int playerTwoSuit = 1;
    public int dealerFace = 1;
    public int playerOneFace = 1;
    public int playerTwoFace = 1;

    /**
     * Whether the latest checked play was correct; it is saved in the instance state so a restored
     * screen shows the error colors again.
     */
    public boolean wasCorrectSaved = true;
    /**
     * Name of the play just chosen, e.g. "Hit"; lastPlay keeps the one before it, so a rejected
     * split can put the old name back.
     */
    public String previousPlay = "";
    /**
     * Summary line of the latest play shown in previousPlayView; recordResult builds it and it is
     * saved in the instance state.
     */
    public String previousPlayNew = "";
    public String lastPlay = "";
    /**
     * True after restoreCardState runs for a saved state; resetHandValues then also normalizes the
     * dealer ace, and dealNewHand sets it back to false.
     */
    public boolean stateRestored = false;
    /**
     * One of "auto", "auto dealer" or "manual"; it is saved in the instance state and turned back
     * into the mode fields by updateDealButtonState.
     */
    public String dealButtonState = "";

    /**
     * Purchase and feature flags read from mainPrefs in onCreate and again in onResume; they
     * decide ad display, the color options and access to touch gestures.
     */
    public boolean unlockedVersion = false;
    public boolean upgradedAdBanners = false;
    public boolean colorPickerEnabled = false;
    public boolean upgradedBgColors = false;
    public boolean upgradedTextColors = false;
    public boolean upgradedTouchGestures = false;
    public boolean sortedPlaysEnabled = false;
    public boolean upgradedHandTypes = false;
    /**
     * Hand-type filters read in onCreate and applied by dealNewHand when it draws new cards;
     * HandTypesFetchTask clears them in preferences when the hand-type upgrade is off.
     */
    public boolean softHandsDisabled = false;
    public boolean hardHandsDisabled = false;
    public boolean pairHandsDisabled = false;
    public boolean touchGesturesFeature = false;
    /**
     * Refreshed on every onTouchEvent call and read by GestureListener to scale the swipe
     * distances; the 400 defaults only hold until the first touch arrives.
     */
    public boolean landscape = false;
    public int screenHeight = 400;
    public int screenWidth = 400;

    /**
     * Draws the image for the second player card from playerCardTwo and a fresh random suit and
     * face, and plays the card sound. dealTimer calls it 200 ms after dealNewHand drew the first
     * card, and selectCards calls it directly when the player steps the second card. Each chosen
     * image id is also set as the view's tag, and the suit and face are kept for saving.
     */
    public void refreshPlayerTwoCard() {
        // After a manual step of card two, dealNewHand has not run, so the label is updated here;
        // an ace, stored as 1 or 11, is shown as "A" and kept as 11. Clearing the flag lets the
        // next deal draw normally.
        if (cardSelectPending) {
            playerTwoTotalView.setText(String.valueOf(playerCardTwo));
            if (playerCardTwo == 1 || playerCardTwo == 11) {
                playerCardTwo = 11;
                playerTwoTotalView.setText("A");
            }
            cardSelectPending = false;
        }

        // Suit and face are drawn for every card; the face only matters in the ten-value branch
        // below.
        suitInt = cardSuit.nextInt(4) + 1;
        cardFaceInt = cardFace.nextInt(4) + 1;
        // The pool is null after onStop released it; it is rebuilt here before playing, so the
        // sound works even when this runs before onResume has rebuilt it.
        if (soundPool != null) {
            if (!cardsMuted) {
                soundPool.play(loadingID, 1, 1, 0, 0, 1f);
            }
        } else {
            // SoundPool.Builder and AudioAttributes exist only from API level 21.
            if (Build.VERSION.SDK_INT >= 21) {
                audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();
                soundPool = new SoundPool.Builder()
                        .setMaxStreams(11)
                        .setAudioAttributes(audioAttributes)
                        .build();
            }
            loadingID = soundPool.load(this, 2131689472, 1);
            if (!cardsMuted) {
                soundPool.play(loadingID, 1, 1, 0, 0, 1f);
            }
        }
        // Remembers the drawn suit and face for onSaveInstanceState and restoreCardState.
        playerTwoSuit = suitInt;
        playerTwoFace = cardFaceInt;

        // Each value maps to four drawables, one per suit value 1 to 4, chosen through
        // ContextCompat.getDrawable; the tag records which resource id is shown.
        if (playerCardTwo == 2) {
            if (suitInt == 1) {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231073));
                playerCardTwoView.setTag(2131231073);
            } else if (suitInt == 2) {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231072));
                playerCardTwoView.setTag(2131231072);
            } else if (suitInt == 3) {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231070));
                playerCardTwoView.setTag(2131231070);
            } else {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231071));
                playerCardTwoView.setTag(2131231071);
            }
        } else if (playerCardTwo == 3) {
            if (suitInt == 1) {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231062));
                playerCardTwoView.setTag(2131231062);
            } else if (suitInt == 2) {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231061));
                playerCardTwoView.setTag(2131231061);
            } else if (suitInt == 3) {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231059));
                playerCardTwoView.setTag(2131231059);
            } else {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231060));
                playerCardTwoView.setTag(2131231060);
            }
        } else if (playerCardTwo == 4) {
            if (suitInt == 1) {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230884));
                playerCardTwoView.setTag(2131230884);
            } else if (suitInt == 2) {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230883));
                playerCardTwoView.setTag(2131230883);
            } else if (suitInt == 3) {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230881));
                playerCardTwoView.setTag(2131230881);
            } else {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230882));
                playerCardTwoView.setTag(2131230882);
            }
        } else if (playerCardTwo == 5) {
            if (suitInt == 1) {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230880));
                playerCardTwoView.setTag(2131230880);
            } else if (suitInt == 2) {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230879));
                playerCardTwoView.setTag(2131230879);
            } else if (suitInt == 3) {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230877));
                playerCardTwoView.setTag(2131230877);
            } else {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230878));
                playerCardTwoView.setTag(2131230878);
            }
        } else if (playerCardTwo == 6) {
            if (suitInt == 1) {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231041));
                playerCardTwoView.setTag(2131231041);
            } else if (suitInt == 2) {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231040));
                playerCardTwoView.setTag(2131231040);
            } else if (suitInt == 3) {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231038));
                playerCardTwoView.setTag(2131231038);
            } else {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231039));
                playerCardTwoView.setTag(2131231039);
            }
        } else if (playerCardTwo == 7) {
            if (suitInt == 1) {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231036));
                playerCardTwoView.setTag(2131231036);
            } else if (suitInt == 2) {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231035));
                playerCardTwoView.setTag(2131231035);
            } else if (suitInt == 3) {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231033));
                playerCardTwoView.setTag(2131231033);
            } else {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231034));
                playerCardTwoView.setTag(2131231034);
            }
        } else if (playerCardTwo == 8) {
            if (suitInt == 1) {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230875));
                playerCardTwoView.setTag(2131230875);
            } else if (suitInt == 2) {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230874));
                playerCardTwoView.setTag(2131230874);
            } else if (suitInt == 3) {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230872));
                playerCardTwoView.setTag(2131230872);
            } else {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230873));
                playerCardTwoView.setTag(2131230873);
            }
        } else if (playerCardTwo == 9) {
            if (suitInt == 1) {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231003));
                playerCardTwoView.setTag(2131231003);
            } else if (suitInt == 2) {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231002));
                playerCardTwoView.setTag(2131231002);
            } else if (suitInt == 3) {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231000));
                playerCardTwoView.setTag(2131231000);
            } else {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231001));
                playerCardTwoView.setTag(2131231001);
            }
        } else if (playerCardTwo == 10) {
            // ten-valued cards also pick a face
            if (cardFaceInt == 1) {
                if (suitInt == 1) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231056));
                    playerCardTwoView.setTag(2131231056);
                } else if (suitInt == 2) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231055));
                    playerCardTwoView.setTag(2131231055);
                } else if (suitInt == 3) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231053));
                    playerCardTwoView.setTag(2131231053);
                } else {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231054));
                    playerCardTwoView.setTag(2131231054);
                }
            } else if (cardFaceInt == 2) {
                if (suitInt == 1) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230922));
                    playerCardTwoView.setTag(2131230922);
                } else if (suitInt == 2) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230921));
                    playerCardTwoView.setTag(2131230921);
                } else if (suitInt == 3) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230919));
                    playerCardTwoView.setTag(2131230919);
                } else {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230920));
                    playerCardTwoView.setTag(2131230920);
                }
            } else if (cardFaceInt == 3) {
                if (suitInt == 1) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231027));
                    playerCardTwoView.setTag(2131231027);
                } else if (suitInt == 2) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231026));
                    playerCardTwoView.setTag(2131231026);
                } else if (suitInt == 3) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231024));
                    playerCardTwoView.setTag(2131231024);
                } else {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231025));
                    playerCardTwoView.setTag(2131231025);
                }
            } else {
                if (suitInt == 1) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230926));
                    playerCardTwoView.setTag(2131230926);
                } else if (suitInt == 2) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230925));
                    playerCardTwoView.setTag(2131230925);
                } else if (suitInt == 3) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230923));
                    playerCardTwoView.setTag(2131230923);
                } else {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230924));
                    playerCardTwoView.setTag(2131230924);
                }
            }
        } else if (playerCardTwo == 11 || playerCardTwo == 1) {
            if (suitInt == 1) {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230816));
                playerCardTwoView.setTag(2131230816);
            } else if (suitInt == 2) {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230815));
                playerCardTwoView.setTag(2131230815);
            } else if (suitInt == 3) {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230813));
                playerCardTwoView.setTag(2131230813);
            } else {
                playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230814));
                playerCardTwoView.setTag(2131230814);
            }
        } else {
            // A value of 0 or anything outside 1 to 11 leaves the card view empty.
            playerCardTwoView.setImageResource(android.R.color.transparent);
        }
    }

    /**
     * Runs a play chosen by a touch gesture; actionType is the play code from resolveGesture: 1
     * hit, 2 stand, 3 double, 4 split, 5 surrender, 0 none. It follows the same steps as userPlay:
     * set the selection, normalize aces, build the record, classify and check the hand, then deal
     * the next hand according to the mode.
     */
    private void handlePlayerAction(int actionType) {
        // Keeps the prior play name so a rejected split can restore previousPlay.
        lastPlay = previousPlay;
        // need to set state first for hand total click events:
        hitSelected = false;
        standSelected = false;
        doubleSelected = false;
        splitSelected = false;
        surrenderSelected = false;

        switch (actionType) {
            // 1 = hit
            case 1: {
                hitSelected = true;
                previousPlay = "Hit";
                break;
            }
            case 2: {
                // 2 = stand
                standSelected = true;
                previousPlay = "Stand";
                break;
            }
            case 3: {
                // 3 = double
                doubleSelected = true;
                previousPlay = "Double";
                break;
            }
            case 4: {
                // 4 = split
                splitSelected = true;
                previousPlay = "Split";
                break;
            }
            case 5: {
                // 5 = surrender
                surrenderSelected = true;
                previousPlay = "Surrender";
                break;
            }
            // A gesture with no play assigned only shows a toast; nothing is checked or dealt, and
            // previousPlay keeps its old value.
            case 0: {
                Toast.makeText(DeckSimulation.this, "No play assigned to this gesture", Toast.LENGTH_LONG).show();
                return;
            }
            // Any other code leaves every flag false, so the check method that runs falls through
            // to its error toast.
            default:
                break;
        }
        // Aces are stored as 11 before the record is built, so the log and the total both count
        // them as 11; a hand of A and 7 becomes 11 + 7 = 18.
        if (playerCardOne == 1) {
            playerCardOne = 11;
        }
        if (playerCardTwo == 1) {
            playerCardTwo = 11;
        }
        if (dealerHand == 1) {
            dealerHand = 11;
        }

        // The record is built before the split check, so a rejected split leaves it as currentPlay
        // but never passes it to recordResult.
        currentPlay = new PlayRecord(dealerHand, playerCardOne, playerCardTwo, previousPlay);

        // then once we save class of the play, we will check for correctness:
        if (playerCardOne == 11) {
            playerCardOne = 11;
        }
        if (playerCardTwo == 11) {
            playerCardTwo = 11;
        }
        if (dealerHand == 11) {
            dealerHand = 11;
        }
        // E.g. cards 8 and 8 give 16, and A and A give 22.
        playerHandTotal = playerCardOne + playerCardTwo;

        // if user attempts an invalid play (like inputting a split) just return to game with message
        if (splitSelected && playerCardOne != playerCardTwo) {
            Toast.makeText(DeckSimulation.this, "Cannot split this hand!", Toast.LENGTH_SHORT).show();
            previousPlay = lastPlay;
            return;
        }

        // With either card an ace, A,A is a pair and any other ace hand is soft; without an ace,
        // equal cards are a pair and the rest hard. E.g. A,6 goes to checkSoftHand, 8,8 to
        // checkPairHand and 10,6 to checkHardHand.
        boolean caseTwo = (playerCardOne == 11 || playerCardTwo == 11);
        if (caseTwo) {
            if (playerCardOne == playerCardTwo) {
                checkPairHand();
            } else {
                checkSoftHand();
            }
        } else if (playerCardOne == playerCardTwo) {
            checkPairHand();
        } else {
            checkHardHand();
        }
        // start dealer hand
        if (!manualMode) {
            // In auto-dealer mode the next dealer card is drawn first; dealerPending makes
            // progDealer start dealerTimer, which calls dealNewHand 300 ms later.
            if (autoDealer) {
                dealerPending = true;
                // progDealer does not read its View argument; the dealer card view is passed only
                // to fit its signature.
                final View dealerView = findViewById(R.id.dealer_card);
                progDealer(dealerView);
            } else {
                // In "auto" mode the dealer card is kept and only normalized before the new player
                // hand is dealt.
                if (dealerHand == 11 || dealerHand == 1) {
                    dealerHand = 11;
                }
                dealNewHand();
            }
        }
        // manual mode keeps the current cards, only normalizing aces
        else {
            if (dealerHand == 11 || dealerHand == 1) {
                dealerHand = 11;
            }
            if (playerCardOne == 1 || playerCardOne == 11) {
                playerCardOne = 11;
            }
            if (playerCardTwo == 1 || playerCardTwo == 11) {
                playerCardTwo = 11;
            }
        }
        // recordResult already recomputed accuracyValue during the check; it is shown with at most
        // two decimals, e.g. "66.67%".
        accuracyView.setText(df.format(accuracyValue));
        accuracyView.append("%");
        savedCorrectHands += (int) numCorrect;

        // Clears the three previous-card labels after every play.
        dealerPrevView.setText("");
        playerPrevCardOneView.setText("");
        playerPrevCardTwoView.setText("");
    }

    /**
     * Checks the chosen play for a hard hand: it asks the simulator for the correct play with soft
     * and pair both false, compares it with the selected flag and passes the outcome to
     * recordResult. Hit, Stand and Split must equal the chart string ignoring case, while Double
     * and Surrender only need to appear in it with matching case, so any chart string containing
     * "Double" accepts a double.
     */
    public void checkHardHand() {
        String correctness = simulator.lookupPlay(playerHandTotal, dealerHand, false, false);
        // The hand type is set before recordResult, which picks its counters and mistake summary
        // from these flags.
        hardHand = true;
        pairHand = false;
        softHand = false;
        if (hitSelected) {
            if (correctness.equalsIgnoreCase("Hit")) {
                resultView.setText(2131755087);
                recordResult(true);
            } else {
                // currentPlay.correct is filled before recordResult because recordResult builds
                // the logged line of a wrong play from it.
                resultView.setText("Wrong play! Correct play: " + correctness);
                currentPlay.correct = correctness;
                recordResult(false);
            }
        } else if (standSelected) {
            if (correctness.equalsIgnoreCase("Stand")) {
                resultView.setText(2131755087);
                recordResult(true);
            } else {
                resultView.setText("Wrong play! Correct play: " + correctness);
                currentPlay.correct = correctness;
                recordResult(false);
            }
        } else if (doubleSelected) {
            if (correctness.contains("Double")) {
                resultView.setText(2131755087);
                recordResult(true);
            } else {
                resultView.setText("Wrong play! Correct play: " + correctness);
                currentPlay.correct = correctness;
                recordResult(false);
            }
        } else if (splitSelected) {
            if (correctness.equalsIgnoreCase("Split")) {
                resultView.setText(2131755087);
                recordResult(true);
            } else {
                resultView.setText("Wrong play! Correct play: " + correctness);
                currentPlay.correct = correctness;
                recordResult(false);
            }
        } else if (surrenderSelected) {
            if (correctness.contains("Surrender")) {
                resultView.setText(2131755087);
                recordResult(true);
            } else {
                resultView.setText("Wrong play! Correct play: " + correctness);
                currentPlay.correct = correctness;
                recordResult(false);
            }
        } else {
            // Reached only when no selection flag is set, as with an unknown button or gesture
            // code.
            Toast.makeText(this, "Something Happened with new Charts Rules - HardTotals", Toast.LENGTH_SHORT).show();
        }
        // The result text set above is cleared at the end, so the outcome stays visible in
        // previousPlayView, which recordResult fills and colors.
        resultView.setText("");
    }

    /**
     * Creates the sound pool, loads the card sound, reads the mute switch and builds the three
     * timers. onCreate calls it once and again when restoring from a saved state, so an existing
     * pool is released first and only one pool holds the loaded sample.
     */
    private void setupSoundAndTimers() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(11)
                    .setAudioAttributes(audioAttributes)
                    .build();
        }
        loadingID = soundPool.load(this, 2131689472, 1);

        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The mute switch is read here; onResume reads it again only on the path where it rebuilds
        // the pool.
        cardsMuted = soundPrefs.getBoolean("switch_mute_cards", false);

        // short delay for updating image of playerCard when newHand is pressed
        dealTimer = new CountDownTimer(200L, 1L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // CountDownTimer delivers onFinish on the thread that created it, here the main
                // thread, so the image update may touch the views.
                refreshPlayerTwoCard();
            }
        };
        // Gives the dealer card drawn by progDealer 300 ms on screen before the player hand is
        // dealt; the 1 ms tick interval does nothing because onTick is empty.
        dealerTimer = new CountDownTimer(300L, 1L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                dealNewHand();
            }
        };
        // timer for showing the banner ad again after it was hidden
        bannerTimer = new CountDownTimer(180000L, 1L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // After 180000 ms, three minutes, the banner comes back for players without the
                // unlock or banner upgrade and stays hidden for the others.
                if (unlockedVersion || upgradedAdBanners) {
                    Appodeal.hide(DeckSimulation.this, Appodeal.BANNER);
                    bannerAdView.setImageResource(android.R.color.transparent);
                } else {
                    Appodeal.show(DeckSimulation.this, Appodeal.BANNER);
                    bannerAdView.setImageResource(2131230838);
                }
            }
        };
    }

    /**
     * Binds statsPrefs and loads savedCorrectHands from "Saved_Correct_Hands_Played". onCreate
     * calls it before anything reads statsPrefs, and onResume calls it again.
     */
    private void loadStats() {
        statsPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        statsPrefs.getInt("Saved_Hands_Played", 0);
        savedCorrectHands = statsPrefs.getInt("Saved_Correct_Hands_Played", 0);
    }

    /**
     * Same check as checkHardHand, except that the lookup passes pair as true, the hand is marked
     * as a pair and the wrong-play text reads "Correct:". For A,A the total passed is 22.
     */
    public void checkPairHand() {
        String correctness = simulator.lookupPlay(playerHandTotal, dealerHand, false, true);
        pairHand = true;
        hardHand = false;
        softHand = false;
        if (hitSelected) {
            if (correctness.equalsIgnoreCase("Hit")) {
                resultView.setText(2131755087);
                recordResult(true);
            } else {
                resultView.setText("Wrong play! Correct: " + correctness);
                currentPlay.correct = correctness;
                recordResult(false);
            }
        } else if (standSelected) {
            if (correctness.equalsIgnoreCase("Stand")) {
                resultView.setText(2131755087);
                recordResult(true);
            } else {
                resultView.setText("Wrong play! Correct: " + correctness);
                currentPlay.correct = correctness;
                recordResult(false);
            }
        } else if (doubleSelected) {
            if (correctness.contains("Double")) {
                resultView.setText(2131755087);
                recordResult(true);
            } else {
                resultView.setText("Wrong play! Correct: " + correctness);
                currentPlay.correct = correctness;
                recordResult(false);
            }
        } else if (splitSelected) {
            if (correctness.equalsIgnoreCase("Split")) {
                resultView.setText(2131755087);
                recordResult(true);
            } else {
                resultView.setText("Wrong play! Correct: " + correctness);
                currentPlay.correct = correctness;
                recordResult(false);
            }
        } else if (surrenderSelected) {
            if (correctness.contains("Surrender")) {
                resultView.setText(2131755087);
                recordResult(true);
            } else {
                resultView.setText("Wrong play! Correct: " + correctness);
                currentPlay.correct = correctness;
                recordResult(false);
            }
        } else {
            Toast.makeText(this, "Something Happened with new Charts Rules - Pairs", Toast.LENGTH_SHORT).show();
        }
        resultView.setText("");
    }

    /**
     * Rebuilds the mode from dealButtonState, which holds "auto", "auto dealer" or "manual". Any
     * other value, such as an empty string on first start, falls back to auto dealer.
     */
    public void updateDealButtonState() {
        dealButton = (ImageView) findViewById(R.id.new_deal);
        dealButton.setTag(dealButtonState);

        // Player cards start untappable; only the "manual" branch below turns them back on.
        playerCardOneView.setClickable(false);
        playerCardTwoView.setClickable(false);
        if (dealButton.getTag().equals("auto dealer")) {
            autoDealer = true;
            dealButton.setImageResource(2131230863);
            dealButton.setTag("auto dealer");
            dealButtonState = "auto dealer";
            playerCardOneView.setClickable(false);
            playerCardTwoView.setClickable(false);
            dealerCardView.setClickable(false);
        } else {
            autoDealer = false;
            // Outside auto-dealer mode the dealer card view accepts clicks again.
            dealerCardView.setClickable(true);
            if (dealButton.getTag().equals("auto")) {
                manualMode = false;
                dealButton.setImageResource(2131230862);
                dealButton.setTag("auto");
                dealButtonState = "auto";
            } else if (dealButton.getTag().equals("manual")) {
                playerCardOneView.setClickable(true);
                playerCardTwoView.setClickable(true);
                manualMode = true;
                dealButton.setImageResource(2131230865);
                dealButton.setTag("manual");
                dealButtonState = "manual";
            } else {
                // if nothing was held, revert back to auto dealer
                autoDealer = true;
                dealButton.setImageResource(2131230863);
                dealButton.setTag("auto dealer");
                dealButtonState = "auto dealer";
                playerCardOneView.setClickable(false);
                playerCardTwoView.setClickable(false);
                dealerCardView.setClickable(false);
            }
        }
    }

    /**
     * Handles the banner close button. The first press hides the banner and starts bannerTimer so
     * it returns after three minutes; the second press shows it again at once unless the player
     * has the unlock or banner upgrade. Trace: count 0 hides and becomes 1; count 1 shows, becomes
     * 2 and wraps to 0.
     */
    public void hideAd(View view) {
        bannerAdView = (ImageView) findViewById(R.id.banner_view_flipper);
        if (bannerToggleCount == 0) {
            Appodeal.hide(DeckSimulation.this, Appodeal.BANNER);
            bannerAdView.setImageResource(android.R.color.transparent);
            bannerTimer.start();
            // The hint toast appears only while the alerts switch is off.
            if (!alertsEnabled) {
                Toast.makeText(DeckSimulation.this, "Banners temporarily hidden. Long press X to hide for the session.", Toast.LENGTH_LONG).show();
            }
        } else if (!unlockedVersion && !upgradedAdBanners) {
            Appodeal.show(DeckSimulation.this, Appodeal.BANNER);
            bannerAdView.setImageResource(2131230838);
        } else {
            Appodeal.hide(DeckSimulation.this, Appodeal.BANNER);
            bannerAdView.setImageResource(android.R.color.transparent);
        }
        ++bannerToggleCount;
        if (bannerToggleCount >= 2) {
            bannerToggleCount = 0;
        }
    }

    /**
     * Prepares a fresh random deal: it normalizes aces to 11, copies the current cards into
     * prevPlayerCardOne and prevPlayerCardTwo for the no-repeat loops in dealNewHand, and clears
     * the previous-card labels. dealNewHand calls it only when no manual selection is pending.
     */
    private void resetHandValues() {
        if (playerCardOne == 1 || playerCardOne == 11) {
            playerCardOne = 11;
        }
        if (playerCardTwo == 1 || playerCardTwo == 11) {
            playerCardTwo = 11;
        }
        // The dealer ace is normalized here only outside auto-dealer mode; in auto-dealer mode
        // progDealer already stored it as 11.
        if (!autoDealer && stateRestored) {
            if (dealerHand == 11 || dealerHand == 1) {
                dealerHand = 11;
            }
        }

        // Copied after normalizing, so a previous ace is remembered as 11; the repeat loops
        // compare raw draws, in which an ace can also come up as 1.
        prevPlayerCardOne = playerCardOne;
        prevPlayerCardTwo = playerCardTwo;
        // check for aces
        if (playerCardOne == 1 || playerCardOne == 11) {
            playerCardOne = 11;
        }
        if (playerCardTwo == 1 || playerCardTwo == 11) {
            playerCardTwo = 11;
        }
        if (!autoDealer) {
            if (dealerHand == 1 || dealerHand == 11) {
                dealerHand = 11;
            }
        }

        dealerPrevView.setText("");
        playerPrevCardOneView.setText("");
        playerPrevCardTwoView.setText("");
    }

    /**
     * Binds every view field, applies the text colors and the error highlight, and attaches the
     * long-press handlers. It runs from onCreate and on every onResume, so the view fields always
     * point at the current layout after a recreate, and mDetector is replaced each time.
     */
    public void setupViews() {
        // The toast names the active hand-type filter: soft and hard off shows pairs only, soft
        // and pair off hard only, hard and pair off soft only, and a single switch that is off
        // names itself.
        if (toastShown == 0) {
            if (softHandsDisabled) {
                if (hardHandsDisabled) {
                    Toast.makeText(getApplicationContext(), "Pairs Only", Toast.LENGTH_SHORT).show();
                } else if (pairHandsDisabled) {
                    Toast.makeText(getApplicationContext(), "Hard Hands Only", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Soft Hands Disabled", Toast.LENGTH_SHORT).show();
                }
            } else if (hardHandsDisabled) {
                if (pairHandsDisabled) {
                    Toast.makeText(getApplicationContext(), "Soft Hands Only", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Hard Hands Disabled", Toast.LENGTH_SHORT).show();
                }
            } else if (pairHandsDisabled) {
                Toast.makeText(getApplicationContext(), "Pair Hands Disabled", Toast.LENGTH_SHORT).show();
            }
            ++toastShown;
        }

        mDetector = new GestureDetectorCompat(this, new GestureListener());

        TextView title = (TextView) findViewById(R.id.toolbar_title);
        TextView subTitle = (TextView) findViewById(R.id.toolbar_subtitle);
        TextView bigDanger = (TextView) findViewById(R.id.big_danger_text);
        // The danger and test labels are always emptied here.
        bigDanger.setText("");
        TextView testText = (TextView) findViewById(R.id.test_text);
        testText.setText("");
        TextView tipText = (TextView) findViewById(R.id.tip_of_day);

        previousPlayView = (TextView) findViewById(R.id.previous_play_text);
        previousPlayNewView = (TextView) findViewById(R.id.previous_play_text_scroll);
        // Shows the summary of the last play, which survives a restore through previousPlayNew.
        previousPlayView.setText(previousPlayNew);
        dealerCardView = (ImageView) findViewById(R.id.dealer_card);
        playerCardOneView = (ImageView) findViewById(R.id.player_card_one);
        playerCardTwoView = (ImageView) findViewById(R.id.player_card_two);
        playerOneTotalView = (TextView) findViewById(R.id.player_card_total_one);
        playerTwoTotalView = (TextView) findViewById(R.id.player_card_total_2);
        dealerTotalView = (TextView) findViewById(R.id.dealer_total);
        resultView = (TextView) findViewById(R.id.result_view);
        dealerPrevView = (TextView) findViewById(R.id.dealer_prev);
        playerPrevCardOneView = (TextView) findViewById(R.id.player_prev_card_one);
        playerPrevCardTwoView = (TextView) findViewById(R.id.player_prev_card_2);
        dealerPrevView.setText("");
        playerPrevCardOneView.setText("");
        playerPrevCardTwoView.setText("");
        accuracyView = (TextView) findViewById(R.id.accuracy_view);
        dealButton = (ImageView) findViewById(R.id.new_deal);

        // Player cards start untappable; updateDealButtonState enables them again in manual mode.
        playerCardOneView.setClickable(false);
        playerCardTwoView.setClickable(false);
        bannerAdView = (ImageView) findViewById(R.id.banner_view_flipper);

        // Without the unlock or text-color upgrade the picker color is ignored and the switch
        // picks one of two resource colors; with either, an enabled picker wins, then the switch.
        // recordResult uses the same order for a correct play.
        if (!unlockedVersion && !upgradedTextColors) {
            if (textColorEnabled) {
                title.setTextColor(getResources().getColor(2131099697));
                subTitle.setTextColor(getResources().getColor(2131099697));
                bigDanger.setTextColor(getResources().getColor(2131099697));
                testText.setTextColor(getResources().getColor(2131099697));
                tipText.setTextColor(getResources().getColor(2131099697));
                HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099697, dealerTotalView);
                HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099697, playerOneTotalView);
                HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099697, playerTwoTotalView);
                HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099697, resultView);
                HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099697, accuracyView);
                HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099697, previousPlayNewView);
                HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099697, previousPlayView);
            } else {
                title.setTextColor(getResources().getColor(2131099704));
                subTitle.setTextColor(getResources().getColor(2131099704));
                bigDanger.setTextColor(getResources().getColor(2131099704));
                testText.setTextColor(getResources().getColor(2131099704));
                tipText.setTextColor(getResources().getColor(2131099704));
                HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099704, dealerTotalView);
                HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099704, playerOneTotalView);
                HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099704, playerTwoTotalView);
                HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099704, resultView);
                HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099704, accuracyView);
                HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099704, previousPlayNewView);
                HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099704, previousPlayView);
            }
        } else if (colorPickerEnabled) {
            title.setTextColor(textColorPicker);
            subTitle.setTextColor(textColorPicker);
            bigDanger.setTextColor(textColorPicker);
            testText.setTextColor(textColorPicker);
            tipText.setTextColor(textColorPicker);
            dealerTotalView.setTextColor(textColorPicker);
            playerOneTotalView.setTextColor(textColorPicker);
            playerTwoTotalView.setTextColor(textColorPicker);
            resultView.setTextColor(textColorPicker);
            accuracyView.setTextColor(textColorPicker);
            previousPlayNewView.setTextColor(textColorPicker);
            previousPlayView.setTextColor(textColorPicker);
        } else if (textColorEnabled) {
            title.setTextColor(getResources().getColor(2131099697));
            subTitle.setTextColor(getResources().getColor(2131099697));
            bigDanger.setTextColor(getResources().getColor(2131099697));
            testText.setTextColor(getResources().getColor(2131099697));
            tipText.setTextColor(getResources().getColor(2131099697));
            HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099697, dealerTotalView);
            HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099697, playerOneTotalView);
            HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099697, playerTwoTotalView);
            HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099697, resultView);
            HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099697, accuracyView);
            HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099697, previousPlayNewView);
            HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099697, previousPlayView);
        } else {
            title.setTextColor(getResources().getColor(2131099704));
            subTitle.setTextColor(getResources().getColor(2131099704));
            bigDanger.setTextColor(getResources().getColor(2131099704));
            testText.setTextColor(getResources().getColor(2131099704));
            tipText.setTextColor(getResources().getColor(2131099704));
            HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099704, dealerTotalView);
            HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099704, playerOneTotalView);
            HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099704, playerTwoTotalView);
            HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099704, resultView);
            HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099704, accuracyView);
            HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099704, previousPlayNewView);
            HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099704, previousPlayView);
        }
        // now if wrong, overwrite the colors with the error color

        if (!wasCorrectSaved) {
            HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099703, resultView);
            HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099703, previousPlayView);
            resultView.setBackgroundColor(Color.BLACK);
            previousPlayView.setBackgroundColor(Color.BLACK);
        } else {
            resultView.setBackgroundColor(Color.TRANSPARENT);
            previousPlayView.setBackgroundColor(Color.TRANSPARENT);
        }

        // long press for banner ad hide/display
        bannerAdView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A loaded interstitial lets the long press hide the banner for the session;
                // otherwise toggleBannerAd hides it only until bannerTimer brings it back.
                if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                    toggleBannerAd(true);
                } else {
                    toggleBannerAd(false);
                }
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
        // Long-pressing either play text opens the play log dialog.
        previousPlayNewView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPlayLog();
                return false;
            }
        });
        previousPlayView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPlayLog();
                return false;
            }
        });
        // The tip text and the accuracy label both open the overall statistics dialog.
        tipText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showOverallAccuracy();
                return false;
            }
        });
        accuracyView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showOverallAccuracy();
                return false;
            }
        });
    }

    /**
     * Builds a text table of playLog, one line per play with dealer card, both player cards, play,
     * result and correct play, and shows it in a dialog. With sorted plays enabled the incorrect
     * plays come first; each incorrect line starts with "***". Example: a log of Correct,
     * Incorrect, Correct, Incorrect lists the two Incorrect plays and then the two Correct ones,
     * each group in play order.
     */
    public void showPlayLog() {
        // Header row; each play then adds a line through HtmlBuilder.finishLine, which receives
        // the built prefix, the correct play and a newline.
        playLogText = "D --- P1 --- P2 --- Play --- Result --- Correct \n";
        if (playLog != null) {
            if (!playLog.isEmpty()) {
                // incorrect plays first, then the rest
                sortedPlayLog = new ArrayList<>();
                PlayRecord temp;
                // Two passes over playLog build sortedPlayLog on every call, although it is only
                // read when sortedPlaysEnabled is set.
                for (int i = 0; i < playLog.size(); ++i) {
                    temp = playLog.get(i);
                    if (temp.result.equalsIgnoreCase("incorrect")) {
                        sortedPlayLog.add(temp);
                    }
                }
                for (int i = 0; i < playLog.size(); ++i) {
                    temp = playLog.get(i);
                    if (!temp.result.equalsIgnoreCase("incorrect")) {
                        sortedPlayLog.add(temp);
                    }
                }

                // Both branches write the same line format; they differ only in which list they
                // walk.
                if (sortedPlaysEnabled) {
                    for (int i = 0; i < sortedPlayLog.size(); ++i) {
                        temp = sortedPlayLog.get(i);
                        // Removes the placeholder text if it is part of the log text.
                        if (playLogText.contains("No recent plays logged.")) {
                            playLogText = playLogText.replace("No recent plays logged.", "");
                        }
                        if (temp.result.equalsIgnoreCase("incorrect")) {
                            if (colorPickerEnabled) {
                                // if incorrect, add an asterisk to indicate
                                playLogText = HtmlBuilder.finishLine(new StringBuilder(playLogText + "*** " + temp.dealer + " --- " + temp.playerOne + " --- " + temp.playerTwo + " --- " + temp.play + " --- " + temp.result + " --- "), temp.correct, "\n");
                            } else {
                                playLogText = HtmlBuilder.finishLine(new StringBuilder(playLogText + "*** " + temp.dealer + " --- " + temp.playerOne + " --- " + temp.playerTwo + " --- " + temp.play + " --- " + temp.result + " --- "), temp.correct, "\n");
                            }
                        } else {
                            playLogText = HtmlBuilder.finishLine(new StringBuilder(playLogText + temp.dealer + " --- " + temp.playerOne + " --- " + temp.playerTwo + " --- " + temp.play + " --- " + temp.result + " --- "), temp.correct, "\n");
                        }
                    }
                } else {
                    for (int i = 0; i < playLog.size(); ++i) {
                        temp = playLog.get(i);
                        if (playLogText.contains("No recent plays logged.")) {
                            playLogText = playLogText.replace("No recent plays logged.", "");
                        }
                        if (temp.result.equalsIgnoreCase("incorrect")) {
                            if (colorPickerEnabled) {
                                // if incorrect, add an asterisk to indicate
                                playLogText = HtmlBuilder.finishLine(new StringBuilder(playLogText + "*** " + temp.dealer + " --- " + temp.playerOne + " --- " + temp.playerTwo + " --- " + temp.play + " --- " + temp.result + " --- "), temp.correct, "\n");
                            } else {
                                playLogText = HtmlBuilder.finishLine(new StringBuilder(playLogText + "*** " + temp.dealer + " --- " + temp.playerOne + " --- " + temp.playerTwo + " --- " + temp.play + " --- " + temp.result + " --- "), temp.correct, "\n");
                            }
                        } else {
                            playLogText = HtmlBuilder.finishLine(new StringBuilder(playLogText + temp.dealer + " --- " + temp.playerOne + " --- " + temp.playerTwo + " --- " + temp.play + " --- " + temp.result + " --- "), temp.correct, "\n");
                        }
                    }
                }
            } else {
                // An empty log replaces the header with a short hint.
                playLogText = "No recent plays. Play some hands in the simulator!";
            }
        } else {
            // A null log is replaced with an empty list so later callers find one.
            playLog = new ArrayList<>();
            playLogText = "Either no recent plays logged, or there was a problem setting up the log. Play a hand in the simulator and check back. If there is still a problem, please contact support!";
        }

        showLogDialog(playLogText);
    }

    /**
     * Opens the statistics screen in play-log mode, passing the log list, the last built log text
     * and the session accuracy. A null or empty log and a null text are replaced first, so the
     * extras always carry values.
     */
    public void openPlayLogActivity() {
        Intent playLogIntent = new Intent(DeckSimulation.this, StatisticsActivity.class);
        if (playLog == null || playLog.size() == 0) {
            playLog = new ArrayList<>();
        }
        if (playLogText == null) {
            playLogText = "No recent plays logged.";
        }
        // ArrayList is Serializable, so this resolves to putExtra(String, Serializable).
        playLogIntent.putExtra("play_log", playLog);
        playLogIntent.putExtra("message_log", playLogText);
        playLogIntent.putExtra("stat_type", "play log");
        playLogIntent.putExtra("current_accuracy", accuracyValue);
        startActivity(playLogIntent);
    }

    /**
     * Shows lifetime counts from statsPrefs next to the session accuracy. Overall accuracy is 100
     * times correct over played, or 100 before any hand; e.g. 45 correct of 60 played gives "75%".
     * The session figure is taken from accuracyView's text as it is shown.
     */
    public void showOverallAccuracy() {
        double overallAccuracy = 100.0;
        int handsPlayed = statsPrefs.getInt("Saved_Hands_Played", 0);
        int handsCorrect = statsPrefs.getInt("Saved_Correct_Hands_Played", 0);

        if (handsPlayed >= 1) {
            overallAccuracy = 100.0 * ((double) handsCorrect / handsPlayed);
        }

        String overallAccuracyStr = HtmlBuilder.newSBuilder("").append(df.format(overallAccuracy)).append("%").toString();
        String correctHands = String.valueOf(statsPrefs.getInt("Saved_Correct_Hands_Played", 0));
        String totalHands = String.valueOf(statsPrefs.getInt("Saved_Hands_Played", 0));

        StringBuilder alertString = HtmlBuilder.newSBuilder("Correct Hands Played:  ").append(correctHands).append("\n").append("Total Hands Played: ").append(totalHands).append("\n").append("Current Accuracy: ").append(accuracyView.getText().toString()).append("\n").append("Overall Accuracy: ").append(overallAccuracyStr);
        showAlertStats(alertString.toString());
    }

    /**
     * Click handler of the deal-mode button; it advances the mode one step and updates the button
     * image, tag, clickability and dealButtonState. Trace: "auto" goes to "auto dealer"; from
     * "auto dealer" manualMode is still false, so it goes to "manual"; from "manual" manualMode is
     * true, so it goes back to "auto".
     */
    public void manualSelect(View view) {
        dealButton = (ImageView) findViewById(R.id.new_deal);
        // Reloads the tag from dealButtonState so the tag and the saved string agree before the
        // comparison.
        dealButton.setTag(dealButtonState);

        // cycles auto -> auto dealer -> manual/auto
        playerCardOneView.setClickable(false);
        playerCardTwoView.setClickable(false);
        if (dealButton.getTag().equals("auto")) {
            autoDealer = true;
            dealButton.setImageResource(2131230863);
            dealButton.setTag("auto dealer");
            dealButtonState = "auto dealer";
            playerCardOneView.setClickable(false);
            playerCardTwoView.setClickable(false);
            dealerCardView.setClickable(false);
        } else {
            autoDealer = false;
            dealerCardView.setClickable(true);
            if (manualMode) {
                manualMode = false;
                dealButton.setImageResource(2131230862);
                dealButton.setTag("auto");
                dealButtonState = "auto";
            } else {
                playerCardOneView.setClickable(true);
                playerCardTwoView.setClickable(true);
                manualMode = true;
                dealButton.setImageResource(2131230865);
                dealButton.setTag("manual");
                dealButtonState = "manual";
            }
        }
    }

    /**
     * Same check as checkHardHand with soft true and pair false; the total counts the ace as 11,
     * so A,7 is looked up as 18.
     */
    public void checkSoftHand() {
        String correctness = simulator.lookupPlay(playerHandTotal, dealerHand, true, false);
        softHand = true;
        pairHand = false;
        hardHand = false;
        if (hitSelected) {
            if (correctness.equalsIgnoreCase("Hit")) {
                resultView.setText(2131755087);
                recordResult(true);
            } else {
                resultView.setText("Wrong play! Correct play: " + correctness);
                currentPlay.correct = correctness;
                recordResult(false);
            }
        } else if (standSelected) {
            if (correctness.equalsIgnoreCase("Stand")) {
                resultView.setText(2131755087);
                recordResult(true);
            } else {
                resultView.setText("Wrong play! Correct play: " + correctness);
                currentPlay.correct = correctness;
                recordResult(false);
            }
        } else if (doubleSelected) {
            if (correctness.contains("Double")) {
                resultView.setText(2131755087);
                recordResult(true);
            } else {
                resultView.setText("Wrong play! Correct play: " + correctness);
                currentPlay.correct = correctness;
                recordResult(false);
            }
        } else if (splitSelected) {
            if (correctness.equalsIgnoreCase("Split")) {
                resultView.setText(2131755087);
                recordResult(true);
            } else {
                resultView.setText("Wrong play! Correct play: " + correctness);
                currentPlay.correct = correctness;
                recordResult(false);
            }
        } else if (surrenderSelected) {
            if (correctness.contains("Surrender")) {
                resultView.setText(2131755087);
                recordResult(true);
            } else {
                resultView.setText("Wrong play! Correct play: " + correctness);
                currentPlay.correct = correctness;
                recordResult(false);
            }
        } else {
            Toast.makeText(this, "Something Happened with new Charts Rules - SoftHandCharts", Toast.LENGTH_SHORT).show();
        }
        resultView.setText("");
    }

    /**
     * Reads settings and purchase flags, sets the theme and background, builds the strategy
     * simulator from the launch extras, and then either rebuilds the table from the saved state or
     * starts a fresh session with a full-screen ad. The theme is set before super.onCreate and
     * setContentView because Android applies a theme only to views inflated after it is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // create hand value stores and various settings bools
        mainPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // All three preference handles refer to the default preference file.
        soundPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        cardsMuted = soundPrefs.getBoolean("switch_mute_cards", false);

        darkTheme = settingsPrefs.getBoolean("switch_theme", false);
        textColorEnabled = settingsPrefs.getBoolean("switch_text_color", false);
        bgColorEnabled = settingsPrefs.getBoolean("switch_bg_color", false);
        textColorPicker = settingsPrefs.getInt("text_color_picker", 0);
        bgColorPicker = settingsPrefs.getInt("bg_color_picker", 0);

        // touchPadEnabled still holds its default false at this point on a new instance.
        previousTouchPad = touchPadEnabled;
        touchPadEnabled = settingsPrefs.getBoolean("switch_touch_pad", false);
        touchZoneEnabled = settingsPrefs.getBoolean("switch_touch_zone", false);
        alertsEnabled = settingsPrefs.getBoolean("switch_alerts", false);
        // A copy of the stored string set is kept, so adding plays never changes the set object
        // that getStringSet handed back.
        loggedIncorrectPlays = new HashSet<>(Collections.synchronizedSet(mainPrefs.getStringSet("logged inc plays set str", new HashSet<String>())));
        unlockedVersion = mainPrefs.getBoolean("Unlocked_Version", false);
        upgradedAdBanners = mainPrefs.getBoolean("Upgraded_Ad_Banners", false);
        colorPickerEnabled = mainPrefs.getBoolean("switch_color_picker", false);
        upgradedBgColors = mainPrefs.getBoolean("Upgraded_Bg_Colors", false);
        upgradedTextColors = mainPrefs.getBoolean("Upgraded_Txt_Colors", false);
        upgradedTouchGestures = mainPrefs.getBoolean("Upgraded_Touch_Gestures", false);
        mainPrefs.getBoolean("Upgraded_Hand_Stats", false);
        mainPrefs.getBoolean("Upgraded_Sorted_Plays", false);
        sortedPlaysEnabled = mainPrefs.getBoolean("switch_sorted_plays", false);
        upgradedHandTypes = mainPrefs.getBoolean("Upgraded_Hand_Types", false);

        // A free banner unlock counts the same as the banner upgrade.
        if (!upgradedAdBanners) {
            upgradedAdBanners = mainPrefs.getBoolean("unlocked_banners_free", false);
        }

        touchGesturesFeature = mainPrefs.getBoolean("Feature_Toggle_Touch_Gestures", false);
        // fetch task that sets the hand type feature toggle
        new HandTypesFetchTask().execute("https://files.example/feature/Feature_Toggle.txt");

        // These flags are read before the fetch task finishes; when the task changes the stored
        // upgrade flag it recreates the activity, and this code reads them again.
        softHandsDisabled = mainPrefs.getBoolean("Soft_Hand_Types_Disabled", false);
        hardHandsDisabled = mainPrefs.getBoolean("Hard_Hand_Types_Disabled", false);
        pairHandsDisabled = mainPrefs.getBoolean("Pair_Hand_Types_Disabled", false);
        // Without any gesture access the touch-pad switch is forced off and stored, so the button
        // layout is used.
        if (!upgradedTouchGestures && !touchGesturesFeature && !unlockedVersion) {
            touchPadEnabled = false;
            mainPrefs.edit().putBoolean("switch_touch_pad", touchPadEnabled).apply();
        }
        // check shared prefs to determine theme, then set theme:

        if (darkTheme) {
            setTheme(2131820554);
        } else {
            setTheme(2131820550);
        }
        // With the unlock or background upgrade, an enabled picker tints the background drawable
        // in DARKEN mode; otherwise the switch picks one of two background drawables.
        if (unlockedVersion || upgradedBgColors) {
            if (colorPickerEnabled) {
                getResources().getDrawable(2131230826).setColorFilter(bgColorPicker, PorterDuff.Mode.DARKEN);
                getWindow().setBackgroundDrawable(getResources().getDrawable(2131230826));
            } else {
                if (bgColorEnabled) {
                    getWindow().setBackgroundDrawable(getResources().getDrawable(2131230860));
                } else {
                    getWindow().setBackgroundDrawable(getResources().getDrawable(2131230861));
                }
            }
        } else {
            if (bgColorEnabled) {
                getWindow().setBackgroundDrawable(getResources().getDrawable(2131230860));
            } else {
                getWindow().setBackgroundDrawable(getResources().getDrawable(2131230861));
            }
        }

        // super.onCreate runs after setTheme so the chosen theme applies to the layout inflated
        // below.
        super.onCreate(savedInstanceState);
        manualMode = false;
        dealerPending = false;

        // loadStats binds statsPrefs, which the fresh-start branch below reads for the session
        // counts.
        loadStats();
        setupSoundAndTimers();
        bannerToggleCount = 0;

        // Get the intent if it was passed...
        Intent intent = getIntent();
        // Get the extras if there was an intent...
        Bundle extras = intent.getExtras();

        // Rule extras come from the screen that launched this one; without extras the defaults
        // below are used.
        if (extras != null) {
            numDecks = extras.getInt("num_decks_value");
            softSeventeenBool = extras.getBoolean("soft_seventeen_value");
            doublesRule = extras.getInt("doubles_value");
            doubleAfterSplitBool = extras.getBoolean("das_value");
            surrenderRule = extras.getInt("surrender_value");
            peekBool = extras.getBoolean("dhole_value");
        } else {
            numDecks = 2;
            softSeventeenBool = true;
            doublesRule = 0; // 0 = allow double any, 1 = allow double 9-11, 2 = allow double 10-11
            doubleAfterSplitBool = true;
            surrenderRule = 0;  // 0 = late surrender, 1 = no surrender, 2 = early surrender
            peekBool = true;
        }

        // create simulator instance
        simulator = new BasicStrategy(numDecks, softSeventeenBool,
                doublesRule, doubleAfterSplitBool,
                surrenderRule, peekBool);

        // set contentView
        if (savedInstanceState != null) {
            // The layout follows the touch-pad switch: with it, the layout holding the gesture
            // pad; without it, the button layout.
            if (touchPadEnabled) {
                setContentView(2131492901);
                // for controlling overlap pad visibility
                if (!touchZoneEnabled) {
                    ImageView touchTable = (ImageView) findViewById(R.id.button_pad_table);
                    // Without the touch-zone switch the pad image is made transparent and the
                    // switch is stored as false.
                    touchTable.setBackgroundResource(android.R.color.transparent);
                    HtmlBuilder.putBooleanPref(settingsPrefs, "switch_touch_zone", false);
                }
            } else {
                setContentView(2131492900);
            }
            // Called again after setContentView; it releases the pool from the first call and
            // rebuilds the pool and the timers.
            setupSoundAndTimers();
            // Keys here must match those written in onSaveInstanceState, or the fields fall back
            // to 0, false or null.
            playerCardOne = savedInstanceState.getInt("player card one");
            playerCardTwo = savedInstanceState.getInt("player card two");
            playerHandTotal = savedInstanceState.getInt("player total");
            dealerHand = savedInstanceState.getInt("dealer card");
            dealerSuit = savedInstanceState.getInt("card suit dealer");
            dealerFace = savedInstanceState.getInt("card face dealer");
            playerOneSuit = savedInstanceState.getInt("card suit player one");
            playerOneFace = savedInstanceState.getInt("card face player one");
            playerTwoSuit = savedInstanceState.getInt("card suit player two");
            playerTwoFace = savedInstanceState.getInt("card face player two");
            cardFaceInt = savedInstanceState.getInt("card face");
            numCorrect = savedInstanceState.getDouble("number correct");
            numDealtSoFar = savedInstanceState.getDouble("number played");
            accuracyValue = savedInstanceState.getDouble("accuracy count");
            firstStart = savedInstanceState.getBoolean("first start");
            // Rule values from the saved state overwrite those from the extras; the simulator
            // above was already built from the extras or defaults.
            numDecks = savedInstanceState.getInt("deck check");
            softSeventeenBool = savedInstanceState.getBoolean("seventeen check");
            doublesRule = savedInstanceState.getInt("double check");
            doubleAfterSplitBool = savedInstanceState.getBoolean("dsplit check");
            surrenderRule = savedInstanceState.getInt("surr check");
            peekBool = savedInstanceState.getBoolean("dhole check");
            dealButtonState = savedInstanceState.getString("deal button state");
            previousPlay = savedInstanceState.getString("previous play");
            previousPlayNew = savedInstanceState.getString("previous play new");
            adHidden = savedInstanceState.getBoolean("ad hide");
            wasCorrectSaved = savedInstanceState.getBoolean("was correct");
            playLogText = savedInstanceState.getString("play log");
            // The static log normally still holds the session's plays after a rotation; it is only
            // created here when the list is null.
            if (playLog == null) {
                playLog = new ArrayList<>();
            }
            if (loggedIncorrectPlays == null) {
                loggedIncorrectPlays = new HashSet<>();
            }

            // setup views and overall game state
            setupViews();
            // Redraws the saved cards with their saved suits and faces, then restores the mode
            // from dealButtonState.
            restoreCardState(true);
            updateDealButtonState();

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The previous-card labels are restored last, after setupViews cleared them.
            dealerPrevView.setText(savedInstanceState.getString("dealer prev"));
            playerPrevCardOneView.setText(savedInstanceState.getString("player prev card 1"));
            playerPrevCardTwoView.setText(savedInstanceState.getString("player prev card 2"));
            if (!wasCorrectSaved) {
                HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099703, previousPlayView);
            }

            // Nothing played yet shows 100%, which also avoids dividing by zero.
            if (firstStart) {
                accuracyValue = 100.0;
                firstStart = false;
            } else {
                // Guards the division; e.g. 3 correct of 4 played gives 75.
                if (numDealtSoFar < 1) {
                    accuracyValue = 100.0;
                } else {
                    accuracyValue = (numCorrect / numDealtSoFar) * 100;
                }
            }
            accuracyView.setText(df.format(accuracyValue));
            accuracyView.append("%");
        } else {
            if (touchPadEnabled) {
                setContentView(2131492901);
                if (touchZoneEnabled) {
                    ImageView touchTable = (ImageView) findViewById(R.id.button_pad_table);
                } else {
                    ImageView touchTable = (ImageView) findViewById(R.id.button_pad_table);
                    touchTable.setBackgroundResource(android.R.color.transparent);
                    HtmlBuilder.putBooleanPref(settingsPrefs, "switch_touch_zone", false);
                }
            } else {
                setContentView(2131492900);
            }

            // reset banner hide status and show an ad for non-upgraded users
            adHidden = false;
            // Cleared and stored first; for an unlocked player it stays false, while every branch
            // for a locked player sets it back to true after asking for a full-screen ad.
            mainPrefs.edit().putBoolean("ad hide", adHidden).apply();
            if (!unlockedVersion) {
                // Prefers a loaded interstitial, then a loaded rewarded video, and otherwise still
                // asks the SDK to show an interstitial.
                if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                    Appodeal.show(DeckSimulation.this, Appodeal.INTERSTITIAL);
                    adHidden = true;
                    mainPrefs.edit().putBoolean("ad hide", adHidden).apply();
                } else if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                    Appodeal.show(DeckSimulation.this, Appodeal.REWARDED_VIDEO);
                    adHidden = true;
                    mainPrefs.edit().putBoolean("ad hide", adHidden).apply();
                } else {
                    Appodeal.show(DeckSimulation.this, Appodeal.INTERSTITIAL);
                    adHidden = true;
                    mainPrefs.edit().putBoolean("ad hide", adHidden).apply();
                }
            }
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // A fresh start begins with an empty log, even when the static list still holds plays
            // from an earlier instance.
            playLog = new ArrayList<>();
            if (loggedIncorrectPlays == null) {
                loggedIncorrectPlays = new HashSet<>();
            }
            // The first dealer card is always a 2; restoreCardState(false) draws its image and
            // deals the first player hand.
            dealerHand = 2;
            setupViews();

            playerPrevCardTwoView = (TextView) findViewById(R.id.player_prev_card_2);
            playerPrevCardOneView.setText("");
            playerPrevCardTwoView.setText("");
            dealerPrevView.setText("");

            restoreCardState(false);

            // set shared prefs for accuracy
            numCorrect = statsPrefs.getInt("Current Num Correct", 0);
            numDealtSoFar = statsPrefs.getInt("Current Num Played", 0);

            if (numDealtSoFar < 1) {
                accuracyValue = 100.0;
            } else {
                accuracyValue = (numCorrect / numDealtSoFar) * 100;
            }
            accuracyView.setText(df.format(accuracyValue));
            accuracyView.append("%");
            // The accuracy shown is the counts' from now on, also after a restore.
            firstStart = false;
        }

        // adHidden now comes from the saved state or from the fresh-start ad logic above.
        if (adHidden) {
            bannerAdView = (ImageView) findViewById(R.id.banner_view_flipper);
            bannerAdView.setImageResource(android.R.color.transparent);
            Appodeal.hide(DeckSimulation.this, Appodeal.BANNER);
        } else {
            if (!unlockedVersion && !upgradedAdBanners) {
                Appodeal.show(DeckSimulation.this, Appodeal.BANNER);
                bannerAdView = (ImageView) findViewById(R.id.banner_view_flipper);
                bannerAdView.setImageResource(2131230838);
            } else {
                Appodeal.hide(DeckSimulation.this, Appodeal.BANNER);
                bannerAdView = (ImageView) findViewById(R.id.banner_view_flipper);
                bannerAdView.setImageResource(android.R.color.transparent);
            }
        }

        // Lets the activity follow the device sensor into all four orientations.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(2131558400, menu);
        return true;
    }

    /**
     * Dispatches the options menu items. Charts receives the current cards and every table rule
     * under the same extra keys this activity reads, and most items open another screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent intent;

        switch (id) {
            case R.id.action_extras: {
                startActivity(new Intent(DeckSimulation.this, CashierActivity.class));
                return true;
            }
            case R.id.action_charts: {
                intent = new Intent(DeckSimulation.this, Charts.class);
                intent.putExtra(dealerHandKey, dealerHand);
                intent.putExtra(playerCardOneKey, playerCardOne);
                intent.putExtra(playerCardTwoKey, playerCardTwo);
                intent.putExtra("num_decks_value", numDecks);
                intent.putExtra("soft_seventeen_value", softSeventeenBool);
                intent.putExtra("doubles_value", doublesRule);
                intent.putExtra("das_value", doubleAfterSplitBool);
                intent.putExtra("surrender_value", surrenderRule);
                intent.putExtra("dhole_value", peekBool);

                startActivity(intent);
                return true;
            }
            case R.id.action_view_settings: {
                if (softSeventeenBool) {
                    softSeventeenOutput = "hit 17";
                } else {
                    softSeventeenOutput = "stay 17";
                }
                // Codes follow the defaults in onCreate: 0 any two cards, 1 nine to eleven, any
                // other value ten and eleven.
                if (doublesRule == 0) {
                    doublesOutput = "Any 2 cards";
                } else if (doublesRule == 1) {
                    doublesOutput = "9, 10, 11 only";
                } else {
                    doublesOutput = "10, 11, only";
                }
                if (doubleAfterSplitBool) {
                    doubleOutput = "yes";
                } else {
                    doubleOutput = "no";
                }
                // 0 is late surrender, 1 no surrender, any other value early surrender.
                if (surrenderRule == 0) {
                    surrenderOutput = "late surrender";
                } else if (surrenderRule == 1) {
                    surrenderOutput = "no surrender";
                } else {
                    surrenderOutput = "early surrender (rare)";
                }
                if (peekBool) {
                    dHoleOutput = "peek (US)";
                } else {
                    dHoleOutput = "no peek (EU)";
                }

                // puts together and displays string built from current settings values
                settingsOutput = "Number of Decks: " + (numDecks + 1) + "\n" +
                        "Soft 17: " + softSeventeenOutput + "\n" +
                        "Permited Doubles: " + doublesOutput + "\n" +
                        "Double After Split: " + doubleOutput + "\n" +
                        "Surrender: " + surrenderOutput + "\n" +
                        "Dealer Peek: " + dHoleOutput;
                // numDecks is shown plus one, so the default value 2 appears as "Number of Decks:
                // 3".
                showAlert(settingsOutput);
                return true;
            }
            case R.id.action_exit_to_android: {
                // Sends the home intent and finishes, leaving the app.
                intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                return true;
            }
            case R.id.action_help: {
                startActivity(new Intent(DeckSimulation.this, HelpMain.class));
                return true;
            }
            case R.id.action_return_to_menu: {
                // Returns to the main menu and finishes, so this screen is not left on the back
                // stack.
                startActivity(new Intent(DeckSimulation.this, MainActivity.class));
                finish();
                return true;
            }
            case R.id.action_view_play_log: {
                openPlayLogActivity();
                return true;
            }
            case R.id.action_settings: {
                intent = new Intent(DeckSimulation.this, SettingsActivity.class);
                startActivity(intent);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Re-reads settings and purchase flags that other screens may have changed, reapplies theme
     * and background, rebinds the views and restores the mode. When the theme, touch pad or touch
     * zone changed it calls recreate, because those are applied only in onCreate. It ends by
     * rebuilding the sound pool if onStop released it.
     */
    @Override
    public void onResume() {
        // The old values are taken before the reads below so a change can be detected.
        wasDark = darkTheme;
        previousTouchPad = touchPadEnabled;
        boolean prevTouchZone = touchZoneEnabled;
        mainPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        darkTheme = settingsPrefs.getBoolean("switch_theme", false);
        textColorEnabled = settingsPrefs.getBoolean("switch_text_color", false);
        bgColorEnabled = settingsPrefs.getBoolean("switch_bg_color", false);
        bgColorPicker = settingsPrefs.getInt("bg_color_picker", 0);
        textColorPicker = settingsPrefs.getInt("text_color_picker", 0);
        touchPadEnabled = settingsPrefs.getBoolean("switch_touch_pad", false);
        touchZoneEnabled = settingsPrefs.getBoolean("switch_touch_zone", false);
        adHidden = mainPrefs.getBoolean("ad hide", false);
        alertsEnabled = settingsPrefs.getBoolean("switch_alerts", false);
        unlockedVersion = mainPrefs.getBoolean("Unlocked_Version", false);
        upgradedAdBanners = mainPrefs.getBoolean("Upgraded_Ad_Banners", false);
        colorPickerEnabled = mainPrefs.getBoolean("switch_color_picker", false);
        upgradedBgColors = mainPrefs.getBoolean("Upgraded_Bg_Colors", false);
        upgradedTextColors = mainPrefs.getBoolean("Upgraded_Txt_Colors", false);
        upgradedTouchGestures = mainPrefs.getBoolean("Upgraded_Touch_Gestures", false);
        mainPrefs.getBoolean("Upgraded_Hand_Stats", false);
        mainPrefs.getBoolean("Upgraded_Sorted_Plays", false);
        sortedPlaysEnabled = mainPrefs.getBoolean("switch_sorted_plays", false);
        // Reloaded as a copy, replacing the in-memory set with the stored one that onStop or the
        // statistics buttons wrote.
        loggedIncorrectPlays = new HashSet<>(Collections.synchronizedSet(mainPrefs.getStringSet("logged inc plays set str", new HashSet<String>())));

        if (darkTheme) {
            setTheme(2131820554);
        } else {
            setTheme(2131820550);
        }
        if (unlockedVersion || upgradedBgColors) {
            if (colorPickerEnabled) {
                getResources().getDrawable(2131230826).setColorFilter(bgColorPicker, PorterDuff.Mode.DARKEN);
                getWindow().setBackgroundDrawable(getResources().getDrawable(2131230826));
            } else {
                if (bgColorEnabled) {
                    getWindow().setBackgroundDrawable(getResources().getDrawable(2131230860));
                } else {
                    getWindow().setBackgroundDrawable(getResources().getDrawable(2131230861));
                }
            }
        } else {
            if (bgColorEnabled) {
                getWindow().setBackgroundDrawable(getResources().getDrawable(2131230860));
            } else {
                getWindow().setBackgroundDrawable(getResources().getDrawable(2131230861));
            }
        }

        // recreate rebuilds the activity with the new layout and theme; the lines after it still
        // run on this instance first.
        if (wasDark != darkTheme || previousTouchPad != touchPadEnabled || prevTouchZone != touchZoneEnabled) {
            recreate();
        }
        setupViews();

        loadStats();

        updateDealButtonState();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

        super.onResume();
        // With a live pool nothing more is needed; the return also skips the toolbar setup and
        // Appodeal.onResume below.
        if (soundPool != null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 21) {
            audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(11)
                    .setAudioAttributes(audioAttributes)
                    .build();
        }
        loadingID = soundPool.load(this, 2131689472, 1);

        soundPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        cardsMuted = soundPrefs.getBoolean("switch_mute_cards", false);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Resumes the banner once the pool was rebuilt.
        Appodeal.onResume(DeckSimulation.this, Appodeal.BANNER);
    }

    /**
     * Stores the cards, suits, faces, counts, rules, mode and last play under the keys onCreate
     * reads when restoring. The previous-card labels are saved as their current text.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // objects for storing test state
        savedInstanceState.putInt("player card one", playerCardOne);
        savedInstanceState.putInt("player card two", playerCardTwo);
        savedInstanceState.putInt("player total", playerHandTotal);
        savedInstanceState.putInt("dealer card", dealerHand);
        savedInstanceState.putInt("card suit dealer", dealerSuit);
        savedInstanceState.putInt("card face dealer", dealerFace);
        savedInstanceState.putInt("card suit player one", playerOneSuit);
        savedInstanceState.putInt("card face player one", playerOneFace);
        savedInstanceState.putInt("card suit player two", playerTwoSuit);
        savedInstanceState.putInt("card face player two", playerTwoFace);

        savedInstanceState.putString("player prev card 1", playerPrevCardOneView.getText().toString());
        savedInstanceState.putString("player prev card 2", playerPrevCardTwoView.getText().toString());
        savedInstanceState.putString("dealer prev", dealerPrevView.getText().toString());
        savedInstanceState.putString("previous play", previousPlay);
        savedInstanceState.putString("previous play new", previousPlayNew);
        savedInstanceState.putDouble("number correct", numCorrect);
        savedInstanceState.putDouble("number played", numDealtSoFar);
        savedInstanceState.putDouble("accuracy count", accuracyValue);
        savedInstanceState.putBoolean("first start", firstStart);
        savedInstanceState.putInt("deck check", numDecks);
        savedInstanceState.putBoolean("seventeen check", softSeventeenBool);
        savedInstanceState.putInt("double check", doublesRule);
        savedInstanceState.putBoolean("dsplit check", doubleAfterSplitBool);
        savedInstanceState.putInt("surr check", surrenderRule);
        savedInstanceState.putBoolean("dhole check", peekBool);
        // The mode is saved from the button tag, which updateDealButtonState and manualSelect keep
        // in step with dealButtonState.
        savedInstanceState.putString("deal button state", dealButton.getTag().toString());
        savedInstanceState.putBoolean("ad hide", adHidden);
        // Also written to preferences, where onResume reads it back.
        mainPrefs.edit().putBoolean("ad hide", adHidden).apply();
        savedInstanceState.putBoolean("was correct", wasCorrectSaved);
        savedInstanceState.putString("play log", playLogText); // put log with its current state

        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Writes the incorrect-play set to preferences and releases the sound pool; onResume or the
     * next card sound rebuilds the pool.
     */
    @Override
    public void onStop() {
        // Clears the field only; the stored "ad hide" value keeps what onSaveInstanceState last
        // wrote.
        adHidden = false;
        super.onStop();
        // The key is removed and then written in two separate edits, each applied on its own.
        mainPrefs.edit().remove("logged inc plays set str").apply();
        try {
            mainPrefs.edit().putStringSet("logged inc plays set str", loggedIncorrectPlays).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the three-minute banner timer so its onFinish does not touch the ads or views of a
        // destroyed activity.
        bannerTimer.cancel();
        super.onDestroy();
    }

    /**
     * Feeds touches to the gesture detector when the touch pad is on. In portrait only the lower
     * part counts: on a 2000 px tall screen the raw y must exceed 2000 / 2 - 25 = 975. In
     * landscape the touch must be in the right half and below a quarter of the height less 25 px;
     * on a 2000 by 1000 px screen that is x above 975 and y above 225.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Screen size and orientation are read on every event and shared with GestureListener for
        // its swipe thresholds.
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        // With the pad off, false tells Android the event was not handled here.
        if (!touchPadEnabled) {
            return false;
        }
        if (!landscape) {
            // if the initial tap down is below the screen middle, pass touch event info to detector
            if (event.getRawY() > screenHeight / 2 - 25) {
                // A second finger going down counts as the two-finger gesture at once. The detector
                // sees it too, which cancels its tap, so the fingers going up make no second play.
                if (MotionEventCompat.getActionMasked(event) != MotionEvent.ACTION_POINTER_DOWN) {
                    mDetector.onTouchEvent(event);
                } else {
                    // second finger down = split gesture
                    mDetector.onTouchEvent(event);
                    handlePlayerAction(resolveGesture(4));
                    return true;
                }
                // The detector's result is not used; the normal handling decides what is returned.
                return super.onTouchEvent(event);
            } else {
                // otherwise we allow actions to interact with tappable objects on the main table
                return super.onTouchEvent(event);
            }
        } else {
            // using a split region in landscape mode:
            if (event.getRawX() > (screenWidth / 2 - 25) && event.getRawY() > (screenHeight / 4 - 25)) {
                // Same pointer handling as in portrait, inside the landscape region.
                if (MotionEventCompat.getActionMasked(event) != MotionEvent.ACTION_POINTER_DOWN) {
                    mDetector.onTouchEvent(event);
                } else {
                    mDetector.onTouchEvent(event);
                    handlePlayerAction(resolveGesture(4));
                    return true;
                }
                return super.onTouchEvent(event);
            } else {
                // otherwise we allow actions to interact with tappable objects on the main table
                return super.onTouchEvent(event);
            }
        }
    }

    /**
     * Draws the dealer up card: random 1 to 11 in auto-dealer mode, otherwise one step up from the
     * current card with an ace wrapping to 2. It picks a random suit and face, keeps them in
     * dealerSuit and dealerFace, updates the label and image, and plays the card sound. When
     * dealerPending is set it starts dealerTimer, which deals the player hand 300 ms later.
     */
    public void progDealer(View view) {
        suitInt = cardSuit.nextInt(4) + 1;
        cardFaceInt = cardFace.nextInt(4) + 1;
        dealerSuit = suitInt;
        dealerFace = cardFaceInt;
        if (autoDealer) {
            // 1 and 11 are both an ace, so an ace comes up with a chance of 2 in 11 and the single
            // ten value 10 with 1 in 11.
            dealerHand = cardVal.nextInt(11) + 1;
        } else {
            // step the dealer card up by one, wrapping from ace back to 2
            if (dealerHand == 11) {
                dealerHand = 2;
            } else {
                dealerHand = dealerHand + 1;
            }
        }
        if (soundPool != null) {
            if (!cardsMuted) {
                soundPool.play(loadingID, 1, 1, 0, 0, 1f);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();
                soundPool = new SoundPool.Builder()
                        .setMaxStreams(11)
                        .setAudioAttributes(audioAttributes)
                        .build();
            }
            loadingID = soundPool.load(this, 2131689472, 1);
            if (!cardsMuted) {
                soundPool.play(loadingID, 1, 1, 0, 0, 1f);
            }
        }
        // Aces are stored as 11 and labelled "A"; e.g. a draw of 1 shows "A" and leaves dealerHand
        // at 11.
        if (dealerHand != 11 && dealerHand != 1) {
            dealerTotalView.setText(String.valueOf(dealerHand));
        } else {
            dealerHand = 11;
            dealerTotalView.setText("A");
        }

        // Same image table as the player cards, but the dealer image gets no tag.
        if (dealerHand == 2) {
            if (suitInt == 1) {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231073));
            } else if (suitInt == 2) {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231072));
            } else if (suitInt == 3) {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231070));
            } else {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231071));
            }
        } else if (dealerHand == 3) {
            if (suitInt == 1) {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231062));
            } else if (suitInt == 2) {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231061));
            } else if (suitInt == 3) {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231059));
            } else {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231060));
            }
        } else if (dealerHand == 4) {
            if (suitInt == 1) {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230884));
            } else if (suitInt == 2) {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230883));
            } else if (suitInt == 3) {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230881));
            } else {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230882));
            }
        } else if (dealerHand == 5) {
            if (suitInt == 1) {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230880));
            } else if (suitInt == 2) {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230879));
            } else if (suitInt == 3) {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230877));
            } else {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230878));
            }
        } else if (dealerHand == 6) {
            if (suitInt == 1) {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231041));
            } else if (suitInt == 2) {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231040));
            } else if (suitInt == 3) {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231038));
            } else {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231039));
            }
        } else if (dealerHand == 7) {
            if (suitInt == 1) {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231036));
            } else if (suitInt == 2) {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231035));
            } else if (suitInt == 3) {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231033));
            } else {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231034));
            }
        } else if (dealerHand == 8) {
            if (suitInt == 1) {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230875));
            } else if (suitInt == 2) {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230874));
            } else if (suitInt == 3) {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230872));
            } else {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230873));
            }
        } else if (dealerHand == 9) {
            if (suitInt == 1) {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231003));
            } else if (suitInt == 2) {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231002));
            } else if (suitInt == 3) {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231000));
            } else {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231001));
            }
        } else if (dealerHand == 10) {
            if (cardFaceInt == 1) {
                if (suitInt == 1) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231056));
                } else if (suitInt == 2) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231055));
                } else if (suitInt == 3) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231053));
                } else {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231054));
                }
            } else if (cardFaceInt == 2) {
                if (suitInt == 1) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230922));
                } else if (suitInt == 2) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230921));
                } else if (suitInt == 3) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230919));
                } else {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230920));
                }
            } else if (cardFaceInt == 3) {
                if (suitInt == 1) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231027));
                } else if (suitInt == 2) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231026));
                } else if (suitInt == 3) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231024));
                } else {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231025));
                }
            } else {
                if (suitInt == 1) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230926));
                } else if (suitInt == 2) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230925));
                } else if (suitInt == 3) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230923));
                } else {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230924));
                }
            }
        } else if (dealerHand == 11 || dealerHand == 1) {
            if (suitInt == 1) {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230816));
            } else if (suitInt == 2) {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230815));
            } else if (suitInt == 3) {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230813));
            } else {
                dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230814));
            }
        } else {
            // Anything outside the card range shows no image.
            dealerCardView.setImageResource(0);
        }
        // Only the play path sets dealerPending; any other call just changes the dealer card.
        if (dealerPending) {
            dealerTimer.start();
        }
    }

    /**
     * Manual-mode handler for tapping a player card: it steps that card's value and redraws it,
     * while cardSelectPending tells dealNewHand and refreshPlayerTwoCard to keep the chosen
     * values. Card one is redrawn through dealNewHand, card two through refreshPlayerTwoCard.
     */
    public void selectCards(View view) {
        ImageView playerOneCard = (ImageView) findViewById(R.id.player_card_one);
        ImageView playerTwoCard = (ImageView) findViewById(R.id.player_card_two);
        switch (view.getId()) {
            case R.id.player_card_one: {
                cardSelectPending = true;
                // step the card up; skip past the value that would make 21 with an ace
                if (playerCardOne == 11) {
                    playerCardOne = 2;
                } else if (playerCardOne == 9 && (playerCardTwo == 11 || playerCardTwo == 1)) {
                    // With an ace as the other card, 9 jumps to 1, an ace, because 10 would make
                    // 21; e.g. 9 beside A becomes A,A.
                    playerCardOne = 1;
                } else if (playerCardOne == 10 && playerCardTwo == 10) {
                    // 10 beside 10 jumps to 2, because the next value, an ace, would make 21.
                    playerCardOne = 2;
                } else {
                    playerCardOne++;
                }
                // dealNewHand keeps the values while cardSelectPending is set, redraws the first
                // card image and clears the flag without starting dealTimer.
                dealNewHand();
                break;
            }
            case R.id.player_card_two: {
                cardSelectPending = true;
                if (playerCardTwo == 11) {
                    playerCardTwo = 2;
                } else if (playerCardTwo == 9 && (playerCardOne == 11 || playerCardOne == 1)) {
                    playerCardTwo = 1;
                } else if (playerCardTwo == 10 && playerCardOne == 10) {
                    playerCardTwo = 2;
                } else {
                    playerCardTwo++;
                }
                refreshPlayerTwoCard();
                break;
            }
            default:
                // A tap on any other view clears the pending selection.
                cardSelectPending = false;
                break;
        }
    }

    /**
     * Writes the incorrect-play set to preferences before opening the play log screen, so the
     * stored set is current when that screen starts.
     */
    public void showPlayedLogView(View view) {
        mainPrefs.edit().remove("logged inc plays set str").apply();
        try {
            mainPrefs.edit().putStringSet("logged inc plays set str", loggedIncorrectPlays).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        openPlayLogActivity();
    }

    /**
     * Same save as showPlayedLogView, then opens the statistics screen in "hand combos" mode with
     * the log, the log text and the session accuracy.
     */
    public void showStats(View view) {
        mainPrefs.edit().remove("logged inc plays set str").apply();
        try {
            mainPrefs.edit().putStringSet("logged inc plays set str", loggedIncorrectPlays).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent statsIntent = new Intent(DeckSimulation.this, StatisticsActivity.class);
        statsIntent.putExtra("stat_type", "hand combos");
        statsIntent.putExtra("play_log", playLog);
        statsIntent.putExtra("message_log", playLogText);
        statsIntent.putExtra("current_accuracy", accuracyValue);
        startActivity(statsIntent);
    }

    /**
     * Click handler of the play buttons when the touch pad is off; it runs the same steps as
     * handlePlayerAction for the clicked button. With the pad on it only clears the previous-card
     * labels.
     */
    public void userPlay(View view) {
        if (!touchPadEnabled) {
            lastPlay = previousPlay;
            hitSelected = false;
            standSelected = false;
            doubleSelected = false;
            splitSelected = false;
            surrenderSelected = false;
            // The view id picks one play; an unknown id leaves every flag false, and the check
            // methods then show their error toast.
            switch (view.getId()) {
                case R.id.double_button:
                    doubleSelected = true;
                    previousPlay = "Double";
                    break;
                case R.id.hit:
                    hitSelected = true;
                    previousPlay = "Hit";
                    break;
                case R.id.split:
                    splitSelected = true;
                    previousPlay = "Split";
                    break;
                case R.id.stand:
                    standSelected = true;
                    previousPlay = "Stand";
                    break;
                case R.id.surrender:
                    surrenderSelected = true;
                    previousPlay = "Surrender";
                    break;
                default:
                    break;
            }
            if (playerCardOne == 1) {
                playerCardOne = 11;
            }
            if (playerCardTwo == 1) {
                playerCardTwo = 11;
            }
            if (dealerHand == 1) {
                dealerHand = 11;
            }
            // The total counts aces as 11, e.g. A,A is 22 and A,9 is 20.
            playerHandTotal = playerCardOne + playerCardTwo;
            // Built before the split check, as in handlePlayerAction, so a rejected split never
            // reaches recordResult.
            currentPlay = new PlayRecord(dealerHand, playerCardOne, playerCardTwo, previousPlay);
            if (splitSelected && playerCardOne != playerCardTwo) {
                Toast.makeText(DeckSimulation.this, "Cannot split this hand!", Toast.LENGTH_SHORT).show();
                previousPlay = lastPlay;
                return;
            }
            // Same classification as handlePlayerAction, written from the no-ace side: no ace and
            // equal cards is a pair, no ace otherwise hard, two aces a pair and one ace soft.
            if (playerCardOne != 11 && playerCardTwo != 11) {
                if (playerCardOne == playerCardTwo) {
                    checkPairHand();
                } else {
                    checkHardHand();
                }
            } else if (playerCardOne == playerCardTwo) {
                checkPairHand();
            } else {
                checkSoftHand();
            }
            if (!manualMode) {
                if (autoDealer) {
                    dealerPending = true;
                    progDealer(findViewById(R.id.dealer_card));
                } else {
                    if (dealerHand == 11 || dealerHand == 1) {
                        dealerHand = 11;
                    }
                    dealNewHand();
                }
            } else {
                if (dealerHand == 11 || dealerHand == 1) {
                    dealerHand = 11;
                }
                if (playerCardOne == 1 || playerCardOne == 11) {
                    playerCardOne = 11;
                }
                if (playerCardTwo == 1 || playerCardTwo == 11) {
                    playerCardTwo = 11;
                }
            }
            accuracyView.setText(df.format(accuracyValue));
            accuracyView.append("%");
            savedCorrectHands += (int) numCorrect;
        }
        dealerPrevView.setText("");
        playerPrevCardOneView.setText("");
        playerPrevCardTwoView.setText("");
    }

    /**
     * Books the outcome of one checked play. It passes the lifetime counter keys for the hand type
     * to HtmlBuilder.incrementCounter, fills in currentPlay, recolors the play text, appends the
     * play to playLog and loggedPlaySet, and recomputes session accuracy. The check method must
     * set the hand-type flags first, and for a wrong play currentPlay.correct must already hold
     * the chart's answer.
     */
    public void recordResult(boolean wasCorrect) {
        SharedPreferences.Editor statsEditor = statsPrefs.edit();
        // sum total amount of hands played in saved prefs
        HtmlBuilder.incrementCounter(statsPrefs, "Saved_Hands_Played", 0, 1, statsEditor, "Saved_Hands_Played");
        // Only one of the three flags is acted on, tested in hard, soft, pair order.
        if (hardHand) {
            SharedPreferences.Editor incHardC = statsPrefs.edit();
            HtmlBuilder.incrementCounter(statsPrefs, "Saved_Total_Hard_Hands_Played", 0, 1, incHardC, "Saved_Total_Hard_Hands_Played");
        } else if (softHand) {
            SharedPreferences.Editor incSoftC = statsPrefs.edit();
            HtmlBuilder.incrementCounter(statsPrefs, "Saved_Total_Soft_Hands_Played", 0, 1, incSoftC, "Saved_Total_Soft_Hands_Played");
        } else if (pairHand) {
            SharedPreferences.Editor incPairC = statsPrefs.edit();
            HtmlBuilder.incrementCounter(statsPrefs, "Saved_Total_Pair_Hands_Played", 0, 1, incPairC, "Saved_Total_Pair_Hands_Played");
        }
        // Covers a call without a prepared record by building one from the current fields.
        if (currentPlay == null) {
            currentPlay = new PlayRecord(dealerHand, playerCardOne, playerCardTwo, previousPlay);
        }
        if (wasCorrect) {
            // Both counts rise for a correct play; a wrong play raises only the played count
            // further down.
            ++numDealtSoFar;
            ++numCorrect;
            SharedPreferences.Editor correctEditor = statsPrefs.edit();
            HtmlBuilder.incrementCounter(statsPrefs, "Saved_Correct_Hands_Played", 0, 1, correctEditor, "Saved_Correct_Hands_Played");
            if (hardHand) {
                SharedPreferences.Editor totalCHard = statsPrefs.edit();
                HtmlBuilder.incrementCounter(statsPrefs, "Saved_Total_Correct_Hard_Hands_Played", 0, 1, totalCHard, "Saved_Total_Correct_Hard_Hands_Played");
            } else if (softHand) {
                SharedPreferences.Editor totalCSoft = statsPrefs.edit();
                HtmlBuilder.incrementCounter(statsPrefs, "Saved_Total_Correct_Soft_Hands_Played", 0, 1, totalCSoft, "Saved_Total_Correct_Soft_Hands_Played");
            } else if (pairHand) {
                SharedPreferences.Editor totalCPair = statsPrefs.edit();
                HtmlBuilder.incrementCounter(statsPrefs, "Saved_Total_Correct_Pair_Hands_Played", 0, 1, totalCPair, "Saved_Total_Correct_Pair_Hands_Played");
            }

            currentPlay.result = "Correct";
            // since this play was correct, the correct play is the one played
            currentPlay.correct = previousPlay;
            // Same color choice order as setupViews, so a correct play looks like the rest of the
            // text.
            if (!unlockedVersion && !upgradedTextColors) {
                if (textColorEnabled) {
                    HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099697, previousPlayView);
                    HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099697, resultView);
                } else {
                    HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099704, previousPlayView);
                    HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099704, resultView);
                }
            } else if (colorPickerEnabled) {
                previousPlayView.setTextColor(textColorPicker);
                resultView.setTextColor(textColorPicker);
            } else if (textColorEnabled) {
                HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099697, previousPlayView);
                HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099697, resultView);
            } else {
                HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099704, previousPlayView);
                HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099704, resultView);
            }
            previousPlayView.setBackgroundColor(Color.TRANSPARENT);
            resultView.setBackgroundColor(Color.TRANSPARENT);
            previousPlayView.setTag("Correct");
            resultView.setTag("Correct");
            // Stored so setupViews and a restored screen show the normal colors.
            wasCorrectSaved = true;
            // E.g. "6 --- 10 --- 6 --- Stand --- Correct"; a wrong play's line also ends with the
            // correct play.
            previousPlayNew = currentPlay.dealer + " --- " + currentPlay.playerOne + " --- " + currentPlay.playerTwo + " --- " + currentPlay.play + " --- " + currentPlay.result;
        } else {
            // Wrong plays are counted per hand type and per chosen play, and the hand type's most
            // common mistake is then recomputed from those counts.
            if (hardHand) {
                if (previousPlay.equalsIgnoreCase("Hit")) {
                    SharedPreferences.Editor totalIncH = statsPrefs.edit();
                    HtmlBuilder.incrementCounter(statsPrefs, "Saved_Total_Incorrect_Hard_Hands_Hit", 0, 1, totalIncH, "Saved_Total_Incorrect_Hard_Hands_Hit");
                } else if (previousPlay.equalsIgnoreCase("Stand")) {
                    SharedPreferences.Editor totalIncHS = statsPrefs.edit();
                    HtmlBuilder.incrementCounter(statsPrefs, "Saved_Total_Incorrect_Hard_Hands_Stand", 0, 1, totalIncHS, "Saved_Total_Incorrect_Hard_Hands_Stand");
                } else if (previousPlay.equalsIgnoreCase("Double")) {
                    SharedPreferences.Editor totalIncHD = statsPrefs.edit();
                    HtmlBuilder.incrementCounter(statsPrefs, "Saved_Total_Incorrect_Hard_Hands_Double", 0, 1, totalIncHD, "Saved_Total_Incorrect_Hard_Hands_Double");
                } else if (previousPlay.equalsIgnoreCase("Split")) {
                    SharedPreferences.Editor totalIncSplitD = statsPrefs.edit();
                    HtmlBuilder.incrementCounter(statsPrefs, "Saved_Total_Incorrect_Hard_Hands_Split", 0, 1, totalIncSplitD, "Saved_Total_Incorrect_Hard_Hands_Split");
                } else if (previousPlay.contains("Surrender")) {
                    // Surrender is matched with contains, the other plays by an exact match
                    // ignoring case.
                    SharedPreferences.Editor totalIncSur = statsPrefs.edit();
                    HtmlBuilder.incrementCounter(statsPrefs, "Saved_Total_Incorrect_Hard_Hands_Surrender", 0, 1, totalIncSur, "Saved_Total_Incorrect_Hard_Hands_Surrender");
                }
                updateMostCommonMistake(1);
            } else if (softHand) {
                if (previousPlay.equalsIgnoreCase("Hit")) {
                    SharedPreferences.Editor incPrefs = statsPrefs.edit();
                    HtmlBuilder.incrementCounter(statsPrefs, "Saved_Total_Incorrect_Soft_Hands_Hit", 0, 1, incPrefs, "Saved_Total_Incorrect_Soft_Hands_Hit");
                } else if (previousPlay.equalsIgnoreCase("Stand")) {
                    SharedPreferences.Editor totalIncSS = statsPrefs.edit();
                    HtmlBuilder.incrementCounter(statsPrefs, "Saved_Total_Incorrect_Soft_Hands_Stand", 0, 1, totalIncSS, "Saved_Total_Incorrect_Soft_Hands_Stand");
                } else if (previousPlay.equalsIgnoreCase("Double")) {
                    SharedPreferences.Editor totalIncSD = statsPrefs.edit();
                    HtmlBuilder.incrementCounter(statsPrefs, "Saved_Total_Incorrect_Soft_Hands_Double", 0, 1, totalIncSD, "Saved_Total_Incorrect_Soft_Hands_Double");
                } else if (previousPlay.equalsIgnoreCase("Split")) {
                    SharedPreferences.Editor totalIncSplitD = statsPrefs.edit();
                    HtmlBuilder.incrementCounter(statsPrefs, "Saved_Total_Incorrect_Soft_Hands_Split", 0, 1, totalIncSplitD, "Saved_Total_Incorrect_Soft_Hands_Split");
                } else if (previousPlay.contains("Surrender")) {
                    SharedPreferences.Editor totalIncSur = statsPrefs.edit();
                    HtmlBuilder.incrementCounter(statsPrefs, "Saved_Total_Incorrect_Soft_Hands_Surrender", 0, 1, totalIncSur, "Saved_Total_Incorrect_Soft_Hands_Surrender");
                }
                updateMostCommonMistake(2);
            } else if (pairHand) {
                if (previousPlay.equalsIgnoreCase("Hit")) {
                    SharedPreferences.Editor incPrefs = statsPrefs.edit();
                    HtmlBuilder.incrementCounter(statsPrefs, "Saved_Total_Incorrect_Pair_Hands_Hit", 0, 1, incPrefs, "Saved_Total_Incorrect_Pair_Hands_Hit");
                } else if (previousPlay.equalsIgnoreCase("Stand")) {
                    SharedPreferences.Editor totalIncPS = statsPrefs.edit();
                    HtmlBuilder.incrementCounter(statsPrefs, "Saved_Total_Incorrect_Pair_Hands_Stand", 0, 1, totalIncPS, "Saved_Total_Incorrect_Pair_Hands_Stand");
                } else if (previousPlay.equalsIgnoreCase("Double")) {
                    SharedPreferences.Editor totalIncPD = statsPrefs.edit();
                    HtmlBuilder.incrementCounter(statsPrefs, "Saved_Total_Incorrect_Pair_Hands_Double", 0, 1, totalIncPD, "Saved_Total_Incorrect_Pair_Hands_Double");
                } else if (previousPlay.equalsIgnoreCase("Split")) {
                    SharedPreferences.Editor totalIncSplitD = statsPrefs.edit();
                    HtmlBuilder.incrementCounter(statsPrefs, "Saved_Total_Incorrect_Pair_Hands_Split", 0, 1, totalIncSplitD, "Saved_Total_Incorrect_Pair_Hands_Split");
                } else if (previousPlay.contains("Surrender")) {
                    SharedPreferences.Editor totalIncSur = statsPrefs.edit();
                    HtmlBuilder.incrementCounter(statsPrefs, "Saved_Total_Incorrect_Pair_Hands_Surrender", 0, 1, totalIncSur, "Saved_Total_Incorrect_Pair_Hands_Surrender");
                }
                updateMostCommonMistake(3);
            }

            ++numDealtSoFar;
            currentPlay.result = "Incorrect";
            // The line goes into loggedIncorrectPlays, so repeating the same mistake on the same
            // cards adds no new entry.
            String loggedPlay = HtmlBuilder.finishLine(new StringBuilder(currentPlay.dealer + " --- " + currentPlay.playerOne + " --- " + currentPlay.playerTwo + " --- " + currentPlay.play + " --- " + currentPlay.result + " --- "), currentPlay.correct, "\n");
            if (loggedIncorrectPlays != null) {
                // The set is replaced with an empty one when it reaches Integer.MAX_VALUE - 1
                // entries.
                if (loggedIncorrectPlays.size() == (Integer.MAX_VALUE - 1)) {
                    Toast.makeText(DeckSimulation.this, "History of plays reset, as it reached maximum size.", Toast.LENGTH_LONG).show();
                    loggedIncorrectPlays = new HashSet<>();
                }
                loggedIncorrectPlays.add(loggedPlay);
            } else {
                loggedIncorrectPlays = new HashSet<>();
                loggedIncorrectPlays.add(loggedPlay);
            }

            HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099703, previousPlayView);
            previousPlayView.setTag("Incorrect");
            HtmlBuilder.applyTextColor(DeckSimulation.this, 2131099703, resultView);
            resultView.setTag("Incorrect");
            previousPlayView.setBackgroundColor(Color.BLACK);
            resultView.setBackgroundColor(Color.BLACK);
            wasCorrectSaved = false;
            previousPlayNew = currentPlay.dealer + " --- " + currentPlay.playerOne + " --- " + currentPlay.playerTwo + " --- " + currentPlay.play + " --- " + currentPlay.result + " --- " + currentPlay.correct;
        }
        previousPlayView.setText(previousPlayNew);
        // local history viewing, reset when close to the maximum list size
        if (playLog != null) {
            // The list is started over when it reaches Integer.MAX_VALUE - 9 entries.
            if (playLog.size() == Integer.MAX_VALUE - 9) {
                playLog = new ArrayList<>();
                Toast.makeText(DeckSimulation.this, "Logged Plays reached max size, creating new log.", Toast.LENGTH_LONG).show();
            }
            playLog.add(currentPlay);
        } else {
            playLog = new ArrayList<>();
            playLog.add(currentPlay);
        }
        if (loggedPlaySet != null) {
            if (loggedPlaySet.size() > Integer.MAX_VALUE - 10) {
                loggedPlaySet = new HashSet<>();
            }
            loggedPlaySet.add(currentPlay.recordKey());
        } else {
            loggedPlaySet = new HashSet<>();
            loggedPlaySet.add(currentPlay.recordKey());
        }

        // numDealtSoFar is at least 1 here because both branches raised it; e.g. 7 correct of 9
        // gives 77.777, shown as "77.78".
        accuracyValue = (numCorrect / numDealtSoFar) * 100;
        // Stored as ints for onCreate to continue the session counts on the next fresh start; the
        // formatted string keeps the percent sign.
        statsPrefs.edit().putInt("Current Num Correct", (int) numCorrect).apply();
        statsPrefs.edit().putInt("Current Num Played", (int) numDealtSoFar).apply();
        statsPrefs.edit().putString("Current Accuracy Str", df.format(accuracyValue) + "%").apply();
    }

    /**
     * Deals the two player cards and draws the first card image, then starts dealTimer so
     * refreshPlayerTwoCard draws the second image 200 ms later. Without a pending manual selection
     * it draws new values under the hand-type filters, avoiding repeats of the last hand and dealt
     * blackjacks; with one it keeps the selected values. It also updates the labels, plays the
     * card sound and records the first card's suit and face.
     */
    public void dealNewHand() {
        // Clears the flag set for the play path; progDealer sets it again when the next play needs
        // it.
        dealerPending = false;
        suitInt = cardSuit.nextInt(4) + 1;
        cardFaceInt = cardFace.nextInt(4) + 1;
        if (!cardSelectPending) {
            // Remembers the old cards and normalizes aces before the new draw.
            resetHandValues();

            playerCardOne = cardVal.nextInt(11) + 1; // range 1 to 11
            playerCardTwo = cardVal.nextInt(11) + 1; // range 1 to 11
            // Filters are tested soft first, then pair, then hard; each branch loops until the
            // drawn cards fit the allowed hand types.
            if (softHandsDisabled) {
                if (!hardHandsDisabled) {
                    if (pairHandsDisabled) {
                        // hard hands only
                        while (playerCardOne == 1 || playerCardOne == 11 || playerCardOne == playerCardTwo) {
                            // Redraws until card one is neither an ace nor equal to card two; the
                            // inner loop also keeps it off its previous value.
                            playerCardOne = cardVal.nextInt(11) + 1;
                            while (playerCardOne == prevPlayerCardOne) {
                                playerCardOne = cardVal.nextInt(11) + 1;
                            }
                        }
                        // Same for card two against the new card one, so the hand ends with two
                        // different non-ace cards, a hard hand.
                        while (playerCardTwo == 1 || playerCardTwo == 11 || playerCardTwo == playerCardOne) {
                            playerCardTwo = cardVal.nextInt(11) + 1;
                            while (playerCardTwo == prevPlayerCardTwo) {
                                playerCardTwo = cardVal.nextInt(11) + 1;
                            }
                        }
                    } else {
                        // no aces
                        while (playerCardOne == 1 || playerCardOne == 11) {
                            playerCardOne = cardVal.nextInt(11) + 1;
                            while (playerCardOne == prevPlayerCardOne) {
                                playerCardOne = cardVal.nextInt(11) + 1;
                            }
                        }
                        // Pairs stay allowed here, so the cards are filtered only for aces and for
                        // their previous values.
                        while (playerCardTwo == 1 || playerCardTwo == 11) {
                            playerCardTwo = cardVal.nextInt(11) + 1;
                            while (playerCardTwo == prevPlayerCardTwo) {
                                playerCardTwo = cardVal.nextInt(11) + 1;
                            }
                        }
                    }
                } else {
                    // pairs only
                    while (playerCardOne != playerCardTwo) {
                        // Sets both cards to one new value. When that value equals the previous
                        // first card, the inner loop redraws card one, the cards differ and the
                        // outer loop tries again, so the pair ends on a value other than
                        // prevPlayerCardOne.
                        playerCardOne = cardVal.nextInt(11) + 1;
                        playerCardTwo = playerCardOne;
                        while (playerCardOne == prevPlayerCardOne) {
                            playerCardOne = cardVal.nextInt(11) + 1;
                        }
                    }
                }
            } else if (pairHandsDisabled) {
                if (hardHandsDisabled) {
                    // soft hands only: one card is always an ace
                    int rand = cardVal.nextInt(20) + 1;
                    // rand is 1 to 20, so card one or card two becomes the ace with equal chances;
                    // e.g. rand 8 makes card one the ace.
                    if (rand % 2 == 0) {
                        playerCardOne = 11;
                    } else {
                        playerCardTwo = 11;
                    }
                    // The other card may also be a raw 1, an ace, which becomes 11 as well.
                    if (playerCardOne == 1) {
                        playerCardOne = 11;
                    }
                    if (playerCardTwo == 1) {
                        playerCardTwo = 11;
                    }
                    // Two aces are not a soft hand, so card one is redrawn; the inner loop then
                    // handles a drawn 10 or ace that makes 21.
                    while (playerCardOne == playerCardTwo) {
                        playerCardOne = cardVal.nextInt(11) + 1;
                        if (playerCardOne == 1) {
                            playerCardOne = 11;
                        }
                        // A blackjack redraws the non-ace card; e.g. 11 and 10 redraws card two.
                        while (playerCardOne + playerCardTwo == 21) {
                            if (playerCardOne == 11) {
                                playerCardTwo = cardVal.nextInt(11) + 1;
                            } else {
                                playerCardOne = cardVal.nextInt(11) + 1;
                            }
                            // When neither card is an ace after that redraw, both are redrawn
                            // until they are equal, which cannot sum to 21; the outer loop then
                            // sees equal cards and draws card one again.
                            if (playerCardOne != 1 && playerCardOne != 11 && playerCardTwo != 1 && playerCardTwo != 11) {
                                while (playerCardOne != playerCardTwo) {
                                    playerCardOne = cardVal.nextInt(11) + 1;
                                    playerCardTwo = cardVal.nextInt(11) + 1;
                                    while (playerCardOne == prevPlayerCardOne) {
                                        playerCardOne = cardVal.nextInt(11) + 1;
                                    }
                                }
                            }
                            if (playerCardOne == 1) {
                                playerCardOne = 11;
                            }
                            if (playerCardTwo == 1) {
                                playerCardTwo = 11;
                            }
                        }
                    }
                } else {
                    // pairs disabled, but others allowed
                    while (playerCardOne == playerCardTwo) {
                        // Redraws card one while the cards match; each pass also moves a card that
                        // equals its previous value.
                        playerCardOne = cardVal.nextInt(11) + 1;
                        while (playerCardOne == prevPlayerCardOne) {
                            playerCardOne = cardVal.nextInt(11) + 1;
                        }
                        while (playerCardTwo == prevPlayerCardTwo) {
                            playerCardTwo = cardVal.nextInt(11) + 1;
                        }
                    }
                }
            } else if (hardHandsDisabled) {
                // without aces, force a pair
                if (playerCardOne != 1 && playerCardOne != 11 && playerCardTwo != 1 && playerCardTwo != 11) {
                    // Applies only when the draw had no ace, so a soft hand passes as drawn;
                    // otherwise both cards are redrawn until equal, with card one kept off its
                    // previous value.
                    while (playerCardOne != playerCardTwo) {
                        playerCardOne = cardVal.nextInt(11) + 1;
                        playerCardTwo = cardVal.nextInt(11) + 1;
                        while (playerCardOne == prevPlayerCardOne) {
                            playerCardOne = cardVal.nextInt(11) + 1;
                        }
                    }
                }
            } else {
                // nothing disabled, just avoid repeating the previous cards
                while (playerCardOne == prevPlayerCardOne) {
                    playerCardOne = cardVal.nextInt(11) + 1;
                }
                while (playerCardTwo == prevPlayerCardTwo) {
                    playerCardTwo = cardVal.nextInt(11) + 1;
                }
            }
        }
        // A raw 1 becomes 11 before the total, and the label shows "A".
        if (playerCardOne == 1 || playerCardOne == 11) {
            playerCardOne = 11;
            playerOneTotalView.setText("A");
        }
        if (playerCardTwo == 1 || playerCardTwo == 11) {
            playerCardTwo = 11;
            playerTwoTotalView.setText("A");
        }
        // E.g. A and 10 gives 21, A and A gives 22.
        playerHandTotal = playerCardOne + playerCardTwo;

        // A dealt blackjack, or an A,A drawn as 1 and 11 while pairs are disabled, is dealt again
        // under the same hand-type rules.
        if (!cardSelectPending && (playerHandTotal == 21 || pairHandsDisabled && playerHandTotal == 22)) {
            // The recursive call draws a complete new hand under the same filters and returns, so
            // the code below runs only for the hand that passed.
            dealNewHand();
            return;
        }
        // re-deal when the player got a blackjack
        while (playerHandTotal == 21) {
            // Reached with a total of 21 only for a manual selection, since the random path
            // returned above; card two is redrawn, and card one too when it matches its previous
            // value.
            if (!cardSelectPending) {
                playerCardOne = cardVal.nextInt(11) + 1;
            }
            playerCardTwo = cardVal.nextInt(11) + 1;
            while (playerCardOne == prevPlayerCardOne) {
                playerCardOne = cardVal.nextInt(11) + 1;
            }
            while (playerCardTwo == prevPlayerCardTwo) {
                playerCardTwo = cardVal.nextInt(11) + 1;
            }
            playerOneTotalView.setText(String.valueOf(playerCardOne));
            playerTwoTotalView.setText(String.valueOf(playerCardTwo));
            if (playerCardOne == 1 || playerCardOne == 11) {
                playerCardOne = 11;
                playerOneTotalView.setText("A");
            }
            if (playerCardTwo == 1 || playerCardTwo == 11) {
                playerCardTwo = 11;
                playerTwoTotalView.setText("A");
            }
            playerHandTotal = playerCardOne + playerCardTwo;
        }
        // 0 means there was no earlier hand, so the previous-card labels stay empty.
        if (prevPlayerCardOne == 0) {
            playerPrevCardOneView.setText("");
        }
        if (prevPlayerCardTwo == 0) {
            playerPrevCardTwoView.setText("");
        }
        // The labels are set from the final values, with aces shown as "A".
        playerOneTotalView.setText(String.valueOf(playerCardOne));
        playerTwoTotalView.setText(String.valueOf(playerCardTwo));
        if (playerCardOne == 1 || playerCardOne == 11) {
            playerCardOne = 11;
            playerOneTotalView.setText("A");
        }
        if (playerCardTwo == 1 || playerCardTwo == 11) {
            playerCardTwo = 11;
            playerTwoTotalView.setText("A");
        }
        if (soundPool != null) {
            if (!cardsMuted) {
                soundPool.play(loadingID, 1, 1, 0, 0, 1f);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();
                soundPool = new SoundPool.Builder()
                        .setMaxStreams(11)
                        .setAudioAttributes(audioAttributes)
                        .build();
            }
            loadingID = soundPool.load(this, 2131689472, 1);
            if (!cardsMuted) {
                soundPool.play(loadingID, 1, 1, 0, 0, 1f);
            }
        }
        // A dealt hand replaces any restored one, so resetHandValues stops normalizing the dealer
        // card for it.
        stateRestored = false;
        // Card one's suit and face are saved for onSaveInstanceState; refreshPlayerTwoCard draws a
        // new suit and face for card two.
        playerOneSuit = suitInt;
        playerOneFace = cardFaceInt;

        // Same image table as the dealer and second card; no tag is set on card one.
        if (playerCardOne == 2) {
            if (suitInt == 1) {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231073));
            } else if (suitInt == 2) {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231072));
            } else if (suitInt == 3) {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231070));
            } else {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231071));
            }
        } else if (playerCardOne == 3) {
            if (suitInt == 1) {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231062));
            } else if (suitInt == 2) {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231061));
            } else if (suitInt == 3) {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231059));
            } else {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231060));
            }
        } else if (playerCardOne == 4) {
            if (suitInt == 1) {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230884));
            } else if (suitInt == 2) {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230883));
            } else if (suitInt == 3) {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230881));
            } else {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230882));
            }
        } else if (playerCardOne == 5) {
            if (suitInt == 1) {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230880));
            } else if (suitInt == 2) {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230879));
            } else if (suitInt == 3) {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230877));
            } else {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230878));
            }
        } else if (playerCardOne == 6) {
            if (suitInt == 1) {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231041));
            } else if (suitInt == 2) {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231040));
            } else if (suitInt == 3) {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231038));
            } else {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231039));
            }
        } else if (playerCardOne == 7) {
            if (suitInt == 1) {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231036));
            } else if (suitInt == 2) {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231035));
            } else if (suitInt == 3) {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231033));
            } else {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231034));
            }
        } else if (playerCardOne == 8) {
            if (suitInt == 1) {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230875));
            } else if (suitInt == 2) {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230874));
            } else if (suitInt == 3) {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230872));
            } else {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230873));
            }
        } else if (playerCardOne == 9) {
            if (suitInt == 1) {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231003));
            } else if (suitInt == 2) {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231002));
            } else if (suitInt == 3) {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231000));
            } else {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231001));
            }
        } else if (playerCardOne == 10) {
            // ten-valued cards also pick a face
            if (cardFaceInt == 1) {
                if (suitInt == 1) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231056));
                } else if (suitInt == 2) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231055));
                } else if (suitInt == 3) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231053));
                } else {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231054));
                }
            } else if (cardFaceInt == 2) {
                if (suitInt == 1) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230922));
                } else if (suitInt == 2) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230921));
                } else if (suitInt == 3) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230919));
                } else {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230920));
                }
            } else if (cardFaceInt == 3) {
                if (suitInt == 1) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231027));
                } else if (suitInt == 2) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231026));
                } else if (suitInt == 3) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231024));
                } else {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231025));
                }
            } else {
                if (suitInt == 1) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230926));
                } else if (suitInt == 2) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230925));
                } else if (suitInt == 3) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230923));
                } else {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230924));
                }
            }
        } else if (playerCardOne == 11 || playerCardOne == 1) {
            if (suitInt == 1) {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230816));
            } else if (suitInt == 2) {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230815));
            } else if (suitInt == 3) {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230813));
            } else {
                playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230814));
            }
        } else {
            playerCardOneView.setImageResource(0);
        }

        // Only a random deal schedules the second card; a manual step of card one leaves card two
        // as it is.
        if (!cardSelectPending) {
            // starts the timer that draws the second player card
            cardSelectPending = false;
            dealTimer.start();
        }
        // Cleared in both cases, so the next call draws normally unless selectCards sets it again.
        cardSelectPending = false;
    }

    /**
     * Shows the statistics text in a dialog whose single neutral button closes it, and logs the
     * text.
     */
    public void showAlertStats(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setNeutralButton("Nice!", null);
        Log.d(TAG, "Showing alertStats dialog: " + message);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Handles a long press on the banner. With tryAgain, the banner is hidden for the session and
     * a loaded interstitial or rewarded video is shown when one is available; without it, the
     * banner is hidden only until bannerTimer brings it back after three minutes. The setupViews
     * listener passes whether an interstitial is loaded.
     */
    public void toggleBannerAd(boolean tryAgain) {
        if (tryAgain) {
            if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                Appodeal.show(DeckSimulation.this, Appodeal.INTERSTITIAL);
                Appodeal.hide(DeckSimulation.this, Appodeal.BANNER);
                bannerAdView.setImageResource(android.R.color.transparent);
                // adHidden is written to the instance state and the "ad hide" preference by
                // onSaveInstanceState.
                adHidden = true;
            } else if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                Appodeal.show(DeckSimulation.this, Appodeal.REWARDED_VIDEO);
                Appodeal.hide(DeckSimulation.this, Appodeal.BANNER);
                bannerAdView.setImageResource(android.R.color.transparent);
                adHidden = true;
            } else {
                Appodeal.hide(DeckSimulation.this, Appodeal.BANNER);
                bannerAdView.setImageResource(android.R.color.transparent);
                adHidden = true;
                if (!alertsEnabled) {
                    Toast.makeText(DeckSimulation.this, "No ads available, but banner still disabled! :)", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            adHidden = false;
            Appodeal.hide(DeckSimulation.this, Appodeal.BANNER);
            bannerAdView.setImageResource(android.R.color.transparent);
            bannerTimer.start();
            if (!alertsEnabled) {
                Toast.makeText(DeckSimulation.this, "Banner Ads temporarily hidden.", Toast.LENGTH_LONG).show();
            }
        }
    }

    // stores the play type with the most mistakes for hard (1), soft (2) or pair (other) hands
    public void updateMostCommonMistake(int handType) {
        // Finds the largest of the five wrong-play counts and stores the first play that has it,
        // in Hit, Stand, Double, Split, Surrender order; surrenderCount is reused to hold that
        // maximum. E.g. hit 2, stand 5, double 5, split 0, surrender 1 gives a maximum of 5 and
        // stores "Stand", since Stand is checked before Double. All counts at 0 store "Hit".
        if (handType == 1) {
            int hitCount = statsPrefs.getInt("Saved_Total_Incorrect_Hard_Hands_Hit", 0);
            int standCount = statsPrefs.getInt("Saved_Total_Incorrect_Hard_Hands_Stand", 0);
            int doubleCount = statsPrefs.getInt("Saved_Total_Incorrect_Hard_Hands_Double", 0);
            int splitCount = statsPrefs.getInt("Saved_Total_Incorrect_Hard_Hands_Split", 0);
            int surrenderCount = statsPrefs.getInt("Saved_Total_Incorrect_Hard_Hands_Surrender", 0);
            int most;
            if (standCount > hitCount) {
                most = standCount;
            } else {
                most = hitCount;
            }
            if (doubleCount > most) {
                most = doubleCount;
            }
            if (splitCount > most) {
                most = splitCount;
            }
            // Raising surrenderCount to the running maximum makes it the maximum of all five; if
            // surrender was already larger it stays, and the chain ends at "Surrender".
            if (surrenderCount <= most) {
                surrenderCount = most;
            }
            if (surrenderCount == hitCount) {
                HtmlBuilder.putStringPref(statsPrefs, "Most_Common_Mistake_Hard_Hands", "Hit");
            } else if (surrenderCount == standCount) {
                HtmlBuilder.putStringPref(statsPrefs, "Most_Common_Mistake_Hard_Hands", "Stand");
            } else if (surrenderCount == doubleCount) {
                HtmlBuilder.putStringPref(statsPrefs, "Most_Common_Mistake_Hard_Hands", "Double");
            } else if (surrenderCount == splitCount) {
                HtmlBuilder.putStringPref(statsPrefs, "Most_Common_Mistake_Hard_Hands", "Split");
            } else {
                HtmlBuilder.putStringPref(statsPrefs, "Most_Common_Mistake_Hard_Hands", "Surrender");
            }
        } else if (handType == 2) {
            // Same selection over the soft-hand counts, stored under the soft-hand key.
            int hitCount = statsPrefs.getInt("Saved_Total_Incorrect_Soft_Hands_Hit", 0);
            int standCount = statsPrefs.getInt("Saved_Total_Incorrect_Soft_Hands_Stand", 0);
            int doubleCount = statsPrefs.getInt("Saved_Total_Incorrect_Soft_Hands_Double", 0);
            int splitCount = statsPrefs.getInt("Saved_Total_Incorrect_Soft_Hands_Split", 0);
            int surrenderCount = statsPrefs.getInt("Saved_Total_Incorrect_Soft_Hands_Surrender", 0);
            int most;
            if (standCount > hitCount) {
                most = standCount;
            } else {
                most = hitCount;
            }
            if (doubleCount > most) {
                most = doubleCount;
            }
            if (splitCount > most) {
                most = splitCount;
            }
            if (surrenderCount <= most) {
                surrenderCount = most;
            }
            if (surrenderCount == hitCount) {
                HtmlBuilder.putStringPref(statsPrefs, "Most_Common_Mistake_Soft_Hands", "Hit");
            } else if (surrenderCount == standCount) {
                HtmlBuilder.putStringPref(statsPrefs, "Most_Common_Mistake_Soft_Hands", "Stand");
            } else if (surrenderCount == doubleCount) {
                HtmlBuilder.putStringPref(statsPrefs, "Most_Common_Mistake_Soft_Hands", "Double");
            } else if (surrenderCount == splitCount) {
                HtmlBuilder.putStringPref(statsPrefs, "Most_Common_Mistake_Soft_Hands", "Split");
            } else {
                HtmlBuilder.putStringPref(statsPrefs, "Most_Common_Mistake_Soft_Hands", "Surrender");
            }
        } else {
            // Any other handType uses the pair counts and the pair key.
            int hitCount = statsPrefs.getInt("Saved_Total_Incorrect_Pair_Hands_Hit", 0);
            int standCount = statsPrefs.getInt("Saved_Total_Incorrect_Pair_Hands_Stand", 0);
            int doubleCount = statsPrefs.getInt("Saved_Total_Incorrect_Pair_Hands_Double", 0);
            int splitCount = statsPrefs.getInt("Saved_Total_Incorrect_Pair_Hands_Split", 0);
            int surrenderCount = statsPrefs.getInt("Saved_Total_Incorrect_Pair_Hands_Surrender", 0);
            int most;
            if (standCount > hitCount) {
                most = standCount;
            } else {
                most = hitCount;
            }
            if (doubleCount > most) {
                most = doubleCount;
            }
            if (splitCount > most) {
                most = splitCount;
            }
            if (surrenderCount <= most) {
                surrenderCount = most;
            }
            if (surrenderCount == hitCount) {
                HtmlBuilder.putStringPref(statsPrefs, "Most_Common_Mistake_Pair_Hands", "Hit");
            } else if (surrenderCount == standCount) {
                HtmlBuilder.putStringPref(statsPrefs, "Most_Common_Mistake_Pair_Hands", "Stand");
            } else if (surrenderCount == doubleCount) {
                HtmlBuilder.putStringPref(statsPrefs, "Most_Common_Mistake_Pair_Hands", "Double");
            } else if (surrenderCount == splitCount) {
                HtmlBuilder.putStringPref(statsPrefs, "Most_Common_Mistake_Pair_Hands", "Split");
            } else {
                HtmlBuilder.putStringPref(statsPrefs, "Most_Common_Mistake_Pair_Hands", "Surrender");
            }
        }
    }

    // maps a gesture (1 tap, 2 right, 3 long press, 4 two fingers, 5 left, 6 up, 7 down)
    // to the play assigned to it (1 hit, 2 stand, 3 double, 4 split, 5 surrender, 0 none)
    public final int resolveGesture(int gesture) {
        // Reads each play's gesture name from preferences on every call, with defaults hit Tap,
        // stand Right, double Long Press, split Two and surrender Left. Names are compared
        // ignoring case, and when two plays share a gesture the first in hit, stand, double,
        // split, surrender order wins.
        String hitGesture = mainPrefs.getString("pref_hit_gesture", "Tap");
        String standGesture = mainPrefs.getString("pref_stand_gesture", "Right");
        String doubleGesture = mainPrefs.getString("pref_double_gesture", "Long Press");
        String splitGesture = mainPrefs.getString("pref_split_gesture", "Two");
        String surrenderGesture = mainPrefs.getString("pref_surrender_gesture", "Left");
        switch (gesture) {
            case 1:
                if (hitGesture.equalsIgnoreCase("tap")) {
                    return 1;
                } else if (standGesture.equalsIgnoreCase("tap")) {
                    return 2;
                } else if (doubleGesture.equalsIgnoreCase("tap")) {
                    return 3;
                } else if (splitGesture.equalsIgnoreCase("tap")) {
                    return 4;
                } else if (surrenderGesture.equalsIgnoreCase("tap")) {
                    return 5;
                }
                break;
            case 2:
                if (hitGesture.equalsIgnoreCase("right")) {
                    return 1;
                } else if (standGesture.equalsIgnoreCase("right")) {
                    return 2;
                } else if (doubleGesture.equalsIgnoreCase("right")) {
                    return 3;
                } else if (splitGesture.equalsIgnoreCase("right")) {
                    return 4;
                } else if (surrenderGesture.equalsIgnoreCase("right")) {
                    return 5;
                }
                break;
            case 5:
                if (hitGesture.equalsIgnoreCase("left")) {
                    return 1;
                } else if (standGesture.equalsIgnoreCase("left")) {
                    return 2;
                } else if (doubleGesture.equalsIgnoreCase("left")) {
                    return 3;
                } else if (splitGesture.equalsIgnoreCase("left")) {
                    return 4;
                } else if (surrenderGesture.equalsIgnoreCase("left")) {
                    return 5;
                }
                break;
            // A long press or double tap falls back to the play assigned to tap when no play uses
            // long press; e.g. with double moved to Up and hit on Tap, a long press hits.
            case 3:
                if (hitGesture.equalsIgnoreCase("long press")) {
                    return 1;
                } else if (standGesture.equalsIgnoreCase("long press")) {
                    return 2;
                } else if (doubleGesture.equalsIgnoreCase("long press")) {
                    return 3;
                } else if (splitGesture.equalsIgnoreCase("long press")) {
                    return 4;
                } else if (surrenderGesture.equalsIgnoreCase("long press")) {
                    return 5;
                } else if (hitGesture.equalsIgnoreCase("tap")) {
                    return 1;
                } else if (standGesture.equalsIgnoreCase("tap")) {
                    return 2;
                } else if (doubleGesture.equalsIgnoreCase("tap")) {
                    return 3;
                } else if (splitGesture.equalsIgnoreCase("tap")) {
                    return 4;
                } else if (surrenderGesture.equalsIgnoreCase("tap")) {
                    return 5;
                }
                break;
            case 4:
                if (hitGesture.equalsIgnoreCase("two")) {
                    return 1;
                } else if (standGesture.equalsIgnoreCase("two")) {
                    return 2;
                } else if (doubleGesture.equalsIgnoreCase("two")) {
                    return 3;
                } else if (splitGesture.equalsIgnoreCase("two")) {
                    return 4;
                } else if (surrenderGesture.equalsIgnoreCase("two")) {
                    return 5;
                }
                break;
            case 6:
                if (hitGesture.equalsIgnoreCase("up")) {
                    return 1;
                } else if (standGesture.equalsIgnoreCase("up")) {
                    return 2;
                } else if (doubleGesture.equalsIgnoreCase("up")) {
                    return 3;
                } else if (splitGesture.equalsIgnoreCase("up")) {
                    return 4;
                } else if (surrenderGesture.equalsIgnoreCase("up")) {
                    return 5;
                }
                break;
            case 7:
                if (hitGesture.equalsIgnoreCase("down")) {
                    return 1;
                } else if (standGesture.equalsIgnoreCase("down")) {
                    return 2;
                } else if (doubleGesture.equalsIgnoreCase("down")) {
                    return 3;
                } else if (splitGesture.equalsIgnoreCase("down")) {
                    return 4;
                } else if (surrenderGesture.equalsIgnoreCase("down")) {
                    return 5;
                }
                break;
            default:
                return 0; // 0 will not trigger any event
        }
        // A gesture that no play is assigned to returns 0, which handlePlayerAction answers with a
        // toast.
        return 0;
    }

    /**
     * Draws the table either from restored fields or for a new session. With a saved state it
     * shows the saved cards with their saved suits and faces, so a rotation keeps the same images,
     * and sets stateRestored. Without one it draws the dealer image for dealerHand with a new
     * random suit and face, then calls dealNewHand for the player cards.
     */
    public void restoreCardState(Boolean bundleExists) {
        if (bundleExists) {
            stateRestored = true;
            // Labels show the numbers first and are replaced with "A" for aces.
            playerOneTotalView.setText(String.valueOf(playerCardOne));
            playerTwoTotalView.setText(String.valueOf(playerCardTwo));
            if (playerCardOne == 1 || playerCardOne == 11) {
                playerCardOne = 11;
                playerOneTotalView.setText("A");
            }
            if (playerCardTwo == 1 || playerCardTwo == 11) {
                playerCardTwo = 11;
                playerTwoTotalView.setText("A");
            }

            // dealer card from the saved suit and face
            suitInt = dealerSuit;
            cardFaceInt = dealerFace;
            if (dealerHand == 2) {
                if (suitInt == 1) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231073));
                } else if (suitInt == 2) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231072));
                } else if (suitInt == 3) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231070));
                } else {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231071));
                }
            } else if (dealerHand == 3) {
                if (suitInt == 1) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231062));
                } else if (suitInt == 2) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231061));
                } else if (suitInt == 3) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231059));
                } else {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231060));
                }
            } else if (dealerHand == 4) {
                if (suitInt == 1) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230884));
                } else if (suitInt == 2) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230883));
                } else if (suitInt == 3) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230881));
                } else {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230882));
                }
            } else if (dealerHand == 5) {
                if (suitInt == 1) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230880));
                } else if (suitInt == 2) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230879));
                } else if (suitInt == 3) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230877));
                } else {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230878));
                }
            } else if (dealerHand == 6) {
                if (suitInt == 1) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231041));
                } else if (suitInt == 2) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231040));
                } else if (suitInt == 3) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231038));
                } else {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231039));
                }
            } else if (dealerHand == 7) {
                if (suitInt == 1) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231036));
                } else if (suitInt == 2) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231035));
                } else if (suitInt == 3) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231033));
                } else {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231034));
                }
            } else if (dealerHand == 8) {
                if (suitInt == 1) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230875));
                } else if (suitInt == 2) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230874));
                } else if (suitInt == 3) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230872));
                } else {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230873));
                }
            } else if (dealerHand == 9) {
                if (suitInt == 1) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231003));
                } else if (suitInt == 2) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231002));
                } else if (suitInt == 3) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231000));
                } else {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231001));
                }
            } else if (dealerHand == 10) {
                if (cardFaceInt == 1) {
                    if (suitInt == 1) {
                        dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231056));
                    } else if (suitInt == 2) {
                        dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231055));
                    } else if (suitInt == 3) {
                        dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231053));
                    } else {
                        dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231054));
                    }
                } else if (cardFaceInt == 2) {
                    if (suitInt == 1) {
                        dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230922));
                    } else if (suitInt == 2) {
                        dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230921));
                    } else if (suitInt == 3) {
                        dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230919));
                    } else {
                        dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230920));
                    }
                } else if (cardFaceInt == 3) {
                    if (suitInt == 1) {
                        dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231027));
                    } else if (suitInt == 2) {
                        dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231026));
                    } else if (suitInt == 3) {
                        dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231024));
                    } else {
                        dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231025));
                    }
                } else {
                    if (suitInt == 1) {
                        dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230926));
                    } else if (suitInt == 2) {
                        dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230925));
                    } else if (suitInt == 3) {
                        dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230923));
                    } else {
                        dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230924));
                    }
                }
            } else if (dealerHand == 11 || dealerHand == 1) {
                if (suitInt == 1) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230816));
                } else if (suitInt == 2) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230815));
                } else if (suitInt == 3) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230813));
                } else {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230814));
                }
            } else {
                dealerCardView.setImageResource(0);
            }

            // The dealer label is set after the image, with aces shown as "A".
            dealerTotalView.setText(String.valueOf(dealerHand));
            if (dealerHand == 11 || dealerHand == 1) {
                dealerTotalView.setText("A");
            }

            // first player card from the saved suit and face
            suitInt = playerOneSuit;
            cardFaceInt = playerOneFace;
            if (playerCardOne == 2) {
                if (suitInt == 1) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231073));
                } else if (suitInt == 2) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231072));
                } else if (suitInt == 3) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231070));
                } else {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231071));
                }
            } else if (playerCardOne == 3) {
                if (suitInt == 1) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231062));
                } else if (suitInt == 2) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231061));
                } else if (suitInt == 3) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231059));
                } else {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231060));
                }
            } else if (playerCardOne == 4) {
                if (suitInt == 1) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230884));
                } else if (suitInt == 2) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230883));
                } else if (suitInt == 3) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230881));
                } else {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230882));
                }
            } else if (playerCardOne == 5) {
                if (suitInt == 1) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230880));
                } else if (suitInt == 2) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230879));
                } else if (suitInt == 3) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230877));
                } else {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230878));
                }
            } else if (playerCardOne == 6) {
                if (suitInt == 1) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231041));
                } else if (suitInt == 2) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231040));
                } else if (suitInt == 3) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231038));
                } else {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231039));
                }
            } else if (playerCardOne == 7) {
                if (suitInt == 1) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231036));
                } else if (suitInt == 2) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231035));
                } else if (suitInt == 3) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231033));
                } else {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231034));
                }
            } else if (playerCardOne == 8) {
                if (suitInt == 1) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230875));
                } else if (suitInt == 2) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230874));
                } else if (suitInt == 3) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230872));
                } else {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230873));
                }
            } else if (playerCardOne == 9) {
                if (suitInt == 1) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231003));
                } else if (suitInt == 2) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231002));
                } else if (suitInt == 3) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231000));
                } else {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231001));
                }
            } else if (playerCardOne == 10) {
                if (cardFaceInt == 1) {
                    if (suitInt == 1) {
                        playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231056));
                    } else if (suitInt == 2) {
                        playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231055));
                    } else if (suitInt == 3) {
                        playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231053));
                    } else {
                        playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231054));
                    }
                } else if (cardFaceInt == 2) {
                    if (suitInt == 1) {
                        playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230922));
                    } else if (suitInt == 2) {
                        playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230921));
                    } else if (suitInt == 3) {
                        playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230919));
                    } else {
                        playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230920));
                    }
                } else if (cardFaceInt == 3) {
                    if (suitInt == 1) {
                        playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231027));
                    } else if (suitInt == 2) {
                        playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231026));
                    } else if (suitInt == 3) {
                        playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231024));
                    } else {
                        playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131231025));
                    }
                } else {
                    if (suitInt == 1) {
                        playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230926));
                    } else if (suitInt == 2) {
                        playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230925));
                    } else if (suitInt == 3) {
                        playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230923));
                    } else {
                        playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230924));
                    }
                }
            } else if (playerCardOne == 11 || playerCardOne == 1) {
                if (suitInt == 1) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230816));
                } else if (suitInt == 2) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230815));
                } else if (suitInt == 3) {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230813));
                } else {
                    playerCardOneView.setImageDrawable(ContextCompat.getDrawable(this, 2131230814));
                }
            } else {
                playerCardOneView.setImageResource(0);
            }

            // second player card from the saved suit and face
            suitInt = playerTwoSuit;
            cardFaceInt = playerTwoFace;
            if (playerCardTwo == 2) {
                if (suitInt == 1) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231073));
                } else if (suitInt == 2) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231072));
                } else if (suitInt == 3) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231070));
                } else {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231071));
                }
            } else if (playerCardTwo == 3) {
                if (suitInt == 1) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231062));
                } else if (suitInt == 2) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231061));
                } else if (suitInt == 3) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231059));
                } else {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231060));
                }
            } else if (playerCardTwo == 4) {
                if (suitInt == 1) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230884));
                } else if (suitInt == 2) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230883));
                } else if (suitInt == 3) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230881));
                } else {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230882));
                }
            } else if (playerCardTwo == 5) {
                if (suitInt == 1) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230880));
                } else if (suitInt == 2) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230879));
                } else if (suitInt == 3) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230877));
                } else {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230878));
                }
            } else if (playerCardTwo == 6) {
                if (suitInt == 1) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231041));
                } else if (suitInt == 2) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231040));
                } else if (suitInt == 3) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231038));
                } else {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231039));
                }
            } else if (playerCardTwo == 7) {
                if (suitInt == 1) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231036));
                } else if (suitInt == 2) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231035));
                } else if (suitInt == 3) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231033));
                } else {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231034));
                }
            } else if (playerCardTwo == 8) {
                if (suitInt == 1) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230875));
                } else if (suitInt == 2) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230874));
                } else if (suitInt == 3) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230872));
                } else {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230873));
                }
            } else if (playerCardTwo == 9) {
                if (suitInt == 1) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231003));
                } else if (suitInt == 2) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231002));
                } else if (suitInt == 3) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231000));
                } else {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231001));
                }
            } else if (playerCardTwo == 10) {
                if (cardFaceInt == 1) {
                    if (suitInt == 1) {
                        playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231056));
                    } else if (suitInt == 2) {
                        playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231055));
                    } else if (suitInt == 3) {
                        playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231053));
                    } else {
                        playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231054));
                    }
                } else if (cardFaceInt == 2) {
                    if (suitInt == 1) {
                        playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230922));
                    } else if (suitInt == 2) {
                        playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230921));
                    } else if (suitInt == 3) {
                        playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230919));
                    } else {
                        playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230920));
                    }
                } else if (cardFaceInt == 3) {
                    if (suitInt == 1) {
                        playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231027));
                    } else if (suitInt == 2) {
                        playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231026));
                    } else if (suitInt == 3) {
                        playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231024));
                    } else {
                        playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131231025));
                    }
                } else {
                    if (suitInt == 1) {
                        playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230926));
                    } else if (suitInt == 2) {
                        playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230925));
                    } else if (suitInt == 3) {
                        playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230923));
                    } else {
                        playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230924));
                    }
                }
            } else if (playerCardTwo == 11 || playerCardTwo == 1) {
                if (suitInt == 1) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230816));
                } else if (suitInt == 2) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230815));
                } else if (suitInt == 3) {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230813));
                } else {
                    playerCardTwoView.setImageDrawable(ContextCompat.getDrawable(this, 2131230814));
                }
            } else {
                playerCardTwoView.setImageResource(0);
            }
        } else {
            // A new session draws a new suit and face for the dealer's first card and stores them
            // for saving.
            stateRestored = false;
            suitInt = cardSuit.nextInt(4) + 1;
            cardFaceInt = cardFace.nextInt(4) + 1;
            dealerSuit = suitInt;
            dealerFace = cardFaceInt;
            if (dealerHand == 2) {
                if (suitInt == 1) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231073));
                } else if (suitInt == 2) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231072));
                } else if (suitInt == 3) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231070));
                } else {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231071));
                }
            } else if (dealerHand == 3) {
                if (suitInt == 1) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231062));
                } else if (suitInt == 2) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231061));
                } else if (suitInt == 3) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231059));
                } else {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231060));
                }
            } else if (dealerHand == 4) {
                if (suitInt == 1) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230884));
                } else if (suitInt == 2) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230883));
                } else if (suitInt == 3) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230881));
                } else {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230882));
                }
            } else if (dealerHand == 5) {
                if (suitInt == 1) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230880));
                } else if (suitInt == 2) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230879));
                } else if (suitInt == 3) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230877));
                } else {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230878));
                }
            } else if (dealerHand == 6) {
                if (suitInt == 1) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231041));
                } else if (suitInt == 2) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231040));
                } else if (suitInt == 3) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231038));
                } else {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231039));
                }
            } else if (dealerHand == 7) {
                if (suitInt == 1) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231036));
                } else if (suitInt == 2) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231035));
                } else if (suitInt == 3) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231033));
                } else {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231034));
                }
            } else if (dealerHand == 8) {
                if (suitInt == 1) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230875));
                } else if (suitInt == 2) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230874));
                } else if (suitInt == 3) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230872));
                } else {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230873));
                }
            } else if (dealerHand == 9) {
                if (suitInt == 1) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231003));
                } else if (suitInt == 2) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231002));
                } else if (suitInt == 3) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231000));
                } else {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231001));
                }
            } else if (dealerHand == 10) {
                if (cardFaceInt == 1) {
                    if (suitInt == 1) {
                        dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231056));
                    } else if (suitInt == 2) {
                        dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231055));
                    } else if (suitInt == 3) {
                        dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231053));
                    } else {
                        dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231054));
                    }
                } else if (cardFaceInt == 2) {
                    if (suitInt == 1) {
                        dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230922));
                    } else if (suitInt == 2) {
                        dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230921));
                    } else if (suitInt == 3) {
                        dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230919));
                    } else {
                        dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230920));
                    }
                } else if (cardFaceInt == 3) {
                    if (suitInt == 1) {
                        dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231027));
                    } else if (suitInt == 2) {
                        dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231026));
                    } else if (suitInt == 3) {
                        dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231024));
                    } else {
                        dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131231025));
                    }
                } else {
                    if (suitInt == 1) {
                        dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230926));
                    } else if (suitInt == 2) {
                        dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230925));
                    } else if (suitInt == 3) {
                        dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230923));
                    } else {
                        dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230924));
                    }
                }
            } else if (dealerHand == 11 || dealerHand == 1) {
                if (suitInt == 1) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230816));
                } else if (suitInt == 2) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230815));
                } else if (suitInt == 3) {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230813));
                } else {
                    dealerCardView.setImageDrawable(ContextCompat.getDrawable(this, 2131230814));
                }
            } else {
                dealerCardView.setImageResource(0);
            }
            dealerTotalView.setText(String.valueOf(dealerHand));
            // dealNewHand deals the player cards and, through dealTimer, the second card image.
            this.dealNewHand();
        }
    }

    // to dismiss the alert dialog longpress on play text field
    public void showLogDialog(String logDialogText) {
        // Shows the play log text in a dialog with a single Done button that closes it, and logs
        // the text.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(logDialogText);
        alertDialogBuilder.setNeutralButton("Done", null);
        Log.d(TAG, "Showing alert video ad dialog: " + logDialogText);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Shows a message dialog with one neutral button; the options menu uses it for the table
     * settings.
     */
    public void showAlert(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setNeutralButton("Nice!", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Turns detector callbacks into gesture codes for resolveGesture and runs the resulting play
     * through handlePlayerAction. A double tap, a long press and a slow single tap give code 3,
     * swipes give 2, 5, 6 or 7, and a confirmed short tap gives 1.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * A short tap waits here until onSingleTapConfirmed tells that it was not the first tap of
         * a double tap; every new touch clears it.
         */
        public boolean shortTapPending;

        /**
         * A double tap counts as the long-press gesture, code 3.
         */
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            Log.d("Gestures", "onDoubleTap: " + event.toString());
            handlePlayerAction(resolveGesture(3));
            return true;
        }

        /**
         * Swipe direction is decided by the raw distance between the down and the final event,
         * with horizontal checked before vertical. In portrait a sideways swipe must pass a fifth
         * of the width and a vertical one a sixth of the height; e.g. on a 1080 px wide screen a
         * sideways swipe must cover more than 216 px.
         */
        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
            Log.d("Gestures", "onFling: " + event1.toString() + event2.toString() + velocityX + velocityY);
            // screenWidth, screenHeight and landscape come from the last onTouchEvent call.
            if (!landscape) {
                if (event2.getRawX() < event1.getRawX() - screenWidth / 5) {
                    // swiped from right to left
                    handlePlayerAction(resolveGesture(5));
                    return true;
                }
                if (event2.getRawX() > event1.getRawX() + screenWidth / 5) {
                    // swiped from left to right
                    handlePlayerAction(resolveGesture(2));
                    return true;
                }
                if (event2.getRawY() < event1.getRawY() - screenHeight / 6) {
                    // swiped from bottom to top
                    handlePlayerAction(resolveGesture(6));
                    return true;
                }
                if (event2.getRawY() > event1.getRawY() + screenHeight / 6) {
                    // swiped from top to bottom
                    handlePlayerAction(resolveGesture(7));
                    return true;
                }
                // A shorter swipe triggers no play.
                return false;
            }
            // Landscape uses a sixth of the width sideways and a fifth of the height vertically.
            if (event2.getRawX() < event1.getRawX() - screenWidth / 6) {
                handlePlayerAction(resolveGesture(5));
                return true;
            }
            if (event2.getRawX() > event1.getRawX() + screenWidth / 6) {
                handlePlayerAction(resolveGesture(2));
                return true;
            }
            if (event2.getRawY() < event1.getRawY() - screenHeight / 5) {
                handlePlayerAction(resolveGesture(6));
                return true;
            }
            if (event2.getRawY() > event1.getRawY() + screenHeight / 5) {
                handlePlayerAction(resolveGesture(7));
                return true;
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            Log.d("Gestures", "onLongPress: " + event.toString());
            // The detector calls this once a press is held past its long-press timeout; it gives
            // the same code as a double tap.
            handlePlayerAction(resolveGesture(3));
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            Log.d("Gestures", "onSingleTapUp: " + event.toString());
            // short taps count as a tap, once no second tap follows, longer ones as a long press
            if (event.getEventTime() - event.getDownTime() < 130L) {
                shortTapPending = true;
                return true;
            }
            // The 130 ms split decides by how long the finger stayed down: e.g. 90 ms waits for
            // onSingleTapConfirmed, while 200 ms plays the long-press action at once.
            if (event.getEventTime() - event.getDownTime() >= 130L) {
                handlePlayerAction(resolveGesture(3));
                return true;
            }
            return false;
        }

        /**
         * Called by the detector once no double tap followed. Only a pending short tap becomes the
         * tap gesture, so a longer press already handled in onSingleTapUp is not played twice.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            if (shortTapPending) {
                shortTapPending = false;
                handlePlayerAction(resolveGesture(1));
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent event) {
            shortTapPending = false;
            return true;
        }
    }

    // reads the remote feature toggle for the hand types upgrade
    public class HandTypesFetchTask extends AsyncTask<String, Void, String> {
        /**
         * Collects the fetched text across lines; it is written on the background thread and read
         * in onPostExecute, which AsyncTask runs on the main thread after doInBackground finishes.
         */
        public String fetchedText = "";

        /**
         * Reads the whole text at the given address, dropping line breaks. On a bad address or a
         * read error it returns "Disabled", and fetchedText keeps whatever was read before the
         * error.
         */
        @Override
        protected String doInBackground(String... urls) {
            String result = "Disabled";
            try {
                URL textUrl = new URL(urls[0]);
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(textUrl.openStream()));

                String inputLine;

                while ((inputLine = in.readLine()) != null) {
                    fetchedText += inputLine;
                }
                in.close();
            } catch (MalformedURLException e) {
                Log.e("doInBackground", "MalformedURLException: " + e);
                return result;
            } catch (IOException e) {
                Log.e("doInBackground", "IOException: " + e);
                return result;
            }
            // Text of five characters or fewer counts as no answer.
            if (fetchedText.length() > 5) {
                result = fetchedText;
            }
            return result;
        }

        /**
         * Stores Upgraded_Hand_Types as true only when the fetched text is longer than five
         * characters and contains "enabled", matched with case. Without the upgrade all three
         * hand-type filters are cleared in preferences. When the stored flag changed, recreate
         * reloads the activity so onCreate reads the updated filters.
         */
        @Override
        protected void onPostExecute(String result) {
            // Uses fetchedText rather than result, so a "Disabled" result and an empty text both
            // end up false.
            String featureToggle = fetchedText;
            // Value stored before this update, compared below to decide whether to recreate.
            boolean oldTouchGesture = mainPrefs.getBoolean("Upgraded_Hand_Types", false);
            if (fetchedText.length() > 5) {
                if (featureToggle.contains("enabled")) {
                    HtmlBuilder.putBooleanPref(mainPrefs, "Upgraded_Hand_Types", true);
                } else {
                    HtmlBuilder.putBooleanPref(mainPrefs, "Upgraded_Hand_Types", false);
                }
            } else {
                HtmlBuilder.putBooleanPref(mainPrefs, "Upgraded_Hand_Types", false);
            }
            upgradedHandTypes = mainPrefs.getBoolean("Upgraded_Hand_Types", false);
            if (!upgradedHandTypes) {
                HtmlBuilder.putBooleanPref(mainPrefs, "Soft_Hand_Types_Disabled", false);
                HtmlBuilder.putBooleanPref(mainPrefs, "Hard_Hand_Types_Disabled", false);
                HtmlBuilder.putBooleanPref(mainPrefs, "Pair_Hand_Types_Disabled", false);
            }
            if (upgradedHandTypes != oldTouchGesture) {
                recreate();
            }
        }
    }
}
