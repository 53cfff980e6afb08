/*
 * The launcher screen, whose click handlers start RuleSelection with activity_value false for
 * practice or true for the charts, or start RealDeckSimulation directly with no extras.
 */
package com.talretix.blackjackbasicstrategy;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: opens the table picker for practice or for the charts, and the real shoe.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The switch_theme flag is read before super.onCreate so that the theme it picks applies
        // to the layout inflated next.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("switch_theme", false)) {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void openPractice(View v) {
        startActivity(new Intent(this, RuleSelection.class).putExtra("activity_value", false));
    }

    public void openCharts(View v) {
        startActivity(new Intent(this, RuleSelection.class).putExtra("activity_value", true));
    }

    public void openRealShoe(View v) {
        startActivity(new Intent(this, RealDeckSimulation.class));
    }
}
