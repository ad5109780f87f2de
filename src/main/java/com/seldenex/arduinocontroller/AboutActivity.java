package com.seldenex.arduinocontroller;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.util.Calendar;

import mehdi.sakout.aboutpage.AboutPage;
import mehdi.sakout.aboutpage.Element;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 0 = day mode
        simulateDayNight(0);

        View aboutPage =
                new AboutPage(this)
                        .isRTL(false)
                        .setDescription("Arduino bluetooth controller App is designed to allow you to " +
                                "control arduino based devices with multiple features. You can also configure the App " +
                                "according to your need. The arduino sample code is also provided so you don't have " +
                                "to worry about coding :)")
                        .setImage(R.drawable.aboutpage_icon)
                        .addItem(new Element().setTitle("Version 2.0"))
                        .addPlayStore("com.seldenex.arduinocontroller")
                        .addItem(getCopyRightsElement())
                        .create();

        setContentView(aboutPage);
    }

    /**
     * The current calendar year is formatted into the copy_rights string resource. The icon gets
     * one tint for day and white for night.
     */
    Element getCopyRightsElement() {
        Element copyRightsElement = new Element();
        // Final so the anonymous click listener can capture it; a tap shows exactly the title
        // text.
        final String copyrights = String.format(getString(R.string.copy_rights), Calendar.getInstance().get(Calendar.YEAR));
        copyRightsElement.setTitle(copyrights);
        copyRightsElement.setIconDrawable(R.drawable.about_icon_copy_right);
        copyRightsElement.setIconTint(R.color.about_item_icon_color);
        copyRightsElement.setIconNightTint(android.R.color.white);
        copyRightsElement.setGravity(Gravity.CENTER);
        copyRightsElement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(AboutActivity.this, copyrights, Toast.LENGTH_SHORT).show();
            }
        });
        return copyRightsElement;
    }

    /**
     * Maps a mode code to an AppCompat default night mode: 0 gives day, 1 gives night and 3
     * follows the system. Any other value changes nothing.
     */
    void simulateDayNight(int currentSetting) {

        final int DAY = 0;
        final int NIGHT = 1;
        final int FOLLOW_SYSTEM = 3;

        // Masking keeps only the night bits of uiMode, so the result is UI_MODE_NIGHT_NO,
        // UI_MODE_NIGHT_YES or UI_MODE_NIGHT_UNDEFINED.
        final int currentNightMode = getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        // Day and night are only set when the current configuration differs. For example, code 0
        // on a device now in night mode switches to MODE_NIGHT_NO, but code 0 on a device already
        // in day mode makes no call.
        if (currentSetting == DAY && currentNightMode != Configuration.UI_MODE_NIGHT_NO) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (currentSetting == NIGHT && currentNightMode != Configuration.UI_MODE_NIGHT_YES) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (currentSetting == FOLLOW_SYSTEM) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }


    }

}
