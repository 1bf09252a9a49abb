/*
 * Forwards each click to open on a fresh HomeCommand built around the stored HomeActivity, passing
 * the clicked view's resource id as the command.
 */
package mimedor.secretssuccess.listeners;

import android.view.View;

import mimedor.secretssuccess.activity.HomeActivity;
import mimedor.secretssuccess.command.HomeCommand;

public class HomeListener implements View.OnClickListener
{

	private HomeActivity homeActivity;
	
	public HomeListener(HomeActivity h)
	{
		
		this.homeActivity = h;
	}
	

	@Override
	public void onClick(View v) {

		int command = v.getId();
		
		HomeCommand click = new HomeCommand(homeActivity);

		click.open(command);

	}
}
