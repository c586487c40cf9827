/*
 * Robolectric tests that drive the game screen through its real views. Each test starts from the
 * launcher intent, clicks choice radio buttons and OK, then reads back the question image, the
 * choice images, the progress bar and the latest AlertDialog. Images are identified by the
 * resource id their drawable was created from, and compared with entries of the question, choice
 * and correct-choice arrays. The last test follows the intent that Play starts into Result and
 * checks the final score text.
 */
package com.quanotia.BrainTeaserPuzzlesForKidsAndAdults;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    /**
     * The four choice buttons in screen order, which the helpers scan to find the button that
     * shows a given image.
     */
    private static final int[] CHOICES = {R.id.img_choise1, R.id.img_choise2, R.id.img_choise3, R.id.img_choise4};
    /**
     * Set by launch() before every test and again for each game in the placement test, and read by
     * every helper.
     */
    private Activity play;

    /** Starts the app as the phone's launcher does, from the manifest's launcher intent. */
    @Before
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the class from the launch intent checks that the manifest's launcher really is
        // Play, rather than building Play directly.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        play = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void launcherOpensPlayOnTheFirstQuestionWithOkDisabled() {
        assertTrue(play instanceof Play);
        assertEquals(image(R.array.images_questions, 0), id(((ImageView) play.findViewById(R.id.imgQuestion)).getDrawable()));
        // Level 0 offers choices 0 to 2 plus correct choice 0, compared as a set because their
        // order on the buttons varies.
        assertEquals(Set.of(image(R.array.images_choises, 0), image(R.array.images_choises, 1),
                image(R.array.images_choises, 2), image(R.array.images_correct_choises, 0)), shownChoices());
        ProgressBar progress = play.findViewById(R.id.progressBar);
        assertEquals(0, progress.getProgress());
        // A max of 3 matches the three levels that the score test plays through.
        assertEquals(3, progress.getMax());
        assertFalse(play.findViewById(R.id.btnOk).isEnabled());
    }

    @Test
    public void theCorrectChoiceLandsOnEachOfTheFourButtonsAndIsScoredCorrect() throws Exception {
        Set<Integer> placements = new HashSet<>();
        // The correct image's position varies, so games are replayed until all four buttons have
        // held it. If each slot were equally likely, the chance of missing one within 50 games is
        // about 4 × 0.75^50, roughly 2e-6.
        for (int game = 0; game < 50 && placements.size() < CHOICES.length; game++) {
            launch();
            answer(true, 0);
            assertEquals("Correct", dialogText(androidx.appcompat.R.id.alertTitle));
            // After answer(true, …) the checked button is the one showing the correct image, so
            // its id records where that image landed.
            placements.add(((RadioGroup) play.findViewById(R.id.radio_group)).getCheckedRadioButtonId());
        }
        assertEquals(Set.of(R.id.img_choise1, R.id.img_choise2, R.id.img_choise3, R.id.img_choise4), placements);
    }

    @Test
    public void choosingEnablesOk() {
        play.findViewById(R.id.img_choise3).performClick();
        assertTrue(play.findViewById(R.id.btnOk).isEnabled());
    }

    @Test
    public void okTellsWrongWithTheCorrectImageThenCorrectWithoutIt() {
        answer(false, 0);
        assertEquals("Wrong", dialogText(androidx.appcompat.R.id.alertTitle));
        // In the wrong-answer dialog, the custom container's first child shows the correct image.
        ImageView shown = (ImageView) dialogCustomView().getChildAt(0);
        assertEquals(image(R.array.images_correct_choises, 0), id(shown.getDrawable()));
        dialog().dismiss();

        answer(true, 0);
        assertEquals("Correct", dialogText(androidx.appcompat.R.id.alertTitle));
        assertEquals("You are correct", dialogText(android.R.id.message));
        // A correct answer leaves the custom container empty.
        assertEquals(0, dialogCustomView().getChildCount());
    }

    @Test
    public void dialogOkMovesOnToTheNextQuestion() {
        answer(true, 0);
        closeDialog();
        assertEquals(image(R.array.images_questions, 1), id(((ImageView) play.findViewById(R.id.imgQuestion)).getDrawable()));
        // Level 1 uses choices 3 to 5, so each level seen here takes the next three entries of the
        // choices array.
        assertEquals(Set.of(image(R.array.images_choises, 3), image(R.array.images_choises, 4),
                image(R.array.images_choises, 5), image(R.array.images_correct_choises, 1)), shownChoices());
        assertEquals(1, ((ProgressBar) play.findViewById(R.id.progressBar)).getProgress());
        // -1 means no button is checked, so the previous selection was cleared.
        assertEquals(-1, ((RadioGroup) play.findViewById(R.id.radio_group)).getCheckedRadioButtonId());
        assertFalse(play.findViewById(R.id.btnOk).isEnabled());
    }

    @Test
    public void afterTheLastQuestionResultShowsTheScore() {
        // Two right answers out of three should produce the text "2 of 3" asserted below.
        boolean[] right = {true, false, true};
        for (int level = 0; level < right.length; level++) {
            answer(right[level], level);
            closeDialog();
        }
        // Play finishes itself when it starts Result after the last level.
        assertTrue(play.isFinishing());
        Intent intent = shadowOf(play).getNextStartedActivity();
        assertEquals(Result.class.getName(), intent.getComponent().getClassName());
        // Result is built from the captured intent, so it receives exactly the extras Play sent.
        Activity result = Robolectric.buildActivity(Result.class, intent).setup().get();
        assertEquals("You got 2 of 3 right", ((TextView) result.findViewById(R.id.txtResult)).getText().toString());
    }

    private int image(int array, int index) {
        // Returns -1 when the index has no resource.
        return play.getResources().obtainTypedArray(array).getResourceId(index, -1);
    }

    private static int id(Drawable drawable) {
        // Robolectric's shadow remembers which resource a drawable was loaded from.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private Set<Integer> shownChoices() {
        Set<Integer> shown = new HashSet<>();
        for (int choice : CHOICES) {
            shown.add(id(((RadioButton) play.findViewById(choice)).getButtonDrawable()));
        }
        return shown;
    }

    /** Checks the choice that shows the level's correct image, or one that doesn't, and presses OK. */
    private void answer(boolean right, int level) {
        int correct = image(R.array.images_correct_choises, level);
        // When right is true, this picks the button whose image equals the level's correct image;
        // otherwise it picks the first button that differs. get() throws if no button matches.
        RadioButton chosen = (RadioButton) Arrays.stream(CHOICES).mapToObj(play::findViewById)
                .filter(choice -> (id(((RadioButton) choice).getButtonDrawable()) == correct) == right)
                .findFirst().get();
        chosen.performClick();
        play.findViewById(R.id.btnOk).performClick();
    }

    private AlertDialog dialog() {
        // Only the most recently shown dialog is inspected, so dialogs already dismissed don't
        // interfere.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String dialogText(int view) {
        return ((TextView) dialog().findViewById(view)).getText().toString();
    }

    private ViewGroup dialogCustomView() {
        return dialog().findViewById(androidx.appcompat.R.id.custom);
    }

    private void closeDialog() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued on the main thread by the click, so the next level or the start of
        // Result is in place before the assertions run.
        ShadowLooper.idleMainLooper();
    }
}
