/*
 * Opens the Play screen at launch and closes itself; it also holds the shared count of blank
 * cells.
 */
package norlatro.madclub.xsudoku;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    // Number of cells createPlay blanks in each new puzzle
    static int noOfTiles = 40;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, Play.class));
        // Finishing here means Back from Play does not return to this empty screen.
        finish();
    }
}
