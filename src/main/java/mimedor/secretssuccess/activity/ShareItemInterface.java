/*
 * Callback that receives the service string passed to ShareItem.onMyShare.
 */
package mimedor.secretssuccess.activity;

interface ShareItemInterface{
	 void onMyShare(String service);

}
