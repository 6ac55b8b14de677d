/*
 * Switch-course screen: shows a progress dialog, then on one background thread runs
 * SwitchCourseCheckTask, asks the app's server for the student's switch-course entries and formats
 * each as one line. Results reach the main thread only as SwitchCourseHandler messages: 1 with the
 * lines under switchCourseList, 2 when there are none, 3 when the reply is not a JSON array of
 * complete entries.
 */
package cn.renvarel.infoplatform.gzhu.schtool.teachmanage.acitvity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import cn.renvarel.infoplatform.gzhu.common.network.HttpRequester;
import cn.renvarel.infoplatform.gzhu.schtool.teachmanage.R;
import cn.renvarel.infoplatform.gzhu.schtool.teachmanage.client.CourseSwitchAdapter;
import cn.renvarel.infoplatform.gzhu.schtool.teachmanage.session.AppConfig;

public class TeachManageSwitchCourse extends Activity
{
	String stuNo;
	ProgressDialog progressDialog;
	View courseLayout;
	ListView courseListView;
	CourseSwitchAdapter courseAdapter;
	View emptyLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teachmanage_switchcourse);
		stuNo = getIntent().getStringExtra("stuNo");
		courseLayout = findViewById(R.id.courseLayout);
		courseListView = (ListView) findViewById(R.id.courseList);
		emptyLayout = findViewById(R.id.emptyLayout);
		findViewById(R.id.close).setOnClickListener(new SwitchCourseCloseListener(this));
		progressDialog = new ProgressDialog(this);
		progressDialog.show();
		final SwitchCourseHandler handler = new SwitchCourseHandler(this);
		new Thread(() -> {
			// Called with run(), not started, so the check finishes on this thread before the
			// table is requested.
			new SwitchCourseCheckTask(this).run();
			String reStr = new HttpRequester().post(new String[] {"stu_no"}, new String[] {stuNo},
					AppConfig.serverUrl + "teachmanage_c/getSwitchCourse");
			ArrayList<String> lines = new ArrayList<>();
			try {
				// "" is no table; null, no reply.
				JSONArray courses = new JSONArray("".equals(reStr) ? "[]" : String.valueOf(reStr));
				for (int i = 0; i < courses.length(); i++) {
					JSONObject c = courses.getJSONObject(i);
					lines.add(c.getString("course") + "：" + c.getString("from") + " 调至 "
							+ c.getString("to") + "，" + c.getString("where"));
				}
			} catch (JSONException e) {
				handler.sendEmptyMessage(3);
				return;
			}
			Message msg = handler.obtainMessage(lines.isEmpty() ? 2 : 1);
			msg.getData().putStringArrayList("switchCourseList", lines);
			handler.sendMessage(msg);
		}).start();
	}
}
