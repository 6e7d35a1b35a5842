/*
 * Shows a fixed title row for a PolyvInfo whose token is "2"; nothing is bound, so the row shows
 * only what its layout holds.
 */
package com.torronex.shanghainet.compound.polyv.delegate;

import app.adapter.delegate.ItemViewDelegate;
import app.adapter.delegate.ViewHolder;
import app.util.StringUtils2;

import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.polyv.model.PolyvInfo;

/**
 *
 * 标题条目，不绑定数据
 * {@link CourseTitleTwoDelegate}
 *
 *
 */
public class CourseTitleTwoDelegate implements ItemViewDelegate<PolyvInfo> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.deletage_two_title;
    }



    @Override
    public void convert(final ViewHolder holder, final PolyvInfo checkInfo, int position) {
    }


    @Override
    public boolean isForViewType(PolyvInfo item, int position) {
        // Only the exact string "2" matches, after an empty check on the token.
        return !StringUtils2.isEmpty(item.getToken()) && item.getToken().equals("2");
    }

}
