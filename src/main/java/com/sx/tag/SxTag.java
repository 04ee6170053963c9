/*
 * Abstract JSP tag base class that forwards the container's start, end and after-body callbacks to
 * abstract sx-prefixed methods, so each subclass only has to supply the return code for each
 * callback.
 */
package com.sx.tag;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * 标签库基类,提供一些共用方法
 */
public abstract class SxTag extends TagSupport {
	
	public int doStartTag()
    {
        return sxDoStartTag();
    }
    public abstract int sxDoStartTag();
    
	public int doEndTag()
    {
        return sxDoEndTag();
    }
    public abstract int sxDoEndTag();
    
	public int doAfterBody()
    {
        return sxDoAfterBody();
    }
    public abstract int sxDoAfterBody();

}
