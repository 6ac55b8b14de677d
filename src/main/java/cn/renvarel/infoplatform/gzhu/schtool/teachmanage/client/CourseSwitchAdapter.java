/*
 * Lists switch-course lines as plain text in Android's one-line simple_list_item_1 row.
 */
package cn.renvarel.infoplatform.gzhu.schtool.teachmanage.client;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class CourseSwitchAdapter extends ArrayAdapter<String>
{
	public CourseSwitchAdapter(Context context, ArrayList<String> courses)
	{
		super(context, android.R.layout.simple_list_item_1, courses);
	}
}
