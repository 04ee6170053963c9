/*
 * Holds two process-wide static values: an HTML string for all regions, and the
 * category-to-code-map cache that BicOperation.getCodeName fills on first lookup.
 */
package com.sx.codetable;

import java.util.HashMap;

public class CodeReload {
	private static String ALLREGIONCODEHTMLDATA;
	private static HashMap BICHASHCODEDATA=new HashMap();
	
	public CodeReload() {
	}
	public static String getALLREGIONCODEHTMLDATA() {
		return ALLREGIONCODEHTMLDATA;
	}
	public static void setALLREGIONCODEHTMLDATA(String allregioncodehtmldata) {
		ALLREGIONCODEHTMLDATA = allregioncodehtmldata;
	}
	public static HashMap getBICHASHCODEDATA() {
		return BICHASHCODEDATA;
	}
	public static void setBICHASHCODEDATA(HashMap bichashcodedata) {
		BICHASHCODEDATA = bichashcodedata;
	}
}
