/*
 * Search entry screen that keeps up to ten recent terms and starts SearchListActivity with the
 * typed term. The history lives in the "search" SharedPreferences under key "search" as one string
 * joined with '#'; the editor action handler rewrites it and showHistory parses it back into the
 * list under the search box. clearHistorySearch empties the string, which hides the history
 * section.
 */
package software.alsanex.variety.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.SimpArrayAdapter2;
import software.alsanex.variety.view.ListViewNoScroll;

public class SearchActivity extends PublicTopActivity {
    @ViewInject(id = R.id.search_product)
    EditText etSearchProduct;
    @ViewInject(click = "cancalSearch", id = R.id.cancel_search)
    TextView tvCancal;
    @ViewInject(id = R.id.ll_search_history)
    LinearLayout llSearchHistory;
    @ViewInject(id = R.id.lv_history_search)
    ListViewNoScroll listviewHistory;
    @ViewInject(click = "clearHistorySearch", id = R.id.tv_clear_search_history)
    TextView tvClearHistory;

    SharedPreferences sp;
    /**
     * Pieces of the stored string after splitting on '#'; both the search handler and showHistory
     * overwrite it, so it holds only the latest parse.
     */
    private String[] split;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        sp = getSharedPreferences("search", Activity.MODE_PRIVATE);
        showHistory();
        etSearchProduct.setOnEditorActionListener(new TextView.OnEditorActionListener() { // 输入法回车搜索或者搜索按钮
            public boolean onEditorAction(TextView et, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search; other actions return false
                // so the editor handles them normally.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 点击搜索按钮
                    InputMethodManager imm = (InputMethodManager) (etSearchProduct.getContext().getSystemService(INPUT_METHOD_SERVICE));
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String reasch = etSearchProduct.getText().toString().trim();
                    // An empty or all-space term shows a toast and starts no search.
                    if (TextUtils.isEmpty(reasch)) {
                        toast.showToast("搜索的内容不能为空");
                        return false;
                    }
                    // 把搜索记录保存到本地
                    ArrayList<String> list = new ArrayList<String>();
                    String string = sp.getString("search", "");
                    // The first term is stored bare, without a leading '#', e.g. "shoes"; later
                    // saves rebuild the string with '#' before each term.
                    if (TextUtils.isEmpty(string)) {
                        sp.edit().putString("search", reasch).commit();
                        showHistory();
                    } else {
                        split = string.split("#");
                        for (int i = 0; i < split.length; i++) {
                            if (!TextUtils.isEmpty(split[i])) {
                                list.add(split[i]);
                            }
                        }
                        // This keeps the order read from storage before the new term is added
                        // at the front.
                        ArrayList<String> yuanlai = new ArrayList<String>();
                        for (int i = 0; i < list.size(); i++) {
                            yuanlai.add(i, list.get(i));
                        }
                        // A term already in history is neither moved nor stored again; only new
                        // terms go to the front.
                        if (!yuanlai.contains(reasch)) {
                            // At ten entries the last, oldest one is removed before the new term
                            // is inserted, so the list stays at ten.
                            if (yuanlai.size() == 10) {
                                yuanlai.remove(9);
                                yuanlai.add(0, reasch);
                            } else {
                                yuanlai.add(0, reasch);
                            }
                            String ssp = "";
                            // Each kept term gets a '#' in front, so history ["b","a"] plus new
                            // term "c" is stored as "#c#b#a".
                            for (int i = 0; i < yuanlai.size(); i++) {
                                if (!TextUtils.isEmpty(yuanlai.get(i))) {
                                    ssp = ssp + "#" + yuanlai.get(i);
                                }
                            }
                            sp.edit().putString("search", ssp).commit();
                        }
                        showHistory();
                    }
                    // The result list opens with the term in the "reasch" extra whether or not the
                    // history changed.
                    Intent intent = new Intent(SearchActivity.this, SearchListActivity.class);
                    intent.putExtra("reasch", reasch);
                    startActivity(intent);
                    return true;
                }
                return false;
            }

        });

    }

    public void showHistory() {
        String string = sp.getString("search", "");
        if (TextUtils.isEmpty(string)) {
            llSearchHistory.setVisibility(View.GONE);
        } else {
            // Tab and newline characters are stripped before splitting.
            string = string.replaceAll("\\t", "");
            string = string.replaceAll("\\n", "");
            // The leading '#' makes the first piece empty; the isEmpty check drops it and any
            // blanks, so "#c#b#a" gives ["c","b","a"].
            split = string.split("#");
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < split.length; i++) {
                if (!TextUtils.isEmpty(split[i])) {
                    list.add(split[i]);
                }
            }
            listviewHistory.setAdapter(new SimpArrayAdapter2(SearchActivity.this, list, -1));
            llSearchHistory.setVisibility(View.VISIBLE);
        }
    }

    public void cancalSearch(View v) {
        finish();
    }

    public void clearHistorySearch(View v) {
        // Storing an empty string makes showHistory hide the history section.
        sp.edit().putString("search", "").commit();
        showHistory();
    }
}
