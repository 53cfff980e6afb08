/*
 * Builds the help menu screen and sends each help topic to the screen that displays it. onCreate
 * and onResume load the theme, text and background colors, upgrade flags and the help-mode switch
 * from the default shared preferences into public fields. Those fields then drive the window
 * background, the theme, applyTextColors and whether the banner ad shows. onClickHelpTopic maps a
 * tapped view to a topic and starts HelpHtmlText or HelpSupportScrollable, passing extras for the
 * resource ID, the topic name and whether the content is online. The options menu opens the app's
 * other activities or returns to the home screen.
 */
package com.talretix.blackjackbasicstrategy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.appodeal.ads.Appodeal;

/**
 * Each field below is filled from preferences before use, so any method reading them depends on
 * onCreate or onResume having run first.
 */
public class HelpMain extends AppCompatActivity {

    /**
     * previousDarkTheme keeps the darkTheme value from before onResume reloads it, so a theme
     * change made elsewhere can be detected.
     */
    public boolean darkTheme, previousDarkTheme, darkTextColor, customBackground, helpSwitchOn;
    public String helpType = "";
    /**
     * Both fields are set to the same default SharedPreferences instance; the two names only group
     * which keys are read through each.
     */
    public SharedPreferences settingsPrefs, upgradePrefs;
    /**
     * All upgrade flags start false and are overwritten from preferences on every create and
     * resume.
     */
    public boolean unlockedVersion = false, upgradedAdBanners = false, useColorPicker = false,
            upgradedBgColors = false, upgradedTxtColors = false;
    /**
     * Color ints come from the color-picker preferences and take effect only when the matching
     * upgrade and the color picker switch are both on.
     */
    public int textColor, backgroundColor;

