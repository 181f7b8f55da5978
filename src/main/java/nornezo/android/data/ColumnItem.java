/*
 * Plain holder of three Strings, an id, name and value, each with a getter and setter; all start
 * null and nothing checks them.
 */
package nornezo.android.data;

public class ColumnItem {

	private String columnId;
	
	private String columnName;
	
	private String columnValue;

	public String getColumnId() {
		return columnId;
	}

	public String getColumnName() {
		return columnName;
	}

	public String getColumnValue() {
		return columnValue;
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public void setColumnValue(String columnValue) {
		this.columnValue = columnValue;
	}
	
	
}
