package com.seldenex.arduinocontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private static final String STORE = "market://details?id=com.seldenex.arduinocontroller";
    private static final String WEB = "https://play.google.com/store/apps/details?id=com.seldenex.arduinocontroller";

    private PausedExecutorService background;

    @Before
    public void setUp() {
        HomeActivity.btSocket = null;
        TestBoard.setBluetoothEnabled(true);
        background = TestBoard.holdBackgroundWork();
    }

    private HomeActivity start(boolean withDevice) {
        Intent intent = new Intent();
        if (withDevice) {
            intent.putExtra(PairedList.EXTRA_ADDRESS, TestBoard.ADDRESS).putExtra(PairedList.EXTRA_NAME, TestBoard.NAME);
        }
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        TestBoard.finishBackgroundWork(background);
        return activity;
    }

    private static String text(HomeActivity activity, int id) {
        NavigationView nav = (NavigationView) activity.findViewById(R.id.nav_view);
        return ((TextView) nav.getHeaderView(0).findViewById(id)).getText().toString();
    }

    private static String heading(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.textviewHeading)).getText().toString();
    }

    private static void drawerItem(HomeActivity activity, int id) {
        NavigationView nav = (NavigationView) activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(id));
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SharedPreferences deviceInfo(Context context) {
        return context.getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE);
    }

    @Test
    public void connectsToTheHandedDeviceAndShowsItInTheDrawer() throws Exception {
        HomeActivity activity = start(true);

        assertTrue(HomeActivity.btSocket.isConnected());
        assertEquals(TestBoard.ADDRESS, HomeActivity.btSocket.getRemoteDevice().getAddress());
        assertEquals("Connected.", ShadowToast.getTextOfLatestToast());
        assertEquals(TestBoard.NAME, text(activity, R.id.tv_nav_Devicename));
        assertEquals(TestBoard.ADDRESS, text(activity, R.id.tv_nav_Deviceaddress));
        assertEquals("Set as Default?", heading(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void failedConnectionSaysSoAndLeavesNoSocket() {
        start(false);
        assertEquals("Connection Failed. Is it a SPP Bluetooth? Try again.", ShadowToast.getTextOfLatestToast());
        assertNull(HomeActivity.btSocket);

        TestBoard.setBluetoothEnabled(false);
        start(true);
        assertEquals("Connection Failed. Is it a SPP Bluetooth? Try again.", ShadowToast.getTextOfLatestToast());
        assertNull(HomeActivity.btSocket);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void reconnectAsksForBluetoothOrConnectsAgain() {
        HomeActivity activity = start(true);
        BluetoothSocket first = HomeActivity.btSocket;

        TestBoard.setBluetoothEnabled(false);
        shadowOf(activity).clickMenuItem(R.id.action_reconnect);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertSame(first, HomeActivity.btSocket);

        TestBoard.setBluetoothEnabled(true);
        shadowOf(activity).clickMenuItem(R.id.action_reconnect);
        TestBoard.finishBackgroundWork(background);
        assertFalse(first.isConnected());
        assertNotSame(first, HomeActivity.btSocket);
        assertTrue(HomeActivity.btSocket.isConnected());
        assertEquals(TestBoard.ADDRESS, HomeActivity.btSocket.getRemoteDevice().getAddress());
    }

    @Test
    public void rememberedDeviceIsConnectedNextTimeUntilTheDrawerForgetsIt() {
        HomeActivity activity = start(true);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) ask.findViewById(R.id.checkBox)).setChecked(true);
        click(ask, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Device Remembered", ShadowToast.getTextOfLatestToast());
        SharedPreferences prefs = deviceInfo(activity);
        assertTrue(prefs.getBoolean("DeviceExist", false));
        assertFalse(prefs.getBoolean("showDialog", true));

        HomeActivity next = start(false);
        assertTrue(HomeActivity.btSocket.isConnected());
        assertEquals(TestBoard.ADDRESS, HomeActivity.btSocket.getRemoteDevice().getAddress());
        assertEquals(TestBoard.NAME, text(next, R.id.tv_nav_Devicename));

        drawerItem(next, R.id.nav_deviceStatus);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Forget/Remember Default Device?", heading(choice));
        assertTrue(((RadioButton) choice.findViewById(R.id.radioRembr)).isChecked());
        ((RadioButton) choice.findViewById(R.id.radioForget)).setChecked(true);
        click(choice, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Device Forgot", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("DeviceExist", true));
        assertNull(prefs.getString("name", null));

        drawerItem(next, R.id.nav_deviceStatus);
        choice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((RadioButton) choice.findViewById(R.id.radioForget)).isChecked());
        ((RadioButton) choice.findViewById(R.id.radioRembr)).setChecked(true);
        click(choice, DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs.getBoolean("DeviceExist", false));
        assertEquals(TestBoard.ADDRESS, prefs.getString("address", null));
    }

    @Test
    public void noAsksAgainUnlessToldNotToShowAgain() {
        HomeActivity activity = start(true);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        click(ask, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(deviceInfo(activity).contains("showDialog"));

        shadowOf(activity).clickMenuItem(R.id.action_reconnect);
        TestBoard.finishBackgroundWork(background);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(ask, again);
        ((CheckBox) again.findViewById(R.id.checkBox)).setChecked(true);
        click(again, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Don't show", ShadowToast.getTextOfLatestToast());
        assertFalse(deviceInfo(activity).getBoolean("showDialog", true));
        assertFalse(deviceInfo(activity).getBoolean("DeviceExist", false));

        shadowOf(activity).clickMenuItem(R.id.action_reconnect);
        TestBoard.finishBackgroundWork(background);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void drawerItemsShareRateAndOpenThePolicyAndAbout() {
        HomeActivity activity = start(true);

        drawerItem(activity, R.id.nav_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(WEB, share.getStringExtra(Intent.EXTRA_TEXT));

        drawerItem(activity, R.id.nav_policy);
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        drawerItem(activity, R.id.nav_about);
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        drawerItem(activity, R.id.nav_rateus);
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());

        // A phone without the store app: the web page is opened instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB)), browser);
        drawerItem(activity, R.id.nav_rateus);
        assertEquals(WEB, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void featureButtonsOpenTheirScreensThroughTheInterstitialWhereShown() {
        HomeActivity activity = start(true);
        int[] buttons = {R.id.btn_terminal, R.id.btn_OnOff, R.id.btn_Controller, R.id.btn_Dimmer, R.id.btnTimer, R.id.btn_voiceControl};
        Class<?>[] screens = {TerminalActivity.class, OnOffButtonsActivity.class, RemoteControllerActivity.class,
                DimmerActivity.class, TimerActivity.class, VoiceControlActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
