/*
 * Holds the ordered column names and type codes that executeQuery uses to read each cursor row.
 */
package mimedor.secretssuccess.data;

public class ColumnsConfig {

	private Column[] mColumns;

	public static Column createColumn(String name, int type) {
		return new Column(name, type);
	}

	public ColumnsConfig(Column[] columns) {
		mColumns = columns;
	}

	public Column[] getColumns() {
		return mColumns;
	}
}
