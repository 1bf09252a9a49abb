/*
 * Maps a view id clicked on the human relations screen to another screen. open checks the home,
 * info, stop worrying, valuable tips and videos ids in turn and starts the matching activity with
 * an explicit Intent from the stored HumanRelationsActivity. The human relations id has no branch,
 * so clicking it, like any unmatched id, does nothing. Each start sits in its own try, so an
 * ActivityNotFoundException is only logged.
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

public class HumanRelationsCommand 
{
	private HumanRelationsActivity humanRelationsActivity;
	
	/**
	 * Stores the activity used as Intent context and launcher by every branch of open.
	 */
	public HumanRelationsCommand(HumanRelationsActivity hr)
	{
		humanRelationsActivity = hr;
	}
	
	/**
	 * Returns without effect for an id that matches no branch; callers can pass any clicked view's
	 * id.
	 */
	public void open(int command)
	{
		if(command == R.id.home)
		{
			try
			{
				// Starts HomeActivity with no flags, so whether a new instance is stacked depends
				// on its launch mode.
				Intent openIntent = new Intent(humanRelationsActivity, HomeActivity.class);
				humanRelationsActivity.startActivity(openIntent);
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
				Intent openIntent = new Intent(humanRelationsActivity, InfoActivity.class);
				humanRelationsActivity.startActivity(openIntent);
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
				Intent openIntent = new Intent(humanRelationsActivity, StopWorryingActivity.class);
				humanRelationsActivity.startActivity(openIntent);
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
				Intent openIntent = new Intent(humanRelationsActivity, ValuableTipsActivity.class);
				humanRelationsActivity.startActivity(openIntent);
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
				Intent openIntent = new Intent(humanRelationsActivity, VideosActivity.class);
				humanRelationsActivity.startActivity(openIntent);
			}
			catch(ActivityNotFoundException e)
			{
				Log.e("Richiamo della richiesta fallita", "Impossibile richiamare i Video");
			}
		}
	}
}
