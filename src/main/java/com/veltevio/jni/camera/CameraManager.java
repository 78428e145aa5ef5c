/*
 * Lets native game code pick a gallery image or take a photo at a target size, optionally cropped.
 * Each open method stores the width, height and crop flag in static fields and then starts an
 * activity for result. The host activity routes each result to resizeOrCrop, which either launches
 * a crop activity or scales the image itself into picture.jpg. initFromJava must run before any of
 * these, because every path uses the stored activity.
 */
package com.veltevio.jni.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.veltevio.GYBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 相册选图和拍照: 游戏调用 openPhotoAlbum / openCamera, 结果经 GYBaseActivity.onActivityResult
 * 回到 resizeOrCrop, 图片写进 picture.jpg 后通知游戏
 */
public class CameraManager {
    /**
     * Request codes let the host activity tell album, camera and crop results apart, so each must
     * differ from every other request code that activity handles.
     */
    public static final int REQUEST_ALBUM = 997;
    public static final int REQUEST_CAMERA = 998;
    public static final int REQUEST_CROP = 999;

    private static GYBaseActivity sActivity = null;
    /**
     * These hold the target size and crop choice of the latest open call; a second open call made
     * before the first result arrives overwrites them.
     */
    private static int sWidth;
    private static int sHeight;
    private static boolean sCrop;

    public static void initFromJava(GYBaseActivity activity) {
        sActivity = activity;
    }

    public static void openPhotoAlbum(int width, int height, boolean crop) {
        setTarget(width, height, crop);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        sActivity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public static void openCamera(int width, int height, boolean crop) {
        setTarget(width, height, crop);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes its photo straight to camera.jpg, and resizeOrCrop reads that file
        // when it is given a null uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getFile("camera.jpg")));
        sActivity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * @param uri 相册返回的图片, 拍照时为 null, 取拍照写下的文件
     */
    public static void resizeOrCrop(Uri uri) {
        Uri source = (uri == null ? Uri.fromFile(getFile("camera.jpg")) : uri);
        File picture = getFile("picture.jpg");
        // With crop on, the crop activity is asked to write picture.jpg itself, and the game hears
        // nothing until the REQUEST_CROP result comes back.
        if (sCrop) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(source, "image/*");
            intent.putExtra("crop", "true");
            // The aspect ratio equals the output size, so a 40 by 20 request asks for a 2:1 crop
            // box that is emitted at exactly 40 by 20 pixels.
            intent.putExtra("aspectX", sWidth);
            intent.putExtra("aspectY", sHeight);
            intent.putExtra("outputX", sWidth);
            intent.putExtra("outputY", sHeight);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picture));
            sActivity.startActivityForResult(intent, REQUEST_CROP);
            return;
        }
        try {
            // Reading through the content resolver works for both a gallery content uri and the
            // file uri of the camera photo.
            InputStream in = sActivity.getContentResolver().openInputStream(source);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            OutputStream out = new FileOutputStream(picture);
            // The image is decoded whole and stretched to the target without keeping its aspect
            // ratio: an 80 by 60 picture becomes exactly 40 by 20, saved as JPEG at quality 90.
            Bitmap.createScaledBitmap(bitmap, sWidth, sHeight, true).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            // afterResize runs only once picture.jpg has been written and closed.
            sActivity.afterResize();
        } catch (IOException e) {
            // On a read or write error the failure is only logged, and the game gets no
            // notification for this request.
            Log.e("CameraManager", "resize failed: " + source, e);
        }
    }

    public static void capturedNotify() {
        // Passes the native side the absolute path of picture.jpg, the one output file that both
        // the crop path and the resize path produce.
        nativeCapturedNotify(getFile("picture.jpg").getAbsolutePath());
    }

    private static native void nativeCapturedNotify(String path);

    private static void setTarget(int width, int height, boolean crop) {
        sWidth = width;
        sHeight = height;
        sCrop = crop;
    }

    private static File getFile(String name) {
        // All files live in the app's external files directory under fixed names, so each request
        // reuses and overwrites the same camera.jpg and picture.jpg.
        return new File(sActivity.getExternalFilesDir(null), name);
    }
}
