/*
 * Turns the specialty code tables fetched through BicOperation.getCodeData into selection data for
 * pages. Codes in "cdl_specialty" have 7 characters and four levels. Codes in "cdl_specialty_f9"
 * have 9 characters and five levels. A row's level is read only from which trailing pairs of its
 * code are zero, and a child belongs to a parent when it shares the parent's non-zero prefix. Each
 * method fetches its table afresh, then filters or nests the rows. Most methods catch any
 * exception, print it and return an empty string or null.
 */
package com.sx.common;

import com.sx.codetable.BicOperation;
import com.sx.utility.StringTools;

import java.util.ArrayList;

/**
 * @desc 专业代码
 */
public class SpecialtyCode {

	/**
	 * 生成专业代码四级联动选择所用的嵌套数组字符串。
	 * @param selvalue 传入选中项值。
	 * @return 返回数组字符串值。
	 */
	public static String getAllHtmlData(String selvalue)
	{

		// Builds a nested array literal in which every option is written as name, code, two flags
		// and then its child array, four levels deep; fourth-level options end with null instead
		// of a child array. Each level opens with a "请选择" placeholder whose own nested
		// placeholders end in null, so placeholder branches are as deep as real ones. Each level
		// rescans the whole table for every parent.
		try{
			String[][] temp = BicOperation.getCodeData("cdl_specialty");
			if (temp == null) {
				return "";
			}
			String retstr = "";
			// A missing, blank, literal "null" or shorter-than-7 selection counts as no selection,
			// which keeps the later substring(0, 7) calls on selvalue in range.
			if (selvalue == null)  selvalue = "";
			if (selvalue.trim().equals("") || selvalue.trim().equals("null")) selvalue = "";
			if (selvalue.length()<7) selvalue  ="";
			int   rows = temp.length;
			// With no selection, these flags mark only the first option under each parent as
			// selected. bPriClass is set once for the whole list, while the others are cleared
			// each time their parent loop advances.
			boolean bPriClass = false, bMinClass = false, bSmallClass = false;
			boolean bFourClass = false;
			StringBuffer str = new StringBuffer("[");
			for(int i = 0 ; i <rows; i ++) {
				bMinClass = false;
				// The top-level placeholder is written once, before any real option, with three
				// nested placeholders so it is four levels deep like the real entries.
				if(i == 0) {
					str.append(new StringBuffer("\"请选择\",\"\",false,false,[\"请选择\",\"\",false,false,[\"请选择\",\"\",false,false,[\"请选择\",\"\",false,false,")
					      .append((Object) null).append("]]]").toString());
				}
				// A major class has zeros in all six characters after the first, e.g. "1000000". A
				// code shorter than 7 characters throws here, and the whole method then returns an
				// empty string.
				if(temp[i][0].substring(1, 7).equals("000000")) { // 判断是否大 类判断方法
					if(selvalue.equals("")) {
						if(bPriClass == false) {
							str.append(new StringBuffer(",\"").append(temp[i][1]).append("\",\"").append(temp[i][0])
							      .append("\",").append(true).append(",").append(true).append(",").toString());
							bPriClass = true;
						} else {
							str.append(new StringBuffer(",\"").append(temp[i][1]).append("\",\"").append(temp[i][0])
							      .append("\",").append(false).append(",").append(false).append(",").toString());
						}
					} else {
						// With a selection, a major class is flagged when its first character
						// matches, e.g. selvalue "1020304" flags "1000000".
						if((selvalue.substring(0, 1)).equals(temp[i][0].substring(0, 1))) { // 找到当前对应的选中的大类专业项
							str.append(new StringBuffer(",\"").append(temp[i][1]).append("\",\"").append(temp[i][0])
							      .append("\",").append(true).append(",").append(true).append(",").toString());
						} else {
							str.append(new StringBuffer(",\"").append(temp[i][1]).append("\",\"").append(temp[i][0])
							      .append("\",").append(false).append(",").append(false).append(",").toString());
						}
					}

					for(int j = 0 ; j < rows; j ++) { // 取出相应的中类列表
						bSmallClass = false;
						if(j == 0) {
							str.append(new StringBuffer("[\"请选择\",\"\",false,false,[\"请选择\",\"\",false,false,[\"请选择\",\"\",false,false,")
							      .append((Object) null).append("]]").toString());
						}
						// A middle class ends in "0000", shares the major class's first character
						// and is not itself a major class, e.g. "1020000" under "1000000".
						if(temp[j][0].substring(3, 7).equals("0000") // 判断是否中类判断方法
								&& temp[i][0].substring(0, 1).equals(temp[j][0].substring(0, 1)) // 判断从属于哪个大类下面的中类的方法。
								&& !temp[j][0].substring(1, 7).equals("000000")) { //排除即使大类又属于中类的。

							if(selvalue.equals("")) {
								if(bMinClass == false) {
									str.append(new StringBuffer(",\"").append(temp[j][1]).append("\",\"").append(temp[j][0])
									      .append("\",").append(true).append(",").append(true).append(",").toString());
									bMinClass = true;
								} else {
									str.append(new StringBuffer(",\"").append(temp[j][1]).append("\",\"").append(temp[j][0])
									      .append("\",").append(false).append(",").append(false).append(",").toString());

								}
							} else {
								// Flagged when the first three characters match, e.g. "1020304"
								// flags "1020000".
								if((selvalue.substring(0, 3)).equals(temp[j][0].substring(0, 3))) { // 判断是否为大类对应的中类下的子类
									str.append(new StringBuffer(",\"").append(temp[j][1]).append("\",\"").append(temp[j][0])
									      .append("\",").append(true).append(",").append(true).append(",").toString());
								} else {
									str.append(new StringBuffer(",\"").append(temp[j][1]).append("\",\"").append(temp[j][0])
									      .append("\",").append(false).append(",").append(false).append(",").toString());
								}
							}

							for(int k = 0; k < rows; k ++) { // 取出相应的小类列表
								bFourClass = false;
								if(k == 0)
									str.append(new StringBuffer("[\"请选择\",\"\",false,false,[\"请选择\",\"\",false,false,")
									      .append((Object) null).append("]").toString());
								if(temp[k][0].substring(5, 7).equals("00") // 判断是否小类判断方法
										&&temp[j][0].substring(0, 3).equals(temp[k][0].substring(0, 3))// 判断小类从属于哪个中类。
										&& !temp[k][0].substring(3, 7).equals("0000")) { //判断小类即使中类和小类的情况。
									if(selvalue.equals("")) {
										if(bSmallClass == false) {
											str.append(new StringBuffer(",\"").append(temp[k][1]).append("\",\"")
											      .append(temp[k][0]).append("\",").append(true).append(",").append(true)
											      .append(",").toString());
											bSmallClass = true;
										} else {
											str.append(new StringBuffer(",\"").append(temp[k][1]).append("\",\"")
											      .append(temp[k][0]).append("\",").append(false).append(",")
											      .append(false).append(",").toString());

										}
									} else {
										// Flagged when the first five characters match, e.g.
										// "1020304" flags "1020300".
										if((selvalue.substring(0, 5)).equals(temp[k][0].substring(0, 5))) { // 判断是否为小类对应的中类下的子类
											str.append(new StringBuffer(",\"").append(temp[k][1]).append("\",\"")
											      .append(temp[k][0]).append("\",").append(true).append(",").append(true)
											      .append(",").toString());
										} else {
											str.append(new StringBuffer(",\"").append(temp[k][1]).append("\",\"")
											      .append(temp[k][0]).append("\",").append(false).append(",")
											      .append(false).append(",").toString());
										}
									}
									for(int l = 0; l < rows; l ++) { // 取出相应的四级列表
										if(l == 0)
											str.append(new StringBuffer("[\"请选择\",\"\",false,false,")
											      .append((Object) null).toString());
										if(temp[k][0].substring(0, 5).equals(temp[l][0].substring(0, 5)) // 判断四级从属于哪个小类。
												&& !temp[l][0].substring(5, 7).equals("00")) { //判断是否4级判断方法
											if(selvalue.equals("")) {
												if(bFourClass == false) {
													str.append(new StringBuffer(",\"").append(temp[l][1]).append("\",\"")
													      .append(temp[l][0]).append("\",").append(true).append(",")
													      .append(true).append(",").append((Object) null).toString());
													bFourClass = true;
												} else {
													str.append(new StringBuffer(",\"").append(temp[l][1]).append("\",\"")
													      .append(temp[l][0]).append("\",").append(false).append(",")
													      .append(false).append(",").append((Object) null).toString());
												}
											} else {
												// Only a match on the first seven characters is
												// flagged, so a selection longer than 7 is compared
												// by its first seven only.
												if((selvalue.substring(0, 7)).equals(temp[l][0].substring(0, 7))) { // 判断是否为选中的四级项
													str.append(new StringBuffer(",\"").append(temp[l][1]).append("\",\"")
													      .append(temp[l][0]).append("\",").append(true).append(",")
													      .append(true).append(",").append((Object) null).toString());
												} else {
													str.append(new StringBuffer(",\"").append(temp[l][1]).append("\",\"")
													      .append(temp[l][0]).append("\",").append(false).append(",")
													      .append(false).append(",").append((Object) null).toString());
												}
											}
										}
									}

									str.append("]");
								}
							}
							str.append("]");
						}
					}
					str.append("]");
				}
			}
			str.append("]");
			retstr = str.toString();
			return retstr;
		} catch(Exception e) {
			// Any failure, including a malformed code row, yields an empty string rather than a
			// partial array.
			e.printStackTrace();
			return "";
		}

	}

