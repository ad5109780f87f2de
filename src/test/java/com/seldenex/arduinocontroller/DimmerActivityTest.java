package com.seldenex.arduinocontroller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothSocket;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DimmerActivityTest {

    @Test
    public void eachChangeByTheUserIsSentAsOneByte() throws Exception {
        BluetoothSocket socket = TestBoard.connect();
        DimmerActivity activity = Robolectric.buildActivity(DimmerActivity.class).setup().get();
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekBarDimmer);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();

        assertEquals(255, seekBar.getMax());
        listener.onProgressChanged(seekBar, 200, true);
        assertEquals("200", ((TextView) activity.findViewById(R.id.tvDimmerValue)).getText().toString());
        listener.onProgressChanged(seekBar, 7, true);
        assertEquals("\u00c8\u0007", TestBoard.received(socket));

        seekBar.setProgress(30);
        assertEquals("30", ((TextView) activity.findViewById(R.id.tvDimmerValue)).getText().toString());
        assertEquals("", TestBoard.received(socket));
    }
}
