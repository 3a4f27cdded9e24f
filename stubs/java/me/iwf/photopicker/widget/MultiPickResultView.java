/*
 * The grid shows the photos list, plus one trailing add cell only when init's action is
 * ACTION_SELECT; init also supplies the activity that starts the picker. The host must pass its
 * onActivityResult here, and a result for REQUEST_CODE replaces the whole list. Cells are square,
 * a quarter of the screen width, with bitmaps decoded at a quarter scale.
 */
package me.iwf.photopicker.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPickerActivity;

/**
 * Replacement of the photo picker library's result grid (not served by a registry): the chosen
 * photos and, when selecting, an add cell that opens PhotoPickerActivity with them; the
 * picker's result (onActivityResult) becomes the shown set.
 */
public class MultiPickResultView extends RecyclerView {

    public static final int ACTION_SELECT = 1;
    public static final int REQUEST_CODE = 233;
    private static final int COLUMNS = 4;

    private final ArrayList<String> photos = new ArrayList<String>();
    private Activity activity;
    private int action;

    public MultiPickResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, COLUMNS));
        setAdapter(new PhotoAdapter());
    }

    public void init(Activity activity, int action, ArrayList<String> photos) {
        this.activity = activity;
        this.action = action;
        show(photos);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            show(data.getStringArrayListExtra(PhotoPickerActivity.EXTRA_SELECTED_PHOTOS));
        }
    }

    private void show(ArrayList<String> chosen) {
        photos.clear();
        if (chosen != null) {
            photos.addAll(chosen);
        }
        getAdapter().notifyDataSetChanged();
    }

    private class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int size = parent.getResources().getDisplayMetrics().widthPixels / COLUMNS;
            ImageView image = new ImageView(parent.getContext());
            image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setPadding(4, 4, 4, 4);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView image = (ImageView) holder.itemView;
            if (position < photos.size()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                image.setImageBitmap(BitmapFactory.decodeFile(photos.get(position), options));
                image.setOnClickListener(null);
            } else {
                image.setImageResource(android.R.drawable.ic_input_add);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, PhotoPickerActivity.class);
                        intent.putStringArrayListExtra(PhotoPickerActivity.EXTRA_SELECTED_PHOTOS, photos);
                        activity.startActivityForResult(intent, REQUEST_CODE);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return photos.size() + (action == ACTION_SELECT ? 1 : 0);
        }
    }
}
