/*
 * Displays one bundled HTML page in a CustomWebView inside a fragment and logs visits to known
 * pages. onCreateView inflates the layout and creates AppUtils. setPage needs both: it maps the
 * file name to an IperLog page id, records that id and loads the asset. saveLog is set only for a
 * mapped page, and it decides whether onPause and onDestroy call addLog, with onPause also calling
 * sendLogToServer.
 */
package mimedor.secretssuccess.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import mimedor.secretssuccess.CustomWebView;
import mimedor.secretssuccess.R;
import mimedor.secretssuccess.model.IperLog;
import mimedor.secretssuccess.utils.AppUtils;

public class WebDetail extends Fragment{

	private CustomWebView webView;
	AppUtils appUtils;
	/**
	 * Once true, it stays true for the fragment's lifetime, even if a later setPage call loads a
	 * page that has no log id.
	 */
	boolean saveLog = false;
	private String sPage;

	private  View view;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

	        view =  inflater.inflate(R.layout.webdetail,container, false);
	        
	        appUtils = new AppUtils();
	        
	        return view;
	}
	
	public void setPage(String pageurl){
	
		// An empty string means no match. The names checked below all differ, so at most one if
		// assigns a value: "gain_coop.html" gives LOG_PAGE_HUMAN_INFLUENCE, while "other.html"
		// leaves the string empty and nothing is logged.
		String lastPage = "";
		
        if(pageurl.equals("be_a_leader.html")){ lastPage = IperLog.LOG_PAGE_HUMAN_LEAD; }
        if(pageurl.equals("gain_coop.html")){ lastPage = IperLog.LOG_PAGE_HUMAN_INFLUENCE; }
        if(pageurl.equals("enhance_relationship.html")){ lastPage = IperLog.LOG_PAGE_HUMAN_RAPPORT; }

        if(pageurl.equals("fundamental.html")){ lastPage = IperLog.LOG_PAGE_STOP_01; }
        if(pageurl.equals("break_the_worring.html")){ lastPage = IperLog.LOG_PAGE_STOP_02; }
        if(pageurl.equals("basic_techniques.html")){ lastPage = IperLog.LOG_PAGE_STOP_03; }
        if(pageurl.equals("cultivate_mental.html")){ lastPage = IperLog.LOG_PAGE_STOP_04; }
        if(pageurl.equals("the_perfect_way_to.html")){ lastPage = IperLog.LOG_PAGE_STOP_05; }
        
        if(pageurl.equals("dont_worry.html")){ lastPage = IperLog.LOG_PAGE_STOP_06; }
        if(pageurl.equals("prevent_fatique.html")){ lastPage = IperLog.LOG_PAGE_STOP_07; }

        if(pageurl.equals("team_member_engagement.html")){ lastPage = IperLog.LOG_PAGE_VALUABLE_TEAM_MEMBER; }
        if(pageurl.equals("leadership_development.html")){ lastPage = IperLog.LOG_PAGE_VALUABLE_LEADERSHIP; }
        if(pageurl.equals("sales_effectiveness.html")){ lastPage = IperLog.LOG_PAGE_VALUABLE_SALES; }
        if(pageurl.equals("customer_service.html")){ lastPage = IperLog.LOG_PAGE_VALUABLE_CUSTOMER; }
        if(pageurl.equals("presentation_effectiveness.html")){ lastPage = IperLog.LOG_PAGE_VALUABLE_PRESENTATION; }
        if(pageurl.equals("process_improvement.html")){ lastPage = IperLog.LOG_PAGE_VALUABLE_PROCESS; }

        if(!lastPage.equals("")){
            appUtils.setLastPage(lastPage);
            appUtils.setLastPageDate(appUtils.currentTime());
            saveLog=true;
        }
        
        // Looked up again on each call, and the touch listener below replaces any listener set by
        // an earlier call.
        webView = (CustomWebView) view.findViewById(R.id.detwebview);
        webView.requestFocus(View.FOCUS_DOWN);
    
    	webView.setOnTouchListener(new View.OnTouchListener() {			
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                    // Down and up touches pull focus back to the web view if it has lost it.
                    // Returning false leaves the event to the web view's own handling, so
                    // scrolling and taps still reach it.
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
		
        webView.loadUrl("file:///android_asset/www/"+pageurl);

	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    if(saveLog){
		    appUtils.addLog();
		    appUtils.sendLogToServer();
	    }
	}
    
    @Override
    public void onDestroy(){
            super.onDestroy();
            if(saveLog){
            	appUtils.addLog();
            }
	}

}
