/*
 * Turns ten on-screen buttons into a remote for a board reached through HomeActivity.btSocket,
 * sending each button's string from the "settings" preferences. The eight arrow and shape buttons
 * work as hold buttons: touching down sends the stored value and lifting sends a fixed release
 * character, "0" for arrows and "o" for shapes. Select and Stop are toggles that share one static
 * flag. One press sends the stored value, and the next press of either sends "M" or "N" instead. A
 * button with no stored value opens a dialog instead of sending. The menu opens the settings
 * screen, the sample-code screen or a guide dialog.
 */
package com.seldenex.arduinocontroller;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

public class RemoteControllerActivity extends AppCompatActivity {
    private static final String PREF_NAME = "settings";
    private static final String LEFT = "left";
    private static final String RIGHT = "right";
    private static final String UP = "up";
    private static final String DOWN = "down";

    private static final String TRIANGLE = "triangle";
    private static final String CIRCLE = "circle";
    private static final String BOX = "box";
    private static final String CROSS = "cross";

    private static final String SELECT = "select";
    private static final String STOP = "stop";

    Button btnUp, btnLeft, btnRight, btnDown, btnTriangle, btnCircle, btnBox, btnCross;
    Button btnSelect, btnStop;
    /**
     * Key under which a number is attached to the intent that opens ArduinoSourceCodeActivity.
     */
    private final String ACTIVITY_THEME_ID = "ACTIVITY_THEME_ID";
    /**
     * Values are read from it again on every press rather than cached, so a value changed in the
     * settings screen applies on the next touch.
     */
    SharedPreferences sharedPref;

