/*
 * Routes clicks for the HumanRelationsActivity it is given: every click builds a new
 * HumanRelationsCommand for that activity and calls open with the clicked view's id, so no command
 * object survives between clicks.
 */
package mimedor.secretssuccess.listeners;

import android.view.View;

import mimedor.secretssuccess.activity.HumanRelationsActivity;
import mimedor.secretssuccess.command.HumanRelationsCommand;

public class HumanRelationsListener implements View.OnClickListener {

	private HumanRelationsActivity humanRelationsActivity;
	
	public HumanRelationsListener(HumanRelationsActivity hr) {
		super();
		this.humanRelationsActivity = hr;
	}



	@Override
	public void onClick(View v) {

		int command = v.getId();
		
		HumanRelationsCommand click = new HumanRelationsCommand(humanRelationsActivity);

		click.open(command);

	}
}
