/*
 * Shows only the static layout fragment_null, with no data loading or state of its own.
 */
package com.torronex.shanghainet.compound.ui.fragment.special;

import android.view.View;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.shanghainet.compound.R;

public class FrgNull extends BaseFragment {

    @Override
    public View createContentView() {
        return View.inflate(getActivity(), R.layout.fragment_null, null);
    }

}
