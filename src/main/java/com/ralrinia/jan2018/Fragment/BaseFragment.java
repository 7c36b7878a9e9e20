/*
 * Base class for the app's platform fragments: it holds a toolbar reference that subclasses can
 * reach and otherwise passes creation straight to android.app.Fragment.
 */
package com.ralrinia.jan2018.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrinia.jan2018.activity.HomeContainerActivity;

public class BaseFragment extends Fragment {


    /**
     * Visible to subclasses through protected access; nothing in this class assigns it, so it
     * stays null until a subclass sets it.
     */
    protected Toolbar mToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean showHamburger = getActivity() instanceof HomeContainerActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The platform Fragment returns null here by default, so a subclass shows no view unless
        // it overrides this method.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
