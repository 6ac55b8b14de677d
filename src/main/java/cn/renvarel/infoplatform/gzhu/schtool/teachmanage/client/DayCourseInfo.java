/*
 * One day's page: a ListView whose adapter binds each course map's section, course, teacher and
 * room to row1 to row4 of course_row.
 */
package cn.renvarel.infoplatform.gzhu.schtool.teachmanage.client;

import android.content.Context;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.HashMap;
import java.util.List;

import cn.renvarel.infoplatform.gzhu.schtool.teachmanage.R;

public class DayCourseInfo extends ListView
{
	public DayCourseInfo(Context context, List<HashMap<String, Object>> courses)
	{
		super(context);
		setAdapter(new SimpleAdapter(context, courses, R.layout.course_row,
				new String[] {"section", "course", "teacher", "room"},
				new int[] {R.id.row1, R.id.row2, R.id.row3, R.id.row4}));
	}
}
