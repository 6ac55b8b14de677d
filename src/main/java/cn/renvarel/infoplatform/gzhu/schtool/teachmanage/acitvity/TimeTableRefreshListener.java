/*
 * Click listener whose only job is to call showUpdateDialog on the TeachManageTimeTable activity
 * it was built with.
 */
package cn.renvarel.infoplatform.gzhu.schtool.teachmanage.acitvity;

import android.view.View;

final class TimeTableRefreshListener implements android.view.View.OnClickListener
{

	public final void onClick(View v)
	{
		timeTableActivity.showUpdateDialog();
	}
	
	TimeTableRefreshListener(TeachManageTimeTable activity)
    {
        timeTableActivity = activity;
    }

    private final TeachManageTimeTable timeTableActivity;
}
