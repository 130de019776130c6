/*
 * Robolectric tests for the share screen, opened on a red PNG written into the saved-images folder
 * before each test. They check that the image is shown and that each share button starts a chooser
 * around a send intent whose stream goes through the app's file provider. They also check that
 * back and home close the screen.
 */
package com.syneno.photoeffects.pipcamera.ui.activityes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.syneno.photoeffects.pipcamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareViewActivityTest {
    ShareViewActivity share;

    @Before
    public void openSavedImage() throws IOException {
        // The FinalImage extra carries an absolute path, as PIPActivity passes it.
        File image = PIPActivityTest.photo(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DCIM), "PIP Camera/1.png"), Color.RED);
        this.share = Robolectric.buildActivity(ShareViewActivity.class, new Intent().putExtra("FinalImage", image.getAbsolutePath())).setup().get();
    }

    @Test
    public void showsTheImageSharesItToEachAppAndBackCloses() {
        assertNotNull(((ImageView) this.share.findViewById(R.id.iv_finalImageview)).getDrawable());
        int[] buttons = {R.id.iv_whatsapp, R.id.iv_facebook, R.id.iv_inastagram, R.id.iv_more};
        // Matched by index to buttons; the last button sets no package, leaving every app open to
        // the chooser.
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", null};
        for (int i = 0; i < buttons.length; i++) {
            this.share.findViewById(buttons[i]).performClick();
            // Read in click order, one started intent per button.
            Intent sent = StartActivityTest.chosen(shadowOf(this.share).getNextStartedActivity());
            assertEquals(packages[i], sent.getPackage());
            assertEquals("com.syneno.photoeffects.pipcamera.provider", ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        }
        this.share.findViewById(R.id.iv_back).performClick();
        assertTrue(this.share.isFinishing());
    }

    @Test
    public void homeOpensAFreshStartActivity() {
        this.share.findViewById(R.id.homeClick).performClick();
        Intent home = shadowOf(this.share).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), home.getComponent().getClassName());
        // Exact equality: the home intent carries these two flags and no others, replacing the
        // task with a fresh home.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(this.share.isFinishing());
    }
}
