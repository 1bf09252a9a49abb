/*
 * Click handler for an InfoActivity that wraps the activity in a new InfoCommand on every click
 * and hands the clicked view's id to open.
 */
package mimedor.secretssuccess.listeners;

import android.view.View;

import mimedor.secretssuccess.activity.InfoActivity;
import mimedor.secretssuccess.command.InfoCommand;

public class InfoListener implements View.OnClickListener {

	private InfoActivity infoActivity;
	
	public InfoListener(InfoActivity i) {
		super();
		this.infoActivity = i;
	}



	@Override
	public void onClick(View v) {

		int command = v.getId();
		
		InfoCommand click = new InfoCommand(infoActivity);

		click.open(command);

	}
}
