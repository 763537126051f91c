// Stand-in for youth Banner's older OnBannerClickListener (not served by any registry here): told the
// 1-based position of the tapped image.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
