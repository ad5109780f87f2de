/*
 * Backs the remote-control settings list, where each row shows an editable command, a hint and an
 * icon taken from three parallel arrays. getCount follows result, so hints and imageId must be at
 * least as long. Every edit writes the trimmed text back into result and into the "settings"
 * preferences under a key chosen by row position: 0 left, 1 right, 2 up, 3 down, 4 triangle, 5
 * box, 6 cross, 7 circle, 8 select and 9 stop. The arrays must follow that order.
 */
package com.seldenex.arduinocontroller;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomAdapter extends BaseAdapter{
    /**
     * Edited by the row watchers, so it always holds the latest trimmed text for each row.
     */
    private String[] result;
    private final SharedPreferences sharedpref;
    private static final String PREF_NAME = "settings";
    private static final String RIGHT = "right";
    private static final String LEFT = "left";
    private static final String UP = "up";
    private static final String DOWN = "down";
    private static final String TRIANGLE = "triangle";
    private static final String BOX = "box";
    private static final String CROSS = "cross";
    private static final String CIRCLE = "circle";
    private static final String SELECT = "select";
    private static final String STOP = "stop";

    private Context context;
    private  int[] imageId;
    private String[] hints;
    /**
     * Static, so every construction replaces it with an inflater from the newest context.
     */
    private static LayoutInflater inflater=null;
    public CustomAdapter(RCSettingsActivity activity, String[] Result, int[] imageIds, String[] hint) {
        result=Result;
        context=activity;
        imageId=imageIds;
        hints=hint;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sharedpref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        return result.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the command string. Callers read values from result or
        // preferences.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public class Holder
    {
        EditText list_editText;
        TextView list_txtView;
        ImageView list_imageview;
    }
    @Override
    public View getView(final int position,final View convertView, ViewGroup parent) {

        // convertView is never reused, so each call inflates a new row with its own watcher, and
        // watchers do not pile up on recycled rows.
        Holder holder=new Holder();
        View rowView = inflater.inflate(R.layout.listview_row, null);
        holder.list_editText =(EditText) rowView.findViewById(R.id.list_edittext);
        holder.list_imageview =(ImageView) rowView.findViewById(R.id.list_imageView);
        holder.list_txtView =(TextView) rowView.findViewById(R.id.txtview);

        holder.list_editText.setText(result[position]);
        // Places the cursor after the existing text.
        holder.list_editText.setSelection(holder.list_editText.getText().length());
        holder.list_txtView.setText(hints[position]);
        holder.list_imageview.setImageResource(imageId[position]);

        // Attached after setText, so filling the row does not trigger a preferences write. Only
        // user edits do.
        holder.list_editText.addTextChangedListener(new TextWatcher() {
             // One editor per row watcher, reused for every change in that row.
             final SharedPreferences.Editor editor = sharedpref.edit();
            @Override
            public void afterTextChanged(Editable txt) {
                // Text is trimmed before saving. For example, typing " F " in row 2 stores "F"
                // under the "up" key.
                String msg = String.valueOf(txt).trim();
                result[position]=msg;
                // Positions past 9 update result but match no case, so they are not saved to
                // preferences.
                switch (position){
                    case 0:
                        editor.putString(LEFT, msg);
                        editor.apply();
                        break;
                    case 1:
                        editor.putString(RIGHT, msg);
                        editor.apply();
                        break;
                    case 2:
                        editor.putString(UP, msg);
                        editor.apply();
                        break;
                    case 3:
                        editor.putString(DOWN, msg);
                        editor.apply();
                        break;
                    case 4:
                        editor.putString(TRIANGLE, msg);
                        editor.apply();
                        break;
                    case 5:
                        editor.putString(BOX, msg);
                        editor.apply();
                        break;
                    case 6:
                        editor.putString(CROSS, msg);
                        editor.apply();
                        break;
                    case 7:
                        editor.putString(CIRCLE, msg);
                        editor.apply();
                        break;
                    case 8:
                        editor.putString(SELECT, msg);
                        editor.apply();
                        break;
                    case 9:
                        editor.putString(STOP, msg);
                        editor.apply();
                        break;
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        return rowView;
    }

}
