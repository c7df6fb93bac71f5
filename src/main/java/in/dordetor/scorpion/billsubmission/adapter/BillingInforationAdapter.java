/*
 * Binds a list of billing records to the rows of a list view, showing each record's bill number
 * and amount. Rows are inflated from the layout id given to the constructor, and a row handed back
 * by the list view is reused.
 */
package in.dordetor.scorpion.billsubmission.adapter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.dordetor.scorpion.billsubmission.R;
import in.dordetor.scorpion.billsubmission.model.BillingInformationModel;

import java.util.ArrayList;

public class BillingInforationAdapter extends ArrayAdapter<BillingInformationModel> {

    private AppCompatActivity activity;
    private int layoutResourceId;
    public ArrayList<BillingInformationModel> billingInformationModels;

    /**
     * The same list goes to ArrayAdapter and is kept in billingInformationModels, so a change made
     * through either one is seen by getCount and getView.
     */
    public BillingInforationAdapter(AppCompatActivity activity,
                                    int layoutResourceId, ArrayList<BillingInformationModel> modelArrayList) {
        super(activity, layoutResourceId, modelArrayList);
        this.activity = activity;
        this.billingInformationModels = modelArrayList;
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public int getCount() {
        return billingInformationModels.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        BillingInformationModel item = null;

        // A null convertView means no recycled row is available, so a new one is inflated without
        // being attached to parent. A recycled row already holds both text views and only needs to
        // be refilled.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResourceId, parent, false);
        }

        item = billingInformationModels.get(position);

        TextView tvBillNumber = (TextView) row.findViewById(R.id.tvBillNumber);
        TextView tvAmount = (TextView) row.findViewById(R.id.tvBillAmount);
        tvBillNumber.setText(item.getBillNumber());
        // Concatenating with an empty string makes the amount a String, so setText shows the
        // number itself whatever its numeric type.
        tvAmount.setText(""+item.getBillAmount());
        return row;

    }


}
