/*
 * Hosts the main screen, which connects to a Bluetooth device and opens the control screens.
 * onCreate reads the device name and address from the "DeviceInfo" preferences when a device was
 * remembered, and otherwise from the launching intent. It then closes any old socket and starts a
 * ConnectBT task, whose result comes back through onProcessFinish. That callback may open
 * userAskDialog, which writes or clears the remembered device; the drawer can open the same
 * dialog. Some buttons show an interstitial first and record their target in btnID, so the close
 * handler set up in onResume can open the chosen screen afterwards.
 */
package com.seldenex.arduinocontroller;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.UUID;

/**
 * Implements AsyncResponse so the connection task can report back, and handles drawer item taps
 * itself.
 */
public class HomeActivity extends AppCompatActivity implements AsyncResponse, NavigationView.OnNavigationItemSelectedListener {

    Button btnTerminal, btnOnOff, btnController, btnDimmer, btnTimer, btnVoiceControl;
    private ProgressDialog progress;
    /**
     * Static, so the socket, address and name outlive this activity instance; each connection
     * attempt closes any existing socket before starting a new task.
     */
    public static BluetoothSocket btSocket = null;
    public static String address = null;
    public static String name = null;
    public static BluetoothAdapter myBluetooth = null;
    /**
     * UUID passed to createInsecureRfcommSocketToServiceRecord by the inner connection task below.
     */
    static final UUID myUUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Set only by the inner task on success; together with btSocket it decides whether that task
     * opens a new socket.
     */
    private boolean isBtConnected = false;
    final Context context = this;
    private ShareActionProvider mShareActionProvider;
    private InterstitialAd mInterstitialAd;
    /**
     * Target screen recorded while an interstitial is on screen; static, so all instances share
     * it, and the ad close handler in onResume reads it.
     */
    private static String btnID;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor sharedPrefEditor;
    /**
     * Preference keys in the "DeviceInfo" file: DEVICE_EXIST marks a remembered device, and
     * SHOW_DIALOG stays true until the user ticks the checkbox in the set-as-default prompt.
     */
    final String DEVICE_NAME = "name";
    final String DEVICE_ADDRESS = "address";
    final String SHOW_DIALOG = "showDialog";
    final String DEVICE_EXIST = "DeviceExist";

