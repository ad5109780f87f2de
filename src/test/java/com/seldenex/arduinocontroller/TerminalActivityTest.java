/*
 * Checks that TerminalActivity writes the typed text to the board, appends it with a newline to
 * the log and clears the field. An empty field, or having no connection, only shows a toast and
 * keeps the text. A failed write shows a toast starting "ERROR:" and logs nothing.
 */
package com.seldenex.arduinocontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothSocket;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TerminalActivityTest {
    private TerminalActivity activity;
    private EditText field;

    @Before
    public void setUp() {
        // btSocket is static and is cleared before the activity is built, so only tests that call
        // TestBoard.connect have a connection.
        HomeActivity.btSocket = null;
        activity = Robolectric.buildActivity(TerminalActivity.class).setup().get();
        field = (EditText) activity.findViewById(R.id.etCommand);
    }

    private String log() {
        return ((TextView) activity.findViewById(R.id.tvTerminalLog)).getText().toString();
    }

    @Test
    public void sendWritesTheTextAndLogsIt() throws Exception {
        BluetoothSocket socket = TestBoard.connect();
        field.setText("on");
        activity.findViewById(R.id.btnSend).performClick();
        field.setText("off");
        activity.findViewById(R.id.btnSend).performClick();

        // The board gets the texts back to back with no separator, while the log ends each one
        // with a newline.
        assertEquals("onoff", TestBoard.received(socket));
        assertEquals("on\noff\n", log());
        assertEquals("", field.getText().toString());
    }

    @Test
    public void emptyFieldOrNoConnectionSendsNothing() throws Exception {
        // With the field empty, the tap stops at the empty-text toast.
        activity.findViewById(R.id.btnSend).performClick();
        assertEquals("Type something to send.", ShadowToast.getTextOfLatestToast());

        field.setText("on");
        activity.findViewById(R.id.btnSend).performClick();
        assertEquals("App is not connected with the Arduino board.", ShadowToast.getTextOfLatestToast());
        assertEquals("", log());
        // Without a connection, the typed text stays in the field so it can be sent again.
        assertEquals("on", field.getText().toString());
    }

    @Test
    public void aFailedWriteSaysWhyAndLogsNothing() throws Exception {
        BluetoothSocket socket = TestBoard.connect();
        // Closing the read end of the socket's output pipe makes the app's next write to the
        // socket fail.
        shadowOf(socket).getOutputStreamSink().close();
        field.setText("on");
        activity.findViewById(R.id.btnSend).performClick();

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ERROR:"));
        assertEquals("", log());
    }
}
