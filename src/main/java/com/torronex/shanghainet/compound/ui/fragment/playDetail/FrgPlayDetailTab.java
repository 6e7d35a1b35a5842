/*
 * Holds the play page's tab fragments. FrgTabPalyList builds a list holding the course currently
 * held by the hosting PolyvPlayTabActivity. Tapping a row looks up its index and calls
 * playCourseAt. playCourseAt passes the course, the list and the index to the controller set
 * through setPlayController.
 */
package com.torronex.shanghainet.compound.ui.fragment.playDetail;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torronex.http.entity.course.CourseInfo;
import com.torronex.shanghainet.compound.adapter.CourseLessonAdapter;
import com.torronex.shanghainet.compound.callback.OnCourseClickListener;
import com.torronex.shanghainet.compound.callback.OnItemClickListener;
import com.torronex.shanghainet.compound.polyv.PolyvPlayTabActivity;

import com.torronex.common.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放页的标签页
 */
public class FrgPlayDetailTab {

    /**
     * 播放列表：列出正在播放的课程，点击交给播放控制
     */
    public static class FrgTabPalyList extends BaseFragment {

        private final List<CourseInfo> courses = new ArrayList<>();
        private OnCourseClickListener playController;

        public void setPlayController(OnCourseClickListener playController) {
            this.playController = playController;
        }

        @Override
        public View createContentView() {
            RecyclerView list = new RecyclerView(getActivity());
            list.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The host must be a PolyvPlayTabActivity, or this cast throws ClassCastException.
            CourseInfo current = ((PolyvPlayTabActivity) getActivity()).courseInfo;
            // The list is cleared first so that rebuilding the view does not add the current
            // course twice. It holds one entry, or none when courseInfo is null.
            courses.clear();
            if (current != null) {
                courses.add(current);
            }
            CourseLessonAdapter adapter = new CourseLessonAdapter(courses, "play");
            adapter.setItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(Object data, View view) {
                    playCourseAt(courses.indexOf(data));
                }
            });
            list.setAdapter(adapter);
            return list;
        }

        /**
         * 播放列表中的第 position 个课程
         */
        public void playCourseAt(int position) {
            // The call is ignored until a controller is set. It is also ignored for an index out
            // of range, such as -1 from indexOf for an item that is not in courses.
            if (playController != null && position >= 0 && position < courses.size()) {
                playController.onCourseClick(courses.get(position), courses, position);
            }
        }
    }
}