    /**
     * Picks one color and applies it to all fifteen help labels: the title, the seven topic arrows
     * and the seven topic names. The picker color is used only when (unlockedVersion or
     * upgradedTxtColors) and useColorPicker are all set; otherwise darkTextColor chooses black or
     * white. Non-upgraded users and upgraded users without the picker therefore get the same
     * result. The lookups need setContentView to have run first, or findViewById returns null and
     * the first setTextColor call throws.
     */
    public void applyTextColors (){
        //Help main fields
        TextView txtHelpTitle, txtAboutBlackjack, txtAboutApp, txtUpdateHistory, txtBugs, txtFAQ,
                txtSupport, txtPrivacy, txtAbtBlackjack, txtAbtApp, upHist, knownBugs, txtPraactFAQ,
                suport, privacy;

        //Help main fields
        txtHelpTitle = (TextView) findViewById(2131296671);
        // Each topic has an arrow view and a label view, and onClickHelpTopic treats the two IDs
        // the same way.
        txtAboutBlackjack =  (TextView) findViewById(R.id.tv_about_blackjack_arrow);
        txtAboutApp =  (TextView) findViewById(R.id.tv_about_the_app_arrow);
        txtUpdateHistory =  (TextView) findViewById(R.id.tv_update_history_arrow);
        txtBugs =  (TextView) findViewById(R.id.tv_known_bugs_arrow);
        txtFAQ =  (TextView) findViewById(R.id.tv_FAQ_arrow);
        txtSupport =  (TextView) findViewById(R.id.tv_app_support_arrow);
        txtPrivacy =  (TextView) findViewById(R.id.tv_privacy_policy_arrow);
        txtAbtBlackjack =  (TextView) findViewById(R.id.tv_about_blackjack);
        txtAbtApp =  (TextView) findViewById(R.id.tv_about_the_app);
        upHist =  (TextView) findViewById(R.id.tv_update_history);
        knownBugs =  (TextView) findViewById(R.id.tv_known_bugs);
        txtPraactFAQ = (TextView) findViewById(R.id.tv_FAQ);
        suport =  (TextView) findViewById(R.id.tv_app_support);
        privacy = (TextView) findViewById(R.id.tv_privacy_policy);

        //if user upgraded to enable theme customization apply these then no matter what they are done
        if(unlockedVersion || upgradedTxtColors){
            // With the picker on, every label takes the saved textColor int exactly as stored,
            // with no contrast adjustment.
            if(useColorPicker){
                txtAboutBlackjack.setTextColor(textColor);
                txtAboutApp.setTextColor(textColor);
                txtUpdateHistory.setTextColor(textColor);
                txtBugs.setTextColor(textColor);
                txtFAQ.setTextColor(textColor);
                txtSupport.setTextColor(textColor);
                txtPrivacy.setTextColor(textColor);
                txtHelpTitle.setTextColor(textColor);
                txtAbtBlackjack.setTextColor(textColor);
                txtAbtApp.setTextColor(textColor);
                upHist.setTextColor(textColor);
                knownBugs.setTextColor(textColor);
                txtPraactFAQ.setTextColor(textColor);
                suport.setTextColor(textColor);
                privacy.setTextColor(textColor);
            }
            //user upgraded not color picker
            else {
                // darkTextColor true gives black text, false gives white.
                if (darkTextColor) {
                    txtHelpTitle.setTextColor(Color.BLACK);
                    txtAboutBlackjack.setTextColor(Color.BLACK);
                    txtAboutApp.setTextColor(Color.BLACK);
                    txtUpdateHistory.setTextColor(Color.BLACK);
                    txtBugs.setTextColor(Color.BLACK);
                    txtFAQ.setTextColor(Color.BLACK);
                    txtSupport.setTextColor(Color.BLACK);
                    txtPrivacy.setTextColor(Color.BLACK);
                    txtAbtBlackjack.setTextColor(Color.BLACK);
                    txtAbtApp.setTextColor(Color.BLACK);
                    upHist.setTextColor(Color.BLACK);
                    knownBugs.setTextColor(Color.BLACK);
                    txtPraactFAQ.setTextColor(Color.BLACK);
                    suport.setTextColor(Color.BLACK);
                    privacy.setTextColor(Color.BLACK);
                } else {
                    txtHelpTitle.setTextColor(Color.WHITE);
                    txtAboutBlackjack.setTextColor(Color.WHITE);
                    txtAboutApp.setTextColor(Color.WHITE);
                    txtUpdateHistory.setTextColor(Color.WHITE);
                    txtBugs.setTextColor(Color.WHITE);
                    txtFAQ.setTextColor(Color.WHITE);
                    txtSupport.setTextColor(Color.WHITE);
                    txtPrivacy.setTextColor(Color.WHITE);
                    txtAbtBlackjack.setTextColor(Color.WHITE);
                    txtAbtApp.setTextColor(Color.WHITE);
                    upHist.setTextColor(Color.WHITE);
                    knownBugs.setTextColor(Color.WHITE);
                    txtPraactFAQ.setTextColor(Color.WHITE);
                    suport.setTextColor(Color.WHITE);
                    privacy.setTextColor(Color.WHITE);
                }
            }
        //user not upgraded
        }else{
            // Without a text-color upgrade, the picker setting is ignored even if
            // switch_color_picker is on.
            if (darkTextColor) {
                txtHelpTitle.setTextColor(Color.BLACK);
                txtAboutBlackjack.setTextColor(Color.BLACK);
                txtAboutApp.setTextColor(Color.BLACK);
                txtUpdateHistory.setTextColor(Color.BLACK);
                txtBugs.setTextColor(Color.BLACK);
                txtFAQ.setTextColor(Color.BLACK);
                txtSupport.setTextColor(Color.BLACK);
                txtPrivacy.setTextColor(Color.BLACK);
                txtAbtBlackjack.setTextColor(Color.BLACK);
                txtAbtApp.setTextColor(Color.BLACK);
                upHist.setTextColor(Color.BLACK);
                knownBugs.setTextColor(Color.BLACK);
                txtPraactFAQ.setTextColor(Color.BLACK);
                suport.setTextColor(Color.BLACK);
                privacy.setTextColor(Color.BLACK);
            } else {
                txtHelpTitle.setTextColor(Color.WHITE);
                txtAboutBlackjack.setTextColor(Color.WHITE);
                txtAboutApp.setTextColor(Color.WHITE);
                txtUpdateHistory.setTextColor(Color.WHITE);
                txtBugs.setTextColor(Color.WHITE);
                txtFAQ.setTextColor(Color.WHITE);
                txtSupport.setTextColor(Color.WHITE);
                txtPrivacy.setTextColor(Color.WHITE);
                txtAbtBlackjack.setTextColor(Color.WHITE);
                txtAbtApp.setTextColor(Color.WHITE);
                upHist.setTextColor(Color.WHITE);
                knownBugs.setTextColor(Color.WHITE);
                txtPraactFAQ.setTextColor(Color.WHITE);
                suport.setTextColor(Color.WHITE);
                privacy.setTextColor(Color.WHITE);
            }
        }
    }//end Set Text Colors method