    /**
     * Package-level connection task, not the inner class below; a new one is created for every
     * attempt, with this activity as its delegate.
     */
    com.seldenex.arduinocontroller.ConnectBT connBT;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Uses the natural orientation and ignores the sensor, so turning the phone does not
        // recreate the activity and rerun the connection in onCreate.
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);


        // DrawerLayout
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // ActionBarDrawerToggle will tie DrawerLayout events Toggle the drawer when the drawer icon is clicked
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.nav_drawer_open, R.string.nav_drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                // Restore the primary dark status bar color once the drawer closes
                if (Build.VERSION.SDK_INT >= 21) {
                    Window window = getWindow();
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
                }
                super.onDrawerClosed(drawerView);
            }

            // Makes the status bar transparent as soon as the drawer starts moving, so the drawer
            // shows beneath it; onDrawerClosed restores the dark colour. Both run only on API 21
            // and above, where setStatusBarColor exists.
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                if (Build.VERSION.SDK_INT >= 21) {
                    Window window = getWindow();
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(getResources().getColor(R.color.colorTransparent));
                }
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };

        //Setting the actionbarToggle to drawer layout
        mDrawerLayout.addDrawerListener(mDrawerToggle);

        //sync the toggle state with the drawer
        mDrawerToggle.syncState();

        //show HomeAS UP button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        btnTerminal = (Button) findViewById(R.id.btn_terminal);
        btnOnOff = (Button) findViewById(R.id.btn_OnOff);
        btnController = (Button) findViewById(R.id.btn_Controller);
        btnDimmer = (Button) findViewById(R.id.btn_Dimmer);
        btnTimer = (Button) findViewById(R.id.btnTimer);
        btnVoiceControl = (Button) findViewById(R.id.btn_voiceControl);

        sharedPreferences = getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE);
        // False when nothing has been saved yet, so a first launch falls back to the intent
        // extras.
        boolean deviceExist = sharedPreferences.getBoolean(DEVICE_EXIST, false);

        if (deviceExist) {
            name = sharedPreferences.getString(DEVICE_NAME, null);
            address = sharedPreferences.getString(DEVICE_ADDRESS, null);
            // Call the class to connect
            try {
                // Closing first releases the earlier connection; if close throws, the catch skips
                // the lines below and no new task is started.
                if (btSocket != null) {
                    btSocket.close();
                }

                connBT = new com.seldenex.arduinocontroller.ConnectBT(HomeActivity.this);
                connBT.delegate = this;
                // address is the only argument; the outcome arrives through onProcessFinish, which
                // is why delegate is set before execute.
                connBT.execute(address);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

        } else {
            //Get the MAC address from the DeviceList via intent
            Intent newInt = getIntent();
            // Extras supplied by PairedList when the user picked a device there.
            address = newInt.getStringExtra(PairedList.EXTRA_ADDRESS);
            name = newInt.getStringExtra(PairedList.EXTRA_NAME);
            // Call the class to connect
            try {
                if (btSocket != null) {
                    btSocket.close();
                }

                connBT = new com.seldenex.arduinocontroller.ConnectBT(HomeActivity.this);
                connBT.delegate = this;
                connBT.execute(address);

            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }


        // NavigationView Header
        View headerLayout = navigationView.getHeaderView(0); // 0-index header
        TextView nav_deviceName = (TextView) headerLayout.findViewById(R.id.tv_nav_Devicename);
        TextView nav_deviceAddress = (TextView) headerLayout.findViewById(R.id.tv_nav_Deviceaddress);

        // Shows in the drawer header whichever device the branches above resolved.
        nav_deviceName.setText(name);
        nav_deviceAddress.setText(address);


        // The terminal, dimmer and voice buttons open their screens directly, with no
        // interstitial.
        btnTerminal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(HomeActivity.this, TerminalActivity.class);
                startActivity(i);
            }
        });

        btnOnOff.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mInterstitialAd is created in onResume, which runs after onCreate and before any
                // click. When an ad is ready, the screen opens later from the ad's onAdClosed
                // using btnID; for example, "onoff" leads to OnOffButtonsActivity. Otherwise the
                // screen opens at once.
                if (mInterstitialAd.isLoaded()) {
                    btnID = "onoff";
                    mInterstitialAd.show();
                } else {
                    Intent b = new Intent(HomeActivity.this, OnOffButtonsActivity.class);
                    startActivity(b);
                }
            }
        });


        btnController.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd.isLoaded()) {
                    btnID = "remote";
                    mInterstitialAd.show();
                } else {
                    Intent c = new Intent(HomeActivity.this, RemoteControllerActivity.class);
                    startActivity(c);
                }
            }
        });


        btnDimmer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent d = new Intent(HomeActivity.this, DimmerActivity.class);
                startActivity(d);
            }
        });

        btnTimer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd.isLoaded()) {
                    btnID = "timer";
                    mInterstitialAd.show();
                } else {
                    Intent t = new Intent(HomeActivity.this, TimerActivity.class);
                    startActivity(t);
                }
            }
        });


        btnVoiceControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent voice = new Intent(HomeActivity.this, VoiceControlActivity.class);
                startActivity(voice);
            }
        });
        setBannerAd();
    }

    /**
     * Reacts only to the exact string "Connected..." and ignores any other output. The
     * set-as-default prompt (ID 11) appears only when no device is remembered yet and SHOW_DIALOG
     * is still true, its default, meaning the don't-show box was never ticked.
     */
    @Override
    public void onProcessFinish(String output) {

        if(output.equals("Connected..."))
        {
            boolean showDialog = sharedPreferences.getBoolean(SHOW_DIALOG, true);
            boolean deviceExist = sharedPreferences.getBoolean(DEVICE_EXIST, false);

            if (!deviceExist) {
                if(showDialog)
                    userAskDialog(name, address, 11);
            }
        }


    }

    /**
     * Long toast on the application context; the inner task uses it to report the connection
     * result.
     */
    private void msg(String s) {
        Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG).show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Checked first, so taps on the home icon open or close the drawer instead of reaching the
        // menu handling below.
        if (mDrawerToggle.onOptionsItemSelected(item))
            return true;

        if(id == R.id.action_reconnect)
        {
            myBluetooth = BluetoothAdapter.getDefaultAdapter(); // Get Bluetooth adapter
            // When Bluetooth is off, this call only sends the enable request (request code 1) and
            // attempts no connection.
            if (!myBluetooth.isEnabled()) {
                //Ask to the user turn the bluetooth on
                Intent turnBTon = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(turnBTon,1);
            } else {
                try {
                    // Same close-then-connect sequence as onCreate, reusing the address already
                    // held in the static field.
                    if (btSocket != null) {
                        btSocket.close();
                    }

                    connBT = new com.seldenex.arduinocontroller.ConnectBT(HomeActivity.this);
                    connBT.delegate = this;
                    connBT.execute(address);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int menuItemId = item.getItemId();
        // Device status opens the forget/remember variant of the dialog (ID 22).
        if (menuItemId == R.id.nav_deviceStatus) {
            Toast.makeText(HomeActivity.this, "device", Toast.LENGTH_SHORT).show();
            userAskDialog(name, address, 22);
        } else if(menuItemId == R.id.nav_rateus){
            Intent rateUs = new Intent(Intent.ACTION_VIEW);
            rateUs.setData(Uri.parse("market://details?id=com.seldenex.arduinocontroller"));

            // Tries the store app's market scheme first. If starting it throws, the same listing
            // is retried as a web page, and a second failure is silently ignored.
            try {
                startActivity(rateUs);
            } catch(Exception ex){
                rateUs.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.seldenex.arduinocontroller"));
                try {
                    startActivity(rateUs);
                } catch (ActivityNotFoundException ignored) {
                }
            }

        } else if(menuItemId == R.id.nav_share){

            // Shares the store link as plain text through a chooser.
            Intent mShareIntent = new Intent();
            mShareIntent.setAction(Intent.ACTION_SEND);
            mShareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.seldenex.arduinocontroller");
            mShareIntent.setType("text/plain");
            startActivity(Intent.createChooser(mShareIntent, "Share Using"));

        } else if(menuItemId == R.id.nav_policy){
            try {
                Intent privacy = new Intent(HomeActivity.this,PrivacyPolicyActivity.class);
                startActivity(privacy);
            } catch (android.content.ActivityNotFoundException anfe) {
            }
        }else if(menuItemId == R.id.nav_about){
            Intent about = new Intent(HomeActivity.this,AboutActivity.class);
            startActivity(about);
        }

        // Here we are closing the drawer without delay.
        DrawerLayout dLayout =  (DrawerLayout) findViewById(R.id.drawer_layout);
        dLayout.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Builds one dialog for two uses, chosen by ID: 11 is the set-as-default prompt after a
     * successful connection, and 22 is the forget/remember choice from the drawer. The buttons
     * save the name and address arguments, which shadow the static fields. Preferences are written
     * only when a button is pressed.
     */
    private void userAskDialog(String name, final String address, final int ID) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View promptView = layoutInflater.inflate(R.layout.home_alert_dialog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptView);

        TextView textviewDialogHeading = (TextView) promptView.findViewById(R.id.textviewHeading);
        TextView textviewDialogBody = (TextView) promptView.findViewById(R.id.textviewBody);
        final CheckBox checkBox = (CheckBox)promptView.findViewById(R.id.checkBox);
        RadioGroup radioGroup = (RadioGroup)promptView.findViewById(R.id.radioGroup);
        final RadioButton radioButtonForget = (RadioButton) promptView.findViewById(R.id.radioForget);
        final RadioButton radioButtonRemember = (RadioButton) promptView.findViewById(R.id.radioRembr);

        String positiveMsgButton = null, negativeMsgButton = null;

        if(ID == 11)
        {
            textviewDialogHeading.setText("Set as Default?");
            textviewDialogBody.setText("Do you want to set the Device as a Default for Next time? You can change it later from Menu.");
            // INVISIBLE rather than GONE, so the hidden control still takes its space in the
            // layout.
            radioGroup.setVisibility(View.INVISIBLE);
            checkBox.setVisibility(View.VISIBLE);
            positiveMsgButton = "Yes";
            negativeMsgButton = "No";

        } else if(ID == 22) {
            textviewDialogHeading.setText("Forget/Remember Default Device?");
            textviewDialogBody.setText("You can forget or Remember the Device '" + name + "'.\nPlease Choose the option below:");

            // Preselects the radio button that matches the current saved state.
            boolean checked = sharedPreferences.getBoolean(DEVICE_EXIST, false);

            if(checked)
                radioButtonRemember.setChecked(true);
            else
                radioButtonForget.setChecked(true);

            checkBox.setVisibility(View.INVISIBLE);
            radioGroup.setVisibility(View.VISIBLE);

            positiveMsgButton = "Save";
            negativeMsgButton = "Cancel";

        }

        // Editor kept in a field so both button listeners write through the same one.
        sharedPrefEditor = sharedPreferences.edit();

        // Not cancelable, so the dialog closes only through one of its two buttons.
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(positiveMsgButton,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {

                                if(ID == 11) {
                                    // Ticking the box here also stops future prompts, and every
                                    // value goes out in one apply. For example, Yes with the box
                                    // ticked saves the name, the address, DeviceExist true and
                                    // showDialog false together.
                                    if(checkBox.isChecked()) {
                                        sharedPrefEditor.putBoolean(SHOW_DIALOG, false);
                                    }

                                    sharedPrefEditor.putString(DEVICE_NAME, name);
                                    sharedPrefEditor.putString(DEVICE_ADDRESS, address);
                                    sharedPrefEditor.putBoolean(DEVICE_EXIST, true);
                                    sharedPrefEditor.apply();
                                    Toast.makeText(context, "Device Remembered", Toast.LENGTH_SHORT).show();
                                } else if(ID == 22) {
                                    // Forget stores a null name and address and clears
                                    // DeviceExist, so the next launch reads the intent extras
                                    // instead; Remember saves the dialog's name and address.
                                    if(radioButtonForget.isChecked())
                                    {
                                        sharedPrefEditor.putString(DEVICE_NAME, null);
                                        sharedPrefEditor.putString(DEVICE_ADDRESS, null);
                                        sharedPrefEditor.putBoolean(DEVICE_EXIST, false);
                                        sharedPrefEditor.apply();
                                        Toast.makeText(context, "Device Forgot", Toast.LENGTH_SHORT).show();
                                    } else if(radioButtonRemember.isChecked()) {
                                        sharedPrefEditor.putString(DEVICE_NAME, name);
                                        sharedPrefEditor.putString(DEVICE_ADDRESS, address);
                                        sharedPrefEditor.putBoolean(DEVICE_EXIST, true);
                                        sharedPrefEditor.apply();
                                        Toast.makeText(context, "Device Remembered", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }
                        })
                .setNegativeButton(negativeMsgButton,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                dialog.cancel();

                                // For ID 11, No saves no device; only a ticked box is stored,
                                // which turns the prompt off. For ID 22, Cancel leaves the
                                // preferences untouched.
                                if(ID == 11)
                                {
                                    if(checkBox.isChecked())
                                    {
                                        // do not show again
                                        sharedPrefEditor.putBoolean(SHOW_DIALOG, false);
                                        Toast.makeText(context, "Don't show", Toast.LENGTH_SHORT).show();
                                        sharedPrefEditor.apply();
                                    }

                                } else if(ID == 22) {
                                    Toast.makeText(HomeActivity.this, "Cancel", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

        // create an alert dialog
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // A fresh interstitial is built and loaded on every resume, replacing the previous one, so
        // the button handlers use the latest instance.
        mInterstitialAd = new InterstitialAd(this);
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

                // Opens the screen that the button click recorded; a value matching no case opens
                // nothing.
                switch (btnID) {
                    case "terminal":
                        Intent intent1 = new Intent(HomeActivity.this, TerminalActivity.class);
                        startActivity(intent1);
                        break;

                    case "onoff":
                        Intent intent2 = new Intent(HomeActivity.this, OnOffButtonsActivity.class);
                        startActivity(intent2);
                        break;

                    case "remote":
                        Intent intent3 = new Intent(HomeActivity.this, RemoteControllerActivity.class);
                        startActivity(intent3);
                        break;

                    case "dimmer":
                        Intent intent4 = new Intent(HomeActivity.this, DimmerActivity.class);
                        startActivity(intent4);
                        break;

                    case "timer":
                        Intent intent5 = new Intent(HomeActivity.this, TimerActivity.class);
                        startActivity(intent5);
                        break;

                    case "voice":
                        Intent intent6 = new Intent(HomeActivity.this, VoiceControlActivity.class);
                        startActivity(intent6);
                        break;
                }

                // Starts loading the next ad right away so a later click can show one again.
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }

        });
    }

    /**
     * Attaches a listener to the banner in the layout, then starts its first load. onAdLoaded
     * reveals the banner if it is GONE, and onAdClosed requests a new ad.
     */
    public void setBannerAd()
    {
        final AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.setAdListener(new AdListener()
        {
            private void showToast(String message) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdLoaded() {
                if (mAdView.getVisibility() == View.GONE) {
                    mAdView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }

        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }


    /**
     * Shows a progress dialog, opens an RFCOMM socket to the static address on a background
     * thread, then reports the result by toast in onPostExecute.
     */
    private class ConnectBT extends AsyncTask<Void, Void, Void>
    {
        private boolean ConnectSuccess = true;


        @Override
        protected void onPreExecute()
        {
            progress = ProgressDialog.show(HomeActivity.this, "Connecting...", "Please wait!!!");  //show a progress dialog
        }

        @Override
        protected Void doInBackground(Void... devices) //while the progress dialog is shown, the connection is done in background
        {

            try
            {
                // Skips the attempt when a socket exists and isBtConnected is already true.
                if (btSocket == null || !isBtConnected)
                {

                    myBluetooth = BluetoothAdapter.getDefaultAdapter();//gets the mobile assigned bluetooth component
                    BluetoothDevice dispositivo = myBluetooth.getRemoteDevice(address);//gets the hardware's bluetooth address
                    btSocket = dispositivo.createInsecureRfcommSocketToServiceRecord(myUUID);//create a RFCOMM (SPP) connection

                    // Stops any device scan before connect, which blocks until the link is made or
                    // an IOException is thrown.
                    BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                    btSocket.connect();
                }
            } catch (IOException e)
            {
                ConnectSuccess = false;//if the try failed, you can check the exception here
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (!ConnectSuccess) {
                msg("Connection Failed. Is it a SPP Bluetooth? Try again.");
                // Clearing the socket on failure makes the next attempt build a new one rather
                // than reuse the failed one.
                btSocket = null;
            } else {
                msg("Connected.");
                isBtConnected = true;
            }

            // Dismissed in both branches, after the toast.
            progress.dismiss();
        }
    }
}
