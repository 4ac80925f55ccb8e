/*
 * Static lookups for weekday and month names. Weekdays are numbered 1 to 7 starting with Sunday,
 * and months are indexed from 0.
 */
package app.bridge;

import android.text.format.DateUtils;

public class DateNames
{
  private static final String[] SHORT_DAY_NAMES = buildShortDayNames();
  private static final String[] MONTH_NAMES = buildMonthNames();

  /**
   * When number is 2, adds two and turns any result above 7 into 1: day 6 gives 1 and day 7 gives
   * 1. When number is 1, adds one with no wrap, so 7 gives 8. Any other number returns -1.
   */
  public static int advanceWeekday(int day, int number)
  {
    int endVal = -1;
    if (number == 2)
    {
      endVal = day + 2;
      if (endVal > 7) {
        endVal = 1;
      }
    }
    if (number == 1)
    {
      endVal = day + 1;
    }
    return endVal;
  }

  public static String getMonthName(int n)
  {
    // The index runs from 0 to 11, with 0 for January; any other index throws.
    return MONTH_NAMES[n];
  }

  private static String[] buildShortDayNames()
  {
    // Slots 1 to 7 hold names, so index 0 and indexes 8 and 9 return null.
    String[] outs = new String[10];
    outs[1] = "Sun";
    outs[2] = "Mon";
    outs[3] = "Tue";
    outs[4] = "Wed";
    outs[5] = "Thu";
    outs[6] = "Fri";
    outs[7] = "Sat";
    return outs;
  }

  private static String[] buildMonthNames()
  {
    String[] outs = { "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December" };
    return outs;
  }

  public static String getWeekdayName(int day)
  {
	  return DateUtils.getDayOfWeekString(day, DateUtils.LENGTH_MEDIUM);
  }

  // The name of the day in column day (0 to 6) of a week that starts on firstDayOfWeek
  // (Calendar.SUNDAY or Calendar.MONDAY).
  public static String getWeekdayName(int day, int firstDayOfWeek)
  {
    // Monday start (2), column 0: (0+2-1)%7+1 = 2. Column 6: 7%7+1 = 1, which is Sunday.
    return getWeekdayName((day + firstDayOfWeek - 1) % 7 + 1);
  }

  public static String getShortDayName(int n)
  {
    return SHORT_DAY_NAMES[n];
  }
}
