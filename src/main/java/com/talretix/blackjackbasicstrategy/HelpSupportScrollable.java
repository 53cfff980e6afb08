/*
 * Shows the help and support screen, styled from saved preferences, and offers rewarded videos
 * that can unlock banner removal. onCreate and onResume each load the same settings and upgrade
 * flags from the default SharedPreferences into fields, pick a theme and window background from
 * them, then call applyTextColors to color the text views. onResume also recreates the activity
 * when the dark theme flag has changed. showAd installs Appodeal rewarded-video callbacks whose
 * close handler counts watched videos in preferences and may set the banner upgrade flag, which
 * onCreate later reads to hide banners. The toolbar menu opens other screens or closes this one.
 */
package com.talretix.blackjackbasicstrategy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.RewardedVideoCallbacks;

import java.util.Random;

public class HelpSupportScrollable extends AppCompatActivity {

    //Upgrades:
    public boolean unlocked = false;
    /**
     * Loaded from Upgraded_Ad_Banners. When it or unlocked is true, onCreate hides the banner, and
     * showAd's close callback can set it to true and save it.
     */
    public boolean adBannersUpgraded = false;
    /**
     * When neither this nor unlocked is set, the picked background color is ignored and only the
     * blue or green cloth tile can be chosen.
     */
    public boolean bgColorsUpgraded = false;
    /**
     * Same gate for text: without it or unlocked, applyTextColors never uses the picked textColor.
     */
    public boolean textColorsUpgraded = false;

    //Settings:
    public boolean bgColorSwitch, textColorSwitch, darkTheme; //darkTheme = darkMode
    /**
     * Read from upgradePrefs, and it takes priority over both color switches once the matching
     * colors are unlocked.
     */
    public boolean colorPickerSwitch = false;
    /**
     * Picker color ints, applied only when colorPickerSwitch is on and unlocked or the matching
     * upgrade flag is set.
     */
    public int bgColor, textColor;
    /**
     * Holds the theme flag from before onResume rereads preferences, so a change made on another
     * screen can trigger recreate().
     */
    public boolean previousDarkTheme;

    //Ads:
    public int adCount;

    //Shared Preferences:
    public SharedPreferences settingsPrefs, upgradePrefs;

    /**
     * Sets the version label and link texts, then colors four text views by one rule. If neither
     * unlocked nor textColorsUpgraded is set, textColorSwitch chooses colorBackground over
     * colorText; otherwise a set colorPickerSwitch applies the saved textColor first. For example,
     * unlocked with the picker on gives all four views textColor even when textColorSwitch is also
     * set. It reads the flag fields, so callers must load them from preferences first.
     */
    public void applyTextColors() {

        //Application Version
        TextView app_ver = findViewById(R.id.version);
        // setText replaces any earlier text before the suffix is appended, so the repeated calls
        // from onCreate and onResume don't stack suffixes.
        app_ver.setText(R.string.app_version_number);
        app_ver.append(" 3.6.7-d");

        TextView policies = findViewById(R.id.policies);

        //Privacy Policy
        final TextView privacyPolicy = findViewById(R.id.privacypolicy);
        // LinkMovementMethod makes the links in the parsed HTML respond to taps; without it the
        // spans render but do nothing when tapped.
        privacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        // The string resource holds HTML markup, so it is parsed into styled text with links
        // rather than shown raw.
        privacyPolicy.setText(Html.fromHtml(getString(R.string.privacy_policy)));

        // Colored together with the other three views below.
        TextView supportText = findViewById(2131296413);

        //Terms of Service
        final TextView termsOfService = findViewById(R.id.termsofservice);
        termsOfService.setMovementMethod(LinkMovementMethod.getInstance());
        termsOfService.setText(Html.fromHtml(getString(R.string.terms_of_service)));

        if (!unlocked && !textColorsUpgraded) {
            if (textColorSwitch) {
                policies.setTextColor(getResources().getColor(R.color.colorBackground));
                supportText.setTextColor(getResources().getColor(R.color.colorBackground));
                privacyPolicy.setTextColor(getResources().getColor(R.color.colorBackground));
                termsOfService.setTextColor(getResources().getColor(R.color.colorBackground));
            } else {
                policies.setTextColor(getResources().getColor(R.color.colorText));
                supportText.setTextColor(getResources().getColor(R.color.colorText));
                privacyPolicy.setTextColor(getResources().getColor(R.color.colorText));
                termsOfService.setTextColor(getResources().getColor(R.color.colorText));
            }
        } else {
            if (colorPickerSwitch == true) {
                policies.setTextColor(textColor);
                supportText.setTextColor(textColor);
                privacyPolicy.setTextColor(textColor);
                termsOfService.setTextColor(textColor);
            } else if (textColorSwitch) {
                policies.setTextColor(getResources().getColor(R.color.colorBackground));
                supportText.setTextColor(getResources().getColor(R.color.colorBackground));
                privacyPolicy.setTextColor(getResources().getColor(R.color.colorBackground));
                termsOfService.setTextColor(getResources().getColor(R.color.colorBackground));
            } else {
                policies.setTextColor(getResources().getColor(R.color.colorText));
                supportText.setTextColor(getResources().getColor(R.color.colorText));
                privacyPolicy.setTextColor(getResources().getColor(R.color.colorText));
                termsOfService.setTextColor(getResources().getColor(R.color.colorText));
            }
        }
    }

