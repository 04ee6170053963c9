/*
 * A value bean that passes "cd_sex" to AbsValueBean and holds four String properties, which start
 * null, and two int properties, which start at zero, each with a plain getter and setter.
 * ExamDataBeanTest fills some of them and passes the bean to the inherited getInsertSql.
 */
package com.sx.exam;

import com.sx.bean.AbsValueBean;

public class ExamDataBean extends AbsValueBean {
  private String code = null;
  private String value = null;
  private String available = null;
  private int a = 0;
  private String v_b = null;
  private int v_c = 0;

  public ExamDataBean() {
    super("cd_sex");


  }

  public String getAvailable() {
    return available;
  }

  public String getCode() {
	  	 return code;
	   }

  public String getValue() {
	     return value;
	  	   }

  public void setAvailable(String available) {
    this.available = available;
  }

  public void setCode(String code) {
	    this.code = code;
	  	  }

  public void setValue(String value) {
	    this.value = value;
	  	  }

  /**
  * 获取属性A
  * @return 属性A
  */
  public int getA() {
     return a;
  }

  /**
   * 设置属性A
   * @param a 属性A
   */
  public void setA(int a) {
     this.a = a;
  }

  public String getV_b() {
	return v_b;
}

public int getV_c() {
	return v_c;
}

public void setV_b(String v_b) {
	this.v_b = v_b;
}

public void setV_c(int v_c) {
	this.v_c = v_c;
}

}
