/*
 * Hosts the refund and after-sales page in a WebView and answers the page's file-upload requests
 * with a camera photo or a gallery image. A request reaches MyWebChromeClient, which hands its
 * callback to the WebCall set in initWebView; the callback is parked in mUploadMessage or
 * mUploadMessageForAndroid5, and selectImage shows a camera-or-album dialog. The camera path may
 * pass through the runtime permission request before openCarcme; both paths end in
 * onActivityResult, which gives the pending callback a Uri or nothing and clears it. Cancelling
 * the dialog or denying the camera answers through answerNoFile instead, so the page is not left
 * waiting.
 */
package software.alsanex.variety.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.FileUtils;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;

/**
 * 退款售后页面
 */
public class SaleRetrunActivity extends PublicTopActivity {
    @ViewInject(id = R.id.webView)
    private WebView aftersale_webView;
    /**
     * Built by setUrl from the user id; onCreate calls setUrl before loadUrl, so that order
     * matters.
     */
    private String url;
	private Uri fromFile;
	private static final int REQUEST_CAMER = 120;
	private static final int RESULT_CAMERA = 101;
    /**
     * Pending callback from the openFileChooser route; while it is non-null, fileChose drops
     * further requests until onActivityResult or answerNoFile clears it.
     */
    ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser; same rule as mUploadMessage, but it must be
     * answered with an array, empty when no file was picked.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    public static final int FILECHOOSER_RESULTCODE = 1;
    private static final int REQ_CAMERA = 2;
    private static final int REQ_CHOOSE = 3;
    private static final int RESULT_ALBUM = 11;
    /**
     * File Uri handed to the camera as EXTRA_OUTPUT in openCarcme and returned to the page after a
     * successful shot.
     */
    Uri cameraUri;
    /**
     * Path of the file the camera writes to; afterOpenCamera reads it back.
     */
    String imagePaths;
    /**
     * Target for the compressed copy; the dialog handler sets it right after launching the choice,
     * before any result can arrive.
     */
    String compressPath = "";
    /**
     * Read only by SaleBack; when true, back closes the screen even if the WebView has history.
     */
    boolean flag = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_retrun);
        setAllTitle(true, R.string.sale_return, false, 0, false, 0, null);
        initWebView();
        setUrl();
        // The loading toast stays up until onPageFinished dismisses it.
        loadingToast.show();
        aftersale_webView.loadUrl(url);
        initPageViewListener();
        // Returning true marks every long press on the page as handled.
        aftersale_webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }
    /**
     * Steps back through the page history while there is any; with no history, or when flag is
     * set, it closes the activity.
     */
    public void SaleBack(View view) {
        if (aftersale_webView.canGoBack()) {
            if (flag) {
                finish();
            } else {
                aftersale_webView.goBack();
            }
        } else {
            finish();
        }
    }
    private void initWebView() {
        aftersale_webView.getSettings().setJavaScriptEnabled(true);
        aftersale_webView.getSettings().setAllowFileAccess(true);
        aftersale_webView.getSettings().setBuiltInZoomControls(false);
        aftersale_webView.getSettings().setUseWideViewPort(false);
        aftersale_webView.getSettings().setLoadWithOverviewMode(true);
        // The chrome client receives the page's file-chooser requests; the WebCall set on it
        // routes them to selectImage.
        MyWebChromeClient client = new MyWebChromeClient();
        aftersale_webView.setWebChromeClient(client);
        client.setWebCall(new WebCall() {
            @Override
            public void fileChose(ValueCallback<Uri> uploadMsg) {
                // A second request while one is pending is dropped, so only the first callback
                // gets answered.
                if (mUploadMessage == null) {
                    mUploadMessage = uploadMsg;
                    selectImage();
                }
            }

            @Override
            public void fileChose5(ValueCallback<Uri[]> uploadMsg) {
                if (mUploadMessageForAndroid5 == null) {
                    mUploadMessageForAndroid5 = uploadMsg;
                    selectImage();
                }
            }
        });
    }
    protected void initPageViewListener() {
        aftersale_webView.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url) {
                loadingToast.dismiss();
            }

            // Every link the page follows is loaded in this same WebView rather than handed to
            // another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);

            }
        });

    }
    @Override
    // 设置回退
    // 覆盖Activity类的onKeyDown(int keyCode, KeyEvent event)方法
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key closes the screen directly, unlike SaleBack, which walks WebView
        // history first; repeats from a held key are not handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    public final boolean checkSDcard() {
        boolean flag = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        return flag;
    }
    /**
     * When external storage is not mounted this returns without showing the dialog.
     */
    protected final void selectImage() {
        if (!checkSDcard()) {
            return;
        }
        String[] selectPicTypeStr = {"相机", "从相册中选择"};
        new AlertDialog.Builder(this)
                .setItems(selectPicTypeStr,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // which is the item index: 0 for the camera entry, 1 for the album
                                // entry.
                                switch (which) {
                                    // 相机拍摄
                                    case 0:
										// 判断当前SDK版本号
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
											// 先判断是否有权限可用
											String[] perms = {"android.permission.CAMERA"};
											// 判断有无权限
											if (!MyUtils.hasPermissions(SaleRetrunActivity.this, perms)) {
												// 没有时则请求权限
												SaleRetrunActivity.this.requestPermissions(perms, REQUEST_CAMER);
											} else {
                                                // On API 23 and later, a missing camera permission
                                                // sends the flow to onRequestPermissionsResult,
                                                // which opens the camera or answers with no file.
                                                openCarcme();
                                            }
										} else {
                                            openCarcme();
                                        }
                                        break;
                                    // 手机相册
                                    case 1:
                                        chosePic();
                                        break;
                                    default:
                                        break;
                                }
                                // The compressed copy always has the same name in the temp folder,
                                // so each photo overwrites the previous compress.jpg.
                                compressPath = Environment.getExternalStorageDirectory().getPath() + "/fuiou_wmp/temp";
                                new File(compressPath).mkdirs();
                                compressPath = compressPath + File.separator + "compress.jpg";
                            }

                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Dismissing the dialog without a choice must still answer the page,
                        // otherwise its callback would stay pending.
                        answerNoFile();
                    }
                }).show()
        ;
    }
    /**
     * Points the camera at a new file named by the current time in milliseconds, e.g.
     * temp/<millis>.jpg; the parent folder is created when the file is new, and an existing file
     * of that name is deleted first.
     */
    private void openCarcme() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imagePaths = Environment.getExternalStorageDirectory().getPath() + "/fuiou_wmp/temp/" + System.currentTimeMillis() + ".jpg";
        final File file = new File(imagePaths);
        if (!file.exists()) {
            File pf = file.getParentFile();
            pf.mkdirs();
        } else if (file.exists()) {
            file.delete();
        }
        cameraUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, REQ_CAMERA);
    }
    /**
     * Opens the gallery picker for any image type; the chosen image's Uri comes back as the result
     * Intent's data.
     */
    private void chosePic() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQ_CHOOSE);
    }
    /**
     * The user id is URL-encoded before being appended as the userId parameter, so a value such as
     * "a b" is sent as "a%20b".
     */
    public void setUrl() {
        String user = getMyApplication().getUserId_2();
        url = GetDataConfing.ipRefund + "Refund/CustomerService?userId=" + Uri.encode(user);
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no pending callback the result is ignored entirely, including the camera
        // post-processing.
        if (mUploadMessageForAndroid5 == null && mUploadMessage == null) {
            return;
        }
        Uri uri = null;
        // cameraUri is passed on only when the camera reports a taken photo.
        if (requestCode == REQ_CAMERA) {
            if (resultCode == RESULT_OK) {
                afterOpenCamera();
                uri = cameraUri;
            }
        } else if (requestCode == REQ_CHOOSE) {
            uri = afterChosePic(data);
        }
        // The old-style callback accepts null, which tells the page nothing was chosen.
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(uri);
            mUploadMessage = null;
        }
        // For the newer callback, a cancelled camera or picker leaves uri null and the page gets
        // an empty array rather than null.
        if (mUploadMessageForAndroid5 != null) {
            if (uri != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{uri});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[0]);
            }
            mUploadMessageForAndroid5 = null;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Registers the photo with the media store and writes a compressed copy to compressPath; the
     * page still receives cameraUri, the original file.
     */
    private void afterOpenCamera() {
        File f = new File(imagePaths);
        addImageGallery(f);
        FileUtils.compressFile(f.getPath(), compressPath);
    }
    /**
     * Inserts a media-store row pointing at the file path with a JPEG MIME type so gallery apps
     * can list the photo.
     */
    private void addImageGallery(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    private Uri afterChosePic(Intent data) {
        // A cancelled picker can return no Intent, which becomes a null Uri here.
        if (data == null) {
            return null;
        }
        Uri uri = data.getData();
        return uri;
    }
    /**
     * Bridges the WebView's file-chooser entry points to the WebCall set by initWebView; with no
     * WebCall set, requests are never passed on.
     */
    private class MyWebChromeClient extends WebChromeClient {
        private WebCall webCall;
        public void setWebCall(WebCall webCall) {
            this.webCall = webCall;
        }

        /**
         * The openFileChooser overloads are not overrides; all three funnel into this two-argument
         * one, and accept type and capture are not used.
         */
        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            if (webCall != null) {
                webCall.fileChose(uploadMsg);
            }
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        /**
         * Returning true tells the WebView the app will answer filePathCallback itself, which
         * onActivityResult or answerNoFile does.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            if (webCall != null) {
                webCall.fileChose5(filePathCallback);
            }
            return true;
        }
    }
    /**
     * Lets the chrome client hand both callback kinds to the activity without knowing how the
     * image is picked.
     */
    public interface WebCall {
        public void fileChose(ValueCallback<Uri> uploadMsg);

        public void fileChose5(ValueCallback<Uri[]> uploadMsg);
    }
	/**
	 * 拍照获取图片
	 */
	private void doCamera() {
		// Saves the photo at the storage root under a name from the yyyyMMdd_HHmmss pattern, with
		// RESULT_CAMERA as request code.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 指定调用相机拍照后照片的储存路径
			File root = Environment.getExternalStorageDirectory();
			File dest = new File(root, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
			fromFile = Uri.fromFile(dest);
			in.putExtra(MediaStore.EXTRA_OUTPUT, fromFile);
			startActivityForResult(in, RESULT_CAMERA);
		} else {
			toast.showToast("请确认已经插入SD卡");
		}
	}

	/** Answers the page's pending file request with no file, so the WebView can ask again. */
	private void answerNoFile() {
		// The old-style callback takes null for no file; the newer one below takes an empty array.
		if (mUploadMessage != null) {
			mUploadMessage.onReceiveValue(null);
			mUploadMessage = null;
		}
		if (mUploadMessageForAndroid5 != null) {
			mUploadMessageForAndroid5.onReceiveValue(new Uri[0]);
			mUploadMessageForAndroid5 = null;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// After a grant this starts openCarcme, so onActivityResult handles the photo.
			case REQUEST_CAMER: {
				// An empty grantResults, which occurs when the request is interrupted, is treated
				// as a denial.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					openCarcme();//跳转到照相界面
				} else {
					// 没有获取到权限，做特殊处理
					toast.showToast("目前没有拍照权限，功能可能无法正常使用");
					answerNoFile();
				}
				break;
			}
			default:
				break;

		}

	}
}