	/**
	 * 取得专业代码的选项列表。
	 * @param selvalue 传入选中项值。
	 * @return 返回选项列表字符串值。
	 */
	public static String getAbilityHtmlData(String selvalue)
	{

		// Produces HTML option elements for small-class and fourth-level codes only, using the
		// same 7-character table and selection handling as getAllHtmlData.
		try{
			String[][] temp = BicOperation.getCodeData("cdl_specialty");
			if (temp == null) {
				return "";
			}
			if (selvalue == null) selvalue = "";
			if (selvalue.trim().equals("") || selvalue.trim().equals("null")) selvalue = "";
			if (selvalue.length()<7) selvalue  ="";
			int   rows = temp.length;
			StringBuffer strtmp = new StringBuffer();
			// The placeholder option always carries the selected attribute, even when a later row
			// also matches selvalue.
			strtmp.append("<option value=\"\"  selected >请选择</option>");
			for(int i = 0 ; i <rows; i ++) {
				if(!temp[i][0].substring(3, 7).equals("0000")) { // 排除大类和中类。
					// Matching is by exact equality with the full code; options follow table
					// order.
					if(selvalue.equals(temp[i][0])) {
						strtmp.append(new StringBuffer("<option value=\"").append(temp[i][0]).append("\"  selected >")
						      .append(temp[i][1]).append("</option>").toString());
					} else {
						strtmp.append(new StringBuffer("<option value=\"").append(temp[i][0]).append("\" >")
						      .append(temp[i][1]).append("</option>").toString());
					}
				}
			}
			return strtmp.toString();
		} catch(Exception e) {
			e.printStackTrace();
			return "";
		}

	}

