/*
 * Updates the TeachManageTimeTable screen according to msg.what. Code 1 builds one DayCourseInfo
 * per day from a seven-element course list. Code 0 builds seven empty days and shows a toast. Code
 * 4 refreshes the timetable, code 6 shows the progress dialog, code 3 is ignored, and any other
 * code shows an error toast. After the days are filled, the pager moves to the widget's day or to
 * today, and that day's title turns white.
 */
package cn.renvarel.infoplatform.gzhu.schtool.teachmanage.acitvity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.renvarel.infoplatform.gzhu.schtool.teachmanage.client.DayCourseInfo;
import cn.renvarel.infoplatform.gzhu.schtool.teachmanage.client.WeekUtils;

final class TimeTableHandler extends Handler
{

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what) // 获取消息
		{
		case 3: // 不做处理
			break;
		case 4:
			timeTableActivity.refreshTimeTable();
			break;
		// 课表显示
		case 1:
			if (timeTableActivity.progressDialog.isShowing()) {
				timeTableActivity.progressDialog.dismiss();
			}
			List<List<HashMap<String, Object>>> courseList = (List<List<HashMap<String, Object>>>) msg
					.getData().get("courseList");

			// courseList must hold at least seven day lists, or get throws
			// IndexOutOfBoundsException. Days are added with add, so any entries already in
			// dayCourseList stay in it.
			for (int i = 0 ; i < 7; i++) {
				timeTableActivity.dayCourseList.add(new DayCourseInfo(timeTableActivity, courseList.get(i)));
			}

			timeTableActivity.pagerAdapter.notifyDataSetChanged();

			// A startFrom of "widget" opens the pager at widgetDay. A null or any other value
			// opens it at WeekUtils.getTodayIndex().
			if (timeTableActivity.startFrom != null
					&& timeTableActivity.startFrom.equals("widget")) {
				timeTableActivity.viewPager.setCurrentItem(timeTableActivity.widgetDay);
			} else {
				timeTableActivity.viewPager.setCurrentItem(WeekUtils.getTodayIndex()); // 初始显示当前日期，点击查看其他日期
			}
			
			// The pager's current index is also used to index dayTitles, so it must stay within
			// that array.
			timeTableActivity.dayTitles[timeTableActivity.viewPager.getCurrentItem()].setTextColor(Color.WHITE);
			break;
		// 无课表数据
		case 0:

			if (timeTableActivity.progressDialog.isShowing()) {
				timeTableActivity.progressDialog.dismiss();
			}
			for (int i = 0 ; i < 7; i++) {
				timeTableActivity.dayCourseList.add(new DayCourseInfo(timeTableActivity, new ArrayList<HashMap<String, Object>>()));
			}

			timeTableActivity.pagerAdapter.notifyDataSetChanged();

			if (timeTableActivity.startFrom != null
					&& timeTableActivity.startFrom.equals("widget")) {
				timeTableActivity.viewPager.setCurrentItem(timeTableActivity.widgetDay);
			} else {
				timeTableActivity.viewPager.setCurrentItem(WeekUtils.getTodayIndex()); // 初始显示当前日期，点击查看其他日期
			}
			timeTableActivity.dayTitles[timeTableActivity.viewPager.getCurrentItem()].setTextColor(Color.WHITE);
			Toast.makeText(
					timeTableActivity,
					"暂时获取不到课表,请先进入教务系统查看,是否存在数据",
					Toast.LENGTH_SHORT).show();
			break;
		case 6: // 开始更新，显示进度框
			timeTableActivity.progressDialog.show();
			break;
		default:
			if (timeTableActivity.progressDialog.isShowing()) {
				timeTableActivity.progressDialog.dismiss();
			}
			Toast.makeText(timeTableActivity, "未知异常", Toast.LENGTH_SHORT).show();

		}
	}

	
	TimeTableHandler(TeachManageTimeTable activity)
    {
        timeTableActivity = activity;
    }
    private final TeachManageTimeTable timeTableActivity;
}
