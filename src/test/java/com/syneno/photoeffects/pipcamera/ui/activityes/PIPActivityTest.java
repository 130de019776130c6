/*
 * Robolectric tests for the picture-in-picture screen. The main test goes through the home
 * screen's picker so the "path" extra and Constant.deviceWidth are set as in use. It then checks
 * pixels of the shown image, the saved PNG and the share screen it opens. The other test feeds a
 * non-image file to check the failure path.
 */
package com.syneno.photoeffects.pipcamera.ui.activityes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.syneno.photoeffects.pipcamera.R;
import com.syneno.photoeffects.pipcamera.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Native graphics make drawing, compress and decode produce real pixels, which getPixel and the
 * saved-width check need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PIPActivityTest {
    final Application app = RuntimeEnvironment.getApplication();

    /** Writes a 400 x 300 photo of one colour as a PNG. */
    static File photo(File file, int color) throws IOException {
        // Creates parent folders first; ShareViewActivityTest calls this for a folder that may not
        // exist yet.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void pickedPhotoIsComposedThenSavedIntoMyWorkAndShown() throws IOException {
        File photo = photo(new File(this.app.getCacheDir(), "photo.png"), Color.BLUE);
        Intent open = StartActivityTest.pick(StartActivityTest.home(), new Intent().setData(Uri.fromFile(photo)));
        PIPActivity pip = Robolectric.buildActivity(PIPActivity.class, open).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) pip.findViewById(R.id.iv_pip)).getDrawable()).getBitmap();
        int size = Constant.deviceWidth;
        assertEquals(size, shown.getWidth());
        assertEquals(size, shown.getHeight());
        // The photo fills the corner behind, and sits whole in the centre inside a white frame.
        assertEquals(Color.BLUE, shown.getPixel(1, 1));
        assertEquals(Color.BLUE, shown.getPixel(size / 2, size / 2));
        // The inner photo's height is 0.525 of the side, so its top is at 0.2375; the frame starts
        // 1/40 higher at 0.2125, putting 0.225 inside the white band.
        assertEquals(Color.WHITE, shown.getPixel(size / 2, (int) (0.225f * size)));

        pip.findViewById(R.id.tv_save).performClick();
        // Expects exactly one PNG in the folder save writes to from API 30.
        File[] saved = new File(this.app.getExternalFilesDir(Environment.DIRECTORY_DCIM), "PIP Camera").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        // Saved at full canvas size, not scaled down.
        assertEquals(size, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        Intent result = shadowOf(pip).getNextStartedActivity();
        assertEquals(ShareViewActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(saved[0].getAbsolutePath(), result.getStringExtra("FinalImage"));
    }

    @Test
    public void undecodablePathClosesWithAToast() throws IOException {
        File text = new File(this.app.getCacheDir(), "note.png");
        // A .png name with text content, so only decoding, not the extension, can reject it.
        Files.write(text.toPath(), "not an image".getBytes());
        PIPActivity pip = Robolectric.buildActivity(PIPActivity.class, new Intent().putExtra("path", text.getPath())).setup().get();
        assertTrue(pip.isFinishing());
        assertEquals("Image not load, try again", ShadowToast.getTextOfLatestToast());
    }
}
