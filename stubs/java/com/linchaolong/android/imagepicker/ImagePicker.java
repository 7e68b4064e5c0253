// Stand-in for linchaolong ImagePicker (not served): takes a photo with the system camera
// (MediaStore.ACTION_IMAGE_CAPTURE into a file of the app, written through ImagePickerFileProvider)
// and hands the photo's file:// Uri to the callback:
// onPickImage, then onCropImage when cropping is on. The stand-in has no crop screen, so the
// "cropped" image is the whole photo. The camera permission is asked for first when the app
// declares it and it is not granted yet.
package com.linchaolong.android.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.Arrays;

public class ImagePicker {
    private static final String TAG = "ImagePicker";
    private static final int REQUEST_CAMERA = 0x3E01;
    private static final int REQUEST_CAMERA_PERMISSION = 0x3E02;

    public interface Callback {
        void onPickImage(Uri imageUri);

        void onCropImage(Uri imageUri);
    }

    private CharSequence title;
    private boolean cropImage;
    private Callback callback;
    private File outputFile;

    /** The title of the library's source chooser, which the app never opens; only kept. */
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setCropImage(boolean cropImage) {
        this.cropImage = cropImage;
    }

    public void startCamera(Activity activity, Callback callback) {
        this.callback = callback;
        if (declaresCameraPermission(activity)
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        openCamera(activity);
    }

    private void openCamera(Activity activity) {
        File dir = ImagePickerFileProvider.photoDir(activity);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.e(TAG, "cannot make " + dir);
            return;
        }
        outputFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The camera app writes through the stand-in's provider; the callback gets the file:// Uri.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, ImagePickerFileProvider.uriFor(activity, outputFile))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no camera app: " + e.getMessage());
            outputFile = null;
        }
    }

    /** Acts on its own requests only; other results are left to the caller. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        File photo = outputFile;
        outputFile = null;
        if (resultCode != Activity.RESULT_OK || photo == null || !photo.isFile() || photo.length() == 0) {
            return;
        }
        Uri uri = Uri.fromFile(photo);
        if (callback != null) {
            callback.onPickImage(uri);
            if (cropImage) {
                callback.onCropImage(uri);
            }
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera(activity);
        } else {
            Log.w(TAG, "camera permission refused");
        }
    }

    private static boolean declaresCameraPermission(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions != null
                    && Arrays.asList(info.requestedPermissions).contains(Manifest.permission.CAMERA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
