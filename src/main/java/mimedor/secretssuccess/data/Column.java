package mimedor.secretssuccess.data;

/**
 * One column of a query result: its name and its type code (1 int, 2 long, 3 float, 4 bool,
 * 5 double, 6 and 7 string), as AndroidDataDriver reads them.
 */
public class Column {

	private String mName;
	private int mType;

	public Column(String name, int type) {
		mName = name;
		mType = type;
	}

	public String getName() {
		return mName;
	}

	public int getType() {
		return mType;
	}
}
