/*
 * Shows a dialog that offers to add a friend, sized as a square two thirds of the screen width.
 * Both constructors call show(), so the dialog appears and, on its first show, runs onCreate
 * before the caller gets the object back. The caller sets the listener afterwards, and the add
 * button reads onAddListener only at click time. Close and cancel just dismiss.
 */
package com.garravia.mobile.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garravia.mobile.R;

public class AddFriendDialog extends Dialog {


    RelativeLayout rel;
    RelativeLayout close;
    TextView add;
    TextView cancel;

    Context mContext;

    OnAddListener onAddListener;

    public AddFriendDialog(Context context) {
        super(context);
        mContext = context;
        show();
    }

    public AddFriendDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_addfriend);
        rel = (RelativeLayout) findViewById(R.id.rel);
        // The display metrics come from the constructor's context rather than the dialog window,
        // so the size follows the full screen.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        float density = dm.density;
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rel.getLayoutParams();
        // Integer division happens before the multiply. For example, a width of 1080 gives 360 * 2
        // = 720, and a width of 1000 gives 333 * 2 = 666. The cast above needs rel's parent in the
        // layout to be a RelativeLayout.
        layoutParams.height = width / 3 * 2;
        layoutParams.width = width / 3 * 2;
        rel.setLayoutParams(layoutParams);

        close = (RelativeLayout) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        add = (TextView) findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping add does nothing at all, not even dismiss.
                if(onAddListener != null){
                    onAddListener.add();
                    dismiss();
                }
            }
        });

        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

    public interface OnAddListener {
        public void add();
    }


    public OnAddListener getOnAddListener() {
        return onAddListener;
    }

    public void setOnAddListener(OnAddListener onAddListener) {
        this.onAddListener = onAddListener;
    }
}
