/*
 * Reads the "_pagecount" request parameter as a page number. Missing or empty gives 1, values
 * below 1 are raised to 1 (so "0" gives 1 and "3" gives 3), and non-numeric text is caught and
 * gives 1.
 */
package com.sx.common;

import javax.servlet.http.HttpServletRequest;

/**
 * 共用接口，
 */
public class PageNum {

	/**
	 * 根据页面参数产生页号
	 * 
	 * @param request
	 * @return
	 */
	public static int getPageNum(HttpServletRequest request) {
		try {
			String strPage = request.getParameter("_pagecount");
			int intPage = 1;
			if (strPage == null || strPage.equals("")) {
				intPage = 1;
			} else {
				intPage = Integer.parseInt(strPage);
				if (intPage < 1) {
					intPage = 1;
				}
			}

			return intPage;
		}

		catch (Exception eee) {
			eee.printStackTrace();
		}

		return 1;
	}

	public static void main(String[] args) {
	
	}

}
