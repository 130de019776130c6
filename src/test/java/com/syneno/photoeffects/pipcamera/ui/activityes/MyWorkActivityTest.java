/*
 * Robolectric tests for the saved-images screen. Each test first writes files into the
 * app-specific DCIM "PIP Camera" folder, then builds the activity and drains the main looper. It
 * then reaches list tiles through their adapter positions and checks the placeholder, ordering,
 * open, share and confirmed delete.
 */
package com.syneno.photoeffects.pipcamera.ui.activityes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.syneno.photoeffects.pipcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyWorkActivityTest {
    final File folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DCIM), "PIP Camera");

    /**
     * Writes a one-byte file with a chosen modification time, which sets its place in the list.
     */
    File saved(String name, long lastModified) throws IOException {
        File file = new File(this.folder, name);
        this.folder.mkdirs();
        Files.write(file.toPath(), new byte[]{1});
        file.setLastModified(lastModified);
        return file;
    }

    static MyWorkActivity myWork() {
        MyWorkActivity myWork = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        // Drains pending main-thread tasks so anything posted during setup has run before the test
        // looks.
        shadowOf(Looper.getMainLooper()).idle();
        return myWork;
    }

    static View tile(MyWorkActivity myWork, int position, int id) {
        RecyclerView list = myWork.findViewById(R.id.recyclerview_mycollage);
        // Works only for positions the list has laid out; the view holder is null otherwise.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Always targets tile 0, so callers must have set up that tile's file.
     */
    static void answerDelete(MyWorkActivity myWork, int button) {
        tile(myWork, 0, R.id.deleteClick).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withNothingSavedShowsThePlaceholderAndTheBackArrowCloses() {
        MyWorkActivity myWork = myWork();
        assertEquals(View.VISIBLE, myWork.findViewById(R.id.noItemFound).getVisibility());
        myWork.findViewById(R.id.iv_arrowBack).performClick();
        assertTrue(myWork.isFinishing());
    }

    @Test
    public void listsNewestFirstAndATileOpensOrSharesItsImage() throws IOException {
        // Alphabetical and reverse-alphabetical orders both differ from the expected newest-first
        // order, so only modification time can produce it.
        File oldest = saved("b.png", 1000000L);
        File middle = saved("c.png", 2000000L);
        File newest = saved("a.png", 3000000L);
        MyWorkActivity myWork = myWork();
        assertEquals(Arrays.asList(newest.getPath(), middle.getPath(), oldest.getPath()), myWork.arrayList);
        assertEquals(View.GONE, myWork.findViewById(R.id.noItemFound).getVisibility());

        // Tile 0 is the newest file, opened on ShareViewActivity by its path.
        tile(myWork, 0, R.id.gallery_image).performClick();
        Intent open = shadowOf(myWork).getNextStartedActivity();
        assertEquals(ShareViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(newest.getPath(), open.getStringExtra("FinalImage"));

        tile(myWork, 2, R.id.shareClick).performClick();
        // Sharing wraps a send intent in a chooser; the stream URI goes through the app's file
        // provider rather than a file: URI.
        Uri stream = StartActivityTest.chosen(shadowOf(myWork).getNextStartedActivity()).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.syneno.photoeffects.pipcamera.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/PIP Camera/b.png"));
    }

    @Test
    public void deleteRemovesTheFileAndTileOnlyOnceConfirmed() throws IOException {
        File only = saved("a.png", 1000000L);
        MyWorkActivity myWork = myWork();
        // Declining first proves the file survives a cancelled dialog; the second round on the
        // same tile then deletes it.
        answerDelete(myWork, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(only.exists());

        answerDelete(myWork, DialogInterface.BUTTON_POSITIVE);
        assertFalse(only.exists());
        assertEquals(0, ((RecyclerView) myWork.findViewById(R.id.recyclerview_mycollage)).getAdapter().getItemCount());
        // Removing the last item brings the placeholder back.
        assertEquals(View.VISIBLE, myWork.findViewById(R.id.noItemFound).getVisibility());
    }
}