    /**
     * Loads preferences and applies the theme and background before super.onCreate and
     * setContentView, because the theme has to be set before the views are inflated.
     */
    @Override
    public void onCreate (Bundle savedInstanceState) {

        //Settings:
        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(HelpSupportScrollable.this);
        // Both fields refer to the default preferences file, so settings and upgrade flags share
        // one store and their keys must stay distinct.
        upgradePrefs = PreferenceManager.getDefaultSharedPreferences(HelpSupportScrollable.this);
        darkTheme = settingsPrefs.getBoolean("switch_theme", false);
        textColorSwitch = settingsPrefs.getBoolean("switch_text_color", false);
        bgColorSwitch = settingsPrefs.getBoolean("switch_bg_color", false);
        bgColor = settingsPrefs.getInt("bg_color_picker", 1);
        textColor = settingsPrefs.getInt("text_color_picker", 1);
        unlocked = upgradePrefs.getBoolean("Unlocked_Version", false);
        adBannersUpgraded = upgradePrefs.getBoolean("Upgraded_Ad_Banners", false);
        colorPickerSwitch = upgradePrefs.getBoolean("switch_color_picker", false);
        bgColorsUpgraded = upgradePrefs.getBoolean("Upgraded_Bg_Colors", false);
        textColorsUpgraded = upgradePrefs.getBoolean("Upgraded_Txt_Colors", false);

        boolean touchGesturesUpgraded = upgradePrefs.getBoolean("Upgraded_Touch_Gestures", false);
        boolean handStatsUpgraded = upgradePrefs.getBoolean("Upgraded_Hand_Stats", false);
        boolean sortedPlaysUpgraded = upgradePrefs.getBoolean("Upgraded_Sorted_Plays", false);

        if (darkTheme) {
            setTheme(R.style.AppCompatDark); //Dark mode theme
        } else {
            setTheme(R.style.AppCompatLight); //Standard theme
        }

        // Background choice mirrors applyTextColors. Without unlocked or bgColorsUpgraded, only
        // the blue or green tiled cloth is possible; otherwise the picker, when on, tints the
        // solid cloth with bgColor.
        if(!unlocked && !bgColorsUpgraded) {
            if (bgColorSwitch) {
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.casino_cloth_tile_blue));
            } else {
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.casino_cloth_tile_green));
            }
        } else {
            if (colorPickerSwitch == true) {
                // DARKEN keeps the darker of the drawable's color and bgColor for each channel.
                getResources().getDrawable(R.drawable.casino_cloth_solid).setColorFilter(bgColor, PorterDuff.Mode.DARKEN);
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.casino_cloth_solid));
            } else if (bgColorSwitch) {
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.casino_cloth_tile_blue));
            } else {
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.casino_cloth_tile_green));
            }
        }

        // Runs only after setTheme, so the chosen theme is in place when the activity's views are
        // created.
        super.onCreate(savedInstanceState);

        //Intent into Help and Support activity:
        boolean helpSupportClicked = getIntent().getBooleanExtra("HELP_SUPPORT", false);

        setContentView(R.layout.activity_help_support_scrollable);

        // Holds the banner area; its padding is cleared below when banners are hidden.
        LinearLayout adSpace = findViewById(R.id.adSpace1a);

        //Apply text colors:
        applyTextColors();

        //Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar_help_support);
        // Makes the toolbar the action bar, so onCreateOptionsMenu inflates menu_support into it.
        setSupportActionBar(toolbar);

        //Appodeal:
        if (!unlocked && !adBannersUpgraded) {
            // Banners appear only while neither unlocked nor adBannersUpgraded is set. A free
            // unlock from showAd takes effect the next time onCreate runs, since onResume does not
            // change banner visibility.
            Appodeal.show(this, Appodeal.BANNER);
        } else {
            Appodeal.hide(this, Appodeal.BANNER);
            adSpace.setPadding(0, 0, 0, 0);
        }

    }

    //Top Toolbar Menus:
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_support, menu);
        // Returning true lets the inflated menu be displayed.
        return true;
    }

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {
        // Each matched id handles the item and returns true; anything unmatched falls through to
        // the superclass at the end.
        int id = item.getItemId();

        //Upgrades Menu
        if (id == R.id.upgrades) {
            // onResume rereads the upgrade flags when this screen comes back to the foreground
            // after the cashier screen.
            Intent upgradesClicked = new Intent(this, CashierActivity.class);
            this.startActivity(upgradesClicked);
            return true;
        }


        //Hand Stats Menu
        if (id == R.id.hand_stats) {
            Intent handStatsClicked = new Intent(this, StatisticsActivity.class);
            handStatsClicked.putExtra("stat_type", "hand combos");
            this.startActivity(handStatsClicked);
            return true;
        }

        //Settings Menu
        if (id == R.id.preferences) {
            Intent preferencesClicked = new Intent(this, SettingsActivity.class);
            this.startActivity(preferencesClicked);
            return true;
        }

        //Graphs Menu
        if (id == R.id.correctness_graph) {
            // Both the graph item and the local item only show a message on this screen.
            Toast.makeText(this, "No rules selected to view charts!", Toast.LENGTH_SHORT).show();
            return true;
        }

        //Local Menu
        if (id == R.id.action_local) {
            Toast.makeText(this, "No rules currently selected!", Toast.LENGTH_SHORT).show();
            return true;
        }

        //Home Menu
        if (id == R.id.action_home) {
            Intent homeClicked = new Intent(this, MainActivity.class);
            this.startActivity(homeClicked);
            // Finishing after starting MainActivity means Back from home does not return to this
            // screen.
            finish();
            return true;
        }

        //Exit Menu
        if (id == R.id.action_exit) {
            finish();
            return true;
        }

        //Minimize Menu
        if (id == R.id.action_minimize) {
            // Starts the launcher's home screen as a new task, then finishes this screen, which
            // leaves the app in the background.
            Intent minimized = new Intent(Intent.ACTION_MAIN);
            minimized.addCategory(Intent.CATEGORY_HOME);
            minimized.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(minimized);
            finish();
            return true;
        }
    return super.onOptionsItemSelected(item);
    }

    //Upon Resume
    @Override
    public void onResume() {

        //Settings:
        previousDarkTheme = darkTheme;
        // Rereads every setting, because the settings and cashier screens reachable from the menu
        // can write new values while this one is paused.
        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(HelpSupportScrollable.this);
        upgradePrefs = PreferenceManager.getDefaultSharedPreferences(HelpSupportScrollable.this);
        darkTheme = settingsPrefs.getBoolean("switch_theme", false);
        textColorSwitch = settingsPrefs.getBoolean("switch_text_color", false);
        bgColorSwitch = settingsPrefs.getBoolean("switch_bg_color", false);
        bgColor = settingsPrefs.getInt("bg_color_picker", 1);
        textColor = settingsPrefs.getInt("text_color_picker", 1);
        unlocked = upgradePrefs.getBoolean("Unlocked_Version", false);
        adBannersUpgraded = upgradePrefs.getBoolean("Upgraded_Ad_Banners", false);
        colorPickerSwitch = upgradePrefs.getBoolean("switch_color_picker", false);
        bgColorsUpgraded = upgradePrefs.getBoolean("Upgraded_Bg_Colors", false);
        textColorsUpgraded = upgradePrefs.getBoolean("Upgraded_Txt_Colors", false);

        boolean touchGesturesUpgraded = upgradePrefs.getBoolean("Upgraded_Touch_Gestures", false);
        boolean handStatsUpgraded = upgradePrefs.getBoolean("Upgraded_Hand_Stats", false);
        boolean sortedPlaysUpgraded = upgradePrefs.getBoolean("Upgraded_Sorted_Plays", false);

        // setTheme here only affects views inflated afterwards; the current layout keeps its theme
        // unless recreate runs below.
        if (darkTheme) {
            setTheme(R.style.AppCompatDark); //Dark mode theme
        } else {
            setTheme(R.style.AppCompatLight); //Standard theme
        }

        if(!unlocked && !bgColorsUpgraded) {
            if (bgColorSwitch) {
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.casino_cloth_tile_blue));
            } else {
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.casino_cloth_tile_green));
            }
        } else {
            if (colorPickerSwitch == true) {
                getResources().getDrawable(R.drawable.casino_cloth_solid).setColorFilter(bgColor, PorterDuff.Mode.DARKEN);
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.casino_cloth_solid));
            } else if (bgColorSwitch) {
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.casino_cloth_tile_blue));
            } else {
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.casino_cloth_tile_green));
            }
        }

        // Only a theme change rebuilds the activity. On the first onResume after onCreate both
        // values match, so no recreate happens.
        if (previousDarkTheme != darkTheme) {
            recreate();
        }

        // Text colors and the window background are applied in place without recreating.
        applyTextColors();

        super.onResume();
        // Tells Appodeal about the resume for the banner ad type, after the superclass call.
        Appodeal.onResume(this, Appodeal.BANNER);

    }

    /**
     * Loads the saved count of watched videos and registers the callbacks, then shows a rewarded
     * video if one is loaded, otherwise a toast. The callbacks are set before showing, so the
     * close handler is already in place for this video.
     */
    public void showAd(View view) {
        // Kept in a field because the close callback increments it later.
        adCount = upgradePrefs.getInt("ad_count_int", 0);
        // MIN and MAX bound the draw in the close callback to 1 through 100 inclusive.
        final int MIN = 1;
        final int MAX = 100;

        Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
            @Override
            public void onRewardedVideoLoaded(boolean b) {
                Log.d("Appodeal", "onRewardedVideoLoaded");
            }

            @Override
            public void onRewardedVideoFailedToLoad() {
                Log.d("Appodeal", "onRewardedVideoFailedToLoad");
            }

            @Override
            public void onRewardedVideoShown() {
                Log.d("Appodeal", "onRewardedVideoShown");
            }

            @Override
            public void onRewardedVideoFinished(double amount, String name) {
                Log.d("Appodeal", "onRewardedVideoFinished");
            }

            @Override
            public void onRewardedVideoClosed(boolean b) {
                Log.d("Appodeal", "onRewardedVideoClosed");

                // Every closed video counts here, whatever the finished flag passed to this
                // callback says.
                adCount++;
                upgradePrefs.edit().putInt("ad_count_int", adCount).apply();
                // apply() updates the in-memory preferences at once, so this read returns the
                // value just written.
                adCount = upgradePrefs.getInt("ad_count_int", 0);

                //Upgrades:
                adBannersUpgraded = upgradePrefs.getBoolean("Upgraded_Ad_Banners", false);

                // Once banners are upgraded, closes still increment the count but skip the draw
                // and the count toast.
                if (!adBannersUpgraded){

                    // Counts from 6 to 99 get a chance on each close; counts 1 to 5 get none.
                    if (adCount > 5 && adCount < 100) {
                        Random r = new Random();
                        // nextInt(100) + 1 yields 1 to 100, and ten listed values win, so each
                        // eligible close has a 10 in 100 chance.
                        int luckyNumber = r.nextInt(MAX - MIN + 1) + MIN;
                        if(luckyNumber == 5 || luckyNumber == 50 || luckyNumber == 4 || luckyNumber == 25 || luckyNumber == 75 || luckyNumber == 33 || luckyNumber == 67 || luckyNumber == 14 || luckyNumber == 44 || luckyNumber == 86){
                            adBannersUpgraded = true; //unlocks ad removal on a lucky number
                            upgradePrefs.edit().putBoolean("Upgraded_Ad_Banners", adBannersUpgraded).apply();
                            upgradePrefs.edit().putBoolean("unlocked_banners_free", true).apply();
                            Toast.makeText(HelpSupportScrollable.this, "Ad banners unlocked!", Toast.LENGTH_LONG).show();
                        }
                    } else if (adCount > 99) {
                        // The 100th counted close unlocks for certain and resets the saved count
                        // to 0, so the toast below then reports 0 videos.
                        adCount = 0; //maximum 100
                        adBannersUpgraded = true; //unlocks ad removal after 100 videos
                        upgradePrefs.edit().putBoolean("Upgraded_Ad_Banners", adBannersUpgraded).apply();
                        upgradePrefs.edit().putBoolean("unlocked_banners_free", true).apply();
                        upgradePrefs.edit().putInt("ad_count_int", adCount).apply();
                        Toast.makeText(HelpSupportScrollable.this, "Ad banners unlocked!", Toast.LENGTH_LONG).show();
                    }
                    // Shown after every counted close while banners were not yet upgraded,
                    // including the close that just unlocked them.
                    Toast.makeText(HelpSupportScrollable.this, adCount + " videos watched.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onRewardedVideoExpired() {
                Log.d("Appodeal", "onRewardedVideoExpired");
            }

            @Override
            public void onRewardedVideoClicked() {

            }
        });

        // If no video is loaded, the callbacks stay registered and no count changes until a later
        // video closes.
        if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
            Appodeal.show(HelpSupportScrollable.this, Appodeal.REWARDED_VIDEO);
        } else {
            Toast.makeText(HelpSupportScrollable.this, "No videos currently available to watch, check back later!", Toast.LENGTH_LONG).show();
        }
    }

    public void startTypeForm(View view) {
        // Opens the TypeForm screen.
        Intent i = new Intent(this, TypeForm.class);
        startActivity(i);
    }

    /**
     * Shows a rewarded video when one is loaded, otherwise an interstitial if one is loaded,
     * otherwise a toast; it registers no callbacks itself.
     */
    public void watchVid(View view) {
        if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
            Appodeal.show(HelpSupportScrollable.this, Appodeal.REWARDED_VIDEO);
        } else if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
            Appodeal.show(HelpSupportScrollable.this, Appodeal.REWARDED_VIDEO);
        } else if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            Appodeal.show(HelpSupportScrollable.this, Appodeal.INTERSTITIAL);
        } else {
            Toast.makeText(HelpSupportScrollable.this, "No videos currently available :(", Toast.LENGTH_LONG).show();
        }
    }

}
