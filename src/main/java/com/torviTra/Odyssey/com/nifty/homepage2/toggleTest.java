/*
 * Shows the free_menu2 layout and makes a tap on one of its views toggle the slide holder.
 */
package com.torviTra.Odyssey.com.nifty.homepage2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class toggleTest extends Activity {
    private SlideHolder mSlideHolder;


    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_menu2);

        // Lookups must follow setContentView, or findViewById returns null.
        mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);

        // textView1 serves as the toggle button.
        View toggleButton = findViewById(R.id.textView1);
        toggleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSlideHolder.toggle();
            }
        });
    }
}
