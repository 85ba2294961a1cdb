/*
 * Opens the gallery picker in onCreate. onActivityResult loads the chosen picture into ivCrop, or
 * finishes when nothing was picked. The save tap crops the square, hands it over and returns
 * RESULT_OK, while the cancel tap just finishes.
 */
package com.selnonor.MyQuotes.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnonor.MyQuotes.R;
import com.selnonor.MyQuotes.model.GlobalVarible;

import java.io.IOException;

/**
 * Picks an image from the gallery and hands its centred square to the caller through
 * GlobalVarible.setImagebitmap.
 */
public class Squarecropping_Activity extends AppCompatActivity implements View.OnClickListener {

    private static final int PICK_IMAGE = 1;
    ImageView ivCrop;
    TextView tvCancel, tvSave;
    /**
     * Holds the full picked image. It is set only in onActivityResult and read by the save tap.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ciacho);
        ivCrop = findViewById(R.id.ivCrop);
        tvCancel = findViewById(R.id.tvCancel);
        tvSave = findViewById(R.id.tvSave);
        tvCancel.setOnClickListener(this);
        tvSave.setOnClickListener(this);

        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                ivCrop.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Any other request code, or a cancelled pick, closes this screen without setting a
            // result, so the caller sees RESULT_CANCELED.
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvSave) {
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // The square's side is the shorter edge, and the offsets split the longer edge's
            // surplus evenly. For example, a 1200x800 image gives size 800, an x offset of
            // (1200-800)/2 = 200 and a y offset of 0. An odd surplus rounds down, which shifts the
            // square one pixel left or up.
            Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
            GlobalVarible.setImagebitmap(square);
            // setResult must come before finish for RESULT_OK to reach the caller.
            setResult(RESULT_OK);
            finish();
        } else if (view.getId() == R.id.tvCancel) {
            finish();
        }
    }
}
