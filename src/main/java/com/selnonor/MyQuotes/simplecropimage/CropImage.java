/*
 * Shows no screen of its own. onCreate decodes the file, cuts the largest centred rectangle of the
 * requested ratio, overwrites the file as JPEG at quality 90 and finishes at once.
 */
package com.selnonor.MyQuotes.simplecropimage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the image file at "image-path" to aspectX:aspectY about its centre, writes it back to the
 * same path and returns that path as "image-path".
 */
public class CropImage extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("image-path");
        // Both default to 1, which gives a square; an aspectX of 0 throws ArithmeticException
        // below.
        int aspectX = getIntent().getIntExtra("aspectX", 1);
        int aspectY = getIntent().getIntExtra("aspectY", 1);

        // decodeFile returns null for a file it cannot decode, and getWidth then throws.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        int width = bitmap.getWidth();
        // Integer maths, width first. At 1:1, a 60x40 image gives height 60, which is too tall, so
        // height becomes 40 and width 40, cut from x 10, y 0.
        int height = width * aspectY / aspectX;
        if (height > bitmap.getHeight()) {
            height = bitmap.getHeight();
            width = height * aspectX / aspectY;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        try {
            FileOutputStream outputStream = new FileOutputStream(path);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent();
        intent.putExtra("image-path", path);
        // RESULT_OK is set even if the write failed, so the caller gets the path either way.
        setResult(RESULT_OK, intent);
        finish();
    }
}
