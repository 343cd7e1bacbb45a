/*
 * Shows the company organization as an expandable tree of departments and their people, and lets
 * the user pick people one at a time or a whole department at once. onCreateView starts
 * QueryOrganizationTree on a background thread. That task fetches the department tree, waits until
 * the people-selection listener has finished loading, hangs each department's people under it and
 * appends an unassigned group. It then posts UpdateOrganizationTree, which builds the list adapter
 * on the main thread. Row clicks and department checkboxes flip selection flags on the shared
 * OrgDepartment and OrgPeople objects, report the change to the listener, and recompute the checks
 * of the ancestor departments.
 */
package com.nd.cloud.org.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.cloud.base.adapter.tree.TreeAdapter;
import com.nd.cloud.base.adapter.tree.TreeItem;
import com.nd.cloud.base.adapter.tree.TreeList;
import com.nd.cloud.base.util.BaseUtil;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.base.util.ImagesLoader;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.cloud.org.CurrentPeopleInfo;
import com.nd.cloud.org.adapter.ClassifyByDepartmentPeopleAdapter;
import com.nd.cloud.org.adapter.DepartmentViewHolder;
import com.nd.cloud.org.adapter.PeopleViewHolder;
import com.nd.cloud.org.business.OrgBiz;
import com.nd.cloud.org.business.OrgLogic;
import com.nd.cloud.org.entity.OrgDepartment;
import com.nd.cloud.org.entity.OrgEmpty;
import com.nd.cloud.org.entity.OrgNotAssign;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.cloud.org.entity.ReqOrganizationTree;
import com.nd.cloudoffice.cloudorg_sdk.R;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

public class ClassifyByDepartmentPeopleFragment extends AbstractPeopleFragment {
	private ListView mLvClassifyByDepartmentPeople;
	/**
	 * Root of the fetched department tree. It is written on the background thread, and
	 * findDepartment and choiceAll use it as their starting point.
	 */
	private OrgDepartment mOrgOrganization;
	private ClassifyByDepartmentPeopleAdapter mDepartmentPeopleAdapter;
	/**
	 * Indent unit in pixels; each row is padded by mLvlMargin*(level+1).
	 */
	private int mLvlMargin;
	/**
	 * True while this fragment is reporting its own selection change. onSelectPeopleAdd and
	 * onSelectPeopleDelete then skip their department recompute, because the click handlers
	 * already run it.
	 */
	private boolean mSelfOperation;
	
