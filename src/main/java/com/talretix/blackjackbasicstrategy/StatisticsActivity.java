/*
 * Shows the player's blackjack statistics in three views, chosen by the static statType: saved
 * counts and accuracy percentages, a history of incorrect plays kept as a saved string set, and
 * the recent play log passed in as an intent extra. onCreate and onResume read theme, color,
 * upgrade and feature-toggle flags from the default SharedPreferences into fields, style the
 * window and buttons from them, then call bindViews. bindViews looks up every view and hands off
 * to setupPlayLogView or setupHandCombos according to statType. selectView moves between views on
 * button taps, using the toggle button's tag ("Play Log" or "History") to know which view comes
 * next. FeatureToggleFetcher reads a toggle text file on a worker thread, writes the hand types
 * flags back to prefs, and recreates the screen when the stored flag changes.
 */
package com.talretix.blackjackbasicstrategy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.appodeal.ads.Appodeal;

import game.strategy.model.PlayRecord;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

// displays the user's overall play statistics for hands they've been dealt...
public class StatisticsActivity extends AppCompatActivity {

    /**
     * In-memory copy of the string set saved under "logged inc plays set str", one entry per
     * logged incorrect play; updateIncorrectHistory renders it and clearIncorrectPlays empties it.
     */
    public Set<String> incorrectPlays;
    /**
     * Feature toggle read from prefs; together with unlockedVersion or handStatsUpgraded it
     * decides whether updateStatsText shows per-hand-type accuracy or the upgrade notice.
     */
    public boolean handStatsToggle;
    /**
     * Feature toggle read from prefs; one of three flags, any of which lets updateIncorrectHistory
     * list the incorrect plays.
     */
    public boolean historyIncorrectToggle;
    /**
     * Written by FeatureToggleFetcher.onPostExecute from the "Feature_Toggle_Hand_Types" pref
     * after each fetch.
     */
    public boolean handTypesToggle;
    // page views
    public TextView messageView, totalPlayedText, totalCorrectText, accuracyText, overallAccuracyText;
    /**
     * Header, accuracy and mistake views for the hard, soft and pair hand types; setupHandCombos
     * and updateStatsText fill them, setupPlayLogView blanks them.
     */
    public TextView hardHeaderText, softHeaderText, pairHeaderText, hardAccuracyText, softAccuracyText, pairAccuracyText;
    /**
     * Each shows the pref string for the most common mistake of its hand type, or "N/A" when that
     * key was never written.
     */
    public TextView hardMistakeText, softMistakeText, pairMistakeText;
    /**
     * Static, so both lists outlive this activity instance and are seen by the next one. playLog
     * takes the "play_log" extra in onCreate; sortedPlayLog is rebuilt on every updatePlayLog
     * call.
     */
    public static ArrayList<PlayRecord> playLog, sortedPlayLog;
    /**
     * HTML text built by updatePlayLog or updateIncorrectHistory and rendered into messageView
     * through Html.fromHtml.
     */
    public String message;
    /**
     * Static view selector read by bindViews with contains: "play log" and "hand combos" build
     * their views, while "history" and any other value do nothing. Set from the "stat_type" extra
     * or by selectView, and kept across instances that start without extras.
     */
    public static String statType;
    /**
     * handCombosButton selects the stats view; logToggleButton alternates between play log and
     * history and carries that state in its tag.
     */
    public Button handCombosButton, logToggleButton;
    /**
     * "#.##" prints at most two decimals and drops trailing zeros: 66.6666 becomes "66.67", 75.0
     * becomes "75".
     */
    public DecimalFormat percentFormat = new DecimalFormat("#.##");
    /**
     * Accuracy passed in by the launching screen as "current_accuracy"; stays 100.00 when the
     * extra lacks that key.
     */
    public double currentAccuracy;
    // upgrades and settings switches
    public boolean unlockedVersion = false, adBannersUpgraded = false, colorPickerEnabled = false;
    /**
     * bgColorsUpgraded gates the background and button color picker, textColorsUpgraded the text
     * color picker, handStatsUpgraded the per-hand-type numbers.
     */
    public boolean bgColorsUpgraded = false, textColorsUpgraded = false, handStatsUpgraded = false;
    /**
     * sortedPlaysEnabled makes updatePlayLog list incorrect plays first; handTypesUpgraded decides
     * whether the hand type switches are shown and live.
     */
    public boolean sortedPlaysEnabled = false, historyIncorrectUpgraded = false, handTypesUpgraded = false;
    // look and feel settings
    public SharedPreferences settingsPrefs;
    /**
     * darkText picks black text over white; darkTheme picks the dark style; the two color switches
     * choose between alternate drawables.
     */
    public boolean darkText, darkTheme, bgColorSwitch, buttonColorSwitch;
    /**
     * Theme value from before onResume rereads prefs, compared with the new one to decide whether
     * to recreate the screen.
     */
    public boolean wasDarkTheme;
    /**
     * Colors are packed ARGB ints from the color pickers, defaulting to 1 when never set;
     * resetTapCount counts taps toward the reset-all dialog.
     */
    public int bgColor, buttonColor, textColor, resetTapCount = 0;
    //saved settings persistent storage
    public SharedPreferences prefs;
    /**
     * A checked switch is stored under that hand type's "_Disabled" key as true.
     */
    public Switch hardSwitch, softSwitch, pairSwitch;

    //saved settings persistent storage
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The calls whose results are not kept change nothing here; prefs and settingsPrefs both
        // end up with the default preferences.
        PreferenceManager.getDefaultSharedPreferences(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        PreferenceManager.getDefaultSharedPreferences(this);
        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        //setup dark theme and prefs
        darkTheme = settingsPrefs.getBoolean("switch_theme", false);
        // Appearance settings; they are read again in onResume so changes made on other screens
        // show on return.
        darkText = settingsPrefs.getBoolean("switch_text_color", false);
        bgColorSwitch = settingsPrefs.getBoolean("switch_bg_color", false);
        // Unlike the other switches this one defaults to true, so the first drawable set is used
        // until the user changes it.
        buttonColorSwitch = settingsPrefs.getBoolean("switch_button_color", true);
        // A value of 1 stands when the picker was never saved; it reaches setColorFilter and
        // setTextColor unchanged.
        bgColor = settingsPrefs.getInt("bg_color_picker",1);
        buttonColor = settingsPrefs.getInt("button_color_picker",1);
        textColor = settingsPrefs.getInt("text_color_picker",1);

        //upgrades
        unlockedVersion = prefs.getBoolean("Unlocked_Version", false);
        // Upgrade and purchase flags; each false until written by other screens of the app.
        adBannersUpgraded = prefs.getBoolean("Upgraded_Ad_Banners", false);
        colorPickerEnabled = prefs.getBoolean("switch_color_picker", false);
        bgColorsUpgraded = prefs.getBoolean("Upgraded_Bg_Colors", false);
        textColorsUpgraded = prefs.getBoolean("Upgraded_Txt_Colors", false);
        boolean touchGesturesUpgraded = prefs.getBoolean("Upgraded_Touch_Gestures", false);
        handStatsUpgraded = prefs.getBoolean("Upgraded_Hand_Stats", false);
        boolean sortedPlaysUpgraded = prefs.getBoolean("Upgraded_Sorted_Plays", false);
        // Read only here and in onResume; updatePlayLog uses it to choose sorted or logged order.
        sortedPlaysEnabled = prefs.getBoolean("switch_sorted_plays", false);
        historyIncorrectUpgraded = prefs.getBoolean("Upgraded_History_Incorrect", false);
        handTypesUpgraded = prefs.getBoolean("Upgraded_Hand_Types", false);

        //feature toggles
        handStatsToggle = prefs.getBoolean("Feature_Toggle_Hand_Stats", false);
        boolean handTypesToggle = prefs.getBoolean("Feature_Toggle_Hand_Types", false);
        // One of the three flags that open the incorrect plays history in updateIncorrectHistory.
        historyIncorrectToggle = prefs.getBoolean("Feature_Toggle_History_Incorrect", false);
        boolean sortedPlaysToggle = prefs.getBoolean("Feature_Toggle_Sorted_Plays", false);

        //history of incorrect plays
        incorrectPlays = new HashSet<String>(Collections.synchronizedSet(prefs.getStringSet("logged inc plays set str", new HashSet<String>())));

        // Set the theme based on the user's preferences
        if (darkTheme) {
            // setTheme has to run before super.onCreate and setContentView so the inflated views
            // take the chosen style.
            setTheme(R.style.MyMaterialThemeDark);
        } else {
            setTheme(R.style.MyMaterialThemeLight);
        }

        // Runs after setTheme so the activity builds with the chosen style.
        super.onCreate(savedInstanceState);
        // Null when the activity starts without extras; then playLog and statType keep whatever an
        // earlier instance left in the static fields.
        Bundle bundle = getIntent().getExtras();

        // read the extras passed to this screen
        if(bundle != null) {
            // These defaults are replaced just below; if "play_log" is absent the get returns
            // null, a case updatePlayLog handles by showing an error line and creating an empty
            // list.
            if (playLog == null)
                playLog = new ArrayList<PlayRecord>();
            if (message == null)
                message = "";

            // The extra has to hold an ArrayList of PlayRecord; any other type fails this
            // unchecked cast when the list is read.
            playLog = (ArrayList<PlayRecord>) bundle.get("play_log");
            message = bundle.getString("message_log");
            // Callers that pass extras have to include "stat_type": getString returns null for a
            // missing key, and bindViews calls contains on statType.
            statType = bundle.getString("stat_type");
            // The 100.00 default keeps the session accuracy at full when the caller sends none.
            currentAccuracy = bundle.getDouble("current_accuracy", 100.00);
        }

        // setup the view
        setContentView(R.layout.activity_stats);

        //get reference to linear layout with the ad banner
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll02);

