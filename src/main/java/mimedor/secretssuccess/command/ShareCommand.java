/*
 * Declares a command class holding a private TopBar field, with no methods.
 */
package mimedor.secretssuccess.command;

import mimedor.secretssuccess.activity.TopBar;

public class ShareCommand 
{
	private TopBar topBarActivity;
}
