/*
 * Screen that shows the bundled app_info.html in a WebView under the shared bottom menu, where
 * each menu button gets its own InfoListener. It adds a log entry through AppUtils on pause and on
 * destroy, and sends the log to the server on pause.
 */
package mimedor.secretssuccess.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import mimedor.secretssuccess.R;
import mimedor.secretssuccess.listeners.InfoListener;
import mimedor.secretssuccess.model.IperLog;
import mimedor.secretssuccess.utils.AppUtils;

/**
 * Shows the bundled info page and records IperLog.LOG_PAGE_INFO as the last page.
 */
public class InfoActivity extends Activity {
	
	WebView webView;
	Button home;
	Button info;
	Button humanRelations;
	Button valuableTips;
	Button videos;
	Button stopWorrying;

	AppUtils appUtils; 
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.info);

		 home = (Button) findViewById(R.id.home);
		 humanRelations = (Button) findViewById(R.id.humanrelations);
		 stopWorrying = (Button) findViewById(R.id.stopworrying);
		 valuableTips = (Button) findViewById(R.id.valuabletips);
		 videos = (Button) findViewById(R.id.videos);
		 info = (Button) findViewById(R.id.info);
		 for (Button menuButton : new Button[] { home, humanRelations, stopWorrying, valuableTips, videos, info })
		 	menuButton.setOnClickListener(new InfoListener(this));
		 		
		 appUtils = new AppUtils();
		 
		 webView = (WebView) findViewById(R.id.infowebview);
		 // Focus is requested downward at start so the WebView holds it.
		 webView.requestFocus(View.FOCUS_DOWN);
		 // Gives the WebView focus on each press and release if it lacks it. Returning false
		 // leaves the touch to the WebView's own handling, so scrolling and link taps still work.
		 webView.setOnTouchListener(new View.OnTouchListener() {
		        @Override
		        public boolean onTouch(View v, MotionEvent event) {
		            switch (event.getAction()) {
		                case MotionEvent.ACTION_DOWN:
		                case MotionEvent.ACTION_UP:
		                    if (!v.hasFocus()) {
		                        v.requestFocus();
		                    }
		                    break;
		            }
		            return false;
		        }
		    });
		 webView.loadUrl("file:///android_asset/www/app_info.html");
	 }

	@Override
    public void onPause()
    {
    	super.onPause();
    	
    	appUtils.addLog();
		appUtils.sendLogToServer();
    }
    
    /**
     * Runs after onCreate and after every return to the screen, so the last page time is refreshed
     * each time.
     */
    protected void onResume(){
	      super.onResume();	      
	      
	        appUtils.setLastPage(IperLog.LOG_PAGE_INFO);
	        appUtils.setLastPageDate(appUtils.currentTime());
	        
	}
    
    @Override
	protected void onDestroy() {
	       super.onDestroy();
	       appUtils.addLog();
	}
    
}
