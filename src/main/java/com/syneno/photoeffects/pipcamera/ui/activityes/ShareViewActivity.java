/*
 * Shows one finished image, whose path arrives in the FinalImage extra, together with an ad and
 * done, back and four share buttons. onCreate shows an interstitial, refreshes the ad in
 * adsLayout, loads the image and wires the buttons. Each share button calls shareImage with a key
 * that either picks a target app package or leaves the target open. Done restarts StartActivity as
 * a fresh task, and back simply finishes.
 */
package com.syneno.photoeffects.pipcamera.ui.activityes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.syneno.photoeffects.pipcamera.R;
import com.syneno.photoeffects.pipcamera.utils.MyAdsLoader;

import java.io.File;

public class ShareViewActivity extends AppCompatActivity {
    TextView doneTxt;

    ImageView iv_back, finalMainImage, ivwhatsapp, ivfacebook, ivinastagram, ivmore;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_final);
        if (MyAdsLoader.isShowFirst) {
            MyAdsLoader.getInstance(ShareViewActivity.this).showInterstitialAd(ShareViewActivity.this, 1);
        } else {
            MyAdsLoader.getInstance(ShareViewActivity.this).showInterstitialAd(ShareViewActivity.this, 3);
        }
        FrameLayout adsLayout = ((FrameLayout) findViewById(R.id.adsLayout));

        MyAdsLoader.getInstance(ShareViewActivity.this).refreshAd(ShareViewActivity.this, adsLayout);
        this.doneTxt = (TextView) findViewById(R.id.homeClick);
        ivwhatsapp = findViewById(R.id.iv_whatsapp);
        ivfacebook = findViewById(R.id.iv_facebook);
        ivinastagram = findViewById(R.id.iv_inastagram);
        ivmore = findViewById(R.id.iv_more);
        iv_back = findViewById(R.id.iv_back);
        finalMainImage = (ImageView) findViewById(R.id.iv_finalImageview);
        try {
            // A missing extra or a bad path is caught and logged. The image view stays empty and
            // the screen stays open.
            this.finalMainImage.setImageURI(Uri.fromFile(new File(getIntent().getStringExtra("FinalImage"))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.doneTxt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(ShareViewActivity.this.getApplicationContext(), StartActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity already in the task, so
                // StartActivity becomes the task's only activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ShareViewActivity.this.startActivity(intent);
                ShareViewActivity.this.finish();
            }
        });
        this.ivwhatsapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {

                shareImage("ivwhatsapp");

            }
        });
        this.ivfacebook.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)

            {
                shareImage("ivfacebook");


            }
        });
        this.ivinastagram.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                    shareImage("instagram");

            }
        });

        this.ivmore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                // Any key that matches no case label in shareImage, such as this empty string,
                // falls to the default branch with no package set.
                shareImage("");

            }
        });
        this.iv_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                ShareViewActivity.this.finish();
            }
        });


    }

    /**
     * Reads the path again from the launch intent on each call and wraps it in a FileProvider
     * content URI. It then sends the URI as image/png with a promotional text. pkg chooses the
     * target: each of the three known keys pins the intent to one fixed app package, and any other
     * value leaves it open to every matching app.
     */
    public void shareImage(String pkg)
    {
        Uri uriForFile = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(getIntent().getStringExtra("FinalImage")));
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("android.intent.extra.STREAM", uriForFile);
        intent.putExtra("android.intent.extra.TEXT", "Hey please check this awesome application \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        intent.setType("image/png");

        // Every branch still wraps the intent in a chooser. When a package is set, the chooser
        // offers only that app's matching activities.
        switch (pkg)
        {
            case "ivwhatsapp" :
                intent.setPackage("com.whatsapp");
                startActivity(Intent.createChooser(intent, "Share with"));

                break;
            case "instagram" :
                intent.setPackage("com.instagram.android");
                startActivity(Intent.createChooser(intent, "Share with"));
                break;
                case "ivfacebook" :
                intent.setPackage("com.facebook.katana");
                startActivity(Intent.createChooser(intent, "Share with"));
            break;
            default:
                startActivity(Intent.createChooser(intent, "Share with"));
                break;
        }
    }
}
