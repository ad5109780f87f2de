/*
 * Checks TimerActivity's countdown on Robolectric's main looper, moving fake time forward instead
 * of waiting. Starting shows the seconds, each second lowers the display by one, and at zero the
 * code is written to the board once. Stop shows "Stopped", and an empty seconds field only shows a
 * toast.
 */
package com.seldenex.arduinocontroller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothSocket;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimerActivityTest {
    private TimerActivity activity;
    private BluetoothSocket socket;

    @Before
    public void setUp() throws Exception {
        socket = TestBoard.connect();
        activity = Robolectric.buildActivity(TimerActivity.class).setup().get();
    }

    /**
     * Fills in the code and seconds fields, then taps start.
     */
    private void start(String code, String seconds) {
        ((EditText) activity.findViewById(R.id.etTimerCode)).setText(code);
        ((EditText) activity.findViewById(R.id.etTimerSeconds)).setText(seconds);
        activity.findViewById(R.id.btnStart).performClick();
    }

    private String countdown() {
        return ((TextView) activity.findViewById(R.id.tvCountdown)).getText().toString();
    }

    /**
     * idleFor moves the main looper's clock forward and runs the tasks that fall due in that span,
     * so no real time passes.
     */
    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void countsDownAndSendsTheCodeAtZero() throws Exception {
        start("A", "3");
        assertEquals("3", countdown());
        wait(1);
        assertEquals("2", countdown());
        assertEquals("", TestBoard.received(socket));

        // One plus three seconds covers the three-second count with one to spare; the board gets
        // "A" just once.
        wait(3);
        assertEquals("0", countdown());
        assertEquals("A", TestBoard.received(socket));
    }

    @Test
    public void stopCancelsAndAnEmptyFieldStartsNothing() throws Exception {
        start("A", "2");
        activity.findViewById(R.id.btnStop).performClick();
        assertEquals("Stopped", countdown());

        // With the seconds left empty, the tap shows a toast and starts no timer.
        start("A", "");
        assertEquals("Enter the code and the seconds first.", ShadowToast.getTextOfLatestToast());
        // Five seconds is longer than the two-second timer that was stopped, so it would have
        // fired if stop had not cancelled it.
        wait(5);
        assertEquals("Stopped", countdown());
        assertEquals("", TestBoard.received(socket));
    }
}
