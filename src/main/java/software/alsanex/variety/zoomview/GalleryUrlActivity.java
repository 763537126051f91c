/*
 * Pages through the image addresses passed in the intent, with one ImageView per page loaded by
 * Picasso. onCreate reads the list and the starting index, sets the adapter, then jumps to the
 * starting page; showIndex writes the "n/total" counter at that point and on every page change.
 * finish removes the closing animation.
 */
package software.alsanex.variety.zoomview;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.MyActivity;
import software.alsanex.variety.R;

/**
 * 全屏看图：list_img 为图片地址列表，tag 为先显示的那一张；左右滑动切换，点图片返回
 */
public class GalleryUrlActivity extends MyActivity {
    @ViewInject(id = R.id.gallery_url_viewpager)
    private ViewPager viewPager;
    @ViewInject(id = R.id.gallery_url_tv_index)
    private TextView tvIndex;

    private List<String> listImg;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_url);
        // The list must be in the intent, since getCount and showIndex read it directly.
        listImg = (List<String>) getIntent().getSerializableExtra("list_img");
        int position = getIntent().getIntExtra("tag", 0);

        viewPager.setAdapter(new GalleryAdapter());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The jump is made without animation; ViewPager clamps an index past the end, and the
        // counter reads the page actually selected rather than the one requested.
        viewPager.setCurrentItem(position, false);
        showIndex(viewPager.getCurrentItem());
    }

    private void showIndex(int position) {
        // The counter is 1-based: page 0 of 8 reads 1/8.
        tvIndex.setText((position + 1) + "/" + listImg.size());
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the screen with no transition.
        overridePendingTransition(0, 0);
    }

    private class GalleryAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return listImg.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is the ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(GalleryUrlActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Picasso loads the image asynchronously into the view; when the pager drops a page
            // and later recreates it, the image is requested again.
            Picasso.with(GalleryUrlActivity.this).load(listImg.get(position)).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
