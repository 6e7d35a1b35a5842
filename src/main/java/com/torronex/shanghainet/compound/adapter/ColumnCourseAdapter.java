/*
 * Shows a list of column courses in a RecyclerView, one row per course with its name and an image
 * loaded through Glide. The RecyclerView calls onCreateViewHolder to inflate a row, which also
 * records the parent's Context, and then onBindViewHolder, which uses that Context for Glide, so
 * binding relies on a row having been created first. Clicks go to the OnItemClickListener set
 * through setOnItemClickListener, if there is one.
 */
package com.torronex.shanghainet.compound.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.StringUtils2;

import com.bumptech.glide.Glide;
import com.torronex.http.entity.column.ColumnCourse;
import com.torronex.shanghainet.compound.MyApplication;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.callback.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ColumnCourseAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ColumnCourse.DataBeanX.DataBean> courses;
    private OnItemClickListener clickListener;


    public ColumnCourseAdapter(List<ColumnCourse.DataBeanX.DataBean> data) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing; a
        // non-null list is stored as given, not copied.
        this.courses = data == null ? new ArrayList<ColumnCourse.DataBeanX.DataBean>() : data;
    }


    public void setOnItemClickListener(OnItemClickListener listener){
        clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        View  view=LayoutInflater.from(context).inflate(R.layout.delegate_home_special,parent,false);
        return new ColumnCourseViewHolder(view);
    }

  @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      final ColumnCourse.DataBeanX.DataBean course = courses.get(position);
      ColumnCourseViewHolder viewHolder= (ColumnCourseViewHolder) holder;
     viewHolder.titleView.setText(course.getName());
      String imgurl = course.getImgurl();
      // Relative image paths get the application's image base URL in front, e.g. "img/a.png"
      // becomes the base followed by "img/a.png"; paths starting with "http" are used unchanged,
      // and an empty path is loaded as "".
      if (!StringUtils2.isEmpty(imgurl)){
          if (!imgurl.startsWith("http")){
              imgurl =MyApplication.getImageBaseUrl() + imgurl;
          }
      }else {
          imgurl ="";
      }
      Glide.with(context).load( imgurl).placeholder(R.mipmap.img_default).into(viewHolder.iconView);

    holder.itemView.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // Without a listener the click is ignored; otherwise the listener gets the course bound to
        // this row and the clicked view.
        if (clickListener!=null){
            clickListener.onItemClick(course,v);
        }
    }
});


    }


    class ColumnCourseViewHolder extends RecyclerView.ViewHolder {
       private final TextView titleView;
       private final ImageView iconView;

       public ColumnCourseViewHolder(View itemView) {
           super(itemView);
           titleView = (TextView) itemView.findViewById(R.id.tv_name);
           iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
       }
   }
}
