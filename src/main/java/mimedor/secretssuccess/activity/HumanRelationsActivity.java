/*
 * Screen with the shared bottom menu, where each menu button gets its own HumanRelationsListener
 * bound to this activity. AppUtils handles the page-visit logging across the lifecycle.
 */
package mimedor.secretssuccess.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import mimedor.secretssuccess.R;
import mimedor.secretssuccess.listeners.HumanRelationsListener;
import mimedor.secretssuccess.model.IperLog;
import mimedor.secretssuccess.utils.AppUtils;

/**
 * Hosts the human-relations fragments. It records
 * IperLog.LOG_PAGE_HUMAN_RELATIONS as the last page and logs the visit.
 */
public class HumanRelationsActivity extends FragmentActivity {

	AppUtils appUtils; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.humanrelations);		

		for (int menuId : new int[] { R.id.home, R.id.humanrelations, R.id.stopworrying, R.id.valuabletips, R.id.videos, R.id.info })
			findViewById(menuId).setOnClickListener(new HumanRelationsListener(this));
		
		appUtils = new AppUtils();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		
		// Logging on pause as well as on destroy and back means a log entry is added each time the
		// screen leaves the foreground.
		appUtils.addLog();
		appUtils.sendLogToServer();
	}
	
	protected void onResume(){
	      super.onResume();	      
	      
	        // The last page and its time are reset on every resume, including the first one after
	        // onCreate.
	        appUtils.setLastPage(IperLog.LOG_PAGE_HUMAN_RELATIONS);
	        appUtils.setLastPageDate(appUtils.currentTime());
	        
	}
	
	@Override
	protected void onDestroy() {
	       super.onDestroy();
	       appUtils.addLog();
	}
	
	@Override
	public void onBackPressed() {
		// The log entry is added before super.onBackPressed hands the key to the default handling.
		appUtils.addLog();	       
	    super.onBackPressed();       
	}
	
}
