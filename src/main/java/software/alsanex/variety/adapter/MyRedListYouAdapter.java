package software.alsanex.variety.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aym.util.json.JsonMap;

import java.util.List;
import java.util.Map;

import software.alsanex.variety.R;

/**
 * 整体优惠券适配器
 *
 */

public class MyRedListYouAdapter extends HasClickAdapter {
    /**
     * The same list the superclass receives, cast so rows can be read as JsonMap.
     */
    private List<JsonMap<String, Object>> data;
    private Context context;
    private int resId =0;
    private int type;


    /**
     * Constructor
     *
     * @param context        The context where the View associated with this SimpleAdapter
     *                       is running
     * @param data           A List of Maps. Each entry in the List corresponds to one row in the
     *                       list. The Maps contain the data for each row, and should include all
     *                       the entries specified in "from"
     * @param resource       Resource identifier of a view layout that defines the views for this
     *                       list item. The layout file should include at least those named views
     *                       defined in "to"
     * @param from           A list of column names that will be added to the Map associated with
     *                       each item.
     * @param to             The views that should display column in the "from" parameter.
     *                       These should all be TextViews. The first N views in this list
     *                       are given the values of the first N columns in the from
     *                       parameter.
     */
    public MyRedListYouAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource,int type) {
        super(context, data, resource, from, to, defaultImgResource);
        this.data = (List<JsonMap<String, Object>>) data;
        this.context = context;
        // Type 0 labels every coupon as usable; any other value marks it as used.
        this.type=type;
    }

    public MyRedListYouAdapter(Context context, List<? extends Map<String, ?>> data,
                               int resource, String[] from, int[] to, int defaultImgResource, int resId,
                               ItemOneViewClickListener ItemOneViewClickListener) {
        super(context, data, resource, from, to, defaultImgResource, resId, ItemOneViewClickListener);
        this.data = (List<JsonMap<String, Object>>) data;
        // This constructor leaves type at 0, so rows always show the usable label.
        this.resId = resId;
        this.context = context;
    }

    @Override
    public View getView(int position, final View convertView, final ViewGroup parent) {
        // The superclass fills the from/to columns first; the fields below overwrite them.
        View view = super.getView(position, convertView, parent);
        JsonMap<String, Object> jsonMap = data.get(position);
        TextView tvMoney = (TextView) view.findViewById(R.id.item_money);
        TextView tvLimmitnumber = (TextView) view.findViewById(R.id.item_name);
        TextView tvLimmitP = (TextView) view.findViewById(R.id.item_limmit);
        TextView tvuse = (TextView) view.findViewById(R.id.is_use);
        // The label is set on every call since recycled rows may carry the other text.
        if(type ==0){
            tvuse.setText("立即使用");
        }else{
            tvuse.setText("已使用");
        }
        String DiscountMoney = jsonMap.getStringNoNull("DiscountMoney");
        float DiscountPercent = jsonMap.getFloat("DiscountPercent");
        // Amount text set first; a percentage coupon replaces it further down.
        tvMoney.setText(DiscountMoney+"元");
        String CouponName = jsonMap.getString("CouponName");

        tvLimmitnumber.setText(CouponName);
        String ApplyTypeName = jsonMap.getStringNoNull("ApplyTypeName","");
        tvLimmitP.setText(ApplyTypeName);

        int DiscountType =jsonMap.getInt("DiscountType");
        int CouponColor =jsonMap.getInt("CouponColor");
        // Colors outside 0 to 3 set no background, so a recycled row keeps its old one.
        switch (CouponColor){
            case 0:
                view.setBackgroundResource(R.drawable.ticketred4);
                break;
            case 1:
                view.setBackgroundResource(R.drawable.ticket_pink1);
                break;
            case 2:
                view.setBackgroundResource( R.drawable.ticket_purple2);
                break;
            case 3:
                view.setBackgroundResource( R.drawable.ticket_orange3);
                break;
        }
        // Discount type 1 is a percentage shown divided by ten, so a percent value of 85 shows as
        // 8.5 followed by 折.
        if(DiscountType ==1){
            tvMoney.setText( (DiscountPercent / 10) + "折");
        }
        return view;
    }
}
