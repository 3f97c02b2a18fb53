/*
 * Shows the east and north coordinates that MainActivity commits to the shared preferences file
 * before it starts this activity.
 */
package com.renvaria.tarek.referenceline;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

public class Page1 extends Activity {

    SharedPreferences myData;
    public static final String myDataFile = "mydata";

    TextView eastPointView;
    TextView northPointView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page1);
        eastPointView = (TextView)findViewById(R.id.rese);
        northPointView = (TextView)findViewById(R.id.resn);
        myData = getSharedPreferences(myDataFile, MODE_PRIVATE);

        // Before any calculation has been stored, each view shows the default text empty.
        eastPointView.setText(myData.getString("eastpint","empty").toString());
        northPointView.setText(myData.getString("northpoint","empty").toString());




    }
}
