/*
 * Turns clicks into commands for a StopWorryingActivity: each click creates a StopWorryingCommand
 * around that activity and calls open with the clicked view's id as the command.
 */
package mimedor.secretssuccess.listeners;

import android.view.View;

import mimedor.secretssuccess.activity.StopWorryingActivity;
import mimedor.secretssuccess.command.StopWorryingCommand;

public class StopWorryingListener implements View.OnClickListener {

	private StopWorryingActivity stopWorryingActivity;
	
	public StopWorryingListener(StopWorryingActivity h) {
		super();
		this.stopWorryingActivity = h;
	}



	@Override
	public void onClick(View v) {

		int command = v.getId();
		
		StopWorryingCommand click = new StopWorryingCommand(stopWorryingActivity);

		click.open(command);

	}
}
