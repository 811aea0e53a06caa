/*
 * Backs a grid with an array of drawable ids. The position is both the item id and the array
 * index, and getItem hands back the drawable id itself.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * A grid of drawables, one ImageView a drawable id.
 */
public class ImageGridAdapter extends BaseAdapter {
    private final Context context;
    private final int[] images;

    public ImageGridAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when the grid passes one. Only the image differs per position, so
        // nothing stale is left behind.
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        // Keeps each image's aspect ratio as the cell sizes it.
        imageView.setAdjustViewBounds(true);
        imageView.setImageResource(images[position]);
        return imageView;
    }
}
