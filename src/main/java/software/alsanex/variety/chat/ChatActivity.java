/*
 * Runs a one-to-one chat screen: it loads the conversation with the user id passed in the intent,
 * shows it in a ListView through ChatAdapter, and sends text or image messages to the server.
 * Every server call goes through getDataUtil with the shared callBack, which routes each reply by
 * its what tag, and a successful send triggers a page-1 reload that rebuilds the list. Images
 * picked from the gallery or camera arrive in onActivityResult, are uploaded as a Base64 PNG, and
 * the returned content is then sent as an image message with its height-to-width ratio. The list
 * datas and adapter are shared by the callback, the keyboard listener and a delayed reply thread
 * that posts its append to the UI thread.
 */
package software.alsanex.variety.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import okhttp3.Call;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.chat.adapter.ChatAdapter;
import software.alsanex.variety.chat.bean.Emojicon;
import software.alsanex.variety.chat.bean.Faceicon;
import software.alsanex.variety.chat.bean.Message;
import software.alsanex.variety.chat.emoji.DisplayRules;
import software.alsanex.variety.chat.widget.KJChatKeyboard;
import software.alsanex.variety.util.ImageUtils;
import software.alsanex.variety.util.getdata.BitmapUtils;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.util.getdata.UtilsLang;
import software.alsanex.variety.zoomview.GalleryUrlActivity;

public class ChatActivity extends PublicTopActivity {


	/**
	 * Values put in each queue's what field so callBack can tell which request a reply belongs to.
	 */
	private static final int GET_MESSAGE_DATA=111;
	private static final int SEND_MESSAGE_DATA=222;
	private static final int SEND_IMAGE_MESSAGE_DATA=333;
	
