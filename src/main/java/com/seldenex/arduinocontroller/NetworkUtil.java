package com.seldenex.arduinocontroller;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Network checks for the sample code screen.
 */
public class NetworkUtil {
    /**
     * The internet host that isInternetAvailable connects to. A host name, so that a run or a
     * test can point it at a server of its own.
     */
    static String internetHost = "www.google.com";
    static int internetPort = 80;
    private static final int TIMEOUT_MILLIS = 3000;

    /**
     * Whether the phone has an active network that is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Whether internetHost can be reached. It blocks, so it must run off the main thread.
     */
    public static boolean isInternetAvailable() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(internetHost, internetPort), TIMEOUT_MILLIS);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
