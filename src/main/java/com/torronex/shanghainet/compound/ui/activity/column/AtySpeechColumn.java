/*
 * Shows the speech column list by hosting FrgSpeechColumnList under the title bar. The title and
 * the fragment are fixed, and nothing is read from the launching intent.
 */
package com.torronex.shanghainet.compound.ui.activity.column;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torronex.shanghainet.compound.ui.activity.base.FragmentHostActivity;
import com.torronex.shanghainet.compound.ui.fragment.column.FrgSpeechColumnList;

/**
 * 对话专栏列表
 */
public class AtySpeechColumn extends FragmentHostActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        host("对话专栏", FrgSpeechColumnList.newInstance());
    }
}
