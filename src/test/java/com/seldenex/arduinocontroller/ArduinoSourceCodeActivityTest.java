package com.seldenex.arduinocontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class ArduinoSourceCodeActivityTest {
    private PausedExecutorService background;
    private ServerSocket internet;

    @Before
    public void setUp() throws Exception {
        background = TestBoard.holdBackgroundWork();
        internet = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        NetworkUtil.internetHost = "localhost";
        NetworkUtil.internetPort = internet.getLocalPort();
    }

    @After
    public void tearDown() throws Exception {
        internet.close();
    }

    private ArduinoSourceCodeActivity open(int id) {
        Intent intent = new Intent().putExtra("ACTIVITY_THEME_ID", id);
        ArduinoSourceCodeActivity activity = Robolectric.buildActivity(ArduinoSourceCodeActivity.class, intent).setup().get();
        // The phone hands a newly registered receiver its last connectivity broadcast, after onResume.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        TestBoard.finishBackgroundWork(background);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int lines(int stringId) {
        return RuntimeEnvironment.getApplication().getString(stringId).split("\n").length;
    }

    @Test
    public void eachScreenShowsItsOwnSketchBesideItsLineNumbers() {
        int[] ids = {11, 22, 33, 44, 55, 66};
        int[] codes = {R.string.arduinocode, R.string.buttons_code, R.string.remote_code, R.string.voice_code, R.string.dimmer_code, R.string.timer_code};
        int[] numbers = {R.string.arduinocodelinenumer, R.string.arduinocodelinenumer, R.string.remote_linenumer,
                R.string.voice_linenumer, R.string.dimmer_linenumer, R.string.timer_linenumer};
        String[] titles = {"Terminal", "Buttons", "Controller", "Voice Control", "Dimmer", "Timer"};
        int terminalLines = Math.max(lines(R.string.arduinocode), lines(R.string.buttons_code));
        for (int i = 0; i < ids.length; i++) {
            ArduinoSourceCodeActivity activity = open(ids[i]);
            assertEquals(titles[i] + " Sample Code", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
            assertEquals(activity.getString(codes[i]), text(activity, R.id.tv_ArduinoCode));

            StringBuilder expected = new StringBuilder("1");
            int count = i < 2 ? terminalLines : lines(codes[i]);
            for (int n = 2; n <= count; n++) {
                expected.append('\n').append(n);
            }
            assertEquals(expected.toString(), text(activity, R.id.tv_lineNumber));
        }
        String terminal = RuntimeEnvironment.getApplication().getString(R.string.arduinocode);
        assertTrue(terminal.contains("\nvoid setup() {\n  Serial.begin(9600);"));
        assertTrue(terminal.contains("if (line == \"on\") {"));
    }

    @Test
    public void twoQuickConnectivityChecksCloseBothProgressDialogs() {
        ArduinoSourceCodeActivity activity = open(11);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        TestBoard.finishBackgroundWork(background);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void unknownScreenShowsComingSoonAndCloses() {
        Intent intent = new Intent().putExtra("ACTIVITY_THEME_ID", 77);
        // A phone goes from an onCreate that finishes straight to onDestroy, with no onResume.
        ArduinoSourceCodeActivity activity = Robolectric.buildActivity(ArduinoSourceCodeActivity.class, intent).create().get();
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutNetworkItAsksToTurnOnDataOrWifi() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ArduinoSourceCodeActivity activity = open(33);

        assertEquals("Turn on your Mobile Data or WIFI.", text(activity, R.id.tv_networkStatus));
        assertEquals("", text(activity, R.id.tv_ArduinoCode));
    }

    @Test
    public void unreachableHostOffersRefreshThatLoadsTheCodeOnceReachable() throws Exception {
        internet.close();
        ArduinoSourceCodeActivity activity = open(55);
        assertEquals("You are not connected to Internet. Sorry!", text(activity, R.id.tv_InternetStatus));
        assertEquals("", text(activity, R.id.tv_ArduinoCode));
        View refresh = activity.findViewById(R.id.btnRefresh);
        assertEquals(View.VISIBLE, refresh.getVisibility());

        internet = new ServerSocket(NetworkUtil.internetPort, 50, InetAddress.getLoopbackAddress());
        refresh.performClick();
        TestBoard.finishBackgroundWork(background);
        assertEquals(activity.getString(R.string.dimmer_code), text(activity, R.id.tv_ArduinoCode));
        assertEquals("", text(activity, R.id.tv_InternetStatus));
        assertEquals(View.INVISIBLE, refresh.getVisibility());
    }

    @Test
    public void eachScreensArduinoCodeItemOpensItsOwnSample() {
        Class<?>[] screens = {TerminalActivity.class, OnOffButtonsActivity.class, RemoteControllerActivity.class,
                VoiceControlActivity.class, DimmerActivity.class, TimerActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = (Activity) Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            shadowOf(screen).clickMenuItem(R.id.action_arduinoCode);
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(ArduinoSourceCodeActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(11 * (i + 1), started.getIntExtra("ACTIVITY_THEME_ID", 0));
        }
    }
}
