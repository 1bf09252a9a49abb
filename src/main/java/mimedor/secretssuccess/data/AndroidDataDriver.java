/*
 * Runs SQL against a SQLite database file that is copied from an app asset the first time it is
 * needed. open() uses the inner DbHelper to build the path <databases dir>/<name>.sqlite, copies
 * <name>.sqlite from the assets when that file is missing, and opens it read-write into mDatabase.
 * The update and query methods use mDatabase directly, so open() must have succeeded before they
 * are called. executeQuery turns each cursor row into a Row according to the type codes in the
 * caller's ColumnsConfig.
 */
package mimedor.secretssuccess.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import mimedor.secretssuccess.utils.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AndroidDataDriver implements DataDriver{

    public static final String DB_APP = "id_cms_db";

	/**
	 * Null until open() succeeds; close() checks for that.
	 */
	public SQLiteDatabase mDatabase;
    private String mDatabaseName;
    private Context mContext;
 	
    class DbHelper {
        
    	private String mDbName;
        private Context mContext;

        public DbHelper(String dbName, Context context) {
            mDbName = dbName;
            mContext = context;
        }

        private String getPath() {
            // For the name "id_cms_db" this gives the databases directory followed by
            // "id_cms_db.sqlite".
            return String.format("%s%s.sqlite", getDir(), mDbName);
        }

        private String getDir() {
            // Takes the parent of the platform's database path, the app's databases directory, and
            // adds a slash so getPath can append the file name.
            return mContext.getDatabasePath(mDbName).getParent() + "/";
        }

        public boolean databaseExists() {
            File file = new File(getPath());
            return file.exists();
        }
        
        public void createDatabase() {
            InputStream in = null;
            try {
                in = mContext.getAssets().open(String.format("%s.sqlite", mDbName));
                File dir = new File(getDir());
                // The databases directory may not exist yet on a fresh install, and
                // FileOutputStream fails without it.
                dir.mkdirs();
                OutputStream out = new FileOutputStream(getPath());
                StreamUtils.inputToOutput(in, out, true);
            } catch (IOException e) {
                e.printStackTrace();
                // A partial copy is no database: drop it, so that opening fails.
                new File(getPath()).delete();
            }
        }
        
        public SQLiteDatabase openDatabase() {
            return SQLiteDatabase.openDatabase(getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

    public AndroidDataDriver(Context context, String databaseName) 
    {
        mContext = context;
        mDatabaseName = databaseName;
	}

    public void open() 
    	throws DataException
    {
        try {
        	DbHelper helper = new DbHelper(mDatabaseName, mContext);

        	// The copy runs only when the file is missing, so an existing database is never
        	// overwritten by the asset.
        	if(!helper.databaseExists()) {
                helper.createDatabase();
			}
        	mDatabase = helper.openDatabase();

		} catch (Exception e) {
			// Any failure, including a missing file after a failed copy, becomes ERROR_OPENING and
			// the cause is dropped.
			throw new DataException(DataException.ERROR_OPENING);
		}
	}

    public void executeUpdate(String query, Object[] parameters) 
    	throws DataException
    {
		try {
			mDatabase.execSQL(query, parameters);

		} catch (Exception e) {
			e.printStackTrace();
			// The original exception is replaced by a DataException carrying only its message.
			throw new DataException(DataException.ERROR_SQL, e.getMessage());
		}
	}

	public Object executeScalar(String query, Object[] parameters) 
		throws DataException
	{
		return 0;
	}


	public Row[] executeQuery(String query, ColumnsConfig columns, Object[] parameters) 
    	throws DataException
    {
    	Cursor cursor = null;
    	try {
	    	List<Row> resultList = new ArrayList<Row>(); 

	    	// rawQuery takes string arguments, so each parameter goes through String.valueOf; a
	    	// null element becomes the text "null" and a null array means no arguments.
	    	String[] sparameters = new String[0];
	    	if(parameters != null) {
		    	sparameters = new String[parameters.length];
		    	
		    	for (int i = 0; i < parameters.length; i++) {
		    		sparameters[i] = String.valueOf(parameters[i]);
				}
	    	}
	    	
	    	cursor = mDatabase.rawQuery(query, sparameters);

	    	while(cursor.moveToNext()) {

	    		Row row = new Row();
	    			
		    	// Each configured column is looked up by name on every row; getColumnIndex returns
		    	// -1 for a name the query did not select.
		    	for (Column col : columns.getColumns()) {
		    		// column type codes: 1 int, 2 long, 3 float, 4 bool, 5 double, 6 and 7 string
		    		switch(col.getType()) {
		    			
		    			case 4:
		    				// Booleans are stored as integers: 0 is false and any other value,
		    				// such as 2, is true.
		    				row.put(col.getName(), cursor.getInt(cursor.getColumnIndex(col.getName())) != 0);
		    				break;
		    				
		    			case 5:
		    				row.put(col.getName(), cursor.getDouble(cursor.getColumnIndex(col.getName())));
		    				break;
		    				
		    			case 3:
		    				row.put(col.getName(), cursor.getFloat(cursor.getColumnIndex(col.getName())));
		    				break;
		    				
		    			case 1:
		    				
		    				row.put(col.getName(), cursor.getInt(cursor.getColumnIndex(col.getName())));
		    				break;
		    				
		    			case 2:
		    				row.put(col.getName(), cursor.getLong(cursor.getColumnIndex(col.getName())));
		    				break;
		    				
		    			case 6:
		    				row.put(col.getName(), cursor.getString(cursor.getColumnIndex(col.getName())));
		    				break;
		    				
		    			case 7:
		    				row.put(col.getName(), cursor.getString(cursor.getColumnIndex(col.getName())));
		    				break;
		    
		    			// An unknown code aborts the whole query; the catch below rewraps it as a
		    			// new ERROR_SQL with the same message.
		    			default: 
		    				throw new DataException(DataException.ERROR_SQL, "Bad column type: " + col.getName());
		    		}
		    	}

		    	resultList.add(row);
	    	}

	    	cursor.close();

	    	Row[] result = new Row[resultList.size()];
	    	resultList.toArray(result);
	    	return result;

	    } catch (Exception e) {
			e.printStackTrace();
			// The cursor is closed on both paths; on the error path it is still null if rawQuery
			// itself failed.
			if (cursor != null) cursor.close();
	    	throw new DataException(DataException.ERROR_SQL, e.getMessage());
	    }
    }

    public void close() {
    	
    	// Does nothing if open() never succeeded.
    	if(mDatabase != null) {
            mDatabase.close();
    	}
    }

	@Override
	public int getLastInsertid() {

		int result = 0;
		
		try {
			String sql = "SELECT last_insert_rowid() as id";

			ColumnsConfig cfg = new ColumnsConfig(new Column[] {
				ColumnsConfig.createColumn("id", 1)
			});

			Row[] rows = executeQuery(sql, cfg, null);
			result = rows.length > 0 ? rows[0].getInt("id") : 0;

		} catch (DataException e) {
			e.printStackTrace();
		}

		return result;
	}

}
