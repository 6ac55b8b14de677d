/*
 * Background job that asks the countTeachmanage endpoint which data to submit for the activity's
 * stuNo, then drives the activity's shared client to upload it. EMPTY submits student info, the
 * timetable and scores. NOCUR submits the timetable, and NOSWITCH submits the switched-course
 * timetable. These paths post message 4, which TimeTableHandler answers with refreshTimeTable,
 * only when syncTimetable returns "ok". Any other reply posts message 4 at once.
 */
package cn.renvarel.infoplatform.gzhu.schtool.teachmanage.acitvity;

import android.util.Log;

import cn.renvarel.infoplatform.gzhu.common.network.HttpRequester;
import cn.renvarel.infoplatform.gzhu.schtool.teachmanage.session.AppConfig;

final class TimeTableUploadTask implements Runnable {
	TimeTableUploadTask(TeachManageTimeTable activity) {
			timeTableActivity=activity;
	}
	public final void run() {
			String reStr=new HttpRequester().post(new String[]{"stu_no"}, new String[]{timeTableActivity.stuNo},
					AppConfig.serverUrl+"teachmanage_c/countTeachmanage");
			if (reStr.equals("EMPTY")){
				//提交个人信息
				String resultInfo=timeTableActivity.client.fetchStudentInfo(timeTableActivity.userInfo, 
						AppConfig.serverUrl+"teachmanage_c/insertUserInfor", "", timeTableActivity.stuNo);
				Log.i("reStr","reStr:"+resultInfo);
				// The timetable and score uploads run only if initTimetablePage succeeds. Scores
				// are tried before resultDt is checked, so a failed timetable sync still attempts
				// the score upload.
				if(timeTableActivity.client.initTimetablePage(timeTableActivity.stuNo)){
					//提交课表
					String resultDt = timeTableActivity.client.syncTimetable(0,
							timeTableActivity.stuNo);
					//提交成绩
					if(timeTableActivity.client.fetchViewState()){
						String resultScore=timeTableActivity.client.uploadScores(timeTableActivity.stuNo);
						Log.i("resultScore","resultScore"+resultScore);
					}
					//有课表
					if("ok".equals(resultDt)){
						timeTableActivity.handler.sendMessage(timeTableActivity.handler.obtainMessage(4));
					}
				}
				
			}else if (reStr.equals("NOCUR")){
				// Same timetable sync as the EMPTY branch, with mode 0 but without the student
				// info and score steps.
				if(timeTableActivity.client.initTimetablePage(timeTableActivity.stuNo)){
					//提交课表
					String resultDt = timeTableActivity.client.syncTimetable(0,
							timeTableActivity.stuNo);
					//有课表
					Log.i("uploadTable", "uploadTable"+resultDt);
					if("ok".equals(resultDt)){
						timeTableActivity.handler.sendMessage(timeTableActivity.handler.obtainMessage(4));
					}
				}
			}else if (reStr.equals("NOSWITCH")){
				// The switched-course path uses syncTimetable mode 2, as SwitchCourseCheckTask
				// does.
				if(timeTableActivity.client.initTimetablePage(timeTableActivity.stuNo)){
					//提交调课表
    				String resultDy = timeTableActivity.client.syncTimetable(2,
    						timeTableActivity.stuNo);
    				//有调课表
    				if("ok".equals(resultDy)){
    					timeTableActivity.handler.sendMessage(timeTableActivity.handler.obtainMessage(4));
    				}
				}
			}else{
				// Any other reply skips all uploads and refreshes straight away.
				timeTableActivity.handler.sendMessage(timeTableActivity.handler.obtainMessage(4));
			}
	}
	private final TeachManageTimeTable timeTableActivity;
}
