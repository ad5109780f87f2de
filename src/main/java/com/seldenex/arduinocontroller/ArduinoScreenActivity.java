package com.seldenex.arduinocontroller;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.io.IOException;

/**
 * Base of the terminal, dimmer, timer and voice control screens: the toolbar, the menu item that
 * opens the screen's Arduino sample code, and the write to the board over HomeActivity.btSocket.
 */
public abstract class ArduinoScreenActivity extends AppCompatActivity {

    private final String ACTIVITY_THEME_ID = "ACTIVITY_THEME_ID";

    /**
     * The id that ArduinoSourceCodeActivity reads to show this screen's theme and sample code.
     */
    protected abstract int sampleCodeId();

    protected void setContentWithToolbar(int layoutResID) {
        setContentView(layoutResID);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    /**
     * Writes the bytes to the board only while the socket exists and reports connected, as the
     * other screens do. Returns whether they were written.
     */
    protected boolean sendToArduino(byte[] bytes) {
        if (HomeActivity.btSocket != null && HomeActivity.btSocket.isConnected()) {
            try {
                HomeActivity.btSocket.getOutputStream().write(bytes);
                return true;
            } catch (IOException e) {
                Toast.makeText(this, "ERROR:" + e, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "App is not connected with the Arduino board.", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_arduino_code, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_arduinoCode) {
            Intent intent = new Intent(this, ArduinoSourceCodeActivity.class);
            intent.putExtra(ACTIVITY_THEME_ID, sampleCodeId());
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
