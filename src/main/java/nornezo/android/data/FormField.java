/*
 * Holds one server-described form field as public strings, plus the Source it was built with,
 * which stays fixed after construction.
 */
package nornezo.android.data;

/**
 * One input field of the dynamic insurance form, as the server describes it.
 */
public class FormField {

	public String columnId, columnName, columnHint, dataType, notNull;
	public String maxDays, fromDate, lockStartDate, lockEndDate, remarkUrl, filePath;

	final Source source;

	public FormField(Source mSource) {
		this.source = mSource;
	}
}
