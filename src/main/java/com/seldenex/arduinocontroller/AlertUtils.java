package com.seldenex.arduinocontroller;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Keeps the last builder, and the dialog it showed so dismissDialog can reach it.
 */
public class AlertUtils {
    AlertDialog.Builder builder;
    AlertDialog dialog;
    public void showOKDialog(Context context,String title,String msg){
        builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(android.R.string.ok, null);
        dialog = builder.show();
    }
    /**
     * Must follow showOKDialog, because dialog is only assigned there.
     */
    public void dismissDialog(){
        dialog.cancel();


    }
}
