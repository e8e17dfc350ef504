/*
 * Shows one guide page. onCreateView inflates the picture layout, binds img, loads the image given
 * by imgPath through GlideUtils and attaches the click listener passed to the constructor;
 * onDestroyView releases the binding.
 */
package com.garravia.mobile.main.fragment.other.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garravia.mobile.R;
import com.garravia.mobile.utils.GlideUtils;

/**
 * 引导页
 */
public class GuideFragment extends Fragment {
    @Bind(R.id.img)
    ImageView img;
    private View.OnClickListener onClickListener;
    private int imgPath;

    public GuideFragment(int imgPath, View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        this.imgPath = imgPath;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.guide_fragment_pic, null);
        ButterKnife.bind(this, view);
        GlideUtils.binImagePlus(getContext(), imgPath, img);
        img.setOnClickListener(onClickListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls img, so the fragment holds no reference to the destroyed view until a
        // later onCreateView binds it again.
        ButterKnife.unbind(this);
    }
}
