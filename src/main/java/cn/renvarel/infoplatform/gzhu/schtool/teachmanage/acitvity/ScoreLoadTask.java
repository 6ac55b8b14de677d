/*
 * Loads score data in the background and shows it on the TeachManageScore screen. onPreExecute
 * shows the activity's progress dialog. doInBackground picks a query mode from the first parameter
 * and calls fetchScores with the activity's query user and key. onPostExecute hides the dialog,
 * fills the three summary text views and hands the remaining rows to the score adapter. The first
 * list entry is a summary row, and the rest are individual score rows.
 */
package cn.renvarel.infoplatform.gzhu.schtool.teachmanage.acitvity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import cn.renvarel.infoplatform.gzhu.schtool.teachmanage.client.TeachManageClient;
import cn.renvarel.infoplatform.gzhu.schtool.teachmanage.session.AppConfig;

final class ScoreLoadTask extends AsyncTask<String, Integer, List<Map<String, String>>>
{
	@Override
	protected List<Map<String, String>> doInBackground(String... params) {
				TeachManageClient fetch = new TeachManageClient();
				List<Map<String, String>> datas;
				// execute needs at least one non-null string. params[0] picks the fetchScores
				// mode: "term" gives 1, "session" gives 2, and any other value gives 3. The last
				// argument is always 0.
				if(params[0].equals("term")){
					datas=fetch.fetchScores(AppConfig.baseUrl+AppConfig.scoreUrlSuffix, 
							scoreActivity.scoreQueryUser, scoreActivity.scoreQueryKey, 1, 0);
				}else if (params[0].equals("session")){
					datas=fetch.fetchScores(AppConfig.baseUrl+AppConfig.scoreUrlSuffix, 
							scoreActivity.scoreQueryUser, scoreActivity.scoreQueryKey, 2, 0);
				}else{
					datas=fetch.fetchScores(AppConfig.baseUrl+AppConfig.scoreUrlSuffix, 
							scoreActivity.scoreQueryUser, scoreActivity.scoreQueryKey, 3, 0);
				}
				return datas;         //datas里面存放的是成绩数据
	}
	protected void onPostExecute(List<Map<String, String>> models)
    {
        super.onPostExecute(models);          //在这接受数据

        scoreActivity.progressDialog.dismiss();      //隐藏进度条dialog
        if(models!=null && models.size()>0) // models是一个List<Map<String,String>>
        {   
            // A list with exactly one entry is dropped silently: the summary and the adapter stay
            // unchanged and no toast appears.
            if(models.size()>1){
            	 //models的第一个数据存放的是门数、平均绩点和总学分绩点
                Map<String, String> point = models.get(0);
                // The summary row is recognised by its majorNums key. Without that key nothing is
                // cleared or shown.
                if(point.get("majorNums")!=null){
                    //门数 绩点 学分绩点
                	if(!scoreActivity.scoreAdapter.isEmpty()){
                		scoreActivity.scoreAdapter.clearScores();
                	}
                	
                    scoreActivity.majorNumsText.setText(point.get("majorNums").toString());
                    scoreActivity.avePointText.setText(point.get("aveCradePoint").toString());
                	scoreActivity.sumCreditText.setText(point.get("sumCreditPoint").toString());
                    // The summary row is removed before addScores so it never shows as a score
                    // row; for example, three entries give two score rows.
                    models.remove(0);
                    scoreActivity.scoreAdapter.addScores(models);
                    scoreActivity.scoreAdapter.notifyDataSetChanged();
                }
            }
        } 
        else
        {
            Toast.makeText(scoreActivity, "获取数据失败！", Toast.LENGTH_SHORT).show();
        }            

    }
    protected void onPreExecute()   //在任务执行前调用
    {
        super.onPreExecute();
        scoreActivity.progressDialog.show();
    }

    ScoreLoadTask(TeachManageScore activity) {
    	scoreActivity = activity;
    }
    private final TeachManageScore scoreActivity;
}
