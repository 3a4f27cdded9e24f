/*
 * Fills grid cells with a module's name and icon, reusing views through a tag-held holder. Each
 * cell gets its name, then a local drawable chosen by resId, then a network image when the module
 * has a URL. Name, icon and load are all reset on every call, so a recycled view never keeps
 * another module's content.
 */
package com.talrodor.hbpostal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talrodor.hbpostal.R;
import com.talrodor.hbpostal.bean.ModuleItem;
import com.talrodor.hbpostal.util.ImageLoaderUtil;

import java.util.List;

public class MyModuleAdapter extends DefaultBaseAdapter<ModuleItem> {

    private Context context;
    /**
     * The same list passed to the base constructor, kept here so getView can read positions from
     * it directly.
     */
    private List<ModuleItem> moduleDatas;

    public MyModuleAdapter(List<ModuleItem> moduleDatas, Context context) {
        super(moduleDatas);
        this.context = context;
        this.moduleDatas = moduleDatas;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridHolder holder;
        // Only a fresh view is inflated and gets a holder; a recycled one already carries its
        // holder as the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.module_item, null);
            holder = new GridHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_item);
            convertView.setTag(holder);
        } else {
            holder = (GridHolder) convertView.getTag();
        }
        String name = moduleDatas.get(position).moduleName;
        // An empty name clears the text a recycled view already had.
        if (!TextUtils.isEmpty(name)) {
            holder.name.setText(name);
        } else {
            holder.name.setText("");
        }
        int resId = moduleDatas.get(position).resId;
        // A resId of 0 means no local icon; the view drops the image of the module it showed
        // before, and a network load still running for that module is cancelled.
        Glide.clear(holder.iv);
        if (resId != 0) {
            holder.iv.setImageResource(resId);
        } else {
            holder.iv.setImageDrawable(null);
        }
        // With a null or empty URL no load starts, so the local drawable or the cleared image set
        // above stays in place.
        String imgUrl = moduleDatas.get(position).imgUrl;
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoaderUtil.loadNetPic(imgUrl, holder.iv);
        }
        return convertView;
    }


    private class GridHolder {

        private TextView name;
        private ImageView iv;
    }
}
