/*
 * Keeps device state, page-view logs and campaign data in a config store reached through the
 * AppDataLayer service, and exchanges them with a remote API through the AndroidApiDriver service.
 * Each store access opens the layer, reads or writes a keyed config value or the log table, and
 * closes the layer in a finally block. Device registration runs once both udid and location are
 * stored. An "ok" reply marks init and then starts the campaign check, which downloads banner and
 * popup images to external storage and opens the Popup activity. Page views become logs built from
 * the stored page id and timestamp, and sendLogToServer uploads them, using the sendingLogs flag
 * to skip overlapping uploads.
 */
package mimedor.secretssuccess.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import mimedor.secretssuccess.MainApplication;
import mimedor.secretssuccess.activity.Popup;
import mimedor.secretssuccess.data.AndroidApiDriver;
import mimedor.secretssuccess.data.AppDataLayer;
import mimedor.secretssuccess.data.DataException;
import mimedor.secretssuccess.model.IperLog;
import mimedor.secretssuccess.services.ServiceLocator;
import mimedor.secretssuccess.services.ServiceNotFoundException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance resolves its data layer once, at construction, while the API driver is fetched
 * from the locator again at each remote call.
 */
public class AppUtils {
	// actual app code
	public static final String APP_CODE = "androidsecretesen";
	public static final String APP_LANG = "en";
	
	private Context mContext;
	private AppDataLayer mDataLayer;
	/**
	 * Set when an upload starts and cleared in every callback path and when the driver lookup
	 * fails, so sendLogToServer ignores calls made while an upload waits for its reply.
	 */
	private boolean sendingLogs = false;
	
