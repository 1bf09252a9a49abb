/*
 * Click listener that keeps the TopBar it is given; its onClick body is empty.
 */
package mimedor.secretssuccess.listeners;

import android.view.View;

import mimedor.secretssuccess.activity.TopBar;

public class ShareListener implements View.OnClickListener
{

	private TopBar topBarActivity;
	
	public ShareListener(TopBar tb)
	{
		this.topBarActivity = tb;
	}
	
	@Override
	public void onClick(View v)
	{
	}
	
	
}
