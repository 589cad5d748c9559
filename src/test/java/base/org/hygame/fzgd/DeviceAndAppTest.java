/*
 * Robolectric tests for the device, package, file, crash-report, channel and exit helpers of
 * BaseJSJAVABridge and SdkManager. Each test first starts AppActivity through Game.start, because
 * these static helpers work through that activity. Answers are then shaped through shadows of the
 * system services, the package manager and the media store. One test lowers the SDK level it sees
 * and restores it in a finally block, so the lowered level does not outlive that test.
 */
package base.org.hygame.fzgd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;


import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Game;
import org.cocos2dx.javascript.sdk.SdkManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceAndAppTest {
    /**
     * The package name that getPackageName, the obb path and name, and the settings URI are all
     * expected to carry.
     */
    private static final String PACKAGE = "com.tencent.tmgp.fzgd.ssfh";

    @Test
    public void deviceInfo() {
        AppActivity activity = Game.start();
        String id = BaseJSJAVABridge.getDeviceID();
        // The ID has 15 digits and begins with 35. Two of its digits come from build fields: index
        // 3 is the brand's length mod 10, and index 14 is the build user's length mod 10. So a
        // 12-letter brand puts 2 at index 3.
        assertEquals(15, id.length());
        assertTrue(id.startsWith("35"));
        assertEquals(Build.BRAND.length() % 10, id.charAt(3) - '0');
        assertEquals(Build.USER.length() % 10, id.charAt(14) - '0');
        assertEquals("android" + Build.VERSION.RELEASE, BaseJSJAVABridge.getDeviceOS());
        assertEquals(BaseJSJAVABridge.getDeviceOS(), BaseJSJAVABridge.getDeviceOs());
        assertEquals(Arrays.asList(Build.MODEL, Build.BRAND, Build.MANUFACTURER, Build.SERIAL),
                Arrays.asList(BaseJSJAVABridge.getDeviceType(), BaseJSJAVABridge.getDeviceBRAND(),
                        BaseJSJAVABridge.getDeviceManufacturer(), BaseJSJAVABridge.getDeviceSerial()));
        // 35 is the SDK level these tests run at, the same level the phone-ID test restores.
        assertEquals(35, BaseJSJAVABridge.getAndroidSysVer());
        assertEquals(PACKAGE, BaseJSJAVABridge.getPackageName());
        assertFalse(BaseJSJAVABridge.hasNotchInScreen());
        assertEquals(0, BaseJSJAVABridge.getNotchHeight());
        assertFalse(BaseJSJAVABridge.hasNotchAtOPPO());
        // Declaring the vendor feature flag turns hasNotchAtOPPO from false to true.
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertTrue(BaseJSJAVABridge.hasNotchAtOPPO());
        assertTrue(BaseJSJAVABridge.getMyTotalPss() >= 0);
        String oaid = SdkManager.getOaid();
        // The OAID must be non-empty and identical on a second call.
        assertFalse(oaid.isEmpty());
        assertEquals(oaid, SdkManager.getOaid());
    }

    @Test
    public void phoneIdsNeedApi28OrBelowAndThePermission() {
        AppActivity activity = Game.start();
        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setDeviceId("865166020000001");
        shadowOf(telephony).setLine1Number("13800000000");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // At SDK 35, both IDs read as empty even with READ_PHONE_STATE granted.
        assertEquals("", BaseJSJAVABridge.getIMEI());
        assertEquals("", BaseJSJAVABridge.getPHONENUM());

        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            // At SDK 28, with the permission granted, the values set on the telephony shadow come
            // back.
            assertEquals("865166020000001", BaseJSJAVABridge.getIMEI());
            assertEquals("13800000000", BaseJSJAVABridge.getPHONENUM());
            shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
            // Denying the permission at SDK 28 brings back empty strings again.
            assertEquals("", BaseJSJAVABridge.getIMEI());
            assertEquals("", BaseJSJAVABridge.getPHONENUM());
        } finally {
            // Puts back the level the other tests expect.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    /**
     * Builds the info with subtype 0 and available set to true; connected picks both the
     * DetailedState and the connected flag.
     */
    private static NetworkInfo network(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
    }

    @Test
    public void networkStateIsWifiThenMobileThenNone() {
        AppActivity activity = Game.start();
        org.robolectric.shadows.ShadowConnectivityManager connectivity =
                shadowOf(activity.getSystemService(ConnectivityManager.class));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, true));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, true));
        // Wi-Fi wins while both are up and gives 1; mobile alone gives 2; neither gives 0.
        assertEquals(1, BaseJSJAVABridge.getNetWorkState());
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, false));
        assertEquals(2, BaseJSJAVABridge.getNetWorkState());
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, false));
        assertEquals(0, BaseJSJAVABridge.getNetWorkState());
    }

    /** The media store's answer to an image insert, which Robolectric's decoder can't give. */
    @Implements(MediaStore.Images.Media.class)
    public static class MediaStoreImages {
        /**
         * Holds the path and name of the last insertImage call. It is static because the shadow
         * method is static.
         */
        static List<String> inserted;

        @Implementation
        protected static String insertImage(ContentResolver resolver, String imagePath, String name, String description) {
            inserted = Arrays.asList(imagePath, name);
            // A fixed content URI, so the bridge sees a successful insert.
            return "content://media/external/images/media/10";
        }
    }

    @Test
    @Config(shadows = MediaStoreImages.class)
    public void appPackageAndFiles() throws IOException {
        AppActivity activity = Game.start();
        assertEquals("fzgd", SdkManager.getAppName());
        assertEquals(PACKAGE, SdkManager.getPackgetName());
        // The version code of the installed package; it becomes 0 once the package is removed.
        assertEquals(1, SdkManager.getPackageVersionCode());
        // The device's shared storage, where the obb folder lies.
        File storage = ShadowEnvironment.addExternalDir("emulated");
        assertEquals(new File(storage, "Android/obb/" + PACKAGE).getPath(), SdkManager.getObbFloderPath());
        // The name is built as main.<version code>.<package>.obb, so version 1 gives
        // main.1.<package>.obb.
        assertEquals("main.1." + PACKAGE + ".obb", SdkManager.getObbFileName());

        File copy = new File(activity.getFilesDir(), "copy.obb");
        // Copies the bundled main.obb to the given path; reading back its known text proves the
        // bytes arrived whole.
        SdkManager.copyFileToPath("main.obb", copy.getPath());
        assertEquals("main obb of the test\n", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));

        BaseJSJAVABridge.copyImgToAlbum(copy.getPath(), "shot.jpg");
        assertEquals(Arrays.asList(copy.getPath(), "shot.jpg"), MediaStoreImages.inserted);
        // The scan intent points at the external storage root plus the given name, not at the
        // source path.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/shot.jpg"), scan.getData());

        shadowOf(activity.getPackageManager()).removePackage(PACKAGE);
        assertEquals(0, SdkManager.getPackageVersionCode());
        // Once the package is gone, the version part is empty, which leaves two dots in a row.
        assertEquals("main.." + PACKAGE + ".obb", SdkManager.getObbFileName());
    }

    @Test
    public void crashReportingStartsBuglyOnce() {
        AppActivity activity = Game.start();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With READ_PHONE_STATE granted, the permission request lets startup go on, and that path
        // starts the crash reporter.
        SdkManager.reqAndroidPermissionByJs();
        SdkManager.initCrashReport("ANOTHER_APP_ID", true);
        // The app ID from the first start remains, so the second initCrashReport call did not
        // start the reporter again.
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
        SdkManager.setUserId("player-42");
        assertEquals("player-42", CrashReport.getUserId());
        // There is no assertion here; the report only has to pass without throwing.
        SdkManager.postException(4, "TypeError", "x is undefined", "at main.js:1");
    }

    @Test
    public void channelSettingsForJs() {
        Game.start();
        // The channel values are fixed strings handed to JS, read back in this order.
        assertEquals(Arrays.asList("h5-web.game.example/fzgd_cn_1_zc", "cn_master_app", "huoyu_cn_yyb", "a_cn_charge",
                        "fzgd20241213", "HUOYU", "zh_cn"),
                Arrays.asList(SdkManager.getCenterUrl(), SdkManager.getUpdateTeam(), SdkManager.getChannelId(),
                        SdkManager.getChargeTeam(), SdkManager.getInCheckkey(), SdkManager.getLoginTypeArrStr(),
                        SdkManager.getLangType()));
        assertEquals(Arrays.asList(true, false, false, false),
                Arrays.asList(SdkManager.getIsNeedSdk(), SdkManager.getIsNeedSdkExit(), SdkManager.getIsHttp(),
                        SdkManager.getIsAfterPremissionInit()));
        // The age values are stored as given and read back unchanged.
        SdkManager.setAgeStatus("1");
        SdkManager.setAgeNum("17");
        assertEquals("1/17", SdkManager.getAgeStatus() + "/" + SdkManager.getAgeNum());
    }

    /** Stops System.exit so the test can see it. */
    private static class ExitCaught extends SecurityException {
        /**
         * The status passed to System.exit, kept so the test can check it.
         */
        final int status;

        ExitCaught(int status) {
            this.status = status;
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void quitEndsTheProcessAndSettingsOpenTheAppDetails() {
        AppActivity activity = Game.start();
        // Opening the settings starts the app-details screen with a package: URI for this app.
        SdkManager.openNativeSettingView();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + PACKAGE), settings.getData());

        // Every permission check passes, so installing the manager and later removing it with null
        // are both allowed. Only checkExit throws, which turns System.exit into a catchable
        // ExitCaught.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCaught(status);
            }
        });
        try {
            SdkManager.quitGame();
            // Reached only if quitGame returns without calling System.exit.
            throw new AssertionError("the process goes on");
        } catch (ExitCaught exit) {
            assertEquals(0, exit.status);
        } finally {
            // Removed in finally so that no later test keeps a manager that blocks exit.
            System.setSecurityManager(null);
        }
        // quitGame also finishes the activity before it exits.
        assertTrue(activity.isFinishing());
    }
}
