/*
 * Fills the inherited codeArray with three code table entries, each row holding the code in column
 * 0 and its description in column 1, such as "01" for the first.
 */
package com.sx.exam;

import com.sx.codetable.CommCode;

/**
 * <p>Title: 通用码表示例类</p>
 * <p>Description: 参数码表均用String代替</p>
 * @version 1.0
 */
public class CommCodeExam extends CommCode {
	public CommCodeExam() {
		super();
		//码表种类SIZE
		this.codeArray = new String[3][2];

		//自定义码表定义 1
		this.codeArray[0][1] = "材料不齐全";
		this.codeArray[0][0] = "01";

		//自定义码表定义 2
		this.codeArray[1][1] = "企业终止办理";
		this.codeArray[1][0] = "02";

		//自定义码表定义 3
		this.codeArray[2][1] = "其他";
		this.codeArray[2][0] = "99";

	}
}
