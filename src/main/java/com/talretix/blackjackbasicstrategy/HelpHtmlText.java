/*
 * Shows either an FAQ list of expandable questions or a help page whose HTML comes from a string
 * resource or, by default, is downloaded from the URL that resource holds, then tints text and
 * window background from settings and purchase flags. onCreate and onResume both read shared
 * preferences into the fields, pick theme and background, and call updateTextColors, which for
 * help pages also loads the content again. On the App Support page a film button plays a rewarded
 * Appodeal video; each started video bumps a stored counter, and checkAdUnlock may then turn
 * banner ads off for good. HtmlFetchTask downloads the page off the main thread and writes it into
 * the main text view.
 */
package com.talretix.blackjackbasicstrategy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.TextViewCompat;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.RewardedVideoCallbacks;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

/**
 * Driven by intent extras: HELP_HTML_FAQ picks the layout, HELP_HTML_RESOURCE_ID the string
 * resource, ONLINE_FILE whether that string is fetched as a URL, and HELP_TYPE the title and App
 * Support mode.
 */
public class HelpHtmlText extends AppCompatActivity {


    //region IAB Purchase vars

    public boolean unlocked = false;
    /**
     * Purchase flags reloaded from preferences in onCreate and onResume; checkAdUnlock also sets
     * adBannersUpgraded when the free unlock fires.
     */
    public boolean adBannersUpgraded = false;
    /**
     * The picker colors only apply when unlocked or the matching colors upgrade is true; otherwise
     * this flag is ignored.
     */
    public boolean useColorPicker = false;
    public boolean bgColorsUpgraded = false;
    public boolean textColorsUpgraded = false;
    //endregion

    //region Shared Prefs
    public SharedPreferences upgradePrefs;
    /**
     * Both preference fields come from getDefaultSharedPreferences, so settings keys and upgrade
     * keys live in the same store.
     */
    public SharedPreferences settingsPrefs;
    /**
     * Snapshot of darkTheme taken at the start of onResume, compared after re-reading to decide
     * whether to recreate.
     */
    public boolean wasDarkTheme;
    public boolean darkTheme;
    public boolean switchTextColor;
    public boolean switchBgColor;
    /**
     * Both picker colors default to 1 when the key has never been written.
     */
    public int bgColorPicker;
    public int textColorPicker;
    //endregion

    //region Normal control variables
    public LinearLayout contentLayout;
    /**
     * Assigned only in the non-FAQ branch of updateTextColors; showAd relies on that branch having
     * run.
     */
    public TextView adCountText;
    /**
     * Working copy of the stored "ad_count_int" value; showAd and checkAdUnlock re-read it before
     * use.
     */
    public int adCount;
    public Intent helpIntent;
    public boolean isFaq;
    /**
     * True only when HELP_TYPE equals "App Support" ignoring case; it decides whether the video
     * button is shown and enabled.
     */
    public boolean isAppSupport;
    /**
     * Holds the last URL handed to loadRemoteHtml.
     */
    public String helpUrl = "";
    //endregion

