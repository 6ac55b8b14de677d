/*
 * Timetable screen: one ViewPager page per day under seven titles. On open it starts
 * TimeTableLoginCountTask on its own thread, shows the progress dialog and calls refreshTimeTable.
 * refreshTimeTable reads the stored week from the app's server on a background thread and sends it
 * to TimeTableHandler as message 1 under courseList, or sends message 0 when the reply cannot be
 * read. startUpdate runs TimeTableUploadTask on its own thread, and dayCourseList holds the page
 * views that DayPagerAdapter shows.
 */
package cn.renvarel.infoplatform.gzhu.schtool.teachmanage.acitvity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.renvarel.infoplatform.gzhu.common.network.HttpRequester;
import cn.renvarel.infoplatform.gzhu.schtool.teachmanage.R;
import cn.renvarel.infoplatform.gzhu.schtool.teachmanage.client.DayCourseInfo;
import cn.renvarel.infoplatform.gzhu.schtool.teachmanage.client.TeachManageClient;
import cn.renvarel.infoplatform.gzhu.schtool.teachmanage.session.AppConfig;

public class TeachManageTimeTable extends Activity
{
	TimeTableHandler handler;
	ProgressDialog progressDialog;
	final List<DayCourseInfo> dayCourseList = new ArrayList<>();
	final DayPagerAdapter pagerAdapter = new DayPagerAdapter();
	ViewPager viewPager;
	final TextView[] dayTitles = new TextView[7];
	String startFrom;
	int widgetDay;
	String stuNo;
	final TeachManageClient client = new TeachManageClient();
	final HashMap<String, String> userInfo = new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teachmanage_timetable);
		stuNo = getIntent().getStringExtra("stuNo");
		startFrom = getIntent().getStringExtra("startFrom");
		widgetDay = getIntent().getIntExtra("widgetDay", 0);
		handler = new TimeTableHandler(this);
		progressDialog = new ProgressDialog(this);
		// Width 0 with weight 1 gives the seven titles equal shares of the row, and -2 is
		// WRAP_CONTENT height; title i takes the i-th of the seven characters, matching page i.
		for (int i = 0; i < 7; i++) {
			dayTitles[i] = new TextView(this);
			dayTitles[i].setText("周" + "一二三四五六日".charAt(i));
			dayTitles[i].setTextColor(0xff9fb8d0);
			((LinearLayout) findViewById(R.id.dayTitles)).addView(dayTitles[i], new LinearLayout.LayoutParams(0, -2, 1));
		}
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(pagerAdapter);
		findViewById(R.id.close).setOnClickListener(new TimeTableCloseListener(this));
		findViewById(R.id.refresh).setOnClickListener(new TimeTableRefreshListener(this));
		new Thread(new TimeTableLoginCountTask(this)).start();
		progressDialog.show();
		refreshTimeTable();
	}

	void showUpdateDialog()
	{
		new AlertDialog.Builder(this).setMessage("从教务系统重新导入课表？")
				.setPositiveButton("更新", new TimeTableDialogClickListener(this)).setNegativeButton("取消", null).show();
	}

	void startUpdate()
	{
		new Thread(new TimeTableUploadTask(this)).start();
	}

	void refreshTimeTable()
	{
		// Emptying the list and notifying at once keeps the pager's count in step with it; a
		// ViewPager whose adapter count changes without notifyDataSetChanged throws.
		dayCourseList.clear();
		pagerAdapter.notifyDataSetChanged();
		new Thread(() -> {
			String reStr = new HttpRequester().post(new String[] {"stu_no"}, new String[] {stuNo},
					AppConfig.serverUrl + "teachmanage_c/getTimetable");
			ArrayList<ArrayList<HashMap<String, Object>>> week = new ArrayList<>();
			try {
				// A null reply becomes "null"; that, an empty reply and a course lacking any of
				// the four keys all throw JSONException and end in message 0.
				JSONArray days = new JSONArray(String.valueOf(reStr));
				for (int i = 0; i < days.length(); i++) {
					week.add(new ArrayList<HashMap<String, Object>>());
					for (int j = 0; j < days.getJSONArray(i).length(); j++) {
						JSONObject course = days.getJSONArray(i).getJSONObject(j);
						HashMap<String, Object> map = new HashMap<>();
						for (String key : new String[] {"section", "course", "teacher", "room"}) {
							map.put(key, course.getString(key));
						}
						week.get(i).add(map);
					}
				}
			} catch (JSONException e) {
				handler.sendEmptyMessage(0);
				return;
			}
			Message msg = handler.obtainMessage(1);
			msg.getData().putSerializable("courseList", week);
			handler.sendMessage(msg);
		}).start();
	}

	/**
	 * Each DayCourseInfo view is its own page key, so instantiateItem adds and returns it, and
	 * isViewFromObject compares identity.
	 */
	final class DayPagerAdapter extends PagerAdapter
	{
		public int getCount()
		{
			return dayCourseList.size();
		}

		public Object instantiateItem(ViewGroup container, int position)
		{
			container.addView(dayCourseList.get(position));
			return dayCourseList.get(position);
		}

		public void destroyItem(ViewGroup container, int position, Object object)
		{
			container.removeView((View) object);
		}

		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}

		/**
		 * POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so a
		 * cleared or replaced list shows at once.
		 */
		public int getItemPosition(Object object)
		{
			return POSITION_NONE;
		}
	}
}
