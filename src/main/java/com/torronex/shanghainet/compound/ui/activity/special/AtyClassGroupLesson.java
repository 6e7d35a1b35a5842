/*
 * Hosts FrgSpecialGroupLesson for one course group, with the title taken from the "title" extra.
 */
package com.torronex.shanghainet.compound.ui.activity.special;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torronex.shanghainet.compound.ui.activity.base.FragmentHostActivity;
import com.torronex.shanghainet.compound.ui.fragment.special.FrgSpecialGroupLesson;

/**
 * 专题班一个课程组的课程
 */
public class AtyClassGroupLesson extends FragmentHostActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrgSpecialGroupLesson fragment = new FrgSpecialGroupLesson();
        Bundle args = new Bundle();
        // The intent key is "classId" but the fragment argument key is "classid". Both ids are
        // copied as strings, and a missing extra becomes a null argument.
        args.putString("classid", getIntent().getStringExtra("classId"));
        args.putString("groupId", getIntent().getStringExtra("groupId"));
        fragment.setArguments(args);
        host(getIntent().getStringExtra("title"), fragment);
    }
}
