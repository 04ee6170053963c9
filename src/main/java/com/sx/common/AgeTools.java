/*
 * Computes age in whole years from strings laid out as yyyy-MM-dd, reading only fixed character
 * positions. getAgeByYear subtracts the year parts. getAgeByMonth and getAgeByDay start from that
 * result and subtract one more when the birth month, or month-and-day, comes after the comparison
 * date. The one-argument forms compare against today from DateTools, and any parse failure yields
 * "".
 */
package com.sx.common;

import com.sx.utility.DateTools;

public class AgeTools {
  private DateTools myjt = new DateTools();

  /***
   * 根据出生日期自动计算岁数
   * 
   * @param bri
   *          String
   * @return String
   */
  public String getAgeByYear(String bri) { // 年龄计算

    return this.getAgeByYear(bri, this.myjt.getDate("yyyy-MM-dd"));
  }

  /**
   * A null, blank or "null" birth date gives "", and a comparison date under four characters is
   * replaced by today. For example, "1990-06-15" against "2024-03-01" gives "34"; a null cmpday
   * throws inside the try and also gives "".
   */
  public String getAgeByYear(String bri, String cmpday) { // 年龄计算

    try {

      String age = "";

      int briyear = 0;
      int todyear = 0;

      // partten offsets every substring position and is 0 here.
      int partten = 0;

      if (bri == null) bri = "";
      if (bri.trim().equals("") || bri.trim().equals("null")) bri = "";

      if (bri.length() < partten + 4) {
        return "";
      }

      if (cmpday.length() < partten + 4) {
        cmpday = this.myjt.getDate("yyyy-MM-dd");
      }

      briyear = Integer.parseInt(bri.substring(partten + 0,
                                               partten + 4).toString());

      todyear = Integer.parseInt(cmpday.substring(partten + 0,
                                                  partten + 4).toString());

      age = Integer.toString(todyear - briyear);

      return age;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";

  }

  /***
   * 根据出生日期自动计算岁数月数(以年为单位）
   * 
   * @param bri
   *          String
   * @return String
   */
  public String getAgeByMonth(String bri) {
    return this.getAgeByMonth(bri, this.myjt.getDate("yyyy-MM-dd"));
  }

  /**
   * Example: birth "1990-06-15" against "2024-03-01" gives year age 34, then month 06 > 03 makes
   * it 33. A birth string under seven characters returns the year difference unchanged. The same
   * month never subtracts, whatever the day.
   */
  public String getAgeByMonth(String bri, String cmpday) {
    try {
      String age = this.getAgeByYear(bri, cmpday); //用于首次计算已经知道表单不为空不知道 表单字段的长度

      int brimonth = 0;
      int todmonth = 0;
      int partten = 0;

      if (age.equals("")) {
        return "";
      }

      if (bri.length() < partten + 7) {
        return age;
      }

      if (cmpday.length() < partten + 7) {
        cmpday = this.myjt.getDate("yyyy-MM-dd");
      }

      brimonth = Integer.parseInt(bri.substring(partten + 5,
                                                partten + 7).toString());

      todmonth = Integer.parseInt(cmpday.substring(partten + 5,
                                                   partten + 7).toString());
      if (brimonth > todmonth) {

        age = Integer.toString(Integer.parseInt(age) - 1);

      }

      return age;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  /***
   * 根据出生日期自动计算岁数及月（以年为单位)
   * 
   * @param bri
   *          String
   * @return String
   */
  public String getAgeByDay(String bri) { // 年龄计算
    return this.getAgeByDay(bri, this.myjt.getDate("yyyy-MM-dd"));
  }

  public String getAgeByDay(String bri, String cmpday) { // 年龄计算

    try {

      String age = this.getAgeByYear(bri, cmpday); //用于首次计算已经知道表单不为空不知道 表单字段的长度

      int briday = 0;
      int todday = 0;
      int partten = 0;

      if (age.equals("")) {
        return "";
      }
      // A birth string without a full day part falls back to the year-only age.
      if (bri.length() < partten + 10) {
        return age;
      }
      if (cmpday.length() < partten + 10) {
        cmpday = this.myjt.getDate("yyyy-MM-dd");
      }
      // Joins month and day into one MMDD integer so a single comparison orders them: "06-15"
      // becomes 615 and "03-01" becomes 301. Since 615 > 301, one is subtracted; an equal value,
      // meaning the birthday itself, keeps the age.
      briday = Integer.parseInt( // 出生日期月日
          (new StringBuffer().append(
              bri.substring(partten + 5,
                            partten + 7).toString())).append(
          bri.substring(partten + 8, partten + 10)).toString());

      todday = Integer.parseInt( // 当前日期月日
          (new StringBuffer().append(
              cmpday.substring(partten + 5,
                               partten + 7).toString())).append(
          cmpday.substring(partten + 8, partten + 10)).toString());

      if (briday > todday) {
        age = Integer.toString(Integer.parseInt(age) - 1);
      }

      return age;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

}
