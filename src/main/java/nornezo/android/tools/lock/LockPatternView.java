/*
 * Turns touch events into an ordered list of grid cells and draws them. A touch down clears the
 * pattern and tries to select a cell. Moves add every cell the finger crosses, including batched
 * historical samples, and a lift reports the finished list. Each added cell is also reported with
 * a copy of the pattern so far. The pattern list and the selected matrix change together through
 * select and resetPattern, and onDraw reads both to draw rings, dots and the path, which reaches
 * the finger while a drag is in progress.
 */
package nornezo.android.tools.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3 x 3 gesture lock: reads the cells the finger passes over and reports them to a
 * PatternListener; also shows a given pattern (setPattern) as a hint.
 */
public class LockPatternView extends View
{
  /**
   * Correct draws the pattern normally; Wrong marks a rejected pattern and shows it even when the
   * path is hidden.
   */
  public enum DisplayMode
  {
    Correct, Wrong
  }
  
  /**
   * Cells in the order they were added. The capacity is 9 because a touch can add each cell only
   * once.
   */
  private final ArrayList<LockPatternCell> pattern = new ArrayList<LockPatternCell>(9);
  /**
   * Mirrors pattern by [row][column]. detectAndAdd uses it for the duplicate check and onDraw for
   * the dots.
   */
  private final boolean[][] selected = new boolean[3][3];
  private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Path path = new Path();
  private PatternListener listener;
  private DisplayMode displayMode = DisplayMode.Correct;
  /**
   * True from the first selected cell until the finger lifts. While it is true, onDraw extends the
   * path to the finger.
   */
  private boolean inProgress;
  private boolean pathHidden;
  private float fingerX = -1;
  private float fingerY = -1;
  
  public LockPatternView(Context paramContext)
  {
    this(paramContext, null);
  }
  
