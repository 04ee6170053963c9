/*
 * Holds the upload rules for one module: its name, a maximum file size, and lists of allowed and
 * excluded file types. The constructors split the raw type strings on commas and semicolons and
 * keep the raw strings for toString.
 */
package com.sx.bean;

import java.util.Arrays;
import java.util.List;

public class UploadModularConfigBean {
	
	private String modeName;
	
	private long maxFileSize;
	
	private List allowFileType;
	
	private List exludeFileType;
	private String aftype;
	private String eftype;
	
	public UploadModularConfigBean(String aftype,String eftype){
		this.aftype = aftype;
		this.eftype = eftype;
		// "jpg;png,gif" gives [jpg, png, gif]. An empty string gives no entries, and null reaches
		// split and throws NullPointerException.
		String[] aftarr = "".equals(aftype)?new String[0]:aftype.split("[,;]");
		String[] eftarr = "".equals(eftype)?new String[0]:eftype.split("[,;]");
		// Arrays.asList lists are fixed-size, so calling add or remove on them throws
		// UnsupportedOperationException.
		allowFileType = Arrays.asList(aftarr);
		exludeFileType = Arrays.asList(eftarr);
	}
	
	public UploadModularConfigBean(String modeName,String aftype,String eftype){
		this(aftype, eftype);
		this.modeName = modeName;
	}
	
	public long getMaxFileSize() {
		return maxFileSize;
	}
	public void setMaxFileSize(long maxFileSize) {
		this.maxFileSize = maxFileSize;
	}
	public String getModeName() {
		return modeName;
	}
	public void setModeName(String modeName) {
		this.modeName = modeName;
	}
	public List getAllowFileType() {
		return allowFileType;
	}

	/**
	 * Replacing the list leaves aftype unchanged, so toString keeps showing the constructor
	 * string.
	 */
	public void setAllowFileType(List allowFileType) {
		this.allowFileType = allowFileType;
	}

	public List getExludeFileType() {
		return exludeFileType;
	}

	public void setExludeFileType(List exludeFileType) {
		this.exludeFileType = exludeFileType;
	}

	public String getAftype() {
		return aftype;
	}

	public String getEftype() {
		return eftype;
	}

	public String toString(){
		StringBuffer sf = new StringBuffer("the modeName is ");
		sf.append(this.modeName);
		sf.append(", and allow file type are [");
		sf.append(this.aftype);
		sf.append("], exlude file type are [");
		sf.append(this.eftype);
		sf.append("]");
		return sf.toString();
	}
}
