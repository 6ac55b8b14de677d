/*
 * Applies load results to the TeachManageSwitchCourse screen according to msg.what. Code 1 shows
 * the course layout and binds a new CourseSwitchAdapter built from the switchCourseList in the
 * message data. Code 2 binds an empty adapter and shows the empty layout. Code 3 and any other
 * code only show a toast. Codes 1, 2 and 3 each dismiss the progress dialog if it is showing.
 */
package cn.renvarel.infoplatform.gzhu.schtool.teachmanage.acitvity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import cn.renvarel.infoplatform.gzhu.schtool.teachmanage.client.CourseSwitchAdapter;

final class SwitchCourseHandler extends Handler
{

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what) //获取消息
        {
		case 1: // 获取调课列表成功
			if (switchCourseActivity.progressDialog.isShowing()) {
				switchCourseActivity.progressDialog.dismiss();
			}
			switchCourseActivity.courseLayout.setVisibility(View.VISIBLE);
			// The message bundle must carry an ArrayList of strings under switchCourseList. That
			// is why the cast is unchecked and suppressed on the method.
			ArrayList<String> courseNameList = (ArrayList<String>) msg.getData().get("switchCourseList"); 
			switchCourseActivity.courseAdapter = new CourseSwitchAdapter(
					switchCourseActivity, courseNameList);
			switchCourseActivity.courseListView.setAdapter(switchCourseActivity.courseAdapter);
			break;
		case 2: // 没有调课数据
			if (switchCourseActivity.progressDialog.isShowing()) {
				switchCourseActivity.progressDialog.dismiss();
			}
			// An empty adapter still replaces any earlier list, so old rows disappear before the
			// empty layout is shown.
			switchCourseActivity.courseAdapter = new CourseSwitchAdapter(
					switchCourseActivity, new ArrayList<String>());
			switchCourseActivity.courseListView.setAdapter(switchCourseActivity.courseAdapter);
			switchCourseActivity.emptyLayout.setVisibility(View.VISIBLE);
			break;
		case 3: // 获取失败
			if (switchCourseActivity.progressDialog.isShowing()) {
				switchCourseActivity.progressDialog.dismiss();
			}
			Toast.makeText(
					switchCourseActivity,
					"暂时获取不到数据,请稍后再试,如果还是不行请进入教务系统重新导入",
					Toast.LENGTH_SHORT).show();
			break;
		// Unknown codes leave the progress dialog showing.
		default:
			Toast.makeText(switchCourseActivity, "未知错误", Toast.LENGTH_SHORT)
					.show();

		}
	}
	
	SwitchCourseHandler(TeachManageSwitchCourse activity)
    {
        switchCourseActivity = activity;
    }
    private final TeachManageSwitchCourse switchCourseActivity;
}
