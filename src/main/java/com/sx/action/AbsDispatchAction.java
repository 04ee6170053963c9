/*
 * Base Struts dispatch action that sets GBK on the request and response, then may run a configured
 * ActionExecute hook before normal method dispatch. A non-null forward from the hook ends the
 * request; otherwise DispatchAction picks the method. Any exception is printed and logged, and the
 * mapping's input forward is returned.
 */
package com.sx.action;

import com.sx.conf.ActionConfig;
import com.sx.log.Logx;
import com.sx.utility.StringTools;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbsDispatchAction extends DispatchAction{

	protected final Logger logger = LoggerFactory.getLogger(this.getClass());
	
	public ActionForward execute(ActionMapping mapping,ActionForm form,
            HttpServletRequest request,HttpServletResponse response)
	{
		try{
			// This must come before any parameter is read, or the GBK setting does not apply to
			// the parsed parameters.
			request.setCharacterEncoding("GBK");
			response.setContentType("text/html;charset=GBK");
			if(ActionConfig.getACTIONEXEC() && !StringTools.toTrim(ActionConfig.getACTIONEXECCLASSNAME()).equals("")){
				ActionExecute ae = (ActionExecute)Class.forName(ActionConfig.getACTIONEXECCLASSNAME()).newInstance();
				ActionForward af = ae.execute(mapping,form,request,response);
				if(af != null){
					return af;
				}
			}
			return super.execute(mapping, form, request, response);
		}catch(Exception e){e.printStackTrace();Logx.exception("AbsDispatchAction","execute",e.getMessage());}
		return mapping.getInputForward();
	}
}
