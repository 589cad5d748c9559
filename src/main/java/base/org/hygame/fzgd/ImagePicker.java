/*
 * Lets the host Activity pick a gallery image or take a photo, sends it through a system crop
 * activity, rescales the crop to the requested size, saves it as JPEG, media-scans it and passes
 * its path plus the caller's flag to JavaScript. All work runs through one singleton and a static
 * Activity, so init must be called before openPhoto or openCamera, and the host must forward its
 * onActivityResult here. openPhoto stores the target size and flag; openCrop sets curCropPath; the
 * ACTIVITY_CROP branch reads all three. Each result step starts the next activity, so the chain
 * runs pick or camera, then crop, then scan and callback.
 */
package base.org.hygame.fzgd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImagePicker {
    private static final String TAG = "ImagePicker";

    /**
     * Request codes given to startActivityForResult and matched again in onActivityResult to pick
     * the next step.
     */
    public static final int ACTIVITY_PHOTO = 1000;
    public static final int ACTIVITY_CAMERA = 1001;
    public static final int ACTIVITY_CROP = 1002;
    public static final int RC_CHOOSE_PHOTO = 2;

    /**
     * Target size for the crop output and the final scaled bitmap; the 126 defaults stay until
     * openPhoto passes positive values, and openCamera reuses whatever was set last.
     */
    private int m_width = 126;
    private int m_height = 126;
    /**
     * Caller tag echoed back to JavaScript after the "|" in the pick callback.
     */
    private String m_flag = "";
    /**
     * File the crop activity writes and the ACTIVITY_CROP branch decodes, rescales, scans and
     * reports; it is reassigned on every openCrop.
     */
    private static String curCropPath = "";
    private static Uri curCropUri;

    /**
     * Shared by every intent and the media scan; it stays null until init is called.
     */
    private static Activity activity;

    private static ImagePicker instance = null;

    public static ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public void init(Activity _activity) {
        activity = _activity;
    }

    //选图片
    public void openPhoto(int width, int height, String flag) {
        // Non-positive sizes keep the previous value: openPhoto(0, 200, "a") keeps width 126 and
        // sets height 200, while the flag is always replaced.
        if (width > 0) {
            m_width = width;
        }
        if (height > 0) {
            m_height = height;
        }
        m_flag = flag;
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
        activity.startActivityForResult(intent, ACTIVITY_PHOTO);
    }

    //打开相机
    public void openCamera() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The capture is written to the file that the ACTIVITY_CAMERA branch crops.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getCameraFile()));
        activity.startActivityForResult(intent, ACTIVITY_CAMERA);
    }

    /**
     * Builds the same path on every call, so the file handed to the camera in openCamera is the
     * one the ACTIVITY_CAMERA branch later crops. From API 30 it uses public Pictures, or DCIM
     * when Pictures is absent; below that it uses the app's files directory.
     */
    private File getCameraFile() {
        File file = new File("");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            File externalFilesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (externalFilesDir.exists()) {
                file = new File(externalFilesDir.toString() + "/@cc_cameraChache.jpg");
            }else {
                externalFilesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                file = new File(externalFilesDir.toString() + "/@cc_cameraChache.jpg");
            }
        }else {
            file = new File(activity.getFilesDir() + "/@cc_cameraChache.jpg");
        }
        return file;
    }

    public void openCrop(Uri uri) {
        // Default crop target in the app's external files directory; it is used below API 30 and
        // kept from API 30 when neither Pictures nor DCIM exists.
        curCropPath = activity.getExternalFilesDir(null) + "/crop_temp.jpg";
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/jpeg");
        // Asks for a 1:1 crop at m_width by m_height with the result written to a file rather than
        // returned in the intent, which is why curCropPath is needed later.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", m_width);
        intent.putExtra("outputY", m_height);
        intent.putExtra("return-data", false);

        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        // From API 30 the crop is written to public Pictures, or to DCIM if Pictures does not
        // exist, else to the default path; curCropPath must name the file the crop writes, because
        // that is the file decoded afterwards.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R){
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(curCropPath)));
        }else {
            File externalFilesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (externalFilesDir.exists()) {
                curCropPath = externalFilesDir + "/crop_temp.jpg";
            }else{
                externalFilesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                if (externalFilesDir.exists()) {
                    curCropPath = externalFilesDir + "/crop_temp.jpg";
                }else {
                    // Neither public directory exists, so only a log line is written and the
                    // default path from above stays in use.
                    System.out.println("ImagePicker==d,curCropPath2:" + curCropPath );
                }
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(curCropPath)));
        }


        activity.startActivityForResult(intent, ACTIVITY_CROP);
    }

    /**
     * Creates the file if missing, then writes the bitmap as JPEG at quality 100, replacing any
     * old content. If the stream cannot be opened it returns without writing; flush and close
     * failures are only printed.
     */
    public void saveImage(String path, Bitmap bitmap) {
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        try {
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled pick, photo or crop ends the chain with no JavaScript callback.
        if (resultCode == Activity.RESULT_CANCELED) {
            System.out.println("ImagePicker==f,requestCode:" + requestCode );
            return;
        }

        switch (requestCode) {
            case ACTIVITY_PHOTO:
                // Without result data there is no image URI, so the chain stops here.
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                openCrop(uri);
                break;
            case ACTIVITY_CAMERA:
                // The camera result is not read; the photo is taken from the fixed camera file
                // instead.
                openCrop(Uri.fromFile(getCameraFile()));
                break;
            case ACTIVITY_CROP: {
                try {
                    // A null bitmap, for example when the crop file is missing, skips rescaling,
                    // but the scan and callback below still run.
                    Bitmap bitmap = BitmapFactory.decodeFile(curCropPath);
                    if (bitmap != null) {
                        // Rescales when the crop size differs from the target and always from API
                        // 30: a 300x300 crop with a 126x126 target is scaled down and overwrites
                        // curCropPath. Filtering is off.
                        if (!(bitmap.getWidth() == m_width && bitmap.getHeight() == m_height) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            Bitmap finalBitmap = Bitmap.createScaledBitmap(bitmap, m_width, m_height, false);
                            saveImage(curCropPath, finalBitmap);
                            finalBitmap.recycle();
                        }
                        bitmap.recycle();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The JavaScript callback fires only once the scan completes, sending "path|flag",
                // such as ".../crop_temp.jpg|avatar". curCropPath is read at completion time, so a
                // new openCrop before then changes the path sent.
                MediaScannerConnection.scanFile(activity, new String[]{curCropPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        BaseJSJAVABridge.callJs(JSJavaConstants.JS_FUNC_NAMES.PICK_IMAGE_PATH,curCropPath+"|"+m_flag);
                    }
                });
            }
            break;
        }
    }

}
