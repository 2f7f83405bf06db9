package norlatro.madclub.xsudoku;

import java.util.Random;

public class GenerateSolution {


    int noOfTiles = MainActivity.noOfTiles;
    int grid[][] = {    {4, 7, 8, 1, 9, 5, 3, 2, 6},
                        {5, 2, 6, 4, 8, 3, 7, 1, 9},
                        {9, 3, 1, 6, 7, 2, 4, 5, 8},
                        {2, 5 ,9, 8, 6, 7, 1, 3, 4},
                        {3, 6, 4, 2, 5, 1, 9, 8, 7},
                        {1, 8, 7, 3, 4, 9, 5, 6, 2},
                        {7, 1, 2, 9, 3, 8, 6, 4, 5},
                        {6, 9, 3, 5, 2, 4, 8, 7, 1},
                        {8, 4, 5, 7, 1, 6, 2, 9, 3}
                    };

    // Returns a random number in range min and max
    public int randInt(int min,int max)
    {
        Random rand=new Random();
        // Both ends are inclusive; max below min throws.
        return rand.nextInt((max-min)+1)+min;
    }


    // Permuting the value in original grid using pairs and swapping
    public int[][] genSol()
    {
        Random ran=new Random();


        // 40 random value pairs are swapped to generate a new grid
        for(int j=0;j<40;j++)
        {
            int x=ran.nextInt(9)+1;
            int y=ran.nextInt(9)+1;
            for(int i=0;i<9;i++)
            {
                for(int k=0; k<9;k++)
                {
                    // Exchanging every x with every y only relabels two digits, so each row,
                    // column and box stays valid. When x equals y the grid is unchanged.
                    if(grid[i][k]==x)
                    {
                        grid[i][k]=y;
                    }
                    else if(grid[i][k]==y)
                    {
                        grid[i][k]=x;
                    }
                }
            }
        }
        // This is the field itself, so each later call permutes the already-permuted grid.
        return grid;
    }

    // Blanks noOfTiles random cells (marked as -1) to create the puzzle
    public int[][] createPlay(int[][] board)
    {
        int count=0;
        Random ran=new Random();
        // Terminates only if noOfTiles is at most 81.
        while(count<noOfTiles)
        {
            int x=ran.nextInt(9);
            int y=ran.nextInt(9);
            // Already-blank cells are skipped, so exactly noOfTiles distinct cells are blanked.
            if(board[x][y]!=-1)
            {
                board[x][y]=-1;
                count++;
            }
        }

        return board;
    }

}
