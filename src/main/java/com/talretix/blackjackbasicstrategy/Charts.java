/*
 * Shows basic-strategy charts for one set of blackjack table rules. It can show them as
 * colour-coded grids of TextViews filled from a BasicStrategy built from the intent extras, or as
 * a strategy web page whose query parameters carry the same rules. onCreate and onResume each read
 * the theme, background, chart-mode and purchase flags from the default SharedPreferences, read
 * the rules and the dealer and player cards from the extras, rebuild the strategy and then render
 * it. onCreate must run first, because it sets the content view and purchasePrefs. The grid
 * fillers turn each cell's action string into a coloured code through ordered substring tests. A
 * background task fetches notes text whenever the text chart is shown.
 */
package com.talretix.blackjackbasicstrategy;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.appodeal.ads.Appodeal;

import game.strategy.model.BasicStrategy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Keeps the table rules, the current hand and the display flags in public fields that both
 * lifecycle methods overwrite. The render methods read those fields directly instead of taking
 * parameters, so the fields must be set before any chart method runs.
 */
public class Charts extends AppCompatActivity {

    /**
     * Looked up again with findViewById in each chart path, so it only holds a value once
     * showTextChart or loadWebChart has run.
     */
    public WebView webView;

    /**
     * These three are assigned only in updateHandLabels, which onCreate calls after
     * setContentView.
     */
    public TextView dealerValueView;
    public TextView handTotalView;
    public TextView handSoftView;

    /**
     * These summary strings are filled only by the show-rules menu action, just before the dialog
     * is shown, so they are empty until that item is chosen.
     */
    public String summary = "";
    public String softRule = "";
    public String doublesRule = "";
    public String dasRule = "";
    public String surrenderText = "";
    public String peekRule = "";

    /**
     * Holds the default SharedPreferences, read again in onResume so that changes made on the
     * settings screen take effect on return.
     */
    public SharedPreferences settingsPrefs;

    /**
     * Holds the same default preference store as settingsPrefs, so purchase flags and settings
     * share one file. It is assigned only in onCreate and reused in onResume.
     */
    public SharedPreferences purchasePrefs;

    /**
     * Shows a modal dialog with a single OK button and the given text. The text is logged first
     * under the ChartsActivity tag.
     */
    public void showAlert(String alertMsg) {
        AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
        alertBox.setMessage(alertMsg);

        // With a null listener the neutral button does nothing but close the dialog.
        alertBox.setNeutralButton("OK", null);

        Log.d("ChartsActivity", "Showing alert dialog: " + alertMsg);

        alertBox.create().show();
    }

    /**
     * Chooses between the strategy web page (true) and the native grids (false). The initial true
     * is always replaced in onCreate by the "switch_charts" preference, whose default is false.
     */
    public boolean useWebCharts = true;

    /**
     * Reflects the "switch_theme" preference. previousDarkTheme stores the value from before
     * onResume re-reads it, so a change can be detected.
     */
    public boolean darkTheme = false;
    public boolean previousDarkTheme;

    /**
     * Full-unlock purchase flag. It enables the colour-picker background and, together with
     * adBannersRemoved, decides whether the banner ad is shown.
     */
    public boolean unlocked = false;

    public boolean adBannersRemoved = false;

    /**
     * When the background upgrade is owned, this selects the tinted wood background over the felt
     * ones.
     */
    public boolean useColorPicker = false;

    /**
     * Colour from "bg_color_picker", applied to the wood drawable as a DARKEN colour filter.
     */
    public int backgroundColor;

    /**
     * Chooses the green felt background when true and the red felt background when false, unless
     * the colour picker takes precedence.
     */
    public boolean bgColorSwitch;

    public boolean customBgUnlocked = false;

