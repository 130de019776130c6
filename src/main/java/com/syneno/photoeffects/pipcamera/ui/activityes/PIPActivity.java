/*
 * Turns one photo file into a square picture-in-picture image and saves it on request. onCreate
 * starts the ads, then decodes the "path" extra at a reduced sample size. A failed decode ends the
 * screen with a toast; otherwise makePip paints a blurred cover-scaled copy, a white frame and a
 * fitted copy. The result is kept in pipBitmap and shown, and save writes it as a PNG before
 * ShareViewActivity opens it.
 */
package com.syneno.photoeffects.pipcamera.ui.activityes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syneno.photoeffects.pipcamera.R;
import com.syneno.photoeffects.pipcamera.utils.Constant;
import com.syneno.photoeffects.pipcamera.utils.MyAdsLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes the picture-in-picture image of the photo in the "path" extra: the photo blurred over a
 * square canvas, and the whole photo, smaller and framed in white, in its centre.
 */
public class PIPActivity extends AppCompatActivity {
    /**
     * Set before the listeners, so save always has the shown image to write.
     */
    Bitmap pipBitmap;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pip);
        // The threshold is 1 until an interstitial has been shown, then 3.
        if (MyAdsLoader.isShowFirst) {
            MyAdsLoader.getInstance(this).showInterstitialAd(this, 1);
        } else {
            MyAdsLoader.getInstance(this).showInterstitialAd(this, 3);
        }
        MyAdsLoader.getInstance(this).refreshAd(this, (FrameLayout) findViewById(R.id.adsLayout));
        Bitmap photo = decodeSampled(getIntent().getStringExtra("path"));
        if (photo == null) {
            Toast.makeText(getApplicationContext(), "Image not load, try again", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        this.pipBitmap = makePip(photo);
        ((ImageView) findViewById(R.id.iv_pip)).setImageBitmap(this.pipBitmap);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PIPActivity.this.finish();
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PIPActivity.this.save();
            }
        });
    }

    /** Decodes the photo at a power-of-two sample size that keeps it at least Constant.deviceWidth wide. */
    private Bitmap decodeSampled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles while another halving still reaches the screen width: a 4000-wide photo on a
        // 1080-wide screen gets 2 (4000/4 = 1000 is too small), so it decodes 2000 wide. A width
        // of zero skips sampling.
        while (Constant.deviceWidth > 0 && options.outWidth / (options.inSampleSize * 2) >= Constant.deviceWidth) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // Null for an unreadable or non-image file; onCreate then toasts and finishes.
        return BitmapFactory.decodeFile(path, options);
    }

    private Bitmap makePip(Bitmap photo) {
        int size = Constant.deviceWidth > 0 ? Constant.deviceWidth : photo.getWidth();
        int width = photo.getWidth();
        int height = photo.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Scaling down to a sixteenth and up again blurs the background.
        Bitmap small = Bitmap.createScaledBitmap(photo, Math.max(1, width / 16), Math.max(1, height / 16), true);
        // The larger ratio covers the square: 400 by 300 into side S scales by S/300 to about
        // 1.33S by S, spilling off the sides.
        float cover = Math.max((float) size / width, (float) size / height);
        canvas.drawBitmap(small, null, centred(width * cover, height * cover, size), paint);
        // The smaller ratio fits the whole photo in 70% of the side: 0.7S by 0.525S for 400 by
        // 300.
        float fit = Math.min(0.7f * size / width, 0.7f * size / height);
        RectF inner = centred(width * fit, height * fit, size);
        Paint frame = new Paint();
        frame.setColor(Color.WHITE);
        float border = size / 40f;
        // Drawn before the photo, which then hides all but a size/40 border.
        canvas.drawRect(inner.left - border, inner.top - border, inner.right + border, inner.bottom + border, frame);
        canvas.drawBitmap(photo, null, inner, paint);
        return bitmap;
    }

    private static RectF centred(float width, float height, int size) {
        // The canvas clips the negative origins of rects larger than the square.
        return new RectF((size - width) / 2, (size - height) / 2, (size + width) / 2, (size + height) / 2);
    }

    /** Saves into the folder that MyWorkActivity lists, then opens the result on ShareViewActivity. */
    private void save() {
        File folder;
        // From API 30 the app's own DCIM files directory is used; before that, a folder at the
        // external storage root.
        if (Build.VERSION.SDK_INT >= 30) {
            folder = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DCIM), getResources().getString(R.string.app_name));
        } else {
            folder = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
        }
        folder.mkdirs();
        File file = new File(folder, System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            this.pipBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), "Image not saved, try again", Toast.LENGTH_SHORT).show();
            // A failed write leaves the user here instead of opening the share screen.
            return;
        }
        startActivity(new Intent(this, ShareViewActivity.class).putExtra("FinalImage", file.getAbsolutePath()));
    }
}
