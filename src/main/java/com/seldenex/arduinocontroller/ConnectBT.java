/*
 * Connects to a Bluetooth device by address over RFCOMM and keeps the socket in HomeActivity's
 * static btSocket so other screens share one link. The caller sets delegate and then calls execute
 * with the address. onPreExecute shows a progress dialog. doInBackground connects unless the
 * shared socket is already connected and returns one of two status strings. onPostExecute shows a
 * toast, clears the shared socket on failure, dismisses the dialog and passes the string on to
 * delegate.
 */
package com.seldenex.arduinocontroller;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.util.UUID;

public class ConnectBT extends AsyncTask<String, Void, String> {
    private ProgressDialog progress;
    private BluetoothAdapter myBluetooth = null;

    /**
     * The well-known Serial Port Profile UUID used by common serial Bluetooth modules.
     */
    static final UUID myUUID=UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private boolean isBtConnected = false;
    AlertDialog alertDialog;
    Context context;

    /**
     * Must be assigned before execute, or the caller never receives the result.
     */
    public AsyncResponse delegate = null;//Call back interface


    ConnectBT (Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        progress = ProgressDialog.show(context, "Connecting...", "Please wait!!!");  //show a progress dialog

    }

    @Override

    protected String doInBackground(String... devices) {

        // Only the first argument is used, and at least one must be passed.
        String deviceAddress = devices[0];

        try {
            // An already connected shared socket is reused as is, and the task reports success
            // without reconnecting.
            if (HomeActivity.btSocket == null || !HomeActivity.btSocket.isConnected()) {

                myBluetooth = BluetoothAdapter.getDefaultAdapter();//get the mobile bluetooth device
                if(deviceAddress != null) {
                    BluetoothDevice dispositivo = myBluetooth.getRemoteDevice(deviceAddress);//connects to the device's address and checks if it's available

                    HomeActivity.btSocket = dispositivo.createInsecureRfcommSocketToServiceRecord(myUUID);//create a RFCOMM (SPP) connection
                    // Discovery is cancelled before connect because an ongoing scan slows or
                    // disrupts RFCOMM connections. connect then blocks this worker thread until it
                    // succeeds or throws.
                    BluetoothAdapter.getDefaultAdapter().cancelDiscovery();

                    HomeActivity.btSocket.connect();//start connection
                }
                else {
                    // A null address fails without creating or touching the shared socket.
                    return "Connection failed...";
                }

            }
        }
        catch (IOException e) {
            // The socket that failed to connect is closed, as onPostExecute drops it.
            try {
                if (HomeActivity.btSocket != null) HomeActivity.btSocket.close();
            } catch (IOException closeFailed) {
            }
            return "Connection failed...";
        }

        return "Connected...";
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            // The results are matched as exact literals, so they must stay identical to the
            // strings returned by doInBackground.
            if (result.equals("Connected...")) {
                msg("Connected.");
                isBtConnected = true;
            } else if (result.equals("Connection failed...")) {
                msg("Connection Failed. Is it a SPP Bluetooth? Try again.");
                // Clearing the shared socket makes the next attempt build a new one instead of
                // reusing the failed one.
                HomeActivity.btSocket =null;
            }
            if (progress.isShowing() && progress != null) {
                progress.dismiss();
            }
            // Called for both outcomes with the raw status string, so the caller tells them apart
            // by comparing text.
            delegate.onProcessFinish(result);//callback to the calling activity
        }
        catch (Exception ex){
        }
        finally {
            progress = null;
        }
    }
    private void msg(String s)
    {
        Toast.makeText(context,s,Toast.LENGTH_LONG).show();
    }
}
