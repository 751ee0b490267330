/*
 * Encodes a text string as a 500 by 500 QR code and shows it in an ImageView. On creation it
 * encodes the user Id saved in the "Login" preferences, and generate() swaps in the typed text and
 * runs the same task again. GenerateQR builds the image off the main thread through
 * TextToImageEncode. It hands the image back through the shared bitmap field, which onPostExecute
 * then shows while hiding the spinner.
 */
package ixvomex.technologies.com.ctrg;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class QRgeneratorActivity extends AppCompatActivity
{
    public static final int QRcodeWidth = 500 ;
    ImageView imageView;
    Bitmap bitmap;
    EditText editText;
    ProgressBar progressbar;
    /**
     * Stays null until generate() runs, which is what makes the first encode fall back to Id.
     */
    String receipt;
    private String Id;private SharedPreferences sharedpreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrgenerator);

        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        sharedpreferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
        Id = sharedpreferences.getString("Id", "");

        imageView = findViewById(R.id.imageView);
        editText = findViewById(R.id.textview);
        progressbar = findViewById(R.id.progressbar);
        // Runs while receipt is still null, so the first code shown encodes the saved Id.
        new GenerateQR().execute();


    }

    public void generate(View view)
    {
        receipt = editText.getText().toString().trim();
        new GenerateQR().execute();
    }
    public void back(View view)
    {
        onBackPressed();
    }
    public class GenerateQR extends AsyncTask<Bitmap, Void, String>
    {
        @Override
        protected String doInBackground(Bitmap... params) {
            try {
                // Stored in the outer field rather than returned, so onPostExecute reads it back
                // from there; a WriterException leaves the previous bitmap in that field.
                bitmap = TextToImageEncode();
                Log.e("Bitmap1",String.valueOf(bitmap));
            } catch (WriterException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            // When the encoder rejected its input, the bitmap is null here and the image is
            // cleared.
            imageView.setImageBitmap(bitmap);
            progressbar.setVisibility(View.INVISIBLE);
            Log.e("Bitmap",String.valueOf(bitmap));
            super.onPostExecute(s);
        }
    }

    Bitmap TextToImageEncode()  throws WriterException
    {
        BitMatrix bitMatrix;
        try {
            bitMatrix = new MultiFormatWriter().encode(
                    receipt == null ? Id : receipt,
                    BarcodeFormat.QR_CODE,
                    QRcodeWidth,
                    QRcodeWidth,
                    null
            );

        } catch (IllegalArgumentException e) {

            // Input the library rejects gives no image instead of ending the task with an
            // exception.
            return null;
        }
        int bitMatrixWidth = bitMatrix.getWidth();

        int bitMatrixHeight = bitMatrix.getHeight();

        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        // Pixels are laid out row by row, so module (3, 2) lands at index 2 * 500 + 3 = 1003.
        for (int y = 0; y < bitMatrixHeight; y++) {
            int offset = y * bitMatrixWidth;

            for (int x = 0; x < bitMatrixWidth; x++) {

                // Set modules become black and unset ones white, with the colors looked up again
                // for every pixel.
                pixels[offset + x] = bitMatrix.get(x, y) ? getResources().getColor(android.R.color.black):getResources().getColor(android.R.color.white) ;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);

        // The stride passed is QRcodeWidth, so each row of the array is read as 500 entries, which
        // matches the matrix width when it comes back at the requested size.
        bitmap.setPixels(pixels, 0, QRcodeWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }

}
