package com.quanotia.BrainTeaserPuzzlesForKidsAndAdults;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class Play extends AppCompatActivity {

    private ProgressBar mProgressBar;
    private ImageView mImgQuestion;
    private RadioGroup mRadioGroup;
    private TypedArray mImgQuestionsArray, mImgChoisesArray, mImgCorrectChoisesArray;
    private RadioButton mImgChoise1, mImgChoise2, mImgChoise3, mImgChoise4;
    private Button mOkBtn;
    private int mRandomInt, mTag, mUserPoints, mCurrectLevel, mPlusThreeInt;
    private boolean mIsCorrect;
    private AlertDialog.Builder mAlert;
    private InterstitialAd mInterstitialAd2;
    private AdView mAdView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        getSupportActionBar().hide();

        mAdView2 = findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView2.loadAd(adRequest);

        mInterstitialAd2 = new InterstitialAd(this);
        mInterstitialAd2.setAdUnitId(getString(R.string.admob_interstitial));

        //init the image array
        mImgQuestionsArray = getResources().obtainTypedArray(R.array.images_questions);
        mImgChoisesArray = getResources().obtainTypedArray(R.array.images_choises);
        mImgCorrectChoisesArray = getResources().obtainTypedArray(R.array.images_correct_choises);
        //set progressbar
        mProgressBar = findViewById(R.id.progressBar);
        //init views
        mImgQuestion = findViewById(R.id.imgQuestion);
        mRadioGroup = findViewById(R.id.radio_group);
        mImgChoise1 = findViewById(R.id.img_choise1);
        mImgChoise2 = findViewById(R.id.img_choise2);
        mImgChoise3 = findViewById(R.id.img_choise3);
        mImgChoise4 = findViewById(R.id.img_choise4);
        mOkBtn = findViewById(R.id.btnOk);
        mOkBtn.setEnabled(false);
        //set max of progressbar
        mProgressBar.setMax(mImgQuestionsArray.length());
        //init of the progress
        mUserPoints = 0;
        mCurrectLevel = 0;
        mPlusThreeInt = 0;
        //insert the first data to all views
        insertData();

        mIsCorrect = false;

        //create an alert dialog message
        mAlert = new AlertDialog.Builder(this);

        //set listener to the radiobuttons
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any change enables OK, including the one fired by clearCheck.
                mOkBtn.setEnabled(true);
            }
        });

    }

    /**
     * Shows the question at mCurrectLevel, or opens Result once every question is answered.
     * images_questions and images_correct_choises must line up by index, and images_choises must
     * hold three wrong choices per question in the same order.
     */
    private void insertData(){
        //if there are questions
        if(mProgressBar.getProgress() < (mProgressBar.getMax() - 1)){
            //load a new ad the interstitial ad
            mInterstitialAd2.loadAd(new AdRequest.Builder().build());
            //get the current question
            mImgQuestion.setImageResource(mImgQuestionsArray.getResourceId(mCurrectLevel, -1));
            //build a ramdom int
            mRandomInt = new Random().nextInt(4);
            //insert images choises to views, every case chose a view for the currect answer
            switch (mRandomInt){
                // Each case fills the buttons and sets mTag to the tag of the button that gets the
                // correct image. addPoints compares mTag with the checked button's tag.
                case 0:
                    //replace the drawable to Button layout
                    mImgChoise1.setButtonDrawable(ContextCompat.getDrawable(this,
                            mImgChoisesArray.getResourceId(mPlusThreeInt, -1)));
                    mImgChoise2.setButtonDrawable(ContextCompat.getDrawable(this,
                            mImgChoisesArray.getResourceId(mPlusThreeInt+1, -1)));
                    mImgChoise3.setButtonDrawable(ContextCompat.getDrawable(this,
                            mImgChoisesArray.getResourceId(mPlusThreeInt+2, -1)));
                    mImgChoise4.setButtonDrawable(ContextCompat.getDrawable(this,
                            mImgCorrectChoisesArray.getResourceId(mCurrectLevel, -1)));
                    //set the currect choise to image view 4
                    mTag = 4;
                    break;
                case 1:
                    //replace the drawable to Button layout
                    mImgChoise2.setButtonDrawable(ContextCompat.getDrawable(this, mImgChoisesArray.getResourceId(mPlusThreeInt, -1)));
                    mImgChoise3.setButtonDrawable(ContextCompat.getDrawable(this, mImgChoisesArray.getResourceId(mPlusThreeInt+1, -1)));
                    mImgChoise4.setButtonDrawable(ContextCompat.getDrawable(this, mImgChoisesArray.getResourceId(mPlusThreeInt+2, -1)));
                    mImgChoise1.setButtonDrawable(ContextCompat.getDrawable(this, mImgCorrectChoisesArray.getResourceId(mCurrectLevel, -1)));
                    //set the currect choise to image view 1
                    mTag = 1;
                    break;
                case 2:
                    //replace the drawable to Button layout
                    mImgChoise3.setButtonDrawable(ContextCompat.getDrawable(this, mImgChoisesArray.getResourceId(mPlusThreeInt, -1)));
                    mImgChoise1.setButtonDrawable(ContextCompat.getDrawable(this, mImgChoisesArray.getResourceId(mPlusThreeInt+1, -1)));
                    mImgChoise4.setButtonDrawable(ContextCompat.getDrawable(this, mImgChoisesArray.getResourceId(mPlusThreeInt+2, -1)));
                    mImgChoise2.setButtonDrawable(ContextCompat.getDrawable(this, mImgCorrectChoisesArray.getResourceId(mCurrectLevel, -1)));
                    //set the currect choise to image view 2
                    mTag = 2;
                    break;
                case 3:
                    //replace the drawable to Button layout
                    mImgChoise4.setButtonDrawable(ContextCompat.getDrawable(this, mImgChoisesArray.getResourceId(mPlusThreeInt, -1)));
                    mImgChoise1.setButtonDrawable(ContextCompat.getDrawable(this, mImgChoisesArray.getResourceId(mPlusThreeInt+1, -1)));
                    mImgChoise2.setButtonDrawable(ContextCompat.getDrawable(this, mImgChoisesArray.getResourceId(mPlusThreeInt+2, -1)));
                    mImgChoise3.setButtonDrawable(ContextCompat.getDrawable(this, mImgCorrectChoisesArray.getResourceId(mCurrectLevel, -1)));
                    //set the currect choise to image view 3
                    mTag = 3;
                    break;
            }

        }else { //there are no more questions
            //replace the activity from Play to Result
            Intent intentResult = new Intent(this, Result.class);
            //send to Result the points and how many question there were
            intentResult.putExtra("user_points", mUserPoints);
            // Counts the correct-choice entries, so it equals the number of questions only while
            // the arrays line up.
            intentResult.putExtra("how_many_levels", mImgCorrectChoisesArray.length());
            startActivity(intentResult);
            //Play is finished
            finish();
        }
    }

    /**
     * Called from the layout's OK button.
     */
    public void ok(View view) {
        if(mInterstitialAd2.isLoaded()){

            mInterstitialAd2.show();

            // The listener is set after show(). When an ad is shown, the answer is checked only
            // once the ad closes.
            mInterstitialAd2.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    //check the answer once the ad is closed
                    addPoints();
                }
            });
        }else {
            addPoints();
        }
    }

    /**
     * The OK button is only enabled after a check, so a button is selected here.
     */
    public void addPoints(){
        //get the current choise that user select
        RadioButton checkedButton = findViewById(mRadioGroup.getCheckedRadioButtonId());
        //convert the tag text to int to be able to compare with tag number
        int checkedTag = Integer.parseInt(checkedButton.getTag().toString());
        //compare the current choise tag number to tag number that read from image. ifs yes then user is correct
        if(checkedTag == mTag) {
            //create an alert dialog message to know that the answer is correct
            mAlert.setTitle("Correct");
            mAlert.setMessage("You are correct");
            mIsCorrect = true;
            // The builder is reused, so the image from a wrong answer must be cleared.
            mAlert.setView(null);

        }else {
            //create an alert dialog message to know that the answer is not correct
            mAlert.setTitle("Wrong");
            mAlert.setMessage("The correct answer is ");
            //set the image view
            ImageView imageView = new ImageView(this);
            //set the image to the imageview
            imageView.setImageResource(mImgCorrectChoisesArray.getResourceId(mCurrectLevel, -1));
            mIsCorrect = false;
            mAlert.setView(imageView);
        }
        //when user press ok
        mAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //if user are correct so get plus 1 point
                if(mIsCorrect) {
                     mUserPoints++;
                }
                //init
                mIsCorrect = false;
                //get a new question
                mCurrectLevel++;
                // Keeps mPlusThreeInt at level * 3 for the next question.
                mPlusThreeInt = mPlusThreeInt + 3;
                //fill the data
                insertData();
                //set the progress + 1
                mProgressBar.setProgress(mCurrectLevel);
                //reset the radio buttons
                mRadioGroup.clearCheck();
                //disable the OK button
                mOkBtn.setEnabled(false);
            }
        });
        // The builder keeps the last title, message, view and button, so each branch above sets
        // all of them.
        mAlert.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //release the image arrays
        mImgQuestionsArray.recycle();
        mImgChoisesArray.recycle();
        mImgCorrectChoisesArray.recycle();
    }

}
