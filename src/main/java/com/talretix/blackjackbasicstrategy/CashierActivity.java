/*
 * Builds one button per UPGRADES row at creation, each labelled from its owned flag in the default
 * preferences. A click asks Store.buy for that flag's name. On success the flag is set to true and
 * the button is relabelled and disabled; otherwise a toast reports the failure. The first column
 * of UPGRADES is the exact preference key written, so it must match the keys the other screens
 * check.
 */
package com.talretix.blackjackbasicstrategy;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import store.Store;

/**
 * The upgrade shop: each upgrade the screens check, whether it is owned, and a purchase through
 * the store that sets its flag once paid.
 */
public class CashierActivity extends AppCompatActivity {

    // flag, title
    static final String[][] UPGRADES = {
            {"Unlocked_Version", "Full version"},
            {"Upgraded_Ad_Banners", "No banner ads"},
            {"Upgraded_Bg_Colors", "Background colours"},
            {"Upgraded_Txt_Colors", "Text colours"},
            {"Upgraded_Touch_Gestures", "Touch gestures"},
            {"Upgraded_Hand_Stats", "Hand statistics"},
            {"Upgraded_Sorted_Plays", "Sorted play log"},
            {"Upgraded_History_Incorrect", "History of wrong plays"}};

    /**
     * Kept in a field because the click listeners read and write it long after onCreate returns.
     */
    public SharedPreferences purchasePrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        purchasePrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme has to be set before super.onCreate and setContentView, or the layout inflates
        // with the manifest theme.
        if (purchasePrefs.getBoolean("switch_theme", false)) {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier);
        LinearLayout list = findViewById(R.id.upgrade_list);
        for (final String[] upgrade : UPGRADES) {
            final Button button = new Button(this);
            showOwned(button, upgrade);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a completed purchase writes the flag. apply updates the in-memory
                    // preferences at once, so showOwned reads the new value straight after.
                    if (Store.buy(upgrade[0])) {
                        purchasePrefs.edit().putBoolean(upgrade[0], true).apply();
                        showOwned(button, upgrade);
                    } else {
                        Toast.makeText(CashierActivity.this, "The purchase was not completed.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            list.addView(button);
        }
    }

    /**
     * An owned upgrade reads ": owned" and is disabled, so it can't be bought twice. For example,
     * Unlocked_Version false gives "Full version: buy" and an enabled button.
     */
    private void showOwned(Button button, String[] upgrade) {
        boolean owned = purchasePrefs.getBoolean(upgrade[0], false);
        button.setText(upgrade[1] + (owned ? ": owned" : ": buy"));
        button.setEnabled(!owned);
    }
}
