/*
 * Shows the hot list screen. onCreateView inflates the fragment_hot_variety layout, lets
 * ButterKnife fill the annotated view fields from it, and then runs initView, which currently does
 * nothing.
 */
package software.alsanex.variety.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import software.alsanex.variety.R;
import software.alsanex.variety.adapter.MyListViewAdapter;
import software.alsanex.variety.view.GridViewNoScroll;
import software.alsanex.variety.view.MyHomeListView;

/**
 * Fragment （HOT）
 */

public class HotVarietyFragment extends BaseFragment {
    private static final int TAG_MALL_PAGER = 1001;
    private MyListViewAdapter listViewAdapter;
    /**
     * The annotated fields are package-private so the injector in the same package can assign
     * them; they stay null until onCreateView has run the injection.
     */
    @InjectView(R.id.hot_listview)
    MyHomeListView hotListview;
    @InjectView(R.id.latest_topic_grid_view)
    GridViewNoScroll latestTopicGridView;
    @InjectView(R.id.ll_latest_topic)
    LinearLayout llLatestTopic;
    private View hotView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        hotView = inflater.inflate(R.layout.fragment_hot_variety,container,false);
        ButterKnife.inject(this, hotView);
        initView();
        return  hotView;

    }

    private void initView()
    {
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
