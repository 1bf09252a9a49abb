/*
 * Each click constructs a ValuableTipsCommand for the activity supplied at creation and calls open
 * with the view's id, so one listener can serve several views.
 */
package mimedor.secretssuccess.listeners;

import android.view.View;

import mimedor.secretssuccess.activity.ValuableTipsActivity;
import mimedor.secretssuccess.command.ValuableTipsCommand;

public class ValuableTipsListener implements View.OnClickListener {

	private ValuableTipsActivity valuableTipsActivity;
	
	public ValuableTipsListener(ValuableTipsActivity h) {
		super();
		this.valuableTipsActivity = h;
	}



	@Override
	public void onClick(View v) {

		int command = v.getId();
		
		ValuableTipsCommand click = new ValuableTipsCommand(valuableTipsActivity);

		click.open(command);

	}
}