    /**
     * Keeps the (View) signature that layout onClick bindings require; the view is not used, and
     * finishing returns to the previous screen.
     */
    public void goBack(View v){
        finish();
    }

    /**
     * Maps the tapped view's ID to a topic. When helpSwitchOn is true, it picks an html_text_*
     * resource and marks it as an online file; otherwise it picks a local resource. For example,
     * with helpSwitchOn false, a tap on tv_known_bugs_arrow selects html_known_bugs with type
     * "Known Bugs" and ONLINE_FILE false. Some branches start their own activity and leave
     * launchHTMLPage false, so the shared launch step at the end is skipped for them.
     */
    public void onClickHelpTopic(View v){
        boolean launchHTMLPage = false;
        int resourceID = 0;
        int idSelected = v.getId();

        // Both intents are built up front, but at most one activity is started per tap.
        Intent htmlPage = new Intent(this, HelpHtmlText.class);
        Intent deliverySupport = new Intent(this, HelpSupportScrollable.class);

        // Cleared on each tap so a topic that sets no type does not reuse the previous tap's
        // value.
        helpType = "";
        //set properties depending on which text view is selected
        switch (idSelected){
            // Label and arrow IDs share a case so tapping either one opens the same topic.
            case R.id.tv_about_the_app:
            case R.id.tv_about_the_app_arrow:
                if (helpSwitchOn) {
                    resourceID = R.string.html_text_about_the_app;
                    helpType = "About The App";
                } else {
                    resourceID = R.string.about_the_app;
                    helpType = "About The App";
                }
                launchHTMLPage = true;
                break;
            case R.id.tv_about_blackjack:
            case R.id.tv_about_blackjack_arrow:
                if (helpSwitchOn) {
                    resourceID = R.string.html_text_about_blackjack;
                    helpType = "About Blackjack";
                } else {
                    resourceID = R.string.about_blackjack;
                    helpType = "About Blackjack";
                }
                launchHTMLPage = true;
                break;
            case R.id.tv_FAQ:
            case R.id.tv_FAQ_arrow:
                if (helpSwitchOn) {
                    resourceID = R.string.html_text_faq;
                    helpType = "F.A.Q.";
                    launchHTMLPage = true;
                } else {
                    // Offline FAQ passes only the HELP_HTML_FAQ flag, with no resource ID, type or
                    // ONLINE_FILE extra, and starts the activity at once.
                    htmlPage.putExtra("HELP_HTML_FAQ", true);
                    startActivity(htmlPage);
                }
                break;
            case R.id.tv_known_bugs:
            case R.id.tv_known_bugs_arrow:
                if (helpSwitchOn) {
                    resourceID = R.string.html_text_known_bugs;
                    helpType = "Known Bugs";
                    launchHTMLPage = true;
                } else {
                    resourceID = R.string.html_known_bugs;
                    helpType = "Known Bugs";
                    launchHTMLPage = true;
                }
                break;
            case R.id.tv_update_history:
            case R.id.tv_update_history_arrow:
                if (helpSwitchOn) {
                    resourceID = R.string.html_text_update_history;
                    helpType = "Update History";
                    launchHTMLPage = true;
                } else {
                    resourceID = R.string.update_history;
                    helpType = "Update History";
                    launchHTMLPage = true;
                }
                break;
            case R.id.tv_app_support:
            case R.id.tv_app_support_arrow:
                if (helpSwitchOn) {
                    resourceID = R.string.html_text_app_support;
                    helpType = "App Support";
                    launchHTMLPage = true;
                } else {
                    // Offline support opens the separate scrollable support screen; helpType is
                    // set but not passed along.
                    startActivity(deliverySupport);
                    helpType = "App Support";
                }
                break;
            case R.id.tv_privacy_policy:
            case R.id.tv_privacy_policy_arrow:
                // Privacy policy is always shown from the local resource. Clearing helpSwitchOn
                // changes only this instance's field, which onResume reloads from "switch_help"
                // the next time the screen returns.
                if(helpSwitchOn)
                    helpSwitchOn = false;

                // Builds and starts its own intent with ONLINE_FILE false, leaving launchHTMLPage
                // false so the shared launch step does not start a second copy.
                resourceID = R.string.html_privacy_policy;
                htmlPage.putExtra("HELP_HTML_RESOURCE_ID", resourceID); // Pass the resource ID
                htmlPage.putExtra("ONLINE_FILE", false); // The file is local
                helpType = "Privacy Policy"; // The help type
                htmlPage.putExtra("HELP_TYPE", helpType);

                startActivity(htmlPage);
                break;
            // IDs with no case fall through with launchHTMLPage false, so nothing is launched.
            default:

                break;
        }//end switch

        //launch the requested html file...
        if(launchHTMLPage){
            // Shared launch for every branch that set launchHTMLPage; resourceID and helpType were
            // both set in that branch.
            htmlPage.putExtra("HELP_HTML_RESOURCE_ID",resourceID); // Pass the resource ID to launch
            // ONLINE_FILE mirrors helpSwitchOn, telling HelpHtmlText whether the resource refers
            // to online or local content.
            if(helpSwitchOn) {
                htmlPage.putExtra("ONLINE_FILE", true);
                htmlPage.putExtra("HELP_TYPE", helpType);
            }else{
                htmlPage.putExtra("HELP_TYPE", helpType);
                htmlPage.putExtra("ONLINE_FILE", false);
            }
            startActivity(htmlPage);
        }//end if launch html_FILE
    }


