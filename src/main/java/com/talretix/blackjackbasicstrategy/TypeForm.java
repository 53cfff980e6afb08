package com.talretix.blackjackbasicstrategy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.appodeal.ads.Appodeal;

/**
 * Screen that reads theme, background and unlock flags from default shared preferences, applies
 * them before inflating its layout, and then opens an external feedback form in a browser.
 * onResume reads the same flags again, reapplies the background and recreates the activity when
 * the dark-theme flag has changed. It reopens the form only while formOpened is false. The options
 * menu opens other screens, shows a notice, or leaves to the home screen.
 */
public class TypeForm extends AppCompatActivity {


    /**
     * Dark-theme flag as it was before onResume read it again; comparing the two decides whether
     * to recreate.
     */
    public boolean previousDarkTheme;
    public boolean darkTheme = false;
    public boolean useAltBackground;
    public boolean unlocked = false;
    public boolean adBannersUpgraded = false;
    public boolean colorPickerEnabled = false;
    public boolean bgColorsUpgraded = false;
    /**
     * Colour int used with a DARKEN filter on the green background; defaults to 1 when unset.
     */
    public int bgColorPicker;
    /**
     * Both preference fields get the same default preferences in onCreate, so the unlock and
     * settings keys share one file.
     */
    public SharedPreferences unlockPrefs;
    public SharedPreferences settingsPrefs;
    /**
     * Set once the form has been opened, so that coming back from it shows this screen.
     */
    public boolean formOpened;

    /**
     * If no app can handle the view intent, startActivity throws before formOpened is set, so the
     * flag stays false.
     */
    public void openFeedbackForm(){
        Intent intent  = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://feedback.example/to/form"));
        startActivity(intent);
        formOpened = true;
    }

