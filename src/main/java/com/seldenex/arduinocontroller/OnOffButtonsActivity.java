/*
 * Sends user-defined text commands over the Bluetooth socket in HomeActivity.btSocket from four
 * toggle buttons, each backed by a static on/off flag that flips after a successful write.
 * onCreate binds the views, loads the captions from this activity's private preferences and
 * installs the click and long-click handlers. onResume then repaints every button's label and
 * colour from its flag, and because the flags are static they keep their value when the activity
 * is recreated. A long press opens a dialog that edits that button's caption and its two codes in
 * the same preferences the tap handlers read on every tap.
 */
package com.seldenex.arduinocontroller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class OnOffButtonsActivity extends AppCompatActivity{

    /**
     * Lets the dialog code and its anonymous listeners use the activity as a Context without
     * qualifying this.
     */
    final Context context = this;

    /**
     * The buttons carry the Turn ON/Turn OFF label and send the commands, while the matching tv_
     * views show the user-chosen caption, so the two texts are set in different places.
     */
    Button btn_one, btn_two, btn_three, btn_four;
    TextView tv_one, tv_two, tv_three, tv_four;

    /**
     * Read in onCreate and on every tap; editor is reassigned each time userInputDialog opens and
     * is used only by that dialog's Save handler.
     */
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;

    /**
     * Preference keys for the four captions. Each button's name, ON and OFF keys are passed
     * together to userInputDialog and read back by that button's tap handler, so a key must match
     * in both places.
     */
    private final String BTN_ONE_NAME = "oneName";
    private final String BTN_TWO_NAME = "TwoName";
    private final String BTN_THREE_NAME = "threeName";
    private final String BTN_FOUR_NAME = "fourName";

    private final String BTN_ONE_CODE = "oneCode";
    private final String BTN_TWO_CODE = "twoCode";
    private final String BTN_THREE_CODE = "threeCode";
    private final String BTN_FOUR_CODE = "fourCode";

    /**
     * Keys for the OFF commands, sent on every second tap of each toggle.
     */
    private final String BTN_ONE_CODEOFF = "oneCodeOFF";
    private final String BTN_TWO_CODEOFF = "twoCodeOFF";
    private final String BTN_THREE_CODEOFF = "threeCodeOFF";
    private final String BTN_FOUR_CODEOFF = "fourCodeOFF";

    /*for google ads*/
    private InterstitialAd mInterstitialAd;

    /**
     * Intent extra key under which onOptionsItemSelected passes a value to
     * ArduinoSourceCodeActivity.
     */
    private final String ACTIVITY_THEME_ID = "ACTIVITY_THEME_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_led_on_off_page);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        btn_one = (Button)findViewById(R.id.btn_one);
        btn_two = (Button)findViewById(R.id.btn_two);
        btn_three = (Button)findViewById(R.id.btn_three);
        btn_four = (Button)findViewById(R.id.btn_four);

        tv_one = (TextView) findViewById(R.id.tvBtnOne);
        tv_two = (TextView) findViewById(R.id.tvBtnTwo);
        tv_three = (TextView) findViewById(R.id.tvBtnThree);
        tv_four = (TextView) findViewById(R.id.tvBtnFour);

        //reading stored text for the buttons
        sharedPref = getPreferences(Context.MODE_PRIVATE);

        // Captions fall back to Button 1 to Button 4 until a name is saved. The buttons' own
        // labels are not set here; onResume, which runs after onCreate, sets them.
        tv_one.setText(sharedPref.getString(BTN_ONE_NAME, "Button 1"));
        tv_two.setText(sharedPref.getString(BTN_TWO_NAME, "Button 2"));
        tv_three.setText(sharedPref.getString(BTN_THREE_NAME, "Button 3"));
        tv_four.setText(sharedPref.getString(BTN_FOUR_NAME, "Button 4"));

        //enabling buttons method
        nBtnOne();
        nBtnTwo();
        nBtnThree();
        nBtnFour();
        // Loads the banner once per creation; later reloads come only from the listener's
        // onAdClosed.
        setBannerAd();
    }

    //All of Four Buttons Action
    private static boolean btn1STATUS=true;

    /**
     * A tap sends the ON code while btn1STATUS is true and the OFF code otherwise, then flips the
     * flag and relabels the button with the next action. Starting from true, the first tap sends
     * the oneCode value and leaves a red Turn OFF button; the second sends oneCodeOFF and shows
     * green Turn ON.
     */
    private void nBtnOne() {
        btn_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on every tap because the socket belongs to HomeActivity and may be
                // absent or closed; without a connection nothing is written and the flag stays as
                // it is.
                if (HomeActivity.btSocket!=null && HomeActivity.btSocket.isConnected())
                {
                    try{
                        if(btn1STATUS){
                            // With no saved ON code this is empty, as a blank saved code, so
                            // nothing is written.
                            String codeON = sharedPref.getString(BTN_ONE_CODE, "");
                            // Echoes the code about to be sent, so an empty code gives a blank
                            // toast.
                            Toast.makeText(OnOffButtonsActivity.this,"" + codeON, Toast.LENGTH_SHORT).show();
                            // getBytes uses the platform default charset. If the write throws,
                            // control jumps to the catch before the label and flag lines run, so a
                            // failed send leaves the toggle on the same side for the next tap.
                            HomeActivity.btSocket.getOutputStream().write(String.valueOf(codeON).getBytes());
                            btn_one.setTextColor(Color.RED);
                            btn_one.setText("Turn OFF");
                            btn1STATUS=false;
                        }else{
                            String codeOFF = sharedPref.getString(BTN_ONE_CODEOFF, "");
                            Toast.makeText(OnOffButtonsActivity.this,"" + codeOFF, Toast.LENGTH_SHORT).show();
                            HomeActivity.btSocket.getOutputStream().write(String.valueOf(codeOFF).getBytes());
                            btn_one.setTextColor(Color.GREEN);
                            btn_one.setText("Turn ON");
                            btn1STATUS=true;
                        }
                    }catch(Exception e){
                        Toast.makeText(OnOffButtonsActivity.this,"ERROR:" + e, Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(OnOffButtonsActivity.this, "App is not connected with the Arduino board.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        /*User Input and Name Changer Dialog*/
        btn_one.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Passes this button's three keys and its caption view so the dialog edits only
                // this button; returning true consumes the long press, so no click follows it.
                userInputDialog(BTN_ONE_NAME, BTN_ONE_CODE, BTN_ONE_CODEOFF, tv_one);
                return true;
            }
        });
    }

    private static boolean btn2STATUS=true;
    /**
     * Same toggle as nBtnOne, driven by btn2STATUS and the two keys; each button's flag and keys
     * are independent of the others.
     */
    private void nBtnTwo() {
        btn_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HomeActivity.btSocket!=null && HomeActivity.btSocket.isConnected())
                {
                    try{
                        if(btn2STATUS){
                            String codeON = sharedPref.getString(BTN_TWO_CODE, "");
                            Toast.makeText(OnOffButtonsActivity.this,"" + codeON, Toast.LENGTH_SHORT).show();
                            HomeActivity.btSocket.getOutputStream().write(String.valueOf(codeON).getBytes());
                            btn_two.setTextColor(Color.RED);
                            btn_two.setText("Turn OFF");
                            btn2STATUS=false;
                        }else{
                            String codeOFF = sharedPref.getString(BTN_TWO_CODEOFF, "");
                            Toast.makeText(OnOffButtonsActivity.this,"" + codeOFF, Toast.LENGTH_SHORT).show();
                            HomeActivity.btSocket.getOutputStream().write(String.valueOf(codeOFF).getBytes());
                            btn_two.setTextColor(Color.GREEN);
                            btn_two.setText("Turn ON");
                            btn2STATUS=true;
                        }
                    }catch(Exception e){
                        Toast.makeText(OnOffButtonsActivity.this,"ERROR:" + e, Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(OnOffButtonsActivity.this, "App is not connected with the Arduino board.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        /*User Input and Name Changer Dialog*/
        btn_two.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                userInputDialog(BTN_TWO_NAME, BTN_TWO_CODE, BTN_TWO_CODEOFF, tv_two);
                return true;
            }
        });
    }

    private static boolean btn3STATUS=true;
    /**
     * Same toggle for the third button, on btn3STATUS and its own ON/OFF keys.
     */
    private void nBtnThree() {
        btn_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HomeActivity.btSocket!=null && HomeActivity.btSocket.isConnected())
                {
                    try{
                        if(btn3STATUS){
                            String codeON = sharedPref.getString(BTN_THREE_CODE, "");
                            Toast.makeText(OnOffButtonsActivity.this,"" + codeON, Toast.LENGTH_SHORT).show();
                            HomeActivity.btSocket.getOutputStream().write(String.valueOf(codeON).getBytes());
                            btn_three.setTextColor(Color.RED);
                            btn_three.setText("Turn OFF");
                            btn3STATUS=false;
                        }else{
                            String codeOFF = sharedPref.getString(BTN_THREE_CODEOFF, "");
                            Toast.makeText(OnOffButtonsActivity.this,"" + codeOFF, Toast.LENGTH_SHORT).show();
                            HomeActivity.btSocket.getOutputStream().write(String.valueOf(codeOFF).getBytes());
                            btn_three.setTextColor(Color.GREEN);
                            btn_three.setText("Turn ON");
                            btn3STATUS=true;
                        }
                    }catch(Exception e){
                        Toast.makeText(OnOffButtonsActivity.this,"ERROR:" + e, Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(OnOffButtonsActivity.this, "App is not connected with the Arduino board.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        /*User Input and Name Changer Dialog*/
        btn_three.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                userInputDialog(BTN_THREE_NAME, BTN_THREE_CODE, BTN_THREE_CODEOFF, tv_three);
                return true;
            }
        });
    }

    private static boolean btn4STATUS=true;
    /**
     * Same toggle for the fourth button, on btn4STATUS and its own ON/OFF keys.
     */
    private void nBtnFour() {
        btn_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HomeActivity.btSocket!=null && HomeActivity.btSocket.isConnected())
                {
                    try{
                        if(btn4STATUS){
                            String codeON = sharedPref.getString(BTN_FOUR_CODE, "");
                            Toast.makeText(OnOffButtonsActivity.this,"" + codeON, Toast.LENGTH_SHORT).show();
                            HomeActivity.btSocket.getOutputStream().write(String.valueOf(codeON).getBytes());
                            btn_four.setTextColor(Color.RED);
                            btn_four.setText("Turn OFF");
                            btn4STATUS=false;
                        }else{
                            String codeOFF = sharedPref.getString(BTN_FOUR_CODEOFF, "");
                            Toast.makeText(OnOffButtonsActivity.this,"" + codeOFF, Toast.LENGTH_SHORT).show();
                            HomeActivity.btSocket.getOutputStream().write(String.valueOf(codeOFF).getBytes());
                            btn_four.setTextColor(Color.GREEN);
                            btn_four.setText("Turn ON");
                            btn4STATUS=true;
                        }
                    }catch(Exception e){
                        Toast.makeText(OnOffButtonsActivity.this,"ERROR:" + e, Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(OnOffButtonsActivity.this, "App is not connected with the Arduino board.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        /*User Input and Name Changer Dialog*/
        btn_four.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                userInputDialog(BTN_FOUR_NAME, BTN_FOUR_CODE, BTN_FOUR_CODEOFF, tv_four);
		return true;
            }
        });
    }

    /**
     * Builds a dialog from user_input_dialog with three fields prefilled from the given keys. Only
     * Save writes anything, and it stores all three trimmed values at once and updates tvBtnName.
     * Which button is edited depends only on the keys and the view the caller passes.
     */
    private void userInputDialog(final String name_tag, final String code_tag, final String codeOFF_tag, final TextView tvBtnName){
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.user_input_dialog, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptsView);

        final TextView textviewHeading = (TextView) promptsView.findViewById(R.id.textviewHeading);
        final TextView textviewBtnName = (TextView) promptsView.findViewById(R.id.textviewBtnName);
        final EditText editextName = (EditText) promptsView.findViewById(R.id.edittextName);

        final TextView textviewBtnCode = (TextView) promptsView.findViewById(R.id.textviewBtnCode);
        final EditText editextCodeON = (EditText) promptsView.findViewById(R.id.edittextCode);
        final EditText editextCodeOFF = (EditText) promptsView.findViewById(R.id.edittextOFF);

        // The name falls back to the caption on screen, so an unsaved button opens showing Button
        // N; with no stored code, a code field starts empty.
        editextName.setText(sharedPref.getString(name_tag, tvBtnName.getText().toString()));
        editextCodeON.setText(sharedPref.getString(code_tag, null));
        editextCodeOFF.setText(sharedPref.getString(codeOFF_tag, null));

        // Puts each cursor after any prefilled text so that typing appends to it.
        editextName.setSelection(editextName.getText().length());
        editextCodeON.setSelection(editextCodeON.getText().length());
        editextCodeOFF.setSelection(editextCodeOFF.getText().length());

        // Taken before the dialog shows and used only by Save; Cancel never touches it, so nothing
        // is written on Cancel.
        editor = sharedPref.edit();

        // setCancelable(false) stops the back key and outside taps from closing the dialog, so the
        // user must press Save or Cancel.
        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int id) {
                        // get user input and set it to User Inputed Name
                        String getName = editextName.getText().toString().trim();
                        String getCodeON = editextCodeON.getText().toString().trim();
                        String getCodeOFF = editextCodeOFF.getText().toString().trim();

                        // All three keys are overwritten, even with empty strings. An empty name
                        // leaves the caption blank now and on the next onCreate, because a stored
                        // empty string wins over the Button N default.
                        editor.putString(name_tag, getName);
                        editor.putString(code_tag, getCodeON);
                        editor.putString(codeOFF_tag, getCodeOFF);

                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, so the next tap already reads the new codes.
                        editor.apply();
                        tvBtnName.setText(getName);
                        Toast.makeText(context,"Saved",Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                        Toast.makeText(context,"Cancel",Toast.LENGTH_SHORT).show();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_onoff, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_arduinoCode) {
            Intent iNew = new Intent(OnOffButtonsActivity.this, ArduinoSourceCodeActivity.class);
            // Passes the number 22 under the ACTIVITY_THEME_ID key for ArduinoSourceCodeActivity
            // to read.
            iNew.putExtra(ACTIVITY_THEME_ID, 22);
            startActivity(iNew);
            return true;
        }
        // Only shows a hint that buttons are configured by long-pressing them; the dialog itself
        // is opened from the long-click handlers.
        if (id == R.id.action_configuration) {
            Toast.makeText(OnOffButtonsActivity.this,"configure buttons", Toast.LENGTH_SHORT).show();
            //alert
            AlertUtils alert = new AlertUtils();
            alert.showOKDialog(OnOffButtonsActivity.this, "Configure Buttons", "Please! Hold the Button for configuration.");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Repaints all four buttons from their static flags: true shows green Turn ON and false
        // shows red Turn OFF. This is the only place the labels are set before the first tap, so a
        // fresh start with every flag true shows four green Turn ON buttons.
        super.onResume();
        if(btn1STATUS){
            btn_one.setTextColor(Color.GREEN);
            btn_one.setText("Turn ON");
        } else{
            btn_one.setTextColor(Color.RED);
            btn_one.setText("Turn OFF");
        }
        if(btn2STATUS){
            btn_two.setTextColor(Color.GREEN);
            btn_two.setText("Turn ON");
        } else{
            btn_two.setTextColor(Color.RED);
            btn_two.setText("Turn OFF");
        }
        if(btn3STATUS){
            btn_three.setTextColor(Color.GREEN);
            btn_three.setText("Turn ON");
        }else {
            btn_three.setTextColor(Color.RED);
            btn_three.setText("Turn OFF");
        }
        if(btn4STATUS){
            btn_four.setTextColor(Color.GREEN);
            btn_four.setText("Turn ON");
        }else{
            btn_four.setTextColor(Color.RED);
            btn_four.setText("Turn OFF");
        }
    }

    /*for google ads*/
    public void setBannerAd(){
        // Makes the banner visible once an ad arrives if it was GONE, and requests a fresh ad
        // whenever the user comes back from one.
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

        // A failed load is not retried, because onAdFailedToLoad is empty.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    public void setInterstitialAd(){
        // Builds an interstitial with the unit id from resources and loads it; after each close
        // the listener requests another, so one is ready for the next showing.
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
