/*
 * Drives ImagePicker through gallery picks, camera captures and crops, answering each started
 * activity through the ShadowActivity. The path goes pick or capture, then a crop request, then a
 * scaled JPEG saved as crop_temp.jpg in Pictures, then a JS callback carrying the path and the
 * tag. The media scanner shadow and the media-store provider supply the answers a device would
 * give at the scan and capture steps. Each call to pickPhotoAlbumImg sets the size and tag that
 * later results use.
 */
package base.org.hygame.fzgd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Game;
import org.cocos2dx.javascript.sdk.SdkManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Applies the answering scanner to every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImagePickerTest.AnsweringMediaScanner.class)
public class ImagePickerTest {

    /** The media scanner's answer, which Robolectric's own never gives. */
    @Implements(MediaScannerConnection.class)
    public static class AnsweringMediaScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                callback.onScanCompleted(path, Uri.fromFile(new File(path)));
            }
        }
    }

    /** The media store's answer to the scan of a capture's file:// output, as a device gives. */
    public static class MediaStoreProvider extends ContentProvider {
        String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Records the path that the capture step asked the media store to scan.
            scanned = arg;
            Bundle out = new Bundle();
            // The content URI of the saved capture is returned under EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/9"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private AppActivity activity;
    private ShadowActivity shadow;
    private File pictures;

    @Before
    public void start() {
        // Game.startListening starts the activity, and results from started activities are
        // answered through its shadow.
        activity = Game.startListening();
        shadow = shadowOf(activity);
        pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Created up front so that the crop output and crop_temp.jpg can be written there.
        pictures.mkdirs();
    }

    /** Answers the crop request as the crop app does: a 300 x 300 JPEG at its output. */
    private void crop(ShadowActivity.IntentForResult crop) throws IOException {
        // The crop request must name its output through EXTRA_OUTPUT; the 300 × 300 image is
        // written to that path before RESULT_OK is sent.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void aGalleryPickIsCroppedScaledSavedAndScanned() throws IOException {
        SdkManager.pickPhotoAlbumImg(64, 48, "avatar");
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals("android.intent.action.PICK", pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // RESULT_OK with the picked content URI must lead straight to a crop request for that same
        // URI.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        ShadowActivity.IntentForResult cropRequest = shadow.getNextStartedActivityForResult();
        assertEquals(picked, cropRequest.intent.getData());
        crop(cropRequest);

        File cropped = new File(pictures, "crop_temp.jpg");
        Bitmap saved = BitmapFactory.decodeFile(cropped.getPath());
        byte[] jpeg = java.nio.file.Files.readAllBytes(cropped.toPath());
        // A JPEG file begins with the bytes 0xFF 0xD8, so the combined value is 0xffd8.
        assertEquals(0xffd8, (jpeg[0] & 0xff) << 8 | (jpeg[1] & 0xff));
        // The 300 × 300 crop is scaled to the requested 64 × 48 before it is saved.
        assertEquals(64, saved.getWidth());
        assertEquals(48, saved.getHeight());
        // The callback argument is the saved path, then |, then the tag given to
        // pickPhotoAlbumImg.
        assertTrue(Game.scripts().contains(Game.js("pickImagePathFzgdAndroidCallBack", cropped.getPath() + "|avatar")));
    }

    @Test
    public void aCameraCaptureReachesTheCropOfTheCapturedFile() throws IOException {
        SdkManager.pickPhotoAlbumImg(32, 32, "photo");
        // Cancelling the gallery still leaves 32 × 32 and the tag photo in place for the capture
        // that follows.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, new Intent());

        // Registered under the media-store authority, so the picker's scan call reaches this
        // provider.
        MediaStoreProvider mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ImagePicker.getInstance().openCamera();
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.intent.getAction());
        // An empty result intent means the picker must rely on its own output file, not on
        // returned data.
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, new Intent());

        ShadowActivity.IntentForResult cropRequest = shadow.getNextStartedActivityForResult();
        assertEquals(Uri.fromFile(new File(mediaStore.scanned)), cropRequest.intent.getData());
        crop(cropRequest);
        assertTrue(Game.scripts().contains(Game.js("pickImagePathFzgdAndroidCallBack",
                new File(pictures, "crop_temp.jpg").getPath() + "|photo")));
    }

    @Test
    public void aCancelStopsAndAZeroSizeKeepsTheLastOne() {
        SdkManager.pickPhotoAlbumImg(80, 60, "a");
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, new Intent());
        // After a cancel there is no crop request and no callback.
        assertNull(shadow.getNextStartedActivityForResult());
        assertEquals(Collections.emptyList(), Game.scripts());

        // A size of 0 × 0 keeps the previous 80 × 60, as the crop extras show.
        SdkManager.pickPhotoAlbumImg(0, 0, "b");
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/8")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(80, crop.getIntExtra("outputX", 0));
        assertEquals(60, crop.getIntExtra("outputY", 0));
    }
}