  public LockPatternView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.circlePaint.setStyle(Paint.Style.STROKE);
    this.circlePaint.setColor(Color.LTGRAY);
    this.pathPaint.setStyle(Paint.Style.STROKE);
    this.pathPaint.setStrokeCap(Paint.Cap.ROUND);
    this.pathPaint.setStrokeJoin(Paint.Join.ROUND);
    this.pathPaint.setColor(Color.parseColor("#2DBDFE"));
  }
  
  public void setOnPatternListener(PatternListener paramPatternListener)
  {
    this.listener = paramPatternListener;
  }
  
  public void hiddenPath(boolean paramBoolean)
  {
    this.pathHidden = paramBoolean;
    invalidate();
  }
  
  public void setPaintPathColor(int paramInt)
  {
    this.pathPaint.setColor(paramInt);
    invalidate();
  }
  
  public void setDisplayMode(DisplayMode paramDisplayMode)
  {
    this.displayMode = paramDisplayMode;
    invalidate();
  }
  
  /**
   * Shows the given cells (for example as a hint) without calling the listener.
   */
  public void setPattern(DisplayMode paramDisplayMode, List<LockPatternCell> paramList)
  {
    // Replaces the current pattern rather than adding to it, and clears inProgress so no line to
    // the finger is drawn. Duplicate cells in the list are not filtered out.
    resetPattern();
    for (LockPatternCell localCell : paramList) {
      select(localCell);
    }
    setDisplayMode(paramDisplayMode);
  }
  
  public void clearPattern()
  {
    resetPattern();
    this.displayMode = DisplayMode.Correct;
    invalidate();
  }
  
  private void resetPattern()
  {
    this.pattern.clear();
    for (int i = 0; i < 3; i++) {
      for (int j = 0; j < 3; j++) {
        this.selected[i][j] = false;
      }
    }
    this.inProgress = false;
  }
  
  private void select(LockPatternCell paramCell)
  {
    this.selected[paramCell.getRow()][paramCell.getColumn()] = true;
    this.pattern.add(paramCell);
  }
  
  private float cellWidth()
  {
    return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3.0F;
  }
  
  private float cellHeight()
  {
    return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3.0F;
  }
  
  private float centerX(int paramColumn)
  {
    // Column 0 centres half a cell past the left padding: with 300 px of width and no padding, the
    // centres fall at 50, 150 and 250.
    return getPaddingLeft() + (paramColumn + 0.5F) * cellWidth();
  }
  
  private float centerY(int paramRow)
  {
    return getPaddingTop() + (paramRow + 0.5F) * cellHeight();
  }
  
  /**
   * Index of the row or column whose centre band (60% of the cell) holds the point, else -1.
   */
  private static int band(float paramPos, float paramStart, float paramSize)
  {
    for (int i = 0; i < 3; i++)
    {
      float f = paramStart + (i + 0.5F) * paramSize;
      // Example: with size 100 and start 0, the centres are 50, 150 and 250 and each band is ±30.
      // A point at 75 is in no band and gives -1, so the finger can pass between dots without
      // selecting one.
      if (Math.abs(paramPos - f) <= paramSize * 0.3F) {
        return i;
      }
    }
    return -1;
  }
  
  /**
   * Adds the cell under (x, y) if it is new; a cell skipped halfway along a straight line (for
   * example the middle of a row) is added first, as the finger crossed it.
   */
  private LockPatternCell detectAndAdd(float paramX, float paramY)
  {
    // Rows come from y and columns from x. Both must fall in a band and the cell must still be
    // unselected, otherwise nothing is added.
    int i = band(paramY, getPaddingTop(), cellHeight());
    int j = band(paramX, getPaddingLeft(), cellWidth());
    if ((i < 0) || (j < 0) || (this.selected[i][j])) {
      return null;
    }
    if (!this.pattern.isEmpty())
    {
      LockPatternCell localLast = this.pattern.get(this.pattern.size() - 1);
      int k = i - localLast.getRow();
      int m = j - localLast.getColumn();
      // A jump of two in a row or column, with even steps in both, means a cell lies exactly
      // halfway. From (0,0) to (2,2), k=2 and m=2 give the middle cell (1,1). From (0,0) to (1,2),
      // m is 2 but k is odd, so there is no middle cell.
      if (((Math.abs(k) == 2) || (Math.abs(m) == 2)) && (k % 2 == 0) && (m % 2 == 0))
      {
        int n = localLast.getRow() + k / 2;
        int i1 = localLast.getColumn() + m / 2;
        // The middle cell is added only if it is unused, so each cell still appears at most once.
        if (!this.selected[n][i1]) {
          addCell(LockPatternCell.of(n, i1));
        }
      }
    }
    LockPatternCell localCell = LockPatternCell.of(i, j);
    addCell(localCell);
    return localCell;
  }
  
  private void addCell(LockPatternCell paramCell)
  {
    select(paramCell);
    if (this.listener != null) {
      // Every added cell sends a fresh copy of the list, so the listener can keep it while the
      // view goes on changing.
      this.listener.onPatternCellAdded(new ArrayList<LockPatternCell>(this.pattern));
    }
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    if (!isEnabled()) {
      return false;
    }
    switch (paramMotionEvent.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      // A new touch always drops the old pattern and any Wrong mode. The listener hears
      // onPatternCleared even when the touch misses every cell.
      resetPattern();
      this.displayMode = DisplayMode.Correct;
      if (this.listener != null) {
        this.listener.onPatternCleared();
      }
      if (detectAndAdd(paramMotionEvent.getX(), paramMotionEvent.getY()) != null)
      {
        this.inProgress = true;
        if (this.listener != null) {
          this.listener.onPatternStart();
        }
      }
      break;
    case MotionEvent.ACTION_MOVE:
      // Loops one step past the history size. Indexes below it read batched samples and the last
      // pass reads the current position, so a fast stroke cannot skip cells.
      for (int i = 0; i <= paramMotionEvent.getHistorySize(); i++)
      {
        boolean bool = i < paramMotionEvent.getHistorySize();
        float f1 = bool ? paramMotionEvent.getHistoricalX(i) : paramMotionEvent.getX();
        float f2 = bool ? paramMotionEvent.getHistoricalY(i) : paramMotionEvent.getY();
        // A drag that began between dots starts the pattern at the first cell it reaches.
        // onPatternStart fires once per gesture.
        if ((detectAndAdd(f1, f2) != null) && (!this.inProgress))
        {
          this.inProgress = true;
          if (this.listener != null) {
            this.listener.onPatternStart();
          }
        }
      }
      break;
    case MotionEvent.ACTION_UP:
      this.inProgress = false;
      // Only a non-empty pattern is reported, so a tap that hit no cell reports nothing on lift.
      if ((!this.pattern.isEmpty()) && (this.listener != null)) {
        this.listener.onPatternDetected(new ArrayList<LockPatternCell>(this.pattern));
      }
      break;
    case MotionEvent.ACTION_CANCEL:
      resetPattern();
      if (this.listener != null) {
        this.listener.onPatternCleared();
      }
      break;
    default:
      return true;
    }
    // Stored after every handled action so the path drawn in onDraw ends at the finger.
    this.fingerX = paramMotionEvent.getX();
    this.fingerY = paramMotionEvent.getY();
    invalidate();
    return true;
  }
  
  @Override
  protected void onDraw(Canvas paramCanvas)
  {
    // Sizes follow the smaller cell side. A 300 px side gives a ring radius of 90, a ring stroke
    // of 8.5 and a path stroke of 25.
    float f1 = Math.min(cellWidth(), cellHeight());
    float f2 = f1 * 0.3F;
    // Selections are drawn unless the path is hidden, and a Wrong pattern is drawn even then.
    boolean bool = (!this.pathHidden) || (this.displayMode == DisplayMode.Wrong);
    this.circlePaint.setStrokeWidth(f1 / 40.0F + 1.0F);
    this.pathPaint.setStrokeWidth(f1 / 12.0F);
    for (int i = 0; i < 3; i++) {
      for (int j = 0; j < 3; j++)
      {
        paramCanvas.drawCircle(centerX(j), centerY(i), f2, this.circlePaint);
        if ((bool) && (this.selected[i][j]))
        {
          // The path paint switches to fill for the dot, then back to stroke for the lines drawn
          // below.
          this.pathPaint.setStyle(Paint.Style.FILL);
          paramCanvas.drawCircle(centerX(j), centerY(i), f2 / 3.0F, this.pathPaint);
          this.pathPaint.setStyle(Paint.Style.STROKE);
        }
      }
    }
    if ((!bool) || (this.pattern.isEmpty())) {
      return;
    }
    // The Path object is reused across frames, so rewind empties it before the lines are rebuilt
    // in pattern order.
    this.path.rewind();
    for (int k = 0; k < this.pattern.size(); k++)
    {
      LockPatternCell localCell = this.pattern.get(k);
      if (k == 0) {
        this.path.moveTo(centerX(localCell.getColumn()), centerY(localCell.getRow()));
      } else {
        this.path.lineTo(centerX(localCell.getColumn()), centerY(localCell.getRow()));
      }
    }
    if (this.inProgress) {
      this.path.lineTo(this.fingerX, this.fingerY);
    }
    paramCanvas.drawPath(this.path, this.pathPaint);
  }
}
