/*
 * Launches the system camera into a named file and post-processes the result for upload.
 * createCaptureIntent picks a timestamped name in the given folder, stores the path in preferences
 * and returns an intent that makes the camera write to that file. Afterwards buildAttachment or
 * scalePhoto decodes a subsampled copy, scales it to a target width, applies the Exif rotation and
 * saves the scaled image and a "thumb_" copy in the same folder. Both read photoDir, photoName and
 * photoPath, so createCaptureIntent must run first on the same instance; they also share the
 * originalBitmap and scaledBitmap fields. cropImage and readExifRotation are static and stand
 * alone.
 */
package com.dravotia.org.featuresmalltown.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.dravotia.org.featuresmalltown.SmallTownApplication;
import com.dravotia.org.featuresmalltown.presentation.model.AttachmentDto;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PhotoCapture {

    private AttachmentDto attachment;

    /**
     * Degrees set by buildAttachment from the Exif tag; scalePhoto uses its own local and leaves
     * this field unchanged.
     */
    private int rotation;

    private int requestCode;

    /**
     * Paths are built by plain concatenation with photoName, so the folder string must end with a
     * separator.
     */
    private String photoDir;

    private String photoPath;

    private File photoFile;

    private Context context;

    private String photoName;

    public PhotoCapture(int requestCode, Context context) {
        this.requestCode = requestCode;
        this.context = context;
    }

    public AttachmentDto getAttachment() {
        return attachment;
    }

    public int getRotation() {
        return rotation;
    }

    public String getPhotoName() {
        return photoName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public Intent createCaptureIntent(String photoFolder) {
        photoDir = photoFolder;
        // Names come from the current millisecond, so two calls in the same millisecond produce
        // the same file name.
        photoName = Long.toString(System.currentTimeMillis()) + ".jpg";
        photoPath = photoFolder + photoName;

        File photoDir = new File(photoFolder);
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
        photoFile = new File(photoPath);

        PreferenceUtil.put(context, "PHOTOURL", photoPath);
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (Build.VERSION.SDK_INT  > Build.VERSION_CODES.M) {//7.0
            Uri photoUri = FileProvider.getUriForFile(context, "com.dravotia.org.featuresmalltown.fileprovider", photoFile);
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        } else {
            Uri uriForFile = Uri.fromFile(photoFile);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);

        }
        return captureIntent;
    }



    /**
     * Creates an Attachment object from the produced photo.
     * This includes scaling down the original photo for uploading purposes and generating a thumbnail.
     * The method also computes the rotation from Exif attributes. Returns null if the photo cannot be read.
     */
    public AttachmentDto buildAttachment() {
        // Reset first, so a failed run returns null and not a previous result.
        attachment = null;
        try {
            // A null from decodeSampledBitmap means the photo cannot be read.
            originalBitmap = decodeSampledBitmap(photoPath, 1000);
            if (originalBitmap == null) return null;
            rotation = PhotoCapture.readExifRotation(photoPath);

            // Scales so the displayed width becomes 800 px. A 1000x750 decode with rotation 0
            // gives ratio 1.25 and an 800x600 result. With rotation 90 or 270 the height is used,
            // since it becomes the width once rotated.
            float ratio;
            if (rotation == 90 || rotation == 270)
                ratio = originalBitmap.getHeight() / 800.0f;
            else
                ratio = originalBitmap.getWidth() / 800.0f;

            scaledBitmap = BitmapUtils.scaleAndRotate(originalBitmap, originalBitmap.getWidth() / ratio, originalBitmap.getHeight() / ratio, rotation);
            originalBitmap.recycle();

            //保存缩放后的图片
            BitmapUtils.saveBitmap(scaledBitmap, photoDir, photoName, 90);
            //生成缩略图
            Bitmap thumbnail = ThumbnailUtils.extractThumbnail(scaledBitmap, scaledBitmap.getWidth() * 3 / 8, scaledBitmap.getWidth() * 3 / 8);
            BitmapUtils.saveBitmap(thumbnail, photoDir, "thumb_" + photoName, 50);
            thumbnail.recycle();
            scaledBitmap.recycle();

            // url points at the capture path; urlPre points at the thumb_ file in the same folder.
            attachment = new AttachmentDto();
            attachment.setName(photoName);
            attachment.setUrl(photoPath);
            attachment.setUrlPre(photoDir + "thumb_" + photoName);

        } catch (IOException e) {
            attachment = null;
        }

        return attachment;
    }

    /**
     * Scales the produced photo so that its longer displayed side matches the given size, applying the Exif rotation,
     * saves it together with a thumbnail and returns the scaled bitmap, or null if the photo cannot be read.
     */
    public Bitmap scalePhoto(int pixel) {
        try {
            originalBitmap = decodeSampledBitmap(photoPath, 1000);
            if (originalBitmap == null) return null;
            int rotation = PhotoCapture.readExifRotation(photoPath);

            // Same ratio rule as buildAttachment with pixel as the target: pixel 400 on a
            // 1000-wide decode gives ratio 2.5 and a 400-wide result.
            float ratio;
            if (rotation == 90 || rotation == 270)
                ratio = originalBitmap.getHeight() / ((float)pixel);
            else
                ratio = originalBitmap.getWidth() / (float)pixel;

            scaledBitmap = BitmapUtils.scaleAndRotate(originalBitmap, originalBitmap.getWidth() / ratio, originalBitmap.getHeight() / ratio, rotation);
            originalBitmap.recycle();

            //保存缩放后的图片
            BitmapUtils.saveBitmap(scaledBitmap, photoDir, photoName, 90);
            //生成缩略图
            Bitmap thumbnail = BitmapUtils.scaleAndRotate(scaledBitmap, (float) (scaledBitmap.getWidth() * 3 / 8), (float) (scaledBitmap.getHeight() * 3 / 8), 0);
            BitmapUtils.saveBitmap(thumbnail, photoDir, "thumb_" + photoName, 50);
            thumbnail.recycle();
            // The scaled bitmap is returned without being recycled, so the caller must not expect
            // it freed.
            return scaledBitmap;
        } catch (IOException e) {
            android.util.Log.e("takePhoto","IOException :",e);
            return null;
        }
    }

    /**
     * Shared by buildAttachment and scalePhoto; each call overwrites both fields.
     */
    Bitmap originalBitmap;
    Bitmap scaledBitmap;


    //图片裁剪
    public static Bitmap cropImage(String imgPath, String imgName) {
        Bitmap originalBitmap = null;
        Bitmap scaledBitmap = null;
        originalBitmap = BitmapFactory.decodeFile(imgPath + imgName);
        if (originalBitmap == null) {
            ToastUtils.showText(SmallTownApplication.getInstance(), "裁剪失败");
            return null;
        }
        // Only images wider than 300 px are scaled, to exactly 300 px wide at the same aspect
        // ratio: 600x400 becomes 300x200. Narrower images are saved back at their own size.
        if (originalBitmap.getWidth() > 300) {
            float radio = originalBitmap.getWidth() / 300f;
            scaledBitmap = BitmapUtils.scaleAndRotate(originalBitmap, originalBitmap.getWidth() / radio, originalBitmap.getHeight() / radio, 0);
        } else {
            scaledBitmap = originalBitmap;
        }

        // Saved under the same folder and name the image was read from.
        BitmapUtils.saveBitmap(scaledBitmap, imgPath, imgName, 100);
        AttachmentDto attachment = new AttachmentDto();
        attachment.setName(imgName);
        attachment.setUrl(imgPath + imgName);
        return scaledBitmap;
    }

    /**
     * Makes two passes over the file: the first reads only the bounds, the second decodes with a
     * power-of-two sample size. Example: width 4000 with target 1000 halves to 2000 and then 1000,
     * giving sampleSize 2, inSampleSize 4 and a decode about 1000 px wide.
     */
    public Bitmap decodeSampledBitmap(String pathName, int targetSize) throws IOException {
        // read size
        InputStream stream = new FileInputStream(new File(pathName));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, options);
        stream.close();

        // compute sample size
        int size, sampleSize;
        for (size = options.outWidth, sampleSize = 0; size > targetSize; sampleSize++)
            size >>= 1;

        // decode
        stream = new FileInputStream(new File(pathName));
        options.inSampleSize = (int) Math.pow(2, sampleSize);
        options.inJustDecodeBounds = false;
        // BitmapFactory returns null when the data cannot be decoded, and that null is passed on
        // to the caller.
        Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
        stream.close();
        return bitmap;
    }

    /** Supported rotation EXIF orientation */
    public static int readExifRotation(String pathName) {
        try {
            // read image orientation
            int orientation = new ExifInterface(pathName).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

}
