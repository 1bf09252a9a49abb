/*
 * Turns a view id clicked on the home screen into navigation. open compares the id with five menu
 * ids and starts the matching activity through an explicit Intent from the stored HomeActivity.
 * There is no branch for the home id, so that id, like any other unmatched id, does nothing. Each
 * start has its own try, so a missing target activity is logged instead of crashing.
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

public class HomeCommand 
{
	private HomeActivity homeActivity;
	
	/**
	 * Keeps the activity that is both the Intent's source context and the caller of startActivity
	 * in every branch.
	 */
	public HomeCommand(HomeActivity h)
	{
		homeActivity = h;
	}
	
	/**
	 * Ids are tested in turn with if/else and the first match wins. No flags are set on the
	 * Intent, so how the target is stacked is left to its launch mode.
	 */
	public void open(int command)
	{
		if(command == R.id.humanrelations)
		{
			try
			{
				Intent openIntent = new Intent(homeActivity, HumanRelationsActivity.class);
				homeActivity.startActivity(openIntent);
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
				Intent openIntent = new Intent(homeActivity, InfoActivity.class);
				homeActivity.startActivity(openIntent);
			}
			catch(ActivityNotFoundException e)
			{
				Log.e("Richiamo della richiesta fallita", "Impossibile richiamare le Info");
			}
		}
		else if (command == R.id.stopworrying)
		{
			try
			{
				Intent openIntent = new Intent(homeActivity, StopWorryingActivity.class);
				homeActivity.startActivity(openIntent);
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
				Intent openIntent = new Intent(homeActivity, ValuableTipsActivity.class);
				homeActivity.startActivity(openIntent);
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
				Intent openIntent = new Intent(homeActivity, VideosActivity.class);
				homeActivity.startActivity(openIntent);
			}
			catch(ActivityNotFoundException e)
			{
				Log.e("Richiamo della richiesta fallita", "Impossibile richiamare i Video");
			}
		}
	}
}
