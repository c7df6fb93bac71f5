/*
 * Shows a list of document-number strings in both the closed view and the drop-down, using one row
 * layout for each, and filters that list by case-insensitive substring. getFilter builds a single
 * AppFilter that keeps a copy of the numbers as they were when it was made. Filtering runs over
 * that copy, and publishing the results clears the adapter's list and refills it with the matches.
 * Because documentNumbers is the same list ArrayAdapter uses, getCount and the row views follow
 * whatever the last filter left in it.
 */
package in.dordetor.scorpion.billsubmission.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import in.dordetor.scorpion.billsubmission.R;

import java.util.ArrayList;

public class CoverPagesAdapter extends ArrayAdapter<String>{

    private Context activity;
    private int layoutResourceId;
    public ArrayList<String> documentNumbers;
    private Filter filter;

    /**
     * The list is shared with ArrayAdapter, not copied, so clear and add calls on the adapter
     * change documentNumbers too.
     */
    public CoverPagesAdapter(Context activity,
                             int layoutResourceId, ArrayList<String> modelArrayList) {
        super(activity, layoutResourceId, modelArrayList);
        this.activity = activity;
        this.documentNumbers = modelArrayList;
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public int getCount() {
        return documentNumbers.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        String item = null;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResourceId, parent, false);
        }

        item = documentNumbers.get(position);

        TextView tvBillNumber = (TextView) row.findViewById(R.id.tvBillNumber);
        tvBillNumber.setText(item);
        return row;

    }

    /**
     * Builds drop-down rows the same way as getView, with the same layout and text view, so the
     * open list matches the closed view.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        String item = null;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResourceId, parent, false);
        }

        item = documentNumbers.get(position);

        TextView tvBillNumber = (TextView) row.findViewById(R.id.tvBillNumber);
        tvBillNumber.setText(item);
        return row;
    }

    @Override
    public Filter getFilter() {

        // The filter is created once, and its copy of the numbers is taken on that first call.
        // Numbers added to the list afterwards are not searched.
        if (filter == null)
            filter = new AppFilter<String>(documentNumbers);
        return filter;
    }

    private class AppFilter<T> extends Filter {

        private ArrayList<T> sourceObjects;

        public AppFilter(ArrayList<T> objects) {
            // A separate copy is needed because publishResults clears the adapter's list, which is
            // documentNumbers. Without the copy, the first filter would wipe the only full set of
            // numbers.
            sourceObjects = new ArrayList<T>();
            synchronized (this) {
                sourceObjects.addAll(objects);
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence chars) {

            // Both the query and each item are lower-cased before comparing, so the query "ab"
            // matches "CAB-12".
            String filterSeq = chars.toString().toLowerCase();
            FilterResults result = new FilterResults();
            // An empty query takes the else branch and returns the whole copy, which restores the
            // full list.
            if (filterSeq != null && filterSeq.length() > 0) {
                ArrayList<T> filter = new ArrayList<T>();

                for (T object : sourceObjects) {
                    // the filtering itself:
                    if (object.toString().toLowerCase().contains(filterSeq))
                        filter.add(object);
                }
                result.count = filter.size();
                result.values = filter;
            } else {
                // add all objects
                synchronized (this) {
                    // The copy itself is returned rather than a new list. publishResults only
                    // reads from it, so the copy stays intact.
                    result.values = sourceObjects;
                    result.count = sourceObjects.size();
                }
            }
            return result;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence chars, FilterResults value) {

            // NOTE: this function is *always* called from the UI thread.

            ArrayList<T> filtered = (ArrayList<T>) value.values;

            CoverPagesAdapter.this.notifyDataSetChanged();

            // Clearing empties documentNumbers, the shared list, and the loop then refills it with
            // the matches. On an empty query, the matches are the full copy again.
            CoverPagesAdapter.this.clear();

            for (int i = 0, l = filtered.size(); i < l; i++) {
                CoverPagesAdapter.this.add((String) filtered.get(i));
            }
            CoverPagesAdapter.this.notifyDataSetInvalidated();
        }
    }
}
