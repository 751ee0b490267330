package ixvomex.technologies.com.ctrg;

import static ixvomex.technologies.com.ctrg.StandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    static String scan(Bitmap picture) {
        QRscannerActivity scanner = Robolectric.setupActivity(QRscannerActivity.class);
        ShadowActivity.IntentForResult camera = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(scanner).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        return ((TextView) scanner.findViewById(R.id.textview)).getText().toString();
    }

    @Test
    public void scannerReadsTheMemberIdTheGeneratorShows() throws Exception {
        AccountTest.login().edit().putString("Id", "42").apply();
        QRgeneratorActivity generator = Robolectric.setupActivity(QRgeneratorActivity.class);
        ImageView image = generator.findViewById(R.id.imageView);
        idleUntil(() -> image.getDrawable() != null);

        assertEquals("42", scan(((BitmapDrawable) image.getDrawable()).getBitmap()));
    }

    @Test
    public void generatorShowsNoCodeWithoutAMemberId() throws Exception {
        AccountTest.login().edit().putString("Id", "").apply();
        QRgeneratorActivity generator = Robolectric.setupActivity(QRgeneratorActivity.class);
        View progress = generator.findViewById(R.id.progressbar);
        idleUntil(() -> progress.getVisibility() == View.INVISIBLE);

        assertNull(((BitmapDrawable) ((ImageView) generator.findViewById(R.id.imageView)).getDrawable()).getBitmap());
    }

    @Test
    public void scannerSaysSoWhenThePictureHoldsNoCode() {
        Bitmap blank = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xFFFFFFFF);

        assertEquals("No QR code found in the picture", scan(blank));
    }

    @Test
    public void supportAndUserListOpenAndGoBack() {
        SupportActivity support = Robolectric.setupActivity(SupportActivity.class);
        support.back(null);
        assertTrue(support.isFinishing());

        UserListActivity users = Robolectric.setupActivity(UserListActivity.class);
        users.onBackPressed();
        assertTrue(users.isFinishing());
    }
}
