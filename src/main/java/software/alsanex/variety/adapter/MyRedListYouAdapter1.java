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

public class MyRedListYouAdapter1 extends HasClickAdapter {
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
    public MyRedListYouAdapter1(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource,int type) {
        // Same as MyRedListYouAdapter, except the label is always the usable one and the condition
        // field is shown.
        super(context, data, resource, from, to, defaultImgResource);
        this.data = (List<JsonMap<String, Object>>) data;
        this.context = context;
        this.type=type;
    }

    public MyRedListYouAdapter1(Context context, List<? extends Map<String, ?>> data,
                                int resource, String[] from, int[] to, int defaultImgResource, int resId,
                                ItemOneViewClickListener ItemOneViewClickListener) {
        super(context, data, resource, from, to, defaultImgResource, resId, ItemOneViewClickListener);
        this.data = (List<JsonMap<String, Object>>) data;
        this.resId = resId;
        this.context = context;
    }

    @Override
    public View getView(int position, final View convertView, final ViewGroup parent) {
        // The superclass binds the from/to columns first; the fields below overwrite them.
        View view = super.getView(position, convertView, parent);
        JsonMap<String, Object> jsonMap = data.get(position);
        TextView tvMoney = (TextView) view.findViewById(R.id.item_money);
        TextView tvLimmitnumber = (TextView) view.findViewById(R.id.item_name);
        TextView tvLimmitP = (TextView) view.findViewById(R.id.item_limmit);
         TextView tvuse = (TextView) view.findViewById(R.id.is_use);
         tvuse.setText("立即使用");

        // getString, unlike the sibling adapter, so a missing amount may print as text "null".
        String DiscountMoney = jsonMap.getString("DiscountMoney");
        float DiscountPercent = jsonMap.getFloat("DiscountPercent");
        tvMoney.setText(DiscountMoney+"元");
        String CouponName = jsonMap.getString("CouponName");
        tvLimmitnumber.setText(CouponName);
        String CouponCondition = jsonMap.getStringNoNull("CouponCondition","");

        tvLimmitP.setText(CouponCondition);

        int CouponColor =jsonMap.getInt("CouponColor");
        int DiscountType =jsonMap.getInt("DiscountType");
        // Colors outside 0 to 3 leave the recycled background unchanged.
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
        // Type 1 shows the percentage divided by ten, so 90 becomes 9.0 followed by 折.
        if(DiscountType ==1){
            tvMoney.setText( (DiscountPercent / 10) + "折");
        }
        return view;
    }
}