    public void updateTextColors(boolean isFaq, Intent loadHtml) {

        // Re-read so the App Support text shows the stored count rather than a stale field.
        adCount = upgradePrefs.getInt("ad_count_int", 0);

        //region FAQ Colors
        if (isFaq){
            // The column is found as the parent of the first question, and every child of it is
            // cast to TextView, so a non-TextView child in that column would throw
            // ClassCastException.
            final TextView firstColumnQuestions = findViewById(R.id.help_faq_01);
            final LinearLayout questionColumn = (LinearLayout) firstColumnQuestions.getParent();
            final int leftCount = questionColumn.getChildCount();
            for (int i =0; i < leftCount; i++){
                final TextView child = (TextView) questionColumn.getChildAt(i);
                // Without unlock or text upgrade the picker is ignored: switchTextColor true gives
                // colorRoyalBlue, false gives the light-text variant.
                if(!unlocked && !textColorsUpgraded){
                    if (switchTextColor){
                        child.setTextColor(getResources().getColor(R.color.colorRoyalBlue));
                    } else {
                        child.setTextColor(getResources().getColor(R.color.colorRoyalBlueLightText));
                    }
                } else {
                    // With an unlock, an enabled picker color wins over both stock shades.
                    if (useColorPicker){
                        child.setTextColor(textColorPicker);
                    } else {
                        if (switchTextColor) {
                            child.setTextColor(getResources().getColor(R.color.colorRoyalBlue));
                        } else {
                            child.setTextColor(getResources().getColor(R.color.colorRoyalBlueLightText));
                        }
                    }
                }
            }

        } else { //Normal Help Page Colors
        //endregion

        //region Load Html Page Colors

            adCountText = findViewById(R.id.help_video_ad_count);
            ImageView videoImageButton = findViewById(R.id.help_video_button);

            // For any help page other than App Support the count text is cleared and the button is
            // blanked with a transparent image and disabled.
            if (isAppSupport){
                adCountText.setText(Html.fromHtml("<small> Click the film icon below to support the developers by watching a short video. Has a chance to permanently disable ad banners (not fullscreen or video ads): " + adCount + "</small>"));
                videoImageButton.setImageResource(R.drawable.ic_tutorial_film_movie_icon_svg_polish_blue);
                videoImageButton.setEnabled(true);
            } else {
                adCountText.setText("");
                videoImageButton.setImageResource(android.R.color.transparent);
                videoImageButton.setEnabled(false);
            }

            TextView helpTitle = findViewById(R.id.toolbar_title_textview);
            helpTitle.setText(R.string.aeon_home);
            helpTitle.append(" 3.6.7-d");

            // A missing or non-positive id falls back to help_text_main.
            int htmlResourceId = loadHtml.getIntExtra("HELP_HTML_RESOURCE_ID", 0);
            if (htmlResourceId <= 0){
                htmlResourceId = R.string.help_text_main;
            }
            TextView helpHtmlTextView = findViewById(R.id.help_main_text_view);
            helpHtmlTextView.setMovementMethod(LinkMovementMethod.getInstance());

            // ONLINE_FILE defaults to true, so unless the caller passes false the resource string
            // is used as a URL; because onCreate already loaded it, each call here from onCreate
            // and every onResume starts another download.
            if (helpIntent.getBooleanExtra("ONLINE_FILE", true)){
                setTitle(helpIntent.getStringExtra("HELP_TYPE"));
                loadRemoteHtml(getString(htmlResourceId));

            } else {
                helpHtmlTextView.setText(Html.fromHtml(getString(htmlResourceId)));
            }


            // Same unlock rule as the FAQ branch, with the toolbar title and count text set to
            // black or white to match the chosen blue shade.
            if(!unlocked && !textColorsUpgraded){
                if (switchTextColor){
                    helpHtmlTextView.setTextColor(getResources().getColor(R.color.colorRoyalBlue));
                    helpTitle.setTextColor(Color.BLACK);
                    adCountText.setTextColor(Color.BLACK);
                } else {
                    helpHtmlTextView.setTextColor(getResources().getColor(R.color.colorRoyalBlueLightText));
                    helpTitle.setTextColor(Color.WHITE);
                    adCountText.setTextColor(Color.WHITE);
                }
            } else {
                if (useColorPicker){
                    helpHtmlTextView.setTextColor(textColorPicker);
                    helpTitle.setTextColor(textColorPicker);
                    adCountText.setTextColor(textColorPicker);
                } else {
                        if (switchTextColor) {
                            helpHtmlTextView.setTextColor(getResources().getColor(R.color.colorRoyalBlue));
                            helpTitle.setTextColor(Color.BLACK);
                            adCountText.setTextColor(Color.BLACK);
                        } else {
                            helpHtmlTextView.setTextColor(getResources().getColor(R.color.colorRoyalBlueLightText));
                            helpTitle.setTextColor(Color.WHITE);
                            adCountText.setTextColor(Color.WHITE);
                        }
                }
            }
        }
        //endregion
    }

