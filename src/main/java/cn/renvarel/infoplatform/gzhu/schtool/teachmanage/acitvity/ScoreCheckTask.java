/*
 * Background job that checks the app server for the activity's stuNo and then pushes scores
 * through a fresh TeachManageClient. It posts stu_no to the countTeachmanage endpoint. On a SCORE
 * or NOSCORE reply it calls fetchViewState and calls uploadScores only if that returns true. The
 * upload result is only logged.
 */
package cn.renvarel.infoplatform.gzhu.schtool.teachmanage.acitvity;

import android.util.Log;

import cn.renvarel.infoplatform.gzhu.common.network.HttpRequester;
import cn.renvarel.infoplatform.gzhu.schtool.teachmanage.client.TeachManageClient;
import cn.renvarel.infoplatform.gzhu.schtool.teachmanage.session.AppConfig;

final class ScoreCheckTask implements Runnable
{
    ScoreCheckTask(TeachManageScore activity)
    {
        scoreActivity = activity;         
    }

    /**
     * Both network calls block until they return, so run this off the UI thread.
     */
    public final void run()
    {
        String reStr = new HttpRequester().post(new String[] {
            "stu_no"
        }, new String[] {
            scoreActivity.stuNo
        }, AppConfig.serverUrl + "teachmanage_c/countTeachmanage");
        
        TeachManageClient fetch = new TeachManageClient();
        // Both recognised replies take the same path, and any other reply leaves the task doing
        // nothing.
        if(reStr.equals("SCORE")){
    		//提交成绩
    		if(fetch.fetchViewState()){
    			String resultScore=fetch.uploadScores(scoreActivity.stuNo);
    			Log.i("reStr","reStr" + resultScore);
    		}
        }else if(reStr.equals("NOSCORE")){
        	//提交成绩
        	if(fetch.fetchViewState()){
        		String resultScore=fetch.uploadScores(scoreActivity.stuNo);
        		Log.i("reStr","reStr"+resultScore);
        	}
        }
    }

    private final TeachManageScore scoreActivity;
}
