/*
 * Picks a gallery image and keeps local copies of it. createPickIntent builds an ACTION_PICK
 * intent for images and fixes a file name from the millisecond timestamp. The load and build
 * methods then resolve the returned content URI to a file path, decode it downsampled, scale it to
 * 800 pixels wide and save a full copy plus a "thumb_" copy under savePath. createPickIntent must
 * run first, because it sets the savePath and imageName the others use.
 */
package com.dravotia.org.featuresmalltown.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.dravotia.org.featuresmalltown.presentation.model.AttachmentDto;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图像选择器
 *
 */
public class ImagePicker {

    private String savePath;
    private String imagePath;
    private String imageName;
    private File imageFile;
    private int maxSize;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * 选择图片框架
     */
    public ImagePicker(int maxSize) {
        this.maxSize = maxSize;
    }

    public Intent createPickIntent(String savePath) {
        this.savePath = savePath;
        imageName = Long.toString(System.currentTimeMillis()) + ".jpg";
        // The path is joined without a separator, so savePath must end with one for imagePath to
        // point inside it.
        imagePath = savePath + imageName;
        Intent intent = new Intent(Intent.ACTION_PICK).setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    public Bitmap loadPickedBitmap(Context context, Intent intent) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = intent.getData();
        Cursor cursor = null;
        try {
            // Any failure here, including a null cursor or a missing DATA column, is caught below,
            // logged and turned into a null result.
            cursor = resolver.query(uri, null, null, null, null);
            int imageIndex = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String filePath = cursor.getString(imageIndex);
            File file = new File(filePath);
            if (file.exists()) {
                Bitmap bitmap = decodeSampledBitmap( filePath, 1000);
                // A path containing "teamtone" is saved as decoded, with 100 instead of 90 as the
                // last saveBitmap argument, and gets no scaling or thumbnail.
                if(filePath.contains("teamtone")){
                    BitmapUtils.saveBitmap(bitmap,savePath,imageName,100);
                    return bitmap;
                }else if (bitmap != null) {
                    // The ratio maps the width to exactly 800 and keeps the aspect: a 1000 x 750
                    // decode gives ratio 1.25 and an 800 x 600 bitmap, whose 3/8 thumbnail is 300
                    // x 225.
                    float ratio = (float)bitmap.getWidth() / 800;
                    Bitmap zoomedBitmap = BitmapUtils.zoomBitmap(bitmap, (float)bitmap.getWidth() / ratio, (float)bitmap.getHeight() / ratio, 0);
                    // The source is recycled only when zoomBitmap returned a new object, since
                    // otherwise that same object is kept and returned.
                    if (bitmap != zoomedBitmap) {
                        bitmap.recycle();
                    }
                    BitmapUtils.saveBitmap(zoomedBitmap, savePath,
                            imageName, 90);
                    Bitmap thumbBitmap = BitmapUtils.zoomBitmap(zoomedBitmap, zoomedBitmap.getWidth()*3/8, zoomedBitmap.getHeight()*3/8, 0);
                    BitmapUtils.saveBitmap(thumbBitmap, savePath, "thumb_"+imageName, 50);
                    // The thumbnail is recycled only if it is a separate bitmap, because
                    // zoomedBitmap is returned to the caller, who owns it.
                    if (zoomedBitmap != thumbBitmap) {
                        thumbBitmap.recycle();
                    }
                    return zoomedBitmap;
                }
            }
        } catch (Exception ex) {
            android.util.Log.d("Albu", "Exception ", ex);

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Rescales the file at imagePath so its width becomes the ratio argument, then saves it and
     * its thumb_ copy under imageName; only IOException is caught.
     */
    public Bitmap resizeSavedImage(Context context, float ratio) {
        try {
            Bitmap bitmap = decodeSampledBitmap( imagePath, 1000);
            if (bitmap != null) {
                // The parameter becomes a divisor: a target of 800 with a 1600-wide decode gives
                // 2, so the result is 800 wide at half height.
                ratio = (float)bitmap.getWidth() / ratio;
                Bitmap zoomedBitmap = BitmapUtils.zoomBitmap(bitmap, (float)bitmap.getWidth() / ratio, (float)bitmap.getHeight() / ratio, 0);
                if (bitmap != zoomedBitmap) {
                    bitmap.recycle();
                }
                BitmapUtils.saveBitmap(zoomedBitmap, savePath,
                        imageName, 90);
                Bitmap thumbBitmap = BitmapUtils.zoomBitmap(zoomedBitmap, zoomedBitmap.getWidth()*3/8, zoomedBitmap.getHeight()*3/8, 0);
                BitmapUtils.saveBitmap(thumbBitmap, savePath, "thumb_"+imageName, 50);
                thumbBitmap.recycle();
                return zoomedBitmap;
            }
        } catch (IOException ex) {
            android.util.Log.d("Albu", "Exception ", ex);
        }
        return null;
    }

    /**
     * 依据尺寸返回按比例压缩后的图像
     */
    public Bitmap decodeSampledBitmap(String path, int minsize)
            throws IOException {
        int sampleSize;
        InputStream in = new FileInputStream(new File(path));
        BitmapFactory.Options imageOptions = new BitmapFactory.Options();
        imageOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, imageOptions);
        in.close();
        // Finds the smallest shift s for which width >> s is no more than minsize. Width 4000 with
        // minsize 1000 gives s = 2, so inSampleSize is 4 and the decode is 1000 wide; a width at
        // or under minsize gives 1.
        for(sampleSize=0; (imageOptions.outWidth >> sampleSize) > minsize; sampleSize++);
        // A new stream is opened because the bounds pass has consumed and closed the first one.
        FileInputStream fileInputStream = new FileInputStream(new File(path));
        imageOptions.inSampleSize = (int)Math.pow(2D, sampleSize);
        imageOptions.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeStream(fileInputStream, null,
                    imageOptions);
        } finally {
            fileInputStream.close();
        }
    }