    //region Settings / Shared Prefs Set Up
    public final void checkAdUnlock() {

        adCount = upgradePrefs.getInt("ad_count_int", 0);
        adBannersUpgraded = upgradePrefs.getBoolean("Upgraded_Ad_Banners", false);

        // Once banners are upgraded the method does nothing, not even the count toast.
        if (!adBannersUpgraded) {
            // Counts from 6 to 99 get a random roll; 0 to 5 get none.
            if (adCount > 5  && adCount < 100) {

                Random generator = new Random();
                // nextInt(100) + 1 yields 1 to 100 and ten values below match, so each roll
                // unlocks with 10/100 odds; for example idx 33 unlocks, idx 34 does not.
                int idx = generator.nextInt(100) + 1;

                // roughly a 10% chance to unlock the banners for free
                if (idx == 5 || idx == 50 || idx == 4 || idx == 25 || idx == 75 || idx == 33 || idx == 67 || idx == 14 || idx == 44 || idx == 86){
                    adBannersUpgraded = true;
                    // The upgrade flag and a marker that it was earned for free are stored through
                    // separate edit and apply calls.
                    upgradePrefs.edit().putBoolean("Upgraded_Ad_Banners", adBannersUpgraded).apply();
                    upgradePrefs.edit().putBoolean("unlocked_banners_free", true).apply();
                    Toast toast = Toast.makeText(HelpHtmlText.this, "Ad banners unlocked!", Toast.LENGTH_LONG);
                    toast.show();
                }


            } else if (adCount > 99){


                adCount = 0;
                adBannersUpgraded = true;
                upgradePrefs.edit().putBoolean("Upgraded_Ad_Banners", adBannersUpgraded).apply();
                upgradePrefs.edit().putBoolean("unlocked_banners_free", true).apply();
                upgradePrefs.edit().putInt("ad_count_int", adCount).apply();
                Toast toast = Toast.makeText(HelpHtmlText.this, "Ad banners unlocked!", Toast.LENGTH_LONG);
                toast.show();
            }


            // Runs whenever the method was entered without upgraded banners, including just after
            // an unlock, so after the reset at 100 it reads "0 videos watched."
            Toast toast = Toast.makeText(HelpHtmlText.this, String.valueOf(adCount) + " videos watched.", Toast.LENGTH_LONG);
            toast.show();
        }
    }
    //endregion

    //region Expandable Widget methods
    public void expandA(View view) {
        TextView contenttv;
        // A question and its answer view map to the same answer view, so tapping either toggles
        // that answer.
        switch(view.getId()){
            case R.id.help_faq_01_sub:
            case R.id.help_faq_01:
                contenttv = findViewById(R.id.help_faq_01_sub);
                break;
            case R.id.help_faq_02_sub:
            case R.id.help_faq_02:
                contenttv = findViewById(R.id.help_faq_02_sub);
                break;
            case R.id.help_faq_03_sub:
            case R.id.help_faq_03:
                contenttv = findViewById(R.id.help_faq_03_sub);
                break;
            case R.id.help_faq_04_sub:
            case R.id.help_faq_04:
                contenttv = findViewById(R.id.help_faq_04_sub);
                break;
            case R.id.help_faq_05_sub:
            case R.id.help_faq_05:
                contenttv = findViewById(R.id.help_faq_05_sub);
                break;
            case R.id.help_faq_06_sub:
            case R.id.help_faq_06:
                contenttv = findViewById(R.id.help_faq_06_sub);
                break;
            default:
                contenttv = findViewById(0);
                break;
        }
        // Toggles the answer: at one line the ellipsis is removed and up to 75 lines are allowed;
        // at any other limit it collapses back to one line ending in an ellipsis.
        if(TextViewCompat.getMaxLines(contenttv) == 1){
            contenttv.setEllipsize(null);
            contenttv.setMaxLines(75);

        } else {
            contenttv.setEllipsize(TextUtils.TruncateAt.END);
            contenttv.setMaxLines(1);
        }
    }

    //endregion

