package com.seldenex.arduinocontroller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Keeps the last builder so dismissDialog can reach it.
 */
public class AlertUtils {
    AlertDialog.Builder builder;
    public void showOKDialog(Context context,String title,String msg){
        builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
    }
    /**
     * Must follow showOKDialog, because builder is only assigned there.
     */
    public void dismissDialog(){
        builder.setNegativeButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });


    }
}
