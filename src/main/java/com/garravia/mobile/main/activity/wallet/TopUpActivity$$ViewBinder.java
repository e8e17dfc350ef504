/*
 * Binds the wallet screen's five view fields to views found in the given source by id, and sends
 * clicks on the back control and the top-up button to the activity's single onClick. Each lookup
 * is required, so a layout lacking one of these ids fails at bind time. unbind clears the same
 * five fields.
 */
package com.garravia.mobile.main.activity.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class TopUpActivity$$ViewBinder<T extends TopUpActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One local view is reused for both lookups: the cast result goes into the field, and the
        // listener is set on the same view.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // ButterKnife's debouncing listener drops a click that comes right after one it has just
        // handled, so a double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.titleView = finder.castView(finder.findRequiredView(source, R.id.title, "field 'titleView'"),
                R.id.title, "field 'titleView'");
        target.zhufubaoIdEdt = finder.castView(finder.findRequiredView(source, R.id.zhufubao_id_edt,
                "field 'zhufubaoIdEdt'"), R.id.zhufubao_id_edt, "field 'zhufubaoIdEdt'");
        target.topupMoneyEdt = finder.castView(finder.findRequiredView(source, R.id.topup_money_edt,
                "field 'topupMoneyEdt'"), R.id.topup_money_edt, "field 'topupMoneyEdt'");
        view = finder.findRequiredView(source, R.id.topup_btn, "field 'topupBtn' and method 'onClick'");
        target.topupBtn = finder.castView(view, R.id.topup_btn, "field 'topupBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields set in bind are cleared here; the dialog fields that the activity
        // assigns itself are left as they are.
        target.back = null;
        target.titleView = null;
        target.zhufubaoIdEdt = null;
        target.topupMoneyEdt = null;
        target.topupBtn = null;
    }
}
