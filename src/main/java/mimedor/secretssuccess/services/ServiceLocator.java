/*
 * Maps string keys to creator objects so callers can get services without knowing their concrete
 * classes. One shared locator, built on the first call to instance(), keeps a Vector of
 * key/creator pairs. register adds a pair or swaps the creator of a key that is already present.
 * getService finds the key and asks its creator for the object. A key must be registered before
 * getService is called with it, or ServiceNotFoundException is thrown.
 */
package mimedor.secretssuccess.services;

import java.util.Vector;

public class ServiceLocator{
	
	public static final String LANGUAGE_SERVICE =	"LANGUAGE_SERVICE";
	public static final String DATADRIVER_SERVICE =	"DATADRIVER_SERVICE";
	public static final String APP_DATA_LAYER =	"APP_DATA_LAYER";
	public static final String API_SERVICE =	"API_SERVICE";
	
	
	/**
	 * Holds ServiceDescriptor entries, which getDescriptor searches one by one by key.
	 */
	private Vector mServices;
	static private ServiceLocator sLocator = null;
	
	public static ServiceLocator instance(){
		if(sLocator == null) {
			sLocator = new ServiceLocator();
		}
		return sLocator;	
	}
	
	private ServiceLocator() {
		mServices = new Vector();
	}
	
	/**
	 * Keys stay unique: registering a key that is already present replaces its creator instead of
	 * adding a second entry.
	 */
	public void register(String key, ServiceCreator service){
		ServiceDescriptor descriptor = getDescriptor(key);
		if (descriptor == null){
			descriptor = new ServiceDescriptor (key, service);
			mServices.addElement(descriptor);
		}else{
			descriptor.setServiceCreator(service);
		}
		
	}
	
	private ServiceDescriptor getDescriptor (String key){
		ServiceDescriptor d = null;
		int size = mServices.size();
		for (int i =0; i<size; i++){
			d = (ServiceDescriptor)mServices.elementAt(i);
			if (d.getKey().equals(key)) return d;	
		}
		return null;
	}
	
	/**
	 * Each call goes through createService, so the creator decides whether callers share one
	 * object or get a fresh one.
	 */
	public Object getService(String key) throws ServiceNotFoundException{
		ServiceDescriptor desc = getDescriptor(key);
		if (desc == null) throw new ServiceNotFoundException(key);
		return desc.getServiceCreator().createService();
	}
	
	class ServiceDescriptor{
		
		private String key;
		private ServiceCreator serviceCreator;
		
		public ServiceDescriptor(String key, ServiceCreator serviceCreator){
			this.key = key;
			this.serviceCreator = serviceCreator;			
		}
		
		public String getKey() {
			return key;
		}
		public void setKey(String key) {
			this.key = key;
		}
		public ServiceCreator getServiceCreator() {
			return serviceCreator;
		}
		public void setServiceCreator(ServiceCreator serviceCreator) {
			this.serviceCreator = serviceCreator;
		}
	}
	public interface ServiceCreator{
		public Object createService();
	}
	

}
