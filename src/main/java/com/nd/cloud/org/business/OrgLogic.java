/*
 * Builds and walks an in-memory department tree, expands department ids to all their descendants
 * from the local database, and pulls incremental department and people updates page by page into
 * local storage. convertListToTree takes a flat list, picks the first department whose parent code
 * is 0 as the root, and recursively attaches children found in that list. convertToTree then
 * copies the root's child structure into a TreeList, setting levels and appending member lists.
 * queryChildDepartmentIds works breadth first through DepartmentDao queries. The sync methods use
 * the newest stored date as the cursor for OrgBiz requests.
 */
package com.nd.cloud.org.business;

import android.text.TextUtils;

import com.nd.cloud.base.adapter.tree.TreeList;
import com.nd.cloud.org.dao.DepartmentDao;
import com.nd.cloud.org.dao.PeopleDao;
import com.nd.cloud.org.entity.OrgDepartment;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.cloud.org.entity.SyncDepartmentReq;
import com.nd.cloud.org.entity.SyncPeopleReq;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class OrgLogic {

	public OrgLogic() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * A null or empty member list is skipped, so addChildren is only called when there are members
	 * to add.
	 */
	private static final void addDepartmentMembers(OrgDepartment department,
			List<OrgPeople> departmentMembers) {
		if (departmentMembers == null || departmentMembers.size() == 0)
			return;
		department.addChildren(departmentMembers);
	}

	/**
	 * Depth-first walk through getChildItems that gives the same selection flag to the department
	 * and every descendant. A null department, or a null child list, ends that branch.
	 */
	public static void choiceDepartmentTree(OrgDepartment OrgDepartment, boolean selected) {
		if(OrgDepartment != null) {
			OrgDepartment.setSelect(selected);
			
			List<OrgDepartment> children = OrgDepartment.getChildItems();
			if(children != null) {
				for(OrgDepartment child : children) {
					choiceDepartmentTree(child, selected);
				}
			}
		}
	}

	/**
	 * Returns null for null or empty input, or when no department has parent code 0. The input
	 * list is changed: recursiveFindChildDepartment removes each attached child. For example,
	 * [A(parent 0, id 1), B(parent 1, id 2), C(parent 9, id 3)] gives root A with child B, and
	 * leaves the list as [A, C].
	 */
	public static OrgDepartment convertListToTree(List<OrgDepartment> departments) {
		if(departments == null || departments.size() == 0)
			return null;
		
		//找到最顶层的部门
		OrgDepartment root = null;
		for(OrgDepartment department : departments) {
			if(department.getFDepCode() == 0) {
				root = department;
				break;
			}
		}
		if(root == null) 
			return null;
		
		recursiveFindChildDepartment(root, departments);
		
		return root;
	}

	/**
	 * The top entries of the list are the direct children of item; item itself is not added. Each
	 * child's subtree is re-attached with levels counted from that child's current level(), and
	 * its members are appended after its sub-departments. If item has no children, the list comes
	 * back empty. item must not be null.
	 */
	public static final TreeList convertToTree(OrgDepartment item) {
		TreeList list = new TreeList();

		List<OrgDepartment> departments = item.getChildItems();
		if (departments != null) {
			for (OrgDepartment department : departments) {
				recursiveAddDepartments(department, department.getChildItems());
				addDepartmentMembers(department, department.getDepartmentMembers());
			}
			list.addAll(departments);
		}
		return list;
	}
	
	/**
	 * Keeps input order; a null list yields an empty list.
	 */
	private static List<Long> getDepIds(List<OrgDepartment> departments) {
		List<Long> depIds = new ArrayList<Long>();
		if(departments != null) {
			for(OrgDepartment department : departments) {
				depIds.add(department.getDepId());
			}
		}
		return depIds;
	}

	public static List<Long> queryChildDepartmentIds(long comId, long parentDepId) {
		List<Long> parentDepIds = new ArrayList<Long>();
		parentDepIds.add(parentDepId);
		return queryChildDepartmentIds(comId, parentDepIds);
	}

	/**
	 * The result starts with the parent ids, then adds each generation of child ids by querying
	 * with the previous generation's ids, stopping when a generation returns no rows. Example:
	 * parents [1], children of 1 are [2, 3], children of 2 and 3 are [4], then none, giving [1, 2,
	 * 3, 4]. On SQLException the stack trace is printed and the ids gathered so far are returned.
	 */
	public static List<Long> queryChildDepartmentIds(long comId, List<Long> parentDepIds) {
		List<Long> allDepIds = new ArrayList<Long>();
		allDepIds.addAll(parentDepIds);
		try {
			List<Long> depIds = getDepIds(DepartmentDao.queryChildDepartments(comId, parentDepIds)); 
			allDepIds.addAll(depIds);
			while(depIds.size() > 0)  {
				depIds = getDepIds(DepartmentDao.queryChildDepartments(comId, depIds));
				allDepIds.addAll(depIds);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return allDepIds;
	}

	/**
	 * Attaches departments under item and gives each one item's level plus one, recursing so depth
	 * follows the tree: a level-0 item gets level-1 children and level-2 grandchildren.
	 */
	private static final void recursiveAddDepartments(OrgDepartment item, List<OrgDepartment> departments) {
		if (departments == null || departments.size() == 0)
			return;
		
		item.addChildren(departments);
		for(OrgDepartment department : departments) {
			department.level(item.level() + 1);
			recursiveAddDepartments(department, department.getChildItems());
		}
	}

	/**
	 * A department is a child when its parent code equals parent's id; it gets parent set as its
	 * parent. Returns null when the list is null, empty or holds no children of parent, and the
	 * caller then stops descending.
	 */
	private static List<OrgDepartment> recursiveFindChildDepartment(OrgDepartment parent, List<OrgDepartment> departments) {
		if(departments == null || departments.size() == 0)
			return null;
		
		List<OrgDepartment> children = null;
		long depId = parent.getDepId();
		for(OrgDepartment department : departments) {
			if(department.getFDepCode() == depId) {
				if(children == null)
					children = new ArrayList<OrgDepartment>();
				department.setParent(parent);
				children.add(department);
			}
		}
		
		if(children != null) {
			// Matches are removed before recursing, so each department is attached at most once
			// and deeper searches scan a shorter list.
			departments.removeAll(children);
			parent.setChildItems(children);
		}
		
		if(children != null) {
			for(OrgDepartment department : children) {
				// A child with an empty parent-name field takes the parent's department name.
				if(TextUtils.isEmpty(department.getFDepName()))
					department.setFDepName(parent.getDepName());
				recursiveFindChildDepartment(department, departments);
			}
		}
		
		return children;
	}
	
	/**
	 * 通过HTTP接口增量拉取最新部门列表.
	 * @throws IOException
	 * @throws SQLException 
	 */
	public static void syncDepartment(long comId) throws SQLException, IOException {
		// The cursor is null when no department for this company has a stored date.
		String lastDate = DepartmentDao.getLastDate(comId);
		int pageSize = 100;
		int page = 1;
		while (true) {
			// Pages start at 1 and advance by one per request, 100 rows each.
			SyncDepartmentReq req = OrgBiz.MGetIncDepList(lastDate, pageSize, page++);
			if (req != null && req.getCode() == 1 && req.getData() != null && req.getData().getRows() != null) {
				DepartmentDao.batchCreateOrUpdate(req.getData().getRows());
			}
			// The loop stops on a null response, a code other than 1, missing data, or no next
			// page. A page that has a next page but null rows saves nothing and still moves on.
			if (req == null || req.getCode() != 1 || req.getData() == null || !req.getData().isHasNextPage()) {
				break;
			}
		}
	}

	/**
	 * 通过HTTP接口增量拉取最新人员列表.
	 * @throws IOException
	 * @throws SQLException 
	 */
	public static void syncPeople(long comId) throws SQLException, IOException {
		// Same paging as syncDepartment, with 200 rows per page.
		String lastDate = PeopleDao.getLastDate(comId);
		int pageSize = 200;
		int page = 1;
		while (true) {
			SyncPeopleReq req = OrgBiz.MGetIncPeoList(lastDate, pageSize, page++);
			// An empty row list is also skipped here, so the batch save only gets pages that have
			// people.
			if (req != null && req.getCode() == 1 && req.getData() != null && req.getData().getRows() != null 
					&& req.getData().getRows().size() > 0) {
				PeopleDao.batchCreateOrUpdate(req.getData().getRows());
			}
			if (req == null || req.getCode() != 1 || req.getData() == null || !req.getData().isHasNextPage()) {
				break;
			}
		}
	}

}
