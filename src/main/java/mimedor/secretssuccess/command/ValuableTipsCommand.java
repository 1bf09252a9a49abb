/*
 * Sends a view id clicked on the valuable tips screen to the matching screen. open checks the
 * home, info, stop worrying, human relations and videos ids and starts that activity with an
 * explicit Intent from the stored ValuableTipsActivity. Since the valuable tips id has no branch,
 * clicking it, or passing any other unknown id, does nothing. A missing target activity raises
 * ActivityNotFoundException, which each branch catches and logs.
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

public class ValuableTipsCommand 
{
	private ValuableTipsActivity valuableTipsActivity;
	
	/**
	 * Keeps the activity that acts as context and launcher for every Intent built in open.
	 */
	public ValuableTipsCommand(ValuableTipsActivity vt)
	{
		valuableTipsActivity = vt;
	}
	
	/**
	 * One if/else chain over resource ids; a match starts exactly one activity with no extras or
	 * flags.
	 */
	public void open(int command)
	{
		if(command == R.id.home)
		{
			try
			{
				Intent openIntent = new Intent(valuableTipsActivity, HomeActivity.class);
				valuableTipsActivity.startActivity(openIntent);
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
				Intent openIntent = new Intent(valuableTipsActivity, InfoActivity.class);
				valuableTipsActivity.startActivity(openIntent);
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
				Intent openIntent = new Intent(valuableTipsActivity, StopWorryingActivity.class);
				valuableTipsActivity.startActivity(openIntent);
			}
			catch(ActivityNotFoundException e)
			{
				Log.e("Richiamo della richiesta fallita", "Impossibile richiamare la Stop Worrying");
			}
		}
		else if (command == R.id.humanrelations)
		{
			try
			{
				Intent openIntent = new Intent(valuableTipsActivity, HumanRelationsActivity.class);
				valuableTipsActivity.startActivity(openIntent);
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
				Intent openIntent = new Intent(valuableTipsActivity, VideosActivity.class);
				valuableTipsActivity.startActivity(openIntent);
			}
			catch(ActivityNotFoundException e)
			{
				Log.e("Richiamo della richiesta fallita", "Impossibile richiamare i Video");
			}
		}
	}
}
