/*
 * Hosts a course list: inflates frg_study_class and places a new FrgCourseList into its fl_content
 * container through the child fragment manager, replacing any fragment already there each time the
 * content view is created.
 */
package com.torronex.shanghainet.compound.ui.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.shanghainet.compound.R;

public class FrgStudyClass extends BaseFragment {

    private View rootView;

    @Override
    public View createContentView() {
        rootView = View.inflate(getActivity(), R.layout.frg_study_class, null);

        FrgCourseList frgCourseList = new FrgCourseList();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_content, frgCourseList);
        transaction.commit();
        return rootView;
    }
}
