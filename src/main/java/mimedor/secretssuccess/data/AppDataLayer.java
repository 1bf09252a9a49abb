/*
 * Declares the storage operations the app uses: open and close, the last caught error, log records
 * and string key/value settings.
 */
package mimedor.secretssuccess.data;

import mimedor.secretssuccess.model.IperLog;

public interface AppDataLayer {

	void open() throws DataException;	
	void close();
	Exception getLastError();

	void saveLog(IperLog dataobject);
	void setAllLogsActive();
	IperLog[] getLOGS();
	IperLog[] getAllLOGS();
	void deleteAllLog();
	String getConfig(String key);
	boolean setConfig(String key, String value);
	boolean deleteConfig(String key);
}
