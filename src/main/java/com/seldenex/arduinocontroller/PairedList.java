/*
 * Lists the phone's bonded Bluetooth devices and starts HomeActivity for the one the user taps.
 * onCreate gets the default adapter, closes the screen if there is none, asks for Bluetooth to be
 * enabled when it is off, shows a pairing hint and loads a banner ad. The list is filled only when
 * the floating button is pressed with Bluetooth on, by pairedDevicesList, which writes each row as
 * name and address on two lines. The item click handler splits a row back into those two strings
 * and passes them to HomeActivity as extras.
 */
package com.seldenex.arduinocontroller;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Set;

public class PairedList extends AppCompatActivity {


    Button btnPaired;

    ListView devicelist;

    final Context context = this;

    /**
     * Stays null on devices without Bluetooth; assigned in onCreate, before the floating button's
     * listener can run on a tap.
     */
    private BluetoothAdapter myBluetooth = null;
    private Set<BluetoothDevice> pairedDevices;
    /**
     * Extra keys under which the item click handler passes the parsed address and name to
     * HomeActivity.
     */
    public static String EXTRA_ADDRESS = "device_address";
    public static String EXTRA_NAME = "device_name";

    /*for google ads*/
    public static final String App_ID = "YOUR_ADMOB_APP_ID";
    private InterstitialAd mInterstitialAd;

    /**
     * Created in onCreate and reused by the guide menu item.
     */
    AlertUtils alert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paired_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        /*for ad mob*/
        MobileAds.initialize(this, App_ID);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //enabling bluetooth if not enabled
                if (myBluetooth.isEnabled() == false) {
                    Intent turnBTon = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(turnBTon, 1);
                }else pairedDevicesList();
            }
        });

        devicelist = (ListView) findViewById(R.id.listView);
        //bluetooth adapter to check if Bluetooth exist in this devices or not
        myBluetooth = BluetoothAdapter.getDefaultAdapter();

        //make a pop-up message if Device does not Have Bluetooth Module......................
        if(myBluetooth==null){
            Toast.makeText(getApplicationContext(),"Bluetooth is Not Available in your Device",Toast.LENGTH_LONG).show();
            finish();
        }else if(!myBluetooth.isEnabled()){
            Intent turnBTon = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(turnBTon, 1);
        }
        /*call alert */
        alert = new AlertUtils();
        alert.showOKDialog(PairedList.this, "Note!", "You need to pair the bluetooth with arduino to make it visible here.");

        setBannerAd();
    }

    //  Paired Devices List
    private void pairedDevicesList(){

        // Runs from the floating button once Bluetooth is on. Each bonded device becomes a row of
        // name, newline and address, and a new adapter is set even when the list is empty, which
        // clears rows left from an earlier refresh.
        pairedDevices = myBluetooth.getBondedDevices();
        ArrayList list = new ArrayList();

        if(pairedDevices.size()>0){
            for(BluetoothDevice bt : pairedDevices){
                list.add(bt.getName() + "\n" + bt.getAddress());
            }
            Toast.makeText(PairedList.this, "Refreshed", Toast.LENGTH_SHORT).show();
        }
        else if(myBluetooth.isEnabled())
        {
            Toast.makeText(getApplicationContext(), "No Paired Devices Found.", Toast.LENGTH_LONG).show();
        }

        final ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, list);
        devicelist.setAdapter(adapter);
        // Attached again on every refresh, always with the same listener object.
        devicelist.setOnItemClickListener(myListClickListener); //Method called when the device from the list is clicked
    }

    // Methods called when the device from the list is clicked
    private AdapterView.OnItemClickListener myListClickListener = new AdapterView.OnItemClickListener()
    {
        // Relies on the row format from pairedDevicesList: a colon-separated MAC address is 17
        // characters, so it is the end of the row, and the name is everything before the newline
        // that precedes it. For a device named Robot the row is 5 + 1 + 17 = 23 characters, so the
        // address is substring(6) and the name is substring(0, 5).
        public void onItemClick (AdapterView<?> av, View v, int position, long id)
        {
            // Get the device MAC address, the last 17 chars in the View
            String info = ((TextView) v).getText().toString();
            String address = info.substring(info.length() - 17);
            String name = info.substring(0,info.length() - 18);

            // Make an intent to start next activity while taking an extra which is the MAC address.
            Intent i = new Intent(PairedList.this, HomeActivity.class);
            i.putExtra(EXTRA_ADDRESS, address);
            i.putExtra(EXTRA_NAME, name);
            // This activity is not finished here, so it stays underneath HomeActivity.
            startActivity(i);
        }
    };


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_device_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_guide) {
            // Reuses the AlertUtils instance from onCreate to show the pairing hint again.
            alert.showOKDialog(PairedList.this, "Note!", "You need to pair the bluetooth with arduino to make it visible here.");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the same pairing hint with the Material light alert style on API 21 and above and the
     * default style below; OK does nothing beyond closing the dialog.
     */
    public void alertDialog(){
        AlertDialog.Builder builder;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setTitle("Note!")
                .setMessage("You need to pair the bluetooth with arduino to make it visible here.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /*for google ads*/
    public void setBannerAd(){
        // Same banner handling as in OnOffButtonsActivity: shown on load if it was GONE, reloaded
        // after the user closes an ad, and not retried after a failure.
        final AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if(mAdView.getVisibility() == View.GONE){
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

            private void showToast(String message) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    public void setInterstitialAd(){
        // Creates and loads an interstitial, and requests a new one after each close so an ad is
        // ready for the next showing.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        });
    }
}
