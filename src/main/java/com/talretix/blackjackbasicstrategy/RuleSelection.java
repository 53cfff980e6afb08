/*
 * Presents a rules screen where six spinners set blackjack table rules: number of decks, soft 17,
 * doubling, double after split, surrender and dealer peek. It then starts either the charts screen
 * or the deck simulation, passing those rules as intent extras. onCreate and onResume read theme,
 * color and upgrade flags from the default shared preferences and paint the window, buttons and
 * labels, then call setupSpinners to bind adapters and restore positions. onItemSelected turns
 * each selection into the rule fields. The openCharts extra picks the destination and gates the
 * simulator-only alerts; startButton saves the rules to preferences before launching, and
 * resumeButton relaunches from what was last saved.
 */
package com.talretix.blackjackbasicstrategy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.appodeal.ads.Appodeal;

/**
 * Registered as the item listener of every spinner, so a single onItemSelected switch on the
 * spinner's view id handles all six rule choices.
 */
public class RuleSelection extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Replaced by fresh adapters on every setupSpinners call, which runs from both onCreate and
     * onResume.
     */
    public ArrayAdapter<CharSequence> softAdapter;
    public ArrayAdapter<CharSequence> doublesAdapter;
    public ArrayAdapter<CharSequence> dasAdapter;
    public ArrayAdapter<CharSequence> surrenderAdapter;

    /**
     * All three come from PreferenceManager.getDefaultSharedPreferences, so they read and write
     * one preference file; the three names only group keys by use.
     */
    public SharedPreferences valuePrefs, settingsPrefs, upgradePrefs;

    /**
     * These labels are filled only in the rules_settings menu case and joined into the toast text.
     */
    public String ruleSummary = "";
    public String softLabel = "";
    public String doubleLabel = "";
    public String dasLabel = "";
    public String surrenderLabel = "";
    public String peekLabel = "";

    /**
     * deckPos, softPos, doublePos, splitPos, surrenderPos and dholePos are spinner indexes that
     * survive recreation through onSaveInstanceState. numDecks, doublesRule and surrenderRule copy
     * the deck, doubles and surrender indexes unchanged, so numDecks 0 means the first entry of
     * the deck list.
     */
    public int numDecks, doublesRule, surrenderRule, bgColorPicker, buttonColorPicker, textColorPicker,
            deckPos, softPos, doublePos, splitPos, surrenderPos, dholePos;

    /**
     * softSeventeen, dasRule and dholeRule are derived in onItemSelected, and openCharts comes
     * from the launching intent. The rest are display settings reread in onCreate and onResume;
     * wasDarkTheme keeps the theme from before a reread so onResume can detect a change.
     */
    public boolean softSeventeen, dasRule, dholeRule, openCharts, darkTheme, wasDarkTheme,
            altTextColor, altBgColor, useButtonColor, showAlerts;

    /**
     * Upgrade flags reread from preferences. unlocked on its own grants every upgraded look, while
     * each upgraded flag grants only its own part (text colors, background colors or ad removal).
     */
    public boolean unlocked = false;
    public boolean upgradedAds = false;
    public boolean colorPickerEnabled = false;
    public boolean upgradedBgColors = false;
    public boolean upgradedTxtColors = false;

    /**
     * Bound in onCreate to the resumeButton and newButton views; onResume repaints them and relies
     * on onCreate having bound them first.
     */
    public Button firstButton;
    public Button secondButton;

    /**
     * Builds a modal message whose only button is a neutral OK with no listener, so pressing it
     * just dismisses the dialog; the message is also logged under the RuleSelectionActivity tag.
     */
    public void showAlert(String message){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(message);
        alertDialog.setNeutralButton("OK", null);
        Log.d("RuleSelectionActivity", "Showing alert dialog: " + message);
        Dialog dialog = alertDialog.create();
        dialog.show();
    }

    /**
     * Each call builds new adapters for all six spinners and puts each spinner back on its last
     * chosen (or saved) position.
     */
    public void setupSpinners(){
        // The label colors follow the same precedence as updateTextColors. The picked color is
        // used only when unlocked or upgradedTxtColors is set and the picker is on; otherwise
        // altTextColor chooses AltText over RegularText.
        TextView numDecksView = (TextView) findViewById(R.id.tv_nodr);
        TextView softRuleView = (TextView) findViewById(R.id.tv_sr);
        TextView doublesView = (TextView) findViewById(R.id.tv_adr);
        TextView dasView = (TextView) findViewById(R.id.tv_dasr);
        TextView surrenderView = (TextView) findViewById(R.id.tv_sur);
        TextView dholeView = (TextView)findViewById(R.id.tv_pr);

        final int currentapiVersion = Build.VERSION.SDK_INT;
        // The dropdown row layout follows darkTheme, while the closed spinner always shows entries
        // with sp_item.
        int spinnerStyle = R.layout.sp_drop_menu;
        if(darkTheme){
            spinnerStyle = R.layout.sp_drop_menu_dark;
        }
        if(unlocked || upgradedTxtColors){
            if(colorPickerEnabled){
                numDecksView.setTextColor(textColorPicker);
                softRuleView.setTextColor(textColorPicker);
                doublesView.setTextColor(textColorPicker);
                dasView.setTextColor(textColorPicker);
                surrenderView.setTextColor(textColorPicker);
                dholeView.setTextColor(textColorPicker);
            }
            else{
                if(!altTextColor){
                    numDecksView.setTextColor(getResources().getColor(R.color.RegularText));
                    softRuleView.setTextColor(getResources().getColor(R.color.RegularText));
                    doublesView.setTextColor(getResources().getColor(R.color.RegularText));
                    dasView.setTextColor(getResources().getColor(R.color.RegularText));
                    surrenderView.setTextColor(getResources().getColor(R.color.RegularText));
                    dholeView.setTextColor(getResources().getColor(R.color.RegularText));
                }
                else{
                    numDecksView.setTextColor(getResources().getColor(R.color.AltText));
                    softRuleView.setTextColor(getResources().getColor(R.color.AltText));
                    doublesView.setTextColor(getResources().getColor(R.color.AltText));
                    dasView.setTextColor(getResources().getColor(R.color.AltText));
                    surrenderView.setTextColor(getResources().getColor(R.color.AltText));
                    dholeView.setTextColor(getResources().getColor(R.color.AltText));
                }
            }
        }
        else{
            if(!altTextColor){
                numDecksView.setTextColor(getResources().getColor(R.color.RegularText));
                softRuleView.setTextColor(getResources().getColor(R.color.RegularText));
                doublesView.setTextColor(getResources().getColor(R.color.RegularText));
                dasView.setTextColor(getResources().getColor(R.color.RegularText));
                surrenderView.setTextColor(getResources().getColor(R.color.RegularText));
                dholeView.setTextColor(getResources().getColor(R.color.RegularText));
            }
            else{
                numDecksView.setTextColor(getResources().getColor(R.color.AltText));
                softRuleView.setTextColor(getResources().getColor(R.color.AltText));
                doublesView.setTextColor(getResources().getColor(R.color.AltText));
                dasView.setTextColor(getResources().getColor(R.color.AltText));
                surrenderView.setTextColor(getResources().getColor(R.color.AltText));
                dholeView.setTextColor(getResources().getColor(R.color.AltText));
            }
        }
        //Deck spinner
        Spinner ruleSpinner = findViewById(R.id.rule_spinner);
        // Each adapter loads its entries from a string-array resource. The stored positions and
        // the saved rule ints are indexes into these arrays, so reordering an array changes what
        // existing saved values mean.
        ArrayAdapter<CharSequence> dropAdapter = ArrayAdapter.createFromResource(this, R.array.number_of_decks, R.layout.sp_item);
        dropAdapter.setDropDownViewResource(spinnerStyle);
        ruleSpinner.setAdapter(dropAdapter);

        // end deck spinner

        // Soft rules spinner
        Spinner softRuleSpinner = (Spinner) findViewById(R.id.softrules_spinner);
        // The soft rule list is read by position in onItemSelected: index 0 is hit soft 17 and
        // index 1 is stand.
        softAdapter = ArrayAdapter.createFromResource(this, R.array.soft_rule, R.layout.sp_item);
        softAdapter.setDropDownViewResource(spinnerStyle);
        softRuleSpinner.setAdapter(softAdapter);

        // End soft rule spinner


        // Doubles spinner
        Spinner doubleRuleSpinner = (Spinner) findViewById(R.id.doubles_spinner);
        doublesAdapter = ArrayAdapter.createFromResource(this, R.array.doubles, R.layout.sp_item);
        doublesAdapter.setDropDownViewResource(spinnerStyle);
        doubleRuleSpinner.setAdapter(doublesAdapter);

        //end Doubles spinner

        // Das spinner
        Spinner dasSpinner = (Spinner) findViewById(R.id.das_spinner);
        dasAdapter = ArrayAdapter.createFromResource(this, R.array.das, R.layout.sp_item);
        dasAdapter.setDropDownViewResource(spinnerStyle);
        dasSpinner.setAdapter(dasAdapter);

        // End das Spinner

        //Surrender Spinner
        Spinner surrenderSpinner = (Spinner) findViewById(R.id.surrender_spinner);
        surrenderAdapter = ArrayAdapter.createFromResource(this, R.array.surrender, R.layout.sp_item);
        surrenderAdapter.setDropDownViewResource(spinnerStyle);
        surrenderSpinner.setAdapter(surrenderAdapter);

        // End Surrender Spinner


        Spinner peekSpinner = (Spinner)findViewById(R.id.dhole_spinner);
        if (openCharts) {
            ArrayAdapter<CharSequence> peekAdapter = ArrayAdapter.createFromResource(this, R.array.Dhole, R.layout.sp_item);
            peekAdapter.setDropDownViewResource(spinnerStyle);
            peekSpinner.setAdapter(peekAdapter);
        }
        else{
            ArrayAdapter<CharSequence> peekAdapter = ArrayAdapter.createFromResource(this, R.array.Dhole, R.layout.sp_item);
            peekAdapter.setDropDownViewResource(spinnerStyle);
            peekSpinner.setAdapter(peekAdapter);
        }

        // Positions come from the fields, which stay zero until restored from the bundle or set by
        // a selection, so a fresh screen starts on the first entry of each list. This only moves
        // the spinners; the rule values themselves are written in onItemSelected.
        ruleSpinner.setSelection(deckPos);
        softRuleSpinner.setSelection(softPos);
        doubleRuleSpinner.setSelection(doublePos);
        dasSpinner.setSelection(splitPos);
        surrenderSpinner.setSelection(surrenderPos);
        peekSpinner.setSelection(dholePos);

        // The listener is attached after the selections are set. numDecks, softSeventeen, dasRule
        // and the other rule fields are written only when onItemSelected reports a selection.
        ruleSpinner.setOnItemSelectedListener(this);
        softRuleSpinner.setOnItemSelectedListener(this);
        doubleRuleSpinner.setOnItemSelectedListener(this);
        dasSpinner.setOnItemSelectedListener(this);
        surrenderSpinner.setOnItemSelectedListener(this);
        peekSpinner.setOnItemSelectedListener(this);
    }

    /**
     * Recolors the six rule labels with the same precedence that setupSpinners applies. For
     * example, upgradedTxtColors true, colorPickerEnabled false and altTextColor true gives
     * AltText; unlocked false with upgradedTxtColors false ignores the picker even when it is
     * enabled.
     */
    public void updateTextColors(){

        TextView numDecksView = (TextView) findViewById(R.id.tv_nodr);
        TextView softRuleView = (TextView) findViewById(R.id.tv_sr);
        TextView doublesView = (TextView) findViewById(R.id.tv_adr);
        TextView dasView = (TextView) findViewById(R.id.tv_dasr);
        TextView surrenderView = (TextView) findViewById(R.id.tv_sur);
        TextView dholeView = (TextView)findViewById(R.id.tv_pr);

        if(unlocked || upgradedTxtColors){
            if(colorPickerEnabled){
                numDecksView.setTextColor(textColorPicker);
                softRuleView.setTextColor(textColorPicker);
                doublesView.setTextColor(textColorPicker);
                dasView.setTextColor(textColorPicker);
                surrenderView.setTextColor(textColorPicker);
                dholeView.setTextColor(textColorPicker);
            }
            else{
                if(!altTextColor){
                    numDecksView.setTextColor(getResources().getColor(R.color.RegularText));
                    softRuleView.setTextColor(getResources().getColor(R.color.RegularText));
                    doublesView.setTextColor(getResources().getColor(R.color.RegularText));
                    dasView.setTextColor(getResources().getColor(R.color.RegularText));
                    surrenderView.setTextColor(getResources().getColor(R.color.RegularText));
                    dholeView.setTextColor(getResources().getColor(R.color.RegularText));
                }
                else{
                    numDecksView.setTextColor(getResources().getColor(R.color.AltText));
                    softRuleView.setTextColor(getResources().getColor(R.color.AltText));
                    doublesView.setTextColor(getResources().getColor(R.color.AltText));
                    dasView.setTextColor(getResources().getColor(R.color.AltText));
                    surrenderView.setTextColor(getResources().getColor(R.color.AltText));
                    dholeView.setTextColor(getResources().getColor(R.color.AltText));
                }
            }
        }
        else{
            if(!altTextColor){
                numDecksView.setTextColor(getResources().getColor(R.color.RegularText));
                softRuleView.setTextColor(getResources().getColor(R.color.RegularText));
                doublesView.setTextColor(getResources().getColor(R.color.RegularText));
                dasView.setTextColor(getResources().getColor(R.color.RegularText));
                surrenderView.setTextColor(getResources().getColor(R.color.RegularText));
                dholeView.setTextColor(getResources().getColor(R.color.RegularText));
            }
            else{
                numDecksView.setTextColor(getResources().getColor(R.color.AltText));
                softRuleView.setTextColor(getResources().getColor(R.color.AltText));
                doublesView.setTextColor(getResources().getColor(R.color.AltText));
                dasView.setTextColor(getResources().getColor(R.color.AltText));
                surrenderView.setTextColor(getResources().getColor(R.color.AltText));
                dholeView.setTextColor(getResources().getColor(R.color.AltText));
            }
        }
    }


    /**
     * Display and upgrade settings are read before super.onCreate so that setTheme can run before
     * any view is inflated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // All three handles point at the same default preference file.
        upgradePrefs = PreferenceManager.getDefaultSharedPreferences(this);
        valuePrefs = PreferenceManager.getDefaultSharedPreferences(this);
        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        //Get theme data
        wasDarkTheme = darkTheme;
        // Missing keys fall back to the light theme, regular text, the light background, the
        // colored buttons and showAlerts false, which lets the alerts appear.
        darkTheme = settingsPrefs.getBoolean("switch_theme", false);
        altTextColor = settingsPrefs.getBoolean("switch_text_color", false);
        altBgColor = settingsPrefs.getBoolean("switch_bg_color", false);
        useButtonColor = settingsPrefs.getBoolean("switch_button_color", true);
        bgColorPicker = settingsPrefs.getInt("bg_color_picker", 1);
        buttonColorPicker = settingsPrefs.getInt("button_color_picker", 1);
        textColorPicker = settingsPrefs.getInt("text_color_picker", 1);
        showAlerts = settingsPrefs.getBoolean("switch_alerts", false);

        //Get upgrade data
        unlocked = upgradePrefs.getBoolean("Unlocked_Version", false);
        upgradedAds = upgradePrefs.getBoolean("Upgraded_Ad_Banners", false);
        colorPickerEnabled = upgradePrefs.getBoolean("switch_color_picker", false);
        upgradedBgColors = upgradePrefs.getBoolean("Upgraded_Bg_Colors", false);
        upgradedTxtColors = upgradePrefs.getBoolean("Upgraded_Txt_Colors", false);
        boolean upgradedTouchGestures = upgradePrefs.getBoolean("Upgraded_Touch_Gestures", false);
        boolean upgradedHandStats = upgradePrefs.getBoolean("Upgraded_Hand_Stats", false);
        boolean upgradedSortedPlays = upgradePrefs.getBoolean("Upgraded_Sorted_Plays", false);

        // setTheme comes before super.onCreate and setContentView so the inflated layout takes the
        // chosen theme.
        if (darkTheme) {
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.LightTheme);
        }

        super.onCreate(savedInstanceState);

        // activity_value picks the destination: true leads to Charts and false to DeckSimulation.
        // With no extras, openCharts keeps its default of false.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            openCharts = extras.getBoolean("activity_value");
            boolean useSimulator = extras.getBoolean("activity_value");
        }

        // Restores the spinner positions saved in onSaveInstanceState under the same keys. Only
        // the indexes come back; the derived rule fields are rebuilt through onItemSelected.
        if (savedInstanceState != null) {
            deckPos = savedInstanceState.getInt("state deck pos");
            softPos = savedInstanceState.getInt("state soft pos");
            doublePos = savedInstanceState.getInt("state double pos");
            splitPos = savedInstanceState.getInt("state split pos");
            surrenderPos = savedInstanceState.getInt("state surrender pos");
            dholePos = savedInstanceState.getInt("state dhole pos");
            setContentView(R.layout.activity_rule_selection);
            Toolbar myToolbar = (Toolbar) findViewById(R.id.rules_toolbar);
            setSupportActionBar(myToolbar);
        } else {
            setContentView(R.layout.activity_rule_selection);
            Toolbar myToolbar = (Toolbar) findViewById(R.id.rules_toolbar);
            setSupportActionBar(myToolbar);
        }

        // adBanner4 is the container whose padding is cleared when no banner is shown.
        LinearLayout adBanner4 = findViewById(R.id.adBanner4);
        firstButton = findViewById(R.id.resumeButton);
        secondButton = findViewById(R.id.newButton);

        //Set button color theme setting

        if (useButtonColor) {
            // Green and red, or dark green and dark red backgrounds; in color picker mode both are
            // replaced a few lines below.
            firstButton.setBackground(getResources().getDrawable(R.drawable.button_green));
            secondButton.setBackground(getResources().getDrawable(R.drawable.button_red));
        } else {

            firstButton.setBackground(getResources().getDrawable(R.drawable.button_dark_green));
            secondButton.setBackground(getResources().getDrawable(R.drawable.button_dark_red));
        }

        //Set background color theme setting
        if(unlocked || upgradedBgColors){
            // Picker mode darkens the felt drawable with bgColorPicker and overlays
            // buttonColorPicker on both button drawables, overriding the backgrounds set just
            // above.
            if(colorPickerEnabled){

                Drawable bgColorDraw = getResources().getDrawable(R.drawable.green_felt);
                bgColorDraw.setColorFilter(bgColorPicker, PorterDuff.Mode.DARKEN);
                getWindow().setBackgroundDrawable(bgColorDraw);

                Drawable pickedButtonColor = getResources().getDrawable(R.drawable.button_lightened);
                pickedButtonColor.setColorFilter(buttonColorPicker, PorterDuff.Mode.OVERLAY);
                // getWindow().findViewById returns the same resumeButton and newButton views
                // already held in firstButton and secondButton.
                Button mainMenuButton = getWindow().findViewById(R.id.resumeButton);
                mainMenuButton.setBackground(pickedButtonColor);

                Drawable pickedButtonColor2 = getResources().getDrawable(R.drawable.button_lightened_2);
                pickedButtonColor2.setColorFilter(buttonColorPicker, PorterDuff.Mode.OVERLAY);
                Button mainMenuButton2 = getWindow().findViewById(R.id.newButton);
                mainMenuButton2.setBackground(pickedButtonColor2);
            }
            else{
                // Without the picker, altBgColor chooses the dark felt gradient over the light
                // one.
                if (altBgColor) {
                    getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dark_felt_gradient));
                } else {
                    getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.light_felt_gradient));
                }
            }
        }
        else{
            // Without a background upgrade the picker setting is ignored, even when
            // colorPickerEnabled is true.
            if (altBgColor) {
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dark_felt_gradient));
            } else {
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.light_felt_gradient));
            }
        }

        // The banner is shown only when neither unlocked nor upgradedAds is set; otherwise it is
        // hidden and the container's padding is set to zero.
        if(!unlocked && !upgradedAds){
            Appodeal.show(this, Appodeal.BANNER);
        }
        else{
            Appodeal.hide(this, Appodeal.BANNER);
            adBanner4.setPadding(0, 0, 0, 0);
        }

        // Both calls color the labels, and setupSpinners also binds adapters and restores
        // positions. onResume repeats both calls after this, so each start runs them twice.
        updateTextColors();
        setupSpinners();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        // Returning true makes the inflated toolbar_menu appear.
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        int i = android.os.Build.VERSION.SDK_INT;

        // The adapter view's id tells which of the six spinners changed; pos is the index into
        // that spinner's array.
        switch (adapterView.getId()) {
            case R.id.softrules_spinner:
                // Positions other than 0 and 1 leave softSeventeen unchanged.
                softPos = pos;
                // H17
                if (pos == 0) {
                    softSeventeen = true;
                    // S17
                } else if (pos == 1) {
                    softSeventeen = false;
                }
                break;

            case R.id.doubles_spinner:
                // The raw index is kept. rules_settings labels 0 as dAny, 1 as d9 and any other
                // index as d10.
                doublePos = pos;
                doublesRule = pos;
                break;

            case R.id.das_spinner:
                // splitPos is stored before dasRule is derived, because a later deck change
                // recomputes dasRule from splitPos.
                splitPos = pos;
                // DAS ALLOWED 0
                if (pos == 0) {
                    // DAS counts as allowed only when the deck position is not 0 or the charts
                    // were opened, so deck position 0 in the simulator keeps it false. A later
                    // deck change works dasRule out again.
                    dasRule = numDecks != 0 || openCharts;
                    // DAS NOT ALLOWED 1
                } else if (pos == 1) {
                    // With DAS not allowed, deck and charts mode do not matter.
                    dasRule = false;
                }
                break;

            case R.id.surrender_spinner:
                // The raw index is kept. 0 is labeled late surr, and every other index is labeled
                // no surr.
                surrenderPos = pos;
                surrenderRule = pos;

                // The no-surrender warning appears only in the simulator (openCharts false) and
                // only while showAlerts is false.
                if(pos == 1){
                    if(!openCharts){
                        if(!showAlerts){
                            showAlert("Using the simulator with the no surrender rule bases the accuracy off ignoring surrender advice, which may not be 100% accurate to the charts. Check the charts for accurate no surrender advice.");
                        }
                    }
                }
                break;

            case R.id.dhole_spinner:
                dholePos = pos;

                // Index 0 means the dealer peeks and index 1 means no peek; any other index leaves
                // dholeRule unchanged. The no-peek alert uses the same simulator and showAlerts
                // conditions as the surrender alert.
                if (pos == 0) {
                    dholeRule = true;
                } else if (pos == 1) {
                    if(!openCharts && !showAlerts){
                        showAlert("Using the simulator with the no Peek rule bases the accuracy off: no doubling/splitting vs Dealer 10 or A, except still split A,A v 10, which may not be 100% accurate to the charts. Check the charts for accurate no peek advice.");
                    }
                    dholeRule = false;
                }
                break;
            // A deck change recomputes dasRule from splitPos, so the DAS result follows the deck.
            // In the simulator with DAS allowed (splitPos 0), deck index 0 gives false and deck
            // index 2 gives true.
            case R.id.rule_spinner:
                numDecks = pos;
                deckPos = pos;
                dasRule = splitPos == 0 && (numDecks != 0 || openCharts);
                break;

        }
    }

    /**
     * Nothing happens when a spinner loses its selection, so the rule fields keep their last
     * values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // Quick start opens the cashier screen on top of this one without finishing it.
            case R.id.quick_start:
                startActivity(new Intent(this, CashierActivity.class));
                return true;

            // This screen finishes after starting MainActivity, so Back does not return to it.
            case R.id.last_hand:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                return true;

            // Passes the in-memory rules as they stand, without saving them to preferences as
            // startButton does.
            case R.id.charts_settings:
                Intent intent = new Intent(this, Charts.class);
                intent.putExtra("num_decks_value", numDecks);
                intent.putExtra("soft_seventeen_value", softSeventeen);
                intent.putExtra("doubles_value", doublesRule);
                intent.putExtra("das_value", dasRule);
                intent.putExtra("surrender_value", surrenderRule);
                intent.putExtra("dhole_value", dholeRule);
                startActivity(intent);
                return true;

            case R.id.rules_settings:
                if (softSeventeen) {
                    softLabel = "h17";
                } else {
                    softLabel = "s17";
                }
                // Every doublesRule value other than 0 and 1 falls into the d10 branch.
                if (doublesRule == 0) {
                    doubleLabel = "dAny";
                } else if (doublesRule == 1) {
                    doubleLabel = "d9";
                } else {
                    doubleLabel = "d10";
                }
                if(dasRule){
                    dasLabel = "das";
                }
                else{
                    dasLabel = "no das";
                }
                if (surrenderRule == 0){
                    surrenderLabel = "late surr";
                }
                else{
                    surrenderLabel = "no surr";
                }
                if(dholeRule){
                    peekLabel = "peek (US)";
                }
                else{
                    peekLabel = "no peek (EU)";
                }

                // numDecks is a zero-based index, so it is shown as numDecks+1. For example, 5,
                // true, 0, true, 0, true gives 6, h17, dAny, das, late surr, peek (US).
                ruleSummary =  "" + (numDecks+1) + ", " + softLabel + ", " + doubleLabel + ", " + dasLabel + ", " + surrenderLabel + ", " + peekLabel;

                Toast rulesToast = Toast.makeText(this,ruleSummary, Toast.LENGTH_LONG);
                rulesToast.show();
                return true;

            // The statistics screen is told through stat_type which statistics to show.
            case R.id.hand_combos:
                Intent handCombosIntent = new Intent(this, StatisticsActivity.class);
                handCombosIntent.putExtra("stat_type", "hand combos");
                startActivity(handCombosIntent);
                return true;

            case R.id.settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;

            case R.id.game_rules:
                startActivity(new Intent(this, HelpMain.class));
                return true;

            // Exit starts the home screen as a new task and finishes this activity; finish does
            // not end the process.
            case R.id.exit_game:
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                finish();
                return true;

            // Unknown items, including framework ones such as home navigation, go to the
            // superclass.
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Rereads every display and upgrade preference so that changes made while this screen was
     * paused take effect.
     */
    @Override
    public void onResume() {


        //Get theme data
        wasDarkTheme = darkTheme;
        // valuePrefs and settingsPrefs are fetched again, while upgradePrefs is still the handle
        // from onCreate; all three refer to the same file.
        valuePrefs = PreferenceManager.getDefaultSharedPreferences(this);
        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        darkTheme = settingsPrefs.getBoolean("switch_theme", false);
        altTextColor = settingsPrefs.getBoolean("switch_text_color", false);
        altBgColor = settingsPrefs.getBoolean("switch_bg_color", false);
        useButtonColor = settingsPrefs.getBoolean("switch_button_color", true);
        bgColorPicker = settingsPrefs.getInt("bg_color_picker", 1);
        buttonColorPicker = settingsPrefs.getInt("button_color_picker", 1);
        textColorPicker = settingsPrefs.getInt("text_color_picker", 1);
        showAlerts = settingsPrefs.getBoolean("switch_alerts", false);

        //Get upgrade data
        unlocked = upgradePrefs.getBoolean("Unlocked_Version", false);
        upgradedAds = upgradePrefs.getBoolean("Upgraded_Ad_Banners", false);
        colorPickerEnabled = upgradePrefs.getBoolean("switch_color_picker", false);
        upgradedBgColors = upgradePrefs.getBoolean("Upgraded_Bg_Colors", false);
        upgradedTxtColors = upgradePrefs.getBoolean("Upgraded_Txt_Colors", false);
        boolean upgradedTouchGestures = upgradePrefs.getBoolean("Upgraded_Touch_Gestures", false);
        boolean upgradedHandStats = upgradePrefs.getBoolean("Upgraded_Hand_Stats", false);
        boolean upgradedSortedPlays = upgradePrefs.getBoolean("Upgraded_Sorted_Plays", false);

        // setTheme here affects only views created afterwards; an actual theme switch is applied
        // through recreate below.
        if (darkTheme) {
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.LightTheme);
        }


        //Set Button color theme
        if (useButtonColor) {
            // Same button, background and picker painting as in onCreate; the picker branch
            // overrides these two backgrounds.
            firstButton.setBackground(getResources().getDrawable(R.drawable.button_green));
            secondButton.setBackground(getResources().getDrawable(R.drawable.button_red));
        } else {

            firstButton.setBackground(getResources().getDrawable(R.drawable.button_dark_green));
            secondButton.setBackground(getResources().getDrawable(R.drawable.button_dark_red));
        }
        //Set background color theme setting

        if(unlocked || upgradedBgColors){
            if(colorPickerEnabled){

                Drawable bgColorDraw = getResources().getDrawable(R.drawable.green_felt);
                bgColorDraw.setColorFilter(bgColorPicker, PorterDuff.Mode.DARKEN);
                getWindow().setBackgroundDrawable(bgColorDraw);

                Drawable pickedButtonColor = getResources().getDrawable(R.drawable.button_lightened);
                pickedButtonColor.setColorFilter(buttonColorPicker, PorterDuff.Mode.OVERLAY);
                Button mainMenuButton = getWindow().findViewById(R.id.resumeButton);
                mainMenuButton.setBackground(pickedButtonColor);

                Drawable pickedButtonColor2 = getResources().getDrawable(R.drawable.button_lightened_2);
                pickedButtonColor2.setColorFilter(buttonColorPicker, PorterDuff.Mode.OVERLAY);
                Button mainMenuButton2 = getWindow().findViewById(R.id.newButton);
                mainMenuButton2.setBackground(pickedButtonColor2);
            }
            else{
                if (altBgColor) {
                    getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dark_felt_gradient));
                } else {
                    getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.light_felt_gradient));
                }
            }
        }
        else{
            if (altBgColor) {
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dark_felt_gradient));
            } else {
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.light_felt_gradient));
            }
        }



        // wasDarkTheme was captured before the reread, so this fires only when switch_theme
        // changed since the last read. recreate rebuilds the activity through onSaveInstanceState
        // and onCreate, so spinner positions are kept, while the rest of this method still runs on
        // the current instance.
        if(wasDarkTheme != darkTheme){
            recreate();
        }
        // Rebuilding the adapters here means the dropdown rows use the row layout for the current
        // darkTheme.
        updateTextColors();
        setupSpinners();
        // The toolbar is set as the action bar again after super.onResume, and the banner is
        // resumed last.
        super.onResume();
        Toolbar myToolbar = (Toolbar) findViewById(R.id.rules_toolbar);
        setSupportActionBar(myToolbar);
        Appodeal.onResume(this, Appodeal.BANNER);
    }

    /**
     * Only the six indexes are saved, not the derived rule fields; the keys must match the reads
     * in onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle onSaveState) {
        onSaveState.putInt("state deck pos", deckPos);
        onSaveState.putInt("state soft pos", softPos);
        onSaveState.putInt("state double pos", doublePos);
        onSaveState.putInt("state split pos", splitPos);
        onSaveState.putInt("state surrender pos", surrenderPos);
        onSaveState.putInt("state dhole pos", dholePos);
        super.onSaveInstanceState(onSaveState);
    }

    /**
     * Relaunches from the rules that startButton last saved and ignores the spinners' current
     * choices. Keys that were never saved fall back to deck index 5, hit soft 17, doubles 0, DAS
     * allowed, surrender 0 and peek. No card extras are sent here.
     */
    public void resumeButton(View view) {
        // The destination follows openCharts, the same way as in startButton.
        if (openCharts) {

            Intent chartsIntent = new Intent(this, Charts.class);
            chartsIntent.putExtra("num_decks_value", valuePrefs.getInt("num_decks_value", 5));
            chartsIntent.putExtra("soft_seventeen_value", valuePrefs.getBoolean("soft_seventeen_value", true));
            chartsIntent.putExtra("doubles_value", valuePrefs.getInt("doubles_value", 0));
            chartsIntent.putExtra("das_value", valuePrefs.getBoolean("das_value", true));
            chartsIntent.putExtra("surrender_value", valuePrefs.getInt("surrender_value", 0));
            chartsIntent.putExtra("dhole_value", valuePrefs.getBoolean("dhole_value", true));
            startActivity(chartsIntent);
        } else {

            Intent practiceIntent = new Intent(this, DeckSimulation.class);
            practiceIntent.putExtra("num_decks_value", valuePrefs.getInt("num_decks_value", 5));
            practiceIntent.putExtra("soft_seventeen_value", valuePrefs.getBoolean("soft_seventeen_value", true));
            practiceIntent.putExtra("doubles_value", valuePrefs.getInt("doubles_value", 0));
            practiceIntent.putExtra("das_value", valuePrefs.getBoolean("das_value", true));
            practiceIntent.putExtra("surrender_value", valuePrefs.getInt("surrender_value", 0));
            practiceIntent.putExtra("dhole_value", valuePrefs.getBoolean("dhole_value", true));
            startActivity(practiceIntent);
        }
    }

    /**
     * Saves the six current rule values so that resumeButton can replay them later, then launches
     * with the same values taken straight from the fields.
     */
    public void startButton(View view) {

        // Each value gets its own edit and apply, so each is a separate asynchronous commit to the
        // same file.
        valuePrefs.edit().putInt("num_decks_value", numDecks).apply();
        valuePrefs.edit().putBoolean("soft_seventeen_value", softSeventeen).apply();
        valuePrefs.edit().putInt("doubles_value", doublesRule).apply();
        valuePrefs.edit().putBoolean("das_value", dasRule).apply();
        valuePrefs.edit().putInt("surrender_value", surrenderRule).apply();
        valuePrefs.edit().putBoolean("dhole_value", dholeRule).apply();

        if (openCharts) {
            Intent chartsIntent = new Intent(this, Charts.class);

            // Both destinations receive the same nine extras, with dealer and player card values
            // of 0 and the current rule fields.
            chartsIntent.putExtra("dealer_card_value", 0);
            chartsIntent.putExtra("player_card_one_value", 0);
            chartsIntent.putExtra("player_card_two_value", 0);
            chartsIntent.putExtra("num_decks_value", numDecks);
            chartsIntent.putExtra("soft_seventeen_value", softSeventeen);
            chartsIntent.putExtra("doubles_value", doublesRule);
            chartsIntent.putExtra("das_value", dasRule);
            chartsIntent.putExtra("surrender_value", surrenderRule);
            chartsIntent.putExtra("dhole_value", dholeRule);
            startActivity(chartsIntent);
        } else {

            Intent practiceIntent = new Intent(this, DeckSimulation.class);

            practiceIntent.putExtra("dealer_card_value", 0);
            practiceIntent.putExtra("player_card_one_value", 0);
            practiceIntent.putExtra("player_card_two_value", 0);
            practiceIntent.putExtra("num_decks_value", numDecks);
            practiceIntent.putExtra("soft_seventeen_value", softSeventeen);
            practiceIntent.putExtra("doubles_value", doublesRule);
            practiceIntent.putExtra("das_value", dasRule);
            practiceIntent.putExtra("surrender_value", surrenderRule);
            practiceIntent.putExtra("dhole_value", dholeRule);
            startActivity(practiceIntent);
        }
    }

}
