/*
 * Adapts an Android database Cursor to the IKonySQLCursor interface by forwarding row navigation,
 * column lookups and value reads to the wrapped cursor. The constructor records whether that
 * cursor is an AbstractWindowedCursor. The isBlob, isFloat, isLong, isNull and isString type
 * checks depend on that flag being true. getFloat and getLong return a boxed Double when the
 * column value parses as a number, and otherwise the raw String. Every method also evaluates guard
 * arithmetic on static fields shared by all instances, and that arithmetic never changes what the
 * method returns.
 */
package app.bridge;

import android.database.AbstractWindowedCursor;
import android.database.Cursor;

import com.solvavo.api.db.IKonySQLCursor;

public class KonyCursorWrapper
  implements IKonySQLCursor
{
  // Shared state for the arithmetic guard checks in the methods below
  public static int constantOne = 1;
  public static int guardA = 38;
  public static int guardB;
  public static int modulus = 2;
  /**
   * The wrapped cursor is owned by this wrapper, and close() closes it.
   */
  private Cursor cursor;
  public boolean windowed = true;

  public KonyCursorWrapper(Cursor cursor)
  {
    this.cursor = cursor;
    // The flag starts true and is cleared here for any cursor that cannot be cast to
    // AbstractWindowedCursor, so callers can test it before using the type checks.
    if (!(cursor instanceof AbstractWindowedCursor))
      this.windowed = false;
  }

  public static int two()
  {
    return 2;
  }

  public static int six() {
    return 6;
  }

  public static int one() {
    return 1;
  }

  public static int zero() {
    return 0;
  }

  @Override
  public void close() {
    // A product of two consecutive integers is always even, so the left side is 0 (39 * 38 = 1482,
    // 1482 % 2 = 0), and the branch runs only while guardB is nonzero.
    if ((guardA + constantOne) * guardA % modulus != guardB) {
      guardA = six();
      guardB = six();
    }
    this.cursor.close();
  }

  @Override
  public Object getBlob(int columnIndex)
  {
    try
    {
      return this.cursor.getBlob(columnIndex);
    }
    catch (Exception exception) {
      throw exception;
    }
  }

  @Override
  public int getColumnCount()
  {
    int count;
    try
    {
      count = this.cursor.getColumnCount();
    }
    catch (Exception exception) {
      throw exception;
    }
    // (6 + 1) * 6 = 42 and 42 % 2 = 0, so this compares 0 with guardB.
    if ((six() + constantOne) * six() % modulus != guardB) {
      guardA = 9;
      guardB = 34;
    }
    return count;
  }

  @Override
  public int getColumnIndex(String columnName)
  {
    // This is 42 % 2 = 0 compared with zero(), so the assignments below never run.
    if ((six() + constantOne) * six() % modulus != zero()) {
      guardA = six();
      guardB = six();
    }
    // Under the Android Cursor contract this returns -1 when no column has that name.
    return this.cursor.getColumnIndex(columnName);
  }

  @Override
  public String getColumnName(int columnIndex)
  {
    if ((guardA + constantOne) * guardA % modulus != guardB) {
      guardA = 49;
      guardB = six();
    }
    Cursor wrapped;
    try
    {
      wrapped = this.cursor;
    }
    catch (Exception exception)
    {
      throw exception;
    }
    try
    {
      return wrapped.getColumnName(columnIndex);
    }
    catch (Exception exception)
    {
      throw exception;
    }
  }

  @Override
  public int getCount()
  {
    int count = this.cursor.getCount();
    if ((guardA + one()) * guardA % modulus != guardB) {
      guardA = 50;
      guardB = 52;
    }
    return count;
  }

  @Override
  public Object getFloat(int columnIndex) {
    if (six() * (constantOne + six()) % modulus != 0) {
      guardA = 17;
      guardB = six();
    }
    Object value;
    try {
      // A value that getDouble cannot read throws and falls through to the string path, and a
      // Double is returned on success.
      double d = this.cursor.getDouble(columnIndex);
      value = new Double(d);
    } catch (Exception exception) {
      // Fall back to the string value, parsed as a number when possible
      String text;
      try {
        text = this.cursor.getString(columnIndex);
        // If getString fails, its exception propagates; otherwise the string is kept as the result
        // in case parsing fails.
        value = text;
      } catch (Exception stringException) {
        throw stringException;
      }
      try {
        // For example, "3.5" becomes Double 3.5 while "abc" stays the String "abc".
        value = Double.parseDouble(text);
      } catch (Exception parseException) {
      }
    }
    return value;
  }

  @Override
  public Object getLong(int columnIndex)
  {
    Cursor wrapped = this.cursor;
    if (guardA * (one() + guardA) % modulus != 0) {
      guardA = six();
      guardB = six();
    }
    // Returns the parsed number, or the raw string when it does not parse
    String text = wrapped.getString(columnIndex);
    Object value = text;
    try {
      value = Double.parseDouble(text);
    }
    catch (Exception exception) {
    }
    return value;
  }

  @Override
  public String getString(int columnIndex)
  {
    Cursor wrapped = this.cursor;
    if ((guardA + constantOne) * guardA % modulus != guardB) {
      guardA = 44;
      guardB = 93;
    }
    return wrapped.getString(columnIndex);
  }

  @Override
  public boolean isBlob(int columnIndex)
  {
    // The cast throws ClassCastException when the wrapped cursor is not windowed, which is why
    // isInstanceOfAbstractWindowedCursor exists.
    return ((AbstractWindowedCursor)this.cursor).isBlob(columnIndex);
  }

  @Override
  public boolean isFloat(int columnIndex)
  {
    boolean result = ((AbstractWindowedCursor)this.cursor).isFloat(columnIndex);
    if ((guardA + constantOne) * guardA % modulus != guardB) {
      guardA = 26;
      guardB = 64;
    }
    return result;
  }

  @Override
  public boolean isInstanceOfAbstractWindowedCursor()
  {
    if ((guardA + constantOne) * guardA % two() != guardB) {
      guardA = six();
      guardB = 4;
    }
    // This reflects the check made once in the constructor, not a fresh test of the cursor.
    return this.windowed;
  }

  @Override
  public boolean isLong(int columnIndex)
  {
    Cursor wrapped = this.cursor;
    if (guardA * (one() + guardA) % two() != 0) {
      guardA = 37;
      guardB = six();
    }
    return ((AbstractWindowedCursor)wrapped).isLong(columnIndex);
  }

  @Override
  public boolean isNull(int columnIndex)
  {
    if ((guardA + constantOne) * guardA % modulus != guardB) {
      guardA = 88;
      guardB = six();
    }
    return ((AbstractWindowedCursor)this.cursor).isNull(columnIndex);
  }

  @Override
  public boolean isString(int columnIndex)
  {
    if ((guardA + constantOne) * guardA % modulus != guardB) {
      guardA = six();
      guardB = 29;
    }
    return ((AbstractWindowedCursor)this.cursor).isString(columnIndex);
  }

  @Override
  public boolean moveToFirst()
  {
    Cursor wrapped = this.cursor;
    if ((guardA + constantOne) * guardA % modulus != guardB) {
      guardA = 55;
      guardB = six();
    }
    // Per the Cursor contract this returns false on an empty result set.
    return wrapped.moveToFirst();
  }

  @Override
  public boolean moveToNext()
  {
    boolean moved;
    try
    {
      // This returns false once the cursor moves past the last row, ending a read loop.
      moved = this.cursor.moveToNext();
    }
    catch (Exception exception) {
      throw exception;
    }
    if ((guardA + constantOne) * guardA % modulus != guardB) {
      guardA = 41;
      guardB = 52;
    }
    return moved;
  }
}