    @Override
    public void onCreate(final Bundle SavedInstanceState)
    {
        super.onCreate(SavedInstanceState);
        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        unlockPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        settingsPrefs.getBoolean("switch_text_color", false);                   //txtColorsEnabled
        darkTheme = settingsPrefs.getBoolean("switch_theme", false);
        useAltBackground = settingsPrefs.getBoolean("switch_bg_color", false);     //Changes background to chalkboard

        bgColorPicker = settingsPrefs.getInt("bg_color_picker", 1);
        settingsPrefs.getInt("text_color_picker", 1);
        settingsPrefs.getBoolean("switch_charts",false);


        unlocked = unlockPrefs.getBoolean("Unlocked_Version", false);
        adBannersUpgraded = unlockPrefs.getBoolean("Upgraded_Ad_Banners", false);
        colorPickerEnabled = unlockPrefs.getBoolean("switch_color_picker", false);
        bgColorsUpgraded = unlockPrefs.getBoolean("Upgraded_Bg_Colors", false);
        unlockPrefs.getBoolean("Upgraded_Txt_Colors", false);
        unlockPrefs.getBoolean("Upgraded_Touch_Gestures", false);
        unlockPrefs.getBoolean("Upgraded_Hand_Stats", false);
        unlockPrefs.getBoolean("Upgraded_Sorted_Plays", false);

        //THEME SETTINGS AND ORDER MATTERS
        if(darkTheme) setTheme(R.style.AppTheme);
        // The theme must be set before setContentView, or the views are inflated with the manifest
        // theme.
        if(!darkTheme) setTheme(R.style.WhiteTheme);


        //BACKGROUND SECTION
        if (unlocked || bgColorsUpgraded)
        {
            // The colour picker takes priority over the chalkboard only when unlocked or
            // bgColorsUpgraded is true; otherwise it is ignored.
            if (colorPickerEnabled)
            {
                getResources().getDrawable(R.drawable.green_background).setColorFilter(bgColorPicker, PorterDuff.Mode.DARKEN);
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.green_background));
            } else if (useAltBackground)
            {

                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.chalkboard));

            } else
            {

                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.newbackgroundtwo));

            }
        } else if (useAltBackground)
        {
            getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.chalkboard));

        } else
        {
            getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.newbackgroundtwo));

        }




        setContentView(R.layout.activity_google_docs);

        initViews();

        // Opening the form here sets formOpened before the first onResume, so that resume does not
        // open it again.
        openFeedbackForm();


        // When the first test fails, adBannersUpgraded is false and the second test passes, so the
        // banner is hidden whatever the flags are.
        if(unlocked || adBannersUpgraded){
            Appodeal.hide(this,Appodeal.BANNER);
        }else if(unlocked || !adBannersUpgraded){
            Appodeal.hide(this,Appodeal.BANNER);
        }

    }
    public void initViews(){
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu to use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.Home_Menu:
                // Finishing after starting the home screen keeps this screen off the back stack.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                return true;
            case R.id.Shop:
                startActivity(new Intent(TypeForm.this, CashierActivity.class));
                return true;

            case R.id.Settings:

                startActivity(new Intent(this, SettingsActivity.class));

                return true;
            case R.id.Exit_Game:

                // Goes to the launcher through a HOME intent and finishes this activity; the
                // process itself keeps running.
                Intent intent = new Intent(Intent.ACTION_MAIN);

                intent.addCategory(Intent.CATEGORY_HOME);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);

                finish();

                return true;
            case R.id.Refresh_Av:

                Toast.makeText(this, "No current rules selected!", Toast.LENGTH_LONG).show();

                return true;
            case R.id.Help:

                startActivity(new Intent(this, HelpMain.class));


                return true;
            case R.id.Hand_Stats:
                // The StatisticsActivity is told which view to show through the stat_type extra,
                // here "hand combos".
                Intent handComboIntent = new Intent(this, StatisticsActivity.class);
                handComboIntent.putExtra("stat_type", "hand combos");
                startActivity(handComboIntent);



                return true;

        }



        // Ids not matched above fall through to the default handling.
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onResume() {
        // Saved before the flag is read again, so a theme change made in Settings can be detected
        // below.
        previousDarkTheme=darkTheme;
        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        settingsPrefs.getBoolean("switch_text_color", false);                   //txtColorsEnabled
        darkTheme = settingsPrefs.getBoolean("switch_theme", false);
        useAltBackground = settingsPrefs.getBoolean("switch_bg_color", false);     //Changes background to chalkboard
        settingsPrefs.getBoolean("switch_charts",false);
        bgColorPicker = settingsPrefs.getInt("bg_color_picker", 1);
        settingsPrefs.getInt("text_color_picker", 1);
        // unlockPrefs still holds the object fetched in onCreate, while settingsPrefs is fetched
        // again.
        unlocked = unlockPrefs.getBoolean("Unlocked_Version", false);
        adBannersUpgraded = unlockPrefs.getBoolean("Upgraded_Ad_Banners", false);
        colorPickerEnabled = unlockPrefs.getBoolean("switch_color_picker", false);
        bgColorsUpgraded = unlockPrefs.getBoolean("Upgraded_Bg_Colors", false);
        unlockPrefs.getBoolean("Upgraded_Txt_Colors", false);
        unlockPrefs.getBoolean("Upgraded_Touch_Gestures", false);
        unlockPrefs.getBoolean("Upgraded_Hand_Stats", false);
        unlockPrefs.getBoolean("Upgraded_Sorted_Plays", false);

        //THEME SETTINGS AND ORDER MATTERS
        if(darkTheme) setTheme(R.style.AppTheme);
        if(!darkTheme) setTheme(R.style.WhiteTheme);


        //BACKGROUND SECTION
        if (unlocked || bgColorsUpgraded)
        {
            if (colorPickerEnabled)
            {
                getResources().getDrawable(R.drawable.green_background).setColorFilter(bgColorPicker, PorterDuff.Mode.DARKEN);
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.green_background));
            } else if (useAltBackground)
            {

                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.chalkboard));

            } else
            {

                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.newbackgroundtwo));

            }
        } else if (useAltBackground)
        {
            getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.chalkboard));

        } else
        {
            getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.newbackgroundtwo));

        }


        // recreate builds a new instance whose onCreate applies the theme before inflating;
        // formOpened starts false there, and that onCreate opens the form again.
        if(previousDarkTheme!=darkTheme){
            this.recreate();
        }


        // The toolbar is found in the inflated layout and set as the action bar on every resume.
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);



        if (!formOpened) {
            openFeedbackForm();
        }
        // The banner resume call runs before super.onResume, which comes last.
        Appodeal.onResume(this,Appodeal.BANNER);
        super.onResume();
    }
}
