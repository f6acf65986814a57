/*
 * Shows one image chosen by the caller. setImageResId stores the resource id and returns this for
 * chaining. onViewCreated applies the id to the image view that bindViews found, so the id must be
 * set before the view is created, or it stays 0.
 */
package net.prinezo.student.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.prinezo.student.R;
import net.prinezo.student.view.BaseImageView;

public class IntroduceFragment extends BaseListFragment {
    private BaseImageView imageView;
    private int imageResId;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView.setImageResource(imageResId);
    }

    @Override
    protected void bindViews() {
        imageView = rootView.findViewById(R.id.image_view);
    }

    public IntroduceFragment setImageResId(int resId) {
        this.imageResId = resId;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_introduce, container, false);
    }
}
