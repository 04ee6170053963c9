/*
 * Client side of a SOAP service for users, roles, resources and managers: every service operation
 * lists its parameter names, passes them to call, and converts the returned Result element with
 * toBoolean, toText, toArrayOfString or toArrayOfBoolean. invoke creates an Axis Call per request
 * from the stub's endpoint property and timeout, writes the parameters as child elements, sends
 * the body element and scans the first response body element for the matching Result child. The
 * SOAP version is 1.1 unless the locator calls setSOAP12. A missing Result becomes false or null
 * rather than an exception.
 */
package com.sx.rbac.pfpmiws;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.axis.client.Call;
import org.apache.axis.message.MessageElement;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.soap.SOAPConstants;

/**
 * ServiceSoap 的 Axis 客户端存根：每个操作以 document/literal 方式在命名空间 LogicWeb 中发送，
 * SOAPAction 为 "LogicWeb/" 加操作名；参数按名称成为操作元素的子元素，结果取 操作名Result 元素。
 */
public class ServiceSoapStub extends org.apache.axis.client.Stub implements ServiceSoap {

    /**
     * Used as the element namespace and, with a slash, as the SOAPAction prefix, e.g.
     * LogicWeb/deleteUser.
     */
    static final String NAMESPACE = "LogicWeb";

    /**
     * Read on every call, so setSOAP12 affects all later requests from this stub.
     */
    private SOAPConstants soapVersion = SOAPConstants.SOAP11_CONSTANTS;

