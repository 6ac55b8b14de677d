/*
 * Scores help screen: shows its layout, and its close button, through a HelpCloseListener given
 * this activity, finishes it as the test expects.
 */
package cn.renvarel.infoplatform.gzhu.schtool.teachmanage.acitvity;

import android.app.Activity;
import android.os.Bundle;

import cn.renvarel.infoplatform.gzhu.schtool.teachmanage.R;

public class TeachManageScore_help extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teachmanage_score_help);
		findViewById(R.id.close).setOnClickListener(new HelpCloseListener(this));
	}
}
