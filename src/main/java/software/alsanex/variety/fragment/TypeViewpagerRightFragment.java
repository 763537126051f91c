/*
 * Shows a brand list built from the R.array.text_brandStr strings, one row per string, with each
 * "text" value bound to the row's title view and a default image passed to the adapter.
 * getDataBrand sends a request with no parameters through the base fragment's getDataUtil; its
 * callback shows a network error on failure and hides the loading toast.
 */
package software.alsanex.variety.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import software.alsanex.variety.R;
import software.alsanex.variety.adapter.TypeBrandListViewAdapter;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.ListViewNoScroll;

public class TypeViewpagerRightFragment extends BaseFragment {
	private ListViewNoScroll lvns_brand;	//品牌大全
	private String[] text_brandStr;//品牌大全
	private TypeBrandListViewAdapter typebrandAdapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.item_type_viewpager_right, container,false);
		
		lvns_brand=(ListViewNoScroll) v.findViewById(R.id.a_t_lvns_brand);
		
		// Read before setDataBrand, which builds one row from each string.
		text_brandStr=getResources().getStringArray(R.array.text_brandStr);
		
		setDataBrand();
		return v;
	}
	
	private List<Map<String , Object>> 
	list_brand;//品牌大全的listview
	/**
	 * Success does nothing; failure shows a network error, and the loading toast is hidden either
	 * way.
	 */
	private GetServicesDataUtil.IGetServicesDataCallBack callBack_allDataType=new GetServicesDataUtil.IGetServicesDataCallBack() {
		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			if(entity.isOk()){
				
			}else{
				ShowGetDataError.showNetError(getActivity());
			}
			loadingToast.dismiss();
		}
	};
	
	/**
	 * Wraps each brand string in a map under "text" so the adapter can bind it to i_b_tv_title.
	 */
	private void setDataBrand(){
		list_brand=new ArrayList<Map<String,Object>>();
		for(int i=0;i<text_brandStr.length;i++){
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("text", text_brandStr[i]);
			list_brand.add(map);
		}
		typebrandAdapter=new TypeBrandListViewAdapter(getActivity(), list_brand,R.layout.item_brand_listview,  
				new String[]{"text"}, new int[]{R.id.i_b_tv_title},
				R.mipmap.index_120);
		lvns_brand.setAdapter(typebrandAdapter);
	}
	
	private void getDataBrand(){
		// The toast is shown first so the callback's dismiss has something to close.
		loadingToast.show();
		GetDataQueue queue=new GetDataQueue();
		queue.setCallBack(callBack_allDataType);
		queue.setParams(null);
		getDataUtil.getData(queue);
	}
	
}
