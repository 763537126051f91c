/*
 * Binds rows that show a head photo and a grid of comment pictures, on top of the row that
 * HasClickAdapter builds. getView first lets the superclass fill the row, then loads the HeadPhoto
 * URL with Picasso. When the row has a ProductCommentPicList, it builds a new AimageviewAdapter
 * for the grid, sized from the screen width. Both constructors keep a typed reference to the same
 * data list, and keep the context as an Activity so getView can read the window width.
 */
package software.alsanex.variety.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import aym.util.json.JsonMap;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

import software.alsanex.variety.R;
import software.alsanex.variety.view.GridViewNoScroll;

@SuppressWarnings("ResourceType")
public class PingItemHaveImageAdapter extends HasClickAdapter {
    /**
     * This is the same list object handed to the superclass, cast so rows can be read as JsonMap;
     * elements of another Map type fail with ClassCastException when getView reads them.
     */
    private List<JsonMap<String, Object>> data;
    private int resId = 0;
    /**
     * Held as Activity because getView calls getWindowManager; passing a Context that is not an
     * Activity makes either constructor throw ClassCastException.
     */
    private Activity context;

    public PingItemHaveImageAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to,
                                    int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
        this.data = (List<JsonMap<String, Object>>) data;
        this.context = (Activity) context;
    }

    public PingItemHaveImageAdapter(Context context,
                                    List<? extends Map<String, ?>> data, int resource,
                                    String[] from, int[] to, int defaultImgResource, int resId,
                                    HasClickAdapter.ItemOneViewClickListener clickListener) {
        super(context, data, resource, from, to, defaultImgResource, resId, clickListener);
        this.data = (List<JsonMap<String, Object>>) data;
        // Also handed to the superclass together with the click listener; the shorter constructor
        // leaves this field at 0.
        this.resId = resId;
        this.context = (Activity) context;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        ImageView imageP = (ImageView) v.findViewById(R.id.item_shopping_message_img);
        String path = data.get(position).getStringNoNull("HeadPhoto");
        // TextUtils.isEmpty is true for both null and "", so either case shows the default picture
        // and starts no network load.
        if (TextUtils.isEmpty(path)) {
            imageP.setImageResource(R.drawable.def_user_pic);
        } else {
            // NO_CACHE skips the memory-cache lookup and NO_STORE keeps the result out of it, so
            // every bind fetches again; the default picture covers both the wait and a failed
            // load.
            Picasso.with(context)
                    .load(data.get(position).getStringNoNull("HeadPhoto"))
                    .placeholder(R.drawable.def_user_pic)
                    .error(R.drawable.def_user_pic)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .priority(Picasso.Priority.HIGH)
                    .into(imageP);
        }
        List<JsonMap<String, Object>> pircData = data.get(position).getList_JsonMap("ProductCommentPicList");
        GridViewNoScroll gridview = (GridViewNoScroll) v
                .findViewById(R.id.grid_view_image);
        // A null or empty picture list hides the grid with GONE, so it takes no space in the row.
        if (pircData == null || pircData.size() == 0) {
            gridview.setVisibility(View.GONE);
        } else {
            gridview.setVisibility(View.VISIBLE);

            // 按屏幕宽度减去边距计算图片网格的宽度
            WindowManager windowManager = context.getWindowManager();
            int width = windowManager.getDefaultDisplay().getWidth();
            int dip = dip2px(context, 102);
            // For example, a 1080-pixel-wide screen at density 2.0 gives 1080 - 204 = 876 pixels,
            // which is passed to the grid adapter.
            width = width - dip;
            AimageviewAdapter bAdapter = new AimageviewAdapter(context, pircData,
                    R.layout.item_image_aaa, new String[]{},
                    new int[]{}, 0, width);
            gridview.setAdapter(bAdapter);
        }
        return v;
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 102 dp at
        // density 1.5 gives 153.0 + 0.5, cast to 153; at density 1.33 it gives 135.66 + 0.5 =
        // 136.16, cast to 136.
        return (int) (dpValue * scale + 0.5f);
    }
}
