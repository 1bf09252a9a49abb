/*
 * Checked exception thrown by ServiceLocator for an unregistered key; the message is that key.
 */
package mimedor.secretssuccess.services;

public class ServiceNotFoundException extends Exception{
	
	private static final long serialVersionUID = 11111111111L;
	
	public ServiceNotFoundException(String service) {
		super(service);
	}

}
