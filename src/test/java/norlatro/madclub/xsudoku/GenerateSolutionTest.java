/*
 * Checks that genSol returns a complete X-Sudoku grid, where every row, column, 3x3 box and both
 * main diagonals hold 1 to 9 once each. It also checks that createPlay, given that grid, marks
 * exactly MainActivity.noOfTiles cells as blank with -1.
 */
package norlatro.madclub.xsudoku;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GenerateSolutionTest {

    @Test
    public void genSolGivesAnXSudokuAndCreatePlayBlanksNoOfTilesCells() {
        GenerateSolution gen = new GenerateSolution();
        int[][] grid = gen.genSol();
        Set<Integer> diagonal1 = new HashSet<>();
        Set<Integer> diagonal2 = new HashSet<>();
        for (int i = 0; i < 9; i++) {
            Set<Integer> row = new HashSet<>();
            Set<Integer> column = new HashSet<>();
            Set<Integer> box = new HashSet<>();
            for (int j = 0; j < 9; j++) {
                row.add(grid[i][j]);
                column.add(grid[j][i]);
                // Index i picks the box and j the cell inside it: i=4, j=5 gives grid[3+1][3+2],
                // the middle-right cell of the centre box.
                box.add(grid[i / 3 * 3 + j / 3][i % 3 * 3 + j % 3]);
            }
            // A set drops repeats, so nine values equal to 1..9 prove that each digit appears
            // exactly once.
            assertEquals(Set.of(1, 2, 3, 4, 5, 6, 7, 8, 9), row);
            assertEquals(Set.of(1, 2, 3, 4, 5, 6, 7, 8, 9), column);
            assertEquals(Set.of(1, 2, 3, 4, 5, 6, 7, 8, 9), box);
            diagonal1.add(grid[i][i]);
            // The second diagonal runs from top-right to bottom-left, so its column is 8 - i.
            diagonal2.add(grid[i][8 - i]);
        }
        assertEquals(Set.of(1, 2, 3, 4, 5, 6, 7, 8, 9), diagonal1);
        assertEquals(Set.of(1, 2, 3, 4, 5, 6, 7, 8, 9), diagonal2);

        int[][] puzzle = gen.createPlay(grid);
        int blanks = 0;
        for (int[] row : puzzle) {
            for (int value : row) {
                // -1 is the blank marker that createPlay writes.
                if (value == -1) {
                    blanks++;
                }
            }
        }
        assertEquals(MainActivity.noOfTiles, blanks);
    }
}
