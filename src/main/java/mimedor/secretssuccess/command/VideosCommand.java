/*
 * Converts a view id clicked on the videos screen into navigation. open tests the home, info, stop
 * worrying, valuable tips and human relations ids and starts the matching activity with an
 * explicit Intent from the stored VideosActivity. The videos id has no branch, so it and any
 * unmatched id do nothing. Each start is guarded, and an ActivityNotFoundException is logged and
 * swallowed.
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

public class VideosCommand 
{
	private VideosActivity videoActivity;
	
	/**
	 * Stores the activity used to build and start each Intent.
	 */
	public VideosCommand(VideosActivity v)
	{
		videoActivity = v;
	}
	
	/**
	 * Tests ids one after another; only the first match starts an activity, with no flags on its
	 * Intent.
	 */
	public void open(int command)
	{
		if(command == R.id.home)
		{
			try
			{
				Intent openIntent = new Intent(videoActivity, HomeActivity.class);
				videoActivity.startActivity(openIntent);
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
				Intent openIntent = new Intent(videoActivity, InfoActivity.class);
				videoActivity.startActivity(openIntent);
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
				Intent openIntent = new Intent(videoActivity, StopWorryingActivity.class);
				videoActivity.startActivity(openIntent);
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
				Intent openIntent = new Intent(videoActivity, ValuableTipsActivity.class);
				videoActivity.startActivity(openIntent);
			}
			catch(ActivityNotFoundException e)
			{
				Log.e("Richiamo della richiesta fallita", "Impossibile richiamare le Valuable Tips");
			}
		}
		else if (command == R.id.humanrelations)
		{
			try
			{
				Intent openIntent = new Intent(videoActivity, HumanRelationsActivity.class);
				videoActivity.startActivity(openIntent);
			}
			catch(ActivityNotFoundException e)
			{
				Log.e("Richiamo della richiesta fallita", "Impossibile richiamare i Video");
			}
		}
	}
}
