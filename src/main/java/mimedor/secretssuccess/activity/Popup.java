/*
 * Shows a campaign image read from external storage as one full-size button, and logs campaign
 * views and clicks. onCreate logs a view for the campaign id passed in the intent extra when that
 * id is above zero. A tap logs a click for the campaign id that AppUtils holds. If AppUtils also
 * has a non-empty popup link, the tap opens it in a browser and closes the popup.
 */
package mimedor.secretssuccess.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import mimedor.secretssuccess.R;
import mimedor.secretssuccess.model.IperLog;
import mimedor.secretssuccess.utils.AppUtils;

public class Popup extends Activity {

	public String campaignID;	
	public Bitmap image;
	private ImageButton btPopup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.v("onCreate","onCreate");
			
		setContentView(R.layout.campaign_popup);
		
		btPopup = (ImageButton) findViewById(R.id.btPopup);
	
        final String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dc_secrets_en/popup.jpg";

        campaignID = getIntent().getStringExtra("campaignID");
        
        // decodeFile returns null when the file is missing or cannot be decoded, which leaves the
        // button without an image.
        image = BitmapFactory.decodeFile(file_path);
     
        btPopup.setImageBitmap(image);
        
        btPopup.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {   
            	AppUtils appUtils = new AppUtils();
        		String campaign = appUtils.getCampaignID();
        		int campaignID = Integer.parseInt(campaign);
        		if(campaignID>0)
        		{		        			    			
        				IperLog log = new IperLog().createLogWithActionTypeCampaign(IperLog.LOG_ACTION_CLICK, IperLog.LOG_TYPE_CAMPAIGN, campaignID);		        
    	        		appUtils.saveLog(log);
        		}
        		
        		String campaignURL = appUtils.getPopupLink();
        		// With an empty link the tap is only logged and the popup stays open.
        		if(campaignURL.length() > 0)
        		{
        			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(campaignURL));
	        		startActivity(browserIntent);
	        		Popup.this.finish();
        		}

            }
        });
        
        AppUtils appUtils = new AppUtils();
		
	    // Uses the id from the intent, not the one in AppUtils that the click handler reads.
	    int campaign = Integer.parseInt(campaignID);
	    if(campaign > 0)
	    {
	    	IperLog log = new IperLog().createLogWithActionTypeCampaign(IperLog.LOG_ACTION_VIEW, IperLog.LOG_TYPE_CAMPAIGN, campaign);		        
	    	appUtils.saveLog(log);
	    }
        
	}
	
	public String getCampaignID()
	{
		return campaignID;
	}
	
	
}
