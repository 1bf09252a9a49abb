/*
 * A compound view that inflates a two-button row, reads its label and link from XML attributes,
 * and forwards a tap on either button to one callback. The owner registers that callback with
 * setonMyChoise, and both click listeners call onMyChoise, which hands the stored link to it.
 */
package mimedor.secretssuccess.activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import mimedor.secretssuccess.R;

public class VideosItem extends LinearLayout implements VideosItemInterface{

	VideosItemInterface videosItemInterface;
	
    private Button txtButtonVideo;
    private Button arrButtonVideo;
    public String videoLink;
    
    /**
     * The loop visits only the attributes actually set in XML. The text attribute becomes the
     * label of the text button, and the link attribute is kept in videoLink, which stays null when
     * no link attribute is given.
     */
    public VideosItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li;
        li = (LayoutInflater)context.getSystemService(infService);
        li.inflate(R.layout.videositem, this, true);
        
        txtButtonVideo = (Button) findViewById(R.id.txtButtonVideo);
    	arrButtonVideo = (Button) findViewById(R.id.arrButtonVideo);
    
    	TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VideosItem);
    	final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i)
        {
            int attr = a.getIndex(i);
            switch (attr)
            {
            case R.styleable.VideosItem_text:
                    String myText = a.getString(attr);
                    txtButtonVideo.setText(myText);
                    break;
            case R.styleable.VideosItem_link:
            		videoLink=a.getString(attr);
                    break;
            }
        }
	    // Released once both values are copied out; the array must not be read after this point.
	    a.recycle();
	    
	    txtButtonVideo.setOnClickListener(new View.OnClickListener() {         
	        
	    	@Override
	        public void onClick(View v) {
	               onMyChoise(videoLink);
	        }
        });	    

	    arrButtonVideo.setOnClickListener(new View.OnClickListener() {         
	        
	    	@Override
	        public void onClick(View v) {
	               onMyChoise(videoLink);
	        }
        });	    
    }

	/**
	 * setonMyChoise must have been called before any tap, because this method forwards straight to
	 * the registered callback.
	 */
	@Override
	public void onMyChoise(String videoLink) {
			
			videosItemInterface.onMyChoise(videoLink);
	}
	
	public void setonMyChoise(VideosItemInterface videosItem) {
			videosItemInterface = videosItem;
	}
	
}
