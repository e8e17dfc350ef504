/*
 * Binds PopRewardViewHolder's eight fields to views inside the reward dialog's inflated layout
 * rather than the activity: five preset-amount checkboxes, the amount input, and the submit and
 * cancel rows. bind runs from the holder's constructor through ButterKnife.bind(this, view). No
 * listeners are set here; showRewardDialog attaches them after construction. unbind clears the
 * same eight fields.
 */
package com.garravia.mobile.main.fragment.help.newactivity;

import butterknife.ButterKnife;

import com.garravia.mobile.R;

public class ReleaseHelpActivity$PopRewardViewHolder$$ViewBinder<T extends com.garravia.mobile.main.fragment.help.newactivity.ReleaseHelpActivity.PopRewardViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each required lookup fails with its field description if the inflated reward_pay_pop layout
    // lacks the id, so the dialog layout and the holder must stay in step.
    target.reward5Cbx = finder.castView(finder.findRequiredView(source, R.id.reward_5_cbx, "field 'reward5Cbx'"), R.id.reward_5_cbx, "field 'reward5Cbx'");
    target.reward10Cbx = finder.castView(finder.findRequiredView(source, R.id.reward_10_cbx, "field 'reward10Cbx'"), R.id.reward_10_cbx, "field 'reward10Cbx'");
    target.reward20Cbx = finder.castView(finder.findRequiredView(source, R.id.reward_20_cbx, "field 'reward20Cbx'"), R.id.reward_20_cbx, "field 'reward20Cbx'");
    target.reward50Cbx = finder.castView(finder.findRequiredView(source, R.id.reward_50_cbx, "field 'reward50Cbx'"), R.id.reward_50_cbx, "field 'reward50Cbx'");
    target.reward100Cbx = finder.castView(finder.findRequiredView(source, R.id.reward_100_cbx, "field 'reward100Cbx'"), R.id.reward_100_cbx, "field 'reward100Cbx'");
    target.rewardEdt = finder.castView(finder.findRequiredView(source, R.id.reward_edt, "field 'rewardEdt'"), R.id.reward_edt, "field 'rewardEdt'");
    target.submitLyt = finder.castView(finder.findRequiredView(source, R.id.submit_layout, "field 'submitLyt'"), R.id.submit_layout, "field 'submitLyt'");
    target.cancelLyt = finder.castView(finder.findRequiredView(source, R.id.cancel_layout, "field 'cancelLyt'"), R.id.cancel_layout, "field 'cancelLyt'");
  }

  @Override
  public void unbind(T target) {
    target.reward5Cbx = null;
    target.reward10Cbx = null;
    target.reward20Cbx = null;
    target.reward50Cbx = null;
    target.reward100Cbx = null;
    target.rewardEdt = null;
    target.submitLyt = null;
    target.cancelLyt = null;
  }
}
