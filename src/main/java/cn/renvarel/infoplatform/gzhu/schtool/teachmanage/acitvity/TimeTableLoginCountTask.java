package cn.renvarel.infoplatform.gzhu.schtool.teachmanage.acitvity;

import cn.renvarel.infoplatform.gzhu.common.network.HttpRequester;

final class TimeTableLoginCountTask implements Runnable
{
    TimeTableLoginCountTask(TeachManageTimeTable activity)
    {
    	timeTableActivity = activity;         
    }

    public final void run()
    {
        HttpRequester re = new HttpRequester();
        // Sends a blocking GET to the timetable login counter. The reply is ignored.
        HttpRequester.get("http://school-server.example/index.php/teachmanage_c/loginCountTimeTable");
    }

    private final TeachManageTimeTable timeTableActivity;
}
