/*
 * Immutable grid coordinate. All nine instances are built once in a static table, so of() always
 * returns the same object for a given row and column, and == comparison works.
 */
package nornezo.android.tools.lock;

/**
 * One dot of the 3 x 3 pattern grid. The nine cells are shared instances, so a cell can be
 * compared by identity.
 */
public class LockPatternCell
{
  /**
   * Indexed [row][column], and filled during class initialisation, before any call to of() can
   * run.
   */
  private static final LockPatternCell[][] CELLS = new LockPatternCell[3][3];
  static
  {
    for (int i = 0; i < 3; i++) {
      for (int j = 0; j < 3; j++) {
        CELLS[i][j] = new LockPatternCell(i, j);
      }
    }
  }
  private final int row;
  private final int column;
  
  private LockPatternCell(int paramRow, int paramColumn)
  {
    this.row = paramRow;
    this.column = paramColumn;
  }
  
  /**
   * Throws IllegalArgumentException outside the grid.
   */
  public static LockPatternCell of(int paramRow, int paramColumn)
  {
    // Rows and columns run from 0 to 2, so of(1, 3) throws.
    if ((paramRow < 0) || (paramRow > 2) || (paramColumn < 0) || (paramColumn > 2)) {
      throw new IllegalArgumentException("cell out of grid: " + paramRow + "," + paramColumn);
    }
    return CELLS[paramRow][paramColumn];
  }
  
  public int getRow()
  {
    return this.row;
  }
  
  public int getColumn()
  {
    return this.column;
  }
  
  @Override
  public String toString()
  {
    return "(row=" + this.row + ",clmn=" + this.column + ")";
  }
}
