/*
 * Shows the final score by reading the points and level count from the launching intent, with 0
 * used for either one when it is missing, and formatting both into the single text view.
 */
package com.quanotia.BrainTeaserPuzzlesForKidsAndAdults;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Result extends AppCompatActivity {

    private TextView mTxtResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        //get the points and how many questions there were from Play
        int userPoints = getIntent().getIntExtra("user_points", 0);
        int howManyLevels = getIntent().getIntExtra("how_many_levels", 0);
        //show the score
        mTxtResult = findViewById(R.id.txtResult);
        // The points fill the first placeholder and the level count fills the second, so swapping
        // them would print the score backwards.
        mTxtResult.setText(getString(R.string.result, userPoints, howManyLevels));
    }
}
