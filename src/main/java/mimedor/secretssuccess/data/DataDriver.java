/*
 * Abstracts SQL execution behind open, update, query and close, so the data layer runs statements
 * without touching SQLite classes.
 */
package mimedor.secretssuccess.data;

public interface DataDriver {

	void open() throws DataException;

	void executeUpdate(String sqlQuery, Object[] params) throws DataException;
	Object executeScalar(String sqlQuery, Object[] params) throws DataException;
	Row[] executeQuery(String sqlQuery, ColumnsConfig columnsConfig, Object[] params) throws DataException;

	int getLastInsertid();
	
	void close();
	
}
