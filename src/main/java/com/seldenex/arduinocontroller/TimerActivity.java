package com.seldenex.arduinocontroller;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Counts the given seconds down on the screen and sends the given code to the board at zero.
 */
public class TimerActivity extends ArduinoScreenActivity {

    EditText etTimerCode, etTimerSeconds;
    TextView tvCountdown;
    Button btnStart, btnStop;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithToolbar(R.layout.activity_timer);

        etTimerCode = (EditText) findViewById(R.id.etTimerCode);
        etTimerSeconds = (EditText) findViewById(R.id.etTimerSeconds);
        tvCountdown = (TextView) findViewById(R.id.tvCountdown);
        btnStart = (Button) findViewById(R.id.btnStart);
        btnStop = (Button) findViewById(R.id.btnStop);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String code = etTimerCode.getText().toString().trim();
                String seconds = etTimerSeconds.getText().toString().trim();
                if (code.isEmpty() || seconds.isEmpty()) {
                    Toast.makeText(TimerActivity.this, "Enter the code and the seconds first.", Toast.LENGTH_SHORT).show();
                    return;
                }
                stopCountdown();
                // The field takes up to five digits, so the number always fits.
                long millis = Long.parseLong(seconds) * 1000;
                tvCountdown.setText(seconds);
                countDownTimer = new CountDownTimer(millis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tvCountdown.setText(String.valueOf((millisUntilFinished + 999) / 1000));
                    }

                    @Override
                    public void onFinish() {
                        countDownTimer = null;
                        tvCountdown.setText("0");
                        sendToArduino(code.getBytes());
                    }
                }.start();
            }
        });

        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDownTimer != null) {
                    stopCountdown();
                    tvCountdown.setText("Stopped");
                }
            }
        });
    }

    private void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected int sampleCodeId() {
        return 66;
    }
}
