/*
 * Maps today's Calendar day to a page index: Sunday 1 gives (1 + 5) % 7 = 6, and Monday 2 gives 0.
 */
package cn.renvarel.infoplatform.gzhu.schtool.teachmanage.client;

import java.util.Calendar;

public final class WeekUtils
{
	/** Today's page: Monday 0 to Sunday 6. */
	public static int getTodayIndex()
	{
		return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
	}
}
