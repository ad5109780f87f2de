/*
 * Lists the ten remote-control buttons, each with its icon, its value stored in the "settings"
 * preferences, and a hint about the character it sends. The preference file and keys are the same
 * ones RemoteControllerActivity reads, so the values listed are the ones its buttons send. Index 0
 * to 9 of all three arrays stand for left, right, up, down, triangle, box, cross, circle, select
 * and stop. onResume requests a banner ad and loads a new one whenever an ad is closed.
 */
package com.seldenex.arduinocontroller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class RCSettingsActivity extends AppCompatActivity {
    private static final String PREF_NAME = "settings";
    private static final String LEFT = "left";
    private static final String RIGHT = "right";
    private static final String UP = "up";
    private static final String DOWN = "down";

    private static final String TRIANGLE = "triangle";
    private static final String BOX = "box";
    private static final String CROSS = "cross";
    private static final String CIRCLE = "circle";

    /**
     * These two keys hold the values of the function buttons that the controller screen calls
     * Select and Stop.
     */
    private static final String BTNFN1 = "select";
    private static final String BTNFN2 = "stop";

    Context context;
    ListView listview;
    long result[];

    // This array is storing the names of buttons, just to set adapter in list view
    private static String[] prgmNameList = {null, null, null, null, null, null, null, null, null, null};
    // This array is storing the images, to show in List view
    private static int[] prgmImages = {R.drawable.arrowleft, R.drawable.arrowrightt, R.drawable.arrowtop, R.drawable.arrowdown, R.drawable.triangle, R.drawable.box, R.drawable.cross, R.drawable.circle, R.drawable.buttonfn1, R.drawable.buttonfn2};

    ArrayList prgmName;
    String[] hints;

    /**
     * Rebuilds the list on every creation. All ten slots of the static name array are overwritten
     * from preferences, so values saved since the last visit show up, and the adapter then gets
     * the name, icon and hint arrays, which must keep the same length and order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rcsettings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Retrieving values of buttons
        SharedPreferences pref = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        // saving each button's value in its slot of the list array
        prgmNameList[0] = pref.getString(LEFT, null);
        // A key that was never saved yields null, so an unconfigured button's slot reaches the
        // adapter as null.
        prgmNameList[1] = pref.getString(RIGHT, null);
        prgmNameList[2] = pref.getString(UP, null);
        prgmNameList[3] = pref.getString(DOWN, null);
        prgmNameList[4] = pref.getString(TRIANGLE, null);
        prgmNameList[5] = pref.getString(BOX, null);
        prgmNameList[6] = pref.getString(CROSS, null);
        prgmNameList[7] = pref.getString(CIRCLE, null);
        prgmNameList[8] = pref.getString(BTNFN1, null);
        prgmNameList[9] = pref.getString(BTNFN2, null);

        context = this;

        // Hints follow the same index order. The four arrows name '0', the four shape buttons name
        // 'o', and the two function buttons name 'M' and 'N', the same characters
        // RemoteControllerActivity sends for them.
        hints = new String[]{"(Sends '0' on button release)", "(Sends '0' on button release)", "(Sends '0' on button release)",
                "(Sends '0' on button release)", "(Sends 'o' on button release)", "(Sends 'o' on button release)",
                "(Sends 'o' on button release)", "(Sends 'o' on button release)", "(Sends 'M' on button release)",
                "(Sends 'N' on button release)"};

        listview = (ListView) findViewById(R.id.listView);
        listview.setAdapter(new CustomAdapter(RCSettingsActivity.this, prgmNameList, prgmImages, hints));
    }

    /**
     * Runs on every resume, so the ad listener is replaced and a new banner request is made each
     * time this screen comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();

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
                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                mAdView.loadAd(adRequest);
            }
        });

        // The first request is made after the listener is attached, so its result reaches
        // onAdLoaded.
        AdRequest adRequest = new AdRequest.Builder().
                build();
        mAdView.loadAd(adRequest);
    }
}
