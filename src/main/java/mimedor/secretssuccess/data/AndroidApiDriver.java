/*
 * Sends JSON requests to a remote service in the background and reports the outcome through a
 * single callback object. Each public api method builds a body holding the token, an action code
 * and its own payload, then hands it to executeAPI, which checks connectivity and starts an
 * HttpAsyncTask. The task first downloads the URL to publish percent progress, then POSTs the body
 * and parses the reply on the UI thread. The public callback field must be assigned before any api
 * method runs, because both the offline path and the task call it without a null check.
 */
package mimedor.secretssuccess.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import mimedor.secretssuccess.utils.AppUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidApiDriver {
	
	public static final String API_CAMPAIGN_IMAGE_URL = "http://api.example";
	public static final String API_URL = "http://api.example/services/";
	public static final String API_KEY = "YOUR_API_KEY";

	public static final String ACTION_GET_LOCATIONS_LIST = "get_locations_list";
	public static final String ACTION_REGISTER_DEVICE_TOKEN = "register_device_token";
	public static final String ACTION_GET_CAMPAIGN = "get_active_campaigns";
	public static final String ACTION_SAVELOG = "save_logs";

	/**
	 * Needed to reach the connectivity service in connectionAvailable.
	 */
	Context mContext;
	String mApiUrl;
	
	/**
	 * apiResultError gets null when there was no network and nothing was sent, or the
	 * JSONException when the reply could not be parsed as an object; apiResult and apiResultError
	 * run from onPostExecute on the UI thread, apiProgress from onProgressUpdate.
	 */
	public interface AndroidApiDriverCallbacks {

		void apiResult(JSONObject json);
		void apiResultError(JSONException e);
		void apiProgress(Integer progress);
	}	
		
	public AndroidApiDriverCallbacks callback;

	public AndroidApiDriver(Context context) {
		
		mContext = context;
		mApiUrl = API_URL;
	}
	
	/**
	 * True only when an active network exists and reports itself connected; a null NetworkInfo
	 * counts as offline.
	 */
	public boolean connectionAvailable() {
		
		ConnectivityManager cnMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cnMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
	       return true;
		} 
		return false;
	}
	
    private void executeAPI(JSONObject api) {
    	
 		if(connectionAvailable()){
			// doInBackground reads its URL from the execute argument, not from the constructor
			// argument.
			new HttpAsyncTask(API_URL, api.toString()).execute(new String[]{ API_URL });
		} else {
			// Null tells the callback the request never left the device, unlike a parse failure,
			// which passes the exception.
			callback.apiResultError(null);
		}
    }
    
    public void apiGetLocationsList() {
		JSONObject jsonObject = new JSONObject();
		try {
			
			// On a fresh object accumulate acts like put; a repeated key would turn that key's
			// value into an array.
			jsonObject.accumulate("token", API_KEY);
			jsonObject.accumulate("fk_action", ACTION_GET_LOCATIONS_LIST);
		    
			executeAPI(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

    public void apiRegisterDeviceToken(JSONObject deviceInfo) {
		JSONObject jsonObject = new JSONObject();
		
		try {

			// The caller's object is nested whole under device_info.
			jsonObject.accumulate("device_info", deviceInfo);			

			jsonObject.accumulate("token", API_KEY);
			jsonObject.accumulate("fk_action", ACTION_REGISTER_DEVICE_TOKEN);
	    	
			executeAPI(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    public void apiGetActiveCampaign(JSONObject deviceInfo) {
		JSONObject jsonObject = new JSONObject();
		
		try {
			
			// The same kind of device object is sent under user_info for this action.
			jsonObject.accumulate("user_info", deviceInfo);	

			jsonObject.accumulate("token", API_KEY);
			jsonObject.accumulate("fk_action", ACTION_GET_CAMPAIGN);
	    	
			executeAPI(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    public void apiSendLogs(JSONArray logs) {
		JSONObject jsonObject = new JSONObject();
		
		try {
			
			jsonObject.accumulate("logs", logs);	

			jsonObject.accumulate("token", API_KEY);
			jsonObject.accumulate("fk_action", ACTION_SAVELOG);
			// Only the log upload also identifies the app with AppUtils.APP_CODE.
			jsonObject.accumulate("app_code", AppUtils.APP_CODE);
	    	
			executeAPI(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
	/**
	 * Lines are joined with no separator, so line breaks in the reply are dropped: "{\"a\":" and
	 * "1}" become "{\"a\":1}". The stream is closed after the last line is read.
	 */
	private static String convertInputStreamToString(InputStream inputStream) throws IOException {
		
	    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
	    String result = "";
	    String line = "";
	    while((line = bufferedReader.readLine()) != null)
	        result += line;
	    inputStream.close();
	    
	    return result;
	}
	
	/**
	 * Returns the reply body, "Did not work!" when the entity has no content, or "" when anything
	 * throws; the empty string later fails JSON parsing in onPostExecute and reaches
	 * apiResultError.
	 */
	public static String POST(String url, String jsonApi){
    	
       InputStream inputStream = null;
       String result = "";
       try {
    	   
           HttpClient httpclient = new DefaultHttpClient();
           HttpPost httpPost = new HttpPost(url);
           StringEntity se = new StringEntity(jsonApi);
           httpPost.setEntity(se);
           httpPost.setHeader("Accept", "application/json");
           httpPost.setHeader("Content-type", "application/json");
           
           HttpResponse httpResponse = httpclient.execute(httpPost);

           inputStream = httpResponse.getEntity().getContent();
           
           if(inputStream != null)
               result = convertInputStreamToString(inputStream);
           else
               result = "Did not work!";

       } catch (Exception e) {
    	   Log.d("InputStream", "" + e.getLocalizedMessage());
       }

       return result;
	}
	
	private class HttpAsyncTask extends AsyncTask<String, String, String> {
	
		private String url;
		private String data;
		
		public HttpAsyncTask(String url, String data){
			this.url = url;
			this.data = data;
		}
		
	 	/**
	 	 * The first pass over the URL is a plain GET used only to drive progress and its bytes are
	 	 * discarded; the request body is then sent by POST, so the server is contacted twice.
	 	 * Failures of the first pass are only printed and do not stop the POST.
	 	 */
	 	@Override
	    protected String doInBackground(String... urls) {
	    	
		    try {
	            URL url = new URL(urls[0]);
	            try {
		            URLConnection conection = url.openConnection();
		            conection.connect();
		            
		            int lenghtOfFile = conection.getContentLength();
		            
		            InputStream input = new BufferedInputStream(url.openStream(), 8192);
		 
		            long total = 0;
		 
		            byte data[] = new byte[1024];
		            int count;
		            try {
			            while ((count = input.read(data)) != -1) {
			                // total is a long, so total*100 stays exact for large bodies; with 512
			                // of 2048 bytes read it publishes "25".
			                total += count;
			                
			                // The length is -1 when the server does not send it.
			                if (lenghtOfFile > 0) publishProgress(""+(int)((total*100)/lenghtOfFile));
			            }
		            } finally {
		            	input.close();
		            }
	            } catch (IOException e1) {
					e1.printStackTrace();
				}
	        } catch (MalformedURLException e) {
				e.printStackTrace();
			}
		    
	    	// Here data is the field holding the JSON body, since the byte buffer of the same name
	    	// is out of scope.
	    	return POST(urls[0], data);
	    }
	 	
	    @Override
	    protected void onProgressUpdate(String... progress) {
	    	
	    	// Progress travels as a string through publishProgress and is parsed back to an
	    	// integer here.
	    	callback.apiProgress(Integer.parseInt(progress[0]));
	    }
	 
	    @Override
	    protected void onPostExecute(String result) {

	    	 try {
		    	// A reply that is not a JSON object, such as "", "Did not work!" or an array,
		    	// throws here and goes to apiResultError.
		    	JSONObject json = new JSONObject(result);
		    	 callback.apiResult(json);
			} catch (JSONException e) {
				e.printStackTrace();
				callback.apiResultError(e);
			}
	    }
	}
}