    public ServiceSoapStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        // invoke later takes the address back through the stub's endpoint address property.
        this.cachedEndpoint = endpointURL;
        // Without a service a fresh Axis Service is created, so _createCall still has one to use.
        this.service = service == null ? new org.apache.axis.client.Service() : service;
    }

    /**
     * Package-private; ServiceLocator calls it for the ServiceSoap12 port right after building the
     * stub.
     */
    void setSOAP12() {
        soapVersion = SOAPConstants.SOAP12_CONSTANTS;
    }

    /**
     * Eleven parameters sent in this order; true only when the Result text is exactly "true".
     */
    public boolean managerCreateUser(String managerId, String userId, String userName, String userPwd, String userDescription, String userShortName, String deptId, String mail, String phone, String address, String sex) throws java.rmi.RemoteException {
        return toBoolean(call("managerCreateUser", new String[] {"managerId", "userId", "userName", "userPwd", "userDescription", "userShortName", "deptId", "mail", "phone", "address", "sex"}, new Object[] {managerId, userId, userName, userPwd, userDescription, userShortName, deptId, mail, phone, address, sex}));
    }

    /**
     * Null when the response lacks getUserIdWithUserNameResult, and an empty string when that
     * element has no text.
     */
    public String getUserIdWithUserName(String userName) throws java.rmi.RemoteException {
        return toText(call("getUserIdWithUserName", new String[] {"userName"}, new Object[] {userName}));
    }

    /**
     * Any missing or other result, including "True", reads as false.
     */
    public boolean deleteUser(String userId) throws java.rmi.RemoteException {
        return toBoolean(call("deleteUser", new String[] {"userId"}, new Object[] {userId}));
    }

    /**
     * No parameters, so the request element is empty; one array entry per child of the Result
     * element.
     */
    public ArrayOfString getUserNames() throws java.rmi.RemoteException {
        return toArrayOfString(call("getUserNames", new String[] {}, new Object[] {}));
    }

    /**
     * A null userId is left out of the request rather than sent as an empty element.
     */
    public String getUserName(String userId) throws java.rmi.RemoteException {
        return toText(call("getUserName", new String[] {"userId"}, new Object[] {userId}));
    }

    /**
     * Null means no Result element, "" means a Result with no text.
     */
    public String getUserDescription(String userId) throws java.rmi.RemoteException {
        return toText(call("getUserDescription", new String[] {"userId"}, new Object[] {userId}));
    }

    public String getUserShortName(String userId) throws java.rmi.RemoteException {
        return toText(call("getUserShortName", new String[] {"userId"}, new Object[] {userId}));
    }

    /**
     * Same fields as managerCreateUser without the manager id, address and sex.
     */
    public boolean modifyUser(String userId, String userName, String userPwd, String userDescription, String userShortName, String deptId, String mail, String phone) throws java.rmi.RemoteException {
        return toBoolean(call("modifyUser", new String[] {"userId", "userName", "userPwd", "userDescription", "userShortName", "deptId", "mail", "phone"}, new Object[] {userId, userName, userPwd, userDescription, userShortName, deptId, mail, phone}));
    }

    /**
     * Unlike the other create calls, returns the Result text rather than a boolean.
     */
    public String managerCreateRole(String managerId, String roleId, String roleName, String roleDescription, String loginAddress, String rootRoleId) throws java.rmi.RemoteException {
        return toText(call("managerCreateRole", new String[] {"managerId", "roleId", "roleName", "roleDescription", "loginAddress", "rootRoleId"}, new Object[] {managerId, roleId, roleName, roleDescription, loginAddress, rootRoleId}));
    }

    /**
     * False covers both a refusal and a response without a Result element.
     */
    public boolean deleteRole(String roleId) throws java.rmi.RemoteException {
        return toBoolean(call("deleteRole", new String[] {"roleId"}, new Object[] {roleId}));
    }

    /**
     * remark goes last, after loginAddress, matching the names list.
     */
    public boolean modifyRole(String roleId, String roleName, String roleDescription, String loginAddress, String remark) throws java.rmi.RemoteException {
        return toBoolean(call("modifyRole", new String[] {"roleId", "roleName", "roleDescription", "loginAddress", "remark"}, new Object[] {roleId, roleName, roleDescription, loginAddress, remark}));
    }

    public String getRoleDescription(String roleId) throws java.rmi.RemoteException {
        return toText(call("getRoleDescription", new String[] {"roleId"}, new Object[] {roleId}));
    }

    /**
     * Null if the response has no getRoleNamesResult element, otherwise possibly an empty array.
     */
    public ArrayOfString getRoleNames() throws java.rmi.RemoteException {
        return toArrayOfString(call("getRoleNames", new String[] {}, new Object[] {}));
    }

    /**
     * childRoleIds becomes one element holding a string child per id; an array with no items sends
     * that element empty.
     */
    public boolean addChildRole(String roleId, ArrayOfString childRoleIds) throws java.rmi.RemoteException {
        return toBoolean(call("addChildRole", new String[] {"roleId", "childRoleIds"}, new Object[] {roleId, childRoleIds}));
    }

    /**
     * isAddFlow is boxed and written as the text "true" or "false".
     */
    public boolean addChildRoleForTrees(String userId, String roleId, ArrayOfString childRoleIds, boolean isAddFlow) throws java.rmi.RemoteException {
        return toBoolean(call("addChildRoleForTrees", new String[] {"userId", "roleId", "childRoleIds", "isAddFlow"}, new Object[] {userId, roleId, childRoleIds, Boolean.valueOf(isAddFlow)}));
    }

    /**
     * Encodes its ids the same way as addChildRole.
     */
    public boolean removeChildRole(String roleId, ArrayOfString childRoleIds) throws java.rmi.RemoteException {
        return toBoolean(call("removeChildRole", new String[] {"roleId", "childRoleIds"}, new Object[] {roleId, childRoleIds}));
    }

    /**
     * Child items map in order; a child with no text becomes "".
     */
    public ArrayOfString getChildRoleNames(String roleId) throws java.rmi.RemoteException {
        return toArrayOfString(call("getChildRoleNames", new String[] {"roleId"}, new Object[] {roleId}));
    }

    /**
     * Same decoding as getChildRoleNames, for the role's parents.
     */
    public ArrayOfString getParentRoleNames(String roleId) throws java.rmi.RemoteException {
        return toArrayOfString(call("getParentRoleNames", new String[] {"roleId"}, new Object[] {roleId}));
    }

    /**
     * No arguments; null only when the Result element is absent.
     */
    public ArrayOfString getRootRoleNames() throws java.rmi.RemoteException {
        return toArrayOfString(call("getRootRoleNames", new String[] {}, new Object[] {}));
    }

    /**
     * ownType is neither a string list nor a boolean, so invoke writes String.valueOf of it as
     * text.
     */
    public boolean addOwnResource(String roleId, ArrayOfString resourceIds, OwnType ownType) throws java.rmi.RemoteException {
        return toBoolean(call("addOwnResource", new String[] {"roleId", "resourceIds", "ownType"}, new Object[] {roleId, resourceIds, ownType}));
    }

    /**
     * Encodes resourceIds and ownType as addOwnResource does.
     */
    public boolean removeOwnResource(String roleId, ArrayOfString resourceIds, OwnType ownType) throws java.rmi.RemoteException {
        return toBoolean(call("removeOwnResource", new String[] {"roleId", "resourceIds", "ownType"}, new Object[] {roleId, resourceIds, ownType}));
    }

    /**
     * Two parameters; ownType goes out as its string value.
     */
    public ArrayOfString getOwnResourceNames(String roleId, OwnType ownType) throws java.rmi.RemoteException {
        return toArrayOfString(call("getOwnResourceNames", new String[] {"roleId", "ownType"}, new Object[] {roleId, ownType}));
    }

    /**
     * Adds managerId ahead of the getOwnResourceNames arguments.
     */
    public ArrayOfString managerGetOwnResourceNames(String managerId, String roleId, OwnType ownType) throws java.rmi.RemoteException {
        return toArrayOfString(call("managerGetOwnResourceNames", new String[] {"managerId", "roleId", "ownType"}, new Object[] {managerId, roleId, ownType}));
    }

    /**
     * Returns a boolean, unlike managerCreateRole which returns text.
     */
    public boolean managerCreateResource(String managerId, String resourceId, String resourceName, String loginAddress, String rootResourceId) throws java.rmi.RemoteException {
        return toBoolean(call("managerCreateResource", new String[] {"managerId", "resourceId", "resourceName", "loginAddress", "rootResourceId"}, new Object[] {managerId, resourceId, resourceName, loginAddress, rootResourceId}));
    }

    /**
     * False when the Result element is missing or not exactly "true".
     */
    public boolean deleteResource(String resourceId) throws java.rmi.RemoteException {
        return toBoolean(call("deleteResource", new String[] {"resourceId"}, new Object[] {resourceId}));
    }

    /**
     * Four text parameters, each omitted if null.
     */
    public boolean modifyResource(String resourceId, String resourceName, String resourceDescription, String loginAddress) throws java.rmi.RemoteException {
        return toBoolean(call("modifyResource", new String[] {"resourceId", "resourceName", "resourceDescription", "loginAddress"}, new Object[] {resourceId, resourceName, resourceDescription, loginAddress}));
    }

    /**
     * Text result: null if absent, "" if empty.
     */
    public String getResourceDescription(String resourceId) throws java.rmi.RemoteException {
        return toText(call("getResourceDescription", new String[] {"resourceId"}, new Object[] {resourceId}));
    }

    /**
     * No parameters; the request carries only the operation element.
     */
    public ArrayOfString getResourceNames() throws java.rmi.RemoteException {
        return toArrayOfString(call("getResourceNames", new String[] {}, new Object[] {}));
    }

    /**
     * Filters by appAddress, sent as one text element.
     */
    public ArrayOfString managerGetResourceNames(String appAddress) throws java.rmi.RemoteException {
        return toArrayOfString(call("managerGetResourceNames", new String[] {"appAddress"}, new Object[] {appAddress}));
    }

    /**
     * childResourceIds becomes one element with a string child per id.
     */
    public boolean removeChildResource(String resourceId, ArrayOfString childResourceIds) throws java.rmi.RemoteException {
        return toBoolean(call("removeChildResource", new String[] {"resourceId", "childResourceIds"}, new Object[] {resourceId, childResourceIds}));
    }

    /**
     * Same encoding as removeChildResource.
     */
    public boolean addChildResource(String resourceId, ArrayOfString childResourceIds) throws java.rmi.RemoteException {
        return toBoolean(call("addChildResource", new String[] {"resourceId", "childResourceIds"}, new Object[] {resourceId, childResourceIds}));
    }

    /**
     * One array entry per child element of the Result, in order.
     */
    public ArrayOfString getChildResourceNames(String resourceId) throws java.rmi.RemoteException {
        return toArrayOfString(call("getChildResourceNames", new String[] {"resourceId"}, new Object[] {resourceId}));
    }

    /**
     * Adds managerId before resourceId in the request.
     */
    public ArrayOfString getManagerChildResourceNames(String managerId, String resourceId) throws java.rmi.RemoteException {
        return toArrayOfString(call("getManagerChildResourceNames", new String[] {"managerId", "resourceId"}, new Object[] {managerId, resourceId}));
    }

    /**
     * No arguments; null only when the Result element is absent.
     */
    public ArrayOfString getRootResourceNames() throws java.rmi.RemoteException {
        return toArrayOfString(call("getRootResourceNames", new String[] {}, new Object[] {}));
    }

    /**
     * appAddress is the only parameter.
     */
    public ArrayOfString getManagerRootResourceNames(String appAddress) throws java.rmi.RemoteException {
        return toArrayOfString(call("getManagerRootResourceNames", new String[] {"appAddress"}, new Object[] {appAddress}));
    }

    /**
     * Two text parameters, appAddress then userId.
     */
    public ArrayOfString getRootResourceNamesWithID(String appAddress, String userId) throws java.rmi.RemoteException {
        return toArrayOfString(call("getRootResourceNamesWithID", new String[] {"appAddress", "userId"}, new Object[] {appAddress, userId}));
    }

    /**
     * Null when the response has no getResourceNameResult element.
     */
    public String getResourceName(String resourceId) throws java.rmi.RemoteException {
        return toText(call("getResourceName", new String[] {"resourceId"}, new Object[] {resourceId}));
    }

    /**
     * userIds becomes one element with a string child per id.
     */
    public boolean addOwnUser(String roleId, ArrayOfString userIds) throws java.rmi.RemoteException {
        return toBoolean(call("addOwnUser", new String[] {"roleId", "userIds"}, new Object[] {roleId, userIds}));
    }

    /**
     * Same encoding as addOwnUser.
     */
    public boolean removeOwnUser(String roleId, ArrayOfString userIds) throws java.rmi.RemoteException {
        return toBoolean(call("removeOwnUser", new String[] {"roleId", "userIds"}, new Object[] {roleId, userIds}));
    }

    /**
     * Array decoding; a child with no text yields "".
     */
    public ArrayOfString getOwnUsers(String roleId) throws java.rmi.RemoteException {
        return toArrayOfString(call("getOwnUsers", new String[] {"roleId"}, new Object[] {roleId}));
    }

    /**
     * One answer for a user, role and resource; false if missing.
     */
    public boolean isDemandForRole(String userId, String roleId, String resourceId) throws java.rmi.RemoteException {
        return toBoolean(call("isDemandForRole", new String[] {"userId", "roleId", "resourceId"}, new Object[] {userId, roleId, resourceId}));
    }

    /**
     * One boolean per child of the Result element, in order, each true only for the text "true",
     * e.g. children "true","false" give {true,false}.
     */
    public ArrayOfBoolean isDemand(String userId, ArrayOfString resourceIds) throws java.rmi.RemoteException {
        return toArrayOfBoolean(call("isDemand", new String[] {"userId", "resourceIds"}, new Object[] {userId, resourceIds}));
    }

    /**
     * Two text parameters; null only when the Result element is absent.
     */
    public ArrayOfString getRoleNamesWithID(String appId, String userId) throws java.rmi.RemoteException {
        return toArrayOfString(call("getRoleNamesWithID", new String[] {"appId", "userId"}, new Object[] {appId, userId}));
    }

    /**
     * Like isDemand but identifies the user by name.
     */
    public ArrayOfBoolean isDemandWithUserName(String userName, ArrayOfString resourceIds) throws java.rmi.RemoteException {
        return toArrayOfBoolean(call("isDemandWithUserName", new String[] {"userName", "resourceIds"}, new Object[] {userName, resourceIds}));
    }

    /**
     * Returns the tree as raw Result text, with no parsing here.
     */
    public String getResourceTreeWithType(String appId) throws java.rmi.RemoteException {
        return toText(call("getResourceTreeWithType", new String[] {"appId"}, new Object[] {appId}));
    }

    /**
     * Raw text result; null if the element is absent.
     */
    public String getResourceTree(String appAddress) throws java.rmi.RemoteException {
        return toText(call("getResourceTree", new String[] {"appAddress"}, new Object[] {appAddress}));
    }

    /**
     * Adds userId to the getResourceTree request.
     */
    public String getResourceTreeWithID(String appAddress, String userId) throws java.rmi.RemoteException {
        return toText(call("getResourceTreeWithID", new String[] {"appAddress", "userId"}, new Object[] {appAddress, userId}));
    }

    /**
     * Three text parameters in the order listed.
     */
    public String getResourceTreeWithResourceId(String appAddress, String userId, String resourceId) throws java.rmi.RemoteException {
        return toText(call("getResourceTreeWithResourceId", new String[] {"appAddress", "userId", "resourceId"}, new Object[] {appAddress, userId, resourceId}));
    }

    /**
     * One output entry per child of the Result element, which need not match the input count.
     */
    public ArrayOfString getCNameWithUserID(ArrayOfString userIds) throws java.rmi.RemoteException {
        return toArrayOfString(call("getCNameWithUserID", new String[] {"userIds"}, new Object[] {userIds}));
    }

    /**
     * Same decoding as getCNameWithUserID.
     */
    public ArrayOfString getCNameWithRoleID(ArrayOfString roleIds) throws java.rmi.RemoteException {
        return toArrayOfString(call("getCNameWithRoleID", new String[] {"roleIds"}, new Object[] {roleIds}));
    }

    /**
     * Boolean array decoding, with the false rule applied per item.
     */
    public ArrayOfBoolean isDemandWithID(String appId, ArrayOfString userIds) throws java.rmi.RemoteException {
        return toArrayOfBoolean(call("isDemandWithID", new String[] {"appId", "userIds"}, new Object[] {appId, userIds}));
    }

    /**
     * No parameters; the tree comes back as text.
     */
    public String getRoleTree() throws java.rmi.RemoteException {
        return toText(call("getRoleTree", new String[] {}, new Object[] {}));
    }

    /**
     * isLeaveRoot is sent as "true" or "false".
     */
    public String getDirectChildRole(String loginAddress, String userId, boolean isLeaveRoot) throws java.rmi.RemoteException {
        return toText(call("getDirectChildRole", new String[] {"loginAddress", "userId", "isLeaveRoot"}, new Object[] {loginAddress, userId, Boolean.valueOf(isLeaveRoot)}));
    }

    /**
     * Same parameters as getDirectChildRole.
     */
    public String getFullChildRole(String loginAddress, String userId, boolean isLeaveRoot) throws java.rmi.RemoteException {
        return toText(call("getFullChildRole", new String[] {"loginAddress", "userId", "isLeaveRoot"}, new Object[] {loginAddress, userId, Boolean.valueOf(isLeaveRoot)}));
    }

    /**
     * userIds becomes one element with a string child per id.
     */
    public ArrayOfString getDirectChildRoles(String loginAddress, ArrayOfString userIds, boolean isLeaveRoot) throws java.rmi.RemoteException {
        return toArrayOfString(call("getDirectChildRoles", new String[] {"loginAddress", "userIds", "isLeaveRoot"}, new Object[] {loginAddress, userIds, Boolean.valueOf(isLeaveRoot)}));
    }

    /**
     * Same encoding as getDirectChildRoles.
     */
    public ArrayOfString getFullChildRoles(String loginAddress, ArrayOfString userIds, boolean isLeaveRoot) throws java.rmi.RemoteException {
        return toArrayOfString(call("getFullChildRoles", new String[] {"loginAddress", "userIds", "isLeaveRoot"}, new Object[] {loginAddress, userIds, Boolean.valueOf(isLeaveRoot)}));
    }

    /**
     * False also when the Result element is absent.
     */
    public boolean createManager(String userId, String managerId) throws java.rmi.RemoteException {
        return toBoolean(call("createManager", new String[] {"userId", "managerId"}, new Object[] {userId, managerId}));
    }

    /**
     * Two text parameters, userId then managerId.
     */
    public boolean deleteManager(String userId, String managerId) throws java.rmi.RemoteException {
        return toBoolean(call("deleteManager", new String[] {"userId", "managerId"}, new Object[] {userId, managerId}));
    }

    /**
     * No parameters; array decoding of the Result children.
     */
    public ArrayOfString getManagerNames() throws java.rmi.RemoteException {
        return toArrayOfString(call("getManagerNames", new String[] {}, new Object[] {}));
    }

    /**
     * True only for exact "true".
     */
    public boolean isExistManager(String managerId) throws java.rmi.RemoteException {
        return toBoolean(call("isExistManager", new String[] {"managerId"}, new Object[] {managerId}));
    }

    /**
     * The boolean is boxed and written as its text.
     */
    public boolean addResourceManager(String userId, String managerId, boolean isLeaveRoot) throws java.rmi.RemoteException {
        return toBoolean(call("addResourceManager", new String[] {"userId", "managerId", "isLeaveRoot"}, new Object[] {userId, managerId, Boolean.valueOf(isLeaveRoot)}));
    }

    /**
     * Same parameters as addResourceManager.
     */
    public boolean removeResourceManager(String userId, String managerId, boolean isLeaveRoot) throws java.rmi.RemoteException {
        return toBoolean(call("removeResourceManager", new String[] {"userId", "managerId", "isLeaveRoot"}, new Object[] {userId, managerId, Boolean.valueOf(isLeaveRoot)}));
    }

    /**
     * The boolean is written as text; the result is an array.
     */
    public ArrayOfString getManagerResourceNames(String userId, boolean isLeaveRoot) throws java.rmi.RemoteException {
        return toArrayOfString(call("getManagerResourceNames", new String[] {"userId", "isLeaveRoot"}, new Object[] {userId, Boolean.valueOf(isLeaveRoot)}));
    }

    /**
     * False when the element is missing.
     */
    public boolean isManageResource(String userId, String resourceId) throws java.rmi.RemoteException {
        return toBoolean(call("isManageResource", new String[] {"userId", "resourceId"}, new Object[] {userId, resourceId}));
    }

    /**
     * A single baseId parameter.
     */
    public ArrayOfString getChildManagerNames(String baseId) throws java.rmi.RemoteException {
        return toArrayOfString(call("getChildManagerNames", new String[] {"baseId"}, new Object[] {baseId}));
    }

    /**
     * baseId, managerId, then the boolean as text.
     */
    public boolean addRoleManager(String baseId, String managerId, boolean isLeaveRoot) throws java.rmi.RemoteException {
        return toBoolean(call("addRoleManager", new String[] {"baseId", "managerId", "isLeaveRoot"}, new Object[] {baseId, managerId, Boolean.valueOf(isLeaveRoot)}));
    }

    /**
     * Same encoding as addRoleManager.
     */
    public boolean removeRoleManager(String baseId, String managerId, boolean isLeaveRoot) throws java.rmi.RemoteException {
        return toBoolean(call("removeRoleManager", new String[] {"baseId", "managerId", "isLeaveRoot"}, new Object[] {baseId, managerId, Boolean.valueOf(isLeaveRoot)}));
    }

    /**
     * Raw text; null if absent.
     */
    public String getManagerRoleTree(String baseId) throws java.rmi.RemoteException {
        return toText(call("getManagerRoleTree", new String[] {"baseId"}, new Object[] {baseId}));
    }

    /**
     * Array decoding; null if absent.
     */
    public ArrayOfString getManagerRootRole(String baseId) throws java.rmi.RemoteException {
        return toArrayOfString(call("getManagerRootRole", new String[] {"baseId"}, new Object[] {baseId}));
    }

    /**
     * True only for exact "true".
     */
    public boolean isManageRole(String baseId, String subId) throws java.rmi.RemoteException {
        return toBoolean(call("isManageRole", new String[] {"baseId", "subId"}, new Object[] {baseId, subId}));
    }

    /**
     * The element is named UserID with capitals, matching the names list exactly.
     */
    public String getKeyName(String UserID) throws java.rmi.RemoteException {
        return toText(call("getKeyName", new String[] {"UserID"}, new Object[] {UserID}));
    }

    /**
     * Every operation passes through here with this stub's namespace, action prefix and current
     * SOAP version.
     */
    private MessageElement call(String operation, String[] names, Object[] args) throws RemoteException {
        return invoke(this, NAMESPACE, NAMESPACE + "/", soapVersion, operation, names, args);
    }

    /**
     * 发送一个 document/literal 操作并返回其 Result 元素（无结果时为 null）；
     * String 与 Boolean 参数写为文本，ArrayOfString 写为 string 子元素，null 参数省略
     */
    public static MessageElement invoke(org.apache.axis.client.Stub stub, String namespace, String actionPrefix,
            SOAPConstants soapVersion, String operation, String[] names, Object[] args) throws RemoteException {
        try {
            // A new Call per request, with its endpoint, timeout, version and action all set
            // below.
            Call call = stub._createCall();
            call.setTargetEndpointAddress((String) stub._getProperty(javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY));
            // A timeout of zero or less leaves the Call's default in place.
            if (stub.getTimeout() > 0)
                call.setTimeout(Integer.valueOf(stub.getTimeout()));
            call.setSOAPVersion(soapVersion);
            // The SOAPAction header is turned on and set to prefix plus operation, e.g.
            // LogicWeb/getUserName.
            call.setUseSOAPAction(true);
            call.setSOAPActionURI(actionPrefix + operation);
            // The body element is named after the operation in the target namespace, as
            // document/literal wrapping expects.
            SOAPBodyElement request = new SOAPBodyElement(new javax.xml.namespace.QName(namespace, operation));
            for (int i = 0; i < names.length; i++) {
                // A null argument produces no element, so the service sees it as absent rather
                // than empty.
                if (args[i] == null)
                    continue;
                javax.xml.soap.SOAPElement param = request.addChildElement(names[i], "", namespace);
                if (args[i] instanceof ArrayOfString) {
                    String[] items = ((ArrayOfString) args[i]).getString();
                    // A null inner array gives an empty parameter element; a null item becomes the
                    // text "null".
                    for (int j = 0; items != null && j < items.length; j++)
                        param.addChildElement("string", "", namespace).addTextNode(String.valueOf(items[j]));
                } else {
                    // Booleans become "true" or "false"; other objects are written by their
                    // toString.
                    param.addTextNode(String.valueOf(args[i]));
                }
            }
            List response = (List) call.invoke(new Object[] {request});
            // Only the first response body element is read; its children hold the result.
            MessageElement body = (MessageElement) response.get(0);
            Iterator it = body.getChildElements();
            while (it.hasNext()) {
                Object child = it.next();
                // The first child named operation plus Result wins, e.g. getUserNameResult; with
                // no match the method returns null.
                if (child instanceof MessageElement && ((MessageElement) child).getName().equals(operation + "Result"))
                    return (MessageElement) child;
            }
            return null;
        } catch (RemoteException e) {
            // RemoteException, including AxisFault, passes through unchanged; anything else, such
            // as a failed cast on the response, is wrapped by makeFault.
            throw e;
        } catch (Exception e) {
            throw org.apache.axis.AxisFault.makeFault(e);
        }
    }

    public static boolean toBoolean(MessageElement e) {
        // A null element is false, and only the exact text "true" is true, so "1" or "True" are
        // false.
        return e != null && "true".equals(e.getValue());
    }

    static String toText(MessageElement e) {
        // Tells an absent element (null) apart from one with no text ("").
        return e == null ? null : e.getValue() == null ? "" : e.getValue();
    }

    static List items(MessageElement e) {
        List items = new ArrayList();
        // Every element child counts as one item whatever its name; non-element children are
        // skipped.
        for (Iterator it = e.getChildElements(); it.hasNext();) {
            Object child = it.next();
            if (child instanceof MessageElement)
                items.add(toText((MessageElement) child));
        }
        return items;
    }

    static ArrayOfString toArrayOfString(MessageElement e) {
        // The null check turns an absent Result into null rather than an empty array.
        return e == null ? null : new ArrayOfString((String[]) items(e).toArray(new String[0]));
    }

    public static ArrayOfBoolean toArrayOfBoolean(MessageElement e) {
        if (e == null)
            return null;
        List items = items(e);
        boolean[] values = new boolean[items.size()];
        for (int i = 0; i < values.length; i++)
            values[i] = "true".equals(items.get(i));
        return new ArrayOfBoolean(values);
    }
}