	/**
	 * Returns the raw rows of the 7-character table whose code does not end in "0000", that is
	 * small classes and fourth-level codes, in table order; null when the table is missing or any
	 * row throws.
	 */
	public static String[][] getAbilityData()
	{
		try{
			String[][] temp = BicOperation.getCodeData("cdl_specialty");
			if (temp == null) {
				return null;
			}
			int   rows = temp.length;
			ArrayList al = new ArrayList();
			String[][] retstr = null;
			for(int i = 0 ; i <rows; i ++) {
				if(!temp[i][0].substring(3, 7).equals("0000")) { // 排除大类和中类。
					al.add(temp[i]);
				}
			}
			// An array of exactly the list's size lets toArray fill and return that same array.
			retstr = new String[al.size()][];
			retstr = (String[][])al.toArray(retstr);
			al.clear();
			return retstr;

		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}



	/**
	 * 返回下一级分类列表
	 *
	 * @param selvalue 当前选中的代码
	 * @param flag  0表示得到第一级列表,1表示得到第二级列表,2表示得到第三级列表,3表示得到第四级列表,4表示得到第五级列表
	 * @return 对应的分类数据
	 */

	public static String[][] getNextClassDataF9(String selvalue, String flag) {
		// Lists one level of the 9-character table. Flag "0" gives top-level codes; flags "1" to
		// "4" give the codes under the prefix of selvalue of length 1, 3, 5 or 7. For example,
		// flag "2" with selvalue "102000000" keeps codes starting with "102" that end in "0000"
		// but not "000000", such as "102030000".
		String[][] tmpdata = BicOperation.getCodeData("cdl_specialty_f9");
		String[][] ret = null;
		try {
			if (tmpdata == null)return ret;

			flag = StringTools.toTrim(flag);
			selvalue = StringTools.toTrim(selvalue);
			// An empty flag returns null; an unrecognised flag such as "5" matches no row and
			// returns an empty array.
			if (flag.equals(""))
				return ret;

			ArrayList al = new ArrayList();

			for (int i = 0; i < tmpdata.length; i++) {

				if (flag.equals("0")&&tmpdata[i][0].substring(1).equals("00000000")) {//判断是否是第一级
					al.add(tmpdata[i]);
				}

				if ( flag.equals("1")) {//判断是否是第N＋1级
					// A selection too short for the requested prefix returns null. This test runs
					// only inside the loop, so an empty table returns an empty array instead.
					if(selvalue.length()<1){return ret;}

					if(tmpdata[i][0].substring(0, 1).equals(selvalue.substring(0, 1))&&tmpdata[i][0].substring(3).equals("000000")&&!tmpdata[i][0].substring(1).equals("00000000")){
						al.add(tmpdata[i]);
					}

				}
				if ( flag.equals("2")) {//判断是否是第N＋1级
					if(selvalue.length()<3){return ret;}

					if(tmpdata[i][0].substring(0, 3).equals(selvalue.substring(0, 3))&&tmpdata[i][0].substring(5).equals("0000")&&!tmpdata[i][0].substring(3).equals("000000")){
						al.add(tmpdata[i]);
					}
				}
				if ( flag.equals("3")) {//判断是否是第N＋1级
					if(selvalue.length()<5){return ret;}
					if(tmpdata[i][0].substring(0, 5).equals(selvalue.substring(0, 5))&&tmpdata[i][0].substring(7).equals("00")&&!tmpdata[i][0].substring(5).equals("0000")){

						al.add(tmpdata[i]);
					}
				}
				if ( flag.equals("4")) {//判断是否是第N＋1级
					if(selvalue.length()<7){return ret;}

					if(tmpdata[i][0].substring(0, 7).equals(selvalue.substring(0, 7))&&!tmpdata[i][0].substring(7).equals("00")){
						al.add(tmpdata[i]);
					}
				}

			}
			if (al != null) {
				ret = new String[al.size()][];
				al.toArray(ret);
				al.clear();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return ret;

	}



	/**
	 *返回与传进参数相关的数据
	 * @param selvalue 选中的九位代码
	 * @return 各级分类数据，选中的项标记为true
	 */
	public static String[][][] getSelvalueDataF9(String selvalue) {
		// Returns five arrays, indexes 0 to 4 for levels one to five, holding the siblings along
		// the path to a full 9-character code. It writes "true" or "false" into column 3 of each
		// collected row to mark the row on that path. This changes the row arrays returned by
		// getCodeData, and each row needs at least four columns.
		String[][] tmpdata = BicOperation.getCodeData("cdl_specialty_f9");
		String[][][] ret = null;

		try {

			if (tmpdata == null)return ret;
			selvalue = StringTools.toTrim(selvalue);

			// Anything shorter than 9 characters returns null.
			if(selvalue.length()<9){return ret;}

			ArrayList[] ala = new ArrayList[5];
			for (int i = 0; i < 5; i++) {
				ala[i] = new ArrayList();
			}
			for (int i = 0; i < tmpdata.length; i++) {

				// The branches test the deepest level first, so each row lands in at most one
				// list. For selvalue "102030405": level five takes "1020304xx" rows with xx not
				// "00", level four "10203xx00", level three "102xx0000", level two "1xx000000" and
				// level one every "x00000000" row. The rows flagged true are "102030405",
				// "102030400", "102030000", "102000000" and "100000000".
				if(selvalue.substring(0, 7).equals(tmpdata[i][0].substring(0, 7))&&
						!tmpdata[i][0].substring(7,9).equals("00")){//最小级如果相等
					if(selvalue.equals(tmpdata[i][0])){
						tmpdata[i][3]="true";
						ala[4].add(tmpdata[i]);
					}else{
						tmpdata[i][3]="false";
						ala[4].add(tmpdata[i]);
					}
				}else if(selvalue.substring(0, 5).equals(tmpdata[i][0].substring(0, 5))&&
						!tmpdata[i][0].substring(5,9).equals("0000")&&tmpdata[i][0].substring(7,9).equals("00")){//第三级级如果相等
					if(selvalue.substring(0, 7).equals(tmpdata[i][0].substring(0, 7))){
						tmpdata[i][3]="true";
						ala[3].add(tmpdata[i]);
					}else{
						tmpdata[i][3]="false";
						ala[3].add(tmpdata[i]);
					}
				}else if(selvalue.substring(0, 3).equals(tmpdata[i][0].substring(0, 3))&&
						!tmpdata[i][0].substring(3,9).equals("000000")&&tmpdata[i][0].substring(5,9).equals("0000")){//第二级如果相等
					if(selvalue.substring(0, 5).equals(tmpdata[i][0].substring(0, 5))){
						tmpdata[i][3]="true";
						ala[2].add(tmpdata[i]);
					}else{
						tmpdata[i][3]="false";
						ala[2].add(tmpdata[i]);
					}
				}else if(selvalue.substring(0, 1).equals(tmpdata[i][0].substring(0, 1))&&
						!tmpdata[i][0].substring(1,9).equals("00000000")&&tmpdata[i][0].substring(3,9).equals("000000")){//第一级如果相等
					if(selvalue.substring(0, 3).equals(tmpdata[i][0].substring(0, 3))){
						tmpdata[i][3]="true";
						ala[1].add(tmpdata[i]);
					}else{
						tmpdata[i][3]="false";
						ala[1].add(tmpdata[i]);
					}
				}else if(tmpdata[i][0].substring(1,9).equals("00000000")){
					if ( selvalue.substring(0,1).equals(tmpdata[i][0].substring(0,1))) {
						tmpdata[i][3]="true";

						ala[0].add(tmpdata[i]);

					}else{
						tmpdata[i][3]="false";

						ala[0].add(tmpdata[i]);
					}
				}
			}
			if (ala != null) {
				ret = new String[ala.length][][];
				for (int i = 0; i < ala.length; i++) {
					// A level with no rows leaves its slot null rather than holding an empty
					// array.
					if(ala[i].size()!=0){
						ret[i] = new String[ala[i].size()][];
						ala[i].toArray(ret[i]);
					}
					ala[i].clear();
				}
				ala = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 根据代码得到相应的名称
	 */

	public static String getCodeNameF9(String code) {
		// Delegates the name lookup for a 9-character code to BicOperation.
		return BicOperation.getCodeName("cdl_specialty_f9", code);
	}

	/**
	 * 拼音全拼、简拼、或输入部分关键字
	 *根据拼音的简称字符、或者名称来得到相应的代码
	 */
	public static String[][] getNameByKeyF9(String name){
		// Searches rows of level three and deeper (code not ending in "000000"). It first tries a
		// case-sensitive substring match on the trimmed name in column 1. Then, for rows with at
		// least five columns, it tries a case-insensitive match on column 4. An empty keyword
		// returns null; no match returns an empty array.
		String[][] tmpdata = BicOperation.getCodeData("cdl_specialty_f9");
		String[][] ret = null;

		try {

			if (tmpdata == null)return ret;
			name = StringTools.toTrim(name);
			if(name.equals(""))return ret;

			ArrayList al=new ArrayList();
			for (int i = 0; i < tmpdata.length; i++) {
				if(!tmpdata[i][0].substring(3,9).equals("000000")){
				if(StringTools.toTrim(tmpdata[i][1]).indexOf(name)!=-1){
					al.add(tmpdata[i]);
				}
				else if(tmpdata[i].length>=5){
				        if(StringTools.toTrim(tmpdata[i][4]).toLowerCase().indexOf(name.toLowerCase())!=-1){
				            al.add(tmpdata[i]);
				        }
				    }

				}
			}

			if (al != null) {
				ret = new String[al.size()][];
				al.toArray(ret);
				al.clear();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return ret;


	}

	/**
	 * 取得专业代码的选项列表。
	 * @return 返回选项数据。
	 */
	public static String[][] getAbilityDataF9()
	{

		try{
			// Uses the same kind of filter as getAbilityData, but on the 9-character table: it
			// keeps rows whose code does not end in "000000", i.e. levels three to five.
			String[][] temp = BicOperation.getCodeData("cdl_specialty_f9");
			if (temp == null) {
				return null;
			}


			int   rows = temp.length;
			ArrayList al=new ArrayList();
			String[][] retstr = null;

			for(int i = 0 ; i <rows; i ++) {
				if(!temp[i][0].substring(3, 9).equals("000000")) { // 排除第一级和第二级。
					al.add(temp[i]);
				}
			}
			retstr = new String[al.size()][];
			retstr = (String[][])al.toArray(retstr);
			al.clear();

			return retstr;

		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * 取得经常使用的专业代码的选项列表。
	 * @return 返回选项数据。
	 */
	public static String[][] getCommonDataF9()
	{

		try{
			// From level three down, keeps only rows whose column 5 trims to "1". Rows with fewer
			// than six columns are skipped instead of throwing.
			String[][] temp = BicOperation.getCodeData("cdl_specialty_f9");
			if (temp == null) {
				return null;
			}
			int   rows = temp.length;
			ArrayList al = new ArrayList();
			String[][] retstr = null;
			for(int i = 0 ; i <rows; i ++) {
				if(!temp[i][0].substring(3, 9).equals("000000")){ // 排除第一级和第二级。
				    if(temp[i].length>=6){
					if(StringTools.toTrim(temp[i][5]).equals("1")){
						al.add(temp[i]);
					}
				    }
				}
			}
			retstr = new String[al.size()][];
			retstr = (String[][])al.toArray(retstr);
			al.clear();
			return retstr;

		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * 取得弹出区域的专业代码的选项列表。
	 * @return 返回选项数据。
	 */
	public static String[][] getPopDataF9()
	{

		try{
			// Like getCommonDataF9, but tests column 6, so a row needs at least seven columns to
			// be included.
			String[][] temp = BicOperation.getCodeData("cdl_specialty_f9");
			if (temp == null) {
				return null;
			}
			int   rows = temp.length;
			ArrayList al = new ArrayList();
			String[][] retstr = null;
			for(int i = 0 ; i <rows; i ++) {
					if(!temp[i][0].substring(3, 9).equals("000000")){ // 排除第一级和第二级。
					    if(temp[i].length>=7){
						if(StringTools.toTrim(temp[i][6]).equals("1")){
							al.add(temp[i]);
						}
					    }
					}
			}
			retstr = new String[al.size()][];
			retstr = (String[][])al.toArray(retstr);
			al.clear();
			return retstr;

		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}

	}
    /**
     * Empty entry point; running the class does nothing.
     */
    public static void main(String[] args) {


    }
}
