package com.seldenex.arduinocontroller;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Sends the typed text to the board and keeps a log of the lines sent.
 */
public class TerminalActivity extends ArduinoScreenActivity {

    EditText etCommand;
    TextView tvTerminalLog;
    Button btnSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithToolbar(R.layout.activity_terminal);

        etCommand = (EditText) findViewById(R.id.etCommand);
        tvTerminalLog = (TextView) findViewById(R.id.tvTerminalLog);
        btnSend = (Button) findViewById(R.id.btnSend);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String command = etCommand.getText().toString();
                if (command.isEmpty()) {
                    Toast.makeText(TerminalActivity.this, "Type something to send.", Toast.LENGTH_SHORT).show();
                } else if (sendToArduino(command.getBytes())) {
                    tvTerminalLog.append(command + "\n");
                    etCommand.setText("");
                }
            }
        });
    }

    @Override
    protected int sampleCodeId() {
        return 11;
    }
}
