/*
 * Shows a screen of thirty video entries and a row of six menu buttons, and logs which video the
 * user opens. onCreate inflates the layout, gives each menu button its own VideosListener and
 * registers one callback per VideosItem. Each callback stamps that video's IperLog page id through
 * addVideoLog and then starts VideoShow with the item's link via openLink. The lifecycle methods
 * share the one AppUtils instance: onResume marks the list page as current, onPause and onDestroy
 * call addLog, and onPause also calls sendLogToServer.
 */
package mimedor.secretssuccess.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import mimedor.secretssuccess.R;
import mimedor.secretssuccess.listeners.VideosListener;
import mimedor.secretssuccess.model.IperLog;
import mimedor.secretssuccess.utils.AppUtils;

public class VideosActivity extends Activity{

	/**
	 * Menu buttons from the videos layout; onCreate gives each one a click listener bound to this
	 * activity.
	 */
	Button home, videos, humanRelations, valuableTips, stopWorrying, info;
	
	/**
	 * One field per video entry, filled in onCreate from ids video1 to video30. Entry n is paired
	 * with the log constant LOG_PAGE_VIDEO_nn, with n padded to two digits; for example, entry 7
	 * uses LOG_PAGE_VIDEO_07.
	 */
	private VideosItem video1;
	private VideosItem video2;
	private VideosItem video3;
	private VideosItem video4;
	private VideosItem video5;
	private VideosItem video6;
	private VideosItem video7;
	private VideosItem video8;
	private VideosItem video9;
	private VideosItem video10;
	private VideosItem video11;
	private VideosItem video12;
	private VideosItem video13;
	private VideosItem video14;
	private VideosItem video15;
	private VideosItem video16;
	private VideosItem video17;
	private VideosItem video18;
	private VideosItem video19;
	private VideosItem video20;
	private VideosItem video21;
	private VideosItem video22;
	private VideosItem video23;
	private VideosItem video24;
	private VideosItem video25;
	private VideosItem video26;
	private VideosItem video27;
	private VideosItem video28;
	private VideosItem video29;
	private VideosItem video30;
	
	/**
	 * Created in onCreate and used by the lifecycle methods and addVideoLog, which therefore rely
	 * on onCreate having run first.
	 */
	AppUtils appUtils;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView has to come before the findViewById calls below, because they search this
		// inflated layout; without it they would find nothing, and the listener setup would fail.
		setContentView(R.layout.videos);	

		home = (Button) findViewById(R.id.home);
		humanRelations = (Button) findViewById(R.id.humanrelations);
		stopWorrying = (Button) findViewById(R.id.stopworrying);
		valuableTips = (Button) findViewById(R.id.valuabletips);
		videos = (Button) findViewById(R.id.videos);
		info = (Button) findViewById(R.id.info);
		// Each button gets a separate VideosListener holding this activity, so menu clicks are
		// handled by that listener rather than by this class.
		for (Button menuButton : new Button[] { home, humanRelations, stopWorrying, valuableTips, videos, info })
			menuButton.setOnClickListener(new VideosListener(this));
		
		appUtils = new AppUtils();
		
		// The cast relies on the layout declaring video1 as a VideosItem. The callback registered
		// next is what the item invokes when either of its buttons is tapped, and it passes along
		// the link read from the item's link attribute.
		video1 = (VideosItem)findViewById(R.id.video1);  
		video1.setonMyChoise(new VideosItemInterface(){						
			@Override
			public void onMyChoise(String videoLink) {
				// Logging runs before openLink, so the video's page id and time are set before
				// VideoShow is launched, and so before this activity's onPause calls addLog and
				// sendLogToServer.
				addVideoLog(IperLog.LOG_PAGE_VIDEO_01);
				openLink(videoLink);
			}
		});

		video2 = (VideosItem)findViewById(R.id.video2);  
		video2.setonMyChoise(new VideosItemInterface(){						
			@Override
			public void onMyChoise(String videoLink) {
				addVideoLog(IperLog.LOG_PAGE_VIDEO_02);
				openLink(videoLink);
			}
		});

		video3 = (VideosItem)findViewById(R.id.video3);  
		video3.setonMyChoise(new VideosItemInterface(){						
			@Override
			public void onMyChoise(String videoLink) {
				addVideoLog(IperLog.LOG_PAGE_VIDEO_03);
				openLink(videoLink);
			}
		});

		video4 = (VideosItem)findViewById(R.id.video4);  
		video4.setonMyChoise(new VideosItemInterface(){						
			@Override
			public void onMyChoise(String videoLink) {
				addVideoLog(IperLog.LOG_PAGE_VIDEO_04);
				openLink(videoLink);
			}
		});

