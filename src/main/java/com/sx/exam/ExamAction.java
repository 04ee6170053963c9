/*
 * Struts dispatch action whose handlers each fill request attributes for one JSP and return the
 * forward named after the method. The handlers draw on code tables, region codes, the
 * Spring-managed ExamService, the department tree and file upload, while fail exercises the error
 * path. Nothing is kept between requests; every value travels through request attributes.
 */
package com.sx.exam;

import com.sx.action.AbsDispatchAction;
import com.sx.codetable.CodeOperation;
import com.sx.common.PageNum;
import com.sx.common.RegionCode;
import com.sx.common.SpringAppCtxUtil;
import com.sx.conf.SysConfig;
import com.sx.conf.UploadConfig;
import com.sx.conf.UploadModularConfig;
import com.sx.rbac.DeptTree;
import com.sx.utility.FileUpload;

import java.io.File;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 示例 Action（Spring bean /exam，经 DelegatingActionProxy 调用），method 参数选择方法，各转到一个 JSP
 */
public class ExamAction extends AbsDispatchAction {

    /** 代码表选项与行政区划选项 */
    public ActionForward codes(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) {
        // Passes the sel and region request parameters through unchanged, null when absent, to
        // build option HTML for the cd_marriage code table and the province list.
        request.setAttribute("marriage", CodeOperation.getHtmlCodeData("cd_marriage", request.getParameter("sel")));
        request.setAttribute("provinces", RegionCode.getProvinceHtmlData(request.getParameter("region")));
        return mapping.findForward("codes");
    }

    /** 示例业务类的分页查询，页号取自 _pagecount */
    public ActionForward list(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // Looked up from Spring on each request; the counts are read after listExam because they
        // describe the paged query just run.
        ExamService service = (ExamService) SpringAppCtxUtil.getBean("examService");
        // Page size is fixed at 3, so with 10 rows the page count comes to 4 and the last page
        // holds one row.
        request.setAttribute("rows", service.listExam(3, PageNum.getPageNum(request)));
        request.setAttribute("rowCount", Integer.valueOf(service.getIntRowsCount()));
        request.setAttribute("pageCount", Integer.valueOf(service.getIntPageCount()));
        return mapping.findForward("list");
    }

    /** 部门及人员树，每个标签各用一份 TreeData（标签显示后会清空其数据） */
    public ActionForward tree(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) {
        // Falls back to department "00" when the dept parameter is absent.
        String[] dept = {request.getParameter("dept") == null ? "00" : request.getParameter("dept")};
        // Five separate trees are built because a tag clears the data it has shown, so one tree
        // shared by several tags would appear empty after the first.
        for (int i = 1; i <= 5; i++)
            request.setAttribute("tree" + i, new DeptTree().getAllChilddeptWithUserTree(dept, "00000000"));
        return mapping.findForward("tree");
    }

    /** 保存上传的文件（文件域 file）并读取表单字段 title */
    public ActionForward upload(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) {
        // Both the final and the temporary upload directories must exist before FileUpload writes;
        // mkdirs leaves existing ones alone.
        new File(UploadConfig.getFILE_ABSOLUTE_PATH()).mkdirs();
        new File(SysConfig.getROOT_REAL_PATH() + UploadConfig.getTEMP_PATH()).mkdirs();
        FileUpload fu = new FileUpload();
        // Only multipart requests are parsed; any other request still gets the allowed file types.
        if (request.getContentType() != null && request.getContentType().startsWith("multipart/")) {
            // Set first so the title field can be read through FileUpload, since a multipart body
            // is not read through request.getParameter.
            fu.setRequest(request);
            request.setAttribute("title", fu.getParameter("title"));
            // The current time in milliseconds keeps the saved name distinct between uploads.
            request.setAttribute("saved", fu.upload("upload" + System.currentTimeMillis(), "file"));
            request.setAttribute("savedAs", fu.getFileNameAtServer());
        }
        // Allowed types come from the photo module's upload settings as JSON.
        request.setAttribute("allowed", UploadModularConfig.getAllowFileTypeByJson("photo"));
        return mapping.findForward("upload");
    }

    /** 表单：日期由 Struts 填入 ExamForm.day */
    public ActionForward form(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) {
        // Exposes the filled form under examForm so the JSP can read the converted day.
        request.setAttribute("examForm", form);
        return mapping.findForward("form");
    }

    /** 出错示例：异常时 AbsDispatchAction 转到 mapping 的 input */
    public ActionForward fail(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) {
        // The exception lets AbsDispatchAction's error handling take over instead of any forward
        // here.
        throw new IllegalStateException("fail on purpose");
    }
}
