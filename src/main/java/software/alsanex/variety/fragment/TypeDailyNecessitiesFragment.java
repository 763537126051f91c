/*
 * Shows one category's products: a header image, a horizontally scrolling row of subcategories,
 * and a paged grid of products loaded from the server. onCreateView reads the category map given
 * to the constructor, sizes the image and the subcategory row, selects the first subcategory and
 * requests page 1 through getTypeDataById. Results come back in callBacks, which replace the
 * product list on page 1 or append to it on later pages. Pulling up at the end of the scroll view
 * asks for the next page. Tapping a subcategory restarts at page 1.
 */
package software.alsanex.variety.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import okhttp3.Response;

import software.alsanex.variety.R;
import software.alsanex.variety.activity.ProductInfoActivity;
import software.alsanex.variety.adapter.TypeDataAdapter;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.GridViewNoScroll;

/**
 * Built through the two-argument constructor with the host Activity and a category map; the
 * no-argument constructor leaves data_gridview null, so onCreateView then skips the header, the
 * subcategory row and the first load.
 */
@SuppressLint("ValidFragment")
public class TypeDailyNecessitiesFragment  extends BaseFragment
{

    private PullToRefreshScrollView scrollview;
    /**
     * Key added to each subcategory map in typeList; at most one entry holds true, and myAdapter
     * uses it to choose the highlighted style.
     */
    private final String KEY_CLICK="isclick";
    private Activity context;
    private JsonMap<String, Object> data_gridview;
    private GridViewNoScroll typeGridView;
    private TypeDataAdapter typeDataAdapter;
    /**
     * typeDemoArray holds the products of the selected subcategory and is the list TypeDataAdapter
     * shows; typeList holds the subcategories read from "SubCategoryList".
     */
    private List<JsonMap<String, Object>> typeDemoArray,typeList;
    /**
     * One-based page index sent as pageIndex; the response handler uses it to decide between
     * replacing and appending.
     */
    private int currentPage = 1;
    private String typeId;
    GridView radioGroup;
    private HorizontalScrollView  hScrollView;
    private myAdapter typeAdapter;
    private GridViewNoScroll a_t_gridview;
    public  TypeDailyNecessitiesFragment(){}
    public  TypeDailyNecessitiesFragment(Context context,JsonMap<String, Object> stringObjectJsonMap) {
        this.context = (Activity)context;
        data_gridview=stringObjectJsonMap;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_type_daily, container, false);
        scrollview =(PullToRefreshScrollView)view.findViewById(R.id.pull_refresh_scrollviewaaa);
        hScrollView=(HorizontalScrollView)view.findViewById(R.id.ho_scroll_view);
        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Until the first page has built the product adapter, a refresh asks again for
                // page 1; after that it asks for the next page, and resultReturnError steps back
                // if that page fails.
                currentPage = typeDataAdapter == null ? 1 : currentPage + 1;
                getTypeDataById(false);
            }
        });
        // Only pulling from the bottom is enabled, so refresh here means loading more.
        scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        typeGridView = (GridViewNoScroll) view.findViewById(R.id.collection_commodity_name);
        typeGridView.setOnItemClickListener(commodityListener);
        if(data_gridview!=null) {
            ImageView    topImage = (ImageView) view.findViewById(R.id.index_lv_item_aiv);
            int width = context.getWindowManager().getDefaultDisplay().getWidth();//获取屏幕宽度
            // Keeps a 750:270 ratio with integer division, e.g. a 1080 px screen gives
            // 1080*270/750 = 388 px.
            int height = width * 270 / 750;//计算头部广告图片需要用的高,按照宽750*270
            ViewGroup.LayoutParams para = topImage.getLayoutParams();//更改图片宽高
            para.width = width;
            para.height = height;
            radioGroup=(GridView)view.findViewById(R.id.fenlei_list);
            String url =data_gridview.getString("CategotyMobilePic");
            Picasso.with(context)
                    .load(url).placeholder(R.mipmap.index_021)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .priority(Picasso.Priority.HIGH)
                    .into(topImage);
            topImage.setScaleType(ImageView.ScaleType.FIT_XY);
            typeList=data_gridview.getList_JsonMap("SubCategoryList");

            //------------动态获取Gridveiw---------------
            int width1 = context.getWindowManager().getDefaultDisplay().getWidth();//获取屏幕宽度

            int isa = dip2px(context, 0);// 下标0 间隔
            // Each column is the screen width divided by 4.5, e.g. 1080 / 4.5 = 240 px.
            int www= (int) ((width1 - isa ) /4.5);// 设置GRIDVIEW 的 子项的宽度

            int size = typeList.size();
            int length = www;

            DisplayMetrics dm = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // dip2px(context, 0) is (0 * density + 0.5) truncated, so the spacing is 0.
            int isb =dip2px(context, 0);

            // With 6 subcategories and 240 px columns the grid is 1440 px wide, wider than the
            // screen, so the enclosing HorizontalScrollView scrolls instead of the GridView
            // squeezing its columns.
            int  gridviewWidth = (int) (size * (length + isb));//设置栅格列表的总长度 =列数目*(子项宽度+间隔)

            int itemWidth = (int)(www);//单个GridView的宽度

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(  gridviewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            radioGroup.setLayoutParams(params); // 重新设置GridView的宽度，这样就不会将GridView压缩
            radioGroup.setColumnWidth(itemWidth); // 设置列表项宽

            radioGroup.setHorizontalSpacing(isb); // 设置列表项水平间距
            radioGroup.setStretchMode(GridView.NO_STRETCH);//禁止GRIDVIEW拉伸
            // One column per subcategory keeps them all on a single row.
            radioGroup.setNumColumns(size); // 设置列数量

            typeAdapter=new myAdapter();
            radioGroup.setAdapter(typeAdapter);
            radioGroup.setOnItemClickListener(new myTypeItemClickLicker());
            // Marks the first subcategory as selected and loads page 1 of its products, so the
            // view is not empty on first display.
            if(typeList!=null&&typeList.size()>0){
                typeList.get(0).put(KEY_CLICK,true);
                //默认选中第一条数据
                JsonMap<String, Object> type=typeList.get(0);
                typeId=type.getString("id");
                currentPage=1;
                getTypeDataById(false);
            }
        }

        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Rounds to the nearest pixel, e.g. 30 dp at density 3.0 gives 90.5, truncated to 90.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    private void  setDataGridView( List<JsonMap<String, Object>> arrayjsonMap){

        WindowManager wm1 = context.getWindowManager();
        int  width1 = wm1.getDefaultDisplay().getWidth();
        // The product adapter receives the screen width less 30 dp.
        int i3=dip2px(context,30);
        width1-= i3;
        // Builds a new adapter over typeDemoArray, binding ProductPic, ProductName, Price and
        // SaleNum to the four views in order; typeDemoArray must already hold the new page,
        // because the adapter reads that list.
        typeDataAdapter=new TypeDataAdapter(context,
                typeDemoArray,
                R.layout.item_type_daily_gridview,
                new String[]{"ProductPic","ProductName","Price","SaleNum"},
                new int[]{R.id.index_aiv,R.id.index_tv,R.id.index_tv_price,R.id.index_tv_salamount},R.mipmap.index_120,width1);
        typeGridView.setAdapter(typeDataAdapter);
    }
    /**
     * Shows the loading toast and posts CategoryId, pageIndex and a page size of 10 with tag 1;
     * the reply goes to callBacks, and resultFinally hides the toast again.
     */
    private   void getTypeDataById( boolean chearAllData){
        this.loadingToast.show();
        com.example.mylibrary.view.httputils.JsonMap<String, Object> params=new com.example.mylibrary.view.httputils.JsonMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("CategoryId", typeId);
        params.put("pageIndex", currentPage);
        params.put("pageSize", 10);
        GetDataUtil getDataUtil=new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_GetDataByTypeId, ParamsConfing.typeData,params, 1);

    }

    AdapterView.OnItemClickListener commodityListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
            // The position indexes typeDemoArray because that is the list the product adapter
            // shows; the item's "Id" is passed to ProductInfoActivity.
            String  Pid=typeDemoArray.get(postion).getString("Id");
            Intent intent=new Intent(context, ProductInfoActivity.class);
            intent.putExtra(ProductInfoActivity.pid,Pid);
            startActivity(intent);
        }
    };
    GetDataUtil.ICallBackResult callBacks=new GetDataUtil.ICallBackResult(){

        @Override
        public void resultReturnSuccess(int tag, SingletEntity singletEntity) {

            String code=singletEntity.getCode();
            String msg=singletEntity.getMsg();
            String info=singletEntity.getInfo();

            // A code other than "0" only shows the server message; parsing and the grid update
            // below still run.
            if(!"0".equals(code)){
                toast.showToast(msg);
            }
            List<JsonMap<String, Object>>arrayjsonMap=  JsonParseHelper.getList_JsonMap(singletEntity.getInfo());
            // Page 1 replaces the list and rebuilds the adapter; later pages append to the same
            // list object the adapter already holds, so notifyDataSetChanged is enough.
            if (currentPage ==1) {
                typeDemoArray = arrayjsonMap;
                setDataGridView(JsonParseHelper.getJsonMap_List_JsonMap(singletEntity.getInfo(), "Info"));
            } else
            {
                typeDemoArray.addAll(arrayjsonMap);
                typeDataAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            // Undoes the increment made by the pull listener so the next pull retries the same
            // page; page 1 is never lowered.
            if (currentPage > 1) {
                currentPage -= 1;
            }
            ShowGetDataError.showNetError(context);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            // Ends both the loading toast shown in getTypeDataById and the pull-to-refresh state.
            loadingToast.dismiss();
            scrollview.onRefreshComplete();
        }
    };

    private GetServicesDataUtil.IGetServicesDataCallBack callBack=new GetServicesDataUtil.IGetServicesDataCallBack(){
        @Override
        public void onLoaded(GetServicesDataQueue res) {
            MyUtils.toLo("分类返回分页数据" + res.getInfo());
            if (res.isOk()) {
                if (ShowGetDataError.isOK(context, res.getInfo())) {
                    if (JsonParseHelper.getJsonMap_List_JsonMap(res.getInfo(), "Info").size() == 0) {
                    }
                    List<JsonMap<String, Object>> arrayjsonMap = JsonParseHelper.getJsonMap_List_JsonMap(res.getInfo(), "Info");
                    if (currentPage == 1) {
                        typeDemoArray = arrayjsonMap;
                        setDataGridView(JsonParseHelper.getJsonMap_List_JsonMap(res.getInfo(), "Info"));
                    } else {
                        typeDemoArray.addAll(arrayjsonMap);
                        typeDataAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                ShowGetDataError.showNetError(context);
            }
            loadingToast.dismiss();
            scrollview.onRefreshComplete();
        }
    };

    // 分类GridView 获取ID
    private class myTypeItemClickLicker implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int posts, long id) {
            // Sets KEY_CLICK true only on the tapped entry and false on every other, and takes
            // typeId from the tapped one.
            for(int i=0;i<typeList.size();i++){
                if(i==posts){
                    typeList.get(i).put(KEY_CLICK,true);
                    typeId=typeList.get(i).getString("id");
                }else{
                    typeList.get(i).put(KEY_CLICK,false);
                }
            }
            int  width = context.getWindowManager().getDefaultDisplay().getWidth();
            // Scroll step of a quarter of the screen, e.g. 270 px on a 1080 px screen.
            final int ww1= width / 4;
            try {
                // post runs the scroll later on the view's message queue rather than during the
                // click callback.
                hScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Puts the tapped item near the left edge, e.g. position 4 gives 270 * 2.5
                        // = 675 px; positions 0 and 1 give negative values, clamped to 0 below.
                        int clickpoint = (int) (ww1*(posts-1.5));
                        if (clickpoint < 0) {
                            clickpoint = 0;
                        }
                        hScrollView.smoothScrollTo(clickpoint,0);
                    }
                });
            }catch(Exception e){
                e.printStackTrace();
            }
            // Redraws the row so the highlight follows the new KEY_CLICK values.
            typeAdapter.notifyDataSetChanged();
            MyUtils.toLo("分类的id"+typeId);
            // Each new subcategory starts at page 1, so the response replaces the products instead
            // of appending to the previous subcategory's list.
            currentPage=1;
            getTypeDataById(false);

        }
    }
    // 分类横向滚动显示的数据
    private class myAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return  typeList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new item view on every call without reusing convertView.
            View v=View.inflate(context,R.layout.item_type_layout,null);
            TextView tv=(TextView)v.findViewById(R.id.a_t_rb_type3);

            tv.setText(typeList.get(position).getString("name"));
            boolean isclike=typeList.get(position).getBoolean(KEY_CLICK);
            // Selected items get white text on one background at alpha 148; the others get the
            // unselected text colour on another background at alpha 225.
            if(isclike){
                tv.setTextColor(getResources().getColor(R.color.TextColorWhite));
                tv.setBackgroundResource(R.drawable.horlistview_noselect_btn_bg);
                tv.getBackground().setAlpha(148);
            }else{
                tv.setTextColor(getResources().getColor(R.color.tab_no_chose_color));
                tv.setBackgroundResource(R.drawable.horlistview_btn_bg);
                tv.getBackground().setAlpha(225);
            }
            int i1=MyUtils.dip2px(context,5);
            tv.setPadding(3,i1,3,i1);
            return v;
        }
    }

}
