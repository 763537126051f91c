package software.alsanex.variety.utils;

import software.alsanex.variety.R;

/**
 * Fixed data of the old home page: the four cells of floor 2 (the coupon grab, then three top
 * products whose names come from the server).
 */
public class CommonData {
    public static final int[] indexFloor2Img = {R.mipmap.coupons, R.mipmap.index_021, R.mipmap.index_021, R.mipmap.index_021};
    /**
     * Only index 0 has a name here, so indexes 1 to 3 must not be read from this array.
     */
    public static final int[] indexFloor2Name = {R.string.index_floor2_coupons};
}
