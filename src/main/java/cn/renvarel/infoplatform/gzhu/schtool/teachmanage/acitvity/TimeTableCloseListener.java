/*
 * Click listener that finishes the TeachManageTimeTable activity it was built with, so a click on
 * its view closes that screen.
 */
package cn.renvarel.infoplatform.gzhu.schtool.teachmanage.acitvity;

import android.view.View;

final class TimeTableCloseListener implements android.view.View.OnClickListener
{

	public final void onClick(View v)
	{
		timeTableActivity.finish();
	}
	
	TimeTableCloseListener(TeachManageTimeTable activity)
    {
        timeTableActivity = activity;
    }

    private final TeachManageTimeTable timeTableActivity;
}
