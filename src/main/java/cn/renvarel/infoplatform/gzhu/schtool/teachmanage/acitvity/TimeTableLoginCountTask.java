/*
 * Background job that sends one GET to the loginCountTimeTable endpoint through the static
 * HttpRequester.get and ignores the response.
 */
package cn.renvarel.infoplatform.gzhu.schtool.teachmanage.acitvity;

import cn.renvarel.infoplatform.gzhu.common.network.HttpRequester;
import cn.renvarel.infoplatform.gzhu.schtool.teachmanage.session.AppConfig;

final class TimeTableLoginCountTask implements Runnable
{
    TimeTableLoginCountTask(TeachManageTimeTable activity)
    {
    	timeTableActivity = activity;         
    }

    /**
     * Runs a network request, so start it off the UI thread.
     */
    public final void run()
    {
        HttpRequester.get(AppConfig.serverUrl + "teachmanage_c/loginCountTimeTable");
    }

    private final TeachManageTimeTable timeTableActivity;
}
