/*
 * Client for the address resource. Each method builds a URL from getResourceUri(),
 * ${baseURL}address, adds an id segment, /default or a query string, and calls the RestDao get,
 * post, put, patch or delete helper with the class to decode the response into. getDistrictList is
 * the exception: it queries ${baseURL}areas instead. Errors from the helpers surface as
 * DaoException, and no method here catches them.
 */
package com.nd.android.storesdk.dao;

import android.text.TextUtils;

import com.nd.android.storesdk.bean.address.DistrictList;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfoList;
import com.nd.android.storesdk.common.ToolUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 收货地址相关的Dao
 * 
 */
public class AddressDao extends RestDao<ReceiptAddressInfo> {

	public AddressDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${baseURL}address";
	}

	/**
	 * 添加收货地址
	 * @param address 收货地址
	 * @return 添加成功的地址实体
	 * @throws DaoException
	 */
	public ReceiptAddressInfo addAddress(ReceiptAddressInfo address) throws DaoException {
		// Posts to the resource URI itself, and the created address comes back as the response
		// body.
		return post(address, null, ReceiptAddressInfo.class);
	}

	/**
	 * 删除收货地址
	 * @param id 收货地址的ID
	 * @return ReceiptAddressInfo 收货地址实体
	 * @throws DaoException
	 */
	public ReceiptAddressInfo deleteAddress(String id) throws DaoException {
		StringBuilder builder = new StringBuilder(getResourceUri());
		ReceiptAddressInfo ret;
		
		// The id is appended as is, so a null id yields the path address/null; the same holds in
		// getAddressDetail.
		builder.append("/").append(id);
		
		ret = delete(builder.toString(), null, ReceiptAddressInfo.class);

		return ret;
	}

	/**
	 * 获取收货地址的详细信息
	 * @param id 收货地址的ID
	 * @return ReceiptAddressInfo 收货地址实体
	 * @throws DaoException
	 */
	public ReceiptAddressInfo getAddressDetail(String id) throws DaoException {
		StringBuilder builder = new StringBuilder(getResourceUri());
		ReceiptAddressInfo ret;
		
		builder.append("/").append(id);
		
		ret = get(builder.toString(), null, ReceiptAddressInfo.class);

		return ret;
	}

	/**
	 * 获取收货地址列表
	 * @param offset 收货地址列表的起始位置
	 * @param limit 收货地址列表的长度
	 * @return ReceiptAddressInfoList 收货地址实体列表
	 * @throws DaoException
	 */
	public ReceiptAddressInfoList getAddressList(long offset, int limit) throws DaoException {
		Map<String, String> params = new HashMap<String, String>();
		StringBuilder builder = new StringBuilder(getResourceUri());
		ReceiptAddressInfoList ret;

		// Example: offset 20 and limit 10 give offset=20, limit=10 and count=true, joined by
		// ToolUtils.getParamString after address?.
		params.put("offset", String.valueOf(offset));
		params.put("limit", String.valueOf(limit));
		params.put("count", "true");
		
		builder.append("?").append(ToolUtils.getParamString(params));
		
		ret = get(builder.toString(), null, ReceiptAddressInfoList.class);
		
		return ret;
	}
	
	/**
	 * 获取默认的收货地址
	 * @return 默认的收货地址实体
	 * @throws DaoException
	 */
	public ReceiptAddressInfo getDefaultAddress() throws DaoException {
		StringBuilder builder = new StringBuilder(getResourceUri());
		ReceiptAddressInfoList ret;
		ReceiptAddressInfo item;

		builder.append("/default");
		
		// The default endpoint is decoded as a list rather than a single address. Only its first
		// item is returned, and an absent or empty items list gives null.
		ret = get(builder.toString(), null, ReceiptAddressInfoList.class);
		
		if (ret.getItems() == null || ret.getItems().size() == 0) {
			item = null;
		} else {
			item = ret.getItems().get(0);
		}

		return item;
	}

	/**
	 * 获取下一级的行政区列表
	 * 
	 * @param parentId 地域ID
	 * @return 下级行政区列表
	 * @throws DaoException
	 */
	public DistrictList getDistrictList(String parentId) throws DaoException {
		StringBuilder builder = new StringBuilder("${baseURL}");
		DistrictList ret;
		
		String id = parentId;
		
		// TextUtils.isEmpty treats null and "" alike, so both fall back to parent id 100000,
		// matching AddressCacheDao.
		if (TextUtils.isEmpty(id)) {
			id = "100000";
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("filter", "parent_id eq " + id);
		params.put("limit", "100");
		
		builder.append("areas").append("?").append(ToolUtils.getParamString(params));
		
		ret = get(builder.toString(), null, DistrictList.class);

		return ret;
	}

	
	/**
	 * 用新的收货地址信息中所含的有效信息(null除外)修改
	 * @param newAddress 含有需要修改的地址信息的收货地址实体
	 * @return 修改成功的地址实体<br>
	 * 		  注意：当传入的收货地址实体为空时，返回的也是空实体
	 * @throws DaoException
	 */
	public ReceiptAddressInfo modifyAddressByPatch(ReceiptAddressInfo newAddress) throws DaoException {
		// A null argument returns null without sending any request.
		ReceiptAddressInfo ret = null;
		
		if (newAddress != null) {
	        Map<String, Object> params = new HashMap<String, Object>();
	        
	        // Text fields are sent only when non-empty, so a null or "" value is left out of the
	        // patch body. The four area codes and is_default below are always put into the map.
	        if (!TextUtils.isEmpty(newAddress.getConsignee())) {
		        params.put("consignee", newAddress.getConsignee());
	        }
	        
	        if (!TextUtils.isEmpty(newAddress.getMobile())) {
		        params.put("mobile", newAddress.getMobile());
	        }
	        
	        params.put("area_code0", newAddress.getCountryCode());
	        params.put("area_code1", newAddress.getProvinceCode());
	        params.put("area_code2", newAddress.getCityCode());
	        params.put("area_code3", newAddress.getCountyCode());
	        
	        if (!TextUtils.isEmpty(newAddress.getCountryName())) {
		        params.put("area_name0", newAddress.getCountryName());
	        }
	        
	        if (!TextUtils.isEmpty(newAddress.getProvinceName())) {
		        params.put("area_name1", newAddress.getProvinceName());
	        }
	        
	        if (!TextUtils.isEmpty(newAddress.getCityName())) {
		        params.put("area_name2", newAddress.getCityName());
	        }
	        
	        if (!TextUtils.isEmpty(newAddress.getCountyName())) {
		        params.put("area_name3", newAddress.getCountyName());
	        }
	        
	        if (!TextUtils.isEmpty(newAddress.getAddress())) {
		        params.put("address", newAddress.getAddress());
	        }
	        
	        params.put("is_default", newAddress.getIsDefault());
	        
			StringBuilder builder = new StringBuilder(getResourceUri());
			// The id inside newAddress selects the record to patch and is not itself put into the
			// body map.
			builder.append("/").append(newAddress.getId());
			
			// The map is sent in place of the address object, so only the keys put above reach the
			// server.
			ret = patch(builder.toString(), params, null, ReceiptAddressInfo.class);
		}
		
		return ret;
	}

	/**
	 * 用新的收货地址信息覆盖原有信息
	 * @param newAddress 新的收货地址实体
	 * @return 修改成功的地址实体<br>
	 * 		  注意：当传入的收货地址实体为空时，返回的也是空实体
	 * @throws DaoException
	 */
	public ReceiptAddressInfo modifyAddressByPut(ReceiptAddressInfo newAddress) throws DaoException {
		ReceiptAddressInfo ret = null;
		
		// Unlike the patch variant, the whole newAddress object goes as the body, with no
		// per-field filtering.
		if (newAddress != null) {
			StringBuilder builder = new StringBuilder(getResourceUri());
			builder.append("/").append(newAddress.getId());
			
			ret = put(builder.toString(), newAddress, null, ReceiptAddressInfo.class);			
		}
		
		return ret;
	}
}
