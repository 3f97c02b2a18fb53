package com.renvaria.tarek.referenceline;

import android.app.Activity;
import android.os.Bundle;

/**
 * Help: tells how to use the app.
 */
public class Page2 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page2);
    }
}
