/*
 * Lets HasClickAdapter build each row, then loads the row's Path into index_lv_item_img, makes a
 * tap on that picture pass the row's map to JumpUtils.toHomeActivity, and sizes the picture at a
 * fixed ratio of the screen width.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import aym.util.json.JsonMap;

import com.example.mylibrary.view.ScreenUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

import software.alsanex.variety.R;
import software.alsanex.variety.util.JumpUtils;

public class IndexListImageViewAdapter extends HasClickAdapter {
    private List<JsonMap<String, Object>> data;
    private Context context;
    /**
     * Stays 0 unless the second constructor supplies a value.
     */
    private int resId=0;
    public IndexListImageViewAdapter(Context context, List<? extends Map<String, ?>> data,
                                     int resource, String[] from, int[] to, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
        // The list passed in must hold JsonMap elements, since getView reads them through this
        // cast.
        this.data = (List<JsonMap<String, Object>>) data;
        this.context = context;
    }

    public IndexListImageViewAdapter(Context context, List<? extends Map<String, ?>> data,
                                     int resource, String[] from, int[] to, int defaultImgResource, int resId, ItemOneViewClickListener clickListener) {
        super(context, data, resource, from, to, defaultImgResource, resId, clickListener);
        this.data = (List<JsonMap<String, Object>>) data;
        this.resId = resId;
        this.context = context;
    }
    public View getView(final int position, View convertView, ViewGroup parent){
        View v= super.getView(position, convertView, parent);
        String url=data.get(position).getStringNoNull("Path");
        ImageView img = (ImageView) v.findViewById(R.id.index_lv_item_img);
        // A blank or whitespace-only Path is passed as null, so Picasso shows the placeholder
        // without making a request.
        Picasso.with(context).load(url.trim().length() == 0 ? null : url).placeholder(R.mipmap.index_021).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).priority(Picasso.Priority.HIGH)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               JsonMap<String, Object> stringObjectJsonMap = data.get(position);
                JumpUtils.toHomeActivity(context, stringObjectJsonMap);
            }
        });

        int screenWidth = ScreenUtil.getScreenWidth(context);
        int imageWidth=screenWidth-ScreenUtil.dip2px(context, 10);
        // The height is 0.44 of the width left after 10dp; a 1080px screen at density 3 gives
        // (1080 - 30) × 0.44 = 462.0, cast to 462.
        double imageHight=imageWidth*0.44;
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        layoutParams.height= (int) imageHight;
        img.setLayoutParams(layoutParams);
        return v;
    }
}
