/*
 * Renders the education-level codes that BicOperation returns for "cdg_educationallevel". In these
 * codes the first character is the group, and a second character of "0" marks the group's heading
 * row. getELAllHtmlData builds two-level nested array text for a tree selector, while
 * getELBHtmlData builds HTML option tags for heading rows only.
 */
package com.sx.common;

import com.sx.codetable.BicOperation;
import com.sx.utility.StringTools;

public class EducationalLevelCode {
    private EducationalLevelCode() {
    }

    /***
     * 获得所有学历代码树型JSON数据，参数:selectvalue
     * 
     * @param selvalue
     *          String
     * @return String
     */
    public static String getELAllHtmlData(String selvalue) {
        // A selvalue shorter than two characters is cleared, so nothing is selected. A heading is
        // marked when its first character matches selvalue's, and a child only when selvalue
        // equals its full code. Headings are written with id = first character and children with
        // id = second character, so rows "10" and "11" give ids "1" and "1".
        try {
            String t[][] = BicOperation.getCodeData("cdg_educationallevel");
            String qstr = "";
            selvalue = StringTools.toTrim(selvalue);
            if (selvalue.length() < 2) selvalue = "";
            if (t == null) return qstr;
            qstr = "[";

            // Opens the list with a placeholder node whose children list holds one placeholder
            // leaf.
            qstr += ("\"\",\"0\",true,true,[");
            qstr += ("\"\",\"0\",true,true," + null + "]");

            if (t != null) {
                for (int i = 0; i < t.length; i++) {
                    if (t[i][0].substring(1, 2).equals("0")) {
                        if (!selvalue.equals("")) {
                            if (selvalue.substring(0, 1).equals(t[i][0].substring(0, 1))) {
                                qstr += ",\"" + t[i][1] + "\",\"" + t[i][0].substring(0, 1) + "\"," + true + ","
                                        + true;
                            } else {
                                qstr += ",\"" + t[i][1] + "\",\"" + t[i][0].substring(0, 1) + "\"," + false + ","
                                        + false;
                            }
                        } else {
                            qstr += ",\"" + t[i][1] + "\",\"" + t[i][0].substring(0, 1) + "\"," + false + ","
                                    + false;
                        }

                        // Each heading's children list also begins with a placeholder entry before
                        // its real children.
                        qstr += ",[\"\",\"0\",true,true," + null;
                        // Rescans all rows for each heading, keeping rows in the same group whose
                        // second character is not "0".
                        for (int j = 0; j < t.length; j++) {
                            if (t[i][0].substring(0, 1).equals(t[j][0].substring(0, 1))) {
                                if (!t[j][0].substring(1, 2).equals("0")) {
                                    if (selvalue.equals(t[j][0])) {
                                        qstr += ",\"" + t[j][1] + "\",\"" + t[j][0].substring(1, 2) + "\"," + true
                                                + "," + true + "," + null;
                                    } else {
                                        qstr += ",\"" + t[j][1] + "\",\"" + t[j][0].substring(1, 2) + "\"," + false
                                                + "," + false + "," + null;
                                    }
                                }
                            }
                        }

                        qstr += "]";

                    }
                }
            }

            qstr += "]";

            return qstr;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Emits an option only for rows whose trimmed code has at least two characters, a second
     * character of "0", and a third column equal to "1". The option is marked selected on an exact
     * trimmed match with selvalue. A null table gives "".
     */
    public static String getELBHtmlData(String selvalue) {
        String t[][] = BicOperation.getCodeData("cdg_educationallevel");
        String qstr = "";
        if (t==null) return qstr;
        for (int i=0;i<t.length;i++) {
            if (StringTools.toTrim(t[i][0]).length()>=2)
            if ( (StringTools.toTrim(t[i][0]).substring(1,2).equals("0")) &&
                (StringTools.toTrim(t[i][2]).equals("1")) ) {
                if (StringTools.toTrim(selvalue).equals(StringTools.toTrim(t[i][0]))) {
                    qstr +=  "<option value=\""+t[i][0] + "\" selected >" + t[i][1] + "</option>";
                }else {
                    qstr +=  "<option value=\""+t[i][0] + "\">" + t[i][1] + "</option>";
                }
            }
        }
        return qstr;
    }

    public static void main(String[] args) {
        EducationalLevelCode.getELAllHtmlData(null);
    }

}
