/*
 * Drives Play under Robolectric along the launcher path, then tests digit entry, clash marking and
 * toasts, the win, restart, give-up and the rules dialog. Tests read Play's fields directly:
 * puzzle and solution are row-major grids with -1 for a blank, while editTexts is indexed by box
 * and then by position inside the box, which cell converts. Some tests raise the static
 * MainActivity.noOfTiles to get a fully blank board, so its value is saved once and restored after
 * every test. A clash is detected through a cell's background colour and through the latest toast.
 */
package norlatro.madclub.xsudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    /**
     * Captured when the class initialises, before any test has changed the static.
     */
    private static final int NO_OF_TILES = MainActivity.noOfTiles;

    @After
    public void restoreNoOfTiles() {
        // Without this, an 81-blank board would leak into later tests in the same run.
        MainActivity.noOfTiles = NO_OF_TILES;
    }

    /** Launches the app as its launcher does and opens the Play that MainActivity starts. */
    private static Play launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity starts Play itself, and the recorded intent is replayed so that Play gets
        // exactly what the launcher path sends.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Play.class.getName(), started.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // setup moves Play through create, start and resume, so the board is dealt before the test
        // touches it.
        return Robolectric.buildActivity(Play.class, started).setup().get();
    }

    /** A board with every cell blank, so each test places exactly the digits it needs. */
    private static Play launchEmpty() {
        // 81 is every cell of the 9x9 grid, so the puzzle holds no givens.
        MainActivity.noOfTiles = 81;
        return launch();
    }

    private static EditText cell(Play play, int row, int col) {
        // Converts row and column to [box][position]: row 4, col 7 gives box 3+2=5 and position
        // 3+1=4.
        return play.editTexts[row / 3 * 3 + col / 3][row % 3 * 3 + col % 3];
    }

    private static String text(Play play, int row, int col) {
        return cell(play, row, col).getText().toString();
    }

    private static int background(Play play, int row, int col) {
        // The cast requires the background to be a plain ColorDrawable.
        return ((ColorDrawable) cell(play, row, col).getBackground()).getColor();
    }

    private static boolean isWrong(Play play, int row, int col) {
        // A clash shows on the board as this colour, and any other colour counts as not wrong.
        return background(play, row, col) == play.getResources().getColor(R.color.wrong);
    }

    private static void enter(Play play, int row, int col, Object digit) {
        // Play reacts to setText directly, as the toasts checked right after it show, so no key
        // events are needed.
        cell(play, row, col).setText(String.valueOf(digit));
    }

    /** A blank cell whose box holds a given: {row, column, that given's digit}. */
    private static int[] blankBesideAGiven(Play play) {
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                // The loop runs only for a blank cell and scans the nine cells of its box in
                // row-major order.
                for (int i = 0; i < 9 && play.puzzle[row][col] == -1; i++) {
                    // The box starts at (row/3*3, col/3*3), and i steps through it: i=5 adds 1 to
                    // the row and 2 to the column.
                    int given = play.puzzle[row / 3 * 3 + i / 3][col / 3 * 3 + i % 3];
                    if (given != -1) {
                        return new int[] {row, col, given};
                    }
                }
            }
        }
        // Reached when no blank cell shares a box with a given, for example on a fully blank
        // board.
        throw new AssertionError("no blank cell beside a given");
    }

    private static void assertNewPuzzle(Play play) {
        int blanks = 0;
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                if (play.puzzle[row][col] == -1) {
                    blanks++;
                    assertEquals("", text(play, row, col));
                    assertTrue(cell(play, row, col).isEnabled());
                } else {
                    // A given must show the solution's digit and must be locked against editing.
                    assertEquals(String.valueOf(play.solution[row][col]), text(play, row, col));
                    assertFalse(cell(play, row, col).isEnabled());
                }
            }
        }
        assertEquals(MainActivity.noOfTiles, blanks);
    }

    @Test
    public void startDealsAPuzzleWithGivensBlanksAndColouredDiagonals() {
        Play play = launch();
        assertNewPuzzle(play);
        // Both diagonals carry this colour on a fresh board, including (4,4), where they cross.
        int diagonal = play.getResources().getColor(R.color.diagonalColor);
        for (int i = 0; i < 9; i++) {
            assertEquals(diagonal, background(play, i, i));
            assertEquals(diagonal, background(play, i, 8 - i));
        }
    }

    @Test
    public void enterADigit() {
        Play play = launch();
        int[] blank = blankBesideAGiven(play);
        int row = blank[0];
        int col = blank[1];
        enter(play, row, col, play.solution[row][col]);
        // The solution's digit cannot clash, so no toast appears and the cell keeps its normal
        // colour.
        assertNull(ShadowToast.getLatestToast());
        assertFalse(isWrong(play, row, col));

        cell(play, row, col).setText("");
        enter(play, row, col, blank[2]);
        // The given shares this cell's box, and the box is reported ahead of the other units, as
        // the last case of the next test also expects.
        assertEquals("Check the Box", ShadowToast.getTextOfLatestToast());
        assertTrue(isWrong(play, row, col));
    }

    @Test
    public void onlyTheFirstClashInUnitOrderIsToasted() {
        Play play = launchEmpty();
        // A row and a column that hold no digit yet: the first digit clashes with nothing.
        enter(play, 0, 0, 5);
        // A first digit with no clash raises no toast at all.
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(isWrong(play, 0, 0));

        // (0,0) and (0,4) share only row 0: they lie in different boxes, and (0,4) is on neither
        // diagonal.
        enter(play, 0, 4, 5);
        assertEquals("Check the Row", ShadowToast.getTextOfLatestToast());
        assertTrue(isWrong(play, 0, 4));
        // (4,0) and (7,0) share column 0 but lie in boxes 3 and 6 and off both diagonals.
        enter(play, 4, 0, 6);
        enter(play, 7, 0, 6);
        assertEquals("Check the Column", ShadowToast.getTextOfLatestToast());
        // (1,1) and (4,4) share only diagonal 1, with different rows, columns and boxes.
        enter(play, 1, 1, 7);
        enter(play, 4, 4, 7);
        assertEquals("Check the Diagonal 1", ShadowToast.getTextOfLatestToast());
        // (0,8) and (8,0) are the two ends of diagonal 2, and no earlier 8 shares a unit with
        // them.
        enter(play, 0, 8, 8);
        enter(play, 8, 0, 8);
        assertEquals("Check the Diagonal 2", ShadowToast.getTextOfLatestToast());
        // Each clashing entry adds exactly one toast.
        assertEquals(4, ShadowToast.shownToastCount());

        // Box, column and diagonal 1 all clash: only the box is named.
        enter(play, 2, 2, 7);
        // The 7s at (1,1) and (4,4) both share a unit with (2,2), and the box is named as the
        // first unit checked.
        assertEquals("Check the Box", ShadowToast.getTextOfLatestToast());
        // Several clashes from one entry still produce a single toast.
        assertEquals(5, ShadowToast.shownToastCount());
    }

    @Test
    public void clearADigit() {
        Play play = launchEmpty();
        enter(play, 0, 0, 5);
        enter(play, 1, 1, 5);
        // Both cells share box 0 and diagonal 1, so both are marked.
        assertTrue(isWrong(play, 0, 0));
        assertTrue(isWrong(play, 1, 1));

        // Emptying a cell that was already empty changes nothing.
        cell(play, 2, 2).setText("");
        assertTrue(isWrong(play, 0, 0));
        // box.get(0) keeps both 5s, so its size counts entries rather than distinct digits.
        assertEquals(2, play.box.get(0).size());

        cell(play, 1, 1).setText("");
        // Removing the duplicate also unmarks (0,0), so clearing a cell rechecks the cells it
        // clashed with.
        assertFalse(isWrong(play, 0, 0));
        assertFalse(isWrong(play, 1, 1));
        assertEquals(1, play.box.get(0).size());
        // diagonals.get(0) is diagonal 1, which still holds the 5 at (0,0).
        assertEquals(1, play.diagonals.get(0).size());

        // Typing over a digit takes the old one out of its units too.
        enter(play, 0, 0, 6);
        enter(play, 1, 1, 5);
        assertFalse(isWrong(play, 1, 1));
        // Diagonal 1 now holds the 6 and the new 5, with the old 5 removed.
        assertEquals(2, play.diagonals.get(0).size());
    }

    @Test
    public void winToastsAndDealsANewPuzzleAfterTwoAndAHalfSeconds() {
        Play play = launch();
        // Keeps the array reference, so the later inequality means that a new puzzle array was
        // assigned.
        int[][] oldPuzzle = play.puzzle;
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                if (play.puzzle[row][col] == -1) {
                    enter(play, row, col, play.solution[row][col]);
                }
            }
        }
        assertEquals("You won", ShadowToast.getTextOfLatestToast());
        // Filling every blank correctly raises the win toast once and no clash toast.
        assertEquals(1, ShadowToast.shownToastCount());

        // Moves the main looper 2500 ms ahead so that the delayed new deal runs.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertNotEquals(oldPuzzle, play.puzzle);
        assertNewPuzzle(play);
    }

    @Test
    public void restartResetsMidGameAndDealsAfterGiveUp() {
        Play play = launch();
        int[][] puzzle = play.puzzle;
        int[] blank = blankBesideAGiven(play);
        enter(play, blank[0], blank[1], play.solution[blank[0]][blank[1]]);
        play.restart.performClick();
        // The same array reference: a mid-game restart keeps the puzzle and only clears the
        // entries.
        assertEquals(puzzle, play.puzzle);
        assertNewPuzzle(play);

        play.btgiveup.performClick();
        play.restart.performClick();
        // After a give-up, restart deals a new puzzle instead of resetting the old one.
        assertNotEquals(puzzle, play.puzzle);
        assertNewPuzzle(play);
    }

    @Test
    public void giveUpShowsTheSolutionLocked() {
        Play play = launch();
        play.btgiveup.performClick();
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                // Every cell, given or blank, shows its solution digit and is disabled.
                assertEquals(String.valueOf(play.solution[row][col]), text(play, row, col));
                assertFalse(cell(play, row, col).isEnabled());
            }
        }
    }

    @Test
    public void rulesDialogClosesOnGotIt() {
        Play play = launch();
        play.rules.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(android.R.id.title);
        // trim ignores any spaces around the title text.
        assertEquals("HOW TO PLAY ?", title.getText().toString().trim());
        assertEquals(View.VISIBLE, title.getVisibility());
        // gotit lives in the dialog's own layout, and clicking it must dismiss the dialog.
        dialog.findViewById(R.id.gotit).performClick();
        assertFalse(dialog.isShowing());
    }
}
