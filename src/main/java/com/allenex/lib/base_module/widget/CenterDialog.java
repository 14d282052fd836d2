/*
 * Hosts a child fragment inside a dialog without a title. setFragment stores the fragment,
 * onCreateView inflates the container layout, and onViewCreated places the fragment into its frame
 * through the child fragment manager.
 */
package com.allenex.lib.base_module.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allenex.lib.base_module.R;

/**
 * A dialog in the middle of the screen that shows the fragment given by setFragment. The fragment
 * closes it with ((DialogFragment) getParentFragment()).dismiss().
 */
public class CenterDialog extends DialogFragment {

    /**
     * Must be set before the dialog is shown; while it is null, the dialog stays empty.
     */
    private Fragment fragment;

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_dialog_center, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On a restore, the child fragment manager brings its fragment back itself, so the
        // fragment is added only on a first creation.
        if (fragment != null && savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.base_fl_CenterDialog, fragment).commit();
        }
    }
}
