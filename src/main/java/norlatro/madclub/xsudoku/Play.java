/*
 * Runs one game screen for a 9x9 sudoku that also checks both diagonals for repeated digits,
 * alongside rows, columns and 3x3 boxes. createSudoku takes a full solution and a puzzle from
 * GenerateSolution, treating -1 in the puzzle as a blank, shows the givens as disabled cells, and
 * basicInitialise loads the on-screen digits into per-unit lists. On each cell edit, the text
 * watcher stores the old digit in prev. checkSudoku then swaps it for the new digit in every unit
 * list and toasts a duplicate, colorCheck recomputes conflict flags and repaints, and checkWin
 * compares the board with the solution. Cells are addressed [box][cell in box], while puzzle,
 * solution and the conflict arrays use [row][column]. The gaveup flag mutes the watchers during
 * give-up, after a win and while restarting.
 */
package norlatro.madclub.xsudoku;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Every grid conversion in this class uses row = box/3*3 + cell/3 and column = box%3*3 + cell%3.
 * For example, box 5 cell 7 is row 3+2 = 5 and column 6+1 = 7.
 */
public class Play extends AppCompatActivity {

    /**
     * The nine 3x3 container views, numbered row by row across the board; each holds nine cell
     * EditTexts.
     */
    View[] boxViews;
    /**
     * Indexed [box][cell], both 0..8 and row-major, so this is not [row][column] like puzzle and
     * solution.
     */
    EditText[][] editTexts;
    /**
     * The complete answer grid, indexed [row][column]; checkWin and giveUp read it.
     */
    int[][] solution;
    /**
     * The dealt grid, indexed [row][column]; -1 marks a cell the player fills, any other value is
     * a fixed given.
     */
    int[][] puzzle;
    /**
     * Maps grid row 0..8 to the digits currently in that row, kept as a multiset list. A repeated
     * digit appears twice, so removing one occurrence leaves the other and the conflict stays
     * visible.
     */
    HashMap<Integer, ArrayList<Integer>> rows = new HashMap<>();
    /**
     * Maps grid column 0..8 to its current digits, with the same multiset rule as rows.
     */
    HashMap<Integer, ArrayList<Integer>> columns = new HashMap<>();
    /**
     * Key 0 is the top-left to bottom-right diagonal and key 1 is the top-right to bottom-left
     * one. Each list holds the digits now on that diagonal.
     */
    HashMap<Integer, ArrayList<Integer>> diagonals = new HashMap<>();
    /**
     * Maps box index 0..8 to the digits currently in that box.
     */
    HashMap<Integer, ArrayList<Integer>> box = new HashMap<>();
    /**
     * Digit the edited cell held before the change. Removing it from the units, whether the cell
     * was emptied or typed over, needs it after the text is already gone.
     */
    String prev;
    Button restart;
    Button btgiveup;
    Button rules;
    /**
     * Beyond marking a give-up, this is set while the board is reset and after a win;
     * onTextChanged skips all checks while it is true.
     */
    boolean gaveup = false;
    /**
     * These five arrays are indexed [row][column]. A 1 means the cell's digit repeated within that
     * unit when the unit was last checked. A flag persists until an edit rechecks that unit, the
     * cell is emptied, or a reset zeroes it.
     */
    int[][] boxConflict = new int[9][9];
    int[][] columnConflict = new int[9][9];
    int[][] rowConflict = new int[9][9];
    int[][] diagonal1Conflict = new int[9][9];
    int[][] diagonal2Conflict = new int[9][9];
    /**
     * Runs the delayed restart after a win, so a restart pressed first can drop it.
     */
    Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below can resolve the boxes and
        // cells.
        setContentView(R.layout.activity_play);

        boxViews = new View[9];
        editTexts = new EditText[9][9];

        // boxid holds the nine container ids and cellid the nine cell ids reused inside every
        // container. Each cell is looked up inside its own container, so one cell id yields nine
        // different views.
        int[] boxid = {R.id.a1, R.id.a2, R.id.a3, R.id.a4, R.id.a5, R.id.a6, R.id.a7, R.id.a8, R.id.a9};
        int[] cellid = {R.id.box1, R.id.box2, R.id.box3, R.id.box4, R.id.box5, R.id.box6, R.id.box7, R.id.box8, R.id.box9};

        for (int i = 0; i < 9; i++) {
            boxViews[i] = findViewById(boxid[i]);
            for (int j = 0; j < 9; j++) {
                editTexts[i][j] = boxViews[i].findViewById(cellid[j]);
            }
        }
        // Runs before any watcher is attached, so filling in the givens here triggers no checks.
        createSudoku();

