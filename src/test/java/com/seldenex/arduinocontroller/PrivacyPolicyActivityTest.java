/*
 * Checks that PrivacyPolicyActivity enables its checkbox only after the policy has been scrolled
 * to the end, or at once when the policy fits on screen. It also checks that btnNext is enabled
 * exactly while the checkbox is checked.
 */
package com.seldenex.arduinocontroller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    @Test
    public void checkBoxUnlocksAtTheBottomAndNextFollowsIt() {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        ScrollView scrollView = (ScrollView) activity.findViewById(R.id.scrollView);
        CheckBox checkBox = (CheckBox) activity.findViewById(R.id.checkBox);
        // The content must be taller than the ScrollView; otherwise there is nothing to scroll and
        // the first assertions prove nothing.
        assertTrue(scrollView.getChildAt(0).getHeight() > scrollView.getHeight());

        scrollView.scrollTo(0, 10);
        // Fires the view tree observer's scroll-changed dispatch by reflection, so listeners on
        // the observer see the new position.
        ReflectionHelpers.callInstanceMethod(scrollView.getViewTreeObserver(), "dispatchOnScrollChanged");
        // Ten pixels down is short of the bottom, so the checkbox and btnNext stay disabled.
        assertFalse(checkBox.isEnabled());
        assertFalse(activity.findViewById(R.id.btnNext).isEnabled());

        // fullScroll with FOCUS_DOWN moves to the very bottom of the content.
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        ReflectionHelpers.callInstanceMethod(scrollView.getViewTreeObserver(), "dispatchOnScrollChanged");
        assertTrue(checkBox.isEnabled());

        checkBox.setChecked(true);
        assertTrue(activity.findViewById(R.id.btnNext).isEnabled());
        checkBox.setChecked(false);
        assertFalse(activity.findViewById(R.id.btnNext).isEnabled());
    }

    @Test
    @Config(qualifiers = "h20000dp")
    public void checkBoxIsUsableWhenThePolicyFitsWithoutScrolling() {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        // Runs work posted during start-up before the heights are compared.
        shadowOf(Looper.getMainLooper()).idle();
        ScrollView scrollView = (ScrollView) activity.findViewById(R.id.scrollView);
        assertTrue(scrollView.getChildAt(0).getHeight() < scrollView.getHeight());
        assertTrue(activity.findViewById(R.id.checkBox).isEnabled());
    }
}
