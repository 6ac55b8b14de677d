/*
 * Click listener that finishes the TeachManageScore_help activity it was built with, so a click on
 * its view closes that screen.
 */
package cn.renvarel.infoplatform.gzhu.schtool.teachmanage.acitvity;

import android.view.View;

final class HelpCloseListener implements android.view.View.OnClickListener
{

	public final void onClick(View v)
	{
		helpActivity.finish();
	}
	
	HelpCloseListener(TeachManageScore_help activity)
    {
        helpActivity = activity;
    }

    private final TeachManageScore_help helpActivity;
}
