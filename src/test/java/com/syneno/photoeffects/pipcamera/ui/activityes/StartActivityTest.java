/*
 * Robolectric tests for the launch splash and the home screen. The splash tests check the ad ids
 * it stores, the app id it puts in metadata and the two-second hand-off to home. The home tests
 * drive its three tiles, the picker round trip and the rating dialog shown on back. The static
 * helpers home, chosen and pick are shared with the other activity tests, and chosen asserts that
 * the wrapper is a chooser before unwrapping it.
 */
package com.syneno.photoeffects.pipcamera.ui.activityes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.syneno.photoeffects.pipcamera.R;
import com.syneno.photoeffects.pipcamera.utils.Constant;
import com.syneno.photoeffects.pipcamera.utils.MyPreference;
import com.syneno.photoeffects.pipcamera.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * Expected tail of the shared invite text.
     */
    static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.syneno.photoeffects.pipcamera";
    final Application app = RuntimeEnvironment.getApplication();

    static Intent startedBy(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Home, with the permission request it starts already taken off the started-activity list. */
    static StartActivity home() {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Home requests permissions on start; clearing them lets the next started intent be the
        // one a test triggers.
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    @Test
    public void launcherSplashStoresTheDefaultAdIdsAndOpensHomeAfterTwoSeconds() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartingActivity.class.getName(), launch.getComponent().getClassName());
        StartingActivity splash = Robolectric.buildActivity(StartingActivity.class, launch).setup().get();
        // Idle runs tasks due now but not the delayed hand-off, so nothing has started yet.
        shadowOf(Looper.getMainLooper()).idle();
        // The banner default is checked exactly; the other four ids only by their common prefix.
        assertEquals("ca-app-pub-3940256099942544/6300978111", PreferenceHelper.getValue(app, PreferenceHelper.admob_banner_ad_id, ""));
        for (String key : Arrays.asList(PreferenceHelper.admob_app_id, PreferenceHelper.admob_interstitial_ad_id,
                PreferenceHelper.admob_native_ad_id, PreferenceHelper.admob_app_open_ad_id)) {
            assertTrue(key, PreferenceHelper.getValue(app, key, "").startsWith("ca-app-pub-"));
        }
        assertNull(startedBy(splash));
        // Advancing the clock two seconds releases the delayed start of home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(StartActivity.class.getName(), startedBy(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashPutsTheStoredAppIdIntoTheAppMetadata() {
        // Stored before the splash starts, so the splash reads this id rather than a default.
        PreferenceHelper.setValue(app, PreferenceHelper.admob_app_id, "ca-app-pub-1~2");
        Robolectric.buildActivity(StartingActivity.class).setup();
        assertEquals("ca-app-pub-1~2", app.getApplicationInfo().metaData.getString("com.google.android.gms.ads.APPLICATION_ID"));
    }

    @Test
    public void homeShowsTilesAsksPermissionsStoresWidthAndHoldsTheBanner() {
        PreferenceHelper.setValue(app, PreferenceHelper.admob_banner_ad_id, "banner-id");
        // Zeroed so the later check proves that home sets the width itself.
        Constant.deviceWidth = 0;
        StartActivity home = home();
        assertTrue(home.findViewById(R.id.lin_cat1).isShown() && home.findViewById(R.id.lin_cat2).isShown() && home.findViewById(R.id.lin_cat3).isShown());
        // Storage read and write plus camera, asked in one request.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Arrays.asList("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"),
                Arrays.asList(request.requestedPermissions));
        assertEquals(home.getResources().getDisplayMetrics().widthPixels, Constant.deviceWidth);
        // The banner is the container's first child and carries the id stored above.
        AdView banner = (AdView) ((FrameLayout) home.findViewById(R.id.frm_adview)).getChildAt(0);
        assertEquals("banner-id", banner.getAdUnitId());

        home.findViewById(R.id.lin_cat2).performClick();
        assertEquals(MyWorkActivity.class.getName(), startedBy(home).getComponent().getClassName());
        home.findViewById(R.id.lin_cat3).performClick();
        // The third tile shares text ending with the store link, wrapped in a chooser.
        Intent share = chosen(startedBy(home));
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_LINK));
    }

    /** Clicks the pick tile and answers the picker with data; returns what Home starts then. */
    static Intent pick(StartActivity home, Intent data) {
        home.findViewById(R.id.lin_cat1).performClick();
        // The first tile opens a chooser around a pick intent, and the chooser is started for a
        // result.
        assertEquals(Intent.ACTION_PICK, chosen(startedBy(home)).getAction());
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        // 221 is the request code home matches when the result comes back.
        assertEquals(221, picker.requestCode);
        // Feeds the result back as the picker would; the return is whatever home starts, or null.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, data);
        return startedBy(home);
    }

    @Test
    public void pickedFileOpensThePipEditorWithItsPath() {
        StartActivity home = home();
        Intent pip = pick(home, new Intent().setData(Uri.parse("file:///sdcard/DCIM/photo.jpg")));
        assertEquals(PIPActivity.class.getName(), pip.getComponent().getClassName());
        // A file: URI becomes its plain path in the "path" extra.
        assertEquals("/sdcard/DCIM/photo.jpg", pip.getStringExtra("path"));
    }

    @Test
    public void pickWithoutDataToastsAndUnresolvableUriOpensNothing() {
        StartActivity home = home();
        // No data means no URI: home toasts and starts nothing.
        assertNull(pick(home, new Intent()));
        assertEquals("Image not select, try again", ShadowToast.getTextOfLatestToast());
        // No row resolves for this content URI in the test, so no path is found and nothing opens.
        assertNull(pick(home, new Intent().setData(Uri.parse("content://media/external/images/media/7"))));
    }

    @Test
    public void backAsksForRatingSubmitStoresItAndOpensTheStore() {
        StartActivity home = home();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_submit).performClick();
        // Submitting stores isRate and opens the store app link.
        assertTrue(MyPreference.getBooleanValue(app, "isRate", false));
        assertEquals("market://details?id=com.syneno.photoeffects.pipcamera", startedBy(home).getDataString());

        // Once rated, back finishes at once and no new dialog appears.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void cancelClosesWithoutRatingAndBackAsksAgain() {
        StartActivity home = home();
        home.onBackPressed();
        // Cancel finishes home without storing isRate.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camcel).performClick();
        assertTrue(home.isFinishing());
        assertFalse(MyPreference.getBooleanValue(app, "isRate", false));
        Dialog first = ShadowDialog.getLatestDialog();
        home.onBackPressed();
        // Not rated, so the next back builds a fresh dialog.
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void submitOpensTheWebPageWhenNoStoreAppIsThere() {
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // Only a browser can handle the web address, and checkActivities makes starting an
        // unhandled intent fail, so the market link cannot open and home falls back to the web
        // page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        StartActivity home = home();
        shadowOf(app).checkActivities(true);
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        assertEquals(web.getData(), startedBy(home).getData());
    }
}
