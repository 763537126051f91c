/*
 * Offers search in one of four modes, picked by the msg1 intent extra, each keeping its history in
 * its own SharedPreferences file. The history is one string under the key search, with entries
 * joined by "#" and newest first. showHistory parses that string into the list and hides the
 * section when it is empty. Pressing the keyboard's search key records the term and then opens the
 * results screen for the mode.
 */
package software.alsanex.variety.activity;

import android.content.Context;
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
import software.alsanex.variety.twowork.MessageSearchListActivity;
import software.alsanex.variety.view.ListViewNoScroll;

public class FunPeopleSearchActivity extends PublicTopActivity {

	/**
	 * These are the values accepted in the msg1 extra; each selects a separate history file, and
	 * MY_KEHU also changes the input hint.
	 */
	public static final int FUN_SEARCH = 0 ;
	public static final int MESSAGE_SEARCH = 2 ;
	public static final int MY_FRIENDS = 3 ;
	public static final int MY_KEHU = 4 ;
	
	@ViewInject(click="cancalSearch" , id=R.id.cancel_search)
	TextView tvCancal ;
	@ViewInject(id=R.id.lv_history_search)
	ListViewNoScroll listviewHistory ;
	@ViewInject(id=R.id.search_product )
	EditText etSearchProduct ;
	@ViewInject(id=R.id.ll_search_history , itemClick = "itemClicke")
	LinearLayout llSearchHistory ;
	@ViewInject(click="clearHistorySearch" , id=R.id.tv_clear_search_history)
	TextView tvClearHistory ;
	SharedPreferences sp ;
	private int type ;
	private String[] split;
	private ArrayList<String> arrayList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		type = getIntent().getIntExtra("msg1", 0);
		if(type == FUN_SEARCH)
			sp = getSharedPreferences("funsearch", 0);
		
		if(type == MESSAGE_SEARCH)
			sp = getSharedPreferences("messageearch", 0);
		if(type == MY_FRIENDS)
			sp = getSharedPreferences("myfriends", 0);
		
		if(type == MY_KEHU){
			etSearchProduct.setHint("输入昵称或手机号码搜索");
			sp = getSharedPreferences("mykehu", 0);
		}
		showHistory() ;
			
		etSearchProduct.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 键盘搜索键
				if(actionId==EditorInfo.IME_ACTION_SEARCH){
					// Hides the keyboard before anything else, even when the input turns out to be
					// blank.
					InputMethodManager manager = ((InputMethodManager) etSearchProduct.getContext()
			                .getSystemService(Context.INPUT_METHOD_SERVICE));
					manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
			                            InputMethodManager.HIDE_NOT_ALWAYS);
					
					String trim = etSearchProduct.getText().toString().trim();
					if(TextUtils.isEmpty(trim)){
						toast.showToast("搜索的内容不能为空");
						// Returning false leaves the editor action unconsumed when the text is
						// blank.
						return false;
					}else{
						
						ArrayList<String> arrayList = new ArrayList<String>();
						String search = sp.getString("search", "");
						// The first entry is stored without a leading #, and later writes start
						// with one; the split skips the empty piece either way.
						if(TextUtils.isEmpty(search)){
							sp.edit().putString("search", trim).commit();
							showHistory();
						}else{
							//当搜索历史不为空时候需要移除重复的，保存最多10条
							split = search.split("#");
							for(int i =0 ; i<split.length ; i++){
								if(!TextUtils.isEmpty(split[i]))
									arrayList.add(split[i]);
							}
							//复制
							ArrayList<String> arrayList2 = new ArrayList<String>();
							// Copies the stored order (newest first) before adding; the list is
							// saved back in this same order.
							for(int i=0 ; i<arrayList.size() ; i++){
								arrayList2.add(arrayList.get(i));
							}
							// Only a new term changes the history, so repeating a term neither
							// duplicates it nor moves it to the front. At 10 entries the last,
							// oldest one is dropped before the new term goes first. For example,
							// "#c#a#b" plus d is saved as "#d#c#a#b".
							if(!arrayList2.contains(trim)){
								if(arrayList2.size()==10){
									arrayList2.remove(9);
									arrayList2.add(0,trim);
								}else
									arrayList2.add(0,trim);
								String ssp = "";
								for(int i=0 ; i<arrayList2.size() ; i++){
									if(!TextUtils.isEmpty(arrayList2.get(i))){
										ssp += "#"+arrayList2.get(i);
									}
								}
								sp.edit().putString("search", ssp).commit();
							}
							showHistory();
						}
						
						// The msg1 extra tells FunSearchListActivity which search to run: 53 for
						// FUN_SEARCH, 52 for MY_KEHU and 51 for MY_FRIENDS. MESSAGE_SEARCH opens
						// MessageSearchListActivity instead.
						if(type == FUN_SEARCH){
							Intent intent = new Intent(FunPeopleSearchActivity.this,FunSearchListActivity.class);
							intent.putExtra("reasch",trim);
							intent.putExtra("msg1", 53);
							startActivity(intent);
						}					
						//搜索消息
						if(type == MESSAGE_SEARCH){
							Intent intent = new Intent(FunPeopleSearchActivity.this,MessageSearchListActivity.class);
							intent.putExtra("reasch",trim);
							startActivity(intent);
						}
						if(type == MY_KEHU){
							Intent intent = new Intent(FunPeopleSearchActivity.this,FunSearchListActivity.class);
							intent.putExtra("reasch",trim);
							intent.putExtra("msg1", 52);
							startActivity(intent);
						}
						if(type == MY_FRIENDS){
							Intent intent = new Intent(FunPeopleSearchActivity.this,FunSearchListActivity.class);
							intent.putExtra("reasch",trim);
							intent.putExtra("msg1", 51);
							startActivity(intent);
						}
						return true;
					}
				}
				return false;
			}
		});
	}

	public void showHistory(){
		final String search = sp.getString("search", "");
		if(TextUtils.isEmpty(search)){
			llSearchHistory.setVisibility(View.GONE);
		}else{
			// Strips tabs and newlines, then skips the empty pieces that the leading # and any
			// doubled separators leave behind.
			split = search.replaceAll("\\t", "").replaceAll("\\n", "").split("#");		
			
			ArrayList<String> arrayList = new ArrayList<String>();
			for (int i = 0; i < split.length; i++) {
				if(!TextUtils.isEmpty(split[i]))
				arrayList.add(split[i]);
			}	    
			SimpArrayAdapter2 adpater = new SimpArrayAdapter2(this,arrayList,type);
			    
		    // Keeps the parsed entries in a field so later calls see the list currently shown.
		    this.arrayList = arrayList;
			listviewHistory.setAdapter(adpater);
			llSearchHistory.setVisibility(View.VISIBLE);
		}
	}
	
	public void cancalSearch(View v){
		finish();
	}
	
	public void clearHistorySearch(View v){
		// Writing an empty string makes showHistory hide the history section.
		sp.edit().putString("search", "").commit();
		showHistory();
	}

}
