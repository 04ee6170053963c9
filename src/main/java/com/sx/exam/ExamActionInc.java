/*
 * Interceptor that logs the class and method around each dispatched action and leaves a trace in
 * the request.
 */
package com.sx.exam;

import com.sx.action.ActionInc;
import com.sx.log.Logx;

import javax.servlet.http.HttpServletRequest;

/**
 * 示例 Action 拦截（action-inc）：前后处理各在日志中记一行，并在请求属性 actionTrace 中留下痕迹
 */
public class ExamActionInc implements ActionInc {

    public void init() {
    }

    public void beforeAction(HttpServletRequest request, String className, String methodName) {
        Logx.info("ExamActionInc", "beforeAction", className + "." + methodName);
        // Overwrites any earlier trace, so the attribute describes only the current action.
        request.setAttribute("actionTrace", "before " + methodName);
    }

    public void afterAction(HttpServletRequest request, String className, String methodName, Object retObj) {
        Logx.info("ExamActionInc", "afterAction", className + "." + methodName);
        // Appends to the before mark, e.g. "before list, after list"; if beforeAction did not run,
        // the text starts with "null".
        request.setAttribute("actionTrace", request.getAttribute("actionTrace") + ", after " + methodName);
    }
}
