/*
 * Runnable that shows the QR content area of HomeQRCodeActivity and draws the given text as a
 * square QR code into its image view. It encodes with ZXing at 190 dp square, with high error
 * correction and a one-module margin. It then copies each cell of the matrix into a black or white
 * ARGB pixel and sets the bitmap. Because it changes views, it has to run on the UI thread.
 */
package com.dradafen.iot.view.home;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.lorretra.applib.utils.DensityUtils;

import java.util.HashMap;
import java.util.Map;

class QrCodeGenerator implements Runnable {
    final HomeQRCodeActivity owner;
    final String content;

    QrCodeGenerator(HomeQRCodeActivity activity, String content) {
        this.owner = activity;
        this.content = content;
    }

    @Override
    public void run() {
        owner.showContent();
        HomeQRCodeActivity activity = owner;
        ImageView imageView = activity.mItemQrcode;
        Bitmap bitmap = null;
        // The side length in pixels: at a density scale of 2.0, 190 dp is about 380 pixels, so the
        // array would hold about 144,400 entries.
        int widthPixels = DensityUtils.dpToPx(activity, 190.0F);

        Map hints = new HashMap<>();
        //设置编码
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        //纠错等级
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        //边距
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            //参数分别为(的字符串内容，条形码格式，生成的图片宽度，高度，附加参数)
            BitMatrix matrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, widthPixels, widthPixels, hints);
            // Pixels are stored row by row: the cell at x=3, y=2 goes to index 2*width+3.
            int[] pixels = new int[widthPixels * widthPixels];
            for (int y = 0; y < widthPixels; y++) {
                for (int x = 0; x < widthPixels; x++) {
                    // Set cells become opaque black and unset ones opaque white.
                    if (matrix.get(x, y)) {
                        pixels[y * widthPixels + x] = 0xff000000;
                    } else {
                        pixels[y * widthPixels + x] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(widthPixels, widthPixels, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPixels, 0, 0, widthPixels, widthPixels);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        imageView.setImageBitmap(bitmap);
    }
}
