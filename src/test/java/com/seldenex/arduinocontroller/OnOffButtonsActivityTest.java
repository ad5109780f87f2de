/*
 * Drives OnOffButtonsActivity under Robolectric against the socket that TestBoard.connect puts in
 * HomeActivity.btSocket, and reads what reached the board through TestBoard.received. The first
 * test renames a button and sets its on and off codes through the long-press dialog. It then
 * checks that taps alternate the two codes and the label, and that a new activity instance still
 * shows the saved name and codes. The second test leaves btSocket null and checks that a tap only
 * shows a toast.
 */
package com.seldenex.arduinocontroller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnOffButtonsActivityTest {

    @Before
    public void setUp() {
        // HomeActivity.btSocket is static, so it is cleared before each test; only a test that
        // calls TestBoard.connect then has a connection.
        HomeActivity.btSocket = null;
    }

    private static OnOffButtonsActivity start() {
        // setup() runs the activity through create, start, resume and visible, so its views exist
        // and respond to clicks when it is returned.
        return Robolectric.buildActivity(OnOffButtonsActivity.class).setup().get();
    }

    @Test
    public void longPressKeepsNameAndCodesAndTapsSendOnThenOff() throws Exception {
        BluetoothSocket socket = TestBoard.connect();
        OnOffButtonsActivity activity = start();
        Button button = (Button) activity.findViewById(R.id.btn_one);
        assertEquals("Button 1", ((TextView) activity.findViewById(R.id.tvBtnOne)).getText().toString());

        // The long click opens the edit dialog, and getLatestAlertDialog picks up the most
        // recently shown one.
        button.performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edittextName)).setText(" Lamp ");
        ((EditText) dialog.findViewById(R.id.edittextCode)).setText("A");
        ((EditText) dialog.findViewById(R.id.edittextOFF)).setText("a");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the positive click posted to the main looper, so the label is updated
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The name typed as " Lamp " comes back trimmed.
        assertEquals("Lamp", ((TextView) activity.findViewById(R.id.tvBtnOne)).getText().toString());
        // Saving the codes writes nothing to the board.
        assertEquals("", TestBoard.received(socket));

        assertEquals("Turn ON", button.getText().toString());
        // The first tap sends the on code and flips the label to "Turn OFF"; the next tap sends
        // the off code and flips it back.
        button.performClick();
        assertEquals("A", TestBoard.received(socket));
        assertEquals("Turn OFF", button.getText().toString());
        button.performClick();
        assertEquals("a", TestBoard.received(socket));
        assertEquals("Turn ON", button.getText().toString());

        // A fresh instance shows the same name and codes, so they outlive the first instance.
        OnOffButtonsActivity again = start();
        assertEquals("Lamp", ((TextView) again.findViewById(R.id.tvBtnOne)).getText().toString());
        again.findViewById(R.id.btn_one).performLongClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A", ((EditText) dialog.findViewById(R.id.edittextCode)).getText().toString());
        assertEquals("a", ((EditText) dialog.findViewById(R.id.edittextOFF)).getText().toString());
    }

    @Test
    public void notConnectedTapOnlySaysSo() {
        OnOffButtonsActivity activity = start();
        Button button = (Button) activity.findViewById(R.id.btn_two);

        button.performClick();
        assertEquals("App is not connected with the Arduino board.", ShadowToast.getTextOfLatestToast());
        // Without a connection the tap leaves the label on "Turn ON", so the on/off state does not
        // advance.
        assertEquals("Turn ON", button.getText().toString());
    }
}
