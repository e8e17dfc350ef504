/*
 * Shows the dialog_online layout as a square panel two-thirds of the screen wide, with a close
 * control that dismisses it. Each constructor calls show() right away, which runs onCreate.
 */
package com.garravia.mobile.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.garravia.mobile.R;

public class OnlineDialog extends Dialog {

    RelativeLayout rel,close;
    Context mContext;

    public OnlineDialog(Context context) {
        super(context);
        // The context is stored before show() because onCreate, run by show(), reads display
        // metrics from it.
        mContext=context;
        this.show();
    }

    public OnlineDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext=context;
        this.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_online);
        rel = (RelativeLayout) findViewById(R.id.rel);
        final float density = mContext.getResources().getDisplayMetrics().density;
        final int width = mContext.getResources().getDisplayMetrics().widthPixels;
        final int height = mContext.getResources().getDisplayMetrics().heightPixels;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rel.getLayoutParams();
        // Integer division comes first, so a 1080-pixel screen yields 360 times 2, a 720-pixel
        // square.
        layoutParams.width = layoutParams.height = width / 3 * 2;
        rel.setLayoutParams(layoutParams);

        close= (RelativeLayout) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
