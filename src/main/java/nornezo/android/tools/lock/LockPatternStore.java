/*
 * Stores one lock pattern per member in the default shared preferences and checks entered patterns
 * against it. A pattern becomes text through patternToString, is encoded with DesUtils using
 * Parameters.getLocalKeys(), and is saved under a key that Utils.JM derives from the local member
 * id. Reading decodes that value again, and checkPattern compares it with the text of the entered
 * cells. The constructor sets the static context and preferences shared by all instances, so one
 * instance must exist before any instance method runs, and the most recent constructor call
 * decides which context is used.
 */
package nornezo.android.tools.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nornezo.android.data.Parameters;
import nornezo.android.utils.DesUtils;
import nornezo.android.utils.Utils;

public class LockPatternStore
{
  private static Context appContext;
  private static SharedPreferences prefs;
  
  public LockPatternStore(Context paramContext)
  {
    appContext = paramContext;
    prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
  }
  
  public static String patternToString(List<LockPatternCell> paramList)
  {
    if (paramList != null)
    {
      int i = paramList.size();
      byte[] arrayOfByte = new byte[i];
      for (int j = 0; j < i; j++)
      {
        LockPatternCell localLockPatternCell = paramList.get(j);
        // Each cell is stored as row * 3 + column
        arrayOfByte[j] = ((byte)(localLockPatternCell.getColumn() + 3 * localLockPatternCell.getRow()));
      }
      // The stored text is Arrays.toString of the cell indices; for example, cells (0,0), (1,1)
      // and (2,2) give "[0, 4, 8]".
      return Arrays.toString(arrayOfByte);
    }
    // A null list becomes the empty string, and clearLock saves this value through
    // saveLockPattern(null).
    return "";
  }
  
  public static List<LockPatternCell> stringToPattern(String paramString)
  {
    ArrayList<LockPatternCell> localArrayList = new ArrayList<LockPatternCell>();
    // Each byte of the string's default-charset encoding is taken as a cell index and split into
    // row = index / 3 and column = index % 3; for example, index 7 gives row 2, column 1.
    byte[] arrayOfByte = paramString.getBytes();
    for (int i = 0;; i++)
    {
      if (i >= arrayOfByte.length) {
        return localArrayList;
      }
      int j = arrayOfByte[i];
      localArrayList.add(LockPatternCell.of(j / 3, j % 3));
    }
  }
  
  // Returns 1 on a match, 0 on a mismatch and -1 when no pattern is saved
  public int checkPattern(List<LockPatternCell> paramList)
  {
    // The comparison uses the decoded text, so the entered pattern matches only if it gives the
    // same indices in the same order.
    String str = getLockPaternString();
    if (!str.equals(""))
    {
      if (str.equals(patternToString(paramList))) {
        return 1;
      }
      return 0;
    }
    return -1;
  }
  
  public void clearLock()
  {
    saveLockPattern(null);
  }
  
  public String getLockPaternString()
  {
    // The key is recomputed from the current member id on every call, so each member keeps a
    // separate pattern; a missing key reads as the empty string before decoding.
    String str1 = prefs.getString(Utils.JM(new Utils().GetLocalMemberInfo(appContext).memberId), "");
    String str2 = DesUtils.decode(str1, Parameters.getLocalKeys());
    return str2;
  }
  
  public void saveLockPattern(List<LockPatternCell> paramList)
  {
    SharedPreferences.Editor localEditor = prefs.edit();
    String str1 = Utils.JM(new Utils().GetLocalMemberInfo(appContext).memberId);
    String str2 = patternToString(paramList);
    localEditor.putString(str1, DesUtils.encode(str2, Parameters.getLocalKeys()));
    // commit writes synchronously, so a getLockPaternString call made afterwards sees the new
    // value.
    localEditor.commit();
  }
}