    /**
     * Works like loadPickedBitmap but returns an AttachmentDto naming the saved full image and
     * thumbnail, and recycles both bitmaps. A null URI, null cursor, missing file or failed decode
     * returns null.
     */
    public  AttachmentDto buildAttachment(Context context, Intent intent){
        AttachmentDto attachmentDto = new AttachmentDto();
        ContentResolver resolver = context.getContentResolver();
        Uri uri = intent.getData();
        String[] column = new String[] { MediaStore.Images.Media.DATA };
        Cursor cursor = null;
        try {
            if (uri != null) {
                cursor = resolver.query(uri, column, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    int columnIdx = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String filePath = cursor.getString(columnIdx);
                    File file = new File(filePath);
                    if (file.exists()) {
                        Bitmap bitmap = decodeSampledBitmap( filePath, 1000);
                        if (bitmap != null) {
                            float ratio = (float)bitmap.getWidth() / 800;
                            Bitmap zoomedBitmap = BitmapUtils.zoomBitmap(bitmap, (float)bitmap.getWidth() / ratio, (float)bitmap.getHeight() / ratio, 0);
                            if (bitmap != zoomedBitmap) {
                                bitmap.recycle();
                            }
                            BitmapUtils.saveBitmap(zoomedBitmap,
                                    savePath, imageName, 90);
                            // ThumbnailUtils centre-crops and scales to exactly 300 x 300, unlike
                            // the 3/8 scaling in the other methods.
                            Bitmap thumbBitmap = ThumbnailUtils.extractThumbnail(zoomedBitmap, 300, 300);
                            BitmapUtils.saveBitmap(thumbBitmap, savePath, "thumb_"+imageName, 50);
                            thumbBitmap.recycle();
                            zoomedBitmap.recycle();
                            attachmentDto.setName(imageName);
                            attachmentDto.setUrl(savePath+imageName);
                            attachmentDto.setUrlPre(savePath+"thumb_"+imageName);
                            return attachmentDto;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Every exception here, whatever its cause, shows the same no-permission toast before
            // being logged.
            ToastUtils.showText(context, "无权限访问选定的图片");

            android.util.Log.d("Albu", "Exception ", ex);

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

}
