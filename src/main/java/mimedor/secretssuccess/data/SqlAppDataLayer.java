/*
 * Implements the app's storage on the DataDriver found in the ServiceLocator, with a LOG table of
 * records and a CONFIG key/value table. Methods catch DataException, store it in mLastError and
 * return nothing, null or false, so callers learn of failures through getLastError; the field is
 * never cleared and can hold an error from an earlier call. The status column drives a cycle:
 * setAllLogsActive turns 0 into 1, getLOGS reads only rows at 1, and deleteAllLog removes only
 * rows at 1.
 */
package mimedor.secretssuccess.data;

import mimedor.secretssuccess.model.IperLog;
import mimedor.secretssuccess.services.ServiceLocator;
import mimedor.secretssuccess.services.ServiceNotFoundException;

public class SqlAppDataLayer implements AppDataLayer {
	
	/**
	 * Null when the lookup failed; open() reports that, but the other methods use it unchecked and
	 * would throw NullPointerException, which their catch blocks do not handle.
	 */
	private DataDriver mDriver;

	private Exception mLastError;		

	public SqlAppDataLayer(){
		
		try {
			// The cast assumes the registered service implements DataDriver.
			mDriver = (DataDriver) ServiceLocator.instance().getService(ServiceLocator.DATADRIVER_SERVICE);

		} catch (ServiceNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void open() throws DataException {
		if(mDriver == null) 
			throw new DataException(DataException.ERROR_OPENING, "Driver not found");
		mDriver.open();
	}	
	
	@Override
	public void close() {
		if(mDriver != null) mDriver.close();
	}
	
	@Override
	public Exception getLastError() {
		return mLastError;
	}
	
	@Override
	public void saveLog(IperLog dataobject) {

		try {
	        StringBuffer sql = new StringBuffer();
	        
	        sql.append(        "INSERT INTO LOG (");
            sql.append(             "duration, ");
            sql.append(             "fk_campaign, ");
            sql.append(             "fk_page, ");
	        sql.append(             "date, ");
	        sql.append(             "status, ");
	        sql.append(             "fk_action, ");
	        sql.append(             "fk_udid, ");
	        sql.append(             "tipo ");
	        sql.append(        ") VALUES (?,?,?,?,?,?,?,?);");

            // Values are bound in the same order as the column list above, so the two lists must
            // change together.
            mDriver.executeUpdate(sql.toString(), new Object[]{ 
            	dataobject.getDURATION(),
            	dataobject.getCAMPAIGN(),
            	dataobject.getPAGE(),
            	dataobject.getDATE(), 
            	dataobject.getSTATUS(),
            	dataobject.getACTION(),
            	dataobject.getUDID(), 
            	dataobject.getTIPO() });

		} catch (DataException e) {

			mLastError = e;
			e.printStackTrace();
		}
	}

	@Override
	public void setAllLogsActive() {

		try {
	        StringBuffer sql = new StringBuffer();
	        
	        // Promotes every pending row at once; rows saved at status 0 afterwards wait for the
	        // next call.
	        sql.append( "UPDATE LOG SET status=1 WHERE status=0;");
	        
		    mDriver.executeUpdate(sql.toString(), new Object[]{ });

		} catch (DataException e) {

			mLastError = e;
			e.printStackTrace();
		}
	}
	
	@Override
	public IperLog[] getAllLOGS() {
		
		try {
	        StringBuffer sql = new StringBuffer();
	        
		    sql.append(     "SELECT ");
		    sql.append(         "duration, ");
		    sql.append(         "fk_campaign, ");
            sql.append(         "fk_page, ");
            sql.append(         "date, ");
            sql.append(         "status, ");
            sql.append(         "fk_action, ");
            sql.append(         "fk_udid, ");
            sql.append(         "tipo ");
	        sql.append(     " FROM LOG ");
	        
			Object[] obj = new Object[]{ };

			// column type codes: 1 int, 6 string
    		ColumnsConfig config = new ColumnsConfig( new Column[] {
    				ColumnsConfig.createColumn("duration", 6),
    				ColumnsConfig.createColumn("fk_campaign", 1),
    				ColumnsConfig.createColumn("fk_page", 6),
    				ColumnsConfig.createColumn("date", 6),
    				ColumnsConfig.createColumn("status", 1),
    				ColumnsConfig.createColumn("fk_action", 6),
    				ColumnsConfig.createColumn("fk_udid", 6),
    				ColumnsConfig.createColumn("tipo", 6)
            });
    		
    		// An empty table gives an empty array; null is returned only after a DataException.
    		Row[] rows = mDriver.executeQuery(sql.toString(), config, obj);
    		int size = rows.length;
    		IperLog[] result = new IperLog[size];
    		for (int i = 0; i < size; i++) {
    			Row row = rows[i];
    			IperLog log = new IperLog();
    			// Row getters fall back to null or 0 for a column missing from the row, so a
    			// mismatch between the SELECT list and the config yields silent defaults rather
    			// than an error.
    			log.setDURATION(row.getString("duration"));
    			log.setCAMPAIGN(row.getInt("fk_campaign"));
    			log.setPAGE(row.getString("fk_page"));
    			log.setDATE(row.getString("date"));
    			log.setSTATUS(row.getInt("status"));
    			log.setACTION(row.getString("fk_action"));
    			log.setUDID(row.getString("fk_udid"));
    			log.setTIPO(row.getString("tipo"));
    			result[i] = log;
    		}
    		return result;

		} catch (DataException e) {

			mLastError = e;
			e.printStackTrace();
		}
		
		return null;
	}
	
	@Override
	public IperLog[] getLOGS() {
		
		try {
			
	        StringBuffer sql = new StringBuffer();
	        
	        sql.append(     "SELECT ");
		    sql.append(         "duration, ");
            sql.append(         "fk_campaign, ");
            sql.append(         "fk_page, ");
            sql.append(         "date, ");
            sql.append(         "status, ");
            sql.append(         "fk_action, ");
            sql.append(         "fk_udid, ");
            sql.append(         "tipo ");
	        sql.append(     " FROM LOG ");
            // Only active rows: the ones setAllLogsActive promoted and deleteAllLog will remove.
            sql.append(     " where status=1 ");
	        
			Object[] obj = new Object[]{ };

			// column type codes: 1 int, 6 string
    		ColumnsConfig config = new ColumnsConfig( new Column[] {
    				ColumnsConfig.createColumn("duration", 6),
    				ColumnsConfig.createColumn("fk_campaign", 1),
    				ColumnsConfig.createColumn("fk_page", 6),
    				ColumnsConfig.createColumn("date", 6),
    				ColumnsConfig.createColumn("status", 1),
    				ColumnsConfig.createColumn("fk_action", 6),
    				ColumnsConfig.createColumn("fk_udid", 6),
    				ColumnsConfig.createColumn("tipo", 6)
            });
    		
    		Row[] rows = mDriver.executeQuery(sql.toString(), config, obj);
    		int size = rows.length;
    		IperLog[] result = new IperLog[size];
    		for (int i = 0; i < size; i++) {
    			Row row = rows[i];
    			IperLog log = new IperLog();
    			log.setDURATION(row.getString("duration"));
    			log.setCAMPAIGN(row.getInt("fk_campaign"));
    			log.setPAGE(row.getString("fk_page"));
    			log.setDATE(row.getString("date"));
    			log.setSTATUS(row.getInt("status"));
    			log.setACTION(row.getString("fk_action"));
    			log.setUDID(row.getString("fk_udid"));
    			log.setTIPO(row.getString("tipo"));
    			result[i] = log;
    		}
    		return result;

		} catch (DataException e) {

			mLastError = e;
			e.printStackTrace();
		}
		
		// Null here means the query failed and getLastError holds the cause.
		return null;
	}

	@Override
	public String getConfig(String key) {
		// Null both when the key is absent and when the query failed; only getLastError tells them
		// apart.
		String result = null;
		
		try {
			StringBuffer sql = new StringBuffer();

		    sql.append(     "SELECT CONFIG.key,");
		    sql.append(     "CONFIG.value ");
		    sql.append(     "FROM CONFIG WHERE key = ? ");

    		ColumnsConfig config = new ColumnsConfig( new Column[] {
    				ColumnsConfig.createColumn("key", 6),
    				ColumnsConfig.createColumn("value", 6)
            });

		    Row[] rows = mDriver.executeQuery(sql.toString(), config, new Object[]{ key });
			// If several rows share the key, the first one returned wins.
			result = rows.length > 0 ? rows[0].getString("value") : null;
			
		} catch (DataException e) {

			mLastError = e;
			e.printStackTrace();
		}
		
		return result;
	}
	
	@Override
	public boolean setConfig(String key, String value) {
		
		boolean result = false;
		StringBuffer sql = new StringBuffer();
		
		try {
			// A stored SQL NULL would read back as null in getConfig and look like a missing key,
			// leading to another INSERT on the next call; storing "" keeps the existence check
			// working.
			if(value == null) value = "";
			
			// Chooses between UPDATE and INSERT; if this lookup itself fails it returns null and
			// the code falls through to INSERT.
			String currentValue = getConfig(key);

			if(currentValue != null) {
				
		    	sql.append("UPDATE CONFIG SET value = ? WHERE key = ?");
		    	mDriver.executeUpdate(sql.toString(), new Object[]{ value, key });
			}
			else {
				
			    sql.append(	"INSERT INTO CONFIG " +
			    				"(key, value) " +
			    				"VALUES (?, ?)"
		    	);
			    mDriver.executeUpdate(sql.toString(), new Object[]{ key, value });
			}
			
			// Reached only after the UPDATE or INSERT completed without error.
			result = true;

		} catch (DataException e) {

			mLastError = e;
			e.printStackTrace();
		}
		
		return result;
	}

	@Override
	public boolean deleteConfig(String key) {
		
		// Returns true even when no row matched the key; false only when the statement fails.
		boolean result = true;
		
		try {
	        StringBuffer sql = new StringBuffer();
	        
	        sql.append("DELETE FROM CONFIG " +
	                		"WHERE CONFIG.key = ?");
	        
	        mDriver.executeUpdate(sql.toString(), new Object[]{ key });

			result = true;
			
		} catch (DataException e) {

			mLastError = e;
			e.printStackTrace();
			result = false;
		}
		
		return result;
	}
	
	@Override
	public void deleteAllLog() {

		try {
	        StringBuffer sql = new StringBuffer();
	        
	        sql.append("DELETE FROM LOG " +
	                		"WHERE LOG.status = ?");
	        
	        // Only active rows at status 1 are deleted; rows still at status 0 remain.
	        mDriver.executeUpdate(sql.toString(), new Object[]{ 1 });

		} catch (DataException e) {

			mLastError = e;
			e.printStackTrace();
		}
	}
}