    //------------------------------------------------
    //       onCreate test for theme and upgrades
    //------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Both preference fields read the app's default preferences file.
        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(HelpMain.this);
        upgradePrefs = PreferenceManager.getDefaultSharedPreferences(HelpMain.this);
        // Defaults to true, so help opens the html_text_* online resources until the user turns
        // the switch off.
        helpSwitchOn = upgradePrefs.getBoolean("switch_help", true);

        darkTheme = settingsPrefs.getBoolean("switch_theme", false);
        darkTextColor = settingsPrefs.getBoolean("switch_text_color", false);
        customBackground = settingsPrefs.getBoolean("switch_bg_color",false);

        // These fallbacks are used only when no picker color has been saved yet.
        textColor = settingsPrefs.getInt("text_color_picker", 100);
        backgroundColor = settingsPrefs.getInt("bg_color_picker", 1);

        //get information if user has upgraded
        unlockedVersion = upgradePrefs.getBoolean("Unlocked_Version", false);
        upgradedAdBanners = upgradePrefs.getBoolean("Upgraded_Ad_Banners", false);
        useColorPicker = upgradePrefs.getBoolean("switch_color_picker", false);
        upgradedBgColors = upgradePrefs.getBoolean("Upgraded_Bg_Colors", false);
        upgradedTxtColors = upgradePrefs.getBoolean("Upgraded_Txt_Colors", false);
        // These three reads are not stored.
        upgradePrefs.getBoolean("Upgraded_Touch_Gestures", false);
        upgradePrefs.getBoolean("Upgraded_Hand_Stats", false);
        upgradePrefs.getBoolean("Upgraded_Sorted_Plays", false);

