/*
 * Checks that RCSettingsActivity shows one editable row per remote button, filled from the
 * "settings" preferences. It also checks that an edit is written straight into those preferences,
 * where RemoteControllerActivity reads it. The configure and press helpers come from
 * RemoteControllerActivityTest.
 */
package com.seldenex.arduinocontroller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RCSettingsActivityTest {

    private static View row(ListView list, int position) {
        // Builds the row fresh from the adapter, with no view to recycle, so no layout pass of the
        // ListView is needed.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Checks the row's stored code, the drawable resource its icon was created from, and its hint
     * text.
     */
    private static void assertRow(View row, String code, int icon, String hint) {
        assertEquals(code, ((EditText) row.findViewById(R.id.list_edittext)).getText().toString());
        assertEquals(icon, shadowOf(((ImageView) row.findViewById(R.id.list_imageView)).getDrawable()).getCreatedFromResId());
        assertEquals(hint, ((TextView) row.findViewById(R.id.txtview)).getText().toString());
    }

    @Test
    public void rowsShowStoredCodesAndAnEditIsStoredWhereTheRemoteReadsIt() throws Exception {
        RemoteControllerActivityTest.configure("left", "L");
        RemoteControllerActivityTest.configure("stop", "P");
        RCSettingsActivity settings = Robolectric.buildActivity(RCSettingsActivity.class).setup().get();
        ListView list = (ListView) settings.findViewById(R.id.listView);

        assertEquals(10, list.getAdapter().getCount());
        // Row 0 shows "L", stored under "left", and row 9 shows "P", stored under "stop"; rows
        // whose key was never stored show empty text.
        assertRow(row(list, 0), "L", R.drawable.arrowleft, "(Sends '0' on button release)");
        assertRow(row(list, 4), "", R.drawable.triangle, "(Sends 'o' on button release)");
        assertRow(row(list, 8), "", R.drawable.buttonfn1, "(Sends 'M' on button release)");
        assertRow(row(list, 9), "P", R.drawable.buttonfn2, "(Sends 'N' on button release)");

        ((EditText) row(list, 7).findViewById(R.id.list_edittext)).setText(" C ");
        // Typing " C " alone stores the trimmed "C" under "circle", with no save step.
        assertEquals("C", settings.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("circle", null));

        BluetoothSocket socket = TestBoard.connect();
        RemoteControllerActivity remote = Robolectric.buildActivity(RemoteControllerActivity.class).setup().get();
        RemoteControllerActivityTest.press(remote, R.id.btnCircle);
        // The circle button reads the edited code: "C" on press and 'o' on release.
        assertEquals("Co", TestBoard.received(socket));
    }
}