    /**
     * Renders the text-chart mode: starts the notes download, collapses the WebView, builds an
     * HTML text version of all three grids from the strategy, styles the notes view and refills
     * the native grids. The rule fields and strategy must already be set, which onResume does just
     * before calling this.
     */
    public void showTextChart() {
        NotesLoader notesLoader = new NotesLoader();
        // The notes are fetched off the UI thread. The downloaded text reaches textViewNotes1
        // later, in NotesLoader.onPostExecute.
        notesLoader.execute(new String[]{"https://files.example/Charts_Notes.txt"});

        // Get a reference to the WebView
        webView = (WebView) findViewById(R.id.wv);
        // Loading a blank page clears any strategy page left over from web-chart mode, so only the
        // native grids stay visible.
        webView.loadUrl("about:blank");
        // The blank WebView shrinks to its content while the text chart is in use.
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        webView.setLayoutParams(layoutParams);
        // Reads the shared strategy field. A null strategy would fail on the next array reads,
        // which is why it is rebuilt before this method is called.
        BasicStrategy chartStrategy = strategy;
        String destination;
        String hardGridOutput = "";
        String softGridOutput = "";
        String pairGridOutput = "";
        String tableDetails = "";
        String noDecks = "";
        String dealerPeekTxt = "";
        String onSoft17Txt = "";
        String doublesTxt = "";
        String dasText = "";
        String surrenderTxt = "";
        // Each grid is indexed [row][dealer column]. The dealer columns run 2 through 9, then T,
        // then A, matching the header text built below.
        String[][] hardGrid = chartStrategy.hardTotals;
        String[][] softGrid = chartStrategy.softTotals;
        String[][] pairGrid = chartStrategy.pairTotals;

        // These suffixes match the ones in fillAllGrids, so the text header and the details line
        // read the same for the same rules.
        if (softSeventeen == true) {
            onSoft17Txt = "H17, ";
        }
        else {
            onSoft17Txt = "S17, ";
        }

        // allowedDoubles is read as 0 for any two cards, 1 for 9 to 11, and any other value for 10
        // and 11, the same coding used by loadWebChart and the rules dialog.
        if (allowedDoubles == 0) {
            doublesTxt = "Dany, ";
        } else if (allowedDoubles == 1) {
            doublesTxt = "D9, ";
        } else {
            doublesTxt = "D10, ";
        }

        if (doubleAfterSplit == true) {
            dasText = "DAS, ";
        } else {
            dasText = "No DAS, ";
        }

        // surrenderRule is read as 0 for late, 1 for none, and any other value for early. A value
        // of 5, for example, falls into the early-surrender branch.
        if (surrenderRule == 0) {
            surrenderTxt = "Late Surrender, ";
        } else if (surrenderRule == 1) {
            surrenderTxt = "No Surrender, ";
        } else {
            surrenderTxt = "Early Surrender, ";
        }

        if (dealerPeek == true) {
            dealerPeekTxt = "Peek";
        } else {
            dealerPeekTxt = "No Peek";
        }

        // The displayed deck count is the stored value plus one, so the default of 2 shows as "3
        // deck".
        noDecks = String.valueOf(numDecks + 1);

        // With the default rules the header reads "3 deck, H17, Dany, DAS, Late Surrender, Peek",
        // followed by two HTML line breaks.
        tableDetails = tableDetails + noDecks + " deck, " + onSoft17Txt + doublesTxt + dasText + surrenderTxt + dealerPeekTxt + "";
        tableDetails = tableDetails + "<br>";
        tableDetails = tableDetails + "<br>";
        tableDetails = tableDetails + "                 Hard Totals<br>";
        tableDetails = tableDetails + "                       Dealer<br>";
        tableDetails = tableDetails + "Hand            |   2   |   3   |   4   |   5   |   6  <font color='#000000'>..</font>  |   7   |   8   |   9  |   T   |   A<br>";
        // The label for the first row is added before the loop, because the loop adds each
        // following row's label only after finishing the current row.
        hardGridOutput = tableDetails + "Hard 5 ";
        for (int hardRow = 0; hardRow < hardGrid.length; hardRow++) {
            for (int hardCol = 0; hardCol < hardGrid[hardRow].length; hardCol++) {
                // The tests are ordered so combined actions match first. "Double/Hit" also
                // contains "Hit" and "Surrender/Stand" also contains "Stand", so testing plain Hit
                // or Stand earlier would hide D, DS, RH, RS and RP. A cell matching no test adds
                // nothing, which leaves its row one column short.
                if (hardGrid[hardRow][hardCol].contains("Double/Hit")) {
                    hardGridOutput = hardGridOutput + " | <font color='#00bfff'> D </font>";
                } else if (hardGrid[hardRow][hardCol].contains("Double/Stand")) {
                    hardGridOutput = hardGridOutput + " | <font color='#00bfff'> DS </font>";
                }
                else if (hardGrid[hardRow][hardCol].contains("Surrender/Hit")) {
                    hardGridOutput = hardGridOutput + " | <font color='#ffd633'> RH </font>";
                }
                else if (hardGrid[hardRow][hardCol].contains("Surrender/Stand")) {
                    hardGridOutput = hardGridOutput + " | <font color='#ffd633'> RS </font>";
                }
                else if (hardGrid[hardRow][hardCol].contains("Surrender/Split")) {
                    hardGridOutput = hardGridOutput + " | <font color='#ffd633'> RP </font>";
                }
                else if (hardGrid[hardRow][hardCol].contains("Surrender/Hit")) {
                    hardGridOutput = hardGridOutput + " | <font color='#ffd633'> RH </font>";
                } else if (hardGrid[hardRow][hardCol].contains("Hit")) {
                    hardGridOutput = hardGridOutput + " | <font color='#00FF00'> H </font>";
                } else if (hardGrid[hardRow][hardCol].contains("Stand")) {
                    hardGridOutput = hardGridOutput + " | <font color='#EE0000'> S </font>";
                }
            }
            // After row r the label for row r+1 is added as "Hard " plus r+6. Row 0 is therefore
            // Hard 5, row 1 is Hard 7, and row 11 ends by adding "Hard 17".
            hardGridOutput = hardGridOutput + "<br>";
            // After row 12 the next label is "Hard 18+" instead of "Hard 18", so row 13 groups the
            // high totals.
            if (hardRow == 12) {
                hardGridOutput = hardGridOutput + "Hard 18+";
            }
            else if (hardRow == hardGrid.length-1) {
                continue;
            }
            else {
                hardGridOutput = hardGridOutput + "Hard " + String.valueOf(hardRow+6) + " ";
            }
        }

        tableDetails = hardGridOutput + "<br>" + "<br>";
        tableDetails = tableDetails + "                 Soft Totals<br>";
        tableDetails = tableDetails + "                       Dealer<br>";
        tableDetails = tableDetails + "Hand               |   2   |   3   |   4   |   5   |   6 <font color='#000000'>.</font>  |   7   |   8   |   9<font color='#000000'>.</font>|   T   |   A<br>";
        // Soft rows are labelled "Ace + 2" before the loop and "Ace + " plus r+3 after row r. The
        // eight rows cover Ace + 2 through Ace + 9.
        softGridOutput = tableDetails + "Ace + 2 ";

        for (int softRow = 0; softRow < softGrid.length; softRow++) {
            for (int softCol = 0; softCol < softGrid[softRow].length; softCol++) {
                // This uses the same ordered tests as the hard grid, with no Split branch, so a
                // soft cell holding only a split action adds nothing.
                if (softGrid[softRow][softCol].contains("Double/Hit")) {
                    softGridOutput = softGridOutput + " | <font color='#00bfff'> D </font>";
                } else if (softGrid[softRow][softCol].contains("Double/Stand")) {
                    softGridOutput = softGridOutput + " | <font color='#00bfff'> DS </font>";
                }
                else if (softGrid[softRow][softCol].contains("Surrender/Hit")) {
                    softGridOutput = softGridOutput + " | <font color='#ffd633'> RH </font>";
                }
                else if (softGrid[softRow][softCol].contains("Surrender/Stand")) {
                    softGridOutput = softGridOutput + " | <font color='#ffd633'> RS </font>";
                }
                else if (softGrid[softRow][softCol].contains("Surrender/Split")) {
                    softGridOutput = softGridOutput + " | <font color='#ffd633'> RP </font>";
                }
                else if (softGrid[softRow][softCol].contains("Surrender/Hit")) {
                    softGridOutput = softGridOutput + " | <font color='#ffd633'> RH </font>";
                }
                else if (softGrid[softRow][softCol].contains("Hit")) {
                    softGridOutput = softGridOutput + " | <font color='#00FF00'> H </font>";
                } else if (softGrid[softRow][softCol].contains("Stand")) {
                    softGridOutput = softGridOutput + " | <font color='#EE0000'> S </font>";
                }
            }
            softGridOutput = softGridOutput + "<br>";
            // Row 7 is the last soft row, so nothing is added after it. The label code assumes
            // exactly eight soft rows.
            if (softRow == 7) {
                continue;
            } else {
                softGridOutput = softGridOutput + "Ace + " + String.valueOf(softRow+3) + " ";
            }
        }

        tableDetails = softGridOutput + "<br>" + "<br>";
        tableDetails = tableDetails + "                 Pair Totals<br>";
        tableDetails = tableDetails + "                       Dealer<br>";
        tableDetails = tableDetails + "Hand            |  2 |  3 | 4 | 5  |   6   |   7  <font color='#000000'>.</font> |   8   |   9   |   T   |   A <font color='#000000'>...</font><br>";
        // Pair rows start at "2,2". After row r the label for the pair value r+3 is added, so the
        // ten rows run 2,2 through 9,9, then T,T, then A,A.
        pairGridOutput = tableDetails + "2,2 ";
        for (int pairRow = 0; pairRow < pairGrid.length; pairRow++) {
            for (int pairCol = 0; pairCol < pairGrid[pairRow].length; pairCol++) {
                // This repeats the same substring order, with Split tested last.
                if (pairGrid[pairRow][pairCol].contains("Double/Hit")) {
                    pairGridOutput = pairGridOutput + " | <font color='#00bfff'> D </font>";
                } else if (pairGrid[pairRow][pairCol].contains("Double/Stand")) {
                    pairGridOutput = pairGridOutput + " | <font color='#00bfff'> DS </font>";
                }
                else if (pairGrid[pairRow][pairCol].contains("Surrender/Hit")) {
                    pairGridOutput = pairGridOutput + " | <font color='#ffd633'> RH </font>";
                }
                else if (pairGrid[pairRow][pairCol].contains("Surrender/Stand")) {
                    pairGridOutput = pairGridOutput + " | <font color='#ffd633'> RS </font>";
                }
                else if (pairGrid[pairRow][pairCol].contains("Surrender/Split")) {
                    pairGridOutput = pairGridOutput + " | <font color='#ffd633'> RP </font>";
                }
                else if (pairGrid[pairRow][pairCol].contains("Surrender/Hit")) {
                    pairGridOutput = pairGridOutput + " | <font color='#ffd633'> RH </font>";
                }
                else if (pairGrid[pairRow][pairCol].contains("Hit")) {
                    pairGridOutput = pairGridOutput + " | <font color='#00FF00'> H </font>";
                } else if (pairGrid[pairRow][pairCol].contains("Stand")) {
                    pairGridOutput = pairGridOutput + " | <font color='#EE0000'> S </font>";
                } else if (pairGrid[pairRow][pairCol].contains("Split")) {
                    // P is shown only for cells that contain neither "Hit" nor "Stand", because
                    // the earlier branches catch those first.
                    pairGridOutput = pairGridOutput + " | <font color='#0052cc'> P </font>";
                }
            }
            pairGridOutput = pairGridOutput + "<br>";
            // Row 9 (A,A) is the last pair row, so no label follows it.
            if (pairRow == 9) {
                continue;
            } else {
                // Row 7 gives r+3 = 10 and is shown as T,T. Row 8 gives 11 and is shown as A,A.
                // Rows 0 to 6 show the number twice, such as "5,5 ".
                if (pairRow + 3 == 11) {
                    pairGridOutput = pairGridOutput + "A,A";
                }
                else if (pairRow + 3 == 10) {
                    pairGridOutput = pairGridOutput + "T,T";
                } else {
                    pairGridOutput = pairGridOutput + String.valueOf(pairRow+3) + "," + String.valueOf(pairRow+3) + " ";
                }
            }
        }

        // Adds the same colour key that fillAllGrids writes to textViewKey, plus trailing line
        // breaks, after the pair section.
        destination = pairGridOutput + "<br>" + "<br>" + "Key: <br> <font color='#00FF00'> H </font> = Hit  |  <font color='#EE0000'> S </font> = Stand  |  <font color='#0052cc'> P </font> = Split  |" + "<br>" + "<font color='#00bfff'> D </font> = Double (Hit if not allowed)" + "<br>" + "<font color='#00bfff'> DS </font> = Double (Stand if not allowed)" + "<br>" + "<font color='#ffd633'> RH </font> = Surrender (Hit if not allowed)" + "<br>" + "<font color='#ffd633'> RS </font> = Surrender (Stand if not allowed)" + "<br>" + "<font color='#ffd633'> RP </font> = Surrender (Split if not allowed)" + "<br>" + "<br>" + "<br>" + "<br>" + "<br>";

        // The notes view is forced to white text on black, whatever the chosen theme, before the
        // download result arrives.
        TextView tv = (TextView) findViewById(R.id.textViewNotes1);
        tv.setTextColor(getResources().getColor(R.color.white));
        tv.setBackgroundColor(getResources().getColor(R.color.black));

        // Also fills the details line, the three native grids and the key, so both chart modes
        // show the grids.
        fillAllGrids();
    }

    /**
     * Downloads a text resource on a background thread and puts it into the notes TextView. It is
     * a raw AsyncTask, so parameters and results pass as Object and are cast back to String.
     */
    public class NotesLoader extends AsyncTask {
        public String notes = "";
        /**
         * Resolved when the task is constructed, on the UI thread inside showTextChart, so the
         * activity's layout must already be set by then.
         */
        public TextView notesView = (TextView) findViewById(R.id.textViewNotes1);

