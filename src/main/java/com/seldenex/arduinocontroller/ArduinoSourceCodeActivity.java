/*
 * Shows one of six Arduino sample sketches, picked by an integer code in the launching intent.
 * onCreate applies the matching theme and toolbar through widgets. onResume registers a
 * connectivity receiver and loads the banner ad. Each connectivity broadcast or refresh tap runs
 * connectivityCheck, which clears the views and, when a network is connected, starts
 * TaskIsInternetAvailable. Its onPostExecute fills the code and line-number views for the static
 * id, or shows an offline message and the refresh button. The receiver set up in onResume is
 * removed in onPause, so the two must stay paired.
 */
package com.seldenex.arduinocontroller;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ArduinoSourceCodeActivity extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;
    // ADVIEW
    private AdView mAdView;

    /**
     * Intent extra key for the code. A missing extra reads as 0, which takes the default branch.
     */
    private final String ACTIVITY_THEME_ID="ACTIVITY_THEME_ID";
    /**
     * Static so the inner task's onPostExecute can choose the matching sketch from the same code
     * onCreate used.
     */
    static int id;
    TextView tvLineNumber, tvArduinoCode,tvNetworkStatus,tvInternetStatus;
    ImageView btnRefresh;
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getIntExtra(ACTIVITY_THEME_ID,0);

        switch (id)
        {
            case 11:
                // Each setTheme runs before widgets calls setContentView, because a theme set
                // after inflation would not style the layout.
                setTheme(R.style.TerminalTheme_NoActionBar);
                widgets("Terminal Sample Code",R.color.TerminalcolorPrimary,R.style.TerminalTheme_AppBarOverlay,R.drawable.appbar_bg_terminal,R.style.TerminalTheme_PopupOverlay);
                break;
            case 22:
                setTheme(R.style.OnOffTheme_NoActionBar);
                widgets("Buttons Sample Code",R.color.OnOffcolorPrimary,R.style.OnOffTheme_AppBarOverlay,R.drawable.appbar_bg_onoff,R.style.OnOffTheme_PopupOverlay);
                break;
            case 33:
                setTheme(R.style.RemoteControllerTheme_NoActionBar);
                widgets("Controller Sample Code",R.color.RemotecolorPrimary,R.style.RemoteControllerTheme_AppBarOverlay,R.drawable.appbar_bg_remotecontroller,R.style.RemoteControllerTheme_PopupOverlay);
                break;
            case 44:
                setTheme(R.style.VoiceControlTheme_NoActionBar);
                widgets("Voice Control Sample Code",R.color.VoicecolorPrimary,R.style.VoiceControlTheme_AppBarOverlay,R.drawable.appbar_bg_voicecontrol,R.style.VoiceControlTheme_PopupOverlay);
                break;
            case 55:
                setTheme(R.style.DimmerTheme_NoActionBar);
                widgets("Dimmer Sample Code",R.color.DimmercolorPrimary,R.style.DimmerTheme_AppBarOverlay,R.drawable.appbar_bg_dimmer,R.style.DimmerTheme_PopupOverlay);
                break;
            case 66:
                setTheme(R.style.TimerTheme_NoActionBar);
                widgets("Timer Sample Code",R.color.TimercolorPrimary,R.style.TimerTheme_AppBarOverlay,R.drawable.appbar_bg_timer,R.style.TimerTheme_PopupOverlay);
                break;
            // Unknown codes only show a toast. widgets is not called, so no content view is set
            // and the screen closes before onResume.
            default:
                Toast.makeText(ArduinoSourceCodeActivity.this, "Coming Soon", Toast.LENGTH_SHORT).show();
                finish();

        }

    }



    /**
     * Inflates the layout, binds the views and styles the toolbar. TextColor is a color resource
     * applied to both code views, and the other three arguments are style or drawable resources
     * for the toolbar.
     */
    protected void widgets(String ab_title, int TextColor, int AppBarOverlay, int bgResource, int PopupOverlay) {
        // FLAG_SECURE blocks screenshots and screen recording of the displayed sketch.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_arduino_source_code);
        tvLineNumber = (TextView) findViewById(R.id.tv_lineNumber);
        tvArduinoCode = (TextView) findViewById(R.id.tv_ArduinoCode);
        tvNetworkStatus = (TextView) findViewById(R.id.tv_networkStatus);
        tvInternetStatus = (TextView) findViewById(R.id.tv_InternetStatus);
        btnRefresh = (ImageView) findViewById(R.id.btnRefresh);

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectivityCheck();
            }
        });
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The overlay theme goes on the toolbar's own context before the background, popup theme
        // and title are set.
        toolbar.getContext().setTheme(AppBarOverlay);
        toolbar.setBackgroundResource(bgResource);
        toolbar.setPopupTheme(PopupOverlay);
        toolbar.setTitle(ab_title);
        tvLineNumber.setTextColor(ContextCompat.getColor(ArduinoSourceCodeActivity.this, TextColor));
        tvArduinoCode.setTextColor(ContextCompat.getColor(ArduinoSourceCodeActivity.this, TextColor));
        // Installed as the action bar only after it is fully configured.
        setSupportActionBar(toolbar);
    }

    /**
     * Resets the screen, then checks connectivity in two stages: a fast local network test here,
     * then a real internet test on a worker thread.
     */
    private void connectivityCheck() {
        tvNetworkStatus.setText("");
        tvInternetStatus.setText("");
        tvLineNumber.setText("");
        tvArduinoCode.setText("");
        // Refresh stays hidden until the task reports no internet. With no network at all it stays
        // hidden, and a later connectivity broadcast retries.
        btnRefresh.setVisibility(View.INVISIBLE);
        if (NetworkUtil.isNetworkConnected(this)) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            // mAdView is only assigned in onResume, so this path depends on onResume having run
            // first.
            mAdView.loadAd(adRequest);
            new TaskIsInternetAvailable().execute();
        } else {
            // Only the network message is set here, and the code views stay empty.
            tvNetworkStatus.setText("Turn on your Mobile Data or WIFI.");
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here balances the registration in onResume. Registering twice or
        // unregistering without registering would break this pairing.
        unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the current state at
        // once, and that first connectivityCheck is what loads the sketch.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                connectivityCheck();
            }
        };
        registerReceiver(receiver, filter);


        // Looked up on every resume. Receiver callbacks run on the main thread after onResume
        // returns, so connectivityCheck sees this field set.
        mAdView = (AdView) findViewById(R.id.adView);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next banner ad.
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                // Closing an ad requests a fresh banner in its place.
                mAdView.loadAd(adRequest);

            }

            private void showToast(String message) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdLoaded() {

                // The banner is shown only after an ad has actually loaded, and only if it was
                // hidden with GONE.
                if (mAdView.getVisibility() == View.GONE) {
                    mAdView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Initial banner request for this resume. Later requests come from connectivityCheck and
        // onAdClosed.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Checks internet access off the main thread behind a progress dialog, then fills or clears
     * the views on the main thread.
     */
    private class TaskIsInternetAvailable extends AsyncTask<String,Void,Boolean> {
        private ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            progress = ProgressDialog.show(ArduinoSourceCodeActivity.this, "Retrieving data...",
                    "Please wait!!!");
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Runs on the worker thread, so a slow network probe does not block the UI.
            return NetworkUtil.isInternetAvailable();
        }

        @Override
        protected void onPostExecute(Boolean isInternetConnected) {
            if (isInternetConnected) {
                Resources res = getResources();
                // An id outside the six cases matches nothing, so the views stay empty and only
                // the dialog is dismissed.
                switch (id)
                {
                    case 11:
                        // Codes 11 and 22 share the arduinocodelinenumer resource, while the other
                        // codes have their own line-number strings.
                        String arduinocode = res.getString(R.string.arduinocode);
                        String linenumber = res.getString(R.string.arduinocodelinenumer);
                        tvLineNumber.setText(linenumber);
                        tvArduinoCode.setText(arduinocode);
                        break;
                    case 22:
                        String buttonscode = res.getString(R.string.buttons_code);
                        linenumber = res.getString(R.string.arduinocodelinenumer);
                        tvLineNumber.setText(linenumber);
                        tvArduinoCode.setText(buttonscode);
                        break;
                    case 33:
                        String remotecode = res.getString(R.string.remote_code);
                        linenumber = res.getString(R.string.remote_linenumer);
                        tvLineNumber.setText(linenumber);
                        tvArduinoCode.setText(remotecode);
                        break;
                    case 44:
                        String voicecode = res.getString(R.string.voice_code);
                        linenumber = res.getString(R.string.voice_linenumer);
                        tvLineNumber.setText(linenumber);
                        tvArduinoCode.setText(voicecode);
                        break;
                    case 55:
                        String dimmercode = res.getString(R.string.dimmer_code);
                        linenumber = res.getString(R.string.dimmer_linenumer);
                        tvLineNumber.setText(linenumber);
                        tvArduinoCode.setText(dimmercode);

                        break;
                    case 66:
                        String timercode = res.getString(R.string.timer_code);
                        String timerlinenumer = res.getString(R.string.timer_linenumer);
                        tvLineNumber.setText(timerlinenumer);
                        tvArduinoCode.setText(timercode);
                        break;
                }
            } else {
                // All four views are cleared, then only the internet message is set, and refresh
                // is shown so the user can retry by hand.
                tvNetworkStatus.setText("");
                tvInternetStatus.setText("");
                tvLineNumber.setText("");
                tvArduinoCode.setText("");
                tvInternetStatus.setText("You are not connected to Internet. Sorry!");
                btnRefresh.setVisibility(View.VISIBLE);
            }
            // Dismissed in both branches so the dialog never outlives the check.
            progress.dismiss();
        }
    }
}
