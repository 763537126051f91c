// Stand-in for youth Banner's OnBannerListener (not served by any registry here): told the 0-based
// position of the tapped image.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
