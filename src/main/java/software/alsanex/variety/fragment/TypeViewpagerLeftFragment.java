/*
 * Builds a category page from resources alone: an image grid filled from R.array.imgs, and a list
 * of "fun service" titles whose adapter also gets a second list pairing four fixed images with the
 * relaxation strings. onCreateView reads all the arrays before setDataType builds the adapters.
 * getDataType sends a request with no parameters through the base fragment's getDataUtil, and its
 * callback only reports failure and hides the loading toast.
 */
package software.alsanex.variety.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import software.alsanex.variety.R;
import software.alsanex.variety.adapter.IndexGridViewAdapter;
import software.alsanex.variety.adapter.TypeFunServiceListViewAdapter;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.GridViewNoScroll;
import software.alsanex.variety.view.ListViewNoScroll;

public class TypeViewpagerLeftFragment extends BaseFragment {
    private GridViewNoScroll type_gridview;
	/**
	 * Resource ids read from R.array.imgs, one for each grid cell.
	 */
	private int[] imgs;
	private IndexGridViewAdapter typeAdapter;
	private TypeFunServiceListViewAdapter typeFunServiceAdapter;
	private ListViewNoScroll lvns_fun_service;
	private String[] text_relaxation;//宽松
	/**
	 * Four entries; setDataType reads text_relaxation at the same positions, so that array needs
	 * at least four strings or an ArrayIndexOutOfBoundsException follows.
	 */
	private int[] imgs_relaxation={
			R.mipmap.index_120,
			R.mipmap.index_120,
			R.mipmap.index_120,
			R.mipmap.index_120,
	};
	private String[] text_funService;//有趣服务
	public TypeViewpagerLeftFragment() {
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.item_type_viewpager_left, container,false);
		type_gridview=(GridViewNoScroll) v.findViewById(R.id.a_t_gridview);
		lvns_fun_service=(ListViewNoScroll) v.findViewById(R.id.a_t_lvns_fun_service);
		
		// Entries that are not resources come back as 0; the TypedArray is recycled once read and
		// must not be used after that.
		TypedArray array=getResources().obtainTypedArray(R.array.imgs);
		int imgsLength=array.length();
		imgs=new int[imgsLength];
		for(int i=0;i<imgsLength;i++){
			imgs[i]=array.getResourceId(i, 0);
		}
		array.recycle();
		
		text_relaxation=getResources().getStringArray(R.array.text_relaxation);
		text_funService=getResources().getStringArray(R.array.text_funService);
		// Must run after the arrays above are filled, since it builds every list from them.
		setDataType();
		
		return v;
	}
	
	private void setDataType(){
		typeAdapter=new IndexGridViewAdapter(getActivity(), imgs, R.layout.item_type_gridview);
		type_gridview.setAdapter(typeAdapter);
		// Grid clicks do nothing.
		type_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}
		});

		// One map per fixed image, pairing "img" with the string at the same index.
		list_relaxation=new ArrayList<Map<String,Object>>();
		for(int i=0;i<imgs_relaxation.length;i++){
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("img", imgs_relaxation[i]);
			map.put("text", text_relaxation[i]);
			list_relaxation.add(map);
		}
		// One map per fun-service string, holding only its "text".
		list_funService=new ArrayList<Map<String,Object>>();
		for(int i=0;i<text_funService.length;i++){
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("text", text_funService[i]);
			list_funService.add(map);
		}
		// Binds each fun-service "text" to the title view, and also hands over the relaxation list
		// and a default image.
		typeFunServiceAdapter=new TypeFunServiceListViewAdapter(getActivity(), list_funService, R.layout.item_type_fun_service_listview, 
				new String[]{"text"}, new int[]{R.id.i_t_tv_title}, 
				list_relaxation, R.mipmap.index_120);
		lvns_fun_service.setAdapter(typeFunServiceAdapter);
	}
	
	private List<Map<String , Object>> 
	list_relaxation,//有趣服务的另一个listview,
	list_funService;//有趣服务的一个listview
	/**
	 * The success branch does nothing; a failure shows the network error, and the loading toast is
	 * hidden in both cases.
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
	
	private void getDataType(){
		// The toast is shown before the request so the callback's dismiss closes it.
		loadingToast.show();
		GetDataQueue queue=new GetDataQueue();
		queue.setCallBack(callBack_allDataType);
		queue.setParams(null);
		getDataUtil.getData(queue);
	}
	
}