        // set to the toolbar for scrollable page
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        // Installing the toolbar as the action bar is what lets onCreateOptionsMenu put the stats
        // menu on it.
        setSupportActionBar(toolbar);

        //update the button colors based on the ones that are selected from settings
        handCombosButton = (Button) findViewById(R.id.aggregated_button);
        // Kept in fields so selectView, onResume and bindViews can swap their backgrounds to mark
        // which view is active.
        logToggleButton = (Button) findViewById(R.id.toggle_log_button);

        // setup button with appropriate drawables depending on theme
        if(buttonColorSwitch) {
            // Initial look for the hand combos view: combos button selected, log button
            // unselected; bindViews restyles the buttons when statType is the play log.
            handCombosButton.setBackground(getResources().getDrawable(R.drawable.booton_selected));
            logToggleButton.setBackground(getResources().getDrawable(R.drawable.booton_unselected));
        } else {
            handCombosButton.setBackground(getResources().getDrawable(R.drawable.booton_selected_ex2));
            logToggleButton.setBackground(getResources().getDrawable(R.drawable.booton_unselected_ex2));
        }

        //setup colors
        if (unlockedVersion || bgColorsUpgraded) {
            //just using bg color picker
            if (colorPickerEnabled) {
                //apply user set bg color
                getResources().getDrawable(R.drawable.screen_playtable).setColorFilter(bgColor, PorterDuff.Mode.DARKEN);
                // DARKEN keeps the darker of the table picture and bgColor in each channel,
                // tinting the background toward the picked color.
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.screen_playtable));

