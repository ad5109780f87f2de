package com.seldenex.arduinocontroller;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.io.InputStream;

/**
 * Robolectric's Bluetooth shadows as the phone's radio and the board, and the app's AsyncTasks
 * held until a test lets them run.
 */
final class TestBoard {
    static final String NAME = "Lamp";
    static final String ADDRESS = "00:11:22:33:44:55";

    private TestBoard() {
    }

    static void setBluetoothEnabled(boolean enabled) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(enabled);
    }

    static BluetoothDevice device(String name, String address) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        return device;
    }

    /** Connects HomeActivity.btSocket to the board, as a finished ConnectBT leaves it. */
    static BluetoothSocket connect() throws IOException {
        setBluetoothEnabled(true);
        BluetoothSocket socket = device(NAME, ADDRESS).createInsecureRfcommSocketToServiceRecord(ConnectBT.myUUID);
        socket.connect();
        HomeActivity.btSocket = socket;
        return socket;
    }

    /** What the app has written to the socket since the last call. */
    static String received(BluetoothSocket socket) throws IOException {
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        return new String(bytes, "ISO-8859-1");
    }

    static PausedExecutorService holdBackgroundWork() {
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        return background;
    }

    static void finishBackgroundWork(PausedExecutorService background) {
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
