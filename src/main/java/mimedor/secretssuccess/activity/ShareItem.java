/*
 * Compound view that inflates the shareitem layout into itself and forwards onMyShare to the
 * ShareItemInterface set with setonMyShare.
 */
package mimedor.secretssuccess.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import mimedor.secretssuccess.R;

public class ShareItem extends LinearLayout implements ShareItemInterface{
	private Button txtButtonService;
	private Button iconService;
	public String service;
	
	ShareItemInterface shareItemInterface;

	public ShareItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.shareitem, this);
	    }
	
	  /**
	   * Forwards to the delegate, so setonMyShare must have been called first. With no delegate
	   * set, the field is null and the call throws NullPointerException.
	   */
	  public void onMyShare(String service){
	        //Code to call method in implementing class
	        shareItemInterface.onMyShare(service);

	    }
	  
	  //Initialize the implementing class object
	    public void setonMyShare(ShareItemInterface shareItem){
	        this.shareItemInterface = shareItem;
	    }
	
}
