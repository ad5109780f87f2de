/*
 * Keeps a Next button locked until the user has reached the end of a scrolling text and ticked a
 * checkbox. The checkbox starts disabled and a scroll listener enables it once the scroll view's
 * content reaches its end. The Next button is enabled only while that checkbox is checked.
 * Pressing Next only shows a toast.
 */
package com.seldenex.arduinocontroller;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.Toast;

public class PrivacyPolicyActivity extends AppCompatActivity {
    ScrollView scrollView;
    CheckBox checkBox;
    Button btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        checkBox = (CheckBox) findViewById(R.id.checkBox);
        btnNext = (Button) findViewById(R.id.btnNext);
        // Both start disabled, so the user must reach the end of the text and then tick the box
        // before Next can be pressed.
        checkBox.setEnabled(false);
        btnNext.setEnabled(false);
        final ViewTreeObserver.OnScrollChangedListener bottomCheck = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Measures against the scroll view's first child, which is the content it scrolls.
                View view = scrollView.getChildAt(0);
                // diff is how far the content's bottom lies below the visible bottom edge. For
                // example, a child bottom of 2000 px with a height of 800 and a scrollY of 1200
                // gives 0, so the end counts as reached. Content shorter than the view gives a
                // negative value.
                int diff = (view.getBottom() - (scrollView.getHeight() + scrollView
                        .getScrollY()));

                // The checkbox becomes usable once the text has been scrolled to the end
                if (diff <= 0) {
                    Toast.makeText(PrivacyPolicyActivity.this, "Bottom", Toast.LENGTH_SHORT).show();
                    // Nothing disables the checkbox again, so once it is unlocked it stays usable
                    // even if the user scrolls back up.
                    checkBox.setEnabled(true);
                }
            }
        };
        scrollView.getViewTreeObserver().addOnScrollChangedListener(bottomCheck);
        // Text that fits without scrolling fires no scroll event, so the end is also checked once
        // the view is laid out.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                bottomCheck.onScrollChanged();
            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Next mirrors the checkbox, so unticking it disables Next again.
                if(isChecked){
                    btnNext.setEnabled(true);
                }else{
                    btnNext.setEnabled(false);
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                Toast.makeText(PrivacyPolicyActivity.this, "Next", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
