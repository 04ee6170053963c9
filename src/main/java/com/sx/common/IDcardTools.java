/*
 * Derives the birth date, age, sex and a region code from an identity number held by the instance.
 * The constructor stores the number only if it is non-null and at least 18 characters. Every
 * getter then also requires exactly 18 characters, otherwise returning "" (the region code returns
 * twelve zeros instead). Age getters format the birthday first and delegate to AgeTools.
 */
package com.sx.common;

import com.sx.log.Logx;
import com.sx.utility.DateTools;

public class IDcardTools {

  private DateTools dt = new DateTools();
  private String sfzhm = null;

  private AgeTools at = new AgeTools();

  /**
   * A number longer than 18 characters is stored, but every getter treats it as invalid.
   */
  public IDcardTools(String sfzhm) {

    if (sfzhm == null) {
      Logx.error("IDcardTools", "IDcardTools", "sfzhm is null!");
      return;
    } else if (sfzhm.length() < 18) {
      Logx.error("IDcardTools", "IDcardTools", "sfzhm is < 18 chars!");
      return;
    } else {
      this.sfzhm = sfzhm;
    }
  }

  /***
   * 根据身份证号自动计算出生日期 固定格式：YYYY-MM-DD 从身份证号码中的第7位到第14位为出生年月日
   */
  public String getBirthday() {

    if ( (this.sfzhm != null) && (this.sfzhm.length() == 18)) {

      // Indexes 6 to 13 hold yyyyMMdd, for example "20000101", which DateTools.fmtDate reformats
      // to yyyy-MM-dd.
      return this.dt.fmtDate(this.sfzhm.substring(6, 14), "yyyyMMdd", "yyyy-MM-dd"); // 19830405
    }
    return "";
  }

  public String getFmtBirthday() {

    if ( (this.sfzhm != null) && (this.sfzhm.length() == 18)) {
      // Appends six zeros to the eight date digits, giving a 14-digit value.
      return this.sfzhm.substring(6, 14) + "000000"; // 19830405
    }
    return "";
  }

  /***
   * 根据出生日期自动计算岁数
   * 
   * @return String
   */

  public String getAgeByDay() {

    String brithday = getBirthday();
    // A blank formatted birthday, such as from an invalid number, returns "" before AgeTools is
    // called.
    if ( (brithday == null) || (getBirthday().trim().equals(""))) {
      return "";
    }

    return this.at.getAgeByDay(brithday);

  }

  /***
   * 根据出生日期自动计算岁数及月（以年为单位）年龄计算
   * 
   * @return String
   */
  public String getAgeByMonth() {

    String brithday = getBirthday();
    if ( (brithday == null) || (getBirthday().trim().equals(""))) {
      return "";
    }

    return this.at.getAgeByMonth(brithday);

  }

  /***
   * 根据出生日期自动计算岁数(以年为单位）
   * 
   * @return String
   */
  public String getAgeByYear() {

    String brithday = getBirthday();
    if ( (brithday == null) || (getBirthday().trim().equals(""))) {
      return "";
    }

    return this.at.getAgeByYear(brithday);

  }

  /***
   * 根据身份证号得到性别代码或名称 (第17位奇数为男, 偶数为女)
   */

  public String getSexCode() {

    if ( (this.sfzhm != null) && (this.sfzhm.length() == 18)) {

      // Index 16 is the 17th character: even gives "2" and odd gives "1". A non-digit there throws
      // NumberFormatException, which is not caught here.
      if ( (Integer.parseInt(this.sfzhm.substring(16,
                                                  17))) % 2 == 0) {
        return "2";
      } else {
        return "1";
      }
    }
    return "";
  }

  public String getSexName() {

    String sexCode = getSexCode();

    if ( (sexCode == null) || (sexCode.trim().equals(""))) {
      return "";
    }

    if (sexCode.trim().equals("1")) {
      return "男";
    } else if (sexCode.trim().equals("2")) {
      return "女";
    }
    return "";
  }

  /***
   * 根据身份证号得到出生地代码
   */

  public String getRegCode() {

    if ( (this.sfzhm != null) && (this.sfzhm.length() == 18)) {

      // Numbers starting with "110" keep six digits and others keep four, each padded to twelve.
      // main's "110101200001010010" gives "110101000000".
      if (this.sfzhm.substring(0, 3).equals("110")) {
        return this.sfzhm.substring(0, 6) + "000000";
      } else {
        return this.sfzhm.substring(0, 4) + "00000000";
      }
    }
    return "000000000000";
  }

  public static void main(String[] args) {
    IDcardTools idt = new IDcardTools("110101200001010010");

    System.out.println(idt.getAgeByDay());

    System.out.println(idt.getBirthday());

    System.out.println(idt.getRegCode());

    System.out.println(idt.getSexCode());

    System.out.println(idt.getSexName());

  }

}
