/*
 * Checks a request before its action runs and can replace the action's result with another
 * forward.
 */
package com.sx.exam;

import com.sx.action.ActionExecute;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 示例请求检查（action-config 的 actionexecclassname）：请求带 closed 参数时转到 closed，其余放行（返回 null）
 */
public class ExamActionExecute implements ActionExecute {

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) {
        // Presence alone matters: closed with an empty value still counts, because only null is
        // tested.
        if (request.getParameter("closed") != null)
            return mapping.findForward("closed");
        return null;
    }
}