		video5 = (VideosItem)findViewById(R.id.video5);  
		video5.setonMyChoise(new VideosItemInterface(){						
			@Override
			public void onMyChoise(String videoLink) {
				addVideoLog(IperLog.LOG_PAGE_VIDEO_05);
				openLink(videoLink);
			}
		});

		video6 = (VideosItem)findViewById(R.id.video6);  
		video6.setonMyChoise(new VideosItemInterface(){						
			@Override
			public void onMyChoise(String videoLink) {
				addVideoLog(IperLog.LOG_PAGE_VIDEO_06);
				openLink(videoLink);
			}
		});

		video7 = (VideosItem)findViewById(R.id.video7);  
		video7.setonMyChoise(new VideosItemInterface(){						
			@Override
			public void onMyChoise(String videoLink) {
				addVideoLog(IperLog.LOG_PAGE_VIDEO_07);
				openLink(videoLink);
			}
		});

		video8 = (VideosItem)findViewById(R.id.video8);  
		video8.setonMyChoise(new VideosItemInterface(){						
			@Override
			public void onMyChoise(String videoLink) {
				addVideoLog(IperLog.LOG_PAGE_VIDEO_08);
				openLink(videoLink);
			}
		});

		video9 = (VideosItem)findViewById(R.id.video9);  
		video9.setonMyChoise(new VideosItemInterface(){						
			@Override
			public void onMyChoise(String videoLink) {
				addVideoLog(IperLog.LOG_PAGE_VIDEO_09);
				openLink(videoLink);
			}
		});

		video10 = (VideosItem)findViewById(R.id.video10);  
		video10.setonMyChoise(new VideosItemInterface(){						
			@Override
			public void onMyChoise(String videoLink) {
				addVideoLog(IperLog.LOG_PAGE_VIDEO_10);
				openLink(videoLink);
			}
		});

		video11 = (VideosItem)findViewById(R.id.video11);  
		video11.setonMyChoise(new VideosItemInterface(){						
			@Override
			public void onMyChoise(String videoLink) {
				addVideoLog(IperLog.LOG_PAGE_VIDEO_11);
				openLink(videoLink);
			}
		});

		video12 = (VideosItem)findViewById(R.id.video12);  
		video12.setonMyChoise(new VideosItemInterface(){						
			@Override
			public void onMyChoise(String videoLink) {
				addVideoLog(IperLog.LOG_PAGE_VIDEO_12);
				openLink(videoLink);
			}
		});

		video13 = (VideosItem)findViewById(R.id.video13);  
		video13.setonMyChoise(new VideosItemInterface(){						
			@Override
			public void onMyChoise(String videoLink) {
				addVideoLog(IperLog.LOG_PAGE_VIDEO_13);
				openLink(videoLink);
			}
		});

		video14 = (VideosItem)findViewById(R.id.video14);  
		video14.setonMyChoise(new VideosItemInterface(){						
			@Override
			public void onMyChoise(String videoLink) {
				addVideoLog(IperLog.LOG_PAGE_VIDEO_14);
				openLink(videoLink);
			}
		});

		video15 = (VideosItem)findViewById(R.id.video15);  
		video15.setonMyChoise(new VideosItemInterface(){						
			@Override
			public void onMyChoise(String videoLink) {
				addVideoLog(IperLog.LOG_PAGE_VIDEO_15);
				openLink(videoLink);
			}
		});

		video16 = (VideosItem)findViewById(R.id.video16);  
		video16.setonMyChoise(new VideosItemInterface(){						
			@Override
			public void onMyChoise(String videoLink) {
				addVideoLog(IperLog.LOG_PAGE_VIDEO_16);
				openLink(videoLink);
			}
		});

		video17 = (VideosItem)findViewById(R.id.video17);  
		video17.setonMyChoise(new VideosItemInterface(){						
			@Override
			public void onMyChoise(String videoLink) {
				addVideoLog(IperLog.LOG_PAGE_VIDEO_17);
				openLink(videoLink);
			}
		});

		video18 = (VideosItem)findViewById(R.id.video18);  
		video18.setonMyChoise(new VideosItemInterface(){						
			@Override
			public void onMyChoise(String videoLink) {
				addVideoLog(IperLog.LOG_PAGE_VIDEO_18);
				openLink(videoLink);
			}
		});

		video19 = (VideosItem)findViewById(R.id.video19);  
		video19.setonMyChoise(new VideosItemInterface(){						
			@Override
			public void onMyChoise(String videoLink) {
				addVideoLog(IperLog.LOG_PAGE_VIDEO_19);
				openLink(videoLink);
			}
		});

		video20 = (VideosItem)findViewById(R.id.video20);  
		video20.setonMyChoise(new VideosItemInterface(){						
			@Override
			public void onMyChoise(String videoLink) {
				addVideoLog(IperLog.LOG_PAGE_VIDEO_20);
				openLink(videoLink);
			}
		});

