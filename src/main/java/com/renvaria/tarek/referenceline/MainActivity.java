/*
 * Computes the easting and northing of a point set off from a station and hands them on through a
 * private preferences file. A calculate click parses six fields, turns the two offsets into a
 * distance and a bearing from the station-to-target line, stores the inputs and the truncated
 * result, then opens Page1, which reads the result back. A recall click refills the fields from
 * the inputs saved by the last good calculation. All three buttons share one click sound, released
 * in onDestroy.
 */
package com.renvaria.tarek.referenceline;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class MainActivity extends Activity {

    SharedPreferences myData;
    SharedPreferences.Editor editor;
    /**
     * Must equal Page1.myDataFile, since both activities use this one preferences file.
     */
    public static final String myDataFile = "mydata";

    EditText eastStationEdit;
    EditText northStationEdit;

    EditText eastTargetEdit;
    EditText northTargetEdit;

    EditText offsetVEdit;
    EditText offsetHEdit;


    Button calcButton;
    Button helpButton;
    Button recallButton;

    MediaPlayer clickSound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        eastStationEdit = (EditText) findViewById(R.id.es);
        northStationEdit = (EditText) findViewById(R.id.ns);
        eastTargetEdit = (EditText) findViewById(R.id.et);
        northTargetEdit = (EditText) findViewById(R.id.nt);
        offsetVEdit = (EditText) findViewById(R.id.ofsv);
        offsetHEdit = (EditText) findViewById(R.id.ofsh);

        calcButton = (Button) findViewById(R.id.calc);
        helpButton = (Button) findViewById(R.id.help);
        recallButton = (Button) findViewById(R.id.recall);

        clickSound = MediaPlayer.create(this , R.raw.ntitled);

        myData = getSharedPreferences(myDataFile, MODE_PRIVATE);
        editor = myData.edit();



        calcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clickSound.start();
                // If a field is empty or its text, such as a lone "-", is no number, a click only
                // plays the sound.
                if (!TextUtils.isEmpty(eastStationEdit.getText().toString())
                        && !TextUtils.isEmpty(northStationEdit.getText().toString())
                        && !TextUtils.isEmpty(eastTargetEdit.getText().toString())
                        && !TextUtils.isEmpty(northTargetEdit.getText().toString())
                        && !TextUtils.isEmpty(offsetVEdit.getText().toString())
                        && !TextUtils.isEmpty(offsetHEdit.getText().toString())
                        ) {
                    // ofstv is the distance along the station-to-target line, negative meaning
                    // behind the station, and ofsth the distance across it, positive to the right
                    // of the line.
                    double ES1, NS1, ET2, NT2, ofstv, ofsth;
                    try {
                        ES1 = Double.parseDouble(eastStationEdit.getText().toString());
                        NS1 = Double.parseDouble(northStationEdit.getText().toString());
                        ET2 = Double.parseDouble(eastTargetEdit.getText().toString());
                        NT2 = Double.parseDouble(northTargetEdit.getText().toString());
                        ofstv = Double.parseDouble(offsetVEdit.getText().toString());
                        ofsth = Double.parseDouble(offsetHEdit.getText().toString());
                    } catch (NumberFormatException e) {
                        // Nothing is saved here, so recall still returns the inputs of the last
                        // calculation that parsed.
                        return;
                    }


                    // tan gamma
                    double gamma = Math.toDegrees(Math.atan(ofsth / ofstv));
                    // Both offsets zero give 0/0: the point is the station itself.
                    if (Double.isNaN(gamma)){
                        // A zero ofstv with a nonzero ofsth is not caught here: the division gives
                        // an infinity and atan turns it into plus or minus 90, a point straight to
                        // the side.
                        gamma = 0;
                    }


                    // bearing line
                    double bearingline = Math.toDegrees(Math.atan2((ET2 - ES1), (NT2 - NS1)));
                    // atan2 takes the east difference first, so the bearing runs clockwise from
                    // north in -180 to 180; a target due west gives -90, which becomes 270.
                    if (bearingline < 0){
                        bearingline = bearingline + 360;
                    }else if(bearingline > 360){
                        bearingline = bearingline - 360;
                    }


                    //bearing point
                    double bearingpoint = bearingline + gamma;
                    // bearingline is in 0 to 360 and gamma in -90 to 90, so one correction brings
                    // the sum back in range; a positive ofsth turns the bearing clockwise.
                    if (bearingpoint < 0){
                        bearingpoint = bearingpoint + 360;
                    }else if(bearingpoint > 360){
                        bearingpoint = bearingpoint - 360;
                    }
                    // atan gives only -90 to 90, so a negative ofstv needs a half turn. With ofstv
                    // -3, ofsth 4 and a line due north, gamma is -53.13 and bearingpoint is
                    // 306.87. Adding 180 gives 486.87, which the next step folds to 126.87. With
                    // distance 5 the point lands 4 east and 3 south of the station.
                    if(ofstv < 0){
                        bearingpoint = bearingpoint+180;
                    }
                    if (bearingpoint < 0){
                        bearingpoint = bearingpoint + 360;
                    }else if(bearingpoint > 360){
                        bearingpoint = bearingpoint - 360;
                    }

                    //h side of triangle
                    double downside = Math.sqrt(Math.pow(ofstv,2) + Math.pow(ofsth,2));


                    // sin gives the east part and cos the north part because the bearing is
                    // clockwise from north. With ofstv 3, ofsth 4 and a line due east,
                    // bearingpoint is 143.13, so the point is 3 east and 4 south.
                    double EastPoint = ES1 + downside * Math.sin(Math.toRadians(bearingpoint));
                    // Truncates toward zero to three decimals, so 1234.5678 becomes 1234.567.
                    EastPoint = (double) (EastPoint * 1000) ;
                    EastPoint = (double) ((long) EastPoint);
                    EastPoint = (double) (EastPoint / 1000);
                    double NorthPoint = NS1 + downside * Math.cos(Math.toRadians(bearingpoint));
                    NorthPoint = (double) (NorthPoint * 1000) ;
                    NorthPoint = (double) ((long) NorthPoint);
                    NorthPoint = (double) (NorthPoint / 1000);

                //go to page 1

                    editor.putString("eaststation",eastStationEdit.getText().toString());
                    editor.putString("northstation",northStationEdit.getText().toString());
                    editor.putString("easttarget",eastTargetEdit.getText().toString());
                    editor.putString("northtarget",northTargetEdit.getText().toString());
                    editor.putString("ofestv",offsetVEdit.getText().toString());
                    editor.putString("ofesth",offsetHEdit.getText().toString());
                    // Page1 reads this exact key spelling, eastpint; changing it on one side only
                    // makes Page1 show its default.
                    editor.putString("eastpint", String.valueOf(EastPoint));
                    editor.putString("northpoint", String.valueOf(NorthPoint));
                    // commit writes synchronously, so the values are in the file before Page1
                    // reads them in its onCreate.
                    editor.commit();
                    Intent intent = new Intent(MainActivity.this, Page1.class);
                    startActivity(intent);


                }

            }
        });
        recallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSound.start();
                // Fields fall back to an empty string if no calculation was ever saved.
                eastStationEdit.setText(myData.getString("eaststation","").toString());
                northStationEdit.setText(myData.getString("northstation","").toString());
                eastTargetEdit.setText(myData.getString("easttarget","").toString());
                northTargetEdit.setText(myData.getString("northtarget","").toString());
                offsetVEdit.setText(myData.getString("ofestv","").toString());
                offsetHEdit.setText(myData.getString("ofesth","").toString());
            }
        });
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSound.start();
                Intent intent = new Intent(MainActivity.this, Page2.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Frees the player made in onCreate.
        clickSound.release();
        super.onDestroy();
    }
}
