package com.seldenex.arduinocontroller;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Asks the phone's speech recogniser for a phrase, shows the best match and sends it to the board
 * as text.
 */
public class VoiceControlActivity extends ArduinoScreenActivity {

    private static final int REQUEST_SPEECH = 1;

    Button btnSpeak;
    TextView tvVoiceResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithToolbar(R.layout.activity_voice_control);

        btnSpeak = (Button) findViewById(R.id.btnSpeak);
        tvVoiceResult = (TextView) findViewById(R.id.tvVoiceResult);

        btnSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Say a command");
                try {
                    startActivityForResult(intent, REQUEST_SPEECH);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(VoiceControlActivity.this, "Speech recognition is not available on this phone.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recognition brings no result, and nothing is sent.
        if (requestCode != REQUEST_SPEECH || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        if (matches != null && !matches.isEmpty()) {
            String phrase = matches.get(0);
            tvVoiceResult.setText(phrase);
            sendToArduino(phrase.getBytes());
        }
    }

    @Override
    protected int sampleCodeId() {
        return 44;
    }
}
