/*
 * Shows a square pay-per-minute prompt with a price, a wallet balance, a link to the wallet screen
 * and a start button. Each constructor stores its arguments and then calls show(), which runs
 * onCreate, so the texts must be set before show. The start action is reported through
 * OnLiveListener, which callers attach after construction.
 */
package com.garravia.mobile.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.wallet.MyWalletActivity;

public class LiveDialog extends Dialog {

    RelativeLayout rel, close;
    OnLiveListener onLiveListener;
    TextView gopay, price, wallet;
    Button livebtn;
    String pricetxt;
    String wallettxt;
    Context mContext;

    /**
     * This constructor leaves the price and balance null, so the layout's own texts stay.
     */
    public LiveDialog(Context context) {
        super(context);
        mContext = context;
        this.show();
    }

    public LiveDialog(Context context, int themeResId, String pricetxt, String wallettxt) {
        super(context, themeResId);
        this.pricetxt = pricetxt;
        this.wallettxt = wallettxt;
        mContext = context;
        this.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live);
        rel = (RelativeLayout) findViewById(R.id.rel);
        final float density = mContext.getResources().getDisplayMetrics().density;
        final int width = mContext.getResources().getDisplayMetrics().widthPixels;
        final int height = mContext.getResources().getDisplayMetrics().heightPixels;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rel.getLayoutParams();
        // The panel becomes a square two-thirds of the screen width. Integer division comes first,
        // so 1080 pixels gives 360 times 2, that is 720.
        layoutParams.width = layoutParams.height = width / 3 * 2;
        rel.setLayoutParams(layoutParams);

        close = (RelativeLayout) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        price = (TextView) findViewById(R.id.price);
        livebtn = (Button) findViewById(R.id.livebtn);
        wallet = (TextView) findViewById(R.id.wallet);
        gopay = (TextView) findViewById(R.id.gopay);
        // The underline flag is ORed in so that the paint's other flags are kept.
        gopay.getPaint().setFlags(gopay.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        if (!TextUtils.isEmpty(pricetxt)) {
            price.setText(pricetxt + "/分钟");
        }
        if (!TextUtils.isEmpty(wallettxt)) {
            wallet.setText("余额(" + wallettxt + "元)");
        }
        gopay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wallet screen is started from the dialog's stored context, and the dialog
                // then closes.
                mContext.startActivity(new Intent(mContext, MyWalletActivity.class));
                dismiss();
            }
        });
        livebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a listener the button does nothing and the dialog stays open; with one,
                // the dialog closes before live() runs.
                if (onLiveListener != null) {
                    dismiss();
                    onLiveListener.live();
                }

            }
        });
    }

    public OnLiveListener getOnLiveListener() {
        return onLiveListener;
    }

    public void setOnLiveListener(OnLiveListener onLiveListener) {
        this.onLiveListener = onLiveListener;
    }

    public interface OnLiveListener {
        void live();
    }

}
