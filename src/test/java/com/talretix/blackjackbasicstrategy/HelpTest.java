/*
 * Drives the help screens through their clicks: each topic opening its online or bundled page, the
 * FAQ answer folding, the title colour, the support screen, rewarded-video counting, banners and
 * the feedback form. tap clicks a view and returns the intent that click started, and the tests
 * pass it to Robolectric.buildActivity to open the next screen as the app would. Ad display is
 * read from Appodeal.shown, a map from each activity to bit flags of the ad types shown on it.
 * Preferences are set before a screen is built, so the screen reads them during setup.
 */
package com.talretix.blackjackbasicstrategy;

import static com.talretix.blackjackbasicstrategy.FetchedFilesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HelpTest extends InlineTasks {
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Each row pairs a topic's label with its arrow. Rows line up by index with PAGES, which holds
     * the heading that topic's online page starts with, so both arrays must keep the same length
     * and order.
     */
    private static final int[][] TOPICS = {
            {R.id.tv_about_the_app, R.id.tv_about_the_app_arrow}, {R.id.tv_about_blackjack, R.id.tv_about_blackjack_arrow},
            {R.id.tv_FAQ, R.id.tv_FAQ_arrow}, {R.id.tv_known_bugs, R.id.tv_known_bugs_arrow},
            {R.id.tv_update_history, R.id.tv_update_history_arrow}, {R.id.tv_app_support, R.id.tv_app_support_arrow}};
    private static final String[] PAGES = {"About the app", "About blackjack", "F.A.Q.", "Known bugs", "Update history", "App Support"};

    /**
     * getNextStartedActivity takes the next queued started intent off the screen's shadow and
     * gives null when the click started nothing.
     */
    static Intent tap(Activity screen, int view) {
        screen.findViewById(view).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Both views of all six topics are tried with default preferences, twelve pages in all. The
     * heading doubles as the assertion message, so a failure names the topic.
     */
    @Test
    public void eachTopicOpensItsOnlinePageFromLabelOrArrow() throws Exception {
        HelpMain help = Robolectric.buildActivity(HelpMain.class).setup().get();
        for (int i = 0; i < TOPICS.length; i++) {
            for (int view : TOPICS[i]) {
                HelpHtmlText page = Robolectric.buildActivity(HelpHtmlText.class, tap(help, view)).setup().get();
                String heading = PAGES[i];
                assertTrue(heading, waitFor(() -> text(page, R.id.help_main_text_view).startsWith(heading)));
            }
        }
        Intent privacy = tap(help, R.id.tv_privacy_policy_arrow);
        // Defaulting to true makes the assertion fail if the extra is missing, so the privacy
        // intent must mark its page as bundled explicitly.
        assertFalse(privacy.getBooleanExtra("ONLINE_FILE", true));
        HelpHtmlText page = Robolectric.buildActivity(HelpHtmlText.class, privacy).setup().get();
        // This assertion runs without waitFor, so the bundled text must already be in place when
        // setup returns.
        assertTrue(text(page, R.id.help_main_text_view).contains("stay on this device"));
    }

    @Test
    public void offlineTopicsShowTheBundledTextTheFaqAndTheSupportScreen() {
        prefs.edit().putBoolean("switch_help", false).commit();
        HelpMain help = Robolectric.buildActivity(HelpMain.class).setup().get();
        HelpHtmlText bugs = Robolectric.buildActivity(HelpHtmlText.class, tap(help, R.id.tv_known_bugs)).setup().get();
        // Offline, the known-bugs page shows its bundled text, compared after trimming, and the
        // app-support label opens the support screen instead of a page.
        assertEquals("Known bugs\n\nNone known.", text(bugs, R.id.help_main_text_view).trim());
        assertEquals(HelpSupportScrollable.class.getName(), tap(help, R.id.tv_app_support).getComponent().getClassName());

        HelpHtmlText faq = Robolectric.buildActivity(HelpHtmlText.class, tap(help, R.id.tv_FAQ_arrow)).setup().get();
        TextView answer = faq.findViewById(R.id.help_faq_03_sub);
        // Tapping the question sets its answer to 75 lines, and tapping the answer folds it back
        // to one.
        faq.findViewById(R.id.help_faq_03).performClick();
        assertEquals(75, answer.getMaxLines());
        answer.performClick();
        assertEquals(1, answer.getMaxLines());
    }

    @Test
    public void theTitleTakesTheTextColourAndTheMenuWorks() {
        prefs.edit().putBoolean("switch_text_color", true).commit();
        HelpMain help = Robolectric.buildActivity(HelpMain.class).setup().get();
        assertEquals(Color.BLACK, ((TextView) help.findViewById(2131296671)).getCurrentTextColor());
        assertTrue(shadowOf(help).clickMenuItem(2131296315));
        assertNull(shadowOf(help).getNextStartedActivity());
        // The result of this click is not checked; only the menu items after it are.
        shadowOf(help).clickMenuItem(R.id.disabled_view_charts);
        ScreensTest.assertMenuOpens(help, new int[]{R.id.hand_stat_preview, R.id.practice_preview, R.id.menu_settings, R.id.menu_select_rules},
                StatisticsActivity.class, CashierActivity.class, SettingsActivity.class, MainActivity.class);
        // After the menu has opened the other screens, the help screen must be finishing rather
        // than left behind.
        assertTrue(help.isFinishing());
    }

    @Test
    public void theSupportScreenShowsItsTextsWithLinksAndItsMenu() {
        HelpSupportScrollable support = Robolectric.buildActivity(HelpSupportScrollable.class).setup().get();
        assertEquals("Version 3.6.7-d", text(support, R.id.version));
        assertTrue(text(support, 2131296413).startsWith("Questions or problems?"));
        // One link span in each of these texts shows that they are parsed as HTML.
        for (int id : new int[]{R.id.privacypolicy, R.id.termsofservice}) {
            Spanned html = (Spanned) ((TextView) support.findViewById(id)).getText();
            assertEquals(1, html.getSpans(0, html.length(), URLSpan.class).length);
        }
        ScreensTest.assertMenuOpens(support, new int[]{R.id.upgrades, R.id.hand_stats, R.id.preferences, R.id.action_home},
                CashierActivity.class, StatisticsActivity.class, SettingsActivity.class, MainActivity.class);
    }

    @Test
    public void rewardedVideosCountAndTheHundredthUnlocksTheBanners() {
        HelpMain help = Robolectric.buildActivity(HelpMain.class).setup().get();
        HelpHtmlText appSupport = Robolectric.buildActivity(HelpHtmlText.class, tap(help, R.id.tv_app_support)).setup().get();
        // Each video press adds one to ad_count_int. From 99, the next press reaches 100 and sets
        // both banner flags.
        appSupport.findViewById(R.id.help_video_button).performClick();
        assertEquals(1, prefs.getInt("ad_count_int", 0));
        prefs.edit().putInt("ad_count_int", 99).commit();
        appSupport.findViewById(R.id.help_video_button).performClick();
        assertTrue(prefs.getBoolean("Upgraded_Ad_Banners", false) && prefs.getBoolean("unlocked_banners_free", false));

        prefs.edit().clear().commit();
        HelpSupportScrollable support = Robolectric.buildActivity(HelpSupportScrollable.class).setup().get();
        // showAd counts the same way, and on its hundredth call it also resets the count to 0.
        // watchVid must set the rewarded-video bit for this screen.
        support.showAd(null);
        assertEquals(1, prefs.getInt("ad_count_int", 0));
        prefs.edit().putInt("ad_count_int", 99).commit();
        support.showAd(null);
        assertEquals(0, prefs.getInt("ad_count_int", -1));
        assertTrue(prefs.getBoolean("Upgraded_Ad_Banners", false) && prefs.getBoolean("unlocked_banners_free", false));
        support.watchVid(null);
        assertEquals(Appodeal.REWARDED_VIDEO, Appodeal.shown.get(support) & Appodeal.REWARDED_VIDEO);
    }

    @Test
    public void bannersShowUnlessTheyAreUpgradedAway() {
        HelpMain shown = Robolectric.buildActivity(HelpMain.class).setup().get();
        // The banner bit is masked out because other ad bits may be set for the same screen.
        assertEquals(Appodeal.BANNER, Appodeal.shown.get(shown) & Appodeal.BANNER);
        prefs.edit().putBoolean("Upgraded_Ad_Banners", true).commit();
        HelpMain hidden = Robolectric.buildActivity(HelpMain.class).setup().get();
        // With banners upgraded, the screen has either no entry or no banner bit, and
        // help_phone_land has zero bottom padding.
        assertFalse(Appodeal.shown.containsKey(hidden) && (Appodeal.shown.get(hidden) & Appodeal.BANNER) != 0);
        assertEquals(0, hidden.findViewById(R.id.help_phone_land).getPaddingBottom());
    }

    @Test
    public void theFeedbackFormOpensItsAddressAndItsMenuWorks() {
        // The page is built straight from an intent marked bundled with a Known Bugs help type,
        // without going through the help menu.
        HelpHtmlText faq = Robolectric.buildActivity(HelpHtmlText.class, new Intent().putExtra("ONLINE_FILE", false)
                .putExtra("HELP_TYPE", "Known Bugs")).setup().get();
        faq.startTypeForm(null);
        ActivityController<TypeForm> controller = Robolectric.buildActivity(TypeForm.class, shadowOf(faq).getNextStartedActivity()).setup();
        TypeForm form = controller.get();
        // Setting up the form starts the view intent at once, so it is the first queued intent.
        Intent browser = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://feedback.example/to/form", browser.getDataString());
        // Pausing and resuming must not open the address a second time.
        controller.pause().resume();
        assertNull(shadowOf(form).getNextStartedActivity());
        ScreensTest.assertMenuOpens(form, new int[]{R.id.Shop, R.id.Settings, R.id.Help, R.id.Hand_Stats, R.id.Home_Menu},
                CashierActivity.class, SettingsActivity.class, HelpMain.class, StatisticsActivity.class, MainActivity.class);
    }
}