    //region Lifecycle Methods
    @Override
    public void onCreate(Bundle savedInstanceState) {

        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(HelpHtmlText.this);
        upgradePrefs = PreferenceManager.getDefaultSharedPreferences(HelpHtmlText.this);
        darkTheme = settingsPrefs.getBoolean("switch_theme", false);
        switchTextColor = settingsPrefs.getBoolean("switch_text_color", false);
        switchBgColor = settingsPrefs.getBoolean("switch_bg_color", false);
        bgColorPicker = settingsPrefs.getInt("bg_color_picker", 1);
        textColorPicker = settingsPrefs.getInt("text_color_picker", 1);
        unlocked = upgradePrefs.getBoolean("Unlocked_Version", false);
        adBannersUpgraded = upgradePrefs.getBoolean("Upgraded_Ad_Banners", false);
        useColorPicker = upgradePrefs.getBoolean("switch_color_picker", false);
        bgColorsUpgraded = upgradePrefs.getBoolean("Upgraded_Bg_Colors", false);
        textColorsUpgraded = upgradePrefs.getBoolean("Upgraded_Txt_Colors", false);
        upgradePrefs.getBoolean("Upgraded_Touch_Gestures", false);
        upgradePrefs.getBoolean("Upgraded_Hand_Stats", false);
        upgradePrefs.getBoolean("Upgraded_Sorted_Plays", false);

        // setTheme is called before super.onCreate and setContentView so the inflated views pick
        // up the chosen theme.
        if (darkTheme) {
            setTheme(R.style.AppDarkTheme);
        } else {
            setTheme(R.style.AppLightTheme);
        }

        // Without unlock or background upgrade the user gets one of two stock drawables chosen by
        // switchBgColor; the picker color is only used when unlocked or upgraded.
        if (!unlocked && !bgColorsUpgraded) { //don't show personalized bg color
            if (!switchBgColor) { //differentiate between light and dark energy bg
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dark_energy_bg));
            } else {
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cosmic_particles_bg));
            }
        } else { //show normal bg color depending on shared prefs
            if (useColorPicker){
                Drawable myBg = getResources().getDrawable(R.drawable.color_picker_bg);
                // DARKEN keeps, per channel, the darker of the picker color and the drawable,
                // tinting the picker background.
                myBg.setColorFilter(bgColorPicker, PorterDuff.Mode.DARKEN);
                getWindow().setBackgroundDrawable(myBg);

            } else {
                if (!switchBgColor) { //differentiate between light and dark energy bg
                    getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dark_energy_bg));
                } else {
                    getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cosmic_particles_bg));
                }
            }
        }

        super.onCreate(savedInstanceState);

        helpIntent = getIntent();
        isFaq = helpIntent.getBooleanExtra("HELP_HTML_FAQ", false);
        if (isFaq) {
            setContentView(R.layout.activity_help_faq);
            contentLayout = findViewById(R.id.faq_content_layout);
        } else {
            setContentView(R.layout.activity_help_html_text);
            contentLayout = findViewById(R.id.help_layout);
            int htmlResourceId = helpIntent.getIntExtra("HELP_HTML_RESOURCE_ID", 0);
            if (htmlResourceId <= 0){
                htmlResourceId = R.string.help_text_main;
            }
            TextView helpHtmlTextView = findViewById(R.id.help_main_text_view);
            helpHtmlTextView.setMovementMethod(LinkMovementMethod.getInstance());

            if (helpIntent.getBooleanExtra("ONLINE_FILE", true)){
                setTitle(helpIntent.getStringExtra("HELP_TYPE"));
                // isAppSupport is only set in the help branch; FAQ pages keep it false.
                isAppSupport = helpIntent.getStringExtra("HELP_TYPE").equalsIgnoreCase("App Support");
                loadRemoteHtml(getString(htmlResourceId));

            } else {
                // Offline pages only take HELP_TYPE as the title when it is present and longer
                // than one character.
                if (helpIntent.getStringExtra("HELP_TYPE") != null && helpIntent.getStringExtra("HELP_TYPE").length() > 1){
                    setTitle(helpIntent.getStringExtra("HELP_TYPE"));
                    isAppSupport = helpIntent.getStringExtra("HELP_TYPE").equalsIgnoreCase("App Support");
                }
                helpHtmlTextView.setText(Html.fromHtml(getString(htmlResourceId)));
            }
        }

        // Must run after setContentView because it looks up views from the chosen layout.
        updateTextColors(isFaq, helpIntent);

        Toolbar toolbar = findViewById(R.id.toolbar); //use toolbar as action bar
        setSupportActionBar(toolbar);

        // Banner shows unless the app is unlocked or banners were upgraded; in that case it is
        // hidden and the content layout's padding is zeroed.
        if (!unlocked && !adBannersUpgraded) {
            Appodeal.show(HelpHtmlText.this, Appodeal.BANNER);
        } else {
            Appodeal.hide(HelpHtmlText.this, Appodeal.BANNER);
            contentLayout.setPadding(0,0,0,0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) { //inflate menu
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.hand_stats_option) {
            Intent intent = new Intent(HelpHtmlText.this, StatisticsActivity.class);
            intent.putExtra("stat_type", "hand combos");
            HelpHtmlText.this.startActivity(intent);

            return true;
        }
        else if (id == R.id.favorite_hands_option) {
            Toast toast = Toast.makeText(HelpHtmlText.this, "No rules selected to view charts!", Toast.LENGTH_SHORT);
            toast.show();
            return true;
        }
        else if (id == R.id.favorite_rules_option) {
            Toast toast = Toast.makeText(HelpHtmlText.this, "No rules currently selected!", Toast.LENGTH_SHORT);
            toast.show();
            return true;
        }
        else if (id == R.id.back_option) {
            finish();
            return true;
        }
        else if (id == R.id.rules_option) {
            Intent intent = new Intent(HelpHtmlText.this, MainActivity.class);
            HelpHtmlText.this.startActivity(intent);
            finish();
            return true;
        }
        else if (id == R.id.settings_option) {
            Intent intent = new Intent(HelpHtmlText.this, SettingsActivity.class);
            HelpHtmlText.this.startActivity(intent);
            return true;
        }
        else if (id == R.id.android_home_option) {

            // ACTION_MAIN with CATEGORY_HOME sends the user to the launcher; this activity then
            // finishes.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return true;
        } else if (id == R.id.cashier_option) {

            Intent intent = new Intent(this, CashierActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {

        // Taken before the preferences are re-read below, so it holds the theme this instance was
        // built with.
        wasDarkTheme = darkTheme;

        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(HelpHtmlText.this);
        upgradePrefs = PreferenceManager.getDefaultSharedPreferences(HelpHtmlText.this);
        darkTheme = settingsPrefs.getBoolean("switch_theme", false);
        switchTextColor = settingsPrefs.getBoolean("switch_text_color", false);
        switchBgColor = settingsPrefs.getBoolean("switch_bg_color", false);
        bgColorPicker = settingsPrefs.getInt("bg_color_picker", 1);
        textColorPicker = settingsPrefs.getInt("text_color_picker", 1);
        unlocked = upgradePrefs.getBoolean("Unlocked_Version", false);
        adBannersUpgraded = upgradePrefs.getBoolean("Upgraded_Ad_Banners", false);
        useColorPicker = upgradePrefs.getBoolean("switch_color_picker", false);
        bgColorsUpgraded = upgradePrefs.getBoolean("Upgraded_Bg_Colors", false);
        textColorsUpgraded = upgradePrefs.getBoolean("Upgraded_Txt_Colors", false);
        upgradePrefs.getBoolean("Upgraded_Touch_Gestures", false);
        upgradePrefs.getBoolean("Upgraded_Hand_Stats", false);
        upgradePrefs.getBoolean("Upgraded_Sorted_Plays", false);

        if (darkTheme) {
            setTheme(R.style.AppDarkTheme);
        } else {
            setTheme(R.style.AppLightTheme);
        }

        if (!unlocked && !bgColorsUpgraded) { //don't show personalized bg color
            if (!switchBgColor) { //differentiate between light and dark energy bg
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dark_energy_bg));
            } else {
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cosmic_particles_bg));
            }
        } else { //show normal bg color depending on shared prefs
            if (useColorPicker){
                Drawable myBg = getResources().getDrawable(R.drawable.color_picker_bg);
                myBg.setColorFilter(bgColorPicker, PorterDuff.Mode.DARKEN);
                getWindow().setBackgroundDrawable(myBg);

            } else {
                if (!switchBgColor) { //differentiate between light and dark energy bg
                    getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dark_energy_bg));
                } else {
                    getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cosmic_particles_bg));
                }
            }
        }

        // A theme change only takes effect on recreate, which reruns onCreate; on the first resume
        // after onCreate the values match and nothing is recreated.
        if (wasDarkTheme != darkTheme){ // updated settings need to trigger activity recreation
            recreate();
        }

        // Reapplies colors after settings may have changed elsewhere; for help pages this also
        // refetches the content.
        updateTextColors(isFaq, helpIntent);
        super.onResume();
        Appodeal.onResume(HelpHtmlText.this, Appodeal.BANNER);
    }
    //endregion

    public void showAd(View view) {

        // Refresh from storage so the increment below starts from the saved value.
        adCount = upgradePrefs.getInt("ad_count_int", 0);

        Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
            //region Rewarded Video Callbacks
            @Override
            public void onRewardedVideoLoaded(boolean precache) {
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
            public void onRewardedVideoClosed(boolean finished) {

                Log.d("Appodeal", "onRewardedVideoClosed");

                // On close the current field value is saved again and checkAdUnlock reruns, so
                // each shown video gets two unlock checks, one right after show and one here.
                upgradePrefs.edit().putInt("ad_count_int", adCount).apply();

                checkAdUnlock();
            }



            @Override
            public void onRewardedVideoExpired() {
                Log.d("Appodeal", "onRewardedVideoExpired");
            }

            @Override
            public void onRewardedVideoClicked() {
            }
            //endregion
        });

        // Only a loaded video counts: the counter is incremented and saved before the video is
        // shown; otherwise the text is refreshed with the unchanged count and a toast explains no
        // video is available.
        if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {

            adCount++;
            upgradePrefs.edit().putInt("ad_count_int", adCount).apply();

            adCountText.setText(Html.fromHtml("<small> Click the film icon below to support the developers by watching a short video. Has a chance to permanently disable ad banners (not fullscreen or video ads): " + adCount + "</small>"));

            Appodeal.show(HelpHtmlText.this, Appodeal.REWARDED_VIDEO);

            // Example: stored 99 becomes 100, checkAdUnlock unlocks and resets the field to 0; the
            // close callback then stores 0 and, banners now upgraded, does nothing more.
            checkAdUnlock();


        } else {

            adCountText.setText(Html.fromHtml("<small> Click the film icon below to support the developers by watching a short video. Has a chance to permanently disable ad banners (not fullscreen or video ads): " + adCount + "</small>"));

            Toast toast = Toast.makeText(HelpHtmlText.this, "No videos currently available to watch, check back later!", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    public void goBack(View view) {
        finish();
    }

    public void startTypeForm(View view) {
        startActivity(new Intent(HelpHtmlText.this, TypeForm.class));
    }

    /**
     * A new task is built on each call because an AsyncTask instance can execute only once.
     */
    public void loadRemoteHtml(String remoteFileName){

        //region Load html file into view
        HtmlFetchTask htmlFetchTask = new HtmlFetchTask();
        helpUrl = remoteFileName;
        htmlFetchTask.execute(new String[]{helpUrl});
        //endregion
    }

    /**
     * Raw AsyncTask whose single parameter is the String array passed by loadRemoteHtml.
     */
    public class HtmlFetchTask extends AsyncTask {
        public String html = "";
        public final TextView outputView;

        private HtmlFetchTask(){
            // Looked up in the constructor, which runs on the main thread, so the background step
            // never touches views.
            outputView = findViewById(R.id.help_main_text_view);
        }

        @Override
        public Object doInBackground(Object[] urls) {
            // The cast holds because loadRemoteHtml is the only caller and always passes a String
            // array.
            String[] urlToRead = (String[])urls;

            try {
                URL oracle = new URL(urlToRead[0]);
                // try-with-resources closes the reader; lines are appended with no separator, so
                // line breaks from the source are dropped.
                try (BufferedReader in = new BufferedReader(new InputStreamReader(oracle.openStream()))) {
                    String line;
                    while ((line = in.readLine()) != null) {
                        html += line;
                    }
                }
            } catch (MalformedURLException me) {
                // Failures are only logged; html keeps whatever was read before the error,
                // possibly nothing.
                Log.e("doInBackground", "MalformedURLException: " + String.valueOf(me));
            } catch (IOException ie) {
                Log.e("doInBackground", "IOException: " + String.valueOf(ie));
            }
            return html;
        }

        @Override
        public void onPostExecute(Object nothing) {
            // Reads the field rather than the parameter, and only replaces the text when more than
            // one character arrived, so a failed download leaves the earlier text in place.
            if (html.length() > 1) {
                outputView.setText(Html.fromHtml(html));
            }
        }
    }
}