	/**
	 * If APP_DATA_LAYER is not registered, the exception is only printed and mDataLayer stays
	 * null.
	 */
	public AppUtils(){
		this.mContext = MainApplication.getAppContext();
		try {
			mDataLayer = (AppDataLayer)ServiceLocator.instance().getService(ServiceLocator.APP_DATA_LAYER);
		} catch (ServiceNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores the location id and, when the store reports the write succeeded, tries device
	 * registration, which goes ahead only once a udid is also stored.
	 */
	public void setDBLocation(String locationID){
		try{
			this.mDataLayer.open();
			boolean res = this.mDataLayer.setConfig("location", locationID);
			if (res) sendUserInfo();
			
		}catch (DataException e){
			e.printStackTrace();
		}finally{
			this.mDataLayer.close();
		}
	}
	
	/**
	 * Same flow as setDBLocation: a successful write retries registration, and the stored token
	 * then goes into the registration payload.
	 */
	public void setToken(String token){
		try{
			this.mDataLayer.open();
			boolean res = this.mDataLayer.setConfig("token", token);
			if (res) sendUserInfo();
			
		}catch (DataException e){
			e.printStackTrace();
		}finally{
			this.mDataLayer.close();
		}
	}
	
	
	
	// if both udid and location are saved, send user information to API
	public void sendUserInfo(){
		try{
			this.mDataLayer.open();
			String udid = this.mDataLayer.getConfig("udid");
			String location = this.mDataLayer.getConfig("location");
			if (udid!=null){
				// Both values must be non-null and non-empty; for example, a udid saved at first
				// launch with no location yet sends nothing, and a later setDBLocation call
				// triggers the send.
				if (udid.length()>0 && location!=null && location.length()>0){
					// getToken runs its own open/close pair nested inside this method's open
					// section.
					String token = getToken(); 
					// The language sent is the device's default locale language, not APP_LANG.
					String lang = Locale.getDefault().getLanguage(); 
					JSONObject deviceInfo = new JSONObject();
					try {
						deviceInfo.put("app", APP_CODE);
						deviceInfo.put("token", token);
						deviceInfo.put("location", location);
						deviceInfo.put("udid", udid);
						deviceInfo.put("lang", lang);
						deviceInfo.put("device_name", Build.MODEL);
		
						AndroidApiDriver mApiDriver = null;
						try {
							mApiDriver = (AndroidApiDriver)ServiceLocator.instance().getService(ServiceLocator.API_SERVICE);
							
							// The callback is set on the driver before apiRegisterDeviceToken is
							// issued, so the reply reaches this handler.
							mApiDriver.callback = new AndroidApiDriver.AndroidApiDriverCallbacks(){

								@Override
								public void apiResult(JSONObject result) {
									
									try {
										String status = result.getString("status");
										// Only status "ok" counts: init is then set to 1, so
										// isFirstLaunch returns false on later launches, and the
										// campaign check follows.
										if (status.equals("ok")){
											finishInit();
											// check active campaign
											checkCampaign();
										}
										
									} catch (JSONException e) {
										e.printStackTrace();
									}
									
								}

								@Override
								public void apiResultError(JSONException e) {
									
								}

								@Override
								public void apiProgress(Integer progress) {
									
								}
								
								
							};
						} catch (ServiceNotFoundException e1) {
							e1.printStackTrace();
						}
						
						
						mApiDriver.apiRegisterDeviceToken(deviceInfo);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
		} catch (DataException e) {
			e.printStackTrace();
		}finally{
			this.mDataLayer.close();
		}
	}
	
	/**
	 * Sets init to "1", the value isFirstLaunch tests for; it is called only after the server
	 * accepts registration.
	 */
	public void finishInit(){
		try {
			this.mDataLayer.open();
			this.mDataLayer.setConfig("init", "1");
		} catch (DataException e) {
			e.printStackTrace();
		}finally{
			this.mDataLayer.close();
		}
	}
	

	/**
	 * Returns "" only when the store throws DataException; otherwise getConfig's value is returned
	 * as is, and the other getters below follow the same rule.
	 */
	public String getDBLocation(){
		String res = "";
		try{
			this.mDataLayer.open();
			res = this.mDataLayer.getConfig("location");
			
		}catch (DataException e){
			e.printStackTrace();
		}finally{
			this.mDataLayer.close();
		}
		return res;
	}
	
	public String getToken(){
		String res = "";
		try{
			this.mDataLayer.open();
			res = this.mDataLayer.getConfig("token");
			
		}catch (DataException e){
			e.printStackTrace();
		}finally{
			this.mDataLayer.close();
		}
		return res;
	}
	
	// check if it's the first time the app is launched
	public boolean isFirstLaunch(){
		boolean res = false;
		try{
			// res becomes true inside the try, so a DataException from the store still reports a
			// first launch.
			res = true;
			this.mDataLayer.open();
			// Any init value other than "1" (ignoring case) counts as a first launch. Each such
			// launch stores the telephony device id as udid and attempts registration, so this
			// repeats on every launch until an "ok" reply sets init.
			if(this.mDataLayer.getConfig("init").equalsIgnoreCase("1")) res = false;
			else{
				TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
				String udid = telephonyManager.getDeviceId();
				boolean rUDID = this.mDataLayer.setConfig("udid", udid);
				if (rUDID) sendUserInfo();
			}
			
		}catch (DataException e){
			e.printStackTrace();
		}finally{
			this.mDataLayer.close();
		}
		return res;
	}
	
	// save Log
	public void saveLog(IperLog log){
		try{
			this.mDataLayer.open();
			this.mDataLayer.saveLog(log);
		}catch (DataException e){
			e.printStackTrace();
		}finally{
			this.mDataLayer.close();
		}		
	}
	
	// save last page timestamp
	public void setLastPageDate(String fpDate){
		try{
			this.mDataLayer.open();
			// fpDate must follow the yyyy-MM-dd HH:mm:ss pattern, because addLog parses it with
			// that format; currentTime produces such strings.
			this.mDataLayer.setConfig("fpDate", fpDate);
		}catch (DataException e){
			e.printStackTrace();
		}finally{
			this.mDataLayer.close();
		}		
	}
	
	// get last page timestamp
	public String getLastPageDate(){
		String res = "";
		try{
			this.mDataLayer.open();
			res = this.mDataLayer.getConfig("fpDate");
		}catch (DataException e){
			e.printStackTrace();
		}finally{
			this.mDataLayer.close();
		}		
		return res;
	}
	
	// save last page id
	public void setLastPage(String pageID){
		try{
			this.mDataLayer.open();
			// addLog reads pageID; an empty or "0" value means no page is pending, so no log is
			// made.
			this.mDataLayer.setConfig("pageID", pageID);
		}catch (DataException e){
			e.printStackTrace();
		}finally{
			this.mDataLayer.close();
		}		
	}
	
	// get current system time
	public String currentTime(){
		// Second precision only, so durations computed from two such strings are whole seconds.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(new Date());
	}
	
	// get last page id
	public String getLastPage(){
		String res = "";
		try{
			this.mDataLayer.open();
			res = this.mDataLayer.getConfig("pageID");
		}catch (DataException e){
			e.printStackTrace();
		}finally{
			this.mDataLayer.close();
		}		
		return res;
	}
	
	// add new 'page view' log
	public void addLog(){
		String lastPage = getLastPage();
		// Only a real stored page (not null, "" or "0") produces a log.
		if (lastPage!=null && !lastPage.equals("") && !lastPage.equals("0")){
			String now = currentTime();
			String lastPageDate = getLastPageDate();
			
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				// An fpDate that does not match the pattern throws ParseException, so no log is
				// saved.
				Date startDate = df.parse(lastPageDate);
				Date endDate = df.parse(now);
				
				// Duration is end minus start in whole seconds, with a floor of 1. From 10:00:00
				// to 10:02:05 gives 125. The same second, or a clock that went backwards, gives 1.
				long diffInMs = endDate.getTime() - startDate.getTime();
				long diffInSec = TimeUnit.MILLISECONDS.toSeconds(diffInMs);
				if (diffInSec<1) diffInSec=1;
				String duration = "" + diffInSec;
				
				// Records a view action of page type with that duration, for the stored page id.
				IperLog log = new IperLog().createLogWithActionTypeDurationPage(IperLog.LOG_ACTION_VIEW, IperLog.LOG_TYPE_PAGE, duration, lastPage);
				this.saveLog(log);
				
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}
	
	// return all logs
	public IperLog[] getAllLogs(){
		try {
			this.mDataLayer.open();
			return this.mDataLayer.getAllLOGS();
			
		} catch (DataException e) {
			e.printStackTrace();
		}finally{
			this.mDataLayer.close();
		}
		return null;
	}
	
	// mark all logs active and return them
	public IperLog[] getLogs(){
		try {
			this.mDataLayer.open();
			// Marking and reading both run inside one open/close section; a DataException in
			// either makes the method return null.
			this.mDataLayer.setAllLogsActive();
			return this.mDataLayer.getLOGS();
			
		} catch (DataException e) {
			e.printStackTrace();
		}finally{
			this.mDataLayer.close();
		}
		return null;
	}
	
	// delete all logs
	public void deleteAllLog(){
		try {
			this.mDataLayer.open();
			this.mDataLayer.deleteAllLog();
			
		} catch (DataException e) {
			e.printStackTrace();
		}finally{
			this.mDataLayer.close();
		}
	}
	
	// send logs to API for remote storage
	public void sendLogToServer(){
		// Drops the call while a previous upload still waits for its reply.
		if (sendingLogs) return;
		
		IperLog[] logs = getLogs();
		if (logs.length>0){
			JSONArray logsJSON = new JSONArray();
			// Each log becomes one JSON object in a single array, so all logs go in one request.
			for (IperLog single : logs){
				JSONObject json = logToJSON(single);
				logsJSON.put(json);
			}
			// The flag is set only when there is something to send.
			sendingLogs = true;
			try {
				AndroidApiDriver mApiDriver = (AndroidApiDriver)ServiceLocator.instance().getService(ServiceLocator.API_SERVICE);
				mApiDriver.callback = new AndroidApiDriver.AndroidApiDriverCallbacks(){

					@Override
					public void apiResult(JSONObject result) {
						try {							
							String action = result.getString("action");
							// Local logs are deleted only when the reply's action is
							// ACTION_SAVELOG; other replies keep them for a later upload.
							if (action.equals(AndroidApiDriver.ACTION_SAVELOG)){
								deleteAllLog();
							}
							sendingLogs = false;
							
						} catch (JSONException e) {
							e.printStackTrace();
							sendingLogs = false;
						}
				
					}

					@Override
					public void apiResultError(JSONException e) {
						sendingLogs = false;
					}

					@Override
					public void apiProgress(Integer progress) {
						
					}
					
					
				};
				mApiDriver.apiSendLogs(logsJSON);
				
			} catch (ServiceNotFoundException e) {
				e.printStackTrace();
				sendingLogs = false;
			}
		}
	}
	
	// return udid saved locally after the first launch
	public String getDBUDID(){
		String res = "";
		try{
			this.mDataLayer.open();
			res = this.mDataLayer.getConfig("udid");
			
		}catch (DataException e){
			e.printStackTrace();
		}finally{
			this.mDataLayer.close();
		}
		return res;
	}
	
	// convert iperlog to json log to send to API (json serializable)
	public JSONObject logToJSON(IperLog log){
		// On JSONException the object built so far is returned, so the fields after the failing
		// one are missing.
		JSONObject res = new JSONObject();
		try {
			res.put("duration", log.getDURATION());
			res.put("fk_campaign",log.getCAMPAIGN());
			res.put("fk_page", log.getPAGE());
			res.put("date", log.getDATE());
			res.put("status", log.getSTATUS());
			res.put("fk_action", log.getACTION());
			res.put("fk_udid", log.getUDID());
			res.put("tipo", log.getTIPO());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return res;		
	}
	
	// save all info for a potential banner / popup
	public void checkCampaign(){
		
		String udid = getDBUDID();
		// Needs a stored udid; without one, no request is made.
		if (udid!=null && udid.length()>0){
			
			JSONObject deviceInfo = new JSONObject();
			try {
				deviceInfo.put("app", APP_CODE);
				deviceInfo.put("udid", udid);
				
				try {
					AndroidApiDriver mApiDriver = (AndroidApiDriver)ServiceLocator.instance().getService(ServiceLocator.API_SERVICE);
					mApiDriver.callback = new AndroidApiDriver.AndroidApiDriverCallbacks(){

						@Override
						public void apiResult(JSONObject result) {
							JSONObject data = new JSONObject();
							try {
								data = result.getJSONObject("data");
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							// If the reply lacks data, the empty object created above remains, so
							// isNull returns true and the handler exits, as it also does when data
							// has no Campaign.
							if (data.isNull("Campaign")) return;
							
							JSONObject campaign;
							try {								
								campaign = data.getJSONObject("Campaign");
								final String bannerLink = campaign.getString("link_banner");
								final String campaignID = campaign.getString("id");	
								String popupLink = campaign.getString("link_content");
								
								// Only a campaign with a non-empty banner link and id is stored;
								// popupLink may be empty and is stored anyway.
								if (bannerLink.length()>0 && campaignID.length()>0){
									
									// launchPopupWithImage later reads the id back through
									// getCampaignID.
									setCampaignID(campaignID);
									setBannerLink(bannerLink);
									setPopupLink(popupLink);
									
									String bannerImg = "http://media.example" + campaign.getString("img_banner");
									final String popUpImg =  "http://media.example" + campaign.getString("img_content");
									
									// The two downloads run as separate AsyncTasks; only the
									// popup's completion opens the popup, and nothing orders it
									// after the banner save.
									DownloadImageTask imgBanner = new DownloadImageTask();
									imgBanner.callback = new DownloadImageTaskCallbacks(){
										@Override
										public void DownloadImageTaskCallbacksDone(Bitmap result) {
											saveImageAsFilename(result,"banner");
									}
									};
									imgBanner.execute(bannerImg);
									
									DownloadImageTask imgPopup = new DownloadImageTask();
									imgPopup.callback = new DownloadImageTaskCallbacks(){
										@Override
										public void DownloadImageTaskCallbacksDone(Bitmap result) {
											saveImageAsFilename(result,"popup");
											
											launchPopupWithImage();
									}
									};
									imgPopup.execute(popUpImg);
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
							
						}

						@Override
						public void apiResultError(JSONException e) {
							// Reads the stored campaign values without changing or returning them,
							// so earlier campaign data stays stored after a failed request.
							getBannerLink();
							getCampaignID();
							getPopupLink();
						}

						@Override
						public void apiProgress(Integer progress) {
							
						}
						
						
					};
					mApiDriver.apiGetActiveCampaign(deviceInfo);
				} catch (ServiceNotFoundException e1) {
					e1.printStackTrace();
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	// save bitmap as a jpg file in external storage
	public void saveImageAsFilename(Bitmap bmp, String filename){
		String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/dc_secrets_en";
		File dir = new File(file_path);
        if(!dir.exists()) dir.mkdirs();
        File file = new File(dir, filename + ".jpg");
		FileOutputStream fOut;
		try {
			fOut = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			try {
				fOut.flush();
				try {
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	// set popup link taken from JSON
	public void setPopupLink(String popup_link){
		try{
			this.mDataLayer.open();
			this.mDataLayer.setConfig("popup_link", popup_link);
			
		}catch (DataException e){
			e.printStackTrace();
		}finally{
			this.mDataLayer.close();
		}
	}
	
	// set banner link taken from JSON
	public void setBannerLink(String banner_link){
		try{
			this.mDataLayer.open();
			this.mDataLayer.setConfig("banner_link", banner_link);
			
		}catch (DataException e){
			e.printStackTrace();
		}finally{
			this.mDataLayer.close();
		}
	}
	
	// set campaign id taken from JSON
	public void setCampaignID(String banner_id){
		try{
			this.mDataLayer.open();
			// The campaign id is kept under the banner_id key, which getCampaignID reads.
			this.mDataLayer.setConfig("banner_id", banner_id);
			
		}catch (DataException e){
			e.printStackTrace();
		}finally{
			this.mDataLayer.close();
		}
	}
	
	// get the stored campaign id
	public String getCampaignID(){
		String res = "";
		try{
			this.mDataLayer.open();
			res = this.mDataLayer.getConfig("banner_id");
		}catch (DataException e){
			e.printStackTrace();
		}finally{
			this.mDataLayer.close();
		}		
		return res;
	}
	
	// get banner link 
	public String getBannerLink(){
		String res = "";
		try{
			this.mDataLayer.open();
			res = this.mDataLayer.getConfig("banner_link");
		}catch (DataException e){
			e.printStackTrace();
		}finally{
			this.mDataLayer.close();
		}		
		return res;
	}
	
	// get popup link 
	public String getPopupLink(){
		String res = "";
		try{
			this.mDataLayer.open();
			res = this.mDataLayer.getConfig("popup_link");
		}catch (DataException e){
			e.printStackTrace();
		}finally{
			this.mDataLayer.close();
		}		
		return res;
	}
	
	
	/**
	 * Receives the decoded bitmap on the UI thread once a download completes.
	 */
	public interface DownloadImageTaskCallbacks{
		public void DownloadImageTaskCallbacksDone(Bitmap result);
	}
	
	/**
	 * Downloads the first URL passed to execute on a background thread and hands a non-null bitmap
	 * to callback in onPostExecute, so callback must be set before execute; a null result calls
	 * nothing.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

		public DownloadImageTaskCallbacks callback;
		
	    @Override
	    protected Bitmap doInBackground(String... urls) {
	    	
	    	return loadImageFromNetwork(urls[0]);
	    	
	    }

	    @Override
	    protected void onPostExecute(Bitmap result) {
	    	if (result!=null)
	    		callback.DownloadImageTaskCallbacksDone(result);
	    }
	}
	
	/**
	 * Any exception, from a malformed URL, a network failure or content that is not an
	 * InputStream, is printed and null is returned; BitmapFactory.decodeStream also returns null
	 * for data it cannot decode.
	 */
	private Bitmap loadImageFromNetwork(String url){
		
		Bitmap bitmap = null;
		try {
		bitmap = BitmapFactory.decodeStream((InputStream)new URL (url).getContent());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Starting an activity from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK;
	 * the stored campaign id goes along as the campaignID extra.
	 */
	public void launchPopupWithImage(){
		Intent openIntent;
		openIntent = new Intent(mContext, Popup.class);
		openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		openIntent.putExtra("campaignID", getCampaignID());
		mContext.startActivity(openIntent);
	}
}
