/*
 * Shows a shop detail page: onResume requests the product data, and callBack takes the first
 * record and fills four sections from it. Those sections are an image gallery with a dot
 * indicator, a spec grid, a comment list and a bottom product list. The spec, comment and bottom
 * sections ignore the record's content beyond checking that the list is non-empty, and fill in
 * fixed sample entries. svListener changes the top bar as the page scrolls. The injected views are
 * touched only after setContentView in onCreate, and loadingToast is shown before each request and
 * dismissed in the callback on every outcome.
 */
package software.alsanex.variety.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;
import aym.view.listview.SimpleAsyImgAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.MyActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.CommentAdapter1;
import software.alsanex.variety.adapter.IndexListViewAdapter;
import software.alsanex.variety.adapter.ProductInfoSpecAdapter;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.GridViewNoScroll;
import software.alsanex.variety.view.ListViewNoScroll;
import software.alsanex.variety.view.MyGallery;
import software.alsanex.variety.view.MyScrollView;

/**
 * 店铺详情页
 */
public class ShopInfoActivity extends MyActivity {
    @ViewInject(id = R.id.productinfo_rl_top)
    private RelativeLayout rlTop;
    @ViewInject(id = R.id.productinfo_myscrollview)
    private MyScrollView myScrollView;

    @ViewInject(id = R.id.shopinfo_ib_back, click = "GoBack")
    private ImageView ivBack;
    @ViewInject(id = R.id.shopinfo_tv_title)
    private TextView tvTitle;

    @ViewInject(id = R.id.productinfo_iv_shopicon)
    private ImageView iv_shopIcon;
    @ViewInject(id = R.id.productinfo_tv_shopname)
    private TextView tv_shopName;
    @ViewInject(id = R.id.productinfo_tv_shopdescription)
    private TextView tv_shopDescription;
    @ViewInject(id = R.id.productinfo_tv_shop_servernum)
    private TextView tv_shopServerNum;
    @ViewInject(id = R.id.productinfo_tv_shop_servertaidu)
    private TextView tv_shopAttitude;
    @ViewInject(id = R.id.productinfo_tv_shop_responsespeed)
    private TextView tv_shopResSpeed;
    @ViewInject(id = R.id.productinfo_tv_shop_servertiyan)
    private TextView tv_shopTest;

    private BaseAdapter adapterSpec;
    private List<JsonMap<String,Object>> dataProductImgs;
    private List<JsonMap<String,Object>> dataSpec;
    private List<JsonMap<String,Object>> dataComment;
    private BaseAdapter adapterComment;

    /**
     * Changes the top bar in four steps by the previous scroll offset oldy: up to 90 uses the
     * start colour; above 90 up to 180 the middle colour; above 180 up to 270 the second middle
     * colour; above 270 the end colour, a visible title and the scrolled back icon. A negative
     * oldy falls into the first step. For example, oldy 200 gives the second middle colour with
     * the title still hidden.
     */
    private MyScrollView.ScrollViewListener svListener=new MyScrollView.ScrollViewListener() {
        @Override
        public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
            if(oldy<=90){
                rlTop.setBackgroundResource(R.color.ProductInfoTopBgColorStart);
                tvTitle.setVisibility(View.INVISIBLE);
                ivBack.setImageResource(R.drawable.productinfo_back_noscroll);
            }else if(oldy>90&&oldy<=180){
                tvTitle.setVisibility(View.INVISIBLE);
                rlTop.setBackgroundResource(R.color.ProductInfoTopBgColorMiddle);
                ivBack.setImageResource(R.drawable.productinfo_back_noscroll);
            }else if(oldy>180&&oldy<=270){
                tvTitle.setVisibility(View.INVISIBLE);
                rlTop.setBackgroundResource(R.color.ProductInfoTopBgColorMiddle1);
                ivBack.setImageResource(R.drawable.productinfo_back_noscroll);
            }else if(oldy>270){
                tvTitle.setVisibility(View.VISIBLE);
                rlTop.setBackgroundResource(R.color.ProductInfoTopBgColorEnd);
                ivBack.setImageResource(R.drawable.productinfo_back_scroll);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopinfo);
        // Sets the start colour before any scroll event so the bar matches the scroll-free state
        // that svListener would give for oldy 0.
        rlTop.setBackgroundResource(R.color.ProductInfoTopBgColorStart);
        myScrollView.setScrollViewListener(svListener);
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning to this screen sends the request again and rebuilds
        // every section.
        getProductInfo();
    }
    //返回
    public void GoBack(View v){
        finish();
    }

