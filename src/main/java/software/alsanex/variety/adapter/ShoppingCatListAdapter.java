/*
 * Binds each shopping-cart row and turns its minus, plus and select controls into cart updates.
 * Each row shows an offline marker, an optional order-type note, the spec name, the product
 * picture, the price with two decimals, and a check icon that reflects whether the row's map is in
 * tempList. The click handlers act only on rows whose ProductStatus is "online", and they read the
 * entry at the same position in dataShoppingCatList, so that list must line up with data by
 * position. A quantity change reports the item's Id and new amount through setShoppingAmcountNumb,
 * writes Amount back into the map, refreshes the list and then calls totleMoneyCallBack. Selection
 * changes refresh the list and call totleMoneyCallBack in the same way.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.view.asyimgview.AsyImgView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import software.alsanex.variety.R;

public class ShoppingCatListAdapter extends HasClickAdapter
{

    private Context context;
    private List<JsonMap<String, Object>> data;
    private int resId = 0;
    /**
     * Maps of the selected rows. A row shows as checked when an equal map is in this list, and the
     * select control adds or removes that map.
     */
    private ArrayList<JsonMap<String, Object>> tempList;
    private OnTotleMoneyCallback totalCallBack;
    /**
     * Read only by the click handlers, by row position, in parallel with data, which is used for
     * display.
     */
    private List<JsonMap<String, Object>> dataShoppingCatList;
    private OnsetShoppingAmcountNumberCallback onsetShoppingAmcountNumberCallback;


    /**
     * Receives the item's Id and its new quantity after a plus or minus tap.
     */
    public interface OnsetShoppingAmcountNumberCallback
    {
        void setShoppingAmcountNumb(int id, int num);
    }


    /**
     * Called after every quantity or selection change handled here, so the owner can recompute the
     * total.
     */
    public interface OnTotleMoneyCallback
    {
        void totleMoneyCallBack();
    }


    /**
     * Constructor that goes through the click-handling path of HasClickAdapter. It starts
     * tempList empty and leaves dataShoppingCatList and both callbacks null.
     */
    public ShoppingCatListAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource, int resId, ItemOneViewClickListener clickListener)
    {
        super(context, data, resource, from, to, defaultImgResource, resId, clickListener);
        this.data = (List<JsonMap<String, Object>>) data;
        this.resId = resId;
        this.tempList = new ArrayList<JsonMap<String, Object>>();
        this.context = context;

    }


    /**
     * Keeps the caller's tempList by reference, so selections made in the rows are visible to the
     * caller without copying. It uses the HasClickAdapter constructor that takes no click
     * listener.
     */
    public ShoppingCatListAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource, ArrayList<JsonMap<String, Object>> tempList, List<JsonMap<String, Object>> dataShoppingCatList, OnTotleMoneyCallback totalCallBack, OnsetShoppingAmcountNumberCallback onsetShoppingAmcountNumberCallback)
    {
        super(context, data, resource, from, to, defaultImgResource);
        this.data = (List<JsonMap<String, Object>>) data;
        this.context = context;
        this.data = (List<JsonMap<String, Object>>) data;
        this.context = context;
        this.tempList = tempList;
        this.dataShoppingCatList = dataShoppingCatList;
        this.totalCallBack = totalCallBack;
        this.onsetShoppingAmcountNumberCallback = onsetShoppingAmcountNumberCallback;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View v = super.getView(position, convertView, parent);
        LinearLayout shopping_ll_isxiajia = (LinearLayout) v.findViewById(R.id.shopping_ll_isxiajia);
        // A status other than "online" or "offline" leaves the marker's visibility unchanged, so a
        // recycled view keeps whatever state it had before.
        if (data.get(position).getStringNoNull("ProductStatus").equals("online"))
        {
            shopping_ll_isxiajia.setVisibility(View.GONE);
        } else if (data.get(position).getStringNoNull("ProductStatus").equals("offline"))
        {
            shopping_ll_isxiajia.setVisibility(View.VISIBLE);
        }

        LinearLayout llorderSale = (LinearLayout) v.findViewById(R.id.productinfo_ll_ordersale);
        TextView tv_msg = (TextView) v.findViewById(R.id.productinfo_tv_ordersale_content);
        String typeOrder = data.get(position).getStringNoNull("TypeOrder");
        // An empty TypeOrder hides the order-sale banner instead of showing an empty note.
        if (TextUtils.isEmpty(typeOrder))
        {
            llorderSale.setVisibility(View.GONE);
        } else
        {
            llorderSale.setVisibility(View.VISIBLE);
            tv_msg.setText(typeOrder);
        }
        TextView tvSpace = (TextView) v.findViewById(R.id.tv_item_space);
        String space = data.get(position).getStringNoNull("speStrName");
        tvSpace.setText(space);

        ImageView isCheck = (ImageView) v.findViewById(R.id.item_shopping_is_select);
        RelativeLayout aisCheck = (RelativeLayout) v.findViewById(R.id.ll_select);
        LinearLayout addProduct = (LinearLayout) v.findViewById(R.id.to_add_product);
        LinearLayout subProduct = (LinearLayout) v.findViewById(R.id.to_reb_product);
        final TextView showCount = (TextView) v.findViewById(R.id.to_show_product_number);
        final TextView xCount = (TextView) v.findViewById(R.id.item_product_number);
        String userPicUrl = data.get(position).getStringNoNull("ProductPic");
        TextView tvShowMoney = (TextView) v.findViewById(R.id.item_pay_money);
        String url = null;
        try
        {
            // URLEncoder turns spaces into "+", so they are rewritten as "%20" for a URL path. A
            // missing ProductPic is read as an empty string.
            url = URLEncoder.encode(userPicUrl, "utf-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        url = url.replaceAll("%3A", ":").replaceAll("%2F", "/");
        AsyImgView imag = (AsyImgView) v.findViewById(R.id.item_show_product);
        imag.setImgUrl(url);
        // The pattern always prints at least one integer digit and exactly two decimals, so 5.5
        // shows as "5.50" and 0.5 as "0.50".
        DecimalFormat df = new DecimalFormat("######0.00");
        double lastPrice = data.get(position).getDouble("LastPrice");
        tvShowMoney.setText(df.format(lastPrice));

        final JsonMap<String, Object> currentData = data.get(position);
        // contains compares maps with equals, so an equal map that is a different instance still
        // counts as selected.
        boolean contains = tempList.contains(currentData);
        if (contains)
        {
            isCheck.setImageResource(R.drawable.select_selected);
        } else
        {
            isCheck.setImageResource(R.drawable.select_unselected);
        }

        subProduct.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (dataShoppingCatList.get(position).getStringNoNull("ProductStatus").equals("online"))
                {
                    String ss = showCount.getText().toString().trim();
                    // The current amount is taken from the displayed count text, not from the map,
                    // so that text must hold a plain integer or parseInt throws.
                    int pnumber = Integer.parseInt(ss);
                    pnumber--;
                    // The floor is 1, so a tap at 1 gives 0, which is reset to 1, and the quantity
                    // never drops below one.
                    if (pnumber <= 0)
                    {
                        pnumber = 1;
                    }
                    JsonMap<String, Object> JsonMap = dataShoppingCatList.get(position);
                    onsetShoppingAmcountNumberCallback.setShoppingAmcountNumb(JsonMap.getInt("Id"), pnumber);
                    showCount.setText(pnumber + "");
                    xCount.setText(pnumber + "");
                    // The new amount is stored in the shared map so the rebind after
                    // notifyDataSetChanged and the total computed by the owner both see it.
                    JsonMap.put("Amount", pnumber);
                    notifyDataSetChanged();
                    totalCallBack.totleMoneyCallBack();
                }

            }
        });

        addProduct.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (dataShoppingCatList.get(position).getStringNoNull("ProductStatus").equals("online"))
                {
                    String ss = showCount.getText().toString().trim();
                    int pnumber = Integer.parseInt(ss);
                    pnumber++;
                    // With pnumber already at least one after the increment, this floor applies
                    // only when the parsed text was zero or negative.
                    if (pnumber <= 0)
                    {
                        pnumber = 1;
                    }
                    JsonMap<String, Object> JsonMap = dataShoppingCatList.get(position);
                    onsetShoppingAmcountNumberCallback.setShoppingAmcountNumb(JsonMap.getInt("Id"), pnumber);
                    showCount.setText(pnumber + "");
                    xCount.setText(pnumber + "");
                    JsonMap.put("Amount", pnumber);
                    notifyDataSetChanged();
                    totalCallBack.totleMoneyCallBack();
                }
            }
        });

        // Toggles the row's map in tempList, then rebinds so the check icon flips, and asks the
        // owner to recompute the total.
        aisCheck.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (dataShoppingCatList.get(position).getStringNoNull("ProductStatus").equals("online"))
                {
                    JsonMap<String, Object> data = dataShoppingCatList.get(position);
                    boolean contains = tempList.contains(data);
                    if (contains)
                    {
                        tempList.remove(data);
                    } else
                    {
                        tempList.add(data);
                    }
                    notifyDataSetChanged();
                    totalCallBack.totleMoneyCallBack();
                }
            }
        });

        return v;
    }
}
