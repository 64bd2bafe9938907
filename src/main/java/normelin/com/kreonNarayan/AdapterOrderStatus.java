/*
 * Shows ClassAdapter records as rows of the pop_list_label layout and narrows them by name through
 * a custom Filter. Two lists share the work: filterList keeps the list passed in, while heroList
 * is what getCount and getView read, and it is swapped for each filter result. Rows are built from
 * heroList, so a published result changes what is shown once notifyDataSetChanged runs.
 */
package normelin.com.kreonNarayan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AdapterOrderStatus extends ArrayAdapter<ClassAdapter> {
    private List<ClassAdapter> heroList;
    private Context mCtx;
    CustomFilter filter;
    List<ClassAdapter> filterList;

    public AdapterOrderStatus(List<ClassAdapter> heroList, Context mCtx) {
        super(mCtx, R.layout.pop_list_label, heroList);
        this.heroList = heroList;
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException here. filterList is never reassigned, so it stays the unfiltered
        // source for every later filter run.
        this.filterList = (ArrayList<ClassAdapter>) heroList;
        this.mCtx = mCtx;
    }


    /**
     * Counts heroList, so after filtering the count is the number of matches.
     */
    public int getCount() {
        return heroList.size();
    }

    public long getItemId(int position) {
        // Takes the item the base adapter holds at position and returns its index in heroList, or
        // -1 when that list does not contain it.
        return heroList.indexOf(getItem(position));
    }

    /**
     * Fills the labels of a row from heroList at position, so position must be below getCount.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(mCtx);
        View
                listViewItem = layoutInflater.inflate(R.layout.pop_list_label, null, true);
        LayoutInflater inflater;
        inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.pop_list_label, null);
        TextView textViewName = (TextView) listViewItem.findViewById(R.id.lblproname);
        TextView textViewId = (TextView) listViewItem.findViewById(R.id.lblproid);
        TextView textViewBroker = (TextView) listViewItem.findViewById(R.id.lblbrok);
        TextView textViewBrokerId = (TextView) listViewItem.findViewById(R.id.lblbrokid);
        TextView textViewTran = (TextView) listViewItem.findViewById(R.id.lbltrsp);
        TextView textViewTranId = (TextView) listViewItem.findViewById(R.id.lbltrspid);
        TextView textViewCity = (TextView) listViewItem.findViewById(R.id.lblcity);
        final ClassAdapter hero = heroList.get(position);
        textViewId.setText(hero.getName());
        textViewName.setText(hero.getId());
        textViewBroker.setText(hero.getBroker());
        textViewBrokerId.setText(hero.getBrokid());
        textViewTran.setText(hero.getTrans());
        textViewTranId.setText(hero.getTransid());
        textViewCity.setText(hero.getCity());
        return listViewItem;
    }

    @Override
    public Filter getFilter() {
        // Created on first use and then reused, so every getFilter call returns the same filter.
        if (filter == null) {
            filter = new CustomFilter();
        }
        return filter;
    }

    //INNER CLASS
    class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            //CHECK CONSTRAINT VALIDITY
            if (constraint != null && constraint.length() > 0) {

                //CHANGE TO UPPER
                constraint = constraint.toString().toUpperCase();

                //STORE THE MATCHING ITEMS
                ArrayList<ClassAdapter> filters = new ArrayList<ClassAdapter>();

                // Matching is a case-insensitive substring test on the name only. For example,
                // constraint "ab" becomes "AB" and name "Cabin" becomes "CABIN", which matches;
                // broker and city text are never checked. Each match is copied into a new
                // ClassAdapter.
                for (int i = 0; i < filterList.size(); i++) {
                    if (filterList.get(i).getName().toUpperCase().contains(constraint)) {
                        ClassAdapter p = new ClassAdapter(filterList.get(i).getName(), filterList.get(i).getId(), filterList.get(i).getBroker(), filterList.get(i).getBrokid(), filterList.get(i).getTrans(), filterList.get(i).getTransid(), filterList.get(i).getCity());
                        filters.add(p);
                    }
                }

                results.count = filters.size();
                results.values = filters;
            } else {
                // A null or empty constraint returns the whole original list, which brings back
                // all rows.
                results.count = filterList.size();
                results.values = filterList;

            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the list the adapter reads; the cast holds because both branches above
            // produce an ArrayList.
            heroList = (ArrayList<ClassAdapter>) results.values;
            notifyDataSetChanged();
        }
    }
}
