package com.seldenex.arduinocontroller;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A slider from 0 to 255. Each change that the user makes is sent to the board as one byte.
 */
public class DimmerActivity extends ArduinoScreenActivity {

    SeekBar seekBarDimmer;
    TextView tvDimmerValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithToolbar(R.layout.activity_dimmer);

        seekBarDimmer = (SeekBar) findViewById(R.id.seekBarDimmer);
        tvDimmerValue = (TextView) findViewById(R.id.tvDimmerValue);

        seekBarDimmer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvDimmerValue.setText(String.valueOf(progress));
                if (fromUser) {
                    sendToArduino(new byte[]{(byte) progress});
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    protected int sampleCodeId() {
        return 55;
    }
}
