/*
 * Routes a view id clicked on the info screen to another activity. open tests the home, human
 * relations, stop worrying, valuable tips and videos ids and starts the matching class through an
 * explicit Intent built from the stored InfoActivity. An info id finds no branch and does nothing,
 * as does any unknown id. An ActivityNotFoundException from a start is caught and logged per
 * branch.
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

public class InfoCommand 
{
	private InfoActivity infoActivity;
	
	/**
	 * Holds the info activity that both builds and starts each Intent.
	 */
	public InfoCommand(InfoActivity i)
	{
		infoActivity = i;
	}
	
	/**
	 * Uses an if/else chain over resource ids, so exactly one activity is started for a matching
	 * id and none otherwise.
	 */
	public void open(int command)
	{
		if(command == R.id.home)
		{
			try
			{
				Intent openIntent = new Intent(infoActivity, HomeActivity.class);
				infoActivity.startActivity(openIntent);
			}
			catch(ActivityNotFoundException e)
			{
					Log.e("Richiamo della richiesta fallita", "Impossibile richiamare le Human Relations");
			}
		}
		else if (command == R.id.humanrelations)
		{
			try
			{
				Intent openIntent = new Intent(infoActivity, HumanRelationsActivity.class);
				infoActivity.startActivity(openIntent);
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
				Intent openIntent = new Intent(infoActivity, StopWorryingActivity.class);
				infoActivity.startActivity(openIntent);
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
				Intent openIntent = new Intent(infoActivity, ValuableTipsActivity.class);
				infoActivity.startActivity(openIntent);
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
				Intent openIntent = new Intent(infoActivity, VideosActivity.class);
				infoActivity.startActivity(openIntent);
			}
			catch(ActivityNotFoundException e)
			{
				Log.e("Richiamo della richiesta fallita", "Impossibile richiamare i Video");
			}
		}
	}
}