        //Logic for checking the entered values
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                final int a = i;
                final int b = j;
                // Each cell gets its own watcher, which captures that cell's box index a and cell
                // index b.
                editTexts[a][b].addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        Log.d("Filter","inside before");
                        // Captures the digit about to be replaced or erased; checkSudoku reads
                        // prev after the text has already changed.
                        if(!editTexts[a][b].getText().toString().equals(""))
                        {
                            prev=editTexts[a][b].getText().toString();
                            Log.d("Filter",prev);
                        }
                        else
                        {
                            Log.d("Filter","Nothing previously");
                            prev = "";

                        }
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        Log.d("Filter","inside ontext");
                        // Checking runs before the win test, so the unit lists and colours are
                        // current when checkWin reads the board.
                        if(!gaveup)
                        {
                            checkSudoku(a,b);
                            checkWin();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {


                    }
                });
            }
        }
        //end of logic
        restart = findViewById(R.id.restart);
        btgiveup = findViewById(R.id.giveup);
        rules = findViewById(R.id.rules);
        restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reStart();
            }
        });
        btgiveup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giveUp();
            }
        });
        rules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRules();
            }
        });
    }

    /**
     * Deals a new game: clears the unit lists, gets a fresh solution, resets every cell to an
     * empty, enabled, black-on-transparent state, then writes and locks the givens. The unit lists
     * and colours are rebuilt only after the givens are on screen, because basicInitialise reads
     * the EditTexts.
     */
    private void createSudoku() {
        clearValues();
        GenerateSolution gen = new GenerateSolution();
        solution = gen.genSol();
        puzzle = new int[9][9];
        //copy create sudoku
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                // puzzle starts as a copy of the solution and is then passed to createPlay; the
                // loops below read only the grid that createPlay returns.
                puzzle[i][j] = solution[i][j];
                editTexts[i][j].setText("");
                editTexts[i][j].setBackgroundColor(getResources().getColor(android.R.color.transparent));
                editTexts[i][j].setTextColor(getResources().getColor(android.R.color.black));

                editTexts[i][j].setEnabled(true);
            }
        }
        puzzle = gen.createPlay(puzzle);
        //Show all the given (non -1) values as fixed EditTexts
        for (int i = 0; i <= 8; i++) {
            for (int j = 0; j <= 2; j++) {
                for (int k = 0; k <= 2; k++) {
                    int y = j * 3 + k;
                    // j and k are the row and column inside box i, so y = j*3 + k is the cell
                    // index. For box 4, j=1, k=2, this reads puzzle[4][5] into cell 5.
                    if (puzzle[i / 3 * 3 + j][(i % 3) * 3 + k] != -1) {
                        editTexts[i][y].setText(puzzle[i / 3 * 3 + j][(i % 3) * 3 + k] + "");
                        editTexts[i][y].setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
                        editTexts[i][y].setBackgroundColor(getResources().getColor(android.R.color.background_light));

                        editTexts[i][y].setEnabled(false);
                    }
                }
            }
        }
        // Must follow the loop above, since the unit lists are built from the texts it just wrote.
        basicInitialise();
        diagonalColor();

    }

    /**
     * Keeps the unit lists in step with one edited cell at box a, cell b, then recolours. For a
     * typed digit, each unit through the cell drops one copy of prev, is tested for the new digit,
     * and then gets it added. For an emptied cell, prev is only removed. For example, typing 7
     * over 3 at box 4 cell 4 (the centre) touches box 4, column 4%3*3+4%3 = 4, row 4/3*3+4/3 = 4,
     * and both diagonals.
     */
    private void checkSudoku(int a, int b) {
        // Counts the units that already hold the new digit; only the first one shows a toast, so
        // one edit produces at most one message.
        int count = 0;
        if(!gaveup)
        {
            ArrayList<Integer> temp = new ArrayList<>();
            String s = editTexts[a][b].getText().toString();

            // Check for all Boxes
            if (!editTexts[a][b].getText().toString().equals("")) {
                // With no list yet for this box, temp stays the fresh empty list and only receives
                // the new digit.
                if (box.containsKey(a)) {
                    temp = box.get(a);
                    // A digit typed over another replaces it, so the old one leaves each unit.
                    if (!prev.equals("")) temp.remove(Integer.valueOf(prev));
                    Log.d("Filter","Initially box:"+temp);
                    // prev was removed first, so typing the same digit over itself is not reported
                    // as a duplicate.
                    if (temp.contains(Integer.parseInt(s)) && !gaveup) {
                        Toast.makeText(this, "Check the Box", Toast.LENGTH_SHORT).show();
                        count++;
                    }
                    box.remove(a);
                }

                temp.add(Integer.parseInt(s));
                Log.d("Filter","finally box:"+temp);
                box.put(a, temp);
                Log.d("Filter","After finally box:"+temp);


                //Check for all Columns
                temp = new ArrayList<>();
                // a%3*3 + b%3 is the grid column. For example, box 7 cell 2 is column 1*3 + 2 = 5.
                if (columns.containsKey(a % 3 * 3 + b % 3)) {
                    temp = columns.get(a % 3 * 3 + b % 3);
                    if (!prev.equals("")) temp.remove(Integer.valueOf(prev));
                    Log.d("Filter","initial column:"+temp);
                    if (temp.contains(Integer.parseInt(s)) && !gaveup) {
                        if (count == 0)
                            Toast.makeText(this, "Check the Column", Toast.LENGTH_SHORT).show();
                        count++;
                    }
                    columns.remove(a % 3 * 3 + b % 3);
                }
                temp.add(Integer.parseInt(s));
                Log.d("Filter","finally column:"+temp);
                columns.put(a % 3 * 3 + b % 3, temp);

                //Check for all Rows
                temp = new ArrayList<>();
                // a/3*3 + b/3 is the grid row. For example, box 7 cell 2 is row 6 + 0 = 6.
                if (rows.containsKey(a / 3 * 3 + b / 3)) {
                    temp = rows.get(a / 3 * 3 + b / 3);
                    if (!prev.equals("")) temp.remove(Integer.valueOf(prev));
                    Log.d("Filter","initially row:"+temp);
                    if (temp.contains(Integer.parseInt(s)) && !gaveup) {
                        if(count==0)
                            Toast.makeText(this, "Check the Row", Toast.LENGTH_SHORT).show();
                        count++;
                    }
                    rows.remove(a / 3 * 3 + b / 3);
                }
                temp.add(Integer.parseInt(s));
                Log.d("Filter","finally row:"+temp);
                rows.put(a / 3 * 3 + b / 3, temp);


                //Check for Diagonal one
                if (diagonals.containsKey(0)) {
                    // Boxes 0, 4 and 8 at cells 0, 4 and 8 are the nine cells of the top-left to
                    // bottom-right diagonal.
                    if ((a == 0 || a == 4 || a == 8) && (b == 0 || b == 4 || b == 8)) {
                        temp = diagonals.get(0);
                        if (!prev.equals("")) temp.remove(Integer.valueOf(prev));
                        Log.d("Filter","initially diagonal 1:"+temp);
                        if (temp.contains(Integer.parseInt(s)) && !gaveup) {
                            if(count==0)
                                Toast.makeText(this, "Check the Diagonal 1", Toast.LENGTH_SHORT).show();
                            count++;
                        }
                        diagonals.remove(0);
                        temp.add(Integer.parseInt(s));
                        Log.d("Filter","finally diagonal 1 :"+temp);
                        diagonals.put(0, temp);
                    }
                }

                //Check for Diagonal two
                if (diagonals.containsKey(1)) {
                    // Boxes 2, 4 and 6 at cells 2, 4 and 6 are the nine cells of the top-right to
                    // bottom-left diagonal. The centre (box 4, cell 4) lies on both, so both
                    // blocks run for it.
                    if ((a == 2 || a == 4 || a == 6) && (b == 2 || b == 4 || b == 6)) {
                        temp = diagonals.get(1);
                        if (!prev.equals("")) temp.remove(Integer.valueOf(prev));
                        Log.d("Filter","initially diagonal 2:"+temp);
                        if (temp.contains(Integer.parseInt(s)) && !gaveup) {
                            if(count==0)
                                Toast.makeText(this, "Check the Diagonal 2", Toast.LENGTH_SHORT).show();
                            count++;
                        }
                        diagonals.remove(1);
                        temp.add(Integer.parseInt(s));
                        Log.d("Filter", "finally diagonal 2 :" + temp);
                        diagonals.put(1, temp);
                    }

                }

                Log.d("Filter", "All the boxes :" + box);

            }
            else {
                // Reached when the cell was just emptied. Only the old digit leaves each unit, and
                // if prev is empty there is nothing to remove.
                if(!gaveup)
                {
                    if(s.equals(""))
                    {
                        editTexts[a][b].setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        Log.d("Filter","In Function Remove :"+prev);
                        if(!prev.equals("")) {
                            if (box.containsKey(a)) {
                                temp = box.get(a);
                                Log.d("Filter","initially box :" + temp);
                                Integer oldDigit = Integer.parseInt(prev);
                                // oldDigit is an Integer, so remove drops one matching element
                                // rather than the element at that index.
                                temp.remove(oldDigit);
                                Log.d("Filter", "finally box:" + temp);
                                box.remove(a);
                                box.put(a,temp);
                            }
                            if (columns.containsKey(a % 3 * 3 + b % 3)) {
                                temp = columns.get(a % 3 * 3 + b % 3);
                                Log.d("Filter","initially column :" + temp);
                                Integer oldDigit = Integer.parseInt(prev);
                                temp.remove(oldDigit);
                                Log.d("Filter", "finally column:" + temp);
                                columns.remove(a % 3 * 3 + b % 3);
                                columns.put(a % 3 * 3 + b % 3,temp);
                            }
                            if (rows.containsKey(a / 3 * 3 + b / 3)) {
                                temp = rows.get(a / 3 * 3 + b / 3);
                                Log.d("Filter","initially row :" + temp);
                                Integer oldDigit = Integer.parseInt(prev);
                                temp.remove(oldDigit);
                                Log.d("Filter", "finally row :" + temp);
                                rows.remove(a / 3 * 3 + b / 3);
                                rows.put(a / 3 * 3 + b / 3,temp);
                            }

                            // The diagonal removals use the same membership tests as the
                            // insertions above, so a digit leaves a diagonal only if it was added
                            // there.
                            if (diagonals.containsKey(1)) {
                                if ((a == 2 || a == 4 || a == 6) && (b == 2 || b == 4 || b == 6)) {
                                    temp = diagonals.get(1);
                                    Log.d("Filter", "initially diagonal 2 :" + temp);
                                    Integer oldDigit = Integer.parseInt(prev);
                                    temp.remove(oldDigit);
                                    Log.d("Filter", "finally diagonal 2 :" + temp);
                                    diagonals.remove(1);
                                    diagonals.put(1,temp);
                                }
                            }
                            //Check for Diagonal one
                            if (diagonals.containsKey(0)) {
                                if ((a == 0 || a == 4 || a == 8) && (b == 0 || b == 4 || b == 8)) {
                                    temp = diagonals.get(0);
                                    Log.d("Filter", "initially diagonal 1 :" + temp);
                                    Integer oldDigit = Integer.parseInt(prev);
                                    temp.remove(oldDigit);
                                    Log.d("Filter", "finally diagonal 1 :" + temp);
                                    diagonals.remove(0);
                                    diagonals.put(0,temp);
                                }
                            }
                        }
                    }
                }

            }

            // Recolouring runs for both typed and emptied cells, because erasing a digit can clear
            // a conflict on other cells.
            colorCheck(a, b);
        }
    }

    /**
     * Opens the rules dialog from its layout; its button only dismisses it.
     */
    public void showRules()
    {
        final Dialog myDialog = new Dialog(this);
        myDialog.setTitle("      HOW TO PLAY ?");
        myDialog.setContentView(R.layout.rulesdialog);
        Button gotit = myDialog.findViewById(R.id.gotit);
        gotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();

            }
        });
        myDialog.show();
    }

    /**
     * Resets the board. When gaveup is set, after a give-up or a win, it deals a new puzzle.
     * Otherwise it clears the player's entries from the current puzzle.
     */
    public void reStart() {
        // A restart still pending from a win would reset the puzzle dealt now.
        handler.removeCallbacksAndMessages(null);
        // Flags are zeroed first so the repaint at the end does not keep stale conflict colours.
        for(int i=0;i<9;i++)
        {
            for(int j=0;j<9;j++)
            {
                boxConflict[i][j]=0;
                columnConflict[i][j]=0;
                rowConflict[i][j]=0;
                diagonal1Conflict[i][j]=0;
                diagonal2Conflict[i][j]=0;
            }
        }
        if (gaveup) {
            // gaveup is cleared only after createSudoku, so clearing and filling the cells
            // triggers no checks against half-built lists.
            createSudoku();
            gaveup = false;
        }
        else {
            // Block the text watchers while the board is being reset
            gaveup = true;
            // Same given layout as before: givens are rewritten and locked, and every blank cell
            // is emptied and re-enabled.
            for (int i = 0; i <= 8; i++) {
                for (int j = 0; j <= 2; j++) {
                    for (int k = 0; k <= 2; k++) {
                        int y = j * 3 + k;
                        if (puzzle[i / 3 * 3 + j][(i % 3) * 3 + k] != -1) {
                            editTexts[i][y].setText(puzzle[i / 3 * 3 + j][(i % 3) * 3 + k] + "");
                            editTexts[i][y].setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
                            editTexts[i][y].setBackgroundColor(getResources().getColor(android.R.color.background_light));

                            editTexts[i][y].setEnabled(false);
                        }
                        else {
                            editTexts[i][y].setText("");
                            editTexts[i][y].setTextColor(getResources().getColor(android.R.color.black));
                            editTexts[i][y].setBackgroundColor(getResources().getColor(android.R.color.transparent));
                            editTexts[i][y].setEnabled(true);
                        }
                    }
                }
            }
            // The lists are rebuilt from the givens now on screen; doing this before the loop
            // would still count the player's old digits.
            clearValues();
            basicInitialise();
            diagonalColor();
            gaveup=false;
        }

    }

    /**
     * Reveals the whole solution and locks every cell. gaveup is set first so the setText calls
     * below skip checking, and it stays set so the next restart deals a new puzzle.
     */
    public void giveUp()
    {
        gaveup=true;
        for (int i = 0; i <= 8; i++) {
            for (int j = 0; j <= 2; j++) {
                for (int k = 0; k <= 2; k++) {
                    int y = j * 3 + k;
                    // The background is reset to transparent first so that cells the player had
                    // marked as conflicts lose their wrong colour.
                    editTexts[i][y].setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    if (puzzle[i / 3 * 3 + j][(i % 3) * 3 + k] != -1) {
                        editTexts[i][y].setText(solution[i / 3 * 3 + j][(i % 3) * 3 + k] + "");
                        editTexts[i][y].setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
                        editTexts[i][y].setBackgroundColor(getResources().getColor(android.R.color.background_light));

                        editTexts[i][y].setEnabled(false);
                    }
                    else
                    {
                        // Player cells show the solution digit but keep their current text colour,
                        // which sets them apart from the blue givens.
                        editTexts[i][y].setText(solution[i / 3 * 3 + j][(i % 3) * 3 + k] + "");
                        editTexts[i][y].setEnabled(false);
                    }
                }
            }
        }
        // Repaints the diagonal backgrounds that were overwritten by the transparent reset above.
        diagonalColor();
    }

    /**
     * Compares every cell with the solution in [row][column] order. It returns at the first empty
     * or differing cell, so a full match is needed to win.
     */
    private void checkWin() {
        for (int i = 0; i <= 8; i++) {
            for (int j = 0; j <= 2; j++) {
                for (int k = 0; k <= 2; k++) {
                    int y = j * 3 + k;
                    // The empty test comes first, so parseInt is never called on an empty text.
                    if(editTexts[i][y].getText().toString().equals("") || solution[i / 3 * 3 + j][(i % 3) * 3 + k] != Integer.parseInt(editTexts[i][y].getText().toString()))
                        return;
                }
            }
        }
        // Guards against handling a win twice; setting gaveup also mutes the watchers until the
        // delayed restart.
        if(!gaveup) {
            Toast.makeText(this, "You won", Toast.LENGTH_SHORT).show();
            gaveup=true;
            // After 2.5 seconds reStart runs with gaveup still true, so it deals a new puzzle
            // rather than replaying this one.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reStart();
                }
            }, 2500);
        }
    }

    public void clearValues()
    {
        // Removes every key the code ever stores: rows, columns and boxes use 0..8, and diagonals
        // use 0 and 1.
        for(int i=0;i<9;i++)
        {
            if(rows.containsKey(i))
                rows.remove(i);
            if(box.containsKey(i))
                box.remove(i);
            if(columns.containsKey(i))
                columns.remove(i);

        }
        if(diagonals.containsKey(1))
            diagonals.remove(1);
        if(diagonals.containsKey(0))
            diagonals.remove(0);
    }

        //Basic initialize initial editText to the rows, column, box and diagonal
    public void basicInitialise()
    {
        // Rebuilds the unit lists from the digits now shown, which are only the givens when called
        // from createSudoku or reStart. A row or column key is created only once it has a digit,
        // while the diagonal and box keys are always stored, even with empty lists.
        for(int i=0;i<9;i++)
        {
            for(int j=0;j<9;j++)
            {
                // The three branches pick the row offset j/3 within the box's row band. For
                // example, box 5 cell 7 falls in the third branch and goes to row 3 + 2 = 5.
                if(j>=0 && j<3)
                {
                    ArrayList<Integer> temp;
                    if(!rows.containsKey(i/3*3))
                    {

                        temp = new ArrayList<>();
                    }
                    else
                    {
                        temp = rows.get(i/3*3);
                    }
                        if(!editTexts[i][j].getText().toString().equals(""))
                        {
                            temp.add(Integer.parseInt(editTexts[i][j].getText().toString()));
                            rows.put((i/3)*3,temp);

                        }

                }
                else if(j>=3&&j<6)
                {
                    ArrayList<Integer> temp;
                    if(!rows.containsKey(i/3*3+1))
                    {
                        temp = new ArrayList<>();
                    }
                    else
                    {
                        temp = rows.get(i/3*3+1);
                    }

                        if(!editTexts[i][j].getText().toString().equals(""))
                        {
                            temp.add(Integer.parseInt(editTexts[i][j].getText().toString()));
                            rows.put(((i/3)*3+1),temp);
                        }


                }
                else if(j>=6&&j<9)
                {
                    ArrayList<Integer> temp;
                    if(!rows.containsKey(i/3*3+2))
                    {
                        temp = new ArrayList<>();
                    }
                    else
                    {
                        temp = rows.get(i/3*3+2);
                    }

                        if(!editTexts[i][j].getText().toString().equals(""))
                        {
                            temp.add(Integer.parseInt(editTexts[i][j].getText().toString()));
                            rows.put(((i/3)*3+2),temp);
                        }

                }

            }

        }
        //rows initialized

        for(int i=0;i<9;i++)
        {
            for(int j=0;j<9;j++)
            {
                // All three branches compute the same key, i%3*3 + j%3. For example, box 2 cell 4
                // goes to column 6 + 1 = 7.
                if(j==0||j==3||j==6)
                {
                    ArrayList<Integer> temp;
                    if(!columns.containsKey(i%3*3+(j%3)))
                    {
                        temp = new ArrayList<>();
                    }
                    else
                    {
                        temp = columns.get(i%3*3+(j%3));
                    }

                    if(!editTexts[i][j].getText().toString().equals(""))
                    {
                        temp.add(Integer.parseInt(editTexts[i][j].getText().toString()));
                        columns.put(((i%3)*3+(j%3)),temp);
                    }

                }
                else if(j==1||j==4||j==7)
                {
                    ArrayList<Integer> temp;
                    if(!columns.containsKey(i%3*3+(j%3)))
                    {
                        temp = new ArrayList<>();
                    }
                    else
                    {
                        temp = columns.get(i%3*3+(j%3));
                    }
                        if(!editTexts[i][j].getText().toString().equals(""))
                        {
                            temp.add(Integer.parseInt(editTexts[i][j].getText().toString()));
                            columns.put(((i%3)*3+(j%3)),temp);
                        }

                }
                else if(j==2||j==5||j==8)
                    {
                        ArrayList<Integer> temp;
                        if(!columns.containsKey(i%3*3+(j%3)))
                        {
                            temp = new ArrayList<>();
                        }
                        else
                        {
                            temp = columns.get(i%3*3+(j%3));
                        }
                            if(!editTexts[i][j].getText().toString().equals(""))
                            {
                                temp.add(Integer.parseInt(editTexts[i][j].getText().toString()));
                                columns.put(((i%3)*3+(j%3)),temp);
                            }

                    }
            }
        }
        //columns initialized

        //diagonal one
        ArrayList<Integer> temp = new ArrayList<>();
        // These nine cells are the top-left to bottom-right diagonal, grid (0,0) through (8,8).
        if(!editTexts[0][0].getText().toString().equals(""))
            temp.add(Integer.parseInt(editTexts[0][0].getText().toString()));
        if(!editTexts[0][4].getText().toString().equals(""))
            temp.add(Integer.parseInt(editTexts[0][4].getText().toString()));
        if(!editTexts[0][8].getText().toString().equals(""))
            temp.add(Integer.parseInt(editTexts[0][8].getText().toString()));
        if(!editTexts[4][0].getText().toString().equals(""))
            temp.add(Integer.parseInt(editTexts[4][0].getText().toString()));
        if(!editTexts[4][4].getText().toString().equals(""))
            temp.add(Integer.parseInt(editTexts[4][4].getText().toString()));
        if(!editTexts[4][8].getText().toString().equals(""))
            temp.add(Integer.parseInt(editTexts[4][8].getText().toString()));
        if(!editTexts[8][0].getText().toString().equals(""))
            temp.add(Integer.parseInt(editTexts[8][0].getText().toString()));
        if(!editTexts[8][4].getText().toString().equals(""))
            temp.add(Integer.parseInt(editTexts[8][4].getText().toString()));
        if(!editTexts[8][8].getText().toString().equals(""))
            temp.add(Integer.parseInt(editTexts[8][8].getText().toString()));
        diagonals.put(0, temp);
        //diagonal two
        ArrayList<Integer> temp2 = new ArrayList<>();
        // These nine cells are the top-right to bottom-left diagonal, grid (0,8) through (8,0).
        // Cell [4][4] appears in both lists.
        if(!editTexts[2][2].getText().toString().equals(""))
            temp2.add(Integer.parseInt(editTexts[2][2].getText().toString()));
        if(!editTexts[2][4].getText().toString().equals(""))
            temp2.add(Integer.parseInt(editTexts[2][4].getText().toString()));
        if(!editTexts[2][6].getText().toString().equals(""))
            temp2.add(Integer.parseInt(editTexts[2][6].getText().toString()));
        if(!editTexts[4][2].getText().toString().equals(""))
            temp2.add(Integer.parseInt(editTexts[4][2].getText().toString()));
        if(!editTexts[4][4].getText().toString().equals(""))
            temp2.add(Integer.parseInt(editTexts[4][4].getText().toString()));
        if(!editTexts[4][6].getText().toString().equals(""))
            temp2.add(Integer.parseInt(editTexts[4][6].getText().toString()));
        if(!editTexts[6][2].getText().toString().equals(""))
            temp2.add(Integer.parseInt(editTexts[6][2].getText().toString()));
        if(!editTexts[6][4].getText().toString().equals(""))
            temp2.add(Integer.parseInt(editTexts[6][4].getText().toString()));
        if(!editTexts[6][6].getText().toString().equals(""))
            temp2.add(Integer.parseInt(editTexts[6][6].getText().toString()));
        diagonals.put(1, temp2);

        //Box number with values
        for(int i=0;i<9;i++)
        {
            // Box lists are built straight from the box's own nine cells, since editTexts is
            // already grouped by box.
            ArrayList<Integer> temp3 = new ArrayList<>();
            for(int j=0;j<9;j++)
            {
                if(!editTexts[i][j].getText().toString().equals(""))
                    temp3.add(Integer.parseInt(editTexts[i][j].getText().toString()));
            }
            box.put(i, temp3);
        }
        for(int i=0;i<9;i++)
        {
            for(int j=0;j<9;j++)
            {
                // Starts every conflict flag at zero, because the lists just built describe a
                // fresh board.
                boxConflict[i][j]=0;
                columnConflict[i][j]=0;
                rowConflict[i][j]=0;
                diagonal1Conflict[i][j]=0;
                diagonal2Conflict[i][j]=0;
            }
        }
    }

    /**
     * Recomputes conflict flags for each unit through box a, cell b, then repaints the whole
     * board. For each unit, it counts the digits in that unit's list and flags every filled cell
     * whose digit occurs more than once. Flags in units not touching this cell are left as they
     * were.
     */
    public void colorCheck(int a,int b)
    {

        ArrayList<Integer> temp = new ArrayList<>();
        // Digit tallies indexed by digit 1..9, with slot 0 unused. The tally is zeroed again
        // before each unit because it is reused.
        int[][] count = new int[10][1];
        //Check for itself
        if (box.containsKey(a))
        {
            temp = box.get(a);
            for(int j=0;j<10;j++)
            {
                count[j][0]=0;
            }
            for(int data : temp)
            {
                count[data][0]++;
            }
            Log.d("Filter","Within the Box check: "+temp);

            // Walks cells 0..8 of box a; the flag is written at that cell's grid position.
            for(int j=0;j<9;j++)
            {

                if(!editTexts[a][j].getText().toString().equals(""))
                {
                    if(count[Integer.parseInt(editTexts[a][j].getText().toString())][0] > 1)
                        boxConflict[(a/3*3+(j/3))][((a%3)*3)+(j%3)]=1;
                    else
                        boxConflict[(a/3*3+(j/3))][((a%3)*3)+(j%3)]=0;
                }
            }
            Log.d("Filter","Box Check\n"+Arrays.deepToString(boxConflict));

        }
        if(columns.containsKey(a%3*3 + b%3))
        {
            temp= columns.get(a%3*3 + b%3);
            for(int j=0;j<10;j++)
            {
                count[j][0]=0;
            }
            Log.d("Filter","Within the column color check: "+temp);
            for(int data : temp)
            {
                count[data][0]++;
            }
            // Walk the three boxes of this column, three cells apart in each box
            int x=b%3;
            int i=a%3;
            int j=x;
            for(int y=0;y<3;y++)
            {
                for(int k=0;k<3;k++)
                {


                    if(!editTexts[i][j].getText().toString().equals(""))
                    {
                        if(count[Integer.parseInt(editTexts[i][j].getText().toString())][0] > 1)
                            columnConflict[(i/3*3+(j/3))][((i%3)*3)+(j%3)]=1;
                        else
                            columnConflict[(i/3*3+(j/3))][((i%3)*3)+(j%3)]=0;
                    }

                    // Cells in the same column within a box are three indices apart.
                    j+=3;
                }
                i+=3;
                j=x;
            }

            Log.d("Filter","Column Check\n"+Arrays.deepToString(columnConflict));

        }

        if(rows.containsKey(a/3*3 + b/3))
        {
            temp= rows.get(a/3*3 + b/3);
            for(int j=0;j<10;j++)
            {
                count[j][0]=0;
            }
            Log.d("Filter","Within the Row color check: "+temp);
            for(int data : temp)
            {
                count[data][0]++;
            }
            // Walk the three boxes of this row, three adjacent cells in each box
            int x=b/3*3;
            int i=a/3*3;
            int j=x;
            for(int y=0;y<3;y++)
            {
                for(int k=0;k<3;k++)
                {


                    if(!editTexts[i][j].getText().toString().equals(""))
                    {
                        if(count[Integer.parseInt(editTexts[i][j].getText().toString())][0] > 1)
                            rowConflict[(i/3*3+(j/3))][((i%3)*3)+(j%3)]=1;
                        else
                            rowConflict[(i/3*3+(j/3))][((i%3)*3)+(j%3)]=0;
                    }

                    j++;
                }
                i++;
                j=x;
            }

            Log.d("Filter","Row Check\n"+Arrays.deepToString(rowConflict));
            // The diagonal checks and the final repaint sit inside the row branch, so they run
            // only when a row list exists for this cell.
            if(diagonals.containsKey(0))
            {
                if(a==0||a==4||a==8)
                {
                    if(b==0||b==4||b==8)
                    {
                        temp= diagonals.get(0);

                        for(int k=0;k<10;k++)
                        {
                            count[k][0]=0;
                        }
                        Log.d("Filter","Within the Diagonal 1 check: "+temp);
                        for(int data : temp)
                        {
                            count[data][0]++;
                        }
                        // The diagonal is swept as boxes {0,4,8} by cells {0,4,8}, the same nine
                        // cells as in basicInitialise.
                        int[] loop = {0,4,8};
                        for(int boxIndex:loop)
                        {
                            for(int cellIndex:loop)
                            {
                                String s = editTexts[boxIndex][cellIndex].getText().toString();
                                if(!s.equals(""))
                                {
                                    if(count[Integer.parseInt(editTexts[boxIndex][cellIndex].getText().toString())][0] > 1)
                                        diagonal1Conflict[(boxIndex/3*3+(cellIndex/3))][((boxIndex%3)*3)+(cellIndex%3)]=1;
                                    else
                                        diagonal1Conflict[(boxIndex/3*3+(cellIndex/3))][((boxIndex%3)*3)+(cellIndex%3)]=0;
                                }

                            }
                        }

                    }
                }
            }
            Log.d("Filter","Diagonal 1 Check\n"+Arrays.deepToString(diagonal1Conflict));
            if(diagonals.containsKey(1))
            {
                int[] loop ={2,4,6};
                if(a==2||a==4||a==6)
                {
                    if(b==2||b==4||b==6)
                    {
                        temp= diagonals.get(1);

                        for(int k=0;k<10;k++)
                        {
                            count[k][0]=0;
                        }
                        Log.d("Filter","Within the Diagonal 2 check: "+temp);
                        for(int data : temp)
                        {
                            count[data][0]++;
                        }

                        for(int boxIndex:loop)
                        {
                            for(int cellIndex:loop)
                            {
                                String s = editTexts[boxIndex][cellIndex].getText().toString();
                                if(!s.equals(""))
                                {
                                    if(count[Integer.parseInt(editTexts[boxIndex][cellIndex].getText().toString())][0] > 1)
                                        diagonal2Conflict[(boxIndex/3*3+(cellIndex/3))][((boxIndex%3)*3)+(cellIndex%3)]=1;
                                    else
                                        diagonal2Conflict[(boxIndex/3*3+(cellIndex/3))][((boxIndex%3)*3)+(cellIndex%3)]=0;
                                }

                            }
                        }
                    }
                }

            }
            Log.d("Filter","Diagonal 2 Check\n"+Arrays.deepToString(diagonal2Conflict));

            // Reuses i and j from the row walk. A blank-in-puzzle cell gets the wrong colour if
            // any of its five flags is set; givens are never recoloured here.
            for(i=0;i<9;i++)
            {
                for(j=0;j<9;j++)
                {
                    if(!gaveup && puzzle[i/3*3+(j/3)][((i%3)*3)+(j%3)]==-1 && (boxConflict[(i/3*3+(j/3))][((i%3)*3)+(j%3)] >= 1||diagonal2Conflict[(i/3*3+(j/3))][((i%3)*3)+(j%3)] >= 1||diagonal1Conflict[(i/3*3+(j/3))][((i%3)*3)+(j%3)] >= 1||columnConflict[(i/3*3+(j/3))][((i%3)*3)+(j%3)] >= 1 ||rowConflict[(i/3*3+(j/3))][((i%3)*3)+(j%3)] >= 1))
                        editTexts[i][j].setBackgroundColor(getResources().getColor(R.color.wrong));
                    else if(puzzle[i/3*3+(j/3)][((i%3)*3)+(j%3)]==-1)
                    {
                        editTexts[i][j].setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    }
                    // An emptied cell cannot conflict, so its flags are cleared here even if no
                    // unit check reached it.
                    if(editTexts[i][j].getText().toString().equals(""))
                    {
                        editTexts[i][j].setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        boxConflict[(i/3*3+(j/3))][((i%3)*3)+(j%3)] = 0;
                        columnConflict[(i/3*3+(j/3))][((i%3)*3)+(j%3)] = 0;
                        rowConflict[(i/3*3+(j/3))][((i%3)*3)+(j%3)] = 0;
                        diagonal1Conflict[(i/3*3+(j/3))][((i%3)*3)+(j%3)] =0;
                        diagonal2Conflict[(i/3*3+(j/3))][((i%3)*3)+(j%3)] = 0;
                    }

                }
            }
            // Runs last, so diagonal cells without conflicts get their diagonal background back
            // after the transparent reset above.
            diagonalColor();
        }
    }
    // Diagonal cells get the diagonal background; fixed cells elsewhere get the fixed text colour
    public void diagonalColor()
    {
        // Diagonal membership uses the same box and cell sets as the diagonal lists. A diagonal
        // blank cell with any conflict flag is left alone, keeping the wrong colour that
        // colorCheck set.
        for(int i=0;i<9;i++)
        {
            for(int j=0;j<9;j++)
            {
                // The first group is the top-left to bottom-right diagonal and the second the
                // top-right to bottom-left one; box 4 cell 4 matches both.
                if(((i==0||i==4||i==8)&&(j==0||j==4||j==8))||((i==2||i==4||i==6)&&(j==2||j==4||j==6)))
                {
                    // Non-diagonal blank cells are not touched here, so their background is
                    // whatever colorCheck, createSudoku or reStart last set.
                    if(puzzle[i/3*3+(j/3)][((i%3)*3)+j%3]==-1 && boxConflict[(i/3*3+(j/3))][((i%3)*3)+(j%3)] < 1&&diagonal2Conflict[(i/3*3+(j/3))][((i%3)*3)+(j%3)] < 1&&diagonal1Conflict[(i/3*3+(j/3))][((i%3)*3)+(j%3)] < 1&&columnConflict[(i/3*3+(j/3))][((i%3)*3)+(j%3)] < 1 &&rowConflict[(i/3*3+(j/3))][((i%3)*3)+(j%3)] < 1)
                    {
                        editTexts[i][j].setBackgroundColor(getResources().getColor(R.color.diagonalColor));
                    }
                    else  if(puzzle[i/3*3+(j/3)][((i%3)*3)+j%3]!=-1)
                    {
                        // Givens on a diagonal get both the diagonal background and their own text
                        // colour, overriding the blue set when they were dealt.
                        editTexts[i][j].setBackgroundColor(getResources().getColor(R.color.diagonalColor));
                        editTexts[i][j].setTextColor(getResources().getColor(R.color.textDiag));
                    }

                }
                else if(puzzle[i/3*3+(j/3)][((i%3)*3)+j%3] != -1)
                    editTexts[i][j].setTextColor(getResources().getColor(R.color.textFixedColor));

            }
        }
    }

}
