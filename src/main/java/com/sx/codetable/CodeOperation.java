/*
 * Reads code-table definitions from the XML file named by SysConfig, maps each table name to its
 * column layout (a Table_type), and reads and writes code rows through DbCommon. One static
 * instance serves every public static method. init parses the XML into a Code_table, and setMap
 * builds tablesMap from it; this runs lazily through find or getTables, or explicitly through
 * refresh. getBufferedCodes caches query results per table in bufferedCode, remove drops one
 * entry, and UpdateCodes drops the entry before it writes. The fields sql, data, rs and table_type
 * are scratch state shared between calls, and the private methods that set them are synchronized
 * on the instance.
 */
package com.sx.codetable;

import com.sx.conf.CodeTableDbaConfig;
import com.sx.conf.LogConfig;
import com.sx.conf.SysConfig;
import com.sx.db.DbCommon;
import com.sx.support.dba.dbModuleDescription;
import com.sx.support.dba.dbSQLResult;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class CodeOperation {
	/**
	 * Holds the parsed XML only during init: setMap reads it, and init then sets it back to null.
	 */
	private Code_table code_table = null;
	/**
	 * Table entries in XML order, kept after init for getTables; null until init has run.
	 */
	private List tables = null;
	/**
	 * Maps each table name to its own Table_type copy with resolved column names; setMap builds it
	 * and find reads it.
	 */
	private Map tablesMap = null;
	/**
	 * Maps each table name to the String[][] rows last read by getCodes; removeTable and
	 * UpdateCodes drop single entries.
	 */
	private Map bufferedCode = new HashMap();

	private static CodeOperation codeOperation;

	static {
		// Creating the instance here also constructs its DbCommon, so the CodeTableDbaConfig
		// values are read when the class loads.
		codeOperation = new CodeOperation();
	}

	dbModuleDescription mydbmod = new dbModuleDescription(LogConfig.getAPP(),
			"javabean", "CodeOperation", "v1.1");

	private DbCommon db = new DbCommon(mydbmod,
			CodeTableDbaConfig.getCodeTableDba_DBS(),
			CodeTableDbaConfig.getCodeTableDba_CFGFILE(),
			CodeTableDbaConfig.getCodeTableDba_DRIVER());

	/**
	 * Scratch fields that getCodes, getTables, getBufferedCodes, ExistStatus, ExistIndex and
	 * UpdateCodes overwrite on each call.
	 */
	private String sql = null;
	private String[][] data = null;
	private dbSQLResult rs = null;
	private Table_type table_type = null;

	private CodeOperation() {
	}

	/**
	 * Pairs each table with the first type whose trimmed name equals the table's trimmed type
	 * name, and stores a copy of that type under the table name. init calls this after code_table
	 * is filled. When no type matches, table_type stays null and is passed on as null.
	 */
	private void setMap() {
		List table_types = code_table.getTable_types();
		tables = code_table.getTables();

		Table_type table_type_temp = null;
		Table_type table_type = null;
		Table table = null;

		Iterator loop1 = tables.iterator();
		Iterator loop2 = null;
		tablesMap = new HashMap();

		while (loop1.hasNext()) {
			table = (Table) loop1.next();
			table_type = null;
			loop2 = null;
			loop2 = table_types.iterator();
			while (loop2.hasNext()) {
				table_type_temp = (Table_type) loop2.next();
				if (table.getTable_type_name().trim().equals(table_type_temp.getTable_type_name().trim())) {
					// A fresh copy per table is needed because assemble rewrites column names for
					// type "1". Editing the shared type would carry one table's names into the
					// next table of that type.
					table_type = new Table_type();

					table_type.setTable_type_name(table_type_temp.getTable_type_name());
					table_type.setTable_col_status(table_type_temp.getTable_col_status());
					table_type.setTable_col_name(table_type_temp.getTable_col_name());
					table_type.setTable_col_index(table_type_temp.getTable_col_index());
					table_type.setTable_col_code(table_type_temp.getTable_col_code());
					table_type_temp = null;
					break;
				}
			}
			assemble(table, table_type);
			tablesMap.put(table.getTable_name(), table_type);
		}

		table_types = null;
		table_type = null;
		table = null;
		loop1 = null;
		loop2 = null;
	}

	/**
	 * Example: table DM_SEX of type "1" gets code column DM_SEX_1 and name column DM_SEX_2. It
	 * gets DM_SEX_3 and DM_SEX_4 only where the type defined a non-empty status or index column;
	 * otherwise those keep the type's value, whether null or empty.
	 */
	private void assemble(Table table,Table_type table_type) {
		// table type "1": column names are derived from the table name
		if (table.getTable_type_name().trim().equals("1")) {
			table_type.setTable_col_code(new StringBuffer(table.getTable_name().trim()).append("_1").toString());
			table_type.setTable_col_name(new StringBuffer(table.getTable_name().trim()).append("_2").toString());
			if (table_type.getTable_col_status() != null && !table_type.getTable_col_status().equals(""))
				table_type.setTable_col_status(new StringBuffer(table.getTable_name().trim()).append("_3").toString());
			if (table_type.getTable_col_index() != null && !table_type.getTable_col_index().equals(""))
				table_type.setTable_col_index(new StringBuffer(table.getTable_name().trim()).append("_4").toString());
		}
	}

	/**
	 * Runs init when tablesMap has not been built yet. Returns null for a table name that the XML
	 * does not list.
	 */
	private Table_type find(String table_name) {
		if (tablesMap == null)
			init();
		return (Table_type) tablesMap.get(table_name);
	}

	/**
	 * Returns one [name, description] row per table in XML order; the same array is also left in
	 * the shared data field.
	 */
	private synchronized String[][] getTables() {
		Iterator loop = null;
		Table table = null;
		int i = 0;

		if (tables == null)
			init();
		data = new String[tables.size()][2];

		loop = tables.iterator();
		while (loop.hasNext()) {
			table = (Table) loop.next();
			data[i][0] = table.getTable_name();
			data[i][1] = table.getTable_description();
			i++;
		}
		return data;
	}

	public static String[][] getTableData() {
		return codeOperation.getTables();
	}

	/**
	 * Each entry is an option element with the unquoted table name as its value and the
	 * description as its text, followed by CRLF, in XML order.
	 */
	public static String getHtmlTableData() {
		String[][] temp = null;
		String html = "";

		if (codeOperation == null) {
			codeOperation = new CodeOperation();
		}

		temp = codeOperation.getTables();
		for (int i = 0; i < temp.length; i++) {
			html = new StringBuffer(html).append("<option value=").append(temp[i][0]).append(">").append(temp[i][1]).
				   append("</option>\r\n").toString();

		}
		return html;
	}

	/**
	 * Re-reads the XML and rebuilds tables and tablesMap. bufferedCode is not cleared, so cached
	 * rows stay until remove or UpdateAllCodes drops them.
	 */
	public static void refresh() {
		if (codeOperation == null) {
			codeOperation = new CodeOperation();
		}

		codeOperation.init();
	}

	/**
	 * Each table_type element supplies a type name and the code, name, status and index column
	 * names; each table element supplies a name, a description and a type name. getChildTextTrim
	 * returns trimmed text, or null when the child is absent. Exceptions are printed, not thrown,
	 * and a failure before setMap leaves tables and tablesMap as they were.
	 */
	synchronized private void init() {
		try {
			String xmlFileName = com.sx.conf.SysConfig.getCODE_TABLE_PATH();
			Document resDocument = null;
			Element rootElement = null;

			List table_typeList = null;
			int tabletypeslen = 0;
			List tableList = null;
			int tableslen = 0;

			File xmlFile = new File(xmlFileName);
			SAXBuilder pdBuilder = new SAXBuilder();
			try {
				resDocument = pdBuilder.build(xmlFile);
			}
			catch (JDOMException e) {
				System.out.println("打开 code_table.xml 错误 ! ");
				e.printStackTrace();
			}

			rootElement = resDocument.getRootElement();
			if (rootElement == null) {
				System.out.println(new StringBuffer(xmlFileName).
								   append("中没有RootElement！").toString());
				return;
			}

			table_typeList = rootElement.getChildren("table_type");
			if (table_typeList == null) {
				System.out.println(new StringBuffer(xmlFileName).
								   append("中没有table_typeList！").toString());
				return;
			}
			tabletypeslen = table_typeList.size();

			tableList = rootElement.getChildren("table");
			if (tableList == null) {
				System.out.println(new StringBuffer(xmlFileName).
								   append("中没有tableElement！").toString());
				return;
			}
			tableslen = tableList.size();

			code_table = new Code_table();
			Table_type[] tabletypes = new Table_type[tabletypeslen];
			Table[] tables = new Table[tableslen];

			for (int i = 0; i < tabletypeslen; i++) {
				tabletypes[i] = new Table_type();
				tabletypes[i].setTable_type_name(((Element) table_typeList.get(i)).getChildTextTrim("table_type_name"));
				tabletypes[i].setTable_col_name(((Element) table_typeList.get(i)).getChildTextTrim("table_col_name"));
				tabletypes[i].setTable_col_code(((Element) table_typeList.get(i)).getChildTextTrim("table_col_code"));
				tabletypes[i].setTable_col_status(((Element) table_typeList.get(i)).getChildTextTrim("table_col_status"));
				tabletypes[i].setTable_col_index(((Element) table_typeList.get(i)).getChildTextTrim("table_col_index"));
				code_table.addTable_type(tabletypes[i]);
			}
			for (int i = 0; i < tableslen; i++) {
				tables[i] = new Table();
				tables[i].setTable_name(((Element) tableList.get(i)).getChildTextTrim("table_name"));
				tables[i].setTable_description(((Element) tableList.get(i)).getChildTextTrim("table_description"));
				tables[i].setTable_type_name(((Element) tableList.get(i)).getChildTextTrim("table_type_name"));
				code_table.addTable(tables[i]);
			}

			tabletypes = null;
			tables = null;
			tableList.clear();
			table_typeList.clear();
			// setMap must run while code_table is still set. It keeps a reference to the tables
			// list, so nulling code_table afterwards leaves tables and tablesMap intact.
			setMap();
			code_table = null;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private synchronized String[][] getCodes(String table_name) {
		String fields = "";
		String sort = "";
		String wheresql = "";

		table_type = find(table_name);
		if (table_type == null)
			return null;

		fields = new StringBuffer(table_type.getTable_col_code()).append(",").append(table_type.getTable_col_name()).toString();

		if (ExistStatus(table_name)) {
			fields = new StringBuffer(fields).append(",").append(table_type.getTable_col_status()).toString();
		}
		if (ExistIndex(table_name)) {
			fields = new StringBuffer(fields).append(",").append(table_type.getTable_col_index()).toString();
			sort = new StringBuffer(" ORDER BY ").append(table_type.getTable_col_index()).toString();
		}

		sql = new StringBuffer("SELECT  ").append(fields).append("  FROM ").append(table_name).append(" ").
			  append(wheresql).append(" ").append(sort).toString();

		rs = db.querySql(sql);
		if (rs == null) {
			return null;
		}
		else {
			data = null;
			data = rs.getData();
			if (data == null)
				data = new String[0][0];
			if (bufferedCode.containsKey(table_name)) {
				bufferedCode.remove(table_name);
			}
			bufferedCode.put(table_name, data);
			return data;
		}
	}

	/**
	 * Drops the cached rows for one table, so the next getCodeData queries the database again.
	 */
	public static void remove(String table_name) {
		if (table_name == null) {
			return;
		}
		if (codeOperation != null) {
			codeOperation.removeTable(table_name);
		}
	}

	/**
	 * Expects a known table because it dereferences find's result; isExistStatus checks find first
	 * for that reason.
	 */
	private synchronized boolean ExistStatus(String table_name) {
		table_type = find(table_name);

		if (table_type.getTable_col_status() == null ||
			table_type.getTable_col_status().trim().equals("")) {
			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * False for a null or unknown table; otherwise true when the type defines a non-blank status
	 * column.
	 */
	public static boolean isExistStatus(String table_name) {
		if (table_name == null) {
			return false;
		}

		if (codeOperation.find(table_name) == null) {
			return false;
		}

		return codeOperation.ExistStatus(table_name);
	}

	private synchronized boolean ExistIndex(String table_name) {
		table_type = find(table_name);

		if (table_type.getTable_col_index() == null ||
			table_type.getTable_col_index().trim().equals("")) {
			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * Same rules as isExistStatus, applied to the index column.
	 */
	public static boolean isExistIndex(String table_name) {
		if (table_name == null) {
			return false;
		}

		if (codeOperation.find(table_name) == null) {
			return false;
		}

		return codeOperation.ExistIndex(table_name);
	}

	synchronized private void removeTable(String table_name) {
		if (bufferedCode != null)
			bufferedCode.remove(table_name);
	}

	/**
	 * Queries only on a cache miss. getCodes caches only non-null results, so a failed query is
	 * retried on each call, while an empty result is cached as an empty array.
	 */
	synchronized private String[][] getBufferedCodes(String table_name) {

		if (bufferedCode == null) {
			bufferedCode = new HashMap();
		}
		data = (String[][]) bufferedCode.get(table_name);

		if (data == null) {
			data = getCodes(table_name);
		}
		return data;
	}

	/**
	 * 从指定表中获取二维代码表数据
	 * @param table_name 表名
	 * @param unselvalue 未使用
	 * @return 返回二维代码表数据
	 */
	public static String[][] getCodeData(String table_name, String unselvalue) {
		if (table_name == null || table_name.trim().equals("")) {
			return null;
		}

		if (codeOperation == null) {
			codeOperation = new CodeOperation();
		}
		return codeOperation.getBufferedCodes(table_name);
	}

	/**
	 * 从指定表获取二维代码表数据
	 * @param table_name 表名
	 * @return 代码表数据
	 */
	public static String[][] getCodeData(String table_name) {
		if (table_name == null || table_name.trim().equals("")) {
			return null;
		}

		if (codeOperation == null) {
			codeOperation = new CodeOperation();
		}
		return codeOperation.getBufferedCodes(table_name);
	}

	/**
	 * 根据代码获取代码名称
	 * @param table_name 表名
	 * @param code 代码
	 * @return 代码名称
	 */
	public static String getCodeName(String table_name,String code)
	{
		// Scans the cached rows, comparing the code exactly, without trimming, to column 0; the
		// first match wins. A null code is matched as "". Null data or no match gives "".
		String[][] codedata=getCodeData(table_name);
		String tempname="";

		if(code==null)
		{
			code="";
		}

		if (codedata != null)
		{
		for(int i=0;i<codedata.length;i++)
		{
			if (codedata[i][0].equals(code)){
				tempname=codedata[i][1];
				break;
			}
		}
		}
		return tempname;
	}

	/**
	 * Rows with at most two columns, or of a table without a status column, are always listed.
	 * Other rows are listed only when column 2 (the status) equals "1". The row whose trimmed code
	 * equals unselvalue is left out. The row whose trimmed code equals the trimmed selvalue is
	 * marked selected. Returns null for a blank table name and
	 * "" when there is no data.
	 */
	public static String getHtmlCodeData(String table_name, String selvalue,
										 String unselvalue) {
		String[][] dataarray = null;
		StringBuffer temphtml = new StringBuffer("");
		int tempdlen = 0;

		if (table_name == null || table_name.trim().equals("")) {
			return null;
		}

		if (codeOperation == null) {
			codeOperation = new CodeOperation();
		}
		dataarray = codeOperation.getBufferedCodes(table_name);

		if (dataarray == null) {
			tempdlen = 0;
		}
		else {
			tempdlen = dataarray.length;
		}

		// With unselvalue null, the only row skipped is one whose trimmed code is empty.
		if (unselvalue == null) {
			unselvalue = "";
		}
		// Without a status column, column 2 holds the index and every row is listed.
		boolean nostatus = !isExistStatus(table_name);

		// The two branches differ only in marking the selected row: when selvalue is null, no
		// option carries the selected attribute.
		if (selvalue == null) {
			for (int i = 0; i < tempdlen; i++) {
				if (dataarray[i].length <= 2 || nostatus) {
					if (unselvalue.equals(dataarray[i][0].trim())) {
						continue;
					}
					temphtml.append(new StringBuffer("<option value=\"").
									append(dataarray[i][0]).append("\" >").
									append(dataarray[i][1]).append("</option>\r\n").
									toString());
				}
				else if (dataarray[i][2] != null &&
						  dataarray[i][2].equals("1")) {
					if (unselvalue.equals(dataarray[i][0].trim())) {
						continue;
					}
					temphtml.append(new StringBuffer("<option value=\"").
									append(dataarray[i][0]).append("\" >").
									append(dataarray[i][1]).append("</option>\r\n").
									toString());
				}
			}
		}
		else {
			// Example: with a status column, rows {A,Alpha,1} and {B,Beta,0} and selvalue "A "
			// yield a single option, A, marked selected; B is dropped because its status is not
			// "1".
			for (int i = 0; i < tempdlen; i++) {
				if (dataarray[i].length <= 2 || nostatus) {
					if (unselvalue.equals(dataarray[i][0].trim())) {
						continue;
					}
					if (dataarray[i][0].trim().equals(selvalue.trim())) {
						temphtml.append(new StringBuffer("<option value=\"").
										append(dataarray[i][0]).append(
								"\" selected >").append(dataarray[i][1]).
										append("</option>\r\n").toString());
					}
					else {
						temphtml.append(new StringBuffer("<option value=\"").
										append(dataarray[i][0]).append("\" >").
										append(dataarray[i][1]).
										append("</option>\r\n").toString());
					}
				}
				else {
					// A row with a null status is skipped, as is any status other than "1".
					if (dataarray[i][2] == null) {
						continue;
					}
					else {
						if (dataarray[i][2].equals("1")) {
							if (unselvalue.equals(dataarray[i][0].trim())) {
								continue;
							}
							if (dataarray[i][0].trim().equals(selvalue.trim())) {
								temphtml.append(new StringBuffer(
										"<option value=\"").append(
										dataarray[i][0]).append(
										"\" selected >").append(dataarray[i][1]).
										append("</option>\r\n").toString());
							}
							else {
								temphtml.append(new StringBuffer("<option value=\"").
										append(dataarray[i][0]).append("\" >").
										append(dataarray[i][1]).
										append("</option>\r\n").toString());
							}
						}
					}
				}
			}

		}
		return temphtml.toString();
	}

	/**
	 * 从指定表中获取二维代码表数据,并转换成适合在HTML页面显示的代码
	 * @param table_name 表名
	 * @param selvalue 当前被选择的代码
	 * @return 适合在HTML页面显示的代码
	 */
	public static String getHtmlCodeData(String table_name, String selvalue) {
		return getHtmlCodeData(table_name, selvalue, null);
	}

	/**
	 * Rejects a blank table name or null codes. Otherwise it delegates to the shared instance.
	 */
	public static boolean UpdateAllCodes(String table_name, String[][] codes) {
		if (table_name == null || table_name.trim().equals("")) {
			return false;
		}

		if (codes == null) {
			return false;
		}

		return codeOperation.UpdateCodes(table_name, codes);
	}

	/**
	 * Writes each row in order, using a SELECT by code to choose between UPDATE and INSERT. Each
	 * row is [code, name, status, index]; the status and index entries are read only when the
	 * table defines those columns, and the index is at position 3 even when there is no status.
	 * Writing stops at the first failure, so earlier rows stay written and the method returns
	 * false. The cached rows are dropped before the loop, so the next read queries again even
	 * after a partial failure.
	 */
	synchronized private boolean UpdateCodes(String table_name, String[][] codes) {
		String updateFields = null;
		String insertFieldNames = null;
		String insertFieldValues = null;

		table_type = find(table_name);
		if (table_type == null)
			return false;

		if (bufferedCode.containsKey(table_name)) {
			bufferedCode.remove(table_name);
		}

		for (int i = 0; i < codes.length; i++) {
			if (codes[i].length < 2) {
				System.out.println("代码维护参数不正确");
				return false;
			}

			// The index value goes into the SQL unquoted, so it must parse as a number. A null
			// index passes isNumber, and StringBuffer.append writes it as the text null.
			if (ExistIndex(table_name) && !isNumber(codes[i][3])) {
				return false;
			}

			sql = new StringBuffer(" SELECT * FROM ").append(table_name).append(" WHERE ").
				  append(table_type.getTable_col_code()).append("='").append(quote(codes[i][0])).append("'").toString();

			rs = db.querySql(sql);
			if (rs == null) {
				return false;
			}

			// existing code: update it, otherwise insert a new row
			if (rs.getRows() > 0) {
				updateFields = new StringBuffer(table_type.getTable_col_code()).append("='").append(quote(codes[i][0])).
					   append("',").append(table_type.getTable_col_name()).append("='").append(quote(codes[i][1])).append("' ").toString();
				if (ExistStatus(table_name)) {
					updateFields = new StringBuffer(updateFields).append(",").append(table_type.getTable_col_status()).
								   append("='").append(quote(codes[i][2])).append("' ").toString();
				}
				if (ExistIndex(table_name)) {
					updateFields = new StringBuffer(updateFields).append(",").append(table_type.getTable_col_index()).
								   append("=").append(codes[i][3]).append(" ").toString();
				}

				sql = new StringBuffer(" UPDATE ").append(table_name).append(" SET ").append(updateFields).append(" ").
					  toString();
				sql = new StringBuffer(sql).append(" WHERE ").append(table_type.getTable_col_code()).append("='").
					  append(quote(codes[i][0])).append("'").
					  toString();
			}
			else {
				insertFieldNames = new StringBuffer(table_type.getTable_col_code()).append(",").append(table_type.
						getTable_col_name()).toString();
				insertFieldValues = new StringBuffer("'").append(quote(codes[i][0])).append("','").append(quote(codes[i][1])).
									append("'").toString();
				if (ExistStatus(table_name)) {
					insertFieldNames = new StringBuffer(insertFieldNames).append(",").append(table_type.
							getTable_col_status()).toString();
					insertFieldValues = new StringBuffer(insertFieldValues).append(",'").append(quote(codes[i][2])).append("'").
										toString();
				}
				if (ExistIndex(table_name)) {
					insertFieldNames = new StringBuffer(insertFieldNames).append(",").append(table_type.
							getTable_col_index()).toString();
					insertFieldValues = new StringBuffer(insertFieldValues).append(",").append(codes[i][3]).toString();
				}

				sql = new StringBuffer(" INSERT INTO ").append(table_name).append("(").append(insertFieldNames).
					  append(") VALUES(").append(insertFieldValues).
					  append(")").toString();
			}

			if (!db.execSql(sql)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Doubles single quotes so the value can sit inside a '...' SQL literal; for example, O'Neil
	 * becomes O''Neil. A null value stays null, and append writes it as the text null.
	 */
	private static String quote(String value) {
		if (value == null) {
			return null;
		}
		return value.replaceAll("'", "''");
	}

	/**
	 * Accepts anything BigDecimal parses after trimming, such as "12", "-3.5" or "1E3"; null
	 * counts as a number.
	 */
	private static boolean isNumber(String value) {
		if (value == null) {
			return true;
		}
		try {
			new java.math.BigDecimal(value.trim());
			return true;
		}
		catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Parses the configured XML once, printing only if an error occurs.
	 */
	public static void main(String[] args) {
		CodeOperation aa = new CodeOperation();
		aa.init();
	}

}
