/*
 * Provides static lookups against a remote RBAC SOAP service: user and department names,
 * department trees with their users, login data, permission checks and resource trees. Each public
 * static method makes a throwaway instance only to get a stub from getServiceSoapStub, which
 * builds a new stub from the configured URL on every call. It then calls one or more remote
 * operations and maps the returned string arrays or XML text into PO objects. XML replies are
 * parsed with JDOM and walked recursively by getDeptWithTree (Role/User nodes) or
 * getUserOwningResource (resource nodes). The only shared state is the depttreesroleid constant,
 * which is appended to the configured department-tree prefix. Failures are logged and turned into
 * null, an empty string or an all-false array, so callers must check results rather than catch
 * exceptions.
 */
package com.sx.rbac;

import com.sx.conf.RbacConfig;
import com.sx.log.Logx;
import com.sx.rbac.pfpmiws.ArrayOfBoolean;
import com.sx.rbac.pfpmiws.ArrayOfString;
import com.sx.rbac.pfpmiws.ServiceLocator;
import com.sx.rbac.pfpmiws.ServiceSoapStub;
import com.sx.support.rbac.po.DeptPO;
import com.sx.support.rbac.po.DeptUserPO;
import com.sx.support.rbac.po.ObjectBTypePO;
import com.sx.support.rbac.po.ObjectPO;
import com.sx.support.rbac.po.UserDetailPO;
import com.sx.support.rbac.po.UserInfoPO;
import com.sx.utility.DateTools;
import com.sx.utility.StringTools;

import java.io.Reader;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.LinkedList;
import java.util.List;

