/*
 * Remote operation contract of a user, role, resource and manager permission web service, where
 * each method declares java.rmi.RemoteException for transport failures. Lists travel in the
 * ArrayOfString and ArrayOfBoolean wrapper types instead of Java arrays, and OwnType chooses Allow
 * or Deny for role-to-resource grants. Most changing operations report a boolean outcome, while
 * lookups return single strings, wrapped lists or whole trees as one String.
 */
package com.sx.rbac.pfpmiws;

public interface ServiceSoap extends java.rmi.Remote {
    /**
     * Creation takes the acting managerId first and every profile field as a separate string;
     * modifyUser below takes no managerId, address or sex.
     */
    public boolean managerCreateUser(String managerId, String userId, String userName, String userPwd,
            String userDescription, String userShortName, String deptId, String mail,
            String phone, String address, String sex) throws java.rmi.RemoteException;
    public String getUserIdWithUserName(String userName) throws java.rmi.RemoteException;
    public boolean deleteUser(String userId) throws java.rmi.RemoteException;
    public ArrayOfString getUserNames() throws java.rmi.RemoteException;
    public String getUserName(String userId) throws java.rmi.RemoteException;
    public String getUserDescription(String userId) throws java.rmi.RemoteException;
    public String getUserShortName(String userId) throws java.rmi.RemoteException;
    public boolean modifyUser(String userId, String userName, String userPwd, String userDescription,
            String userShortName, String deptId, String mail, String phone) throws java.rmi.RemoteException;
    /**
     * Unlike managerCreateUser and managerCreateResource, role creation returns a String rather
     * than a boolean, and it takes a rootRoleId.
     */
    public String managerCreateRole(String managerId, String roleId, String roleName, String roleDescription,
            String loginAddress, String rootRoleId) throws java.rmi.RemoteException;
    public boolean deleteRole(String roleId) throws java.rmi.RemoteException;
    public boolean modifyRole(String roleId, String roleName, String roleDescription, String loginAddress,
            String remark) throws java.rmi.RemoteException;
    public String getRoleDescription(String roleId) throws java.rmi.RemoteException;
    public ArrayOfString getRoleNames() throws java.rmi.RemoteException;
    /**
     * Child roles are added and removed in batches through an ArrayOfString of IDs;
     * addChildRoleForTrees also takes the acting userId and an isAddFlow flag.
     */
    public boolean addChildRole(String roleId, ArrayOfString childRoleIds) throws java.rmi.RemoteException;
    public boolean addChildRoleForTrees(String userId, String roleId, ArrayOfString childRoleIds,
            boolean isAddFlow) throws java.rmi.RemoteException;
    public boolean removeChildRole(String roleId, ArrayOfString childRoleIds) throws java.rmi.RemoteException;
    public ArrayOfString getChildRoleNames(String roleId) throws java.rmi.RemoteException;
    public ArrayOfString getParentRoleNames(String roleId) throws java.rmi.RemoteException;
    public ArrayOfString getRootRoleNames() throws java.rmi.RemoteException;
    /**
     * Each of the own-resource add, remove and list calls takes an OwnType, choosing the Allow or
     * Deny kind for that call.
     */
    public boolean addOwnResource(String roleId, ArrayOfString resourceIds, OwnType ownType) throws java.rmi.RemoteException;
    public boolean removeOwnResource(String roleId, ArrayOfString resourceIds, OwnType ownType) throws java.rmi.RemoteException;
    public ArrayOfString getOwnResourceNames(String roleId, OwnType ownType) throws java.rmi.RemoteException;
    public ArrayOfString managerGetOwnResourceNames(String managerId, String roleId, OwnType ownType) throws java.rmi.RemoteException;
    public boolean managerCreateResource(String managerId, String resourceId, String resourceName, String loginAddress,
            String rootResourceId) throws java.rmi.RemoteException;
    public boolean deleteResource(String resourceId) throws java.rmi.RemoteException;
    public boolean modifyResource(String resourceId, String resourceName, String resourceDescription, String loginAddress) throws java.rmi.RemoteException;
    public String getResourceDescription(String resourceId) throws java.rmi.RemoteException;
    public ArrayOfString getResourceNames() throws java.rmi.RemoteException;
    public ArrayOfString managerGetResourceNames(String appAddress) throws java.rmi.RemoteException;
    public boolean removeChildResource(String resourceId, ArrayOfString childResourceIds) throws java.rmi.RemoteException;
    public boolean addChildResource(String resourceId, ArrayOfString childResourceIds) throws java.rmi.RemoteException;
    public ArrayOfString getChildResourceNames(String resourceId) throws java.rmi.RemoteException;
    public ArrayOfString getManagerChildResourceNames(String managerId, String resourceId) throws java.rmi.RemoteException;
    public ArrayOfString getRootResourceNames() throws java.rmi.RemoteException;
    public ArrayOfString getManagerRootResourceNames(String appAddress) throws java.rmi.RemoteException;
    /**
     * Takes an application address and a userId, where getRootResourceNames takes no arguments at
     * all.
     */
    public ArrayOfString getRootResourceNamesWithID(String appAddress, String userId) throws java.rmi.RemoteException;
    public String getResourceName(String resourceId) throws java.rmi.RemoteException;
    /**
     * Users are added to and removed from a role in batches of user IDs and read back as an
     * ArrayOfString through getOwnUsers.
     */
    public boolean addOwnUser(String roleId, ArrayOfString userIds) throws java.rmi.RemoteException;
    public boolean removeOwnUser(String roleId, ArrayOfString userIds) throws java.rmi.RemoteException;
    public ArrayOfString getOwnUsers(String roleId) throws java.rmi.RemoteException;
    /**
     * Permission checks. isDemandForRole answers for one user, role and resource with a single
     * boolean. isDemand and isDemandWithUserName check one user, by ID or by name, against a list
     * of resource IDs and answer with an ArrayOfBoolean.
     */
    public boolean isDemandForRole(String userId, String roleId, String resourceId) throws java.rmi.RemoteException;
    public ArrayOfBoolean isDemand(String userId, ArrayOfString resourceIds) throws java.rmi.RemoteException;
    public ArrayOfString getRoleNamesWithID(String appId, String userId) throws java.rmi.RemoteException;
    public ArrayOfBoolean isDemandWithUserName(String userName, ArrayOfString resourceIds) throws java.rmi.RemoteException;
    /**
     * Tree lookups return the whole tree as one String rather than as a structured type.
     */
    public String getResourceTreeWithType(String appId) throws java.rmi.RemoteException;
    public String getResourceTree(String appAddress) throws java.rmi.RemoteException;
    public String getResourceTreeWithID(String appAddress, String userId) throws java.rmi.RemoteException;
    public String getResourceTreeWithResourceId(String appAddress, String userId, String resourceId) throws java.rmi.RemoteException;
    /**
     * Batch name lookups for lists of user IDs or role IDs, sent and returned as ArrayOfString.
     */
    public ArrayOfString getCNameWithUserID(ArrayOfString userIds) throws java.rmi.RemoteException;
    public ArrayOfString getCNameWithRoleID(ArrayOfString roleIds) throws java.rmi.RemoteException;
    public ArrayOfBoolean isDemandWithID(String appId, ArrayOfString userIds) throws java.rmi.RemoteException;
    public String getRoleTree() throws java.rmi.RemoteException;
    /**
     * The direct and full child-role lookups come in single-user forms returning a String and
     * multi-user forms returning an ArrayOfString. All four take loginAddress and the isLeaveRoot
     * flag.
     */
    public String getDirectChildRole(String loginAddress, String userId, boolean isLeaveRoot) throws java.rmi.RemoteException;
    public String getFullChildRole(String loginAddress, String userId, boolean isLeaveRoot) throws java.rmi.RemoteException;
    public ArrayOfString getDirectChildRoles(String loginAddress, ArrayOfString userIds, boolean isLeaveRoot) throws java.rmi.RemoteException;
    public ArrayOfString getFullChildRoles(String loginAddress, ArrayOfString userIds, boolean isLeaveRoot) throws java.rmi.RemoteException;
    /**
     * Manager records are created and deleted by the pair of userId and managerId.
     */
    public boolean createManager(String userId, String managerId) throws java.rmi.RemoteException;
    public boolean deleteManager(String userId, String managerId) throws java.rmi.RemoteException;
    public ArrayOfString getManagerNames() throws java.rmi.RemoteException;
    public boolean isExistManager(String managerId) throws java.rmi.RemoteException;
    /**
     * Manager grants over resources and roles are add and remove pairs that take an isLeaveRoot
     * flag, with isManageResource and isManageRole as the matching boolean checks.
     */
    public boolean addResourceManager(String userId, String managerId, boolean isLeaveRoot) throws java.rmi.RemoteException;
    public boolean removeResourceManager(String userId, String managerId, boolean isLeaveRoot) throws java.rmi.RemoteException;
    public ArrayOfString getManagerResourceNames(String userId, boolean isLeaveRoot) throws java.rmi.RemoteException;
    public boolean isManageResource(String userId, String resourceId) throws java.rmi.RemoteException;
    public ArrayOfString getChildManagerNames(String baseId) throws java.rmi.RemoteException;
    public boolean addRoleManager(String baseId, String managerId, boolean isLeaveRoot) throws java.rmi.RemoteException;
    public boolean removeRoleManager(String baseId, String managerId, boolean isLeaveRoot) throws java.rmi.RemoteException;
    public String getManagerRoleTree(String baseId) throws java.rmi.RemoteException;
    public ArrayOfString getManagerRootRole(String baseId) throws java.rmi.RemoteException;
    public boolean isManageRole(String baseId, String subId) throws java.rmi.RemoteException;
    public String getKeyName(String UserID) throws java.rmi.RemoteException;
}
