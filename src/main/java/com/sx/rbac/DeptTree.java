/*
 * Builds department trees for the tree tag. Each requested department ID becomes a top-level
 * Branch. Its descendants, fetched from RbacOperation in one call for all the IDs, are attached by
 * recursively matching each record's superior ID to a branch ID. The plain tree sets checkId true
 * on department branches. The variant with users sets it false on departments and hangs each
 * department's users beneath it as Leaf nodes with checkId true. Any exception is logged and makes
 * the whole result null.
 */
package com.sx.rbac;

import com.sx.log.Logx;
import com.sx.support.rbac.po.DeptPO;
import com.sx.support.rbac.po.DeptUserPO;
import com.sx.support.rbac.po.UserInfoPO;
import com.sx.tag.treetag.bean.Branch;
import com.sx.tag.treetag.bean.Leaf;
import com.sx.tag.treetag.bean.TreeData;
import com.sx.utility.DateTools;
import com.sx.utility.StringTools;

public class DeptTree {

	/**
	 * 
	 * 功能说明：获得保存所有下级机构信息的树
	 * 参　　数：@param deptid
	 * 参　　数：@return
	 * 返 回 值：TreeData
	 */
	public TreeData getAllChilddeptTree(String[] deptid,String typeid) {
		DateTools dt=new DateTools();
		Logx.message("DeptTree", "getAllChilddeptTree", "getAllChilddeptTree is start "+ dt.getDate());
		try {
		if(deptid==null)
			return null;
		Logx.message("DeptTree", "getAllChilddeptTree", "getAllChilddept is start "+ dt.getDate());
		// dp[i] holds the descendant records of deptid[i], so the two arrays are read in parallel.
		DeptPO[][] dp=RbacOperation.getAllChilddept(deptid,typeid);
		Logx.message("DeptTree", "getAllChilddeptTree", "getAllChilddept is end "+ dt.getDate());
		if(dp==null)
			return null;
		TreeData td=new TreeData();
		// Names are indexed like deptid; a shorter array throws ArrayIndexOutOfBoundsException,
		// which the catch turns into null.
		String[] deptname=RbacOperation.getDeptName(deptid);
		if(deptname==null)
			return null;
		for(int i=0;i<deptid.length;i++){
			Branch branch = new Branch(deptid[i], deptname[i], null);
			branch.setChecked(false);
			branch.setCheckId(true);
			td.addItem(branch);
			getChilddeptTree(branch, dp[i]);
		}
		Logx.message("DeptTree", "getAllChilddeptTree", "getAllChilddeptTree is end "+ dt.getDate());
		return td;
		} catch (Exception e) {
			// Every failure is logged and ends up as null, the same result as missing data.
			e.printStackTrace();
			Logx.exception("DeptTree", "getAllChilddeptTree", "Exception is " + e.getMessage());
			return null;
		}
	}

	/**
	 * 
	 * 功能说明：获得树的Branch
	 * 参　　数：@param b
	 * 参　　数：@param dp
	 * 参　　数：@throws Exception
	 * 返 回 值：void
	 */
	private void getChilddeptTree(Branch b, DeptPO[] dp)
			throws Exception {
		// Scans the whole flat list at each level and recurses into every match, so the records
		// must form a tree; a cycle of superior IDs would recurse until the stack overflows, an
		// Error the catch does not handle.
		for (int i = 0; i < dp.length; i++) {
			// Both IDs are trimmed before comparing, so "0013 " matches "0013".
			if (StringTools.toTrim(b.getId())
					.equals(StringTools.toTrim(dp[i].getDD_Superdid()))) {
				Branch branchd = new Branch(dp[i].getD_id(),
						dp[i].getD_name(), null);
				branchd.setChecked(false);
				branchd.setCheckId(true);
				b.addItem(branchd);
				// Depth first: each child's own children are attached before the scan moves on to
				// the next sibling.
				getChilddeptTree(branchd, dp);
			}
		}
	}
	
	
	public TreeData getAllChilddeptWithUserTree(String[] deptid,String typeid){
		DateTools dt=new DateTools();
		try {
			Logx.message("DeptTree", "getAllChilddeptWithUserTree", "getAllChilddeptWithUserTree is start "+ dt.getDate());
			if(deptid==null)
				return null;
			Logx.message("DeptTree", "getAllChilddeptWithUser", "getAllChilddeptWithUser is start "+ dt.getDate());
			DeptUserPO[][] dup=RbacOperation.getAllChilddeptWithUser(deptid,typeid);
			Logx.message("DeptTree", "getAllChilddeptWithUser", "getAllChilddeptWithUser is end "+ dt.getDate());
			if(dup==null)
				return null;
			TreeData td=new TreeData();
			// Unlike the plain tree, a null name array is not checked here; it fails at
			// deptname[i] and the catch returns null.
			String[] deptname=RbacOperation.getDeptName(deptid);
			for(int i=0;i<deptid.length;i++){
				Branch branch = new Branch(deptid[i], deptname[i], null);
				branch.setChecked(false);
				branch.setCheckId(false);
				td.addItem(branch);
				// Flag 0 marks the top call, where the root department's own users are also
				// attached.
				getChilddeptTree(branch, dup[i], 0);
			}
			Logx.message("DeptTree", "getAllChilddeptWithUserTree", "getAllChilddeptWithUserTree is end "+ dt.getDate());	
			return td;
		}catch(Exception e){
			e.printStackTrace();
			Logx.exception("DeptTree",
                    "getAllChilddeptWithUserTree",
                    "Exception is " + e.getMessage());
			return null;
		}
		
	}
	private void getChilddeptTree(Branch b,DeptUserPO[] dp, int flag)throws Exception{
		UserInfoPO[] uip;
		for (int i = 0; i < dp.length; i++) {
			// Only at the top level does the record whose own ID equals the branch ID supply that
			// root department's users.
			if(flag==0){
				if (StringTools.toTrim(b.getId())
						.equals(StringTools.toTrim(dp[i].getD_id()))) {
					uip=dp[i].getMyUserInfoPO();
					if(uip!=null){
						for(int j=0;j<uip.length;j++){
							// Leaf IDs join the department ID and user ID, so a user under two
							// departments gets two distinct leaves: D1 with U7 gives D1U7.
							Leaf lf = new Leaf(dp[i].getD_id()+uip[j].getU_id(), uip[j].getU_name(), null);
							lf.setChecked(false);
							lf.setCheckId(true);
							b.addItem(lf);
						}
					}
				}
			}
			if (StringTools.toTrim(b.getId()).equals(StringTools.toTrim(dp[i].getDD_Superdid()))) {
				Branch branchd = new Branch(dp[i].getD_id(),
						dp[i].getD_name(), null);
				branchd.setChecked(false);
				branchd.setCheckId(false);
				b.addItem(branchd);
				uip=dp[i].getMyUserInfoPO();
				if(uip!=null){
					for(int j=0;j<uip.length;j++){
						Leaf lf = new Leaf(dp[i].getD_id()+uip[j].getU_id(), uip[j].getU_name(), null);
						lf.setChecked(false);
						lf.setCheckId(true);
						branchd.addItem(lf);
					}
				}
				// Deeper calls pass 1 because this child's users were just added above, so the
				// flag-0 branch would add them twice.
				getChilddeptTree(branchd, dp,1);
			}
		}
	}
	/**
	 * Manual run for department 0000000013 with type 02; the result is discarded.
	 */
	public static void main(String[] aa) {
		String[] deptarray = new String[1];
		deptarray[0] = "0000000013";
		DeptTree dt = new DeptTree();
		dt.getAllChilddeptWithUserTree(deptarray,"02");
	}

}
