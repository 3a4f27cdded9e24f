/*
 * Shows image paths in a grid whose cells reuse their views through a tag-held holder. Each cell
 * first shows a fallback drawable, then starts a network load from a fixed host prefix joined to
 * the item's path.
 */
package com.talrodor.hbpostal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrodor.hbpostal.R;
import com.talrodor.hbpostal.util.ImageLoaderUtil;

import java.util.List;

public class ImgGridAdapter extends DefaultBaseAdapter<String> {

    private Context context;

    public ImgGridAdapter(List<String> imgUrls, Context context) {
        super(imgUrls);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridHolder holder;
        // A null convertView means no view to recycle, so a new one is inflated and its holder
        // stored as the tag; later calls reuse both.
        if (convertView == null) {
            holder = new GridHolder();
            convertView = View.inflate(context, R.layout.img_item, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_img);
            convertView.setTag(holder);
        } else {
            holder = (GridHolder) convertView.getTag();
        }
        String imgUrl = datas.get(position);
        holder.iv.setTag(imgUrl);
        // The fallback drawable replaces whatever the recycled view showed before the load for
        // this path starts.
        holder.iv.setImageResource(R.drawable.fail_img);
        if (holder.iv.getTag() != null && holder.iv.getTag().equals(imgUrl)) {
            ImageLoaderUtil.loadNetPic("http://img.example" + imgUrl, holder.iv);
        }

        return convertView;
    }

    private class GridHolder {

        private ImageView iv;
    }
}
