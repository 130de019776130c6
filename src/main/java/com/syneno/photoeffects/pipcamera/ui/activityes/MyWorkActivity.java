/*
 * Shows the app's saved images as a two-column grid, newest first, and lets the user open, share
 * or delete each one. onCreate picks the folder by API level, keeps only non-empty files sorted by
 * modification time, reverses the list and only then attaches ImageGalleryAdapter. The adapter and
 * the activity share arrayList: the item count, each bind and every click handler read it by
 * position. A confirmed delete removes the file, the list entry and the grid cell together, and
 * the empty-state view appears once nothing is left.
 */
package com.syneno.photoeffects.pipcamera.ui.activityes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syneno.photoeffects.pipcamera.R;
import com.syneno.photoeffects.pipcamera.utils.MyAdsLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class MyWorkActivity extends AppCompatActivity {
    /**
     * Absolute paths of the shown images, in grid order. It is created in onCreate and shrunk only
     * by the delete handler.
     */
    ArrayList<String> arrayList;
    GridLayoutManager gridLayoutManager;
    ImageGalleryAdapter imageGalleryAdapter;
    ImageView iv_arrowBack;
    /**
     * Empty-state view, made visible when no images are found or after the last one is deleted.
     */
    LinearLayout noItemFound;
    RecyclerView recyclerviewlist;

    /**
     * Adapter over the activity's arrayList. It keeps no list of its own, so the item count and
     * every bind follow that list directly.
     */
    public class ImageGalleryAdapter extends RecyclerView.Adapter<ImageGalleryAdapter.ImageViewHolder> {
        ImageView deleteClick;
        ImageView imageView;
        Context context;
        ImageView shareClick;

        class ImageViewHolder extends RecyclerView.ViewHolder {
            ImageViewHolder(View view) {
                super(view);
            }
        }

        ImageGalleryAdapter(Context context) {
            this.context = context;
        }

        /**
         * Passing null as the root means the cell's root layout parameters are not resolved
         * against the grid when it is inflated.
         */
        public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_mystorageimage, null));
        }

        /**
         * The work is posted to a Handler on the current (main) thread, so the cell's image and
         * listeners are set after the current bind pass returns rather than inside it.
         */
        public void onBindViewHolder(ImageViewHolder holder, final int position) {
            new Handler().post(new Runnable() {
                public void run() {
                    ImageGalleryAdapter.this.imageView = holder.itemView.findViewById(R.id.gallery_image);
                    ImageGalleryAdapter.this.deleteClick = holder.itemView.findViewById(R.id.deleteClick);
                    ImageGalleryAdapter.this.shareClick = holder.itemView.findViewById(R.id.shareClick);
                    // Glide loads the file path into the cell, cropping it to fill the cell and
                    // caching both the source and the resized result on disk.
                    Glide.with(ImageGalleryAdapter.this.context).load(MyWorkActivity.this.arrayList.get(position)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()).into(ImageGalleryAdapter.this.imageView);
                    ImageGalleryAdapter.this.imageView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // Tapping the image opens ShareViewActivity with the path under the
                            // FinalImage extra, which is the key that activity reads.
                            MyWorkActivity.this.startActivity(new Intent(MyWorkActivity.this, ShareViewActivity.class).putExtra("FinalImage", MyWorkActivity.this.arrayList.get(position)));
                        }
                    });
                    ImageGalleryAdapter.this.shareClick.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // The file is exposed through the FileProvider whose authority is the
                            // package name plus .provider, so the receiving app gets a content URI
                            // rather than a raw file path.
                            Uri uriForFile = FileProvider.getUriForFile(MyWorkActivity.this, MyWorkActivity.this.getPackageName() + ".provider", new File(MyWorkActivity.this.arrayList.get(position)));
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("android.intent.extra.STREAM", uriForFile);
                            intent.putExtra("android.intent.extra.TEXT", "Hey please check this awesome application \nhttps://play.google.com/store/apps/details?id=" + MyWorkActivity.this.getPackageName());
                            intent.setType("image/png");
                            // A chooser is always shown, so the user picks the target each time.
                            MyWorkActivity.this.startActivity(Intent.createChooser(intent, "Share with"));
                        }
                    });
                    ImageGalleryAdapter.this.deleteClick.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // Nothing is deleted until the user confirms with OK. Cancel only
                            // closes the dialog.
                            new AlertDialog.Builder(MyWorkActivity.this).setMessage("Are you sure you want to Delete ?").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The order is file, then list entry, then adapter notices.
                                    // This way getItemCount already reflects the removal when the
                                    // grid reacts.
                                    new File(MyWorkActivity.this.arrayList.get(position)).delete();
                                    MyWorkActivity.this.arrayList.remove(position);
                                    ImageGalleryAdapter.this.notifyItemRemoved(position);
                                    // Cells after the removed one shift up by one and must be
                                    // rebound to pick up their new positions. For example,
                                    // deleting position 2 of 6 leaves 5 items and rebinds from
                                    // position 2 onward.
                                    ImageGalleryAdapter.this.notifyItemRangeChanged(position, MyWorkActivity.this.arrayList.size());
                                    if (MyWorkActivity.this.arrayList.size() == 0) {
                                        MyWorkActivity.this.noItemFound.setVisibility(View.VISIBLE);
                                    }
                                }
                            }).setNegativeButton("Cancel", null).create().show();
                        }
                    });
                }
            });
        }

        /**
         * Read live from arrayList, so a delete shows here as soon as the list entry is removed.
         */
        public int getItemCount() {
            return MyWorkActivity.this.arrayList.size();
        }
    }

    /**
     * Closes the activity when the back arrow is tapped.
     */
    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        public void onClick(View view) {
            MyWorkActivity.this.finish();
        }
    }

    /**
     * Builds the grid from disk once per creation. Nothing in this class rescans the folder later.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_storage);
        // Shows an interstitial through MyAdsLoader, passing 1 or 3 depending on the isShowFirst
        // flag.
        if (MyAdsLoader.isShowFirst) {
            MyAdsLoader.getInstance(this).showInterstitialAd(this, 1);
        } else {
            MyAdsLoader.getInstance(this).showInterstitialAd(this, 3);
        }
        this.iv_arrowBack = (ImageView) findViewById(R.id.iv_arrowBack);
        this.noItemFound = (LinearLayout) findViewById(R.id.noItemFound);
        this.recyclerviewlist = (RecyclerView) findViewById(R.id.recyclerview_mycollage);
        // Two columns per row.
        this.gridLayoutManager = new GridLayoutManager(this, 2);
        this.recyclerviewlist.setLayoutManager(this.gridLayoutManager);
        final RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.adsLayout);
        this.iv_arrowBack.setOnClickListener(new BackClickListener());
        this.arrayList = new ArrayList<>();
        File file = null;
        // From API 30 on, the images live in the app-specific DCIM folder under external files.
        // Below that, they live in a folder at the root of shared external storage. Both folders
        // are named by the app_name string.
        if (Build.VERSION.SDK_INT >= 30) {
            file = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DCIM), getResources().getString(R.string.app_name));
        } else {
            file = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
        }
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            // listFiles has no fixed order: oldest first, so the reverse below puts the newest first.
            Arrays.sort(listFiles, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
            for (File file2 : listFiles) {
                // Zero-length files are skipped, so an empty or partly written file gets no cell.
                if (file2.exists() && file2.length() > 0) {
                    this.arrayList.add(file2.getAbsolutePath());
                }
            }
        }
        // With no images the adapter is never set, so only the empty-state view shows.
        if (this.arrayList.size() == 0) {
            this.noItemFound.setVisibility(View.VISIBLE);
            return;
        }
        // Newest files first
        Collections.reverse(this.arrayList);
        this.imageGalleryAdapter = new ImageGalleryAdapter(this);
        this.recyclerviewlist.setAdapter(this.imageGalleryAdapter);
    }
}
