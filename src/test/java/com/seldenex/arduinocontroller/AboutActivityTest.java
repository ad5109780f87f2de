package com.seldenex.arduinocontroller;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void showsDescriptionVersionPlayStoreAndThisYearsCopyright() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        List<String> texts = new ArrayList<>();
        collectTexts(activity.findViewById(android.R.id.content), texts);

        assertTrue(texts.toString(), texts.get(0).startsWith("Arduino bluetooth controller App is designed"));
        assertTrue(texts.contains("Version 2.0"));
        assertTrue(texts.contains("Rate us on the Play Store"));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertTrue(texts.contains("Copyright © " + year + ". All rights reserved."));
    }
}