	 /**
	  * Handles row clicks by reading the item stored under R.id.data. Spacer rows carry no such
	  * tag, so both instanceof tests fail and the click does nothing.
	  */
	 private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			TreeItem data=(TreeItem)view.getTag(R.id.data);
			if(data instanceof OrgDepartment)
			{
				OrgDepartment department=(OrgDepartment)data;
				// A department click only expands or collapses it, and notifyDataSetChanged
				// rebuilds the visible rows.
				department.toggleHide();
				mDepartmentPeopleAdapter.notifyDataSetChanged();		
			}else if(data instanceof OrgPeople)
			{
				OrgPeople people=(OrgPeople)data;	
				people.setSelect(!people.isSelect());
				// The person's checkbox has no click listener of its own, so its checked state is
				// updated here through the row holder.
				PeopleViewHolder holder=(PeopleViewHolder)view.getTag(R.id.holder);
				holder.checked.setChecked(people.isSelect());	
				
				// The department recompute runs before the listener is told, so departments are
				// already correct when the listener's callbacks come back.
				mSelfOperation=true;
				checkDepartmentInCheck(people.getDepartment());
				// In multi-choice mode each click adds or removes one person. In single-choice
				// mode the click selects the person and at once reports completion.
				if(isMultiChoice())
				{
					if(people.isSelect())
						getOnPeopleSelectedListener().onSelectPeople(people);
					else
						getOnPeopleSelectedListener().onRemovePeople(people);
				}else
				{
					if(getOnPeopleSelectedListener()!=null)
					{
						getOnPeopleSelectedListener().onSelectPeople(people);
						getOnPeopleSelectedListener().onPeopleSelectedComplete();
					}
				}
				
				mSelfOperation=false;
			}			
		}
    };
    
	 /**
	  * Handles clicks on a department's checkbox, whose R.id.data tag is set to the department by
	  * the row binders.
	  */
	 private View.OnClickListener mSelectListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CheckedTextView check=(CheckedTextView)v;
			OrgDepartment department=(OrgDepartment)check.getTag(R.id.data);
			department.setSelect(!department.isSelect());		
			check.setChecked(department.isSelect());		
			
			mSelfOperation=true;
			// Pushes the new state down to all sub-departments and members first, then re-derives
			// the state of each ancestor from its children.
			selectChildDepartment(department);
			checkDepartmentInCheck(department.getParent());
			mSelfOperation=false;		
			
		}
    };
	
    @Override
    public View onCreateView(LayoutInflater inflater,
    		@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {   	
        // No parent is passed, so the layout's root layout params are not applied against the
        // container.
        View view = inflater.inflate(R.layout.co_org_fragment_people_by_department, null);
        findComponent(view);
        initComponent();
        return view;
    }   
    
    @Override
    public void onCreate(Bundle savedInstanceState) {   
        super.onCreate(savedInstanceState);	
        // getDimension returns pixels, and the cast truncates them. For example, 16.5px becomes an
        // indent unit of 16.
        mLvlMargin=(int) getResources().getDimension(R.dimen.co_size_activity_horizontal_margin);
    }
   
    void findComponent(View v)
    {
    	mLvClassifyByDepartmentPeople=(ListView)v.findViewById(R.id.lv_departmentPeople);  
    }
    
    void initComponent()
    {    	
    	mLvClassifyByDepartmentPeople.setOnItemClickListener(mOnItemClickListener);   
    	// The adapter only exists once this task has posted its update, so until then the list is
    	// empty and getMemberAdapter returns null.
    	ThreadUtil.runBackground(new QueryOrganizationTree());
    }
    
    /**
     * Does nothing when peoples is null, so the department keeps its current children. Otherwise
     * each person gets a level one deeper than the department and a back-link to it. The children
     * are rebuilt with the members added first and the department's child items after them.
     */
    void installDepPeoples(OrgDepartment dep,List<OrgPeople> peoples,List<OrgPeople> selects)
    {    	
    	if(peoples!=null){
	    	for(OrgPeople people:peoples)
	    	{
	    		people.level(dep.level()+1);
	    		people.setDepartment(dep);
	    	}    
	    	dep.clear();	    
	    	dep.addChildren(peoples);
	    	dep.addChildren(dep.getChildItems());
	    	dep.setDepartmentMembers(peoples);
	    	// A department that is already selected marks all its non-excluded members as selected
	    	// too.
	    	if(dep.isSelect())
	    		checkAllDepMember(dep,dep.isSelect(),selects);
    	}
    }
    
    /**
     * Walks the tree depth-first and loads each department's people from the listener by
     * department id. PCount is the size of the department's own list only, not a total over its
     * sub-departments; a null list gives 0.
     */
    void resetDepPeopleCount(OrgDepartment dep,List<OrgPeople> selects)
    {
    	List<OrgPeople> peoples=getOnPeopleSelectedListener().getPeoplesByDepId(dep.getDepId());
    	installDepPeoples(dep, peoples, selects);
    	if(peoples!=null)
    	{   		
    		dep.setPCount(peoples.size());
    	}else
    	{
    		dep.setPCount(0);
    	}
    	
    	List<OrgDepartment> children=dep.getChildItems();
    	if(children!=null)
    	for(OrgDepartment childDep:children)
    	{
    		resetDepPeopleCount(childDep, selects);
    	}
    }
    
    /**
     * Runs off the main thread; every failure, including a non-1 result code, ends in a toast and
     * no adapter is set.
     */
    class QueryOrganizationTree implements Runnable
    {
		@Override
		public void run() {
			try
			{
				CurrentPeopleInfo currentPeopleInfo=CurrentPeopleInfo.getInstance(getActivity());	
				
				ReqOrganizationTree gotData = OrgBiz.WGetOrganizationTree(currentPeopleInfo.getCompanyId(),null,0L);
				if(gotData.getCode()==1)
				{
					// The root is stored before the wait below, so findDepartment can already find
					// departments while their people are not yet attached.
					mOrgOrganization=gotData.getData();
					TreeList treeList=OrgLogic.convertToTree(gotData.getData());	
					// wait until the selection listener has finished loading its people
					while(!getOnPeopleSelectedListener().loadCompleted());
					List<OrgPeople> selects=new ArrayList<OrgPeople>();
					resetDepPeopleCount(mOrgOrganization, selects);
					// People listed under department id 0 form the unassigned group.
					// findDepartment returns null for that id, so such people get their department
					// only here.
					addNotAssignItems(treeList, getOnPeopleSelectedListener().getPeoplesByDepId(0L));
					ThreadUtil.runOnMainThread(new UpdateOrganizationTree(treeList));	
				}else
				{
					GlobalToast.showToast(getActivity(), gotData.getErrorMessage(), Toast.LENGTH_SHORT);
				}
			}catch (Throwable e) {
				e.printStackTrace();
				GlobalToast.showToast(getActivity(), e.getMessage(), Toast.LENGTH_SHORT);
			}
				
		}     	
    }
    
    /**
     * When peoples is null nothing is added. Otherwise a spacer row and then the unassigned group
     * are appended after the converted tree, with every member at level 1.
     */
    private void addNotAssignItems(TreeList treeList,List<OrgPeople> peoples)
    {
    	if(peoples!=null)
    	{	    	
    		OrgNotAssign notAssign=new OrgNotAssign();
    		for(OrgPeople people:peoples)
    		{
    			people.level(1);
    			people.setDepartment(notAssign);
    		}
    		OrgEmpty empty=new OrgEmpty();
    		treeList.add(empty);
    		notAssign.setDepartmentMembers(peoples);
    		notAssign.addChildren(peoples);
    		notAssign.setDepName(getActivity().getString(R.string.co_org_people_undistributed));
    		notAssign.setPCount(peoples.size());
    		treeList.add(notAssign);
    	}
    }
    
    /**
     * Creates the adapter on the main thread. The adapter gets the ids to exclude and mViewGetter
     * for drawing rows.
     */
    class UpdateOrganizationTree implements Runnable
    {
    	private TreeList mDepartments;
    	
    	private UpdateOrganizationTree(TreeList departments)
    	{
    		this.mDepartments=departments;
    	}
		@Override
		public void run() {
			mDepartmentPeopleAdapter=new ClassifyByDepartmentPeopleAdapter(mDepartments,getExcludePeopleIds(),mViewGetter);			
			mLvClassifyByDepartmentPeople.setAdapter(mDepartmentPeopleAdapter);	
		}

    }
    
    /**
     * Acts only in multi-choice mode. Each member except excluded ones gets the new flag and is
     * appended to selects; excluded members keep their flag and are left out. Example: with
     * members A, B and C and B excluded, A and C change and are added.
     */
    void checkAllDepMember(OrgDepartment depart,boolean boo,List<OrgPeople> selects)
    {
    	if(isMultiChoice())
    	{
    		List<OrgPeople> peoples=depart.getDepartmentMembers();
    		if(peoples!=null){
    			List<OrgPeople> selectList=new ArrayList<OrgPeople>(peoples);
	    		for(OrgPeople people:peoples)
	    		{
	    			if(getOnPeopleSelectedListener().isExcludePerson(people.getPersonId()))
	    			{
	    				selectList.remove(people);
	    			}else
	    				people.setSelect(boo);
	    		}
	    		selects.addAll(selectList);
    		}
    	}	
    }
      
    /**
     * Uses the department's new state for itself and all its descendants. The collected people go
     * to the listener in one batch call, to add them or to remove them.
     */
    void selectChildDepartment(OrgDepartment department)
    {    	
    	boolean boo=department.isSelect();
    	List<OrgPeople> selects=new ArrayList<OrgPeople>();
    	checkAllDepMember(department,boo,selects);
    	recursiveCheckChildDepartments(department.getChildItems(), department.isSelect(),selects);
    	
    	if(boo)
    	{
    		getOnPeopleSelectedListener().onSelectPeoples(selects);    		
    	}else
    	{
    		getOnPeopleSelectedListener().onRemovePeoples(selects);
    	}
    	
    	
    }
    /**
     * Depth-first over the sub-departments: each one gets the flag, then its members, then its own
     * children. A null list ends that branch.
     */
    void recursiveCheckChildDepartments(List<OrgDepartment> items,boolean boo,List<OrgPeople> selects)
    {
    	if(items!=null)
    	for(OrgDepartment item:items)
    	{    		
    		item.setSelect(boo);  
    		checkAllDepMember(item, boo,selects);
    		recursiveCheckChildDepartments(item.getChildItems(), boo,selects);
    	}
    }
    
    void checkDepartmentInCheck(OrgDepartment department)
    {
    	recursiveCheckDepartmentInCheck(department);
    	
    }
    
    /**
     * Sets a department as selected only when all its members are selected and all its child
     * departments are selected. If both lists are null or empty, the department keeps its current
     * flag. It then walks up through every parent to the root, even when nothing changed.
     */
    void recursiveCheckDepartmentInCheck(OrgDepartment department)
    {    	
    	if(department!=null)
    	{
	    	boolean b,boo;
	    	boo=b=department.isSelect();

	    	if(department.getDepartmentMembers()!=null)
	    	{
		    	for(OrgPeople people:department.getDepartmentMembers())
		    	{
		    		// Whatever b holds, any unselected member makes boo false; only a full pass
		    		// over the members leaves boo true.
		    		if(b&&!people.isSelect())
		    		{
		    			boo=false;
		    			break;
		    		}
		    		else if(!b&&!people.isSelect())
		    		{
		    			boo=false;
		    			break;
		    		}		    		
		    		boo=true;
		    	}
	    	}   	

	    	// Child departments are only examined while the members all passed or there are none.
	    	if(boo||department.getDepartmentMembers()==null||department.getDepartmentMembers().isEmpty())
	    	if(department.getChildItems()!=null)
	    	{
		    	for(OrgDepartment dep:department.getChildItems())
		    	{
		    		// The same test runs on the child departments. For example, with all members
		    		// selected but one child unselected, the result is false.
		    		if(b&&!dep.isSelect())
		    		{
		    			boo=false;
		    			break;
		    		}
		    		else if(!b&&!dep.isSelect())
		    		{
		    			boo=false;
		    			break;
		    		}
		    		boo=true;
		    	}	    
	    	}	
	    	department.setSelect(boo);
	    	
	    	recursiveCheckDepartmentInCheck(department.getParent());
    	}
    }

    /**
     * Picks the row builder from the adapter's view type. A recycled convertView is passed only to
     * the builder for its own type.
     */
    private TreeAdapter.TreeAdapterViewGetter mViewGetter=new TreeAdapter.TreeAdapterViewGetter()
    {
		@Override
		public View getView(TreeAdapter adapter, int position, View convertView,
				ViewGroup parent) {
			
			int type=adapter.getItemViewType(position);
			if(type==1) // department
			{
				
				convertView=getDepartmentView(adapter, position, convertView, parent);
			}
			else if(type==3) // empty spacer
			{
				if(convertView==null)
				{
					// The spacer is built once, 32dp high with the common background colour.
					// Recycled spacers are returned unchanged.
					convertView=new View(getActivity());
					convertView.setMinimumHeight((int) BaseUtil.dp2px(getActivity(),32));
					convertView.setBackgroundColor(getResources().getColor(R.color.co_base_common_bg));
				}
			}else if(type==2) // not assigned
			{
				convertView=getNotAssignDepartmentView(adapter, position, convertView, parent);
			}else
			{
				convertView=getPeopleView(adapter, position, convertView, parent);
			}
			return convertView;
		}
    	
    };

	@Override
	public void choiceAll(boolean boo) {
		OrgLogic.choiceDepartmentTree(mOrgOrganization, boo);
	}
	
	View getNotAssignDepartmentView(TreeAdapter adapter, int position, View convertView,
            ViewGroup parent)
	{
		OrgNotAssign notAssign=(OrgNotAssign)adapter.getItem(position);
		
		int lvl=notAssign.level();
		DepartmentViewHolder holder;
		// A new row gets its holder and the checkbox click listener once. Checkbox visibility is
		// fixed by isMultiChoice when the row is created; an invisible checkbox is hidden in
		// single-choice mode.
		if(convertView==null)
		{
			convertView=LayoutInflater.from(getActivity()).inflate(R.layout.co_org_item_people_department, null);			
			holder=new DepartmentViewHolder();
			holder.name=(CheckedTextView)convertView.findViewById(R.id.tv_name);
			holder.checked=(CheckedTextView)convertView.findViewById(R.id.cb_checked);
			holder.checked.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.co_org_department_choice_indicator, 0);
            holder.checked.setOnClickListener(mSelectListener);
            holder.checked.setVisibility(isMultiChoice()?View.VISIBLE:View.INVISIBLE);
			convertView.setTag(R.id.holder, holder);
        }else
        {
        	holder=(DepartmentViewHolder)convertView.getTag(R.id.holder);
        } 				
		
		Object notAssignTg=convertView.getTag(R.id.data);
		// Comparison is by identity. When the row already shows this same object, only the
		// expanded and selected marks are refreshed.
		if(notAssign == notAssignTg)
        {
			holder.name.setChecked(!notAssign.hide);
			holder.checked.setChecked(notAssign.isSelect());
        }else
        {
        	convertView.setTag(R.id.data, notAssign);
        	convertView.setPadding(mLvlMargin*(lvl+1), 0, 0, 0);        	
        	
        	holder.name.setText(notAssign.getDepName());
        	holder.name.setChecked(!notAssign.hide);
        	
        	// The checkbox's own data tag is what mSelectListener reads to find the group it
        	// toggles.
        	holder.checked.setTag(R.id.data, notAssign);
        	holder.checked.setChecked(notAssign.isSelect());
        }
        return convertView;
	}
	
	/**
	 * Binds department rows in the same way as the unassigned group. The name's checked state
	 * shows whether the department is expanded, because it is the inverse of hide.
	 */
	View getDepartmentView(TreeAdapter adapter, int position, View convertView,
	            ViewGroup parent) {
			OrgDepartment department=(OrgDepartment)adapter.getItem(position);
			
			int lvl=department.level();
			DepartmentViewHolder holder;
			if(convertView==null)
			{
				convertView=LayoutInflater.from(getActivity()).inflate(R.layout.co_org_item_people_department, null);			
				holder=new DepartmentViewHolder();
				holder.name=(CheckedTextView)convertView.findViewById(R.id.tv_name);
				holder.checked=(CheckedTextView)convertView.findViewById(R.id.cb_checked);
				holder.checked.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.co_org_department_choice_indicator, 0);
	            holder.checked.setOnClickListener(mSelectListener);
	            holder.checked.setVisibility(isMultiChoice()?View.VISIBLE:View.INVISIBLE);
				convertView.setTag(R.id.holder, holder);
	        }else
	        {
	        	holder=(DepartmentViewHolder)convertView.getTag(R.id.holder);
	        } 				
			
			Object departmentTg=convertView.getTag(R.id.data);
			if(department == departmentTg)
	        {
				holder.name.setChecked(!department.hide);
				holder.checked.setChecked(department.isSelect());
	        }else
	        {
	        	convertView.setTag(R.id.data, department);
	        	// Example: a level-2 department with a 16px unit gets 48px of left padding.
	        	convertView.setPadding(mLvlMargin*(lvl+1), 0, 0, 0);        	
	        	
	        	holder.name.setText(department.getDepName());
	        	holder.name.setChecked(!department.hide);
	        	
	        	holder.checked.setTag(R.id.data, department);
	        	holder.checked.setChecked(department.isSelect());
	        }
	        return convertView;
	    }
	
	/**
	 * Binds person rows. The row's tag is the person, and the row click handler reads it back.
	 */
	View getPeopleView(TreeAdapter adapter, int position, View convertView,
            ViewGroup parent) {
		OrgPeople people=(OrgPeople)adapter.getItem(position);		
        		
		PeopleViewHolder holder;
        if(convertView==null)
        {
        	convertView=LayoutInflater.from(getActivity()).inflate(R.layout.co_org_item_people, null);					
			        	
			holder=new PeopleViewHolder();
			holder.avatar=(ImageView)convertView.findViewById(R.id.iv_avatar);
			holder.name=(TextView)convertView.findViewById(R.id.tv_name);
			holder.job=(TextView)convertView.findViewById(R.id.tv_job);
			holder.admin=(ImageView)convertView.findViewById(R.id.iv_admin);
			holder.principal=(TextView)convertView.findViewById(R.id.tv_principal);
			holder.state=(TextView)convertView.findViewById(R.id.tv_state);
			holder.checked=(CheckedTextView)convertView.findViewById(R.id.cb_checked);
			holder.checked.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.co_org_department_choice_indicator, 0);
			
			convertView.setTag(R.id.holder, holder);
        }else
        {
        	holder=(PeopleViewHolder)convertView.getTag(R.id.holder);
        }   
        Object peopleTg=convertView.getTag(R.id.data);
        // A row rebound to the same person only refreshes the checkbox; the text, avatar, badges
        // and enabled state stay as first bound.
        if(people == peopleTg)
        {
        	holder.checked.setChecked(people.isSelect());
        }else
        {
        	convertView.setTag(R.id.data, people);
        	convertView.setPadding(mLvlMargin*(people.level()+1), 0, 0, 0);
	        holder.name.setText(people.getSPersonName());
	        holder.job.setText(people.getSZwName());	        
	        // Whether the checkbox is enabled comes from the adapter's isEnabled for that
	        // position.
	        holder.checked.setEnabled(adapter.isEnabled(position));
	        holder.checked.setChecked(people.isSelect());      
	        
	        ImagesLoader.getInstance(AppFactory.instance().getApplicationContext()).displayAvatar(people.getLUcPeocode(),holder.avatar);
	        
	        // The admin icon shows when LUserRight is 1, the principal label when LCharge is the
	        // string "1", and the state label when LState is 0.
	        holder.admin.setVisibility(people.getLUserRight()==1?View.VISIBLE:View.GONE);
	        holder.principal.setVisibility(TextUtils.equals(people.getLCharge(),"1")?View.VISIBLE:View.GONE);
	        holder.state.setVisibility(people.getLState()==0?View.VISIBLE:View.GONE);
        }
        return convertView;
	}
	
	/**
	 * Called when a person is added to the selection. It links the person to a tree department by
	 * LDepCode when no link exists yet, then recomputes the department chain unless this fragment
	 * caused the change.
	 */
	@Override
	public void onSelectPeopleAdd(OrgPeople people) {
		
		if(people.getDepartment()==null)
			people.setDepartment(findDepartment(people.getLDepCode()));
		
		if(!mSelfOperation)
		checkDepartmentInCheck(people.getDepartment());		
	}
	
	@Override
	public void onSelectPeopleDelete(OrgPeople people) {
		if(people.getDepartment()==null)
			people.setDepartment(findDepartment(people.getLDepCode()));
		
		if(people.getDepartment()!=null)
		if(!mSelfOperation)
		checkDepartmentInCheck(people.getDepartment());
	}
	
	/**
	 * Returns null before the tree has loaded and for id 0. Otherwise it checks the root, then
	 * searches the child departments.
	 */
	private OrgDepartment findDepartment(long depId)
	{
		if(mOrgOrganization==null||depId==0l)
			return null;
		if(depId==mOrgOrganization.getDepId())
			return mOrgOrganization;
		return recursiveFindDepartment(depId,mOrgOrganization.getChildItems());
	}
	
	/**
	 * Depth-first, in pre-order. It returns the first department whose id matches, or null when no
	 * department in the subtree has that id.
	 */
	private OrgDepartment recursiveFindDepartment(long depId,List<OrgDepartment> items)
	{
		OrgDepartment dep=null;
		if(items!=null)
		for(OrgDepartment  item:items)
		{
			if(item.getDepId()==depId)
			{
				return item;				
			}
			dep=recursiveFindDepartment(depId,item.getChildItems());
			if(dep!=null)
				return dep;
		}
		return null;
	}

	@Override
	public BaseAdapter getMemberAdapter() {
		return mDepartmentPeopleAdapter;
	}
}
