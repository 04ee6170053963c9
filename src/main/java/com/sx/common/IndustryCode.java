/*
 * Maps the first character of the trimmed input to a category: "A" gives "1", "B" to "E" give "2",
 * and any other character gives "3". Empty input returns "". The match is case-sensitive, so "a"
 * gives "3".
 */
package com.sx.common;

import com.sx.utility.StringTools;

/***
 * 营业执照行业类别转换
 */

public class IndustryCode {

  public static String getIndustryCode(String Str) {
    Str = StringTools.toTrim(Str);
    String Industry = "";
    if (Str.length() > 0) {
      Str = Str.substring(0, 1);
      if (Str.equals("")) {
        Industry = null;
      } else if (Str.equals("A") || Str.length() == 4) {
        Industry = "1";
      } else if (Str.equals("B") || Str.equals("C") || Str.equals("D") ||
                 Str.equals("E")) {
        Industry = "2";
      } else if (!Str.equals("")) {
        Industry = "3";
      }
    }
    return Industry;
  }

  public static void main(String[] args) {

  }

}