import javax.xml.rpc.ServiceException;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class PfPmiOperation {
    /**
     * Suffix appended to RbacConfig.getDEPTTREESID() to form the department-tree type id used by
     * getAllDept and login; getAllDept() also uses it as the starting department id. It is static
     * and non-final, so changing it changes both uses at once.
     */
    private static String depttreesroleid="00";
    /**
     * PfpmiOperation的构造函数
     */
    private PfPmiOperation ()
    {

    }
    /**
     * 获取Cer公钥加密字符串,并说明公钥对应的姓名
     * @param cerdata String
     * @return String
     */
    public static String getKeyName(String cerdata){
        // DateTools serves only to stamp the start and end log messages.
        DateTools dt = new DateTools();
        String username = null;
        Logx.message("PfPmiOperation", "getKeyName",
                             "getKeyName is start " + dt.getDate());
        PfPmiOperation ppo = new PfPmiOperation();
        // The stub is null if the URL or service lookup failed. The remote call below then throws
        // NullPointerException, which the generic catch turns into null.
        ServiceSoapStub binding  = ppo.getServiceSoapStub();
           try {
                // The certificate data is passed to the service unchanged, and the returned name
                // is passed back as is, including null.
                username = binding.getKeyName(cerdata);

                Logx.message("PfPmiOperation", "getKeyName",
                             "getKeyName return " + username);
                Logx.message("PfPmiOperation", "getKeyName",
                            "getKeyName is end " + dt.getDate());
             return username;
           }
            catch (RemoteException e) {
                e.printStackTrace();
                Logx.exception("PfPmiOperation", "getKeyName",
                               "getKeyName is RemoteException " + e.getMessage());
              return null;
            }
            catch (Exception e) {
                e.printStackTrace();
                Logx.exception("PfPmiOperation", "getKeyName",
                               "getKeyName is Exception " + e.getMessage());
              return null;
            }
    }
    /**
     * 得到指定用户ID对应的用户名
     * @param userid String
     * @return String
     */
    public static String  getUserName(String userid){
        try{
          // An id that trims to empty returns "" without any remote call.
          if (StringTools.toTrim(userid).equals(""))
            return "";
          // Delegates to the array overload with a one-element array, so element 0 is this id's
          // name.
          String[] username = PfPmiOperation.getUserName(new String[]{userid});
          // Null means the remote call failed or the service returned nothing. It is mapped to ""
          // so callers only have to test for empty.
          if (username == null)
          {
            Logx.warning("PfPmiOperation","getUserName","getUserName("+userid+") is null ");
            return "";
          }
          // If the service returned an empty array, indexing 0 throws. The catch below then
          // returns "".
          return username[0];
        }
          catch (Exception e) {
          e.printStackTrace();
              Logx.exception("PfPmiOperation", "getUserName",
                             "getUserName is Exception " + e.getMessage());
              return "";
          }

     }
    /**
     * 通过用户ID取得用户对应的用户名数组
     * @param userid String[]
     * @return String[]
     */
    public static String[]  getUserName(String[] userid){
        DateTools dt = new DateTools();
        ArrayOfString username=null;
        Logx.message("PfPmiOperation", "getUserName",
                     "getUserName is start " + dt.getDate());
        PfPmiOperation ppo = new PfPmiOperation();
        ServiceSoapStub binding= ppo.getServiceSoapStub();
           try {
                ArrayOfString aos = new ArrayOfString();
                // Ids are sent in the caller's order; the single-id overload relies on element 0
                // of the reply belonging to its one id.
                aos.setString(userid);
                 username=binding.getCNameWithUserID(aos);
                Logx.message("PfPmiOperation", "getUserName",
                             "getUserName return " + username);
                Logx.message("PfPmiOperation", "getUserName",
                              "getUserName is end " + dt.getDate());
                // A null reply is returned as null, not as an empty array.
                if (username==null)
                {
                  Logx.warning("PfPmiOperation","getUserName",
                    "getUserName return " + username);
                return null;
                }
                return username.getString();
           }
            catch (RemoteException e) {
                e.printStackTrace();
                Logx.exception("PfPmiOperation", "getUserName",
                               "getUserName is RemoteException " + e.getMessage());
              return null;
            }
            catch (Exception e) {
                e.printStackTrace();
                Logx.exception("PfPmiOperation", "getUserName",
                               "getUserName is Exception " + e.getMessage());
              return null;
            }
      }
    /**
     * 通过部门ID取得部门对应的部门名称
     * @param deptid String
     * @return String
     */
    public static String  getDeptName(String deptid){
         try{
           // Mirrors getUserName(String): blank input gives "", and a failed or empty lookup also
           // gives "".
           if (StringTools.toTrim(deptid).equals(""))
             return "";
           String[] deptname = PfPmiOperation.getDeptName(new String[]{deptid});
           if (deptname == null)
           {
             Logx.warning("PfPmiOperation","getDeptName",
               "getDeptName("+deptid+") is null ");
             return "";
           }
           return deptname[0];
         }
           catch (Exception e) {
           e.printStackTrace();
               Logx.exception("PfPmiOperation", "getDeptName",
                              "getDeptName is Exception " + e.getMessage());
               return "";
           }
    }
    /**
     * 通过部门ID数组取得对应的部门名称数组
     *
     * @param deptid String[]
     * @return String[]
     */
    public static String[] getDeptName(String[] deptid){
        DateTools dt = new DateTools();
        ArrayOfString deptname=null;
        Logx.message("PfPmiOperation", "getDeptName",
                     "getDeptName is start " + dt.getDate());
        PfPmiOperation ppo = new PfPmiOperation();
        ServiceSoapStub binding  = ppo.getServiceSoapStub();
           try {
                // The clone keeps the caller's array unchanged while each id is prefixed. For
                // example, prefix "P" and ids {"01","02"} become {"P01","P02"}. A null deptid
                // throws here and the method returns null.
                String[] depttemp=deptid.clone();
                for (int i=0;i<deptid.length;i++)
                {
                  depttemp[i]=RbacConfig.getDEPTTREESID()+deptid[i];
                }
                ArrayOfString aos = new ArrayOfString();
                aos.setString(depttemp);
               // Departments are looked up by role id, which is why the configured prefix must be
               // added first.
               deptname=binding.getCNameWithRoleID(aos);
               Logx.message("PfPmiOperation", "getDeptName",
                     "getDeptName return " + deptname);
                      Logx.message("PfPmiOperation", "getDeptName",
                     "getDeptName is end " + dt.getDate());
                if (deptname==null)
                {
                  Logx.warning("PfPmiOperation","getDeptName",
                     "getDeptName return " + deptname);
                  return null;
                }
                return deptname.getString();
           }
                 catch (RemoteException e) {
                     e.printStackTrace();
                     Logx.exception("PfPmiOperation", "getDeptName",
                                    "getDeptName is RemoteException " + e.getMessage());
                     return null;
           }
          catch (Exception e) {
                  e.printStackTrace();
                  Logx.exception("PfPmiOperation", "getDeptName",
                                 "getDeptName is Exception " + e.getMessage());
                  return null;
              }
    }
    
    /**
     * 获取所有部门
     * @return DeptPO[]
     */
    public static DeptPO[] getAllDept(){
		// Starts from depttreesroleid, so the result covers the whole tree below that root id.
		return getAllDept(PfPmiOperation.depttreesroleid);
	}
    /**
     * 获取某个部门以下的所有部门
     * @param deptid String
     * @return DeptPO[]
     */
    public static DeptPO[] getAllDept(String deptid){
		String[] deptidarray=new String[]{deptid};
		// The tree type id is the configured prefix plus depttreesroleid. getAllChilddept takes
		// its first six characters, so the combined id must be at least six characters long or the
		// call ends in null.
		DeptPO[][] alldept=getAllChilddept(deptidarray,RbacConfig.getDEPTTREESID()+depttreesroleid);
		// Only one id was sent, so row 0 holds its departments. A null outer result means the
		// whole call failed; the row itself is null when the service returned null.
		return alldept==null?null:alldept[0];
	}
    /**
     * 获取某个父部门下的所有子部门
     * @param deptid String
     * @param typeid String
     * @return DeptPO[]
     */
    public static DeptPO[] getChilddept(String deptid,String typeid)
    {
        DateTools dt = new DateTools();
        Logx.message("PfPmiOperation", "getChilddept",
                     "getChilddept is start " + dt.getDate());
        try{
          PfPmiOperation ppo = new PfPmiOperation();

          ServiceSoapStub binding  = ppo.getServiceSoapStub();

           String s=null;

              // The role id is the first six characters of typeid followed by deptid. For example,
              // typeid "ABCDEF00" and deptid "0101" give "ABCDEF0101". A typeid shorter than six
              // characters throws and yields null.
              s= binding.getDirectChildRole(typeid,typeid.substring(0,6)+deptid, false);
           if (s==null)
           {
             Logx.warning("PfPmiOperation","getChilddept","getChilddept("+deptid+","+typeid+") is null ");
             return null;
           }
           // The service reports errors inside the returned text rather than by exception, so any
           // reply containing "<error>" is treated as a failure.
           if (s.indexOf("<error>")!=-1)
           {
             Logx.warning("PfPmiOperation","getChilddept","getChilddept("+deptid+","+typeid+") is "+s);
             return null;
           }

         // A parse failure surfaces as IllegalArgumentException from parseTextToXML and is caught
         // below as a generic Exception.
         Element element = ppo.parseTextToXML(s);
         List mylist = new LinkedList();
         // A fresh DeptUserPO with no D_id acts as the parent, so top-level Role nodes get
         // superior id "0". The returned list is the same object as mylist, filled in place.
         List deptList = ppo.getDeptWithTree(element, mylist,new DeptUserPO());
        // The list holds DeptUserPO objects stored into a DeptPO array, so DeptUserPO must be
        // assignable to DeptPO; otherwise toArray throws ArrayStoreException.
        DeptPO[] myDeptPO = (DeptPO[])deptList.toArray(new DeptPO[deptList.size()]);
        // Clearing after the copy does not affect the returned array.
        mylist.clear();
        deptList.clear();
            Logx.message("PfPmiOperation", "getChilddept",
                         "getChilddept is end " + dt.getDate());
           return myDeptPO;
        }
        catch (RemoteException e) {
          e.printStackTrace();
          Logx.exception("PfPmiOperation", "getChilddept",
                         "getChilddept RemoteException "
                         + e.getMessage());
          return null;
        }
        catch (Exception e) {
           e.printStackTrace();
           Logx.exception("PfPmiOperation", "getChilddept",
                          "getChilddept Exception "
                          + e.getMessage());
          return null;
        }
    }
    /**
     * 获取所有父部门下的所有子部门
     * @param deptid String[]
     * @param typeid String
     * @return DeptPO[][]
     */
    public static DeptPO[][] getAllChilddept(String[] deptid,String typeid)
    {
        DateTools dt = new DateTools();
        Logx.message("PfPmiOperation", "getAllChilddept",
                     "getAllChilddept is start " + dt.getDate());
        try{
          PfPmiOperation ppo = new PfPmiOperation();

           ServiceSoapStub binding  = ppo.getServiceSoapStub();
          // A null deptid throws here, and the catch returns null for the whole call.
          int count = deptid.length;
          // One row per input id, in input order.
          DeptPO[][] myAllDeptPO = new DeptPO[count][];
          for(int i = 0;i < count;i++)
          {
              String s=null;
              s= binding.getFullChildRole(typeid,typeid.substring(0,6)+deptid[i], false);
              // A null reply leaves only that row null, and the loop goes on with the next id.
              if (s==null)
              {
                  myAllDeptPO[i] = null;
              }else{
               // Unlike a null reply, an unparsable reply throws out of the loop and discards all
               // rows, returning null.
               Element element = ppo.parseTextToXML(s);
               List mylist = new LinkedList();
               List deptList = ppo.getDeptWithTree(element, mylist,new DeptUserPO());
               myAllDeptPO[i] = (DeptPO[])deptList.toArray(new DeptPO[deptList.size()]);
                mylist.clear();
                deptList.clear();
              }
          }
            Logx.message("PfPmiOperation", "getAllChilddept",
                         "getAllChilddept is end " + dt.getDate());
           return myAllDeptPO;
        }
        catch (RemoteException e) {
          e.printStackTrace();
          Logx.exception("PfPmiOperation", "getAllChilddept",
                         "getAllChilddept RemoteException "
                         + e.getMessage());
          return null;
        }
        catch (Exception e) {
           e.printStackTrace();
           Logx.exception("PfPmiOperation", "getAllChilddept",
                          "getAllChilddept Exception "
                          + e.getMessage());
          return null;
        }
    }
    /**
     * 获取所有部门下的所有用户
     * @param deptid String[]
     * @param typeid String
     * @return DeptUserPO[][]
     */
    public static DeptUserPO[][] getAllChilddeptWithUser(String[] deptid,String typeid)
    {
        DateTools dt = new DateTools();
        Logx.message("PfPmiOperation", "getAllChilddeptWithUser",
                     "getAllChilddeptWithUser is start " + dt.getDate());
        try{
          PfPmiOperation ppo = new PfPmiOperation();

          ServiceSoapStub binding  = ppo.getServiceSoapStub();
          // A null array is only logged and returns null, though the stub has already been built
          // above.
          if (deptid == null)
          {
          		Logx.message("PfPmiOperation", "getAllChilddeptWithUser",
                          "getAllChilddeptWithUser deptid is "
                         +  deptid);
              return null;
          }
          int len = deptid.length;
          DeptUserPO[][] myDeptPO = new DeptUserPO[len][];
          for (int i=0;i<len ;i++ )
          {
          	// Same role-id construction as getAllChilddept, but passes true where that method
          	// passes false.
          	String s = binding.getFullChildRole(typeid,typeid.substring(0,6)+deptid[i],true);
               if (s==null)
          	{
          		myDeptPO[i] = null;
          	}else{

          Element element = ppo.parseTextToXML(s);
          List mylist = new LinkedList();
          // User nodes in the reply are attached to their parent DeptUserPO through
          // setMyUserInfoPO while the tree is walked.
          List deptList = ppo.getDeptWithTree(element, mylist,new DeptUserPO());

          // The row is sized to the list, so toArray fills this exact array instead of allocating
          // a new one.
          myDeptPO[i] = new DeptUserPO[deptList.size()];
          deptList.toArray(myDeptPO[i]);
          mylist.clear();
          deptList.clear();
          }
          }
          Logx.message("PfPmiOperation", "getAllChilddeptWithUser",
                         "getAllChilddeptWithUser is end " + dt.getDate());
           return myDeptPO;
        }   catch (Exception e) {
           e.printStackTrace();
           Logx.exception("PfPmiOperation", "getAllChilddeptWithUser",
                          "getAllChilddeptWithUser Exception "
                          + e.getMessage());
          return null;
        }
    }
    /**
     * 获取所有用户
     * @return UserDetailPO[]
     */
    public static UserDetailPO[] getAllUser(){
        DateTools dt = new DateTools();
        Logx.message("PfPmiOperation", "getAllUser",
                     "getAllUser is start " + dt.getDate());
        try{
          PfPmiOperation ppo = new PfPmiOperation();

          ServiceSoapStub binding  = ppo.getServiceSoapStub();
          // A null reply makes the next line throw, and the method then returns null.
          ArrayOfString value = binding.getUserNames();
          String[] userName = value.getString();
          int count = userName.length;
          UserDetailPO[] myUserDetailPO = null;
          String[] temp = null;
          // When the service lists no users, the result is null rather than an empty array.
          if (count >0){
            myUserDetailPO = new UserDetailPO[count];
            for(int i=0;i<count;i++){
              myUserDetailPO[i] = new UserDetailPO();
              // Each entry must have the form "id#nickname". An entry without '#' makes temp[1]
              // throw and the whole call returns null.
              temp = userName[i].split("#");
              myUserDetailPO[i].setUserId(temp[0]);
              myUserDetailPO[i].setUserNickname(temp[1]);
            }
          }
             Logx.message("PfPmiOperation", "getAllUser",
                         "getAllUser is end " + dt.getDate());
           return myUserDetailPO;
        }
        catch (RemoteException e) {
          e.printStackTrace();
          Logx.exception("PfPmiOperation", "getChilddept",
                         "getChilddept RemoteException "
                         + e.getMessage());
          return null;
        }
        catch (Exception e) {
           e.printStackTrace();
           Logx.exception("PfPmiOperation", "getChilddept",
                          "getChilddept Exception "
                          + e.getMessage());
          return null;
        }
    }





    /**
     * 用户登录
     *
     * @param user String
     * @param userpwd String
     * @return UserDetailPO
     */
    public static UserDetailPO login(String user,String userpwd){
        // The result object is filled step by step but returned only if every step below succeeds;
        // any failed check returns null.
        UserDetailPO udp = new UserDetailPO();
        DateTools dt = new DateTools();
        Logx.message("PfPmiOperation", "login",
                     "login(" + user + ") is start " + dt.getDate());
        PfPmiOperation ppo = new PfPmiOperation();

          ServiceSoapStub binding  = ppo.getServiceSoapStub();

        try{
              // The login name is first resolved to a user id.
              String userid = binding.getUserIdWithUserName(user);
              Logx.message("PfPmiOperation", "login("+user+")",
                          "userid is  " + userid);
            // The display name is fetched with a second remote call. An empty result is treated as
            // an unknown user.
            String username = StringTools.toTrim(PfPmiOperation.getUserName(userid));
            if (username.equals(""))
            {
              Logx.warning("PfPmiOperation","login","login("+user+") is not exits");
              return null;
            }
              Logx.message("PfPmiOperation", "login",
                           "userName is " + username);
            udp.setUserId(userid);
            udp.setUserName(username);

             // The user's roles are read within the department tree (prefix plus depttreesroleid).
             // The user must belong to at least one department there.
             ArrayOfString aos = binding.getRoleNamesWithID(RbacConfig.getDEPTTREESID()+depttreesroleid,userid);
             if (aos==null||aos.getString()==null)
             {
               Logx.warning("PfPmiOperation","login","login("+user+") is not dept (aos is null)");
               return null;
             }
             if (aos.getString().length<1)
             {
             	Logx.warning("PfPmiOperation","login","login("+user+") is not dept (aos.lenght <1)");
                          return null;
             }
             Logx.message("PfPmiOperation", "login",
                          "login getRoleNamesWithID length is  " + aos.getString().length);
             // Only the first role is used, and it must look like "roleid#name".
             String deptstr=aos.getString(0);
             String[] deptstrarray=deptstr.split("#");
             if (deptstrarray==null||deptstrarray.length<2)
             {
               Logx.warning("PfPmiOperation","login","login("+user+") dept is err"+deptstr);
               return null;
             }
            // Characters 6 to 15 of the role id, ten characters, become the department id; for
            // example "ABCDEF0123456789" gives "0123456789". A role id shorter than 16 characters
            // throws and login returns null.
            udp.setUserDId(deptstrarray[0].substring(6,16));
            udp.setUserDName(deptstrarray[1]);

              Logx.message("PfPmiOperation", "login",
                          "login is end " + dt.getDate());
           return udp;
        }
          catch (RemoteException e) {
            e.printStackTrace();
            Logx.exception("PfPmiOperation", "login",
                           "login(" + user + ") is RemoteException "
                           + e.getMessage());
            return null;
          }
          catch (Exception e) {
             e.printStackTrace();
             Logx.exception("PfPmiOperation", "login",
                            "login(" + user + ") is Exception "
                            + e.getMessage());
            return null;
          }
    }
    /**
     * 用户验证
     * @param sessionId String
     * @param uId String
     * @param opId String
     * @param obId String
     * @return boolean
     */
    public static boolean checkUser(String sessionId, String uId,
                                    String opId, String obId){
        try{
           // Wraps obId in a one-element array and returns element 0. Any exception, including an
           // empty reply array, gives false.
           return  PfPmiOperation.checkUser(sessionId,uId,null,new String[]{obId})[0];
        }
          catch (Exception e) {
             e.printStackTrace();
             Logx.exception("PfPmiOperation", "checkUser",
                            "checkUser is Exception "
                            + e.getMessage());
            return false;
          }


    }
    /**
     * 用户验证
     * @param sessionId String
     * @param uId String
     * @param opId String[]
     * @param obId String[]
     * @return boolean[]
     */
    public static boolean[] checkUser(String sessionId, String uId,
                                 String[] opId, String[] obId){
       DateTools dt = new DateTools();
       // obId must be non-null. Its length is read before the try, so a null array throws to the
       // caller instead of yielding false.
       int len = obId.length;
       // The all-false fallback has the same length as obId and is returned on any failure.
       boolean[] checkb=new boolean[len];
       ArrayOfBoolean check=null;
       Logx.message("PfPmiOperation", "checkUser",
                    "checkUser is start " + dt.getDate());
       PfPmiOperation ppo = new PfPmiOperation();

       ServiceSoapStub binding  = ppo.getServiceSoapStub();
         try {

              ArrayOfString aos = new ArrayOfString();
              aos.setString(obId);
              // Asks the service about every object id in one call.
              check=binding.isDemand(uId,aos);

             Logx.message("PfPmiOperation", "checkUser",
                          "checkUser return " + check);
                Logx.message("PfPmiOperation", "checkUser",
                           "checkUser is end " + dt.getDate());
              // A null reply throws NullPointerException here, which is caught and gives the
              // all-false array. On success, the length of the result is whatever the service
              // returns.
              return check.get_boolean();
         }
           catch (RemoteException e) {
             Logx.exception("PfPmiOperation", "checkUser",
                            "checkUser is RemoteException " + e.getMessage());
             return checkb;
           }
          catch (Exception e) {
            Logx.exception("PfPmiOperation", "checkUser",
                           "checkUser is Exception " + e.getMessage());
            return checkb;
          }
    }
    /**
     * 注销用户的所有操作
     * @param sessionId String
     */
    public static void logout(String sessionId){
        Logx.warning("PfPmiOperation", "logout", "logout pfpmioperation is not realize!");
    }
    /**
     * 获取可访问的所有对象
     * @param userid String
     * @return ObjectPO[]
     */
    public static ObjectPO[] getAllObject(String userid){
    	try{
        DateTools dt = new DateTools();
        Logx.message("PfPmiOperation", "getAllObject",
                     "getAllObject(" + userid + ") is start " + dt.getDate());
        PfPmiOperation ppo = new PfPmiOperation();
          ServiceSoapStub binding = ppo.getServiceSoapStub();
        // Resources are fetched for the configured manage user and the given user id.
        String value = binding.getResourceTreeWithID(RbacConfig.getMANAGEUSER(),userid);
        if (value==null)
        {
          Logx.warning("PfPmiOperation","getAllObject","getResourceTreeWithID("+userid+","+RbacConfig.getMANAGEUSER()+") is null ");
          return null;
        }
        // Three cases return null: no reply, an "<error>" reply, and a reply containing exactly
        // "<Resources></Resources>".
        if (value.indexOf("<error>")!=-1)
        {
          Logx.warning("PfPmiOperation","getAllObject","getResourceTreeWithID("+userid+","+RbacConfig.getMANAGEUSER()+") is "+value);
          return null;
        }
        if (value.indexOf("<Resources></Resources>")!=-1)
        {
          Logx.warning("PfPmiOperation","getAllObject","getResourceTreeWithID("+userid+","+RbacConfig.getMANAGEUSER()+") is "+value);
          return null;
        }

          Reader reader = new StringReader(value);
          SAXBuilder sax = new SAXBuilder();
          // The parser rejects any input that contains a DOCTYPE declaration.
          sax.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
          Document doc = sax.build(reader);
          Element element = doc.getRootElement();
        List mylist = new LinkedList();
          // The root's children become resource types and are not listed themselves. For every
          // node below them, one "id#name#desc#parent#type" string is collected.
          List objectList = ppo.getUserOwningResource("01", "",element, mylist);
          int count = objectList.size();
          ObjectPO[] myObjectPO = new ObjectPO[count];
          for (int i=0;i<count ;i++ )
          {
              myObjectPO[i] = new ObjectPO();
              // Fields are split on '#', so a '#' inside a name or description shifts the fields.
              // Fewer than five parts throws and yields null.
              String[] temp = ( (String) objectList.get(i)).split("#");
              myObjectPO[i].setOB_id(temp[0]);
              myObjectPO[i].setOB_name(temp[1]);
              myObjectPO[i].setOB_desc(temp[2]);
              myObjectPO[i].setOB_obid(temp[3]);
              myObjectPO[i].setOB_btid(temp[4]);
          }
        mylist.clear();
        objectList.clear();
        Logx.message("PfPmiOperation", "getAllObject",
                     "getAllObject(" + userid + ") is end " + dt.getDate());
          return myObjectPO;
      }catch (RemoteException e) {
       e.printStackTrace();
       Logx.exception("PfPmiOperation", "getAllObject",
                      "getAllObject(" + userid + ") RemoteException "
                      + e.getMessage());
       return null;
     }
     catch (JDOMException e) {
       e.printStackTrace();
       Logx.exception("PfPmiOperation", "getAllObject",
                      "getAllObject(" + userid + ") JDOMException "
                      + e.getMessage());
       return null;
     }
       catch (Exception e) {
        e.printStackTrace();
        Logx.exception("PfPmiOperation", "getAllObject",
                       "getAllObject(" + userid + ") Exception "
                       + e.getMessage());
       return null;
        }
    }
    /**
     * 获取可访问指定对象的所有子对象
     * @param userid String
     * @param restype String
     * @param attribute String
     * @return ObjectPO[]
     */
    public static ObjectPO[] getAllObject(String userid,String restype,String attribute)
    {
        DateTools dt = new DateTools();

          Logx.message("PfPmiOperation", "getAllObject",
                       "getAllObject is start " + dt.getDate());
        try{
          PfPmiOperation ppo = new PfPmiOperation();

          ServiceSoapStub binding  = ppo.getServiceSoapStub();

          String value = null;
          // Same as the one-argument overload, but the tree is limited to the resource restype.
          value= binding.getResourceTreeWithResourceId(RbacConfig.getMANAGEUSER(),userid,restype);
          if (value==null)
           {
             Logx.warning("PfPmiOperation","getAllObject","getResourceTreeWithResourceId("
                          +userid+","+RbacConfig.getMANAGEUSER()+","+restype+") is null ");
             return null;
           }
           if (value.indexOf("<error>")!=-1)
           {
             Logx.warning("PfPmiOperation","getAllObject",
                          "getResourceTreeWithID("+userid+","+RbacConfig.getMANAGEUSER()+","+restype+") is "+value);
            return null;
           }

          // An empty Resources element is treated like a failure and returns null, not an empty
          // array.
          if (value.indexOf("<Resources></Resources>")!=-1)
          {
            Logx.warning("PfPmiOperation", "getAllObject",
                                 "getResourceTreeWithID(" + userid + "," +
                                 RbacConfig.getMANAGEUSER() + "," + restype +
                                 ") is " + value);
                return null;
          }
            Reader reader = new StringReader(value);
            SAXBuilder sax = new SAXBuilder();
            sax.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document doc = sax.build(reader);
            Element element = doc.getRootElement();
            List mylist = new LinkedList();
            // Same walk and string format as the other overload.
            List objectList = ppo.getUserOwningResource("","",
                element, mylist);
            int count = objectList.size();
            ObjectPO[] myObjectPO = new ObjectPO[count];
            for (int i = 0; i < count; i++) {
              myObjectPO[i] = new ObjectPO();
              String[] temp = ( (String) objectList.get(i)).split("#");
              myObjectPO[i].setOB_id(temp[0]);
              myObjectPO[i].setOB_name(temp[1]);
              myObjectPO[i].setOB_desc(temp[2]);
              myObjectPO[i].setOB_obid(temp[3]);
              myObjectPO[i].setOB_btid(temp[4]);
            }
          mylist.clear();
          objectList.clear();
          Logx.message("PfPmiOperation", "getAllObject",
                       "getAllObject is end " + dt.getDate());
            return myObjectPO;

        }
        catch (RemoteException e) {
         e.printStackTrace();
         Logx.exception("PfPmiOperation", "getAllObject",
                        "getAllObject RemoteException "
                        + e.getMessage());
         return null;
       }
       catch (JDOMException e) {
         e.printStackTrace();
         Logx.exception("PfPmiOperation", "getAllObject",
                        "getAllObject JDOMException "
                        + e.getMessage());
         return null;
       }
         catch (Exception e) {
             e.printStackTrace();
          Logx.exception("PfPmiOperation", "getAllObject",
                         "getAllObject Exception "
                         + e.getMessage());
         return null;
     }
   }

    /**
     * 用于所有用户的修改密码
     * @param userid String
     * @param pwd String
     * @return boolean
     */
    public static boolean setPwd(String userid,String pwd){
        Logx.warning("PfPmiOperation", "setPwd", "setPwd pfpmioperation is not realize!");
        return true;
    }
    /**
     * 获取系统中所有资源类型对象
     * @param userid String
     * @return ObjectBTypePO[]
     */
    public static ObjectBTypePO[] getResType(String userid){
    	DateTools dt = new DateTools();
    	Logx.message("PfPmiOperation", "getResType",
    			"getResType is start " + dt.getDate());
    	try{
    		PfPmiOperation ppo = new PfPmiOperation();
    		ServiceSoapStub binding = ppo.getServiceSoapStub();
    		String value = null;
    		// A null reply makes the StringReader constructor throw, and the method returns null.
    		value = binding.getResourceTree(RbacConfig.getMANAGEUSER());
    		Reader reader = new StringReader(value);
    		SAXBuilder sax = new SAXBuilder();
    		sax.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    		Document doc   =   null;
    		doc = sax.build(reader);
    		Element element = doc.getRootElement();
    		// Each direct child of the root is one resource type. Any child missing ResourceName,
    		// ResourceID or Description throws and yields null.
    		List myList = element.getChildren();
    		int size = myList.size();
    		ObjectBTypePO[] myObjectBTypePO = new ObjectBTypePO[size];
    		String resourceTypeName = null;
    		String resourceTypeId = null;
    		String resourceTypeDesc = null;
    		for(int i=0; i<size; i++){
    			Element e = (Element) myList.get(i);
    			Attribute resourceTypeNameAttribute = e.getAttribute("ResourceName");
    			Attribute resourceTypeIdAttribute = e.getAttribute("ResourceID");
    			Attribute resourceTypeDescAttribute = e.getAttribute("Description");
    			resourceTypeName = resourceTypeNameAttribute.getValue();
    			resourceTypeId = resourceTypeIdAttribute.getValue();
    			resourceTypeDesc = resourceTypeDescAttribute.getValue();
    			myObjectBTypePO[i] = new ObjectBTypePO();
    			myObjectBTypePO[i].setOBT_name(resourceTypeName);
    			myObjectBTypePO[i].setOBT_id(resourceTypeId);
    			myObjectBTypePO[i].setOBT_comment1(resourceTypeDesc);
    		}
    		// getChildren returns JDOM's live list, so clearing it detaches the children from the
    		// parsed document. The array already holds the attribute strings.
    		myList.clear();
    		Logx.message("PfPmiOperation", "getResType",
    				"getResType is end " + dt.getDate());
    		return myObjectBTypePO;
    	}
    	catch (RemoteException e) {
    		e.printStackTrace();
    		Logx.exception("PfPmiOperation", "getResType",
    				"getResType RemoteException "
    				+ e.getMessage());
    		return null;
    	}
    	catch (JDOMException e) {
    		e.printStackTrace();
    		Logx.exception("PfPmiOperation", "getResType",
    				"getResType JDOMException "
    				+ e.getMessage());
    		return null;
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    		Logx.exception("PfPmiOperation", "getResType",
    				"getResType Exception "
    				+ e.getMessage());
    		return null;
    	}
    }
    /**
     * 通过角色（组织）ID获取角色（组织）
     * @param roleId String
     * @return DeptPO[]
     */
    public static DeptPO[] getDeptWithRole(String roleId){
        Logx.warning("PfPmiOperation", "getDeptWithRole", "getDeptWithRole pfpmioperation is not realize!");
        return null;
    }
    /**
     * 通过角色（组织）ID获取用户
     * @param roleId String
     * @return UserDetailPO[]
     */
    public static UserDetailPO[] getUserWithRole(String roleId){
        Logx.warning("PfPmiOperation", "getUserWithRole", "getUserWithRole pfpmioperation is not realize!");
        return null;
    }
    /**
     * 获取访问Web服务的对象
     * @return ServiceSoapStub
     */
    private ServiceSoapStub getServiceSoapStub(){
        // A new stub is built on every call, and nothing is cached between calls.
        ServiceSoapStub binding = null;
        URL url = null;
        try {
          try {
            // A malformed configured URL is only logged, and url stays null for the locator call
            // below.
            url = new URL(RbacConfig.getRBACURL());

          }
          catch (MalformedURLException e) {
            e.printStackTrace();
            Logx.exception("PfPmiOperation", "getUserName",
                           "getServiceSoapStub() is MalformedURLException " + e.getMessage());
          }
          binding = (ServiceSoapStub) new ServiceLocator().
              getServiceSoap(url);


        }
        catch(ServiceException jre) {
          // Prints the linked cause when there is one, since it usually carries the underlying
          // error.
          if(jre.getLinkedCause() != null)
            jre.getLinkedCause().printStackTrace();
          Logx.exception("PfPmiOperation", "getUserName",
                         "getServiceSoapStub() is ServiceException " +jre.getMessage());
        }
        Logx.message("PfPmiOperation", "getUserName",
                      "getServiceSoapStub() binding is  " + binding);
        // Each remote call on this stub gets 60000 milliseconds, one minute, before timing out.
        if (binding != null)
          binding.setTimeout(60000);
         // May return null. Every caller makes its first remote call inside a try, where the
         // resulting NullPointerException becomes the method's failure value.
         return binding;
    }
    /**
     * 获取用户管理的指定资源,递归算法
     * @param element Element
     * @param objectList List
     * @param objtid String
     * @param parid String
     * @return List
     */
    private List getUserOwningResource(String objtid,String parid,Element element, List objectList) {
        // The leaf branch runs only when this is called directly on a childless element, because
        // recursion below happens only for nodes that have children. For a childless root with
        // parid "", nothing is added.
        List ret = element.getChildren();
        int size = ret.size();
        if (size == 0) {//如果为叶子结点，直接分析
          Attribute resourceNameAttribute = element.getAttribute(
              "ResourceName");
          Attribute resourceIdAttribute = element.getAttribute("ResourceID");
          Attribute resourceDescAttribute = element.getAttribute("Description");
          String resourceName = resourceNameAttribute.getValue();
          String resourceId = resourceIdAttribute.getValue();
          String resourceDesc = resourceDescAttribute.getValue();
          // An empty parid marks the top level: the node's id becomes the type id for its subtree,
          // and "0" is passed down as the parent id instead of adding an entry.
          if (parid.equals("")){//去掉根节点，保留二层目录
            objtid = resourceId;
            resourceId = "0";
          }else{
            objectList.add(resourceId + "#" + resourceName + "#" + resourceDesc+ "#" + parid+ "#" + objtid);
           }

        }
        else //否则分析所有子节点
        {
          // Worked example: root with child T (ID "10"), T's child A (ID "11") and A's child B (ID
          // "12"). T is not added; A gives "11#..#..#0#10" and B gives "12#..#..#11#10".
          for (int i = 0; i < size; i++) {
            Element e = (Element) ret.get(i);
            Attribute resourceNameAttribute = e.getAttribute("ResourceName");
            Attribute resourceIdAttribute = e.getAttribute("ResourceID");
            Attribute resourceDescAttribute = e.getAttribute("Description");
            String resourceName = resourceNameAttribute.getValue();
            String resourceId = resourceIdAttribute.getValue();
            String resourceDesc = resourceDescAttribute.getValue();
            if (parid.equals("")){
              objtid = resourceId;
              resourceId = "0";
            }else{
              objectList.add(resourceId + "#" + resourceName + "#" + resourceDesc+ "#" + parid+ "#" + objtid);
            }
            // Recursion carries the top-level type id and this node's id, so every descendant
            // records its direct parent and its top-level ancestor.
            if (e.getChildren().size() != 0) {
              getUserOwningResource(objtid,resourceId, e, objectList);
            }
          }
        }
        // Returns the caller's list, filled in place in pre-order.
        return objectList;
    }
 /**
  * 获取用户管理的组织架构信息，递归算法
  * @param element Element
  * @param deptList List
  * @param superDeptuserPO DeptUserPO
  * @return List
  */
 public List getDeptWithTree(Element element, List deptList,DeptUserPO superDeptuserPO) {
    // Only the direct children are scanned here; deeper levels are reached through the recursive
    // call for each Role node.
    List childList = element.getChildren();
    // Collects the User children of this element, so the parent ends up holding all of its users
    // in document order.
    List deptUserPOList = new LinkedList();//用于封装部门用户对象的列表
    for (int i = 0; i < childList.size(); i++) {
       Element childElement = (Element) childList.get(i);
       // Children whose Type is neither Role nor User are skipped together with their whole
       // subtree.
       String type = childElement.getAttributeValue("Type");
       //1)as @Type="Role",表示组织树节点,取得D_id,D_name,D_desc,并以上级组织的D_id作为DD_Superdid
       if (type!=null && type.equals("Role"))
       {
         DeptUserPO deptuserPO = new DeptUserPO();
         // The first six characters of RoleID are dropped; for example "ABCDEF0101" gives D_id
         // "0101". A missing RoleID, RoleName or Description attribute throws, and the caller
         // returns null.
         deptuserPO.setD_id(childElement.getAttributeValue("RoleID").trim().substring(6));
         deptuserPO.setD_name(childElement.getAttributeValue("RoleName").trim());
         deptuserPO.setD_desc(childElement.getAttributeValue("Description").trim());

         // The caller passes a fresh DeptUserPO without D_id, so top-level departments get
         // superior id "0".
         if (superDeptuserPO.getD_id() == null)
         {
             deptuserPO.setDD_Superdid("0");
         } else
         {
             deptuserPO.setDD_Superdid(superDeptuserPO.getD_id());
         }
         // Added before its descendants, so the list is in pre-order with parents first.
         deptList.add(deptuserPO);

         // The new node becomes the parent for the next level, so its User children attach to it.
         getDeptWithTree(childElement, deptList, deptuserPO);

   }
   //2)as @Type="User",表示用户树节点,取得用户信息对象UserInfoPO并挂到上级组织下
   if (type!=null && type.equals("User"))
   {

     UserInfoPO userinfoPO = new UserInfoPO();
     userinfoPO.setU_id(childElement.getAttributeValue("UserID").trim());
     userinfoPO.setU_name(childElement.getAttributeValue("UserName").trim());
     userinfoPO.setU_name(childElement.getAttributeValue("DisplayName").trim());
     // Users directly under the root attach to the caller's placeholder DeptUserPO, which is not
     // in the returned list.
     deptUserPOList.add(userinfoPO);
     // The parent's user array is replaced after each user. Once the loop ends, it holds every
     // User child of this element.
     superDeptuserPO.setMyUserInfoPO((UserInfoPO[])deptUserPOList.toArray(new UserInfoPO[deptUserPOList.size()]));
   }
  }
  // Arrays already made by toArray are unaffected by this clear.
  deptUserPOList.clear();
  // This clears JDOM's live child list and so empties the element; the tree cannot be walked a
  // second time after this.
  childList.clear();
  return deptList;
  }

  /**
   * 把返回的XML字符串转换为XML对象
   * @param s String
   * @return Element
   */
  private Element parseTextToXML(String s) {
      Reader reader = new StringReader(s);

      SAXBuilder sax = new SAXBuilder();
      // Any DOCTYPE in the reply makes parsing fail.
      sax.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      Document doc = null;

    try {
      doc = sax.build(reader);

    }
    catch (Exception e) {
      e.printStackTrace();
      // Every parse failure becomes an unchecked IllegalArgumentException carrying the cause.
      // Callers catch it as Exception and return null.
      throw new IllegalArgumentException("parseTextToXML is Exception " + e.getMessage(), e);
    }
    return doc.getRootElement();
    }
    /**
    * 测试程序
    * @param args String[]
    */
   public static void main(String[] args) {
       // Runs one login against the service configured in RbacConfig and discards the result; the
       // outcome shows up only in the logs.
       login("demo_user","");
	}


}
