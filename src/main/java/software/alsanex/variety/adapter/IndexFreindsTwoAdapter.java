/*
 * Shows a list of users, each row with the user name, a follow icon chosen by IsAttention, a round
 * avatar and a level image set through GradeUtils.setGradeImage. A ViewHolder is built once per
 * inflated row and kept in the view's tag, so recycled rows skip the id lookups. Tapping the
 * follow icon passes the row's UserInfoId to toAddAntion on the hosting activity, and tapping the
 * row opens HomePageActivity with that id as the "userId" extra.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import software.alsanex.variety.R;
import software.alsanex.variety.activity.FunSearchListActivity;
import software.alsanex.variety.twowork.HomePageActivity;
import software.alsanex.variety.twowork.IndexFrendsActivity;
import software.alsanex.variety.util.getdata.GradeUtils;
import software.alsanex.variety.utils.CircleTransform;

public class IndexFreindsTwoAdapter extends BaseAdapter {

    private Context context;
    //全局数据源
    private final List<JsonMap<String, Object>> data;

    /**
     * The list is kept by reference, so the caller's later changes appear at the next refresh.
     */
    public IndexFreindsTwoAdapter(Context context, List<JsonMap<String, Object>> mylistFans) {
        this.context = context;
        data = mylistFans;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        View view = null;
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_my_index_contacts, null);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            view = convertView;
            vh = (ViewHolder) view.getTag();
        }
        final JsonMap<String, Object> map = data.get(position);
        vh.title.setText(map.getStringNoNull("UserName"));
        // Only 0 selects the grey icon below; any other value, such as 1 or 2, shows the red one.
        int isAttention = map.getInt("IsAttention");
//        如果是没有关注的状态显示的就是灰色的图片
        if (isAttention == 0) {
            vh.itemImageAc.setImageResource(R.drawable.guanzhu_unselected);
//            如果是已经关注的状态显示就是红色的图片
        } else {
            vh.itemImageAc.setImageResource(R.drawable.guanzhu_selected);
        }

        final String photo = map.getStringNoNull("Photo");
        // A non-empty Photo is loaded cropped round by CircleTransform, bypassing Picasso's memory
        // cache, with the default picture as placeholder and on error.
        if (!TextUtils.isEmpty(photo)) {
            Picasso.with(context)
                    .load(photo).placeholder(R.drawable.def_user_pic)
                    .error(R.drawable.def_user_pic)
                    .transform(new CircleTransform())
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(vh.imageFriends);
        } else {
            // Cancels any load still pending for this recycled view, so an earlier row's avatar
            // cannot arrive after the default picture is set.
            Picasso.with(context).cancelRequest(vh.imageFriends);
            vh.imageFriends.setImageResource(R.drawable.def_user_pic);
        }
        int levelId = map.getInt("LevelId");
        GradeUtils.setGradeImage(levelId, vh.levelImage);
//        item中的关注按钮
        vh.itemImageAc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both type checks run; with a context that is neither activity the tap does
                // nothing. The listener is set anew on each bind so it reads the current row's
                // map.
                if (context instanceof IndexFrendsActivity) {
                    IndexFrendsActivity context1 = (IndexFrendsActivity) context;
                    context1.toAddAntion(map.getStringNoNull("UserInfoId"));
                }
                if (context instanceof FunSearchListActivity) {
                    FunSearchListActivity context1 = (FunSearchListActivity) context;
                    context1.toAddAntion(map.getStringNoNull("UserInfoId"));
                }
            }
        });
        // Replaces the listener left from the row this view showed before, so the tap uses the
        // current row's UserInfoId.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, HomePageActivity.class);
                intent.putExtra("userId", map.getStringNoNull("UserInfoId"));
                context.startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    /**
     * butter knife 的注入类
     */
    static class ViewHolder {
        @InjectView(R.id.image_friends)
        ImageView imageFriends;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.item_image_ac)
        ImageView itemImageAc;
        @InjectView(R.id.level_image)
        ImageView levelImage;

        /**
         * Fills the four annotated fields from the row view by their ids; getView reads them right
         * after construction.
         */
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
