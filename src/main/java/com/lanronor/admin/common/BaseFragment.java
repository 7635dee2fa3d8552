package com.lanronor.admin.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The view is inflated once in onCreate and reused by every onCreateView, so it outlives the
 * fragment's view lifecycle.
 */
public abstract class BaseFragment extends Fragment {
    protected View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent so the same view can be attached again later; init runs before
        // any onCreateView.
        contentView = getActivity().getLayoutInflater().inflate(getMainLayout(), null);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return contentView;
    }

    public abstract int getMainLayout();

    public abstract void init();

    protected <T extends View> T getViewById(int id) {
        return (T) contentView.findViewById(id);
    }

    protected <T extends View> T getViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached view still has its old parent; taking it out of that parent lets the next
        // onCreateView attach it again without a "child already has a parent" error.
        ViewGroup viewGroup = (ViewGroup) contentView.getParent();
        if (viewGroup != null)
            viewGroup.removeViewInLayout(contentView);
    }
}
