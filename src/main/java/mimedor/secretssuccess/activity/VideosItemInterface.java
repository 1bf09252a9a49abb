/*
 * Callback that receives the link of the chosen video entry.
 */
package mimedor.secretssuccess.activity;

interface VideosItemInterface {
	
	public void onMyChoise(String videoLink);

}
