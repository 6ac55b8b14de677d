/*
 * Background job that, for the activity's stuNo, asks the countTeachmanage endpoint for a status
 * and submits the switched-course timetable when the reply is NOSWITCH. It first opens the
 * timetable page with initTimetablePage and calls syncTimetable with mode 2 only if that returns
 * true. The result is only logged.
 */
package cn.renvarel.infoplatform.gzhu.schtool.teachmanage.acitvity;

import android.util.Log;

import cn.renvarel.infoplatform.gzhu.common.network.HttpRequester;
import cn.renvarel.infoplatform.gzhu.schtool.teachmanage.client.TeachManageClient;
import cn.renvarel.infoplatform.gzhu.schtool.teachmanage.session.AppConfig;

final class SwitchCourseCheckTask implements Runnable
{
    SwitchCourseCheckTask(TeachManageSwitchCourse activity)
    {
    	switchCourseActivity = activity;         
    }

    public final void run()
    {
    	TeachManageClient fetch = new TeachManageClient();
        String reStr = new HttpRequester().post(new String[] {
            "stu_no"
        }, new String[] {
        		switchCourseActivity.stuNo
        }, AppConfig.serverUrl + "teachmanage_c/countTeachmanage");
    	
        Log.i("TeachManage","reData:" + reStr);
        
        // Comparing from the literal side lets a null reply fall through without an exception.
        if ("NOSWITCH".equals(reStr)){
        	//提交调课
    		if(fetch.initTimetablePage(switchCourseActivity.stuNo)){
    			String resultDy = fetch.syncTimetable(2,switchCourseActivity.stuNo);
    			//有调课表
    			Log.i("reStr", resultDy);
    		}
        }
    }

    private final TeachManageSwitchCourse switchCourseActivity;
}
