/*
 * Reads a QR code from a camera photo. onCreate opens the camera at once through scan.
 * onActivityResult turns the returned thumbnail into ZXing's luminance input, decodes it and shows
 * the text, or a fixed message when no code is found.
 */
package ixvomex.technologies.com.ctrg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class QRscannerActivity extends AppCompatActivity {
    public static final int REQUEST_IMAGE_CAPTURE = 1;
    TextView textview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrscanner);
        getSupportActionBar().hide();

        textview = findViewById(R.id.textview);
        // Called from onCreate so the camera opens without a tap; the textview is passed only to
        // fill scan's View parameter.
        scan(textview);
    }

    public void scan(View view) {
        // No output file is given, so the camera app returns a small thumbnail in the "data" extra
        // rather than a full photo.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture comes back as RESULT_CANCELED and leaves the shown text unchanged.
        if (requestCode != REQUEST_IMAGE_CAPTURE || resultCode != RESULT_OK) {
            return;
        }
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, row by row, with stride equal to width so rows sit back to back;
        // a 160×120 thumbnail gives 19,200 entries.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // HybridBinarizer turns grey levels into black and white using local thresholds;
            // QRCodeReader throws a ReaderException subclass when no code is found, its checksum
            // fails or its format is bad.
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            textview.setText(new QRCodeReader().decode(binaryBitmap).getText());
        } catch (ReaderException e) {
            textview.setText(R.string.no_qr_code);
        }
    }

    public void back(View view) {
        onBackPressed();
    }
}
