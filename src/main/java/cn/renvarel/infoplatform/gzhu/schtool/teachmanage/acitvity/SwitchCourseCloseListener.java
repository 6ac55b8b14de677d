/*
 * Click listener that finishes the TeachManageSwitchCourse activity it was built with, so a click
 * on its view closes that screen.
 */
package cn.renvarel.infoplatform.gzhu.schtool.teachmanage.acitvity;

import android.view.View;

final class SwitchCourseCloseListener implements android.view.View.OnClickListener
{

	public final void onClick(View v)
	{
		switchCourseActivity.finish();
	}
	
	SwitchCourseCloseListener(TeachManageSwitchCourse activity)
    {
		switchCourseActivity = activity;
    }

    private final TeachManageSwitchCourse switchCourseActivity;
}
