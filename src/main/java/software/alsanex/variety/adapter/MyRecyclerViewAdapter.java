/*
 * Displays a list of JsonMap entries in a RecyclerView and marks each of the first three rows with
 * its own badge view. Each row inflates item_star_charts into a MyRecylerViewHolder whose fields
 * ButterKnife fills. onBindViewHolder picks which badge is visible from the position, loads
 * HeadIcon through Picasso as a round 80 by 80 avatar, and shows Name and FansCount as text. The
 * list passed to the constructor is the one read on every bind and every count.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.JsonMap;
import com.squareup.picasso.Picasso;

import java.util.List;

import software.alsanex.variety.R;
import software.alsanex.variety.utils.CircleTransform;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context; //下文中会用到
    private LayoutInflater mInflater;
    /**
     * Same list object as the caller's; it must be non-null, since getItemCount calls size on it.
     */
    private List<JsonMap<String,Object>> data;
    public MyRecyclerViewAdapter(Context context,List<JsonMap<String,Object>> data){
        this.context = context;
        this.data=data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public MyRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the row's XML layout params for the
        // RecyclerView without adding the view; RecyclerView attaches it itself later.
        View view = mInflater.inflate(R.layout.item_star_charts, parent,
                false);
        MyRecylerViewHolder holder = new MyRecylerViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyRecylerViewHolder myRecylerViewHolder= (MyRecylerViewHolder) viewHolder;
        JsonMap<String, Object> jsonMap = data.get(position);

        // Every branch sets all three badges because holders are recycled. For example, a holder
        // first bound at position 0 and later at position 5 must have itemFirstRecycler hidden
        // again, which the final else branch does.
        if(position==0){
            myRecylerViewHolder.itemFirstRecycler.setVisibility(View.VISIBLE);
            myRecylerViewHolder.itemTwoRecycler.setVisibility(View.GONE);
            myRecylerViewHolder.itemThreeRecycler.setVisibility(View.GONE);
        }else if(1==position){
            myRecylerViewHolder.itemFirstRecycler.setVisibility(View.GONE);
            myRecylerViewHolder.itemTwoRecycler.setVisibility(View.VISIBLE);
            myRecylerViewHolder.itemThreeRecycler.setVisibility(View.GONE);
        }else if(2==position){
            myRecylerViewHolder.itemFirstRecycler.setVisibility(View.GONE);
            myRecylerViewHolder.itemTwoRecycler.setVisibility(View.GONE);
            myRecylerViewHolder.itemThreeRecycler.setVisibility(View.VISIBLE);
        }else {
            myRecylerViewHolder.itemFirstRecycler.setVisibility(View.GONE);
            myRecylerViewHolder.itemTwoRecycler.setVisibility(View.GONE);
            myRecylerViewHolder.itemThreeRecycler.setVisibility(View.GONE);
        }

            String headIcon = jsonMap.getString("HeadIcon");
            // A null, empty or whitespace-only HeadIcon becomes null, which makes Picasso skip the
            // request and show the def_user_pic placeholder. A URL that fails to load falls back
            // to the same picture through error.
            Picasso.with(context).load(headIcon == null || headIcon.trim().isEmpty() ? null : headIcon)
                    .transform(new CircleTransform())//CircleTransform自定义 转圆形
                    .error(R.drawable.def_user_pic)
                    .placeholder(R.drawable.def_user_pic)
                    .resize(80, 80)
                    .centerCrop()
                    .into(myRecylerViewHolder.itemIvIconRecycler);

        jsonMap.getInt("Id");
        myRecylerViewHolder.itemTvNameRecycler.setText(jsonMap.getString("Name"));
        myRecylerViewHolder.itemFansRecycler.setText(jsonMap.getString("FansCount"));
    }

    @Override
    public int getItemCount() {

        // Gives the same result as data.size(), since a size is never negative; an empty list
        // yields zero rows.
        return data.size()>0 ? data.size():0;
    }

    /**
     * Inner, non-static class, so each holder also keeps a reference to its adapter. Its fields
     * are set only by ButterKnife.inject in the constructor.
     */
    class MyRecylerViewHolder extends RecyclerView.ViewHolder {


        @InjectView(R.id.item_iv_icon_recycler) ImageView itemIvIconRecycler;
        @InjectView(R.id.item_tv_name_recycler) TextView itemTvNameRecycler;
        @InjectView(R.id.item_fans_recycler) TextView itemFansRecycler;
        @InjectView(R.id.item_layout) LinearLayout itemLayout;
        @InjectView(R.id.item_first_recycler) TextView itemFirstRecycler;
        @InjectView(R.id.item_two_recycler) TextView itemTwoRecycler;
        @InjectView(R.id.item_three_recycler) TextView itemThreeRecycler;

        public MyRecylerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