        @Override
        public Object doInBackground(Object[] params) {

            // execute received a String[] as its varargs array, so params is that same String[]
            // and the cast holds. Only element 0 is used.
            String[] stringParams = (String[]) params;

            // A single space is what is shown when the URL is malformed or the read fails.
            String result = " ";
            String notesResult = " ";
            try {
                URL url = new URL(stringParams[0]);

                // try-with-resources closes the reader and its stream even if readLine throws
                // partway through.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()))) {

                    String line;

                    while ((line = reader.readLine()) != null) {
                        // Lines are joined with no separator, so a file with lines "ab" and "cd"
                        // becomes "abcd". notes is an instance field, so each new task starts from
                        // an empty string.
                        notes += line;
                    }
                }


            } catch (MalformedURLException e) {
                // On either failure the method returns the placeholder, and whatever was read
                // before the error is dropped.
                Log.e("doInBackground", "MalformedURLException: " + String.valueOf(e));
                return result;
            } catch (IOException e) {
                Log.e("doInBackground", "IOException: " + String.valueOf(e));
                return result;
            }

            // Text of five characters or fewer is treated as empty. "Hello" (5) yields " ", while
            // "Hello!" (6) is returned unchanged.
            if (notes.length() > 5) {
                notesResult = notes;
            }

            return notesResult;
        }

