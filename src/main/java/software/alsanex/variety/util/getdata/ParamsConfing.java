/*
 * Holds the parameter names, response field names and request-type identifiers used when building
 * requests for login, products, cart, order submission, payment and addresses. Every field is
 * public static and not final, so any code can reassign one and all readers see the new value.
 * Several fields share a value: productInfoUserName, userNames, shoppingCartUserName,
 * payMoneyUserName and aboutAddressUserName are all "userName", and userId, addressId and
 * deleteAddressId are all "id".
 */
package software.alsanex.variety.util.getdata;

public class ParamsConfing {

    public static String typeData = "data";
    public static String typeNumber1 = "1";
    public static String productInfoId = "proId";
    public static String productInfoUserName = "userName";
    public static String BanInfoId = "PlateInfoId";
    public static String banData = "addPlateInfoId";
    public static String usename = "AccountName";
    public static String passwrod = "Password";
    public static String TypeProductId="productId";
    public static String TypeProIdAndSpec="proIdandSpec";
    public static String userId = "id";
    public static String userNames = "userName";
    public static String userSex = "sex";
    public static String userBirthday = "birthday";
    public static String userPhone= "phone";
    /**
     * Parameter names for an add-to-cart request.
     */
    public static String addCartProId="proId";//添加購物車
    public static String addCartProName="proName";//添加購物車
    public static String addCartAmount="Amount";//添加購物車
    public static String addCartUserAccount="UserAccount";//添加購物車
    public static String addCartSpeStr="speStr";//添加購物車
    public static String addCartLastPrice="LastPrice";//添加購物車
    public static String addCartType="type";//添加購物車

    /**
     * Despite its name, this holds the user-id key "userId".
     */
    public static String crazyKey = "userId";

    /**
     * TypeAddShopping is a request type; the fields after it are parameter names for submitting an
     * order from the cart.
     */
    public static String TypeAddShopping = "addorderdetail";//購物車
    public static String shoppingCartUserName="userName";//提交訂單信息
    public static String shoppingCartShoppingCartList="ShoppingCartList";//提交訂單信息
    public static String shoppingCartCouponItemId="couponItemId";//提交訂單信息
    public static String shoppingCartPayTypeId="payTypeId";//提交訂單信息
    public static String shoppingCartInvoiceTitle="invoiceTitle";//提交訂單信息
    public static String shoppingCartAddressId="addressId";//提交訂單信息
    public static String shoppingCartIsGroup="IsGroup";//提交訂單信息
    public static String shoppingCartIsSeckill="IsSeckill";//提交訂單信息
    public static String shoppingCartRemark="remark";//提交訂單信息

    /**
     * Parameter names for a payment request.
     */
    public static String payMoneyUserName="userName";//支付的用戶名
    public static String payMoneyOrderNum="ordernum";

    /**
     * The Type-prefixed fields name operations, while the aboutAddress fields below name the
     * fields of an address payload.
     */
    public static String TypeAddress="addressbyuserid";//獲取所有地址
    public static String TypeAddOrder="addorder";
    public static String TypeInsertAddress="inseradres";
    public static String TypeUpdateAddress="updateadresbyid";//修改地址
    public static String TypeDeilById="addressbyid";
    public static String aboutAddressName="Consignee";//修改地址
    public static String aboutAddressPhone="Phone";//修改地址
    public static String aboutAddressProvince="province";//修改地址
    public static String aboutAddressCity="city";//修改地址
    public static String aboutAddressDistrict="district";//修改地址
    public static String aboutAddressDetail="detail";//修改地址
    public static String aboutAddressPostCode="postCode";//修改地址
    public static String aboutAddressUserName="userName";//修改地址
    public static String aboutAddressaddressDetailP1="addressDetailP1";//修改地址
    public static String aboutAddressaddressDetailP2="addressDetailP2";//修改地址
    public static String aboutAddressaddressisDefault="isDefault";//修改地址
    public static String addressId="id";
    public static String deleteAddressId="id";
    public static String TypeDelAddress="addressId";

    /**
     * Keys for listing, deleting and changing the amount of cart items.
     */
    public static String TypeGetAllShopping="userAccount";
    public static String TypeDelShoppingData="shoppingId";
    public static String delShoppingData="SptrId";
    public static String TypeUpdateAmount="updateAmount";
    public static String updateAmountId="Id";
    public static String updateAmountNumber="Amount";

    public static String TypeUserInfo="userInfo";
    /**
     * productSpec and shoppingAddOrder hold the same value, so either name produces the key
     * "Spec".
     */
    public static String productSpec="Spec";
    public static String shoppingAddOrder="Spec";

    /**
     * These two are typed Object, not String, so callers need a cast or toString to use them as
     * string keys.
     */
    public static Object Key_Data = "userHeaderPic";
    public static Object TypeShoppingId = "shoppingId";

}
