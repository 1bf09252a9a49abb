/*
 * Passes the id of each clicked view to open on a new VideosCommand created for the VideosActivity
 * held since construction.
 */
package mimedor.secretssuccess.listeners;

import android.view.View;

import mimedor.secretssuccess.activity.VideosActivity;
import mimedor.secretssuccess.command.VideosCommand;

public class VideosListener implements View.OnClickListener {

	private VideosActivity videosActivity;
	
	public VideosListener(VideosActivity h) {
		super();
		this.videosActivity = h;
	}



	@Override
	public void onClick(View v) {

		int command = v.getId();
		
		VideosCommand click = new VideosCommand(videosActivity);

		click.open(command);

	}
}
