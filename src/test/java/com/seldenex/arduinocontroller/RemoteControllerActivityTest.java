/*
 * Checks RemoteControllerActivity against a board socket connected before each test. Arrow and
 * shape buttons send their stored code when touched and a fixed code when released, while select
 * and stop send codes on click. A button with no stored code sends nothing and shows the
 * "Configure Buttons!" dialog. configure and press are static and package-visible so
 * RCSettingsActivityTest can reuse them.
 */
package com.seldenex.arduinocontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RemoteControllerActivityTest {
    private BluetoothSocket socket;

    @Before
    public void setUp() throws Exception {
        socket = TestBoard.connect();
    }

    /**
     * Stores a button code under its key in the "settings" preferences; commit() writes it before
     * returning, so an activity started afterwards reads it.
     */
    static void configure(String key, String code) {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .edit().putString(key, code).commit();
    }

    /** Presses and releases a button, as a finger does. */
    static void press(Activity activity, int id) {
        // Sends a down event at time 0 and an up event at time 10 at the same point, so the view's
        // touch handling sees a complete press.
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static RemoteControllerActivity start() {
        return Robolectric.buildActivity(RemoteControllerActivity.class).setup().get();
    }

    @Test
    public void pressSendsTheCodeAndReleaseSendsZeroForArrowsAndOForShapes() throws Exception {
        configure("up", "F");
        configure("triangle", "T");
        RemoteControllerActivity activity = start();

        press(activity, R.id.btnUp);
        // "F" is sent on touch-down and '0' on release.
        assertEquals("F0", TestBoard.received(socket));
        press(activity, R.id.btnTriangle);
        // A shape button sends its code, then 'o' on release.
        assertEquals("To", TestBoard.received(socket));
    }

    @Test
    public void selectAndStopAlternateTheirCodesWithMAndN() throws Exception {
        configure("select", "S");
        configure("stop", "P");
        RemoteControllerActivity activity = start();

        // The clicks go select, stop, stop, select and write S, N, P, M, so neither button sends
        // its stored code on every click.
        activity.findViewById(R.id.btnSelect).performClick();
        activity.findViewById(R.id.btnStop).performClick();
        activity.findViewById(R.id.btnStop).performClick();
        activity.findViewById(R.id.btnSelect).performClick();
        assertEquals("SNPM", TestBoard.received(socket));
    }

    @Test
    public void unconfiguredButtonAsksToConfigureAndSendsNothing() throws Exception {
        RemoteControllerActivity activity = start();

        // Down, select and stop have no stored code in this test.
        press(activity, R.id.btnDown);
        activity.findViewById(R.id.btnSelect).performClick();
        activity.findViewById(R.id.btnStop).performClick();
        assertEquals("", TestBoard.received(socket));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Configure Buttons!", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void menuOpensSettingsAndTheGuide() {
        RemoteControllerActivity activity = start();

        // The configure menu item starts RCSettingsActivity.
        shadowOf(activity).clickMenuItem(R.id.action_configure);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(RCSettingsActivity.class.getName(), settings.getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.action_guide);
        // The guide menu item shows the "User Guide!" dialog.
        assertEquals("User Guide!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
