/*
 * Shows one image full screen. start passes the image location as the "path" extra, and onCreate
 * reads it and has Glide load it into the ImageView. A tap on the image closes the screen.
 */
package com.garravia.mobile.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garravia.mobile.R;

public class PinchImageActivity extends Activity implements View.OnLongClickListener, View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pinch_image);

        String path = getIntent().getStringExtra("path");

        ImageView pic = (ImageView) findViewById(R.id.pic);
        pic.setOnClickListener(this);
        pic.setOnLongClickListener(this);

        // Passing the activity to Glide ties the load to this screen's lifecycle.
        Glide.with(this).load(path).into(pic);
    }

    public static void start(Context context, String path) {

        Intent intent = new Intent();
        intent.setClass(context, PinchImageActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed, so lifting the finger afterwards still
        // triggers onClick and closes the screen.
        return false;
    }
}
