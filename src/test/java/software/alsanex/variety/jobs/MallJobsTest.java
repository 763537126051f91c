/*
 * Robolectric tests of the mall screens, run against the stub server's Store. Each test opens a
 * screen with open(), which waits until an expected text appears, then drives it by clicks, a pull
 * gesture or editor actions. Started screens are followed through openNext and nextStarted.
 * Results are checked in screen texts, toasts, shared preferences and the cart and favourites
 * tables of the store. Several screens are reached by class name through Class.forName, and tests
 * that touch the cart or favourites sign in user 1 first.
 */
package software.alsanex.variety.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import software.alsanex.variety.R;
import software.alsanex.variety.activity.MallPagerActivity;
import software.alsanex.variety.activity.ProductInfoActivity;
import software.alsanex.variety.activity.ProductPingLunActivity;
import software.alsanex.variety.activity.SearchActivity;
import software.alsanex.variety.activity.ShopInfoActivity;
import software.alsanex.variety.activity.ShoppingAddOrderActivity;
import software.alsanex.variety.activity.TypeListJumpActivity;
import software.alsanex.variety.host.Host;
import software.alsanex.variety.twowork.UserLoginActivity;
import stubserver.Store;

/** Mall jobs: mall home, products by category, search, product detail (cart, favourite, buy now), reviews. */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    private Store store;

    @Before
    public void setUp() {
        // The store that cartAmount and favourite read.
        store = Host.backend().store();
    }

    @Test
    public void mallHomeShowsBannerTopicsAndPagesTheBottomList() {
        Activity mall = open(new Intent(app(), MallPagerActivity.class), "猜你喜欢");
        String shown = texts(mall);
        assertTrue(shown, shown.contains("追综艺必备零食") && shown.contains("无线蓝牙耳机"));
        AdapterView<?> grid = mall.findViewById(R.id.newest_poduct_grid_view);
        // The first page holds 10 products, and the pull-up loads one more, for 11 in all.
        assertEquals(10, grid.getAdapter().getCount());
        pullUp(mall.findViewById(R.id.pull_to_refresh));
        assertTrue(Host.idleUntil(() -> grid.getAdapter().getCount() == 11));

        // The first banner (美妆节, URLType 6) opens its category's products.
        ViewGroup banner = mall.findViewById(R.id.banner);
        // Clicks the first ImageView in the banner, the 美妆节 slide.
        firstImage(banner).performClick();
        Activity list = openNext("补水面膜");
        assertTrue(list instanceof TypeListJumpActivity);
        assertTrue(texts(list).contains("丝绒哑光口红") && !texts(list).contains("耳机"));
    }

    @Test
    public void bestsellerCategoryListsItsProductsAndOpensOne() {
        Activity mall = open(new Intent(app(), MallPagerActivity.class), "猜你喜欢");
        ListView best = mall.findViewById(R.id.list_bestseller);
        // The bestseller row at index 2 is the category of 无线蓝牙耳机 and 应援棒.
        best.getChildAt(2).findViewById(R.id.image_bestseller_imageview).performClick();
        Activity list = openNext("无线蓝牙耳机");
        assertTrue(texts(list).contains("应援棒") && !texts(list).contains("面膜"));
        AdapterView<?> grid = list.findViewById(R.id.collection_commodity_name);
        // A null view is passed, so only position 0 picks the product, whose id must be "106".
        grid.performItemClick(null, 0, 0);
        assertEquals("106", nextStarted().getStringExtra(ProductInfoActivity.pid));
    }

    @Test
    public void legacyCategoryTabsShowSubCategoryProducts() throws Exception {
        Activity type = open(new Intent(app(), Class.forName("software.alsanex.variety.activity.TypeActivity")), "面膜");
        assertTrue(texts(type).contains("数码周边") && texts(type).contains("补水面膜 10片装"));
        ViewPager pager = type.findViewById(R.id.a_t_vp_view);
        View page = pager.getChildAt(0);
        AdapterView<?> subs = page.findViewById(R.id.fenlei_list);
        // Picking the second sub-category swaps the page's products for the lipsticks.
        subs.performItemClick(subs.getChildAt(1), 1, 0);
        assertTrue(Host.idleUntil(() -> texts(page).contains("丝绒哑光口红") && !texts(page).contains("补水面膜 10片装")));
    }

    @Test
    public void legacyShopHomeOpensThemedPagesThatAddToCart() throws Exception {
        Host.signIn("1", "13800000001", "13800000001");
        Activity index = open(new Intent(app(), Class.forName("software.alsanex.variety.activity.IndexActivity")), "送闺蜜");
        AdapterView<?> floor = index.findViewById(R.id.index_floor2_gridview);
        // The second item of floor 2 opens the gift page showing the snack pack.
        floor.performItemClick(floor.getChildAt(1), 1, 0);
        Activity give = openNext("综艺同款零食大礼包");
        assertTrue(texts(give).contains("送闺蜜"));

        // TypeJumpActivity, as JumpUtils opens it for URLType 8 (title, plate id): quick add to cart.
        Intent jump = new Intent(app(), Class.forName("software.alsanex.variety.twowork.TypeJumpActivity"));
        Activity theme = open(jump.putExtra("msg1", "好礼推荐").putExtra("msg2", "5"), "丝绒哑光口红");
        // An empty spec string selects the cart row that has no chosen spec.
        int before = cartAmount("13800000001", "102", "");
        ListView recommended = theme.findViewById(R.id.listview_no_scroll);
        // The first recommended product's add-to-cart button raises its amount by one.
        recommended.getChildAt(0).findViewById(R.id.proudct_add_shopping).performClick();
        assertTrue(Host.idleUntil(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(before + 1, cartAmount("13800000001", "102", ""));
        // A plate with one product lists it.
        open(jump.putExtra("msg1", "限时秒杀").putExtra("msg2", "7"), "柠檬气泡水");
    }

    @Test
    public void searchByWordListsMatchesAndSortsByPrice() {
        Activity mall = open(new Intent(app(), MallPagerActivity.class), "猜你喜欢");
        mall.findViewById(R.id.top_iv_function).performClick();
        Activity search = openNext("耳机");
        assertTrue(texts(search).contains("热门搜索") && texts(search).contains("零食"));
        ((EditText) search.findViewById(R.id.s_et_keybod)).setText("水");
        // The search button is found by its exact text "搜索".
        viewWithText(search.getWindow().getDecorView(), "搜索").performClick();
        Activity result = openNext("柠檬气泡水");
        // The search screen finishes after handing the word to the result screen.
        assertTrue(search.isFinishing());
        // The word is kept in the SP_SEARCH_RECORD preferences.
        assertTrue(app().getSharedPreferences("SP_SEARCH_RECORD", 0).getString("SP_SEARCH_RECORD_LIST", "").contains("水"));
        // Default order is sales (补水面膜 320 before 柠檬气泡水 150); price ascends on the first tap.
        assertTrue(before(texts(result), "补水面膜", "柠檬气泡水"));
        assertFalse(texts(result).contains("口红"));
        assertFalse(texts(result).contains("没有找到相关商品"));
        // The first tap on the price header puts the cheaper 柠檬气泡水 before 补水面膜.
        result.findViewById(R.id.rl_money).performClick();
        assertTrue(Host.idleUntil(() -> before(texts(result), "柠檬气泡水", "补水面膜")));

        // A word nothing matches shows the no-data view, not the last search's products.
        EditText box = result.findViewById(R.id.variety_input_name);
        box.setText("没有这种商品");
        shadowOf(result).setCurrentFocus(box);
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // Hiding ll_have_search means the previous results are no longer shown.
        assertTrue(Host.idleUntil(() -> result.findViewById(R.id.ll_have_search).getVisibility() == View.GONE));
        assertTrue(texts(result).contains("没有找到相关商品"));
    }

    @Test
    public void emptySearchIsRefused() {
        Activity search = open(new Intent(app(), software.alsanex.variety.activity.MallSeachActivity.class), "热门搜索");
        viewWithText(search.getWindow().getDecorView(), "搜索").performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        // A refused search starts no screen.
        assertNull(nextStarted());

        Activity legacy = open(new Intent(app(), SearchActivity.class), "取消");
        EditText box = legacy.findViewById(R.id.search_product);
        shadowOf(legacy).setCurrentFocus(box);
        // The older search screen refuses an empty box with its own message.
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索的内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void legacySearchKeepsHistoryAndListsResults() {
        Activity legacy = open(new Intent(app(), SearchActivity.class), "取消");
        EditText box = legacy.findViewById(R.id.search_product);
        box.setText("口红");
        shadowOf(legacy).setCurrentFocus(box);
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The term already shows in this screen's history before the result list opens.
        assertTrue(texts(legacy).contains("口红"));
        Activity list = openNext("丝绒哑光口红");
        assertFalse(texts(list).contains("面膜"));
        // In the list, a sales-header tap reverses the sales order, and a word nothing matches shows the empty view.
        EditText again = list.findViewById(R.id.search_product);
        again.setText("水");
        shadowOf(list).setCurrentFocus(again);
        again.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // Searching again inside the result list lists 补水面膜 before 柠檬气泡水 in sales order.
        assertTrue(Host.idleUntil(() -> before(texts(list), "补水面膜", "柠檬气泡水")));
        list.findViewById(R.id.rl_sale).performClick();
        assertTrue(Host.idleUntil(() -> before(texts(list), "柠檬气泡水", "补水面膜")));
        again.setText("没有这种商品");
        again.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Host.idleUntil(() -> list.findViewById(R.id.ll_have_search).getVisibility() == View.GONE));
        assertFalse(texts(list).contains("柠檬气泡水"));
        // These two searches use the first screen's box, which is still alive.
        for (String word : new String[]{"面膜", "耳机"}) {
            box.setText(word);
            box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        }
        // Newest first, and only the three words typed into the first screen; 水 and the no-match
        // word typed in the list do not appear.
        assertEquals("耳机\n面膜\n口红\n", Host.rows(legacy.findViewById(R.id.lv_history_search)));
    }

    @Test
    public void productDetailChoosesSpecAddsToCartAndFavourites() throws Exception {
        Host.signIn("1", "13800000001", "13800000001");
        Activity mall = open(new Intent(app(), MallPagerActivity.class), "猜你喜欢");
        AdapterView<?> grid = mall.findViewById(R.id.newest_poduct_grid_view);
        // Grid position 4 is the earphones, product 105.
        grid.performItemClick(null, 4, 0);
        Activity info = openNext("已选规格:白色标准版");
        assertTrue(texts(info).contains("无线蓝牙耳机") && texts(info).contains("199.00"));
        // The product's description, the page below it.
        assertTrue(Host.get(Host.loaded(info.findViewById(R.id.productinfo_webview))).contains("降噪长续航"));
        // Recommended: the same category's 应援棒 first, then the rest, never the earphones themselves.
        String recommended = texts(info.findViewById(R.id.Recommend_product));
        assertTrue(recommended, recommended.startsWith("明星同款应援棒") && !recommended.contains("无线蓝牙耳机"));

        info.findViewById(R.id.add_shopping_cat).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView groups = dialog.findViewById(R.id.dialog_lv_guige);
        // Takes the second spec group's row from the adapter and picks its option 1; the price
        // shown goes from 199.00 to 239.00.
        AdapterView<?> bundle = groups.getAdapter().getView(1, null, groups).findViewById(R.id.item_conten);
        bundle.performItemClick(null, 1, 0);
        TextView price = info.findViewById(R.id.productinfo_tv_price_now);
        assertTrue(Host.idleUntil(() -> price.getText().toString().equals("239.00")));
        // Raises the quantity once, so confirming adds 2 to the cart row keyed by the spec string
        // "3001,4002".
        dialog.findViewById(R.id.to_add_product).performClick();
        int before = cartAmount("13800000001", "105", "3001,4002");
        dialog.findViewById(R.id.exit_sure).performClick();
        assertTrue(Host.idleUntil(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(before + 2, cartAmount("13800000001", "105", "3001,4002"));

        TextView collect = info.findViewById(R.id.tv_is_collect);
        info.findViewById(R.id.rl_collect).performClick();
        // Each rl_collect tap toggles the label and the favourites row.
        assertTrue(Host.idleUntil(() -> "已收藏".equals(collect.getText().toString())));
        assertTrue(favourite("13800000001", "105"));
        info.findViewById(R.id.rl_collect).performClick();
        assertTrue(Host.idleUntil(() -> "收藏".equals(collect.getText().toString())));
        assertFalse(favourite("13800000001", "105"));

        ((View) info.findViewById(R.id.productinfo_iv_shopicon).getParent()).performClick();
        assertEquals(ShopInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void buyNowOpensTheOrderConfirmationForThisProduct() {
        Host.signIn("1", "13800000001", "13800000001");
        Activity info = open(new Intent(app(), ProductInfoActivity.class).putExtra("id", "105"), "已选规格");
        info.findViewById(R.id.productinfo_btn_buy_now).performClick();
        Activity order = openNext("无线蓝牙耳机");
        assertTrue(order instanceof ShoppingAddOrderActivity);
        assertTrue(texts(order), texts(order).contains("199.00"));
    }

    @Test
    public void cartNeedsSignInAndStock() {
        // No user is signed in yet, so both the cart and the collect taps lead to the login
        // screen.
        Activity info = open(new Intent(app(), ProductInfoActivity.class).putExtra("id", "101"), "补水面膜");
        info.findViewById(R.id.add_shopping_cat).performClick();
        assertEquals("亲，请先登录哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(UserLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        info.findViewById(R.id.rl_collect).performClick();
        assertEquals(UserLoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        Host.signIn("1", "13800000001", "13800000001");
        // Product 106 has no stock: raising the quantity is refused locally, confirming is refused
        // by the server, and the cart stays at 0.
        Activity gone = open(new Intent(app(), ProductInfoActivity.class).putExtra("id", "106"), "应援棒");
        gone.findViewById(R.id.add_shopping_cat).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.to_add_product).performClick();
        assertEquals("抱歉库存不足了！", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.exit_sure).performClick();
        assertTrue(Host.idleUntil(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, cartAmount("13800000001", "106", ""));
    }

    @Test
    public void galleryShowsPicturesOneByOne() throws Exception {
        Intent intent = new Intent(app(), Class.forName("software.alsanex.variety.zoomview.GalleryUrlActivity"));
        intent.putExtra("list_img", new java.util.ArrayList<>(java.util.Arrays.asList(
                Host.backend().url() + "img/a.png", Host.backend().url() + "img/b.png")));
        // With tag 1 the counter reads "2/2", the second of the two pictures.
        Activity gallery = open(intent.putExtra("tag", 1), "2/2");
        firstImage(gallery.findViewById(R.id.gallery_url_viewpager)).performClick();
        // Tapping the picture closes the gallery.
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void reviewsShowCountsAndEachGrade() {
        // Product 103 has two reviews, as its title shows.
        Activity info = open(new Intent(app(), ProductInfoActivity.class).putExtra("id", "103"), "宝贝评价(2)");
        assertTrue(texts(info).contains("很好吃，追综艺必备！"));
        info.findViewById(R.id.rl_leak_pinglun).performClick();
        Activity reviews = openNext("还行，分量一般");
        assertTrue(reviews instanceof ProductPingLunActivity);
        assertEquals("2", ((TextView) reviews.findViewById(R.id.all_ping_number)).getText().toString());
        assertEquals("1", ((TextView) reviews.findViewById(R.id.zhong_ping_number)).getText().toString());
        assertEquals("0", ((TextView) reviews.findViewById(R.id.bad_ping_number)).getText().toString());
        reviews.findViewById(R.id.ll_zhong_ping).performClick();
        ViewPager pager = reviews.findViewById(R.id.view_pager_ping);
        // The middle-grade tab moves the pager to page 2.
        assertEquals(2, pager.getCurrentItem());
        View middle = ((android.support.v4.app.FragmentActivity) reviews).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager_ping + ":2").getView();
        assertTrue(Host.idleUntil(() -> texts(middle).contains("还行") && !texts(middle).contains("很好吃")));
        // Turned, the screen is rebuilt with the tabs Android restores, and they load their grade again.
        android.support.v4.app.FragmentActivity turned = org.robolectric.Robolectric
                .buildActivity(ProductPingLunActivity.class, reviews.getIntent()).setup().recreate().get();
        View all = turned.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_ping + ":0").getView();
        assertTrue(Host.idleUntil(() -> texts(all).contains("很好吃") && texts(all).contains("还行")));

        // A product nobody reviewed has no reviews page to open.
        Activity none = open(new Intent(app(), ProductInfoActivity.class).putExtra("id", "105"), "已选规格");
        // Product 105 has no reviews, so the tap starts nothing.
        none.findViewById(R.id.rl_leak_pinglun).performClick();
        assertNull(nextStarted());
    }

    // ---- helpers ----

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String texts(Activity a) {
        return Host.texts(a.getWindow().getDecorView());
    }

    private static String texts(View v) {
        return Host.texts(v);
    }

    private static boolean before(String shown, String first, String second) {
        // False if either text is missing; otherwise true when the first text occurs earlier.
        return shown.contains(first) && shown.contains(second) && shown.indexOf(first) < shown.indexOf(second);
    }

    /** Opens the screen and runs the looper until it shows the text. */
    private static Activity open(Intent intent, String shows) {
        Activity a = Host.open(intent);
        // The failure message lists everything the screen showed.
        assertTrue(shows + " not in\n" + texts(a), Host.idleUntil(() -> texts(a).contains(shows)));
        return a;
    }

    private static Activity openNext(String shows) {
        Intent next = nextStarted();
        // Fails here when nothing was started, rather than passing null to Host.open.
        assertNotNull(next);
        return open(next, shows);
    }

    private static Intent nextStarted() {
        // Idles 100 ms first so starts posted to the looper have taken place.
        Host.idle(100);
        return shadowOf(app()).getNextStartedActivity();
    }

    private static View viewWithText(View v, String text) {
        // Depth-first; returns the first TextView whose whole text equals the given one, or null.
        // contentEquals also accepts styled text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = viewWithText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Depth-first; returns the first ImageView found, or null.
     */
    private static View firstImage(View v) {
        if (v instanceof android.widget.ImageView) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = firstImage(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger pulling the scrolled-to-the-end list further up. */
    private static void pullUp(PullToRefreshBase<?> view) {
        // 1 << 20 is 1,048,576 px, far past any list's end, so the list sits at its bottom before
        // the pull.
        view.getRefreshableView().scrollTo(0, 1 << 20);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        // Moves the finger from y 400 to y 100, a 300 px upward pull, in 20 ms steps before
        // lifting it.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    private int cartAmount(String user, String productId, String spec) {
        // Returns the Amount of the first row matching both product and spec, or 0 when none does;
        // optString lets numeric ids compare as strings.
        for (JSONObject row : store.where("cart", "UserName", user)) {
            if (row.optString("ProductId").equals(productId) && row.optString("speStr").equals(spec)) {
                return row.optInt("Amount");
            }
        }
        return 0;
    }

    private boolean favourite(String user, String productId) {
        // True when any favourites row of the user names the product.
        for (JSONObject row : store.where("favourites", "UserName", user)) {
            if (row.optString("ProductId").equals(productId)) {
                return true;
            }
        }
        return false;
    }
}