                //btn colors
                getResources().getDrawable(R.drawable.booton_selected_ex1).setColorFilter(buttonColor, PorterDuff.Mode.OVERLAY);
                // OVERLAY blends buttonColor into the button drawable, keeping its light and dark
                // areas while taking on the hue.
                getWindow().findViewById(R.id.aggregated_button).setBackground(getResources().getDrawable(R.drawable.booton_selected_ex1));
                getResources().getDrawable(R.drawable.booton_unselected_ex1).setColorFilter(buttonColor, PorterDuff.Mode.OVERLAY);
                getWindow().findViewById(R.id.toggle_log_button).setBackground(getResources().getDrawable(R.drawable.booton_unselected_ex1));
            } else {
                //just set a default nav bg
                if (bgColorSwitch) {
                    //bg picture
                    Drawable d2b = getResources().getDrawable(R.drawable.screen_playtable_03a);
                    // Without the color picker, bgColorSwitch chooses between the two stock table
                    // pictures.
                    getWindow().setBackgroundDrawable(d2b);
                } else{
                    //bg picture
                    Drawable d2b = getResources().getDrawable(R.drawable.screen_playtable_03);
                    getWindow().setBackgroundDrawable(d2b);
                }
            }

        //user hasnt bought upgrades
        } else {
            //set a default nav bg
            if (bgColorSwitch) {
                //bg picture
                Drawable d2b = getResources().getDrawable(R.drawable.screen_playtable_03a);
                // Without either upgrade the picked colors are ignored and only the two stock
                // pictures are offered.
                getWindow().setBackgroundDrawable(d2b);
            } else{
                //bg picture
                Drawable d2b = getResources().getDrawable(R.drawable.screen_playtable_03);
                getWindow().setBackgroundDrawable(d2b);
            }
        }

        // turn off ad banners if appropriate
        if (adBannersUpgraded || unlockedVersion) {
            // Either upgrade hides the banner; zeroing the padding of the ll02 layout removes the
            // space left for it.
            Appodeal.hide(this, Appodeal.BANNER);
            // Find 'ad_check' LinearLayout, turn off padding
            ll.setPadding(0, 0, 0, 0);
        } else {
            // Free users see the banner at the bottom of the screen.
            Appodeal.show(this, Appodeal.BANNER);
        }

        // Runs last because it needs the inflated layout, the buttons and every flag read above.
        bindViews();
    }

    /**
     * Returning true makes the inflated stats menu visible in the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_stats, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Intent intent;

        // Most items open another screen and leave this one on the back stack; backToTable and
        // menu_home also finish this one.
        switch (item.getItemId()) {
            // finish removes this screen so Back from the main screen does not return here.
            case R.id.backToTable:
                //go back to main screen, but close current
                intent = new Intent(StatisticsActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                return true;
            case R.id.viewHelp:
                //go to view help screen
                intent = new Intent(StatisticsActivity.this, HelpMain.class);
                startActivity(intent);
                return true;
            // Starts a fresh copy of this screen in the hand combos view on top of the current
            // one.
            case R.id.reviewStats:
                //go to stats screen
                intent = new Intent(StatisticsActivity.this, StatisticsActivity.class);
                intent.putExtra("stat_type", "hand combos");
                startActivity(intent);
                return true;
            case R.id.viewCharts:
                //go to stats charts screen
                intent = new Intent(StatisticsActivity.this, Charts.class);
                startActivity(intent);
                return true;
            case R.id.adjustSettings:
                //go to settings screen
                intent = new Intent(StatisticsActivity.this, SettingsActivity.class);
                startActivity(intent);
                return true;
            case R.id.viewCashier:
                // go to cashier screen
                intent = new Intent(StatisticsActivity.this, CashierActivity.class);
                startActivity(intent);
                return true;
            // NEW_TASK is set because the home intent starts an activity outside this app's task;
            // finish then closes this screen.
            case R.id.menu_home:
                // go to the device home screen
                intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                finish();
                return true;
            default:
                // Items not handled here, such as the up button, go to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }

    // Asks the user to confirm resetting all statistics
    public void showResetAllConfirm(String theProblem) {
        // Positive answer clears the saved counts through resetHandStats; the negative answer does
        // nothing and the dialog closes.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(theProblem);
        builder.setPositiveButton("Yes, Reset!", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                resetHandStats();
            }
        });
        builder.setNegativeButton("No Way!!!", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // dont reset.
            }
        });

        // Logged under the activity's tag with the question text.
        Log.d("StatisticsActivity", "Showing alert dialog: " + theProblem);
        builder.create().show();
    }

    /**
     * Removes the eight saved count keys; later getInt calls return 0, so totals show 0 and each
     * percentage falls back to 100 through the under-one guards in updateStatsText.
     */
    public void resetHandStats() {
        //clear the saved hand counts
        prefs.edit().remove("Saved_Hands_Played").apply();
        // apply updates the in-memory preferences at once and writes to disk later, so bindViews
        // below already reads the cleared counts.
        prefs.edit().remove("Saved_Correct_Hands_Played").apply();

        prefs.edit().remove("Saved_Total_Correct_Hard_Hands_Played").apply();
        prefs.edit().remove("Saved_Total_Hard_Hands_Played").apply();
        prefs.edit().remove("Saved_Total_Correct_Soft_Hands_Played").apply();
        prefs.edit().remove("Saved_Total_Soft_Hands_Played").apply();
        prefs.edit().remove("Saved_Total_Correct_Pair_Hands_Played").apply();
        prefs.edit().remove("Saved_Total_Pair_Hands_Played").apply();

        // Redraws the current view; reset is only offered in the hand combos view, so this
        // rebuilds the stats with zeros. Mistake texts and the incorrect plays history are left as
        // they were.
        bindViews();
    }

    /**
     * Empties the in-memory history and saves the empty set, so the next onCreate reads an empty
     * history; messageView is not redrawn here.
     */
    public void clearIncorrectPlays() {
        //reset the mistake history
        incorrectPlays.clear();
        //save the emptied history
        prefs.edit().remove("logged inc plays set str").apply();
        // After the removal this writes the now-empty set back, leaving the key present with no
        // entries.
        prefs.edit().putStringSet("logged inc plays set str", incorrectPlays).apply();
    }

    /**
     * Fills the stats view from saved counts; the per-type numbers appear only if unlockedVersion,
     * handStatsUpgraded or handStatsToggle is true, otherwise the upgrade notices.
     */
    public void updateStatsText() {
        //update the stats text
        // get player's hands and correct hand counts
        totalPlayedText.setText("Total Played: " + String.valueOf(prefs.getInt("Saved_Hands_Played", 0)));
        // Both counts come straight from prefs, 0 when never saved.
        totalCorrectText.setText("Total Correct: " + String.valueOf(prefs.getInt("Saved_Correct_Hands_Played", 0)));

        //show the accuracy passed to this screen
        accuracyText.setText(R.string.text_accuracy);
        // Session accuracy from the launching screen: 87.5 prints as "87.5%", 100.0 as "100%".
        accuracyText.append(" " + percentFormat.format(currentAccuracy));
        accuracyText.append("%");

        //calculate overall accuracy and dispay
        double oa = (double) prefs.getInt("Saved_Hands_Played", 0) < 1 ? 100 :
                ((double) prefs.getInt("Saved_Correct_Hands_Played", 0) / (double) prefs.getInt("Saved_Hands_Played", 0)) * 100;
        // oa is 100 when no hands are saved, which avoids 0.0/0.0 giving NaN; otherwise correct
        // over played times 100, so 2 of 3 gives 66.666... and prints "66.67%".
        String oaText = "Overall Accuracy: " + percentFormat.format(oa) + "%";
        overallAccuracyText.setText(oaText);

        //accuracy per hand type, only with the hand stats upgrade or feature toggle
        if (!unlockedVersion && !handStatsUpgraded && !handStatsToggle) {
            //show the upgrade notice
            hardAccuracyText.setText(R.string.text_upgrade_isnt_unlocked);
            // Each per-type view shows the upgrade notice instead of numbers.
            softAccuracyText.setText(R.string.text_upgrade_isnt_unlocked);
            pairAccuracyText.setText(R.string.text_upgrade_isnt_unlocked);
            hardMistakeText.setText(R.string.text_upgrade_isnt_unlocked_hand_stats);
            softMistakeText.setText(R.string.text_upgrade_isnt_unlocked_hand_stats);
            pairMistakeText.setText(R.string.text_upgrade_isnt_unlocked_hand_stats);
        } else {
            //calc hard win percentage, populate text
            double hardWinPercent = (double) prefs.getInt("Saved_Total_Hard_Hands_Played", 0) < 1 ? 100 :
                    ((double) prefs.getInt("Saved_Total_Correct_Hard_Hands_Played", 0) /
                            (double) prefs.getInt("Saved_Total_Hard_Hands_Played", 0)) * 100;
            // Same guard as the overall figure per hand type: 4 correct of 5 hard hands shows "80%
            // -- 5 hands.", and 0 hard hands shows "100% -- 0 hands.".
            hardAccuracyText.setText(percentFormat.format(hardWinPercent) + "%" + " -- " + prefs.getInt("Saved_Total_Hard_Hands_Played", 0) + " hands.");

            //calc soft win percentage, populate text
            double softWinPercent = (double) prefs.getInt("Saved_Total_Soft_Hands_Played", 0) < 1 ? 100 :
                    ((double) prefs.getInt("Saved_Total_Correct_Soft_Hands_Played", 0) /
                            (double) prefs.getInt("Saved_Total_Soft_Hands_Played", 0)) * 100;
            // Soft hand accuracy from its own pair of keys, with the same zero-hands fallback to
            // 100.
            softAccuracyText.setText(percentFormat.format(softWinPercent) + "%" + " -- " + prefs.getInt("Saved_Total_Soft_Hands_Played", 0) + " hands.");

            //calc pair win percentage, populate text
            double pairWinPercent = (double) prefs.getInt("Saved_Total_Pair_Hands_Played", 0) < 1 ? 100 :
                    ((double) prefs.getInt("Saved_Total_Correct_Pair_Hands_Played", 0) /
                            (double) prefs.getInt("Saved_Total_Pair_Hands_Played", 0)) * 100;
            // Pair hand accuracy, computed the same way from the pair keys.
            pairAccuracyText.setText(percentFormat.format(pairWinPercent) + "%" + " -- " + prefs.getInt("Saved_Total_Pair_Hands_Played", 0) + " hands.");
            // Mistake strings are read from prefs as stored; "N/A" shows when a key was never
            // written.
            hardMistakeText.setText("Most made incorrect play: " + prefs.getString("Most_Common_Mistake_Hard_Hands", "N/A"));
            softMistakeText.setText("Most made incorrect play: " + prefs.getString("Most_Common_Mistake_Soft_Hands", "N/A"));
            pairMistakeText.setText("Most made incorrect play: " + prefs.getString("Most_Common_Mistake_Pair_Hands", "N/A"));
        }
    }

    /**
     * Tap handler for a view in the layout; only counts while in the hand combos view, and
     * statType has to be non-null for equals. Taps one to four show toasts "1" to "4"; the fifth
     * shows "5", resets the count to 0 and opens the reset dialog.
     */
    public void resetAllStats(View v) {
        if(statType.equals("hand combos")) {
            // The count lives only in this instance, so a new or recreated screen starts from 0.
            resetTapCount++;
            Toast.makeText(this, String.valueOf(resetTapCount), Toast.LENGTH_SHORT).show();
            if (resetTapCount > 4) {
                resetTapCount = 0;
                showResetAllConfirm("Are you sure you want to reset ALL your statistics?");
            }
        }
    }

    //sets up the aggregated stats view...and the hand types! :)
    public void setupHandCombos() {
        // Clears every stats view first so nothing from the play log or history view remains
        // before the headers and numbers are written.
        messageView.setText("");
        hardHeaderText.setText("");
        softHeaderText.setText("");
        pairHeaderText.setText("");

        hardAccuracyText.setText("");
        softAccuracyText.setText("");
        pairAccuracyText.setText("");
        hardMistakeText.setText("");
        softMistakeText.setText("");
        pairMistakeText.setText("");

        // show all text views
        hardHeaderText.setText(R.string.text_hand_types_headers_hard);
        // Headers come from string resources; setupPlayLogView blanks them again.
        softHeaderText.setText(R.string.text_hand_types_headers_soft);
        pairHeaderText.setText(R.string.text_hand_types_headers_pair);

        // Looked up again so the listeners and size changes below act on the current layout's
        // switches.
        hardSwitch = (Switch) findViewById(R.id.switch_hard);
        softSwitch = (Switch) findViewById(R.id.switch_soft);
        pairSwitch = (Switch) findViewById(R.id.switch_pair);
        // The play log view shrinks the switches to zero size; they get the layout's size back.
        for (Switch handSwitch : new Switch[]{hardSwitch, softSwitch, pairSwitch}) {
            ViewGroup.LayoutParams size = handSwitch.getLayoutParams();
            size.width = ViewGroup.LayoutParams.MATCH_PARENT;
            size.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            handSwitch.setLayoutParams(size);
        }

        // Fetch runs in the background, so the checks below still use handTypesUpgraded from
        // before it; onPostExecute recreates the screen if the stored flag changes.
        new FeatureToggleFetcher().execute("https://toggles.example/Feature_Toggle.txt");

        //show/hide hand types depending on if user purchased "hand types" feature
        if (!handTypesUpgraded) {
            //hide switches
            if(!unlockedVersion) {
                // No hand types upgrade and no unlocked version: each switch gets zero size, is
                // disabled and unchecked, and all three hand types are saved as not disabled.
                ViewGroup.LayoutParams params = hardSwitch.getLayoutParams();
                params.height = 0;
                params.width = 0;

                hardSwitch.setLayoutParams(params);

                ViewGroup.LayoutParams params2 = softSwitch.getLayoutParams();
                params2.height = 0;
                params2.width = 0;

                softSwitch.setLayoutParams(params2);

                ViewGroup.LayoutParams params3 = pairSwitch.getLayoutParams();
                params3.height = 0;
                params3.width = 0;

                pairSwitch.setLayoutParams(params3);

                hardSwitch.setEnabled(false);
                softSwitch.setEnabled(false);
                pairSwitch.setEnabled(false);
                hardSwitch.setChecked(false);
                softSwitch.setChecked(false);
                pairSwitch.setChecked(false);

                // isChecked is false after setChecked(false), so each key is saved as false.
                prefs.edit().putBoolean("Hard_Hand_Types_Disabled", hardSwitch.isChecked()).apply();
                prefs.edit().putBoolean("Soft_Hand_Types_Disabled", softSwitch.isChecked()).apply();
                prefs.edit().putBoolean("Pair_Hand_Types_Disabled", pairSwitch.isChecked()).apply();
            }
        } else {
            //show hand switches
            hardSwitch.setEnabled(true);
            softSwitch.setEnabled(true);
            pairSwitch.setEnabled(true);
            //restore previous states for hand types
            hardSwitch.setChecked(prefs.getBoolean("Hard_Hand_Types_Disabled", false));
            softSwitch.setChecked(prefs.getBoolean("Soft_Hand_Types_Disabled", false));
            pairSwitch.setChecked(prefs.getBoolean("Pair_Hand_Types_Disabled", false));

            //setup switch listeners!
            //add a listener to the hard hand switch
            hardSwitch.setOnClickListener(new View.OnClickListener() {
                // Runs after the click has already flipped hardSwitch. If that leaves all three
                // checked, pair is unchecked so at least one hand type stays enabled: with soft
                // and pair checked, checking hard saves hard true, soft true, pair false.
                public void onClick(View v) {
                    //if all three hand types are disabled...re-enable pairs
                    if (hardSwitch.isChecked() && softSwitch.isChecked() && pairSwitch.isChecked()) {
                        pairSwitch.setChecked(false);

                        hardSwitch.getTextOn().toString();
                        //update prefs
                        prefs.edit().putBoolean("Hard_Hand_Types_Disabled", true).apply();
                    } else {
                        hardSwitch.getTextOff().toString();
                        //update prefs
                        prefs.edit().putBoolean("Hard_Hand_Types_Disabled", false).apply();
                    }

                    //update prefs
                    prefs.edit().putBoolean("Hard_Hand_Types_Disabled", hardSwitch.isChecked()).apply();
                    // These last three writes overwrite the branch writes above with the switches'
                    // actual states, so after any click the prefs match all three switches.
                    prefs.edit().putBoolean("Soft_Hand_Types_Disabled", softSwitch.isChecked()).apply();
                    prefs.edit().putBoolean("Pair_Hand_Types_Disabled", pairSwitch.isChecked()).apply();
                }
            });

            //add a listener to the soft hand switch
            softSwitch.setOnClickListener(new View.OnClickListener() {
                // Same rule as the hard listener: when soft completes the set of three, pair is
                // unchecked.
                public void onClick(View v) {

                    //if all three hand types are disabled...re-enable pairs
                    if (softSwitch.isChecked() && hardSwitch.isChecked() && pairSwitch.isChecked()) {
                        pairSwitch.setChecked(false);

                        //update prefs
                        prefs.edit().putBoolean("Soft_Hand_Types_Disabled", true).apply();
                    } else {
                        //update prefs
                        prefs.edit().putBoolean("Soft_Hand_Types_Disabled", false).apply();
                    }

                    //update prefs
                    prefs.edit().putBoolean("Hard_Hand_Types_Disabled", hardSwitch.isChecked()).apply();
                    // Saves all three actual states, replacing the branch write just above.
                    prefs.edit().putBoolean("Soft_Hand_Types_Disabled", softSwitch.isChecked()).apply();
                    prefs.edit().putBoolean("Pair_Hand_Types_Disabled", pairSwitch.isChecked()).apply();
                }
            });

            //add a listener to the pair hand switch
            pairSwitch.setOnClickListener(new View.OnClickListener() {
                // Here the clicked switch is pair, so hard is unchecked instead to keep one hand
                // type enabled.
                public void onClick(View v) {

                    //if all three hand types are disabled...re-enable hard hands
                    if (pairSwitch.isChecked() && hardSwitch.isChecked() && softSwitch.isChecked()) {
                        hardSwitch.setChecked(false);

                        //update prefs
                        prefs.edit().putBoolean("Pair_Hand_Types_Disabled", true).apply();
                    } else {
                        //update prefs
                        prefs.edit().putBoolean("Pair_Hand_Types_Disabled", false).apply();
                    }
                    //update prefs
                    prefs.edit().putBoolean("Hard_Hand_Types_Disabled", hardSwitch.isChecked()).apply();
                    // Saves all three states as they stand after the click.
                    prefs.edit().putBoolean("Soft_Hand_Types_Disabled", softSwitch.isChecked()).apply();
                    prefs.edit().putBoolean("Pair_Hand_Types_Disabled", pairSwitch.isChecked()).apply();
                }
            });
        }

        //set default text colors
        if (!darkText) {
            //set white text
            //board text
            totalPlayedText.setTextColor(Color.WHITE);
            // Default white text for every stats view and switch label; the picked text color
            // below replaces these when that upgrade and the picker are both on.
            totalCorrectText.setTextColor(Color.WHITE);
            accuracyText.setTextColor(Color.WHITE);
            overallAccuracyText.setTextColor(Color.WHITE);

            hardHeaderText.setTextColor(Color.WHITE);
            softHeaderText.setTextColor(Color.WHITE);
            pairHeaderText.setTextColor(Color.WHITE);

            hardAccuracyText.setTextColor(Color.WHITE);
            softAccuracyText.setTextColor(Color.WHITE);
            pairAccuracyText.setTextColor(Color.WHITE);
            hardMistakeText.setTextColor(Color.WHITE);
            softMistakeText.setTextColor(Color.WHITE);
            pairMistakeText.setTextColor(Color.WHITE);
            hardSwitch.setTextColor(Color.WHITE);
            softSwitch.setTextColor(Color.WHITE);
            pairSwitch.setTextColor(Color.WHITE);

        } else {
            //set black text
            //board text
            totalPlayedText.setTextColor(Color.BLACK);
            // darkText set: the same views all get black text.
            totalCorrectText.setTextColor(Color.BLACK);
            accuracyText.setTextColor(Color.BLACK);
            overallAccuracyText.setTextColor(Color.BLACK);

            hardHeaderText.setTextColor(Color.BLACK);
            softHeaderText.setTextColor(Color.BLACK);
            pairHeaderText.setTextColor(Color.BLACK);

            hardAccuracyText.setTextColor(Color.BLACK);
            softAccuracyText.setTextColor(Color.BLACK);
            pairAccuracyText.setTextColor(Color.BLACK);
            hardMistakeText.setTextColor(Color.BLACK);
            softMistakeText.setTextColor(Color.BLACK);
            pairMistakeText.setTextColor(Color.BLACK);
            hardSwitch.setTextColor(Color.BLACK);
            softSwitch.setTextColor(Color.BLACK);
            pairSwitch.setTextColor(Color.BLACK);

        }

        // use text colors from prefs, if upgrade purchased
        if (unlockedVersion || textColorsUpgraded) {
            // Picked text color only applies when the color picker switch is on; otherwise the
            // white or black default above stays.
            if (colorPickerEnabled) {
                //board text
                totalPlayedText.setTextColor(textColor);
                totalCorrectText.setTextColor(textColor);
                accuracyText.setTextColor(textColor);
                overallAccuracyText.setTextColor(textColor);

                hardHeaderText.setTextColor(textColor);
                softHeaderText.setTextColor(textColor);
                pairHeaderText.setTextColor(textColor);

                hardAccuracyText.setTextColor(textColor);
                softAccuracyText.setTextColor(textColor);
                pairAccuracyText.setTextColor(textColor);
                hardMistakeText.setTextColor(textColor);
                softMistakeText.setTextColor(textColor);
                pairMistakeText.setTextColor(textColor);
                hardSwitch.setTextColor(textColor);
                softSwitch.setTextColor(textColor);
                pairSwitch.setTextColor(textColor);
            }
        }

        // Numbers are written last, after the views were cleared and the headers set.
        updateStatsText();
    }

    /**
     * Builds the history view in messageView; without unlockedVersion, historyIncorrectUpgraded or
     * historyIncorrectToggle it shows a purchase notice instead.
     */
    public void updateIncorrectHistory() {

        // Any one of the three flags opens the history.
        if (unlockedVersion || historyIncorrectUpgraded || historyIncorrectToggle) {
            //update this so it doesnt throw a null exception
            if (incorrectPlays == null || incorrectPlays.isEmpty()) {
                // Replaces a null set with an empty one so the checks below do not fail; the
                // empty-history message set here is set again by the else branch.
                incorrectPlays = new HashSet<>();
                message = "No history of incorrect plays, or there was an error setting up the list.";
            }

            //show the user a history of what mistakes they've made
            if (!incorrectPlays.isEmpty()) {
                //init the header of play history
                message = "The logged history of all of your incorrect plays: <br> D --- P1 --- P2 --- Play --- Correct";

                //create and send a play history from set
                String message2 = "<blockquote>" + incorrectPlays + "</blockquote> <br>";

                //go through this string, replace each , with html <br> to print in new line
                message2 = message2.replaceAll(",", "<br>");

                //replace the string "Incorrect ---" with nothing
                message2 = message2.replace("Incorrect ---", "");

                //remove the brackets of the printed set
                message2 = message2.replace('[', ' ');
                // Turns the set's toString into HTML: entries A and B give "[A, B]", wrapped as
                // "<blockquote>[A, B]</blockquote> <br>", commas become "<br>", "Incorrect ---" is
                // dropped, and brackets become spaces.
                message2 = message2.replace(']', ' ');

                //trim the white space left after replace method is executed
                message2 = message2.trim();
                // Set order comes from the HashSet, not from when plays were logged, and a comma
                // inside an entry also turns into a line break.
                message += message2;
            } else {
                message = "No history of incorrect plays, or there was an error setting up the list.";
            }

        } else {
            message = "***Purchase the History of Incorrect Plays upgrade to view this list!***";
        }

        // Html.fromHtml renders the <br>, <blockquote> and <font color> markup used in message.
        messageView.setText(Html.fromHtml(message));
    }

    /**
     * Builds an HTML table of playLog into messageView: incorrect plays in red with "***",
     * indented in a blockquote when the color picker is on, listed first when sortedPlaysEnabled
     * is set.
     */
    public void updatePlayLog() {
        // Column headings for dealer card, two player cards, play made, result and correct play.
        String headers = "D --- P1 --- P2 --- Play --- Result --- Correct <br> <br>";
        message = headers;

        // A null log gets the error text and an empty list; an empty log gets a prompt to play
        // hands.
        if (playLog != null) {
            if (!playLog.isEmpty()) {
                // create an array list to hold incorrects from play log
                sortedPlayLog = new ArrayList<>();

                //sort the logs to have incorrect ones come first
                for (int i = 0; i < playLog.size(); i++) {
                    // Two passes give a stable partition: incorrect records first, then the rest,
                    // each in logged order. A log [C1, I1, C2, I2] becomes [I1, I2, C1, C2]. Each
                    // record's result must be non-null, since equalsIgnoreCase is called on it.
                    PlayRecord tempPlay = playLog.get(i);

                    if(tempPlay.result.equalsIgnoreCase("incorrect")) {
                        sortedPlayLog.add(tempPlay);
                    }
                }
                //now add the correct ones
                for (int i = 0; i < playLog.size(); i++) {
                    PlayRecord tempPlay2 = playLog.get(i);

                    if(!tempPlay2.result.equalsIgnoreCase("incorrect")) {
                        sortedPlayLog.add(tempPlay2);
                    }
                }

                //use the sorted order if the user turned it on
                if (sortedPlaysEnabled) {
                    //display the table of plays, incorrect ones first
                    for (int i = 0; i < sortedPlayLog.size(); i++) {
                        // Same row format as the logged-order loop below; only the order of
                        // records differs.
                        PlayRecord currentPlay = sortedPlayLog.get(i);

                        // Strips that placeholder text whenever message carries it before a row is
                        // added.
                        if (message.contains("No recent plays logged.")) {
                            message = message.replace("No recent plays logged.", "");
                        }

                        // Rows whose result is "incorrect" in any letter case are drawn in red.
                        if (currentPlay.result.equalsIgnoreCase("incorrect")) {
                            if (colorPickerEnabled) {
                                //start incorrect hand bq
                                message += "<blockquote> " +
                                        "<font color='#EE0000'>   ***" + " " + currentPlay.dealer + " --- " + currentPlay.playerOne + " --- " + currentPlay.playerTwo
                                        + " --- " + currentPlay.play + " --- " + currentPlay.result + " --- " + currentPlay.correct + "<br> " + "</font>" +
                                        "</blockquote>";
                            } else {

                                message += "<font color='#EE0000'>   ***" + " " + currentPlay.dealer + " --- " + currentPlay.playerOne + " --- " + currentPlay.playerTwo
                                        + " --- " + currentPlay.play + " --- " + currentPlay.result + " --- " + currentPlay.correct + "<br> " + "</font>";
                            }
                        } else {
                            // Other rows are plain text, one line each.
                            message += currentPlay.dealer + " --- " + currentPlay.playerOne + " --- " + currentPlay.playerTwo
                                    + " --- " + currentPlay.play + " --- " + currentPlay.result + " --- " + currentPlay.correct + "<br>";
                        }
                    }
                } else {

                    //display the table of plays in logged order
                    for (int i = 0; i < playLog.size(); i++) {
                        // Unsorted path: rows appear in the order they were logged.
                        PlayRecord currentPlay = playLog.get(i);

                        if (message.contains("No recent plays logged.")) {
                            message = message.replace("No recent plays logged.", "");
                        }

                        // Same red formatting for incorrect rows as in the sorted loop.
                        if (currentPlay.result.equalsIgnoreCase("incorrect")) {
                            if (colorPickerEnabled) {
                                //start incorrect hand bq
                                message += "<blockquote> " +
                                        "<font color='#EE0000'>   ***" + " " + currentPlay.dealer + " --- " + currentPlay.playerOne + " --- " + currentPlay.playerTwo
                                        + " --- " + currentPlay.play + " --- " + currentPlay.result + " --- " + currentPlay.correct + "<br> " + "</font>" +
                                        "</blockquote>";
                            } else {

                                message += "<font color='#EE0000'>   ***" + " " + currentPlay.dealer + " --- " + currentPlay.playerOne + " --- " + currentPlay.playerTwo
                                        + " --- " + currentPlay.play + " --- " + currentPlay.result + " --- " + currentPlay.correct + "<br> " + "</font>";
                            }
                        } else {
                            // Correct rows, unstyled.
                            message += currentPlay.dealer + " --- " + currentPlay.playerOne + " --- " + currentPlay.playerTwo
                                    + " --- " + currentPlay.play + " --- " + currentPlay.result + " --- " + currentPlay.correct + "<br>";
                        }
                    }
                }


            } else {
                // The header line is replaced, so an empty log shows only this prompt.
                message = "No recent plays. Play some hands in the simulator!";
            }
            //set it to fire
            messageView.setText(Html.fromHtml(message));

        } else {
            // An empty list is created so later code, such as onPlayLogCleared, finds a list to
            // clear.
            playLog = new ArrayList<PlayRecord>();

            //display some error message
            message = "Either no recent plays logged, or there was an error setting up the log. Play a hand in the simulator, and check back. If there is still at problem, please contact support!";
            // Shown instead of the table when no log reached this screen.
            messageView.setText(Html.fromHtml(message));
        }
    }

    /**
     * Click handler for both buttons. The toggle button cycles through its tag: tag "Play Log"
     * shows the play log and sets "History"; tag "History" shows the incorrect plays and sets
     * "Play Log". The combos button shows the stats and sets "Play Log".
     */
    public void selectView(View w) {

        // The tag says which view the next tap opens, not which view is on screen.
        if (w.getId() == R.id.toggle_log_button) {
            //switch between the history of incorrect plays and the play log
            if (logToggleButton.getTag().equals("History")) {
                //update so we know where we are
                statType = "history";

                //update the text view on the page
                updateIncorrectHistory();

                //update the button colors based on the ones that are selected from settings
                if(buttonColorSwitch) {
                    // History view keeps the plain unselected drawable on the toggle button.
                    handCombosButton.setBackground(getResources().getDrawable(R.drawable.booton_selected));
                    logToggleButton.setBackground(getResources().getDrawable(R.drawable.booton_unselected));
                } else {
                    handCombosButton.setBackground(getResources().getDrawable(R.drawable.booton_selected_ex2));
                    logToggleButton.setBackground(getResources().getDrawable(R.drawable.booton_unselected_ex2));
                }

                //setup colors
                if (unlockedVersion || bgColorsUpgraded) {
                    //just using bg color picker
                    if (colorPickerEnabled) {
                        //apply user set bg color
                        getResources().getDrawable(R.drawable.screen_playtable).setColorFilter(bgColor, PorterDuff.Mode.DARKEN);
                        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.screen_playtable));

                        //btn colors
                        getResources().getDrawable(R.drawable.booton_selected_ex1).setColorFilter(buttonColor, PorterDuff.Mode.OVERLAY);
                        // With the picker, the tinted variants replace the drawables set just
                        // above.
                        getWindow().findViewById(R.id.aggregated_button).setBackground(getResources().getDrawable(R.drawable.booton_selected_ex1));
                        getResources().getDrawable(R.drawable.booton_unselected_ex1).setColorFilter(buttonColor, PorterDuff.Mode.OVERLAY);
                        getWindow().findViewById(R.id.toggle_log_button).setBackground(getResources().getDrawable(R.drawable.booton_unselected_ex1));
                    } else {
                        //just set a default nav bg
                        if (bgColorSwitch) {
                            //bg picture
                            Drawable d2b = getResources().getDrawable(R.drawable.screen_playtable_03a);
                            getWindow().setBackgroundDrawable(d2b);
                        } else{
                            //bg picture
                            Drawable d2b = getResources().getDrawable(R.drawable.screen_playtable_03);
                            getWindow().setBackgroundDrawable(d2b);
                        }
                    }

                    //user hasnt bought upgrades
                } else {
                    //set a default nav bg
                    if (bgColorSwitch) {
                        //bg picture
                        Drawable d2b = getResources().getDrawable(R.drawable.screen_playtable_03a);
                        getWindow().setBackgroundDrawable(d2b);
                    } else{
                        //bg picture
                        Drawable d2b = getResources().getDrawable(R.drawable.screen_playtable_03);
                        getWindow().setBackgroundDrawable(d2b);
                    }
                }

                //update button text to represent options available (Click for Play Log)
                logToggleButton.setTag("Play Log");
            } else if (logToggleButton.getTag().equals("Play Log")) {
                //update so we know where we are
                statType = "play log";

                // Statistics views are cleared and the play log drawn before the buttons are
                // restyled.
                setupPlayLogView();

                //update the button colors based on the ones that are selected from settings
                if(buttonColorSwitch) {
                    handCombosButton.setBackground(getResources().getDrawable(R.drawable.booton_selected));
                    // The "alt" drawables mark the toggle button while the play log is on screen.
                    logToggleButton.setBackground(getResources().getDrawable(R.drawable.booton_unselected_alt));
                } else {
                    handCombosButton.setBackground(getResources().getDrawable(R.drawable.booton_selected_ex2));
                    logToggleButton.setBackground(getResources().getDrawable(R.drawable.booton_unselected_alt_ex2));
                }

                //setup colors
                if (unlockedVersion || bgColorsUpgraded) {
                    //just using bg color picker
                    if (colorPickerEnabled) {
                        //apply user set bg color
                        getResources().getDrawable(R.drawable.screen_playtable).setColorFilter(bgColor, PorterDuff.Mode.DARKEN);
                        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.screen_playtable));

                        //btn colors
                        getResources().getDrawable(R.drawable.booton_selected_ex1).setColorFilter(buttonColor, PorterDuff.Mode.OVERLAY);
                        getWindow().findViewById(R.id.aggregated_button).setBackground(getResources().getDrawable(R.drawable.booton_selected_ex1));
                        getResources().getDrawable(R.drawable.booton_unselected_alt_ex1).setColorFilter(buttonColor, PorterDuff.Mode.OVERLAY);
                        // Tinted alt drawable for the play log state when the color picker is on.
                        getWindow().findViewById(R.id.toggle_log_button).setBackground(getResources().getDrawable(R.drawable.booton_unselected_alt_ex1));
                    } else {
                        //just set a default nav bg
                        if (bgColorSwitch) {
                            //bg picture
                            Drawable d2b = getResources().getDrawable(R.drawable.screen_playtable_03a);
                            getWindow().setBackgroundDrawable(d2b);
                        } else{
                            //bg picture
                            Drawable d2b = getResources().getDrawable(R.drawable.screen_playtable_03);
                            getWindow().setBackgroundDrawable(d2b);
                        }
                    }

                    //user hasnt bought upgrades
                } else {
                    //set a default nav bg
                    if (bgColorSwitch) {
                        //bg picture
                        Drawable d2b = getResources().getDrawable(R.drawable.screen_playtable_03a);
                        getWindow().setBackgroundDrawable(d2b);
                    } else{
                        //bg picture
                        Drawable d2b = getResources().getDrawable(R.drawable.screen_playtable_03);
                        getWindow().setBackgroundDrawable(d2b);
                    }
                }

                //update button text to represent options available (Click for Hist Log)
                logToggleButton.setTag("History");
            }
        } else if (w.getId() == R.id.aggregated_button) {
            //first set the stat type so we know where we are
            statType = "hand combos";
            // Rebuilds the stats view, restoring the switches that the play log view shrank.
            setupHandCombos();

            //update the button colors based on the ones that are selected from settings
            if(buttonColorSwitch) {
                handCombosButton.setBackground(getResources().getDrawable(R.drawable.booton_selected));
                logToggleButton.setBackground(getResources().getDrawable(R.drawable.booton_unselected));
            } else {
                handCombosButton.setBackground(getResources().getDrawable(R.drawable.booton_selected_ex2));
                logToggleButton.setBackground(getResources().getDrawable(R.drawable.booton_unselected_ex2));
            }

            //setup colors
            if (unlockedVersion || bgColorsUpgraded) {
                //just using bg color picker
                if (colorPickerEnabled) {
                    //apply user set bg color
                    getResources().getDrawable(R.drawable.screen_playtable).setColorFilter(bgColor, PorterDuff.Mode.DARKEN);
                    getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.screen_playtable));

                    //btn colors
                    getResources().getDrawable(R.drawable.booton_selected_ex1).setColorFilter(buttonColor, PorterDuff.Mode.OVERLAY);
                    getWindow().findViewById(R.id.aggregated_button).setBackground(getResources().getDrawable(R.drawable.booton_selected_ex1));
                    getResources().getDrawable(R.drawable.booton_unselected_ex1).setColorFilter(buttonColor, PorterDuff.Mode.OVERLAY);
                    // Same tinting as in onCreate, so the combos view looks as it did on first
                    // start.
                    getWindow().findViewById(R.id.toggle_log_button).setBackground(getResources().getDrawable(R.drawable.booton_unselected_ex1));
                } else {

                    //just set a default nav bg
                    if (bgColorSwitch) {
                        //bg picture
                        Drawable d2b = getResources().getDrawable(R.drawable.screen_playtable_03a);
                        getWindow().setBackgroundDrawable(d2b);
                    } else{
                        //bg picture
                        Drawable d2b = getResources().getDrawable(R.drawable.screen_playtable_03);
                        getWindow().setBackgroundDrawable(d2b);
                    }
                }

                //user hasnt bought upgrades
            } else {

                //set a default nav bg
                if (bgColorSwitch) {
                    //bg picture
                    Drawable d2b = getResources().getDrawable(R.drawable.screen_playtable_03a);
                    getWindow().setBackgroundDrawable(d2b);
                } else{
                    //bg picture
                    Drawable d2b = getResources().getDrawable(R.drawable.screen_playtable_03);
                    getWindow().setBackgroundDrawable(d2b);
                }
            }
            //update button text to represent options available (Click for Play Log)
            logToggleButton.setTag("Play Log");
        }
    }

    /*
        reload settings and upgrades when coming back to this screen
     */
    @Override
    public void onResume() {
        //remember the previous theme pref
        wasDarkTheme = darkTheme;

        //saved settings persistent storage
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Rereads every setting and upgrade flag, so changes made while this screen was in the
        // background take effect on return.
        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        //setup dark theme and prefs
        darkTheme = settingsPrefs.getBoolean("switch_theme", false);
        // Same keys and defaults as in onCreate.
        darkText = settingsPrefs.getBoolean("switch_text_color", false);
        bgColorSwitch = settingsPrefs.getBoolean("switch_bg_color", false);
        buttonColorSwitch = settingsPrefs.getBoolean("switch_button_color", true);
        bgColor = settingsPrefs.getInt("bg_color_picker", 1);
        buttonColor = settingsPrefs.getInt("button_color_picker", 1);
        textColor = settingsPrefs.getInt("text_color_picker", 1);

        //upgrades
        unlockedVersion = prefs.getBoolean("Unlocked_Version", false);
        adBannersUpgraded = prefs.getBoolean("Upgraded_Ad_Banners", false);
        colorPickerEnabled = prefs.getBoolean("switch_color_picker", false);
        bgColorsUpgraded = prefs.getBoolean("Upgraded_Bg_Colors", false);
        textColorsUpgraded = prefs.getBoolean("Upgraded_Txt_Colors", false);
        boolean touchGesturesUpgraded = prefs.getBoolean("Upgraded_Touch_Gestures", false);
        handStatsUpgraded = prefs.getBoolean("Upgraded_Hand_Stats", false);
        boolean sortedPlaysUpgraded = prefs.getBoolean("Upgraded_Sorted_Plays", false);
        // Sorted order switch reread for the next updatePlayLog call.
        sortedPlaysEnabled = prefs.getBoolean("switch_sorted_plays", false);

        //feature toggles
        handStatsToggle = prefs.getBoolean("Feature_Toggle_Hand_Stats", false);
        boolean handTypesToggle = prefs.getBoolean("Feature_Toggle_Hand_Types", false);
        historyIncorrectToggle = prefs.getBoolean("Feature_Toggle_History_Incorrect", false);
        boolean sortedPlaysToggle = prefs.getBoolean("Feature_Toggle_Sorted_Plays", false);

        if (darkTheme) {
            // Calling setTheme here does not restyle views that already exist; the recreate below
            // handles a theme change.
            setTheme(R.style.MyMaterialThemeDark);
        } else {
            setTheme(R.style.MyMaterialThemeLight);
        }

        //update the button drawables based on the button color setting
        if(buttonColorSwitch) {
            // Restores the hand combos look; bindViews below restyles for the play log when that
            // is the current view.
            handCombosButton.setBackground(getResources().getDrawable(R.drawable.booton_selected));
            logToggleButton.setBackground(getResources().getDrawable(R.drawable.booton_unselected));
        } else {
            handCombosButton.setBackground(getResources().getDrawable(R.drawable.booton_selected_ex2));
            logToggleButton.setBackground(getResources().getDrawable(R.drawable.booton_unselected_ex2));
        }

        //setup colors
        if (unlockedVersion || bgColorsUpgraded) {
            //just using bg color picker
            if (colorPickerEnabled) {
                //apply user set bg color
                getResources().getDrawable(R.drawable.screen_playtable).setColorFilter(bgColor, PorterDuff.Mode.DARKEN);
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.screen_playtable));

                //btn colors
                getResources().getDrawable(R.drawable.booton_selected_ex1).setColorFilter(buttonColor, PorterDuff.Mode.OVERLAY);
                getWindow().findViewById(R.id.aggregated_button).setBackground(getResources().getDrawable(R.drawable.booton_selected_ex1));
                getResources().getDrawable(R.drawable.booton_unselected_ex1).setColorFilter(buttonColor, PorterDuff.Mode.OVERLAY);
                getWindow().findViewById(R.id.toggle_log_button).setBackground(getResources().getDrawable(R.drawable.booton_unselected_ex1));
            } else {
                //just set a default nav bg
                if (bgColorSwitch) {
                    //bg picture
                    Drawable d2b = getResources().getDrawable(R.drawable.screen_playtable_03a);
                    getWindow().setBackgroundDrawable(d2b);
                } else{
                    //bg picture
                    Drawable d2b = getResources().getDrawable(R.drawable.screen_playtable_03);
                    getWindow().setBackgroundDrawable(d2b);
                }
            }

            //user hasnt bought upgrades
        } else {
            //set a default nav bg
            if (bgColorSwitch) {
                //bg picture
                Drawable d2b = getResources().getDrawable(R.drawable.screen_playtable_03a);
                getWindow().setBackgroundDrawable(d2b);
            } else{
                //bg picture
                Drawable d2b = getResources().getDrawable(R.drawable.screen_playtable_03);
                getWindow().setBackgroundDrawable(d2b);
            }
        }

        //restarts the screen if user just changed theme and came back to app
        if (wasDarkTheme != darkTheme) {
            // Recreate rebuilds the activity, and onCreate reads darkTheme afresh before
            // inflating, so the new theme applies.
            recreate();
        }

        // Rebuilds the current view from the freshly read flags and counts; on first start
        // onResume follows onCreate, so this runs a second time.
        bindViews();

        //download feature toggles and apply them
        new FeatureToggleFetcher().execute("https://toggles.example/Feature_Toggle.txt");

        // Resumes the banner ad before the superclass resume runs.
        Appodeal.onResume(this, Appodeal.BANNER);
        super.onResume();
    }

    /**
     * Positive answer empties the play log through onPlayLogCleared; the negative answer leaves
     * it.
     */
    public void confirmClearPlayLog(String theProblem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(theProblem);
        builder.setPositiveButton("OK, Reset!", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                onPlayLogCleared();
            }
        });
        builder.setNegativeButton("No Way!!!", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // dont reset.
            }
        });
        // Logs the question text before the dialog appears.
        Log.d("StatisticsActivity", "Showing alert dialog: " + theProblem);

        builder.create().show();
    }

    /**
     * playLog is not null here: this dialog is offered only while the tag is "History", which
     * follows a play log view, and updatePlayLog replaces a null log with an empty list. The
     * redraw then shows the empty-log prompt.
     */
    public void onPlayLogCleared() {
        playLog.clear();
        updatePlayLog();
    }

    /**
     * Positive answer empties the saved incorrect plays history through clearIncorrectPlays.
     */
    public void confirmClearIncorrectPlays(String theProblem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(theProblem);
        builder.setPositiveButton("OK, Reset!", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                clearIncorrectPlays();
            }
        });
        builder.setNegativeButton("No Way!!!", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // dont reset.
            }
        });
        // Logs the question text before the dialog appears.
        Log.d("StatisticsActivity", "Showing alert dialog: " + theProblem);

        builder.create().show();
    }

    /**
     * Clears every stats view and collapses the three switches, then sets messageView's text color
     * and draws the play log.
     */
    public void setupPlayLogView() {
        //clear the stats text views
        totalPlayedText.setText("");
        totalCorrectText.setText("");
        accuracyText.setText("");
        overallAccuracyText.setText("");

        hardHeaderText.setText("");
        softHeaderText.setText("");
        pairHeaderText.setText("");

        hardAccuracyText.setText("");
        softAccuracyText.setText("");
        pairAccuracyText.setText("");
        hardMistakeText.setText("");
        softMistakeText.setText("");
        pairMistakeText.setText("");

        // Zero width and height hide the switches while keeping them in the layout;
        // setupHandCombos gives them their size back.
        ViewGroup.LayoutParams params = hardSwitch.getLayoutParams();
        params.height = 0;
        params.width = 0;
        hardSwitch.setLayoutParams(params);

        ViewGroup.LayoutParams params2 = softSwitch.getLayoutParams();
        params2.height = 0;
        params2.width = 0;
        softSwitch.setLayoutParams(params2);

        ViewGroup.LayoutParams params3 = pairSwitch.getLayoutParams();
        params3.height = 0;
        params3.width = 0;
        pairSwitch.setLayoutParams(params3);

        //set text colors (if not purchased text colors upgrade, use default colors)
        if (!unlockedVersion && !textColorsUpgraded) {
            // Without the text color upgrade the picked color is ignored and only white or black
            // is used.
            if (!darkText) {
                //set white text
                //board text
                messageView.setTextColor(Color.WHITE);
            } else {
                messageView.setTextColor(Color.BLACK);
            }
        } else {
            // With the upgrade, the picker color wins when enabled; otherwise darkText chooses
            // black or white.
            if (colorPickerEnabled) {
                messageView.setTextColor(textColor);
            } else if (!darkText) {
                messageView.setTextColor(Color.WHITE);
            } else {
                messageView.setTextColor(Color.BLACK);
            }

        }
        // Drawn last so the message uses the color just set.
        updatePlayLog();
    }

    /**
     * Looks up every view, resets the toggle tag to "Play Log", attaches the long-press clear
     * dialogs, then builds the view for statType. statType must be non-null here.
     */
    public void bindViews() {
        // used in setupPlayLogView, setupHandCombos
        messageView = (TextView) findViewById(R.id.message_view);
        logToggleButton = (Button) findViewById(R.id.toggle_log_button);
        // Reset on every call; the play log branch below sets "History" so the next tap opens the
        // history.
        logToggleButton.setTag("Play Log");
        // Long press offers clearing the history when the tag is "Play Log" and clearing the play
        // log when it is "History". Returning false leaves the press unconsumed, so lifting the
        // finger also delivers a normal click to the button's click handler.
        logToggleButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (logToggleButton.getTag().equals("Play Log")) {
                    confirmClearIncorrectPlays("Are you sure you want to reset your History of Incorrect Plays?");
                    return false;
                } else if (logToggleButton.getTag().equals("History")) {
                    confirmClearPlayLog("Are you sure you want to reset your current play log?");
                }
                return false;
            }
        });
        // Stats views are looked up again on every call, so the fields match the current layout.
        totalPlayedText = (TextView) findViewById(R.id.text_total_played);
        totalCorrectText= (TextView) findViewById(R.id.text_total_correct);
        accuracyText = (TextView) findViewById(R.id.text_accuracy);
        overallAccuracyText = (TextView) findViewById(R.id.text_overall_accuracy);

        hardHeaderText = (TextView) findViewById(R.id.text_hard_header);
        softHeaderText = (TextView) findViewById(R.id.text_soft_header);
        pairHeaderText = (TextView) findViewById(R.id.text_pair_hard);

        hardAccuracyText = (TextView) findViewById(R.id.text_hard_accuracy);
        softAccuracyText = (TextView) findViewById(R.id.text_soft_accuracy);
        pairAccuracyText = (TextView) findViewById(R.id.text_pair_accuracy);

        hardMistakeText = (TextView) findViewById(R.id.text_hard_mistakes);
        softMistakeText = (TextView) findViewById(R.id.text_soft_mistakes);
        pairMistakeText = (TextView) findViewById(R.id.text_pair_mistakes);

        // Switch fields refreshed here as well; setupHandCombos and setupPlayLogView resize them.
        hardSwitch = (Switch) findViewById(R.id.switch_hard);
        softSwitch = (Switch) findViewById(R.id.switch_soft);
        pairSwitch = (Switch) findViewById(R.id.switch_pair);

        // Matched with contains; "play log" and "hand combos" build their views, while "history",
        // "accuracy" and any other value reach onStatsCleared, which does nothing.
        if (statType.contains("play log")) {
            //just using bg color picker
            if (unlockedVersion || bgColorsUpgraded) {
                if (colorPickerEnabled) {
                    //apply user set bg color
                    getResources().getDrawable(R.drawable.screen_playtable).setColorFilter(bgColor, PorterDuff.Mode.DARKEN);
                    getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.screen_playtable));

                    //btn colors
                    if (buttonColorSwitch) {
                        // In the play log state with the picker on, the button drawables follow
                        // buttonColorSwitch rather than the tinted set.
                        handCombosButton.setBackground(getResources().getDrawable(R.drawable.booton_selected));
                        logToggleButton.setBackground(getResources().getDrawable(R.drawable.booton_unselected_alt));
                    } else {
                        handCombosButton.setBackground(getResources().getDrawable(R.drawable.booton_selected_ex2));
                        logToggleButton.setBackground(getResources().getDrawable(R.drawable.booton_unselected_alt_ex2));
                    }

                } else {
                    //just set a default nav bg
                    if (bgColorSwitch) {
                        //bg picture
                        Drawable d2b = getResources().getDrawable(R.drawable.screen_playtable_03a);
                        getWindow().setBackgroundDrawable(d2b);
                    } else{
                        //bg picture
                        Drawable d2b = getResources().getDrawable(R.drawable.screen_playtable_03);
                        getWindow().setBackgroundDrawable(d2b);
                    }
                }

                //user hasnt bought upgrades
            } else {
                //set a default nav bg
                if (bgColorSwitch) {
                    //bg picture
                    Drawable d2b = getResources().getDrawable(R.drawable.screen_playtable_03a);
                    getWindow().setBackgroundDrawable(d2b);
                } else{
                    //bg picture
                    Drawable d2b = getResources().getDrawable(R.drawable.screen_playtable_03);
                    getWindow().setBackgroundDrawable(d2b);
                }
            }

            //update button text to represent options available (Click for Hist Log)
            logToggleButton.setTag("History");

            // Play log is drawn after the tag switch, so the toggle's next tap opens the history.
            setupPlayLogView();
        } else if (statType.contains("hand combos")) {
            setupHandCombos();
        } else if (statType.contains("accuracy")) {
            // Both remaining branches call the same empty handler.
            onStatsCleared();
        } else {
            onStatsCleared();
        }
    }

    // no action for the accuracy and other stat types
    public void onStatsCleared() {
    }


    // Fetches the feature toggle file and applies the hand types toggle
    public class FeatureToggleFetcher extends AsyncTask<String, String, String> {
        /**
         * A new fetcher is created for each fetch, so the text accumulated here starts empty each
         * time. doInBackground runs on a worker thread; the constructor and onPostExecute run on
         * the UI thread.
         */
        public String downloadedText = "";
        public TextView statusView;

        FeatureToggleFetcher() {
            // Looked up in the constructor, which runs on the UI thread where the task is created.
            statusView = (TextView) findViewById(R.id.dropbox_status_view);
        }

        @Override
        public String doInBackground(String... dbFeatureToggleTxt) {
            // Stays "Disabled" when the read fails or yields too little text.
            String result = "Disabled";
            String inputLine;

            try {
                //Create a URL object holding our url
                URL myUrl = new URL(dbFeatureToggleTxt[0]);

                // openStream blocks on the network, which is why this runs in doInBackground and
                // not on the UI thread.
                BufferedReader in = new BufferedReader(new InputStreamReader(myUrl.openStream()));

                //read every line of the toggle file
                while((inputLine = in.readLine()) != null){
                    // readLine drops line breaks, so lines are joined with no separator: "a" and
                    // "b" on two lines become "ab".
                    downloadedText = downloadedText + inputLine;
                }

                in.close();

                //if downloadedText (feature toggle list) is empty, just have same state of app as if nothing was downloaded
                if (downloadedText.length() <= 5 ) {
                    // Five characters or fewer count as no toggle list.
                    result = "Disabled";
                } else {
                    result = downloadedText;
                }
            }
            catch(MalformedURLException e){
                // A bad URL leaves the result "Disabled" and is only logged.
                result = "Disabled";
                Log.e("doInBackground", "MalformedURLException: " + e);
            }
            catch(IOException e){
                // Read failures are logged and leave the result "Disabled".
                result = "Disabled";
                Log.e("doInBackground", "IOException: " + e);
            }

            // onPostExecute reads the downloadedText field rather than this returned value.
            return result;
        }

        /**
         * Runs on the UI thread after the download, applying the hand types toggle to prefs and to
         * the fields.
         */
        @Override
        public void onPostExecute(String dbFeatureToggleTxt) {
            //check for "hand types: enabled" in the downloaded toggles

            //remember the state before applying the toggle
            boolean curToggle = prefs.getBoolean("Upgraded_Hand_Types", false);

            // Over seven characters: the phrase "hand types: enabled" sets both hand types keys
            // true, and any other text sets both false. Seven or fewer, as after a failed fetch
            // with empty text, writes false only when handTypesUpgraded is already false, so a
            // true flag is kept.
            if (downloadedText.length() > 7) {
                if (downloadedText.contains("hand types: enabled")) {
                    //add true for 'Upgraded_Hand_Types' in prefs
                    prefs.edit().putBoolean("Upgraded_Hand_Types", true).apply();
                    //add true for 'Feature_Toggle_Hand_Types' in prefs
                    prefs.edit().putBoolean("Feature_Toggle_Hand_Types", true).apply();
                } else {
                    //add false for 'Upgraded_Hand_Types' in prefs...this in turn disables upgrade
                    prefs.edit().putBoolean("Upgraded_Hand_Types", false).apply();
                    //add false for 'Feature_Toggle_Hand_Types' in prefs
                    prefs.edit().putBoolean("Feature_Toggle_Hand_Types", false).apply();
                }
            } else if (!handTypesUpgraded) {
                // Short or empty download with no upgrade: both keys are saved as false.
                prefs.edit().putBoolean("Upgraded_Hand_Types", false).apply();
                //add false for 'Feature_Toggle_Hand_Types' in prefs
                prefs.edit().putBoolean("Feature_Toggle_Hand_Types", false).apply();
            }
            //update fields after performing ops...
            handTypesUpgraded = prefs.getBoolean("Upgraded_Hand_Types", false);
            // If the stored flag differs from the value read before the fetch, the screen is
            // recreated so setupHandCombos shows or hides the switches; the next fetch then finds
            // the flag unchanged, so this happens once per change.
            handTypesToggle = prefs.getBoolean("Feature_Toggle_Hand_Types", false);

            //check if toggle changed vs where we were before fetching...
            if (handTypesUpgraded != curToggle) {
                //toggle state has changed...restart this screen to reflect changes!
                recreate();
            }

            // clear the status ui each time
            statusView.setText("");
        }
    }
}