		video21 = (VideosItem)findViewById(R.id.video21);  
		video21.setonMyChoise(new VideosItemInterface(){						
			@Override
			public void onMyChoise(String videoLink) {
				addVideoLog(IperLog.LOG_PAGE_VIDEO_21);
				openLink(videoLink);
			}
		});

		video22 = (VideosItem)findViewById(R.id.video22);  
		video22.setonMyChoise(new VideosItemInterface(){						
			@Override
			public void onMyChoise(String videoLink) {
				addVideoLog(IperLog.LOG_PAGE_VIDEO_22);
				openLink(videoLink);
			}
		});

		video23 = (VideosItem)findViewById(R.id.video23);  
		video23.setonMyChoise(new VideosItemInterface(){						
			@Override
			public void onMyChoise(String videoLink) {
				addVideoLog(IperLog.LOG_PAGE_VIDEO_23);
				openLink(videoLink);
			}
		});

		video24 = (VideosItem)findViewById(R.id.video24);  
		video24.setonMyChoise(new VideosItemInterface(){						
			@Override
			public void onMyChoise(String videoLink) {
				addVideoLog(IperLog.LOG_PAGE_VIDEO_24);
				openLink(videoLink);
			}
		});

		video25 = (VideosItem)findViewById(R.id.video25);  
		video25.setonMyChoise(new VideosItemInterface(){						
			@Override
			public void onMyChoise(String videoLink) {
				addVideoLog(IperLog.LOG_PAGE_VIDEO_25);
				openLink(videoLink);
			}
		});

		video26 = (VideosItem)findViewById(R.id.video26);  
		video26.setonMyChoise(new VideosItemInterface(){						
			@Override
			public void onMyChoise(String videoLink) {
				addVideoLog(IperLog.LOG_PAGE_VIDEO_26);
				openLink(videoLink);
			}
		});

		video27 = (VideosItem)findViewById(R.id.video27);  
		video27.setonMyChoise(new VideosItemInterface(){						
			@Override
			public void onMyChoise(String videoLink) {
				addVideoLog(IperLog.LOG_PAGE_VIDEO_27);
				openLink(videoLink);
			}
		});

		video28 = (VideosItem)findViewById(R.id.video28);  
		video28.setonMyChoise(new VideosItemInterface(){						
				@Override
				public void onMyChoise(String videoLink) {
					addVideoLog(IperLog.LOG_PAGE_VIDEO_28);
					openLink(videoLink);
				}
			});

		video29 = (VideosItem)findViewById(R.id.video29);  
		video29.setonMyChoise(new VideosItemInterface(){						
			@Override
			public void onMyChoise(String videoLink) {
				addVideoLog(IperLog.LOG_PAGE_VIDEO_29);
				openLink(videoLink);
			}
		});

		// The last entry follows the same shape as the others: a layout id, a field, a log
		// constant and a callback that logs and then opens the link.
		video30 = (VideosItem)findViewById(R.id.video30);  
		video30.setonMyChoise(new VideosItemInterface(){						
			@Override
			public void onMyChoise(String videoLink) {
				addVideoLog(IperLog.LOG_PAGE_VIDEO_30);
				openLink(videoLink);
			}
		});

	}

	/**
	 * Starts VideoShow with the link in the "value" extra, so VideoShow has to read that same key.
	 * A null link, as from an item without a link attribute, is put into the extra unchanged.
	 */
	private void openLink(String videoLink){
		
		Intent i = new Intent(getApplicationContext(), VideoShow.class);
    	i.putExtra("value", videoLink);
    	startActivity(i);	

	}
	
	/**
	 * Calls addLog and then sendLogToServer, in that order, every time the activity leaves the
	 * foreground, including right after openLink starts VideoShow.
	 */
	@Override
	public void onPause() {
        super.onPause();
        appUtils.addLog();
        appUtils.sendLogToServer();
	}
	
    /**
     * Runs on first display and again on return from VideoShow, so the current page switches back
     * from the last video id to the list page, with a fresh time.
     */
    @Override
    protected void onResume() {
            super.onResume();
            appUtils.setLastPage(IperLog.LOG_PAGE_VIDEOS);
            appUtils.setLastPageDate(appUtils.currentTime());
    }
    
    /**
     * Calls addLog without the sendLogToServer call that follows it in onPause.
     */
    @Override
    protected void onDestroy(){
            super.onDestroy();
            appUtils.addLog();
    }	

    /**
     * Called from each video callback with that video's IperLog id. addLog runs while the page and
     * time set earlier, by onResume or a previous choice, are still in place. Only after that are
     * they replaced by this video's id and the current time.
     */
    public void addVideoLog(String video){
        appUtils.addLog();
    	appUtils.setLastPage(video);
        appUtils.setLastPageDate(appUtils.currentTime());
    }

}
