/*
 * Decodes a barcode or QR code from a picture: either the one in the launching intent's data, or
 * one picked from the gallery through openAlbum and onActivityResult. scanImage copies the
 * bitmap's pixels into a zxing luminance source and runs MultiFormatReader limited to the formats
 * scanMode allows. Success and every failure both come back through this activity's own
 * ScanListener methods, which show the decoded text, or clear it and show a toast.
 */
package software.alsanex.variety.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;

/**
 * 扫一扫：按 ScanMode（条形码、二维码或混合）识别，结果经 ScanListener 返回并显示。
 * 相机是设备，这里由图片代替：Intent 的 data 或从相册选的图片，用 zxing 解码。
 */
public class CommonScanActivity extends PublicTopActivity implements ScanListener {
    /**
     * Request code that onActivityResult matches to the gallery pick.
     */
    private static final int REQUEST_ALBUM = 1;

    @ViewInject(id = R.id.scan_tv_gallery, click = "openAlbum")
    private TextView tvGallery;
    @ViewInject(id = R.id.scan_tv_result)
    private TextView tvResult;

    private int scanMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_scan);
        setAllTitle(true, R.string.common_scan_title, false, 0, false, 0, null);
        // When the caller gives no mode, all formats are allowed.
        scanMode = getIntent().getIntExtra(Constant.REQUEST_SCAN_MODE, Constant.REQUEST_SCAN_MODE_ALL_MODE);
        if (getIntent().getData() != null) {
            scanImage(getIntent().getData());
        }
    }

    /**
     * 从相册选图片
     */
    public void openAlbum(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a uri are ignored.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null && data.getData() != null) {
            scanImage(data.getData());
        }
    }

    /**
     * Decodes the picture at uri with zxing, as the camera scanner decodes its frames, and reports
     * the outcome to this ScanListener.
     */
    private void scanImage(Uri uri) {
        try {
            // Opening the stream throws for a uri that is missing or cannot be read, and the catch
            // below reports that as a scan error.
            InputStream in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // decodeStream returns null for data it cannot decode; throwing here routes that case
            // to scanError as well.
            if (bitmap == null) {
                throw new IllegalArgumentException("not an image: " + uri);
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One ARGB int per pixel, so a 4000 x 3000 picture needs 12 million ints.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // HybridBinarizer turns the luminance values into black and white using local
            // thresholds.
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));

            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats(scanMode));
            // TRY_HARDER makes the reader spend more time searching a still image for a code.
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            // decode throws when no code of the allowed formats is found, and that exception ends
            // up in scanError.
            Result result = new MultiFormatReader().decode(binaryBitmap, hints);
            Bundle bundle = new Bundle();
            // The mode travels with the result, so the listener knows which kind of scan produced
            // it.
            bundle.putInt(Constant.REQUEST_SCAN_MODE, scanMode);
            scanResult(result, bundle);
        } catch (Exception e) {
            scanError(e);
        }
    }

    /**
     * QR mode yields only QR_CODE, barcode mode yields only the seven one-dimensional formats, and
     * any other mode value yields all eight.
     */
    private static List<BarcodeFormat> formats(int mode) {
        List<BarcodeFormat> formats = new ArrayList<>();
        if (mode != Constant.REQUEST_SCAN_MODE_QRCODE_MODE) {
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.UPC_A);
            formats.add(BarcodeFormat.UPC_E);
            formats.add(BarcodeFormat.CODE_39);
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.ITF);
        }
        if (mode != Constant.REQUEST_SCAN_MODE_BARCODE_MODE) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        return formats;
    }

    @Override
    public void scanResult(Result result, Bundle bundle) {
        tvResult.setText(result.getText());
    }

    @Override
    public void scanError(Exception e) {
        // A failed scan clears any earlier result before the toast is shown.
        tvResult.setText("");
        toast.showToast("未识别到二维码或条形码");
    }
}
