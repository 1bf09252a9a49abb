/*
 * Checked exception that tags a failure with one of the numeric ERROR_ categories, readable
 * through getErrorCode. The one-argument constructor leaves the message null, so the code is then
 * the only detail it carries.
 */
package mimedor.secretssuccess.data;

@SuppressWarnings("serial")
public class DataException extends Exception {
	
	public static final int ERROR_OPENING = 1;
	public static final int ERROR_SAVING = 2;
	public static final int ERROR_LOADING = 3;
	public static final int ERROR_DELETING = 4;
	public static final int ERROR_GENERIC = 5;
	public static final int ERROR_SQL = 6;
	public static final int ERROR_INITIALIZING = 7;
	public static final int ERROR_QUEUE = 8;

	private int mDataErrorCode = 0;
	
	public DataException(int dataErrorCode) {
		mDataErrorCode = dataErrorCode;		
	}
	
	public DataException(int dataErrorCode, String message) {
		super(message);
		mDataErrorCode = dataErrorCode;		
	}
	
	public int getErrorCode() {
		return mDataErrorCode;
	}
}