    /**
     * Tags the request queue so the shared callback can tell which request a response belongs to.
     */
    public static final int what_getShopInfo=1;
    /**
     * 获取商品详情
     */
    private void getProductInfo() {
        // The matching dismiss is at the end of callBack, which runs for both success and failure.
        loadingToast.show();
        Map<String,Object> params=new HashMap<String,Object>();
        params.put("userName",getMyApplication().getUserId_2());
        params.put("proId","16134");

        GetDataQueue queue=new GetDataQueue();
        queue.setParamsNoJson(params);
        queue.setCallBack(callBack);
        queue.setWhat(what_getShopInfo);
        getDataUtil.getData(queue);
    }

    /**
     * Handles the response to getProductInfo. A failed request and an empty "Info" list both show
     * the network error. Otherwise only the first record is used, and each section setter gets the
     * same "productPicList" list. Each setter returns without changes when that list is empty,
     * except setBannerImgs, which still stores it.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack =new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            if (entity.isOk()) {
                List<JsonMap<String,Object>> data= JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(),"Info");

                if (data.size()==0){
                    ShowGetDataError.showNetError(ShopInfoActivity.this);
                }else {

                    JsonMap<String,Object> info=data.get(0);
                    setBannerImgs(info.getList_JsonMap("productPicList"));
                    setProductSpec(info.getList_JsonMap("productPicList"));
                    setCommentListData(info.getList_JsonMap("productPicList"));
                    setBottomListData(info.getList_JsonMap("productPicList"));
                }
            }else {
                ShowGetDataError.showNetError(ShopInfoActivity.this);
            }
            loadingToast.dismiss();
        }
    };

    @ViewInject(id = R.id.productinfo_gallery_guanggao)
    private MyGallery g_guanggao;//广告滚动
    @ViewInject(id = R.id.productinfo_ll_guanggao_zhishiqi)
    private LinearLayout i_ll_guanggao_zhishiqi;//广告滚动指示器
    /**
     * 设置商品图片数据
     */
    private void setBannerImgs(List<JsonMap<String,Object>> data) {
        // Stored even when empty, so flushGuangGaoZhiShiQi later sees the current list and clears
        // the indicator instead of drawing stale dots.
        dataProductImgs=data;

        if (data.size() != 0) {

            BaseAdapter adapter1 = new SimpleAsyImgAdapter(this, data, R.layout.item_product_info_imgs,
                    new String[]{"Path"}, new int[]{R.id.item_productinfo_aiv_img},
                    R.mipmap.index_021);

            g_guanggao.setAdapter(adapter1);
            // defSelect is rounded down to a multiple of the image count, so defSelect % size is 0
            // and the indicator first marks dot 0. With 4 images the remainder is 3 and defSelect
            // becomes 1073741820. With 3 images the remainder is already 0 and it stays unchanged.
            // It is passed only to the indicator, not to the gallery.
            int defSelect = 1073741823;

            if (defSelect % data.size() != 0) {
                defSelect = defSelect - defSelect % data.size();
            }

            flushGuangGaoZhiShiQi(defSelect);

            g_guanggao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    flushGuangGaoZhiShiQi(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // With nothing selected, the first dot is marked.
                    flushGuangGaoZhiShiQi(0);
                }
            });
        }
    }
    /**
     * 刷新指示器
     */
    private void flushGuangGaoZhiShiQi(int selectPposition) {
        // Clears the old dots first so repeated calls do not stack them. Returns with an empty
        // indicator when there are no images.
        i_ll_guanggao_zhishiqi .removeAllViews();
        if (dataProductImgs== null || dataProductImgs.size() < 1) {
            return;
        }
        // Maps a gallery position to a dot index. For example, position 7 with 3 images marks dot
        // 1.
        int i = selectPposition % dataProductImgs.size();

        ImageView iv;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(4, 0, 4, 0);
        for (int i1 = 0; i1 < dataProductImgs.size(); i1++) {
            iv = new ImageView(this,null,R.style.defaultImgBG);

            if (i1 == i) {
                iv.setImageResource(R.drawable.index_zhishiqi_yes);
            } else {
                iv.setImageResource(R.drawable.index_zhishiqi_no);
            }

            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            i_ll_guanggao_zhishiqi.addView(iv,lp);
        }
    }

    @ViewInject(id = R.id.productinfo_guige_gvns,itemClick ="ItemClickSpecSelect" )
    private GridViewNoScroll gvnsSpec;//规格
    /**
     * 设置商品规格数据
     */
    private void setProductSpec(List<JsonMap<String,Object>> data) {
        // Builds four fixed spec entries with only the first marked "select". The adapter reads
        // that flag, and ItemClickSpecSelect rewrites it.
        if (data.size()>0){
            dataSpec=new ArrayList<JsonMap<String,Object>>();

            for (int i=0;i<4;i++){
                JsonMap<String,Object> jmData=new JsonMap<String,Object>();

                jmData.put("SpecSku","sku"+i);
                jmData.put("SpecName","专业化妆师");
                if (i==0)
                    jmData.put("select","true");
                else
                    jmData.put("select","false");
                dataSpec.add(jmData);
            }

            adapterSpec =new ProductInfoSpecAdapter(this,
                    dataSpec,
                    R.layout.item_product_info_gridview_spec,
                    new String[]{"SpecName"},
                    new int[]{R.id.productinfo_spec_gridview_item_tv_name},0);
            gvnsSpec.setAdapter(adapterSpec);

        }
    }
    /**
     * 规格项点击事件
     */
    public void ItemClickSpecSelect(AdapterView<?> parent, View view, int position, long id) {
        boolean select=dataSpec.get(position).getBoolean("select");

        if (!select){
            if (!select)
                select=true;
            else
                select=false;

            for (int i=0;i<dataSpec.size();i++){
                if (i==position){
                    dataSpec.get(i).put("select", select);
                }else {
                    dataSpec.get(i).put("select",!select);
                }
            }

            adapterSpec.notifyDataSetChanged();
        }

    }

    @ViewInject(id = R.id.productinfo_lvns_comment)
    private ListViewNoScroll lvns_comment;
    @ViewInject(id = R.id.productinfo_tv_comment_msg)
    private TextView tvComment;
    @ViewInject(id = R.id.productinfo_tv_comment_num)
    private TextView tvCommentNum;
    /**
     * 设置评论模块数据
     */
    private void setCommentListData(List<JsonMap<String,Object>> data) {
        // Fills the comment list with two identical fixed entries when the response list is
        // non-empty.
        if (data.size()>0){
            dataComment=new ArrayList<JsonMap<String,Object>>();

            for(int i=0;i<2;i++){
                JsonMap<String,Object> jmData=new JsonMap<String,Object>();
                jmData.put("CommentId","comment"+i);
                jmData.put("UserName","130****0000");
                jmData.put("Date","2016-01-21  00:28");
                jmData.put("StarNum","5");
                jmData.put("StarGrade","5.0");
                jmData.put("CommentContent","这次算是超出预期体验了，脖子整体好多了，没有之前的酸痛感，整个人都感觉精神了，呵呵，上门服务很好很贴心，好评");
                jmData.put("ServiceContent","肩部护理");

                dataComment.add(jmData);
            }

            adapterComment =new CommentAdapter1(this,
                    dataComment,
                    R.layout.item_product_info_listview_comment,
                    new String[]{"SpecName"},
                    new int[]{R.id.productinfo_spec_gridview_item_tv_name},0);
            lvns_comment.setAdapter(adapterComment);
        }
    }

    @ViewInject(id = R.id.shop_lvns_bottom)
    private ListViewNoScroll lvns_bottom;
    /**
     * 设置底部列表页数据
     */
    private void setBottomListData(List<JsonMap<String,Object>> data) {
        // Fills the bottom list with five identical fixed entries with an empty image path. "Name"
        // appears twice in the key array, so the same name is shown in both product name views.
        if (data.size()>0){
            List<JsonMap<String,Object>> dataTemp=new ArrayList<JsonMap<String,Object>>();

            for (int i=0;i<5;i++) {
                JsonMap<String,Object> jmData=new JsonMap<String,Object>();
                jmData.put("Path", "");
                jmData.put("Name", "懒猫洗衣");
                jmData.put("Discription", "依据衣服品类12-45元/件");
                jmData.put("Price", "13");
                jmData.put("DisCount", "立减40元");
                jmData.put("SaleNum", "124");
                dataTemp.add(jmData);
            }
            BaseAdapter adapter = new IndexListViewAdapter(this, dataTemp, R.layout.item_index_listview,
                    new String[]{"Path", "Name", "Discription", "DisCount", "Price", "Name", "SaleNum"},
                    new int[]{R.id.index_lv_item_aiv, R.id.index_lv_item_tv_productname,
                            R.id.index_lv_item_tv_description, R.id.index_lv_item_tv_discount,
                            R.id.index_lv_item_tv_price, R.id.index_lv_item_tv_productname1,
                            R.id.index_lv_item_tv_salenum}, 0);
            lvns_bottom.setAdapter(adapter);
        }
    }

}
