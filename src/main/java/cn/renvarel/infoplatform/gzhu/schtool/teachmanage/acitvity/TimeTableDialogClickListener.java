/*
 * Dialog listener that posts message 6, which TimeTableHandler answers by showing the progress
 * dialog, and then calls startUpdate on the activity.
 */
package cn.renvarel.infoplatform.gzhu.schtool.teachmanage.acitvity;

import android.content.DialogInterface;

final class TimeTableDialogClickListener implements android.content.DialogInterface.OnClickListener
{

	public void onClick(DialogInterface dialog, int which)
	{
		timeTableActivity.handler.sendMessage(timeTableActivity.handler
				.obtainMessage(6));
		timeTableActivity.startUpdate();
	}
	
	TimeTableDialogClickListener(TeachManageTimeTable activity)
    {
        timeTableActivity = activity;
    }
    private final TeachManageTimeTable timeTableActivity;
}
