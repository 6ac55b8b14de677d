/*
 * Score screen: takes the student number and the score-query user and key from the intent, shows a
 * three-line summary above a list of course rows, and starts ScoreCheckTask on its own thread when
 * opened. Each query button starts a ScoreLoadTask with the button's tag, and both tasks are
 * handed this activity. The fields are package-visible, and the tests read the adapter and summary
 * TextViews directly.
 */
package cn.renvarel.infoplatform.gzhu.schtool.teachmanage.acitvity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.renvarel.infoplatform.gzhu.schtool.teachmanage.R;

public class TeachManageScore extends Activity
{
	String stuNo;
	String scoreQueryUser;
	String scoreQueryKey;
	ProgressDialog progressDialog;
	ScoreAdapter scoreAdapter;
	TextView majorNumsText;
	TextView avePointText;
	TextView sumCreditText;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teachmanage_score);
		stuNo = getIntent().getStringExtra("stuNo");
		scoreQueryUser = getIntent().getStringExtra("scoreQueryUser");
		scoreQueryKey = getIntent().getStringExtra("scoreQueryKey");
		progressDialog = new ProgressDialog(this);
		View summary = findViewById(R.id.summary);
		// The summary lines are looked up inside the summary view because course_row uses the same
		// ids row1 to row4.
		majorNumsText = (TextView) summary.findViewById(R.id.row1);
		avePointText = (TextView) summary.findViewById(R.id.row2);
		sumCreditText = (TextView) summary.findViewById(R.id.row3);
		scoreAdapter = new ScoreAdapter(new ArrayList<Map<String, String>>());
		((ListView) findViewById(R.id.scoreList)).setAdapter(scoreAdapter);
		new Thread(new ScoreCheckTask(this)).start();
	}

	public void query(View button)
	{
		// Each query button must carry a String tag, which becomes the task's one argument.
		new ScoreLoadTask(this).execute((String) button.getTag());
	}

	public void help(View button)
	{
		startActivity(new Intent(this, TeachManageScore_help.class));
	}

	final class ScoreAdapter extends SimpleAdapter
	{
		/**
		 * This is the list the SimpleAdapter shows; after clearScores or addScores, the rows on
		 * screen change only once notifyDataSetChanged is called.
		 */
		final List<Map<String, String>> scores;

		ScoreAdapter(List<Map<String, String>> scores)
		{
			super(TeachManageScore.this, scores, R.layout.course_row, new String[] {"course", "score", "credit", "point"},
					new int[] {R.id.row1, R.id.row2, R.id.row3, R.id.row4});
			this.scores = scores;
		}

		void clearScores()
		{
			scores.clear();
		}

		void addScores(List<Map<String, String>> rows)
		{
			scores.addAll(rows);
		}
	}
}