        /**
         * This runs on the UI thread, so the TextView may be updated here. The text shown is built
         * from the task's result and followed by five line breaks.
         */
        @Override
        public void onPostExecute(Object o) {

            // The background result is always a String, so the cast holds.
            String result = (String) o;

            // A "Notes:" heading is placed above the result, for example "Notes: \n \n\n\n\n\n"
            // after a failed download.
            notesView.setText("Notes: \n" + result + "\n\n\n\n\n");
        }
    }

    /**
     * Table rules, taken from the intent extras or from fixed defaults in onCreate and onResume,
     * and passed unchanged to the BasicStrategy constructor and the display code.
     */
    public boolean softSeventeen;
    public int numDecks;
    public int allowedDoubles;
    public boolean doubleAfterSplit;
    public int surrenderRule;
    public boolean dealerPeek;

    /**
     * Card values from the extras. 0 means no card, 1 or 11 is shown as an ace, and 10 as T.
     */
    public int dealerCard;
    public int playerCardOne;
    public int playerCardTwo;

    /**
     * Rebuilt from the rule fields in both onCreate and onResume, and read by every chart method.
     */
    public BasicStrategy strategy;

    /**
     * Renders the web-chart mode. It first refills the native grids, then points the WebView at
     * the strategy-engine page with the table rules encoded in the query string.
     */
    public void loadWebChart() {
        // The native grids and details line are filled even in web mode, so the grid views never
        // keep stale text.
        fillAllGrids();
        // Get a reference to the WebView
        webView = (WebView) findViewById(R.id.wv);
        // Clears any child views before the page loads again.
        webView.removeAllViews();

        // The height is set again below before the page loads.
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        webView.setLayoutParams(layoutParams);

        String dealerPeekTxt = "";
        String onSoft17Txt = "";
        String doublesTxt = "";
        String dasText = "";
        String surrenderTxt = "";
        String noDecks = "";

        // This is the same plus-one mapping used for the text header, so the default 2 is sent as
        // numdecks=3.
        noDecks = String.valueOf(numDecks + 1);

        // The rule fields are turned into the short query values the page expects: h17 or s17,
        // all, d9 or d10, yes or no, and ls, ns or es.
        if (softSeventeen == true) {
            onSoft17Txt = "h17";
        }
        else {
            onSoft17Txt = "s17";
        }

        if (allowedDoubles == 0) {
            doublesTxt = "all";
        } else if (allowedDoubles == 1) {
            doublesTxt = "d9";
        } else {
            doublesTxt = "d10";
        }

        if (doubleAfterSplit == true) {
            dasText = "yes";
        } else {
            dasText = "no";
        }

        if (surrenderRule == 0) {
            surrenderTxt = "ls";
        } else if (surrenderRule == 1) {
            surrenderTxt = "ns";
        } else {
            surrenderTxt = "es";
        }

        if (dealerPeek == true) {
            dealerPeekTxt = "yes";
        } else {
            dealerPeekTxt = "no";
        }

        // build url

        String url = "https://www.blackjackinfo.com/blackjack-basic-strategy-engine/?numdecks=" + noDecks + "&soft17=" + onSoft17Txt + "&dbl=" + doublesTxt + "&das=" + dasText + "&surr=" + surrenderTxt + "&peek=" + dealerPeekTxt;

        // The WebView fills its parent's height for the strategy page.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        webView.setLayoutParams(layoutParams);

        // With the default rules the query becomes numdecks=3, soft17=h17, dbl=all, das=yes,
        // surr=ls and peek=yes.
        webView.loadUrl(url);
    }

    /**
     * Writes the pair-split chart into a fixed 10 by 10 block of TextViews. The explicit
     * assignments need pairTotals to have at least 10 rows of at least 10 columns, and the loop
     * needs no more, so the table must be exactly 10 by 10.
     */
    public final void fillPairGrid() {
        BasicStrategy pairStrategy = strategy;
        String[][] pairArray = pairStrategy.pairTotals;

        // The view array is sized from the strategy table, and its first row sets the column count
        // for every row.
        TextView[][] textViewArray = new TextView[pairArray.length][pairArray[0].length];

        // Row order follows the text chart labels: row 0 is 2,2, row 7 is 9,9, row 8 is T,T and
        // row 9 is A,A. Columns run dealer 2 to 9, then T, then A.
        textViewArray[0][0] = findViewById(R.id.textViewPair23);
        textViewArray[0][1] = findViewById(R.id.textViewPair25);
        textViewArray[0][2] = findViewById(R.id.textViewPair27);
        textViewArray[0][3] = findViewById(R.id.textViewPair29);
        textViewArray[0][4] = findViewById(R.id.textViewPair211);
        textViewArray[0][5] = findViewById(R.id.textViewPair213);
        textViewArray[0][6] = findViewById(R.id.textViewPair215);
        textViewArray[0][7] = findViewById(R.id.textViewPair217);
        textViewArray[0][8] = findViewById(R.id.textViewPairt219);
        textViewArray[0][9] = findViewById(R.id.textViewPairA21);

        textViewArray[1][0] = findViewById(R.id.textViewPair33);
        textViewArray[1][1] = findViewById(R.id.textViewPair35);
        textViewArray[1][2] = findViewById(R.id.textViewPair37);
        textViewArray[1][3] = findViewById(R.id.textViewPair39);
        textViewArray[1][4] = findViewById(R.id.textViewPair311);
        textViewArray[1][5] = findViewById(R.id.textViewPair313);
        textViewArray[1][6] = findViewById(R.id.textViewPair315);
        textViewArray[1][7] = findViewById(R.id.textViewPair317);
        textViewArray[1][8] = findViewById(R.id.textViewPairt319);
        textViewArray[1][9] = findViewById(R.id.textViewPairA31);

        textViewArray[2][0] = findViewById(R.id.textViewPair43);
        textViewArray[2][1] = findViewById(R.id.textViewPair45);
        textViewArray[2][2] = findViewById(R.id.textViewPair47);
        textViewArray[2][3] = findViewById(R.id.textViewPair49);
        textViewArray[2][4] = findViewById(R.id.textViewPair411);
        textViewArray[2][5] = findViewById(R.id.textViewPair413);
        textViewArray[2][6] = findViewById(R.id.textViewPair415);
        textViewArray[2][7] = findViewById(R.id.textViewPair417);
        textViewArray[2][8] = findViewById(R.id.textViewPairt419);
        textViewArray[2][9] = findViewById(R.id.textViewPairA41);

        textViewArray[3][0] = findViewById(R.id.textViewPair53);
        textViewArray[3][1] = findViewById(R.id.textViewPair55);
        textViewArray[3][2] = findViewById(R.id.textViewPair57);
        textViewArray[3][3] = findViewById(R.id.textViewPair59);
        textViewArray[3][4] = findViewById(R.id.textViewPair511);
        textViewArray[3][5] = findViewById(R.id.textViewPair513);
        textViewArray[3][6] = findViewById(R.id.textViewPair515);
        textViewArray[3][7] = findViewById(R.id.textViewPair517);
        textViewArray[3][8] = findViewById(R.id.textViewPairt519);
        textViewArray[3][9] = findViewById(R.id.textViewPairA51);

        textViewArray[4][0] = findViewById(R.id.textViewPair63);
        textViewArray[4][1] = findViewById(R.id.textViewPair65);
        textViewArray[4][2] = findViewById(R.id.textViewPair67);
        textViewArray[4][3] = findViewById(R.id.textViewPair69);
        textViewArray[4][4] = findViewById(R.id.textViewPair611);
        textViewArray[4][5] = findViewById(R.id.textViewPair613);
        textViewArray[4][6] = findViewById(R.id.textViewPair615);
        textViewArray[4][7] = findViewById(R.id.textViewPair617);
        textViewArray[4][8] = findViewById(R.id.textViewPairt619);
        textViewArray[4][9] = findViewById(R.id.textViewPairA61);

        textViewArray[5][0] = findViewById(R.id.textViewPair73);
        textViewArray[5][1] = findViewById(R.id.textViewPair75);
        textViewArray[5][2] = findViewById(R.id.textViewPair77);
        textViewArray[5][3] = findViewById(R.id.textViewPair79);
        textViewArray[5][4] = findViewById(R.id.textViewPair711);
        textViewArray[5][5] = findViewById(R.id.textViewPair713);
        textViewArray[5][6] = findViewById(R.id.textViewPair715);
        textViewArray[5][7] = findViewById(R.id.textViewPair717);
        textViewArray[5][8] = findViewById(R.id.textViewPairt719);
        textViewArray[5][9] = findViewById(R.id.textViewPairA71);

        textViewArray[6][0] = findViewById(R.id.textViewPair83);
        textViewArray[6][1] = findViewById(R.id.textViewPair85);
        textViewArray[6][2] = findViewById(R.id.textViewPair87);
        textViewArray[6][3] = findViewById(R.id.textViewPair89);
        textViewArray[6][4] = findViewById(R.id.textViewPair811);
        textViewArray[6][5] = findViewById(R.id.textViewPair813);
        textViewArray[6][6] = findViewById(R.id.textViewPair815);
        textViewArray[6][7] = findViewById(R.id.textViewPair817);
        textViewArray[6][8] = findViewById(R.id.textViewPairt819);
        textViewArray[6][9] = findViewById(R.id.textViewPairA81);

        textViewArray[7][0] = findViewById(R.id.textViewPair93);
        textViewArray[7][1] = findViewById(R.id.textViewPair95);
        textViewArray[7][2] = findViewById(R.id.textViewPair97);
        textViewArray[7][3] = findViewById(R.id.textViewPair99);
        textViewArray[7][4] = findViewById(R.id.textViewPair911);
        textViewArray[7][5] = findViewById(R.id.textViewPair913);
        textViewArray[7][6] = findViewById(R.id.textViewPair915);
        textViewArray[7][7] = findViewById(R.id.textViewPair917);
        textViewArray[7][8] = findViewById(R.id.textViewPairt919);
        textViewArray[7][9] = findViewById(R.id.textViewPairA91);

        textViewArray[8][0] = findViewById(R.id.textViewPairt23);
        textViewArray[8][1] = findViewById(R.id.textViewPairt25);
        textViewArray[8][2] = findViewById(R.id.textViewPairt27);
        textViewArray[8][3] = findViewById(R.id.textViewPairt29);
        textViewArray[8][4] = findViewById(R.id.textViewPairt211);
        textViewArray[8][5] = findViewById(R.id.textViewPairt213);
        textViewArray[8][6] = findViewById(R.id.textViewPairt215);
        textViewArray[8][7] = findViewById(R.id.textViewPairt217);
        textViewArray[8][8] = findViewById(R.id.textViewPairtt219);
        textViewArray[8][9] = findViewById(R.id.textViewPairtA21);

        textViewArray[9][0] = findViewById(R.id.textViewPairA23);
        textViewArray[9][1] = findViewById(R.id.textViewPairA25);
        textViewArray[9][2] = findViewById(R.id.textViewPairA27);
        textViewArray[9][3] = findViewById(R.id.textViewPairA29);
        textViewArray[9][4] = findViewById(R.id.textViewPairA211);
        textViewArray[9][5] = findViewById(R.id.textViewPairA213);
        textViewArray[9][6] = findViewById(R.id.textViewPairA215);
        textViewArray[9][7] = findViewById(R.id.textViewPairA217);
        textViewArray[9][8] = findViewById(R.id.textViewPairAt219);
        textViewArray[9][9] = findViewById(R.id.textViewPairAA21);

        // Each cell's text is replaced in place, and a cell whose value matches no branch keeps
        // its previous text.
        for (int arrayRow = 0; arrayRow < pairArray.length; arrayRow++) {
            for (int arrayCol = 0; arrayCol < pairArray[arrayRow].length; arrayCol++) {
                // The order is the same as in the text chart, so both modes give a cell the same
                // code. Combined actions are tested before plain Hit, Stand and Split.
                if (pairArray[arrayRow][arrayCol].contains("Double/Hit")) {
                    textViewArray[arrayRow][arrayCol].setText(Html.fromHtml("<font color='#00bfff'>D</font>"));
                } else if (pairArray[arrayRow][arrayCol].contains("Double/Stand")) {
                    textViewArray[arrayRow][arrayCol].setText(Html.fromHtml("<font color='#00bfff'>DS</font>"));
                }
                else if (pairArray[arrayRow][arrayCol].contains("Surrender/Hit")) {
                    textViewArray[arrayRow][arrayCol].setText(Html.fromHtml("<font color='#ffd633'>RH</font>"));
                }
                else if (pairArray[arrayRow][arrayCol].contains("Surrender/Stand")) {
                    textViewArray[arrayRow][arrayCol].setText(Html.fromHtml("<font color='#ffd633'>RS</font>"));
                }
                else if (pairArray[arrayRow][arrayCol].contains("Surrender/Split")) {
                    textViewArray[arrayRow][arrayCol].setText(Html.fromHtml("<font color='#ffd633'>RP</font>"));
                }
                else if (pairArray[arrayRow][arrayCol].contains("Surrender/Hit")) {
                    textViewArray[arrayRow][arrayCol].setText(Html.fromHtml("<font color='#ffd633'>RH</font>"));
                }
                else if (pairArray[arrayRow][arrayCol].contains("Hit")) {
                    textViewArray[arrayRow][arrayCol].setText(Html.fromHtml("<font color='#00FF00'>H</font>"));
                }
                else if (pairArray[arrayRow][arrayCol].contains("Stand")) {
                    textViewArray[arrayRow][arrayCol].setText(Html.fromHtml("<font color='#EE0000'>S</font>"));
                } else if (pairArray[arrayRow][arrayCol].contains("Split")) {
                    // Unlike the other codes, P is padded with spaces inside its font tag.
                    textViewArray[arrayRow][arrayCol].setText(Html.fromHtml("<font color='#0052cc'> P </font>"));

                }
            }
        }
    }

    /**
     * Writes the soft-hand chart into a fixed block of TextViews. The assignments and the loop
     * together require softTotals to be exactly 8 rows of 10 columns, with rows Ace + 2 through
     * Ace + 9 as in the text chart.
     */
    public final void fillSoftGrid() {
        BasicStrategy softStrategy = strategy;
        String[][] softArray = softStrategy.softTotals;

        TextView[][] textViewArray = new TextView[softArray.length][softArray[0].length];

        textViewArray[0][0] = findViewById(R.id.textViewSoftA13);
        textViewArray[0][1] = findViewById(R.id.textViewSoftA15);
        textViewArray[0][2] = findViewById(R.id.textViewSoftA17);
        textViewArray[0][3] = findViewById(R.id.textViewSoftA19);
        textViewArray[0][4] = findViewById(R.id.textViewSoftA111);
        textViewArray[0][5] = findViewById(R.id.textViewSoftA113);
        textViewArray[0][6] = findViewById(R.id.textViewSoftA115);
        textViewArray[0][7] = findViewById(R.id.textViewSoftA117);
        textViewArray[0][8] = findViewById(R.id.textViewSofttA119);
        textViewArray[0][9] = findViewById(R.id.textViewSoftAA21);

        textViewArray[1][0] = findViewById(R.id.textViewSoftA23);
        textViewArray[1][1] = findViewById(R.id.textViewSoftA25);
        textViewArray[1][2] = findViewById(R.id.textViewSoftA27);
        textViewArray[1][3] = findViewById(R.id.textViewSoftA29);
        textViewArray[1][4] = findViewById(R.id.textViewSoftA211);
        textViewArray[1][5] = findViewById(R.id.textViewSoftA213);
        textViewArray[1][6] = findViewById(R.id.textViewSoftA215);
        textViewArray[1][7] = findViewById(R.id.textViewSoftA217);
        textViewArray[1][8] = findViewById(R.id.textViewSofttA219);
        textViewArray[1][9] = findViewById(R.id.textViewSoftAA31);

        textViewArray[2][0] = findViewById(R.id.textViewSoftA33);
        textViewArray[2][1] = findViewById(R.id.textViewSoftA35);
        textViewArray[2][2] = findViewById(R.id.textViewSoftA37);
        textViewArray[2][3] = findViewById(R.id.textViewSoftA39);
        textViewArray[2][4] = findViewById(R.id.textViewSoftA311);
        textViewArray[2][5] = findViewById(R.id.textViewSoftA313);
        textViewArray[2][6] = findViewById(R.id.textViewSoftA315);
        textViewArray[2][7] = findViewById(R.id.textViewSoftA317);
        textViewArray[2][8] = findViewById(R.id.textViewSofttA319);
        textViewArray[2][9] = findViewById(R.id.textViewSoftAA41);

        textViewArray[3][0] = findViewById(R.id.textViewSoftA43);
        textViewArray[3][1] = findViewById(R.id.textViewSoftA45);
        textViewArray[3][2] = findViewById(R.id.textViewSoftA47);
        textViewArray[3][3] = findViewById(R.id.textViewSoftA49);
        textViewArray[3][4] = findViewById(R.id.textViewSoftA411);
        textViewArray[3][5] = findViewById(R.id.textViewSoftA413);
        textViewArray[3][6] = findViewById(R.id.textViewSoftA415);
        textViewArray[3][7] = findViewById(R.id.textViewSoftA417);
        textViewArray[3][8] = findViewById(R.id.textViewSofttA419);
        textViewArray[3][9] = findViewById(R.id.textViewSoftAA51);

        textViewArray[4][0] = findViewById(R.id.textViewSoftA53);
        textViewArray[4][1] = findViewById(R.id.textViewSoftA55);
        textViewArray[4][2] = findViewById(R.id.textViewSoftA57);
        textViewArray[4][3] = findViewById(R.id.textViewSoftA59);
        textViewArray[4][4] = findViewById(R.id.textViewSoftA511);
        textViewArray[4][5] = findViewById(R.id.textViewSoftA513);
        textViewArray[4][6] = findViewById(R.id.textViewSoftA515);
        textViewArray[4][7] = findViewById(R.id.textViewSoftA517);
        textViewArray[4][8] = findViewById(R.id.textViewSofttA519);
        textViewArray[4][9] = findViewById(R.id.textViewSoftAA61);

        textViewArray[5][0] = findViewById(R.id.textViewSoftA63);
        textViewArray[5][1] = findViewById(R.id.textViewSoftA65);
        textViewArray[5][2] = findViewById(R.id.textViewSoftA67);
        textViewArray[5][3] = findViewById(R.id.textViewSoftA69);
        textViewArray[5][4] = findViewById(R.id.textViewSoftA611);
        textViewArray[5][5] = findViewById(R.id.textViewSoftA613);
        textViewArray[5][6] = findViewById(R.id.textViewSoftA615);
        textViewArray[5][7] = findViewById(R.id.textViewSoftA617);
        textViewArray[5][8] = findViewById(R.id.textViewSofttA619);
        textViewArray[5][9] = findViewById(R.id.textViewSoftAA71);

        textViewArray[6][0] = findViewById(R.id.textViewSoftA73);
        textViewArray[6][1] = findViewById(R.id.textViewSoftA75);
        textViewArray[6][2] = findViewById(R.id.textViewSoftA77);
        textViewArray[6][3] = findViewById(R.id.textViewSoftA79);
        textViewArray[6][4] = findViewById(R.id.textViewSoftA711);
        textViewArray[6][5] = findViewById(R.id.textViewSoftA713);
        textViewArray[6][6] = findViewById(R.id.textViewSoftA715);
        textViewArray[6][7] = findViewById(R.id.textViewSoftA717);
        textViewArray[6][8] = findViewById(R.id.textViewSofttA719);
        textViewArray[6][9] = findViewById(R.id.textViewSoftAA81);

        textViewArray[7][0] = findViewById(R.id.textViewSoftA83);
        textViewArray[7][1] = findViewById(R.id.textViewSoftA85);
        textViewArray[7][2] = findViewById(R.id.textViewSoftA87);
        textViewArray[7][3] = findViewById(R.id.textViewSoftA89);
        textViewArray[7][4] = findViewById(R.id.textViewSoftA811);
        textViewArray[7][5] = findViewById(R.id.textViewSoftA813);
        textViewArray[7][6] = findViewById(R.id.textViewSoftA815);
        textViewArray[7][7] = findViewById(R.id.textViewSoftA817);
        textViewArray[7][8] = findViewById(R.id.textViewSofttA819);
        textViewArray[7][9] = findViewById(R.id.textViewSoftAA91);

        // There is no Split branch here, so a soft cell whose value contains only a split action
        // keeps its previous text.
        for (int arrayRow = 0; arrayRow < softArray.length; arrayRow++) {
            for (int arrayCol = 0; arrayCol < softArray[arrayRow].length; arrayCol++) {
                if (softArray[arrayRow][arrayCol].contains("Double/Hit")) {
                    textViewArray[arrayRow][arrayCol].setText(Html.fromHtml("<font color='#00bfff'>D</font>"));
                } else if (softArray[arrayRow][arrayCol].contains("Double/Stand")) {
                    textViewArray[arrayRow][arrayCol].setText(Html.fromHtml("<font color='#00bfff'>DS</font>"));
                } else if (softArray[arrayRow][arrayCol].contains("Surrender/Hit")) {
                    textViewArray[arrayRow][arrayCol].setText(Html.fromHtml("<font color='#ffd633'>RH</font>"));
                }
                else if (softArray[arrayRow][arrayCol].contains("Surrender/Stand")) {
                    textViewArray[arrayRow][arrayCol].setText(Html.fromHtml("<font color='#ffd633'>RS</font>"));
                }
                else if (softArray[arrayRow][arrayCol].contains("Surrender/Split")) {
                    textViewArray[arrayRow][arrayCol].setText(Html.fromHtml("<font color='#ffd633'>RP</font>"));
                }
                else if (softArray[arrayRow][arrayCol].contains("Surrender/Hit")) {
                    textViewArray[arrayRow][arrayCol].setText(Html.fromHtml("<font color='#ffd633'>RH</font>"));
                }
                else if (softArray[arrayRow][arrayCol].contains("Hit")) {
                    textViewArray[arrayRow][arrayCol].setText(Html.fromHtml("<font color='#00FF00'>H</font>"));
                } else if (softArray[arrayRow][arrayCol].contains("Stand")) {
                    textViewArray[arrayRow][arrayCol].setText(Html.fromHtml("<font color='#EE0000'>S</font>"));
                }
            }
        }
    }

    /**
     * Writes the rules summary line, fills the hard grid, calls the soft and pair fillers and
     * writes the colour key. The strategy must be built and the layout set first. Both chart modes
     * call this.
     */
    public final void fillAllGrids() {
        TextView textView = findViewById(R.id.textViewDetails);

        String dealerPeekTxt = "";
        String onSoft17Txt = "";
        String doublesTxt = "";
        String dasText = "";
        String surrenderTxt = "";
        String noDecks = "";

        // The mappings below match those in showTextChart, so the details line and the text header
        // show identical wording.
        noDecks = String.valueOf(numDecks + 1);

        if (softSeventeen == true) {
            onSoft17Txt = "H17, ";
        }
        else {
            onSoft17Txt = "S17, ";
        }

        if (allowedDoubles == 0) {
            doublesTxt = "Dany, ";
        } else if (allowedDoubles == 1) {
            doublesTxt = "D9, ";
        } else {
            doublesTxt = "D10, ";
        }

        if (doubleAfterSplit == true) {
            dasText = "DAS, ";
        } else {
            dasText = "No DAS, ";
        }

        if (surrenderRule == 0) {
            surrenderTxt = "Late Surrender, ";
        } else if (surrenderRule == 1) {
            surrenderTxt = "No Surrender, ";
        } else {
            surrenderTxt = "Early Surrender, ";
        }

        if (dealerPeek == true) {
            dealerPeekTxt = "Peek";
        } else {
            dealerPeekTxt = "No Peek";
        }

        // With the default rules this line reads "3 deck, H17, Dany, DAS, Late Surrender, Peek".
        textView.setText("" + noDecks + " deck, " + onSoft17Txt + doublesTxt + dasText + surrenderTxt + dealerPeekTxt);

        BasicStrategy hardStrategy = strategy;
        String[][] hardArray = hardStrategy.getHardTotals();

        // The assignments fill rows 0 to 13, so the hard table must have exactly 14 rows of 10
        // columns. In text-chart order these rows are Hard 5 through Hard 17, then Hard 18+.
        TextView[][] textViewArray = new TextView[hardArray.length][hardArray[0].length];

        textViewArray[0][0] = findViewById(R.id.textViewHard5);
        textViewArray[0][1] = findViewById(R.id.textViewHard7);
        textViewArray[0][2] = findViewById(R.id.textViewHard9);
        textViewArray[0][3] = findViewById(R.id.textViewHard11);
        textViewArray[0][4] = findViewById(R.id.textViewHard13);
        textViewArray[0][5] = findViewById(R.id.textViewHard15);
        textViewArray[0][6] = findViewById(R.id.textViewHard17);
        textViewArray[0][7] = findViewById(R.id.textViewHard19);
        textViewArray[0][8] = findViewById(R.id.textViewHardt21);
        textViewArray[0][9] = findViewById(R.id.textViewHardA23);

        textViewArray[1][0] = findViewById(R.id.textViewHard6);
        textViewArray[1][1] = findViewById(R.id.textViewHard8);
        textViewArray[1][2] = findViewById(R.id.textViewHard10);
        textViewArray[1][3] = findViewById(R.id.textViewHard12);
        textViewArray[1][4] = findViewById(R.id.textViewHard14);
        textViewArray[1][5] = findViewById(R.id.textViewHard16);
        textViewArray[1][6] = findViewById(R.id.textViewHard18);
        textViewArray[1][7] = findViewById(R.id.textViewHard20);
        textViewArray[1][8] = findViewById(R.id.textViewHardt22);
        textViewArray[1][9] = findViewById(R.id.textViewHardA24);

        textViewArray[2][0] = findViewById(R.id.textViewHard5Dealer);
        textViewArray[2][1] = findViewById(R.id.textViewHard7Dealer);
        textViewArray[2][2] = findViewById(R.id.textViewHard9Dealer);
        textViewArray[2][3] = findViewById(R.id.textViewHard11Dealer);
        textViewArray[2][4] = findViewById(R.id.textViewHard13Dealer);
        textViewArray[2][5] = findViewById(R.id.textViewHard15Dealer);
        textViewArray[2][6] = findViewById(R.id.textViewHard17Dealer);
        textViewArray[2][7] = findViewById(R.id.textViewHard19Dealer);
        textViewArray[2][8] = findViewById(R.id.textViewHardt21Dealer);
        textViewArray[2][9] = findViewById(R.id.textViewHardA23Dealer);

        textViewArray[3][0] = findViewById(R.id.textViewHard6Dealer);
        textViewArray[3][1] = findViewById(R.id.textViewHard8Dealer);
        textViewArray[3][2] = findViewById(R.id.textViewHard10Dealer);
        textViewArray[3][3] = findViewById(R.id.textViewHard12Dealer);
        textViewArray[3][4] = findViewById(R.id.textViewHard14Dealer);
        textViewArray[3][5] = findViewById(R.id.textViewHard16Dealer);
        textViewArray[3][6] = findViewById(R.id.textViewHard18Dealer);
        textViewArray[3][7] = findViewById(R.id.textViewHard20Dealer);
        textViewArray[3][8] = findViewById(R.id.textViewHardt22Dealer);
        textViewArray[3][9] = findViewById(R.id.textViewHardA24Dealer);

        textViewArray[4][0] = findViewById(R.id.textViewHard5Player);
        textViewArray[4][1] = findViewById(R.id.textViewHard7Player);
        textViewArray[4][2] = findViewById(R.id.textViewHard9Player);
        textViewArray[4][3] = findViewById(R.id.textViewHard11Player);
        textViewArray[4][4] = findViewById(R.id.textViewHard13Player);
        textViewArray[4][5] = findViewById(R.id.textViewHard15Player);
        textViewArray[4][6] = findViewById(R.id.textViewHard17Player);
        textViewArray[4][7] = findViewById(R.id.textViewHard19Player);
        textViewArray[4][8] = findViewById(R.id.textViewHardt21Player);
        textViewArray[4][9] = findViewById(R.id.textViewHardA23Player);

        textViewArray[5][0] = findViewById(R.id.textViewSoft22);
        textViewArray[5][1] = findViewById(R.id.textViewSoft24);
        textViewArray[5][2] = findViewById(R.id.textViewSoft26);
        textViewArray[5][3] = findViewById(R.id.textViewSoft28);
        textViewArray[5][4] = findViewById(R.id.textViewSoft210);
        textViewArray[5][5] = findViewById(R.id.textViewSoft212);
        textViewArray[5][6] = findViewById(R.id.textViewSoft214);
        textViewArray[5][7] = findViewById(R.id.textViewSoft216);
        textViewArray[5][8] = findViewById(R.id.textViewSoftt218);
        textViewArray[5][9] = findViewById(R.id.textViewSoftA220);

        textViewArray[6][0] = findViewById(R.id.textViewSoft33);
        textViewArray[6][1] = findViewById(R.id.textViewSoft35);
        textViewArray[6][2] = findViewById(R.id.textViewSoft37);
        textViewArray[6][3] = findViewById(R.id.textViewSoft39);
        textViewArray[6][4] = findViewById(R.id.textViewSoft311);
        textViewArray[6][5] = findViewById(R.id.textViewSoft313);
        textViewArray[6][6] = findViewById(R.id.textViewSoft315);
        textViewArray[6][7] = findViewById(R.id.textViewSoft317);
        textViewArray[6][8] = findViewById(R.id.textViewSoftt319);
        textViewArray[6][9] = findViewById(R.id.textViewSoftA321);

        textViewArray[7][0] = findViewById(R.id.textViewSoft44);
        textViewArray[7][1] = findViewById(R.id.textViewSoft46);
        textViewArray[7][2] = findViewById(R.id.textViewSoft48);
        textViewArray[7][3] = findViewById(R.id.textViewSoft410);
        textViewArray[7][4] = findViewById(R.id.textViewSoft412);
        textViewArray[7][5] = findViewById(R.id.textViewSoft414);
        textViewArray[7][6] = findViewById(R.id.textViewSoft416);
        textViewArray[7][7] = findViewById(R.id.textViewSoft418);
        textViewArray[7][8] = findViewById(R.id.textViewSoftt420);
        textViewArray[7][9] = findViewById(R.id.textViewSoftA422);

        textViewArray[8][0] = findViewById(R.id.textViewSoft55);
        textViewArray[8][1] = findViewById(R.id.textViewSoft57);
        textViewArray[8][2] = findViewById(R.id.textViewSoft59);
        textViewArray[8][3] = findViewById(R.id.textViewSoft511);
        textViewArray[8][4] = findViewById(R.id.textViewSoft513);
        textViewArray[8][5] = findViewById(R.id.textViewSoft515);
        textViewArray[8][6] = findViewById(R.id.textViewSoft517);
        textViewArray[8][7] = findViewById(R.id.textViewSoft519);
        textViewArray[8][8] = findViewById(R.id.textViewSoftt521);
        textViewArray[8][9] = findViewById(R.id.textViewSoftA523);

        textViewArray[9][0] = findViewById(R.id.textViewSoft66);
        textViewArray[9][1] = findViewById(R.id.textViewSoft68);
        textViewArray[9][2] = findViewById(R.id.textViewSoft610);
        textViewArray[9][3] = findViewById(R.id.textViewSoft612);
        textViewArray[9][4] = findViewById(R.id.textViewSoft614);
        textViewArray[9][5] = findViewById(R.id.textViewSoft616);
        textViewArray[9][6] = findViewById(R.id.textViewSoft618);
        textViewArray[9][7] = findViewById(R.id.textViewSoft620);
        textViewArray[9][8] = findViewById(R.id.textViewSoftt622);
        textViewArray[9][9] = findViewById(R.id.textViewSoftA624);

        textViewArray[10][0] = findViewById(R.id.textViewSoft77);
        textViewArray[10][1] = findViewById(R.id.textViewSoft79);
        textViewArray[10][2] = findViewById(R.id.textViewSoft711);
        textViewArray[10][3] = findViewById(R.id.textViewSoft713);
        textViewArray[10][4] = findViewById(R.id.textViewSoft715);
        textViewArray[10][5] = findViewById(R.id.textViewSoft717);
        textViewArray[10][6] = findViewById(R.id.textViewSoft719);
        textViewArray[10][7] = findViewById(R.id.textViewSoft721);
        textViewArray[10][8] = findViewById(R.id.textViewSoftt723);
        textViewArray[10][9] = findViewById(R.id.textViewSoftA725);

        textViewArray[11][0] = findViewById(R.id.textViewSoft88);
        textViewArray[11][1] = findViewById(R.id.textViewSoft810);
        textViewArray[11][2] = findViewById(R.id.textViewSoft812);
        textViewArray[11][3] = findViewById(R.id.textViewSoft814);
        textViewArray[11][4] = findViewById(R.id.textViewSoft816);
        textViewArray[11][5] = findViewById(R.id.textViewSoft818);
        textViewArray[11][6] = findViewById(R.id.textViewSoft820);
        textViewArray[11][7] = findViewById(R.id.textViewSoft822);
        textViewArray[11][8] = findViewById(R.id.textViewSoftt824);
        textViewArray[11][9] = findViewById(R.id.textViewSoftA826);

        textViewArray[12][0] = findViewById(R.id.textViewSoft99);
        textViewArray[12][1] = findViewById(R.id.textViewSoft911);
        textViewArray[12][2] = findViewById(R.id.textViewSoft913);
        textViewArray[12][3] = findViewById(R.id.textViewSoft915);
        textViewArray[12][4] = findViewById(R.id.textViewSoft917);
        textViewArray[12][5] = findViewById(R.id.textViewSoft919);
        textViewArray[12][6] = findViewById(R.id.textViewSoft921);
        textViewArray[12][7] = findViewById(R.id.textViewSoft923);
        textViewArray[12][8] = findViewById(R.id.textViewSoftt925);
        textViewArray[12][9] = findViewById(R.id.textViewSoftA927);

        textViewArray[13][0] = findViewById(R.id.textViewSoft1010);
        textViewArray[13][1] = findViewById(R.id.textViewSoft1012);
        textViewArray[13][2] = findViewById(R.id.textViewSoft1014);
        textViewArray[13][3] = findViewById(R.id.textViewSoft1016);
        textViewArray[13][4] = findViewById(R.id.textViewSoft1018);
        textViewArray[13][5] = findViewById(R.id.textViewSoft1020);
        textViewArray[13][6] = findViewById(R.id.textViewSoft1022);
        textViewArray[13][7] = findViewById(R.id.textViewSoft1024);
        textViewArray[13][8] = findViewById(R.id.textViewSoftt1026);
        textViewArray[13][9] = findViewById(R.id.textViewSoftA1028);

        for (int arrayRow = 0; arrayRow < hardArray.length; arrayRow++) {
            for (int arrayCol = 0; arrayCol < hardArray[arrayRow].length; arrayCol++) {
                // This uses the same ordered substring tests as the other grids, so combined
                // actions are matched before plain Hit or Stand.
                if (hardArray[arrayRow][arrayCol].contains("Double/Hit")) {
                    textViewArray[arrayRow][arrayCol].setText(Html.fromHtml("<font color='#00bfff'>D</font>"));
                } else if (hardArray[arrayRow][arrayCol].contains("Double/Stand")) {
                    textViewArray[arrayRow][arrayCol].setText(Html.fromHtml("<font color='#00bfff'>DS</font>"));
                }
                else if (hardArray[arrayRow][arrayCol].contains("Surrender/Hit")) {
                    textViewArray[arrayRow][arrayCol].setText(Html.fromHtml("<font color='#ffd633'>RH</font>"));
                }

                else if (hardArray[arrayRow][arrayCol].contains("Surrender/Stand")) {
                    textViewArray[arrayRow][arrayCol].setText(Html.fromHtml("<font color='#ffd633'>RS</font>"));
                }

                else if (hardArray[arrayRow][arrayCol].contains("Surrender/Split")) {
                    textViewArray[arrayRow][arrayCol].setText(Html.fromHtml("<font color='#ffd633'>RP</font>"));
                }
                else if (hardArray[arrayRow][arrayCol].contains("Surrender/Hit")) {
                    textViewArray[arrayRow][arrayCol].setText(Html.fromHtml("<font color='#ffd633'>RH</font>"));
                }
                else if (hardArray[arrayRow][arrayCol].contains("Hit")) {
                    textViewArray[arrayRow][arrayCol].setText(Html.fromHtml("<font color='#00FF00'>H</font>"));

                }
                else if (hardArray[arrayRow][arrayCol].contains("Stand")) {
                    textViewArray[arrayRow][arrayCol].setText(Html.fromHtml("<font color='#EE0000'>S</font>"));
                }
            }
        }

        // The soft and pair grids are filled after the hard grid, and all three read the same
        // strategy instance.
        fillSoftGrid();
        fillPairGrid();

        TextView textViewKey = findViewById(R.id.textViewKey);
        // This key text matches the one appended to the text chart, so both modes explain the
        // codes the same way.
        String fromHtmlKey = "Key: <br> <font color='#00FF00'> H </font> = Hit  |  <font color='#EE0000'> S </font> = Stand  |  <font color='#0052cc'> P </font> = Split  |";
        fromHtmlKey = fromHtmlKey + "<br>";
        fromHtmlKey = fromHtmlKey + "<font color='#00bfff'> D </font> = Double (Hit if not allowed)";
        fromHtmlKey = fromHtmlKey + "<br>";
        fromHtmlKey = fromHtmlKey + "<font color='#00bfff'> DS </font> = Double (Stand if not allowed)";
        fromHtmlKey = fromHtmlKey + "<br>";
        fromHtmlKey = fromHtmlKey + "<font color='#ffd633'> RH </font> = Surrender (Hit if not allowed)";
        fromHtmlKey = fromHtmlKey + "<br>";
        fromHtmlKey = fromHtmlKey + "<font color='#ffd633'> RS </font> = Surrender (Stand if not allowed)";
        fromHtmlKey = fromHtmlKey + "<br>";
        fromHtmlKey = fromHtmlKey + "<font color='#ffd633'> RP </font> = Surrender (Split if not allowed)";
        fromHtmlKey = fromHtmlKey + "<br>";
        fromHtmlKey = fromHtmlKey + "<br>";
        fromHtmlKey = fromHtmlKey + "<br>" + "<br>" + "<br>";
        // Html.fromHtml turns the font tags into coloured spans and the br tags into line breaks.
        textViewKey.setText(Html.fromHtml(fromHtmlKey));
    }

    /**
     * Writes the dealer card and the player's two-card hand into the header labels. The soft-hand
     * label is cleared in every branch.
     */
    public void updateHandLabels() {
        dealerValueView = findViewById(R.id.textViewDealerCardNum);
        handTotalView = findViewById(R.id.textViewHandTotal);
        handSoftView = findViewById(R.id.textViewSoftHand);

        // 0 leaves the dealer label blank. 1 and 11 both show as A, and 10 shows as T.
        if (dealerCard == 0) {
            dealerValueView.setText("");
        } else if (dealerCard == 11 || dealerCard == 1) {
            dealerValueView.setText("A");
        } else if (dealerCard == 10) {
            dealerValueView.setText("T");
        } else {
            dealerValueView.setText(String.valueOf(dealerCard));
        }

        // The hand is shown only when both player cards are non-zero. Otherwise both labels are
        // blanked.
        if (playerCardOne == 0 || playerCardTwo == 0) {
            handTotalView.setText("");
            handSoftView.setText("");
        } else if (playerCardOne == 11 || playerCardOne == 1) {
            if (playerCardTwo == 11 || playerCardTwo == 1) {
                handTotalView.setText("A,A");
                handSoftView.setText("");
            } else {
                handTotalView.setText("Ace + " + String.valueOf(playerCardTwo));
                handSoftView.setText("");
            }
        } else if (playerCardTwo == 11 || playerCardTwo == 1) {
            handTotalView.setText("Ace + " + String.valueOf(playerCardOne));
            handSoftView.setText("");
        } else if (playerCardOne == 10 && playerCardTwo == 10) {
            handTotalView.setText("T,T");
            handSoftView.setText("");
        } else if (playerCardOne == playerCardTwo) {
            handTotalView.setText(String.valueOf(playerCardOne) + "," + String.valueOf(playerCardTwo));
            handSoftView.setText("");
        } else {
            // A non-pair with no ace shows its sum and both cards, so 7 and 8 give "Hard 15  (7 +
            // 8)". A ten here shows as 10, not T.
            handTotalView.setText("Hard " + String.valueOf(playerCardOne+playerCardTwo) + "  (" + String.valueOf(playerCardOne) + " + " + String.valueOf(playerCardTwo) + ")");
            handSoftView.setText("");
        }

        TextView hardCellView = findViewById(R.id.textViewHard7Player);
    }

    /**
     * Startup order matters. Preferences are read, then the theme and background are applied
     * before setContentView. The rules are read and the strategy is built before anything is
     * rendered, and the ad banner is handled last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both preference fields point at the same default store, read here once before anything
        // that depends on them.
        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        purchasePrefs = PreferenceManager.getDefaultSharedPreferences(this);

        boolean textColor = settingsPrefs.getBoolean("switch_text_color", false);

        darkTheme = settingsPrefs.getBoolean("switch_theme", false);

        bgColorSwitch = settingsPrefs.getBoolean("switch_bg_color", false);

        // Read as an int colour for the tint filter. The default applies when the picker has never
        // been saved.
        backgroundColor = settingsPrefs.getInt("bg_color_picker", 1);

        int textColorInt = settingsPrefs.getInt("text_color_picker", 1);

        // This preference decides whether onCreate renders the native grids or the web page.
        useWebCharts = settingsPrefs.getBoolean("switch_charts", false);

        // Purchase flags are stored as booleans under fixed keys and gate the background options
        // and the ad banner.
        unlocked = purchasePrefs.getBoolean("Unlocked_Version", false);

        adBannersRemoved = purchasePrefs.getBoolean("Upgraded_Ad_Banners", false);

        useColorPicker = purchasePrefs.getBoolean("switch_color_picker", false);

        customBgUnlocked = purchasePrefs.getBoolean("Upgraded_Bg_Colors", false);

        boolean customTxtUnlocked = purchasePrefs.getBoolean("Upgraded_Txt_Colors", false);

        boolean swiperUnlocked = purchasePrefs.getBoolean("Upgraded_Touch_Gestures", false);

        boolean statsUnlocked = purchasePrefs.getBoolean("Upgraded_Hand_Stats", false);

        boolean sorterUnlocked = purchasePrefs.getBoolean("Upgraded_Sorted_Plays", false);

        // setTheme is called before setContentView, so the inflated views use the chosen theme.
        if (darkTheme) {
            setTheme(R.style.DarkTheme_NoActionBar);
        } else {
            setTheme(R.style.AppTheme_NoActionBar);
        }

        // The tinted wood background needs both an upgrade (full unlock or the background upgrade)
        // and the colour-picker switch. Otherwise the felt colour comes from bgColorSwitch.
        if (unlocked || customBgUnlocked) {
            if (useColorPicker) {
                Drawable colorDrawable = getResources().getDrawable(R.drawable.wood);
                // DARKEN keeps the darker of the drawable's pixel and the chosen colour, so the
                // wood grain still shows through the tint.
                colorDrawable.setColorFilter(backgroundColor, PorterDuff.Mode.DARKEN);
                getWindow().setBackgroundDrawable(colorDrawable);
            } else if (bgColorSwitch) {
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.green_felt_bg));
            } else {
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.red_felt_bg));
            }
        } else {
            // Without either upgrade only the two felt backgrounds are available, whatever the
            // colour-picker setting.
            if (bgColorSwitch) {
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.green_felt_bg));
            } else {
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.red_felt_bg));
            }
        }

        // Bundle.getInt returns 0 and getBoolean returns false for missing keys, so a partly
        // filled extras bundle gives zero cards and zero-coded rules.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            dealerCard = extras.getInt("dealer_card_value");
            playerCardOne = extras.getInt("player_card_one_value");
            playerCardTwo = extras.getInt("player_card_two_value");

            numDecks = extras.getInt("num_decks_value");
            softSeventeen = extras.getBoolean("soft_seventeen_value");
            allowedDoubles = extras.getInt("doubles_value");
            doubleAfterSplit = extras.getBoolean("das_value");
            surrenderRule = extras.getInt("surrender_value");
            dealerPeek = extras.getBoolean("dhole_value");
        } else {
            // Without extras these default rules are used, and the cards stay at their field
            // default of 0, so the hand labels are blank.
            numDecks = 2;
            softSeventeen = true;
            allowedDoubles = 0;
            doubleAfterSplit = true;
            surrenderRule = 0;
            dealerPeek = true;
        }

        // The strategy must exist before updateHandLabels' siblings fillAllGrids and loadWebChart
        // read it below.
        strategy = new BasicStrategy(numDecks, softSeventeen, allowedDoubles, doubleAfterSplit, surrenderRule, dealerPeek);

        // The layout is set here, before any findViewById call. The theme and background must
        // already be chosen by this point.
        setContentView(R.layout.activity_charts);

        LinearLayout linearLayoutBanner = findViewById(R.id.linearLayoutBan);
        Toolbar mainToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(mainToolbar);

        // This runs once here. onResume updates the card fields but does not call it again.
        updateHandLabels();

        // Rendering happens here and again in onResume, which always follows onCreate, so the
        // first display is drawn twice.
        if (!useWebCharts) {
            fillAllGrids();
        } else {
            loadWebChart();
        }

        // Show the banner ad unless ads were removed by a purchase
        if (!unlocked && !adBannersRemoved) {
            // The banner is shown only when the user has neither the full unlock nor the
            // ad-removal purchase.
            Appodeal.show(this, Appodeal.BANNER);
        } else {
            Appodeal.hide(this, Appodeal.BANNER);
            // Left, Top, Right, Bottom
            linearLayoutBanner.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Returning true makes the inflated menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_game1, menu);
        return true;
    }

    /**
     * Each recognised item returns true once handled. Unrecognised ids go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Settings changed there take effect when this activity resumes and re-reads
            // preferences.
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
            return true;
        }

        // Builds a plain-text rules summary from the rule fields, using the same codes as the
        // charts, and shows it in a dialog.
        if (id == R.id.action_show_rules) {
            if (softSeventeen) {
                softRule = "hit 17";
            } else {
                softRule = "stay 17";
            }
            if (allowedDoubles == 0) {
                doublesRule = "Any 2 cards";
            } else if (allowedDoubles == 1) {
                doublesRule = "9, 10, 11 only";
            } else {
                doublesRule = "10, 11, only";
            }

            if (doubleAfterSplit) {
                dasRule = "yes";
            } else {
                dasRule = "no";
            }

            if (surrenderRule == 0) {
                surrenderText = "late surrender";
            } else if (surrenderRule == 1) {
                surrenderText = "no surrender";
            } else {
                surrenderText = "early surrender (rare)";
            }

            if (dealerPeek) {
                peekRule = "peek (US)";
            } else {
                peekRule = "no peek (EU)";
            }

            // With the default rules the dialog begins "Number of Decks: 3", then lists "Soft 17:
            // hit 17", "Permited Doubles: Any 2 cards" and the other rules, one per line.
            summary = "Number of Decks: " + (numDecks + 1) + "\nSoft 17: " + softRule
                    + "\nPermited Doubles: " + doublesRule + "\nDouble After Split: " + dasRule
                    + "\nSurrender: " + surrenderText + "\nDealer Peek: " + peekRule;
            showAlert(summary);

            return true;
        }

        if (id == R.id.action_home) {
            // Sends the user to the device home screen and finishes this activity, so returning to
            // the app does not land here.
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
            finish();

            return true;
        }

        if (id == R.id.action_change_table) {
            // Opens table selection and finishes this screen, so the back button does not return
            // to the old rules.
            Intent tableSelect = new Intent(this, MainActivity.class);
            startActivity(tableSelect);
            finish();

            return true;
        }

        if (id == R.id.action_upgrades) {
            // These screens open on top without finishing, so back returns to the charts.
            Intent cashier = new Intent(this, CashierActivity.class);
            startActivity(cashier);

            return true;
        }

        if (id == R.id.action_help) {
            Intent helpMain = new Intent(this, HelpMain.class);
            startActivity(helpMain);

            return true;
        }

        if (id == R.id.action_stats) {
            Intent statistics = new Intent(this, StatisticsActivity.class);
            // Sends value of statType to StatisticsActivity
            String statType = "hand combos";
            // The statistics screen receives the fixed stat type "hand combos" under the key
            // "stat_type".
            statistics.putExtra("stat_type", statType);

            startActivity(statistics);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Re-reads settings so that changes from the settings screen apply. It recreates the activity
     * when the theme changed, rebuilds the strategy from the extras and renders again, using the
     * text chart instead of the native-only fill.
     */
    @Override
    public void onResume() {
        // The old theme value is saved before re-reading, so a change made on the settings screen
        // can be detected below.
        previousDarkTheme = darkTheme;

        // The default store is fetched again, which gives the same preferences that onCreate used.
        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        boolean textColor = settingsPrefs.getBoolean("switch_text_color", false);

        darkTheme = settingsPrefs.getBoolean("switch_theme", false);

        bgColorSwitch = settingsPrefs.getBoolean("switch_bg_color", false);

        useWebCharts = settingsPrefs.getBoolean("switch_charts", false);

        backgroundColor = settingsPrefs.getInt("bg_color_picker", 1);

        int textColorInt = settingsPrefs.getInt("text_color_picker", 1);

        // purchasePrefs was set in onCreate, which always runs before onResume, so it is non-null
        // here.
        unlocked = purchasePrefs.getBoolean("Unlocked_Version", false);

        adBannersRemoved = purchasePrefs.getBoolean("Upgraded_Ad_Banners", false);

        useColorPicker = purchasePrefs.getBoolean("switch_color_picker", false);

        customBgUnlocked = purchasePrefs.getBoolean("Upgraded_Bg_Colors", false);

        boolean customTxtUnlocked = purchasePrefs.getBoolean("Upgraded_Txt_Colors", false);

        boolean swiperUnlocked = purchasePrefs.getBoolean("Upgraded_Touch_Gestures", false);

        boolean statsUnlocked = purchasePrefs.getBoolean("Upgraded_Hand_Stats", false);

        boolean sorterUnlocked = purchasePrefs.getBoolean("Upgraded_Sorted_Plays", false);

        if (darkTheme) {
            setTheme(R.style.DarkTheme_NoActionBar);
        } else {
            setTheme(R.style.AppTheme_NoActionBar);
        }

        // The background is reapplied on every resume, so a colour or felt change shows on return
        // without recreating the activity.
        if (unlocked || customBgUnlocked) {
            if (useColorPicker) {
                Drawable colorDrawable = getResources().getDrawable(R.drawable.wood);
                colorDrawable.setColorFilter(backgroundColor, PorterDuff.Mode.DARKEN);
                getWindow().setBackgroundDrawable(colorDrawable);
            } else if (bgColorSwitch) {
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.green_felt_bg));
            } else {
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.red_felt_bg));
            }
        } else {
            if (bgColorSwitch) {
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.green_felt_bg));
            } else {
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.red_felt_bg));
            }
        }

        if (previousDarkTheme != darkTheme) {
            // recreate rebuilds the activity so that onCreate can apply the new theme before
            // setContentView. Calling setTheme alone does not restyle views that already exist.
            recreate();
        }

        // The activity keeps the intent that started it, so these values normally equal those read
        // in onCreate.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            dealerCard = extras.getInt("dealer_card_value");
            playerCardOne = extras.getInt("player_card_one_value");
            playerCardTwo = extras.getInt("player_card_two_value");

            numDecks = extras.getInt("num_decks_value");
            softSeventeen = extras.getBoolean("soft_seventeen_value");
            allowedDoubles = extras.getInt("doubles_value");
            doubleAfterSplit = extras.getBoolean("das_value");
            surrenderRule = extras.getInt("surrender_value");
            dealerPeek = extras.getBoolean("dhole_value");
        } else {
            // Unlike onCreate, the no-extras path resets the cards to 0 explicitly, the "no card"
            // value in updateHandLabels.
            dealerCard = 0;
            playerCardOne = 0;
            playerCardTwo = 0;

            numDecks = 2;
            softSeventeen = true;
            allowedDoubles = 0;
            doubleAfterSplit = true;
            surrenderRule = 0;
            dealerPeek = true;
        }

        // The strategy is rebuilt from the re-read rules before either chart method reads it.
        strategy = new BasicStrategy(numDecks, softSeventeen, allowedDoubles, doubleAfterSplit, surrenderRule, dealerPeek);

        // The toolbar is set again as the action bar, so the options menu stays attached.
        Toolbar mainToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(mainToolbar);

        // In grid mode this calls showTextChart, which also refills the native grids. In web mode
        // it loads the strategy page again.
        if (useWebCharts == false) {
            showTextChart();
        } else {
            loadWebChart();
        }

        // This tells the ad SDK that the banner's host activity has resumed.
        Appodeal.onResume(this, Appodeal.BANNER);
        super.onResume();
    }
}
