package com.sx.rbac;

import com.sx.conf.RbacConfig;
import com.sx.log.Logx;
import com.sx.rbac.pfpmiwsnew.WebServiceLocator;
import com.sx.rbac.pfpmiwsnew.WebServiceSoapStub;
import com.sx.utility.DateTools;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

public class PfPmiOperationNew {

	/**
     * 私有构造器
     */
    private PfPmiOperationNew()
    {
    }
    /**
     * 检查登陆用户是否有指定的菜单权限
     * @param sessionId session值
     * @param uId 用户号
     * @param opId 操作号
     * @param obId 菜单号
     * @return boolean true表示可以访问 false表示无权访问
     */
    public static boolean checkUser(String sessionId,String uId, String opId, String obId){
    	DateTools dt=new com.sx.utility.DateTools();
		Logx.message("PfPmiOperation", "checkUser", "checkUser is start "+ dt.getDate());
		boolean check=false;
		PfPmiOperationNew ppo=new PfPmiOperationNew();
		// A stub that could not be built is null; the call below then fails inside the try and
		// returns false.
		WebServiceSoapStub binding=ppo.getServiceSoapStub();
		try {
			// The menu id gets the prefix "40-", so obId "123" is sent as "40-123".
			check=binding.getRightByUserCode(uId, "40-"+obId);
			Logx.message("PfPmiOperation", "checkUser", "checkUser return " + check);
			Logx.message("PfPmiOperation", "checkUser", "checkUser is end "+ dt.getDate());
			return check;
		} catch (RemoteException e) {
			// Any failure of the remote call denies access by returning false.
			return check;
		}catch (Exception e) {
			return check;
		}
		
    }
    private WebServiceSoapStub getServiceSoapStub() {
		WebServiceSoapStub binding = null;
		URL url=null;
		try {
			try {
				url = new URL(RbacConfig.getRBACURL());
			} catch (MalformedURLException e) {
				e.printStackTrace();
				Logx.exception("PfPmiOperation", "getUserName", "getServiceSoapStub() is MalformedURLException " + e.getMessage());
			}
			binding = (WebServiceSoapStub) new WebServiceLocator()
					.getWebServiceSoap(url);
		} catch (ServiceException jre) {
			if (jre.getLinkedCause() != null)
				jre.getLinkedCause().printStackTrace();
			Logx.exception("PfPmiOperation", "getUserName", "getServiceSoapStub() is ServiceException " + jre.getMessage());
		}
		Logx.message("PfPmiOperation", "getUserName", "getServiceSoapStub() binding is  " + binding);
		// 60000 ms, a 60-second timeout. If the locator threw, binding stays null.
		if (binding != null)
			binding.setTimeout(60000);
		return binding;
	}
}
