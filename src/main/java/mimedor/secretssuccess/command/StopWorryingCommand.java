/*
 * Turns a view id clicked on the stop worrying screen into a screen change. open checks the home,
 * info, human relations, valuable tips and videos ids in that order and starts the matching
 * activity via an explicit Intent from the stored StopWorryingActivity. The stop worrying id has
 * no branch, so it and any unknown id leave the screen unchanged. Each start is wrapped so that an
 * ActivityNotFoundException is logged rather than thrown.
 */
package mimedor.secretssuccess.command;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import mimedor.secretssuccess.R;
import mimedor.secretssuccess.activity.HomeActivity;
import mimedor.secretssuccess.activity.HumanRelationsActivity;
import mimedor.secretssuccess.activity.InfoActivity;
import mimedor.secretssuccess.activity.StopWorryingActivity;
import mimedor.secretssuccess.activity.ValuableTipsActivity;
import mimedor.secretssuccess.activity.VideosActivity;

public class StopWorryingCommand 
{
	private StopWorryingActivity stopWorryingActivity;
	
	/**
	 * Saves the activity that supplies the Intent context and calls startActivity.
	 */
	public StopWorryingCommand(StopWorryingActivity sw)
	{
		stopWorryingActivity = sw;
	}
	
	/**
	 * Compares the id against each menu id in turn; the first equal one starts its activity and
	 * the rest are skipped.
	 */
	public void open(int command)
	{
		if(command == R.id.home)
		{
			try
			{
				Intent openIntent = new Intent(stopWorryingActivity, HomeActivity.class);
				stopWorryingActivity.startActivity(openIntent);
			}
			catch(ActivityNotFoundException e)
			{
					Log.e("Richiamo della richiesta fallita", "Impossibile richiamare le Human Relations");
			}
		}
		else if (command == R.id.info)
		{
			try
			{
				Intent openIntent = new Intent(stopWorryingActivity, InfoActivity.class);
				stopWorryingActivity.startActivity(openIntent);
			}
			catch(ActivityNotFoundException e)
			{
				Log.e("Richiamo della richiesta fallita", "Impossibile richiamare le Info");
			}
		}
		else if (command == R.id.humanrelations)
		{
			try
			{
				Intent openIntent = new Intent(stopWorryingActivity, HumanRelationsActivity.class);
				stopWorryingActivity.startActivity(openIntent);
			}
			catch(ActivityNotFoundException e)
			{
				Log.e("Richiamo della richiesta fallita", "Impossibile richiamare la Stop Worrying");
			}
		}
		else if (command == R.id.valuabletips)
		{
			try
			{
				Intent openIntent = new Intent(stopWorryingActivity, ValuableTipsActivity.class);
				stopWorryingActivity.startActivity(openIntent);
			}
			catch(ActivityNotFoundException e)
			{
				Log.e("Richiamo della richiesta fallita", "Impossibile richiamare le Valuable Tips");
			}
		}
		else if (command == R.id.videos)
		{
			try
			{
				Intent openIntent = new Intent(stopWorryingActivity, VideosActivity.class);
				stopWorryingActivity.startActivity(openIntent);
			}
			catch(ActivityNotFoundException e)
			{
				Log.e("Richiamo della richiesta fallita", "Impossibile richiamare i Video");
			}
		}
	}

}