        // The theme is set before super.onCreate and setContentView so the inflated layout and
        // toolbar pick up that theme's attributes.
        if (darkTheme)
            setTheme(R.style.AppThemeDarkNoActionBar);
        else
            setTheme(R.style.AppThemeLightNoActionBar);

        //if user upgraded to apply different background colors
        if(unlockedVersion || upgradedBgColors){
            // The blue felt drawable is tinted with the chosen color using PorterDuff DARKEN,
            // which keeps the darker of the felt and the color in each channel. For example, a
            // pure red color keeps the felt's red channel and drops green and blue to zero.
            if(useColorPicker){
                Drawable blueBackground = getResources().getDrawable(R.drawable.blue_felt);
                blueBackground.setColorFilter(backgroundColor, PorterDuff.Mode.DARKEN);
                getWindow().setBackgroundDrawable(blueBackground);
            }
            else {
                // Without the picker, customBackground chooses between the colored felt and the
                // standard felt tile.
                if (customBackground)
                    getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.color_felt));
                else
                    getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.felt_tile));
            }
        } else {
            //Normal felt background (they have not upgraded)
            if (customBackground)
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.color_felt));
            else
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.felt_tile));
        }

        // Called only after the theme and window background are in place.
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call, including those in
        // applyTextColors.
        setContentView(R.layout.app_help_phone_land);

        //CHECK BANNER PREFS AND REMOVE ROOTVIEW PADDING IF NECESSARY
        LinearLayout helpRootView;
        // The root view is kept so its padding can be cleared when the banner is hidden.
        helpRootView = (LinearLayout)findViewById(R.id.help_phone_land);

        // Runs after setContentView, which it needs so its view lookups succeed.
        applyTextColors();

        //------------------------------
        // CONTENTVIEW COMPLETE
        //------------------------------

        //set ACTION BAR by selecting from root view and assigning
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Makes the toolbar the action bar so the items inflated in onCreateOptionsMenu appear on
        // it.
        setSupportActionBar(toolbar);

        //Hide AD or re-size if necessary
        if((unlockedVersion)||upgradedAdBanners) {
            // With no banner, the root padding is set to zero so the layout uses the full height.
            Appodeal.hide(HelpMain.this, Appodeal.BANNER);
            helpRootView.setPadding(0,0,0,0);
        } else {
            // Otherwise the banner is shown and the layout's padding is left as is.
            Appodeal.show(HelpMain.this, Appodeal.BANNER);
        }

    }

    /**
     * Inflates the help_main menu; returning true makes it visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.help_main, menu);
        return true;
    }

    /**
     * Each handled item returns true to consume the click; anything else goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_home) {
            // Sends the user to the device home screen and finishes this activity so it is not
            // left behind.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return true;
        }

        // this item is consumed without any action
        if (id == 2131296315) {
            // The item is consumed and nothing else happens.
            return true;
        }

        // Opens the main activity and finishes this one, so Back does not return to help.
        if (id == R.id.menu_select_rules) {
            startActivity(new Intent(HelpMain.this, MainActivity.class));
            finish();
            return true;
        }

        // The disabled menu entries only show a short toast explaining why they cannot be used.
        if(id == R.id.disabled_select_rules){
            Toast.makeText(HelpMain.this, "No rules currently selected!",
                    Toast.LENGTH_SHORT).show();
            return true;
        }

        if(id == R.id.disabled_view_charts){
            Toast.makeText(HelpMain.this, "No rules selected to view charts!",
                    Toast.LENGTH_SHORT).show();
            return true;
        }


        // The "stat_type" extra tells StatisticsActivity which statistics view to open.
        if(id == R.id.hand_stat_preview){
            //Loading the Hand Statistics Activity
            Intent stats = new Intent(HelpMain.this, StatisticsActivity.class);
            stats.putExtra("stat_type", "hand combos");
            startActivity(stats);
            return true;
        }

        // No finish here, so Back returns to the help screen.
        if(id == R.id.practice_preview){
            //Loading the Cashier Activity
            startActivity(new Intent(HelpMain.this, CashierActivity.class));
            return true;
        }

        if (id == R.id.menu_settings) {
            //loading settings
            Intent openSettings = new Intent(HelpMain.this, SettingsActivity.class);
            startActivity(openSettings);
            return true;
        }
        // Unhandled items, including Home/Up, are left to the default behavior.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads every preference, since settings may have changed while another screen was on top.
     * It then reapplies the background and text colors and recreates the activity if the theme
     * switch flipped. On the first resume after onCreate the values usually match, so no recreate
     * happens.
     */
    @Override
    public void onResume() {
        // Must be captured before darkTheme is reloaded, or the change check below could never see
        // a difference.
        previousDarkTheme = darkTheme;

        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(HelpMain.this);
        upgradePrefs = PreferenceManager.getDefaultSharedPreferences(HelpMain.this);
        helpSwitchOn = upgradePrefs.getBoolean("switch_help", true);

        darkTheme = settingsPrefs.getBoolean("switch_theme", false);
        darkTextColor = settingsPrefs.getBoolean("switch_text_color", false);
        customBackground = settingsPrefs.getBoolean("switch_bg_color",false);

        // The fallback here is 1, while onCreate uses 100.
        textColor = settingsPrefs.getInt("text_color_picker", 1);
        backgroundColor = settingsPrefs.getInt("bg_color_picker", 1);

        //get information if user has upgraded
        unlockedVersion = upgradePrefs.getBoolean("Unlocked_Version", false);
        upgradedAdBanners = upgradePrefs.getBoolean("Upgraded_Ad_Banners", false);
        useColorPicker = upgradePrefs.getBoolean("switch_color_picker", false);
        upgradedBgColors = upgradePrefs.getBoolean("Upgraded_Bg_Colors", false);
        upgradedTxtColors = upgradePrefs.getBoolean("Upgraded_Txt_Colors", false);
        upgradePrefs.getBoolean("Upgraded_Touch_Gestures", false);
        upgradePrefs.getBoolean("Upgraded_Hand_Stats", false);
        upgradePrefs.getBoolean("Upgraded_Sorted_Plays", false);

        // The views already exist at this point, so the theme itself changes only through the
        // recreate below.
        if (darkTheme)
            setTheme(R.style.AppThemeDarkNoActionBar);
        else
            setTheme(R.style.AppThemeLightNoActionBar);


        //if user upgraded to apply different background colors
        if(unlockedVersion || upgradedBgColors){
            if(useColorPicker){
                Drawable blueBackground = getResources().getDrawable(R.drawable.blue_felt);
                blueBackground.setColorFilter(backgroundColor, PorterDuff.Mode.DARKEN);
                getWindow().setBackgroundDrawable(blueBackground);
            }
            else {
                if (customBackground)
                    getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.color_felt));
                else
                    getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.felt_tile));
            }
        } else {
            //Normal felt background (they have not upgraded)
            if (customBackground)
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.color_felt));
            else
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.felt_tile));
        }

        // Example: if the theme switch was turned on in SettingsActivity, previousDarkTheme is
        // false and darkTheme is true, so the activity is rebuilt and onCreate applies the dark
        // theme before inflating.
        if(previousDarkTheme != darkTheme) {
            recreate();
        }

        // Refreshes the labels in place, so a text color change takes effect without a recreate.
        applyTextColors(); //apply text colors upon resume in case changed

        // The banner ad's resume call is made after the superclass's onResume has run.
        super.onResume();
        Appodeal.onResume(HelpMain.this, Appodeal.BANNER);
    }
}