    /**
     * Assigned only in setInterstitialAd; its close listener reloads into this same instance.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Static and shared by Select and Stop, so each send from either flips it and it survives
     * recreating this activity. For example, Select then Stop sends the Select value and then "N".
     */
    private static boolean btnSTATUS = true;
    AlertUtils alert;
    boolean isPress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_controller);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        alert = new AlertUtils();

        // Casting the views
        btnUp = (Button) findViewById(R.id.btnUp);
        btnLeft = (Button) findViewById(R.id.btnleft);
        btnRight = (Button) findViewById(R.id.btnRight);
        btnDown = (Button) findViewById(R.id.btnDown);
        btnTriangle = (Button) findViewById(R.id.btnTriangle);
        btnCircle = (Button) findViewById(R.id.btnCircle);
        btnBox = (Button) findViewById(R.id.btnBOx);
        btnCross = (Button) findViewById(R.id.btnCross);
        btnSelect = (Button) findViewById(R.id.btnSelect);
        btnStop = (Button) findViewById(R.id.btnStop);

        // Getting the configured button values from Shared preferences
        sharedPref = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        // Each call attaches a listener to a button found above, so these calls must follow the
        // findViewById lookups or they would hit null buttons.
        up();
        left();
        right();
        down();
        triangle();
        box();
        cross();
        circle();
        select();
        stop();
        setBannerAd();
    }

    // Sends the message to the Arduino, or tells the user when no board is connected
    private void sendToArduino(String message) {
        // Both checks are needed: the socket may never have been created, or it may exist but be
        // disconnected.
        if (HomeActivity.btSocket != null && HomeActivity.btSocket.isConnected()) {
            try {
                // The string goes out as bytes in Android's default charset, UTF-8, so an ASCII
                // value such as "F" is one byte.
                HomeActivity.btSocket.getOutputStream().write(String.valueOf(message).getBytes());
            } catch (IOException e) {
                // Write failures are shown to the user and not rethrown, so an IOException from a
                // dropped connection does not escape the touch or click handler.
                Toast.makeText(RemoteControllerActivity.this, "ERROR:" + e, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Unlike a release, a press while disconnected tells the user why nothing happened.
            Toast.makeText(this, "App is not connected with the Arduino board.", Toast.LENGTH_SHORT).show();
        }
    }

    // Sends the release value of a hold button; does nothing when no board is connected
    private void alwaysOff(String message) {
        // There is no else branch here, so releasing a button while disconnected adds no second
        // toast after the one shown on the press.
        if (HomeActivity.btSocket != null && HomeActivity.btSocket.isConnected()) {
            try {
                HomeActivity.btSocket.getOutputStream().write(String.valueOf(message).getBytes());
            } catch (IOException e) {
                Toast.makeText(RemoteControllerActivity.this, "ERROR:" + e, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Attaches a hold listener to Up. ACTION_DOWN sends the "up" value and ACTION_UP sends "0";
     * with "F" stored, one press and release sends "F" and then "0".
     */
    @SuppressLint("ClickableViewAccessibility")
    private void up() {
        btnUp.setOnTouchListener(new View.OnTouchListener() {
            // Kept between events so the release can tell whether the press found a stored value.
            String value;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only press and lift are handled; other actions, such as ACTION_MOVE or
                // ACTION_CANCEL, send nothing.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        value = sharedPref.getString(UP, null);
                        if (value != null) {
                            sendToArduino(value);
                        } else {
                            // A null value means the "up" key was never saved. The dialog asks the
                            // user to configure buttons, and because value stays null the matching
                            // release sends nothing.
                            alert.showOKDialog(RemoteControllerActivity.this, "Configure Buttons!", "You need to configure buttons first...");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (value != null) {
                            alwaysOff("0");
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the Button's own touch handling
                // still runs and shows its pressed state.
                return false;
            }
        });
    }

    /**
     * Same hold pattern as up(), using the "left" key and releasing with "0".
     */
    private void left() {
        btnLeft.setOnTouchListener(new View.OnTouchListener() {
            String value;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        value = sharedPref.getString(LEFT, null);
                        if (value != null) {
                            sendToArduino(value);
                        } else {
                            alert.showOKDialog(RemoteControllerActivity.this, "Configure Buttons!", "You need to configure buttons first...");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (value != null) {
                            alwaysOff("0");
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Same hold pattern as up(), using the "right" key and releasing with "0".
     */
    private void right() {
        btnRight.setOnTouchListener(new View.OnTouchListener() {
            String value;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        value = sharedPref.getString(RIGHT, null);
                        if (value != null) {
                            sendToArduino(value);
                        } else {
                            alert.showOKDialog(RemoteControllerActivity.this, "Configure Buttons!", "You need to configure buttons first...");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (value != null) {
                            alwaysOff("0");
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Same hold pattern as up(), using the "down" key and releasing with "0".
     */
    private void down() {
        btnDown.setOnTouchListener(new View.OnTouchListener() {
            String value;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        value = sharedPref.getString(DOWN, null);
                        if (value != null) {
                            sendToArduino(value);
                        } else {
                            alert.showOKDialog(RemoteControllerActivity.this, "Configure Buttons!", "You need to configure buttons first...");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (value != null) {
                            alwaysOff("0");
                        }
                        break;
                }
                return false;
            }

        });
    }

    /**
     * Shape buttons follow the same hold pattern but release with "o" instead of "0"; with "T"
     * stored for Triangle, one press and release sends "T" and then "o".
     */
    private void triangle() {
        btnTriangle.setOnTouchListener(new View.OnTouchListener() {
            String value;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        value = sharedPref.getString(TRIANGLE, null);
                        if (value != null) {
                            sendToArduino(value);
                        } else {
                            alert.showOKDialog(RemoteControllerActivity.this, "Configure Buttons!", "You need to configure buttons first...");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (value != null) {
                            alwaysOff("o");
                        }
                        break;
                }
                return false;
            }

        });
    }

    /**
     * Hold pattern for the "box" key, releasing with "o".
     */
    private void box() {
        btnBox.setOnTouchListener(new View.OnTouchListener() {
            String value;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        value = sharedPref.getString(BOX, null);
                        if (value != null) {
                            sendToArduino(value);
                        } else {
                            alert.showOKDialog(RemoteControllerActivity.this, "Configure Buttons!", "You need to configure buttons first...");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (value != null) {
                            alwaysOff("o");
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Hold pattern for the "cross" key, releasing with "o".
     */
    private void cross() {
        btnCross.setOnTouchListener(new View.OnTouchListener() {
            String value;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        value = sharedPref.getString(CROSS, null);
                        if (value != null) {
                            sendToArduino(value);
                        } else {
                            alert.showOKDialog(RemoteControllerActivity.this, "Configure Buttons!", "You need to configure buttons first...");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (value != null) {
                            alwaysOff("o");
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Hold pattern for the "circle" key, releasing with "o".
     */
    private void circle() {
        btnCircle.setOnTouchListener(new View.OnTouchListener() {
            String value;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        value = sharedPref.getString(CIRCLE, null);
                        if (value != null) {
                            sendToArduino(value);
                        } else {
                            alert.showOKDialog(RemoteControllerActivity.this, "Configure Buttons!", "You need to configure buttons first...");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (value != null) {
                            alwaysOff("o");
                        }
                        break;
                }
                return false;
            }
        });
    }

    // select method will be configured from the list view and send the Char, which is saved with button 'Select'
    private void select() {
        btnSelect.setOnClickListener(new View.OnClickListener() {
            String value;

            @Override
            public void onClick(View v) {
                // When btnSTATUS is true, the next Select or Stop press sends its stored value;
                // when it is false, that press sends the fixed second character instead.
                if (btnSTATUS == true) {
                    value = sharedPref.getString(SELECT, null);
                    if (value != null) {
                        sendToArduino(value);
                        // The flag flips only after a stored value is found, so an unconfigured
                        // press shows the dialog and leaves the flag true. sendToArduino returns
                        // nothing, so the flag flips whether or not the board was connected.
                        btnSTATUS = false;
                    } else {
                        alert.showOKDialog(RemoteControllerActivity.this, "Configure Buttons!", "You need to configure buttons first...");
                    }
                } else {
                    // Reached whenever the last toggle press from either button set the flag
                    // false, so Select right after a Stop value sends "M" and not its own stored
                    // value.
                    sendToArduino("M");
                    btnSTATUS = true;
                }
            }
        });
    }

    // Stop method will be configured from the list view and send the Char, which is saved with button 'Stop'
    private void stop() {
        btnStop.setOnClickListener(new View.OnClickListener() {
            String value;

            @Override
            public void onClick(View v) {
                // Mirrors select() with the "stop" key and "N" as its second character, and it
                // reads and writes the same btnSTATUS.
                if (btnSTATUS == true) {
                    value = sharedPref.getString(STOP, null);
                    if (value != null) {
                        sendToArduino(value);
                        btnSTATUS = false;
                    } else {
                        alert.showOKDialog(RemoteControllerActivity.this, "Configure Buttons!", "You need to configure buttons first...");
                    }
                } else {
                    sendToArduino("N");
                    btnSTATUS = true;
                }
            }
        });
    }

    /**
     * Inflates menu_controller_page, and returning true lets the menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_controller_page, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Each handled item returns true to mark the selection as consumed, and any other item
        // goes to the superclass.
        switch (id) {
            case R.id.action_configure:
                Toast.makeText(this, "Configuration", Toast.LENGTH_SHORT).show();
                Intent i = new Intent(RemoteControllerActivity.this, RCSettingsActivity.class);
                startActivity(i);
                return true;
            case R.id.action_arduinoCode:
                Intent intent = new Intent(RemoteControllerActivity.this, ArduinoSourceCodeActivity.class);
                // Attaches the value 33 under the ACTIVITY_THEME_ID key to the intent that opens
                // ArduinoSourceCodeActivity.
                intent.putExtra(ACTIVITY_THEME_ID, 33);
                startActivity(intent);
                return true;
            case R.id.action_guide:
                alertDialog();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void alertDialog() {
        AlertDialog.Builder alertDialog;
        // Theme_Material_Light_Dialog_Alert exists only from API 21 on, so older devices get the
        // builder's default dialog theme.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            alertDialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            alertDialog = new AlertDialog.Builder(this);
        }
        alertDialog
                .setTitle("User Guide!")
                .setMessage("First of all make sure you are connected with your arduino device. After go to 'configure Buttons' in the menu and set the buttons according to your need.\nAll the buttons (except Function1 and Function2 buttons) have HOLD/RELEASE nature.\nIf you are still confused, please checkout the Arduino Sample code, which is available in menu.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    // The OK handler does nothing itself, because the dialog closes on its own
                    // when a button is clicked.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Attaches the listener before the first loadAd so that the first ad loaded also reaches
     * onAdLoaded.
     */
    public void setBannerAd() {
        final AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.setAdListener(new AdListener() {
            private void showToast(String message) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdLoaded() {
                // A banner left GONE is shown once an ad arrives; any other visibility is left as
                // it is.
                if (mAdView.getVisibility() == View.GONE) {
                    mAdView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {}

            @Override
            public void onAdOpened() {}

            @Override
            public void onAdLeftApplication() {}

            @Override
            public void onAdClosed() {
                // Load a fresh ad when the user returns to the app
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        });
        AdRequest adRequests = new AdRequest.Builder().build();
        mAdView.loadAd(adRequests);
    }

    /**
     * Creates an interstitial for the unit id in the interstitial_ad_unit_id string resource and
     * starts loading it. After each ad is closed a new request is made so that another ad is
     * ready. Nothing in this method shows the ad.
     */
    public void setInterstitialAd() {
        mInterstitialAd = new InterstitialAd(RemoteControllerActivity.this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdRequest adRequest2 = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest2);
            }
        });
    }
}