	/**
	 * The chat input box; its show state also decides whether the back key only closes the panel.
	 */
	private KJChatKeyboard box;
	private ListView mRealListView;
	/**
	 * Id of the other user, read from the msg2 extra and sent as ReceiveUserInfoId on every load
	 * and send.
	 */
	private String receiveUserId;
	/**
	 * Shared request code for the gallery picker and the camera, so onActivityResult handles both
	 * the same way.
	 */
	public static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 1;
	 Activity aty;
	/**
	 * Height divided by width of the last picked image, set in onActivityResult and read later by
	 * sendImageData once the upload replies.
	 */
	private double imagePi;
	/**
	 * Starts at 1, and getMessageData always requests page 1, so setMessageData takes its replace
	 * branch.
	 */
	int currentPageIndex = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		setAllTitle(true,0,false,0,false,0,null);
		// The msg1 extra is the other user's name for the title; without it the title falls back
		// to a fixed label.
		String ReceiveUserName = getIntent().getStringExtra("msg1");
		receiveUserId = getIntent().getStringExtra("msg2");
		if(ReceiveUserName==null){
			tvTitle.setText("私信");
		}else{
			tvTitle.setText(ReceiveUserName);
		}
		// The box must be found before initMessageInputToolBox attaches its listeners.
		box = (KJChatKeyboard) findViewById(R.id.chat_msg_input_box);
		mRealListView=(ListView) findViewById(R.id.chat_listview);
		mRealListView.setSelector(android.R.color.transparent);
		initMessageInputToolBox();
		// Stored before any touch can reach the list listener, which passes it to hideKeyboard.
		aty=this;
		getMessageData();
	}

	private void getMessageData() {
		// The loading toast is dismissed at the end of callBack.onLoaded, on both the success and
		// the network-error path.
		loadingToast.show();
		Map<String, Object> params=new HashMap<String, Object>();
		params.put("Params_key", ParamsConfing.typeData);
		params.put("SendUserInfoId", getMyApplication().getUserId_2());
		params.put("ReceiveUserInfoId", receiveUserId);
		params.put("pageIndex", 1);
		MyUtils.toLo("获得消息的数据"+new JsonMapOrListJsonMap2JsonUtil<String>().map2Json(params));
		
		GetDataQueue queue=new GetDataQueue();
		queue.setActionName(GetDataConfing.Action_GetMessageData);
		queue.setWhat(GET_MESSAGE_DATA);
		queue.setParamsNoJson(params);
		queue.setCallBack(callBack);
		getDataUtil.getData(queue);
	}
	
	private void initMessageInputToolBox() {
		box.setOnOperationListener(new OnOperationListener() {
			@Override
			public void send(String content) {
				sendTextData(content);
			}

			@Override
			public void selectedFace(Faceicon face) {
				Message message = new Message(2, 1,
						"Tom", "avatar", "Jerry", "avatar", face.getPath(), true,
						true, new Date());
				datas.add(message);
				adapter.refresh(datas);
				createReplayMsg(message);
			}

			@Override
			public void selectedEmoji(Emojicon emoji) {
				box.getEditTextBox().append(emoji.getValue());
			}

			@Override
			public void selectedBackSpace(Emojicon back) {
				DisplayRules.backspace(box.getEditTextBox());
			}

			@Override
			public void selectedFunction(int index) {
				// Index 0 opens the album and 1 the camera; other indices are ignored.
				switch (index)
				{
				case 0:
					goToAlbum();
					break;
				case 1:
					// From API 23 the camera permission is checked at run time; if it is missing,
					// onRequestPermissionsResult opens the camera once the user grants it.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						// 先判断有没有权限 ，没有就在这里进行权限的申请
						String[] perms = {"android.permission.CAMERA" };
						if ( hasPermissions(ChatActivity.this,perms)) {
							openCarcme();
						} else {
							//没有权限就请求权限
							requestPermissions(perms, REQUEST_CAMERA);
						}
					}else{
						openCarcme();
					}
					break;
				}
			}
		});
		box.setOnOpenPhoto(new KJChatKeyboard.OpenPhoto() {
			@Override
			public void onOpenPhoto() {
				goToAlbum();
			}
		});
		// Collects the absolute paths of the non-hidden subfolders when the path is a directory;
		// otherwise the box gets an empty category list.
		List<String> faceCagegory = new ArrayList<String>();
		File faceList=new File("");
		if (faceList.isDirectory()) {// 只有是文件夹时才读取其中的表情分类
			File[] faceFolderArray = faceList.listFiles();
			for (File folder : faceFolderArray) {
				if (!folder.isHidden()) {
					faceCagegory.add(folder.getAbsolutePath());
				}
			}
		}
		box.setFaceData(faceCagegory);
		// Touching the message list closes the input panel and the soft keyboard.
		mRealListView.setOnTouchListener(getOnTouchListener());
	}
	/**
	 * 打开照相机
	 */
	private void openCarcme() {
		 // Uses the same request code as the gallery, so the captured result goes through the same
		 // upload path in onActivityResult.
		 Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
         intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);  
         startActivityForResult(intent, REQUEST_CODE_GETIMAGE_BYSDCARD);
	}

	/**
	 * Sends plain text; the reply is routed to the SEND_MESSAGE_DATA branch of callBack.
	 */
	private void sendTextData(String content) {
		Map<String, Object> params=new HashMap<String, Object>();
		params.put("Params_key", ParamsConfing.typeData);
		params.put("SendUserInfoId", getMyApplication().getUserId_2());
		params.put("ReceiveUserInfoId", receiveUserId);
		params.put("MessageConent", content);
		MyUtils.toLo("获得消息的数据"+new JsonMapOrListJsonMap2JsonUtil<String>().map2Json(params));
		
		GetDataQueue queue=new GetDataQueue();
		queue.setActionName(GetDataConfing.Action_SendMessageData);
		queue.setWhat(SEND_MESSAGE_DATA);
		queue.setParamsNoJson(params);
		queue.setCallBack(callBack);
		getDataUtil.getData(queue);
	}
	/**
	 * Sends the server content returned by upLoadUserPic together with imagePi as Property; its
	 * what tag is also SEND_MESSAGE_DATA, so callBack handles it like a text send.
	 */
	private void sendImageData(String content) {
		Map<String, Object> params=new HashMap<String, Object>();
		params.put("Params_key", ParamsConfing.typeData);
		params.put("SendUserInfoId", getMyApplication().getUserId_2());
		params.put("ReceiveUserInfoId", receiveUserId);
		params.put("MessageConent", content);
		params.put("Property", imagePi);
		MyUtils.toLo("获得消息的数据"+new JsonMapOrListJsonMap2JsonUtil<String>().map2Json(params));
		
		GetDataQueue queue=new GetDataQueue();
		queue.setActionName(GetDataConfing.Action_SendImageMessageData);
		queue.setWhat(SEND_MESSAGE_DATA);
		queue.setParamsNoJson(params);
		queue.setCallBack(callBack);
		getDataUtil.getData(queue);
	}
	
	private GetServicesDataUtil.IGetServicesDataCallBack callBack=new GetServicesDataUtil.IGetServicesDataCallBack() {
		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			Context context=ChatActivity.this;
			// Only a successful request with an acceptable code reaches the parsing; a failed
			// request shows a network error instead.
			if (entity.isOk()) {
				if (ShowGetDataError.isOkAndCodeIsNot1(context, entity.getInfo())) {

					List<JsonMap<String, Object>> data = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
					// An empty Info list on load shows the server's message rather than clearing
					// the list.
					if (entity.what==GET_MESSAGE_DATA) {
						if (data.size()==0) {
							MyUtils.showMessageByData(context, entity.getInfo());				
						}else{
							setMessageData(data);
						}
					}
					if (entity.what==SEND_MESSAGE_DATA) {
						Message message=null;
						// Expects at least one row in Info and treats the send as done only when
						// the raw reply text contains the success word.
						JsonMap<String, Object> mapdata = data.get(0);
						if (entity.getInfo().contains("成功")) {
							// MsgType 0 becomes list type 3 and MsgType 1 becomes type 1, the type
							// onPhotoClick treats as an image; any other MsgType leaves message
							// null.
							if (mapdata.getInt("MsgType")==0) {
								message = new Message(3, 1,
										"Tom", mapdata.getStringNoNull("photo"), "Jerry", "avatar", mapdata.getStringNoNull("MessageConent"), true,
										true, new Date(getTime(mapdata.getStringNoNull("CreateTime"))));
							}else if (1==mapdata.getInt("MsgType")){
								message = new Message(1, 1, "Tom",
										mapdata.getStringNoNull("photo"), "Jerry", "avatar", mapdata.getStringNoNull("MessageConent"), true,
										true, new Date(getTime(mapdata.getStringNoNull("CreateTime"))));
							}
	
							// Reloads page 1, and when that reply arrives setMessageData clears
							// datas and rebuilds the list, so the row appended below only shows
							// until then.
							getMessageData();
							if (adapter == null) {
								datas.add(message);
								adapter = new ChatAdapter( ChatActivity.this, datas , getOnChatItemClickListener());
								mRealListView.setSelection(datas.size());
								mRealListView.setAdapter(adapter);
							} else {
								datas.add(message);
								adapter.refresh(datas);
							}
						}
					}
				}
			}else {
					ShowGetDataError.showNetError(context);
			}
			loadingToast.dismiss();
		}
	};
	
	List<Message> datas=new ArrayList<Message>();
	private ChatAdapter adapter;

	private List<JsonMap<String, Object>> MessageData;
	/**
	 * Page 1 replaces MessageData and clears datas; other pages append to MessageData. Either way
	 * every row is converted again, so datas mirrors MessageData.
	 */
	private void setMessageData(List<JsonMap<String, Object>> data) {
		if (currentPageIndex==1) {
			MessageData= data;
			datas.clear();
		}else{
			MessageData.addAll(data);
		}
		for (int i = 0; i < MessageData.size(); i++) {
			Message message=null;
			JsonMap<String, Object> mapdata = MessageData.get(i);
			// Rows with type 0 (marked as sent) put the server photo in the first avatar slot and
			// pass true; other rows put it in the second slot and pass false.
			if (mapdata.getInt("type")==0) {//发送
				if (mapdata.getInt("MsgType")==0) {
					message = new Message(3, 1,
							"Tom", mapdata.getStringNoNull("photo"), "Jerry", "avatar", mapdata.getStringNoNull("MessageConent"), true,
							true, new Date(getTime(mapdata.getStringNoNull("CreateTime"))));
				}else if (1==mapdata.getInt("MsgType")){
					message = new Message(1, 1, "Tom",
							mapdata.getStringNoNull("photo"), "Jerry", "avatar", mapdata.getStringNoNull("MessageConent"), true,
							true, new Date(getTime(mapdata.getStringNoNull("CreateTime"))));
				}
			}else{//接受
				if (mapdata.getInt("MsgType")==0) {
					message = new Message(3, 1,
							"Tom", "avatar", "Jerry", mapdata.getStringNoNull("photo"), mapdata.getStringNoNull("MessageConent"), false,
							true, new Date(getTime(mapdata.getStringNoNull("CreateTime"))));
				}else if (1==mapdata.getInt("MsgType")){
					message = new Message(1, 1, "Tom",
							"avatar", "Jerry", mapdata.getStringNoNull("photo"), mapdata.getStringNoNull("MessageConent"), false,
							true, new Date(getTime(mapdata.getStringNoNull("CreateTime"))));
				}
			}
			// A row whose MsgType is neither 0 nor 1 still adds a null entry here.
			datas.add(message);
		}
		// A new adapter is built on every load, and setSelection(datas.size()) scrolls to the
		// newest message.
		adapter = new ChatAdapter( ChatActivity.this, datas , getOnChatItemClickListener());
		mRealListView.setAdapter(adapter);
		mRealListView.setSelection(datas.size());
	}

	// 取出时间字符串中的数字作为毫秒数
	public long getTime(String data) {
		// Strips every non-digit, so for example "/Date(1234)/" gives 1234; a string with no
		// digits makes Long.parseLong throw NumberFormatException.
		String regEx = "[^0-9]";
		Pattern p = Pattern.compile(regEx);
		String trim = p.matcher(data).replaceAll("").trim();
		return Long.parseLong(trim);
	}
	
	/**
	 * 模拟回复消息
	 */
	private void createReplayMsg(Message message)
	{
		// Copies the message's type; type 3 content gets a prefix, and the copy is marked as
		// received (false).
		final Message reMessage = new Message(message.getType(), 1, "Tom", "avatar",
				"Jerry", "avatar", message.getType() == 3 ? "返回:"
						+ message.getContent() : message.getContent(), false, true, new Date());
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// nextInt(3) yields 0 to 2, so the delay is 1, 2 or 3 seconds.
					Thread.sleep((new Random().nextInt(3) + 1) * 1000);
					// The list and adapter are changed only on the UI thread, not on this
					// background thread.
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							
							datas.add(reMessage);
							adapter.refresh(datas);
						}
					});
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean tag = false;
		// While the input panel is shown, back only hides it and the event is consumed; otherwise
		// the base class handles the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && box.isShow()) {
			box.hideLayout();
			tag = true;
		} else {
			tag = super.onKeyDown(keyCode, event);
		}
		return tag;
	}
	/**
	 * 调用系统去选照片
	 */
	private void goToAlbum() {
	
		 // Below API 19 it uses ACTION_GET_CONTENT; later versions pick from external image media
		 // with ACTION_PICK.
		 if (Build.VERSION.SDK_INT < 19) {
	            Intent intent = new Intent();
	            /* 开启Pictures画面Type设定为image */
	            intent.setAction(Intent.ACTION_GET_CONTENT);
	            intent.setType("image/*");
	            /* 使用Intent.ACTION_GET_CONTENT这个Action */
	            /* 取得相片后返回本画面 */
	            startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_CODE_GETIMAGE_BYSDCARD);
	          } else {
	            Intent intent = new Intent(Intent.ACTION_PICK,
	                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	            intent.setType("image/*");
	            startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_CODE_GETIMAGE_BYSDCARD);
	          }
	}
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or unrelated results are ignored.
		if (resultCode == Activity.RESULT_OK
				&& requestCode == REQUEST_CODE_GETIMAGE_BYSDCARD) {
			Uri uriPickImage = data.getData();

			File fileSelect = null;

			// A gallery pick gives a URI to decode; a camera capture without a URI falls back to
			// the bitmap in the extras' data entry.
			if (uriPickImage != null) {
				BitmapUtils.getOrientation(
						getApplicationContext(), uriPickImage);
			}

			Bitmap btImage = null;
			if (uriPickImage != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				try {
					btImage = BitmapFactory.decodeStream(
							getContentResolver().openInputStream(uriPickImage),
							null, options);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				Bundle bundleExtras = data.getExtras();
				if (bundleExtras != null) {
					btImage = (Bitmap) bundleExtras.getParcelable("data");
				}
			}

			fileSelect = ImageUtils.getFileFromMediaUri(this, uriPickImage);
			// The bitmap is resized against the file resolved from the URI before it is encoded.
			btImage = ImageUtils.widthAndHeightMin(btImage,
					fileSelect.getAbsolutePath());

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			btImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
			// 将图片转换成Base64字符串以便上传
			String uploadBuffer = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
			// Example: a 800 wide by 1200 high image gives 1.5, sent later as Property.
			imagePi = (double)btImage.getHeight()/(double)btImage.getWidth();
			String filetext = uploadBuffer;

			String fileType = "png";
			
			upLoadUserPic(filetext, fileType);

			// The PNG bytes are already copied into baos, so the bitmap can be released.
			if (!btImage.isRecycled()) {
				btImage.recycle();
			}
		}
	}
	/**
	 * 上传图片的方法
	 */
	private void upLoadUserPic(final String fileText, final String fileType) {
		// The image goes in a JSON string under the single data parameter, with 50000 ms connect,
		// read and write timeouts.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userName", getMyApplication().getUserName());
		params.put("headerPicType", fileType);
		params.put("headerPicContent", fileText);
		
		OkHttpUtils
		.post()
		.url(GetDataConfing.ipChat+GetDataConfing.Action_UpdateUserPicphoto)
		.addParams("data", new JsonMapOrListJsonMap2JsonUtil<String>().map2Json(params))
		.build().connTimeOut(50000).readTimeOut(50000).writeTimeOut(50000)
		.execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e) {
				toast.showToast("图片发送失败");
			}

			@Override
			public void onResponse(String response) {
				// The reply is converted from XML to JSON, and the headerPicContent of the first
				// Info row becomes the content of the image message.
				List<JsonMap<String, Object>> jsonMap_list_jsonMap = JsonParseHelper.getJsonMap_List_JsonMap(
						UtilsLang.xmlToJson(response), "Info");
				sendImageData(jsonMap_list_jsonMap.get(0).getString("headerPicContent"));
			}
		});
	}

	/**
	 * 点空白处隐藏键盘框
	 */
	private View.OnTouchListener getOnTouchListener()
	{
		return new View.OnTouchListener()
		{

			@Override
			public boolean onTouch(View arg0, MotionEvent event)
			{
				box.hideLayout();
				box.hideKeyboard(aty);
				// Returns false so the list still receives the touch and can scroll.
				return false;
			}
		};
	}
	/**
	 * 聊天记录点击事件获取
	 */
	private OnChatItemClickListener getOnChatItemClickListener()
	{
		return new OnChatItemClickListener()
		{
			@Override
			public void onTextClick(int position)
			{
			}

			@Override
			public void onPhotoClick(int position)
			{
				// Gathers the contents of all type 1 messages in list order and opens the gallery
				// at the clicked one; with duplicate contents indexOf picks the first, and a
				// missing path gives -1.
				String path = datas.get(position).getContent();
				ArrayList<String> list_img = new ArrayList<String>();
				for (Message da: datas) {
					if (da.getType()==1) {
						list_img.add(da.getContent());
					}
				}
				int pi = list_img.indexOf(path);
				goScanImg(list_img,""+pi);
			}

			@Override
			public void onFaceClick(int position)
			{
			}
		};
	}
	/**
	 * The position arrives as a string and is parsed back to an int for the tag extra; the
	 * transition animation is turned off.
	 */
	private void goScanImg(List<String> list_img, String position) {
		Intent intent = new Intent(this, GalleryUrlActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("list_img", (Serializable) list_img);
		intent.putExtras(bundle);
		intent.putExtra("tag", Integer.parseInt(position));
		startActivity(intent);
		overridePendingTransition(0, 0);

	}
	public interface OnChatItemClickListener
	{
		public abstract void onTextClick(int position);

		public abstract void onPhotoClick(int position);

		public abstract void onFaceClick(int position);
	}
	/**
	 * Must match the code passed to requestPermissions in selectedFunction so
	 * onRequestPermissionsResult can recognise the answer.
	 */
	private final static int REQUEST_CAMERA = 252;
	/**
	 * Below API 23 it returns true without checking; otherwise it returns false at the first
	 * permission not granted.
	 */
	public boolean hasPermissions(Activity context, String... perms) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			for (String perm : perms) {
				boolean hasPerm = (context.checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED);
				if (!hasPerm) {
					return false;
				}
			}
		}
		return true;
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		//requestCode 与上面 requestPermissions 里面的第二个参数对应
		switch (requestCode) {
			case REQUEST_CAMERA:
				// Opens the camera only if the first result was granted; an empty result array
				// counts as a refusal.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					openCarcme();
				} else {
					Toast.makeText(this, "目前没有拍照权限，功能可能无法正常使用", Toast.LENGTH_SHORT).show();
				}
				break;

		}
	}
}
