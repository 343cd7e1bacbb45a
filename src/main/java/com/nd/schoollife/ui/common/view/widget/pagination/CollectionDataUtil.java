/*
 * Static helper that removes duplicates from a list in place under caller-supplied equality,
 * keeping either the first or the last copy.
 */
package com.nd.schoollife.ui.common.view.widget.pagination;

import com.nd.schoollife.common.utils.log.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:数据分页过滤工具类
 */
public final class CollectionDataUtil {
	public static final String TAG = CollectionDataUtil.class.getSimpleName();
	public static interface DataDuplicate<E>{
		public boolean isDataDuplicate(E o1,E o2);
	}
	
	private CollectionDataUtil(){
		
	}

	/**
	 * With increase true the first copy is kept; with false the last copy is kept and order is
	 * preserved. For [A1, B, A2], where A1 and A2 are duplicates, the results are [A1, B] and [B,
	 * A2]. The list must support remove and set, and it is returned unchanged when dup is null.
	 */
	public static <T> List<T> removeDuplicate(List<T> l,boolean increase,DataDuplicate<T> dup){
	    if(dup == null){
	    	Logger2.error(TAG, "removeDuplicate is fail! DataDuplicate<T> must not be  null! ");
	    	return l;
	    }
	    
		if(increase){
			for(int i=0;i<l.size()-1;i++){
				for(int j=l.size()-1;j>i;j--){
					if(dup.isDataDuplicate(l.get(j),l.get(i))){
						l.remove(j);
					}
				}
			}
		}
		else{
			// Reverses the list into temp and deduplicates keeping first copies, which are the
			// last copies of the original, then writes the result back in reverse order.
			int size = l.size();
			List<T> temp = new ArrayList<T>();
			temp.addAll(l);
		    int index=0;
			for(T t:l){
				temp.set(size-1-index, t);
				index++;
			}
			
			List<T> tempD = removeDuplicate(temp,true,dup);
			l.clear();
			l.addAll(tempD);
			
			size = tempD.size();
			index = 0;
			for(T t: tempD){
				l.set(size-1-index, t);
				index++;
			}
		}
		
		return l;
	}
}
