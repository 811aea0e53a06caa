/*
 * Supplies the grid, its adapter and its tap handling once, so a subclass gives only count, show
 * and choose. The adapter asks count for its size and show for each cell. A tap passes the
 * position to choose, along with the host activity cast to TextStyleListener.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

/**
 * A tab of the text editor: a grid of choices. A tap hands the choice to the host activity.
 */
abstract class StyleGridFragment extends Fragment {

    /**
     * Number of cells; positions run from 0 to count() - 1.
     */
    abstract int count();

    /** Shows the choice at this position in its cell. */
    abstract void show(TextView cell, int position);

    abstract void choose(TextStyleListener editor, int position);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(4);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return count();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Makes a new cell every time and never uses convertView. show sets a background
                // or a shader on some cells and not on others, so a reused cell could keep one it
                // should not.
                TextView cell = new TextView(getActivity());
                cell.setGravity(Gravity.CENTER);
                cell.setMinHeight(96);
                cell.setTextSize(24);
                show(cell, position);
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The host activity must implement TextStyleListener, or this cast throws on the
                // first tap.
                choose((TextStyleListener) getActivity(), position);
            }
        });
        return grid;
    }
}
