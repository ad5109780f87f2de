/*
 * Checks VoiceControlActivity, whose speak button launches the speech recogniser for a result. The
 * first phrase of an OK result is shown and written to the board, and a cancelled result changes
 * nothing. When no activity handles the recogniser intent, the tap shows a toast instead.
 */
package com.seldenex.arduinocontroller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VoiceControlActivityTest {
    private VoiceControlActivity activity;
    private BluetoothSocket socket;

    @Before
    public void setUp() throws Exception {
        socket = TestBoard.connect();
        activity = Robolectric.buildActivity(VoiceControlActivity.class).setup().get();
    }

    /** Taps the button; the recogniser answers as the phone would. */
    private void speak(int resultCode, String... phrases) {
        activity.findViewById(R.id.btnSpeak).performClick();
        // Takes the recogniser request from the shadow and answers it with receiveResult, which
        // hands the result straight to the activity.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        // The phrases go into EXTRA_RESULTS in the order given, so the first one counts as the
        // best match.
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(phrases)));
        shadowOf(activity).receiveResult(request, resultCode, result);
    }

    private String shown() {
        return ((TextView) activity.findViewById(R.id.tvVoiceResult)).getText().toString();
    }

    @Test
    public void theBestMatchIsShownAndSent() throws Exception {
        // The second phrase is ignored; only "light on" is shown and sent.
        speak(Activity.RESULT_OK, "light on", "like on");
        assertEquals("light on", shown());
        assertEquals("light on", TestBoard.received(socket));
    }

    @Test
    public void aCancelledResultSendsNothing() throws Exception {
        // A cancelled result with no phrases leaves the text view empty and sends nothing.
        speak(Activity.RESULT_CANCELED);
        assertEquals("", shown());
        assertEquals("", TestBoard.received(socket));
    }

    @Test
    public void aPhoneWithoutRecogniserGetsAMessage() {
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when no
        // activity resolves the intent, which is the case for the recogniser here.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.btnSpeak).performClick();
        assertEquals("Speech recognition is not available on this phone.", ShadowToast.getTextOfLatestToast());
    }
}
