/*
 * Checks PairedList, the launcher activity, which lists bonded Bluetooth devices and hands the
 * chosen one to HomeActivity. Each test sets the adapter's enabled state and bonded devices
 * through TestBoard and the adapter shadow before start(), because the activity reads them at
 * start-up and when the fab is tapped. The tests cover the launcher entry with its toolbar, banner
 * and help dialogs; the request to enable Bluetooth; the listing of bonded devices and the extras
 * passed to HomeActivity; and the toast shown when nothing is bonded.
 */
package com.seldenex.arduinocontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PairedListTest {

    private PairedList start() {
        PairedList activity = Robolectric.buildActivity(PairedList.class).setup().get();
        // Idles the main looper so anything posted during start-up has run before a test makes its
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launcherActivityStarts() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolves MAIN/LAUNCHER within the app's own package; exactly one activity must answer,
        // and it must be PairedList.
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(1, launchers.size());
        assertEquals(PairedList.class.getName(), launchers.get(0).activityInfo.name);

        TestBoard.setBluetoothEnabled(true);
        PairedList activity = start();
        assertEquals("Paired Devices", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_guide));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        // With Bluetooth on, a "Note!" dialog is already showing right after start-up, without any
        // tap.
        AlertDialog note = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(note.isShowing());
        assertEquals("Note!", shadowOf(note).getTitle().toString());
        assertEquals("You need to pair the bluetooth with arduino to make it visible here.", shadowOf(note).getMessage().toString());

        // The note is dismissed first so that the isShowing check below can only pass if the guide
        // item shows a new dialog.
        note.dismiss();
        shadowOf(activity).clickMenuItem(R.id.action_guide);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void bluetoothOffAsksToTurnItOnAtStartAndOnTheButton() {
        TestBoard.setBluetoothEnabled(false);
        PairedList activity = start();
        // With the adapter off, start-up asks for ACTION_REQUEST_ENABLE through
        // startActivityForResult. getNextStartedActivityForResult consumes that request, so the
        // check after the fab tap sees a second one.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        activity.findViewById(R.id.fab).performClick();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // With Bluetooth off, the fab tap lists no devices.
        assertEquals(0, ((ListView) activity.findViewById(R.id.listView)).getCount());
    }

    @Test
    public void buttonListsPairedDevicesAndChoosingOneOpensHome() {
        TestBoard.setBluetoothEnabled(true);
        // Registers one bonded device with TestBoard's name and address before the activity
        // starts.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>(Arrays.asList(
                TestBoard.device(TestBoard.NAME, TestBoard.ADDRESS))));
        PairedList activity = start();

        activity.findViewById(R.id.fab).performClick();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // Each row reads as the device name, a newline, then its address.
        assertEquals("Lamp\n00:11:22:33:44:55", list.getItemAtPosition(0));
        assertEquals("Refreshed", ShadowToast.getTextOfLatestToast());

        // populateItems makes the ListView create its child views, so getChildAt(0) returns a real
        // row for performItemClick.
        shadowOf(list).populateItems();
        TextView row = (TextView) list.getChildAt(0);
        list.performItemClick(row, 0, 0);
        // Choosing the row starts HomeActivity with the address and name under PairedList's extra
        // keys.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, HomeActivity.class), home.getComponent());
        assertEquals(TestBoard.ADDRESS, home.getStringExtra(PairedList.EXTRA_ADDRESS));
        assertEquals(TestBoard.NAME, home.getStringExtra(PairedList.EXTRA_NAME));
    }

    @Test
    public void buttonSaysWhenNoDeviceIsPaired() {
        TestBoard.setBluetoothEnabled(true);
        // No bonded devices are registered here, so the adapter reports an empty set.
        PairedList activity = start();

        activity.findViewById(R.id.fab).performClick();
        assertEquals("No Paired Devices Found.", ShadowToast.getTextOfLatestToast());
        assertFalse(((ListView) activity.findViewById(R.id.listView)).getCount() > 0);
    }
}
