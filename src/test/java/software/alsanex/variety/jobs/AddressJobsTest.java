/*
 * Drives the delivery-address screens under Robolectric as the user signed in with "13800000001".
 * It checks each result twice: once on screen and once in the backend store's "addresses"
 * collection. Most tests reach the list the way a user does, through the start screen, the
 * settings tab and the fourth grid item. From there they open the edit form, fill it and save.
 * pickRegion works the three-wheel popup, and the wheel rows chosen decide both the region text on
 * the form and the codes stored. Counts are taken from the store before an action and compared
 * with counts read after it, so each step must finish before the next read.
 */
package software.alsanex.variety.jobs;

import static software.alsanex.variety.host.Host.shown;
import static software.alsanex.variety.host.Host.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import software.alsanex.variety.InitActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.activity.AddressItemEditActivity;
import software.alsanex.variety.activity.UserAllAddressListActivity;
import software.alsanex.variety.host.Host;
import software.alsanex.variety.view.wheelview.WheelView;
import stubserver.BackendServer;

/** Delivery addresses: list, add with the region picker, edit, delete, pick one for an order. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

    /**
     * Backend reached through Host; tests read its store directly to see what the app saved or
     * removed.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Host.backend();
        // The phone number used here is also the UserName value that addresses() filters on.
        Host.signIn("1", "13800000001", "13800000001");
        // Past the first run's onboarding.
        RuntimeEnvironment.getApplication().getSharedPreferences("start", Context.MODE_PRIVATE).edit()
                .putBoolean("isFrist", false).commit();
    }

    /**
     * Every stored address of the signed-in user, in store order. Tests index into this list:
     * index 0 is the first seeded address, and a newly added one is appended, so it is found at
     * the old size.
     */
    private List<JSONObject> addresses() {
        return backend.store().where("addresses", "UserName", "13800000001");
    }

    /** The address list as the user reaches it: the start (which loads the regions), Me, "收货地址". */
    private static Activity addressList() {
        Host.open(InitActivity.class);
        Activity main = next();
        // The settings tab swaps the child of the ActivityGroup, so the settings screen is read
        // from its LocalActivityManager and not taken from next().
        main.findViewById(R.id.main_tab_settings).performClick();
        Activity me = ((ActivityGroup) main).getLocalActivityManager().getCurrentActivity();
        GridView grid = me.findViewById(R.id.gridView);
        // Grid position 3 opens the address list; getChildAt(3) needs the grid laid out with at
        // least four children.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        Activity list = next();
        assertTrue(list instanceof UserAllAddressListActivity);
        return list;
    }

    /**
     * setText replaces the whole content, so passing "" clears a field, which the validation test
     * relies on.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Opens the region picker and turns its wheels to the given rows, then confirms. */
    private static void pickRegion(Activity edit, int province, int city, int district) {
        // setText does not move focus, so a field is given focus by hand before the picker is
        // opened.
        shadowOf(edit).setCurrentFocus(edit.findViewById(R.id.editaddress_et_user));   // the field last typed in
        edit.findViewById(R.id.ll_chose_address).performClick();
        // The picker is taken as the application's latest popup, so this must run straight after
        // the click that shows it.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View v = picker.getContentView();
        ((WheelView) v.findViewById(R.id.ppw_selectarea_wheelview_province)).setCurrentItem(province);
        ((WheelView) v.findViewById(R.id.ppw_selectarea_wheelview_city)).setCurrentItem(city);
        ((WheelView) v.findViewById(R.id.ppw_selectarea_wheelview_district)).setCurrentItem(district);
        // Confirming writes the chosen region into the form and closes the popup; the assert
        // checks that it closed.
        v.findViewById(R.id.ppw_selectarea_tv_sure).performClick();
        assertFalse(picker.isShowing());
    }

    @Test
    public void listShowsTheDefaultFirstAndANewAddressIsAddedThroughTheRegionPicker() {
        Activity list = addressList();
        int before = addresses().size();
        // idleUntil keeps running the app until the condition holds. The text shows the seeded
        // default address placed first, straight under the heading.
        assertTrue(Host.idleUntil(() -> shown(list).contains("收货地址\n小明\n北京市北京市朝阳区建国路")));   // the default first

        list.findViewById(R.id.add_address).performClick();
        Activity edit = next();
        assertTrue(edit instanceof AddressItemEditActivity);
        type(edit, R.id.editaddress_et_user, "小红");
        type(edit, R.id.editaddress_et_phone, "13900000009");
        // Rows (1, 1, 0) give the region text asserted next and the stored codes 44, 4403 and
        // 440304.
        pickRegion(edit, 1, 1, 0);
        assertEquals("广东省深圳市福田区", ((TextView) edit.findViewById(R.id.editaddress_tv_search)).getText().toString());
        type(edit, R.id.editaddress_et_detail, "深南大道1号");
        // Tapping the default row makes the new address the default; after saving, the previously
        // first address loses IsDefault, as checked below.
        edit.findViewById(R.id.editaddress_rl_default).performClick();
        edit.findViewById(R.id.subument_address).performClick();
        assertTrue(Host.idleUntil(edit::isFinishing));
        assertEquals("新增地址成功！", ShadowToast.getTextOfLatestToast());

        assertEquals(before + 1, addresses().size());
        // New addresses are appended, so the added one sits at index before.
        JSONObject added = addresses().get(before);
        assertEquals("小红 13900000009 44 4403 440304 深南大道1号 true", added.optString("Consignee") + " " + added.optString("Phone")
                + " " + added.optString("Province") + " " + added.optString("City") + " " + added.optString("District")
                + " " + added.optString("Detail") + " " + added.optBoolean("IsDefault"));
        assertFalse(addresses().get(0).optBoolean("IsDefault"));
        // The list is paused and resumed by hand so it reloads as it would on returning from the
        // form. The new default then leads the list, ahead of the old one.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);   // as the form covered it
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);  // and has closed
        assertTrue(Host.idleUntil(() -> shown(list).contains("收货地址\n小红\n广东省深圳市福田区深南大道1号\n删除\n小明\n北京市")));
    }

    @Test
    public void anAddressIsEditedWhereItIsKept() {
        // The later assert reads this object again without a new find, so the store's update must
        // land on this same JSON object.
        JSONObject kept = backend.store().find("addresses", "Id", 1);
        Activity list = addressList();
        ListView rows = list.findViewById(R.id.listView);
        // Waits until the adapter holds as many rows as the store has addresses.
        assertTrue(Host.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == addresses().size()));
        int row = 0;
        // Rows are maps keyed "id". The loop walks to the row for stored Id 1 and has no bound, so
        // it would throw if that row were absent.
        while (!"1".equals(String.valueOf(((Map<?, ?>) rows.getAdapter().getItem(row)).get("id")))) {
            row++;
        }
        // getView builds a fresh row view just to pass to performItemClick.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);   // tapped when not picking
        Activity edit = next();
        assertTrue(edit instanceof AddressItemEditActivity);
        assertTrue(Host.idleUntil(() -> shown(edit).contains("小明\n手机号\n13800000001\n所在地区\n北京市 北京市 朝阳区\n"
                + kept.optString("Detail"))));
        type(edit, R.id.editaddress_et_detail, "建国路99号");
        edit.findViewById(R.id.subument_address).performClick();
        assertTrue(Host.idleUntil(edit::isFinishing));
        assertEquals("修改地址成功！", ShadowToast.getTextOfLatestToast());
        // Only the detail changed; city 1101 and district 110105 keep their earlier values.
        assertEquals("建国路99号 1101 110105", kept.optString("Detail") + " " + kept.optString("City") + " " + kept.optString("District"));
    }

    @Test
    public void anAddressIsDeletedFromItsSwipeMenu() {
        Activity list = addressList();
        ListView rows = list.findViewById(R.id.listView);
        int before = addresses().size();
        assertTrue(Host.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == before));
        // The last row's id locates its stored record, whose Detail text is later expected to
        // vanish from the screen.
        String id = String.valueOf(((Map<?, ?>) rows.getAdapter().getItem(before - 1)).get("id"));
        String text = backend.store().find("addresses", "Id", id).optString("Detail");
        ViewGroup last = (ViewGroup) rows.getAdapter().getView(before - 1, null, rows);
        ((ViewGroup) last.getChildAt(1)).getChildAt(0).performClick();   // its "删除" button
        // Deletion is checked first by the store shrinking by one, then by the record being gone.
        assertTrue(Host.idleUntil(() -> addresses().size() == before - 1));
        assertEquals(null, backend.store().find("addresses", "Id", id));
        // The toast and the refreshed list arrive after the request completes, so both are awaited
        // in one condition.
        assertTrue(Host.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && !shown(list).contains(text)));
    }

    @Test
    public void anOrderPicksItsAddressFromTheList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAllAddressListActivity.class);
        // With the "aa" extra present, tapping a row finishes the list and returns that row
        // instead of opening the edit form.
        intent.putExtra("aa", "aa");
        Activity list = Host.open(intent);
        ListView rows = list.findViewById(R.id.listView);
        assertTrue(Host.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == addresses().size()));
        // Row 1 is picked, not the default first row, so the result cannot simply be the default
        // address.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        assertTrue(list.isFinishing());
        Intent picked = shadowOf(list).getResultIntent();
        // The list finishes with result code 1.
        assertEquals(1, shadowOf(list).getResultCode());
        JSONObject a = backend.store().find("addresses", "Id", picked.getStringExtra("id"));
        assertEquals(picked.getStringExtra("consignee") + " " + picked.getStringExtra("phone"), a.optString("Consignee") + " " + a.optString("Phone"));
        // Only the end of consigneeAddress is compared with the stored Detail.
        assertTrue(picked.getStringExtra("consigneeAddress").endsWith(a.optString("Detail")));
    }

    @Test
    public void theFormRefusesMissingOrWrongFields() {
        addressList().findViewById(R.id.add_address).performClick();
        Activity edit = next();
        int before = addresses().size();
        View save = edit.findViewById(R.id.subument_address);
        // Each step holds name, phone and the expected toast. The checks come in order: a blank
        // name, then a 7-digit phone, then a missing region.
        String[][] steps = {
                {"", "", "请填写收货人的姓名！"},
                {"小红", "1390000", "请输入11位的手机号！"},
                {"小红", "13900000009", "请选择配送的区域！"},
        };
        for (String[] step : steps) {
            type(edit, R.id.editaddress_et_user, step[0]);
            type(edit, R.id.editaddress_et_phone, step[1]);
            save.performClick();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        // Region is set last through the picker, since it cannot be typed. With the detail still
        // empty, saving must complain about the street address.
        pickRegion(edit, 0, 0, 1);
        save.performClick();
        assertEquals("请输入街道地址！", ShadowToast.getTextOfLatestToast());
        // No step may store anything or close the form.
        assertEquals(before, addresses().size());
        assertFalse(edit.isFinishing());
    }
}
