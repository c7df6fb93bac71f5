/*
 * Builds a one-shot picker. The constructor keeps the title and the number list, onCreateView
 * inflates the layout and sets the title, and onActivityCreated binds the views and attaches a
 * filtering adapter. On confirm, the trimmed text and the checked radio button decide which async
 * task starts with a BillingInformationInputModel. The dialog dismisses itself right after
 * starting the task, so the task reports through the activity it was given, not through this
 * dialog.
 */
package in.dordetor.scorpion.billsubmission.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import in.dordetor.scorpion.billsubmission.R;
import in.dordetor.scorpion.billsubmission.adapter.CoverPagesAdapter;
import in.dordetor.scorpion.billsubmission.asyntask.GetBillingInformationAsyncTask;
import in.dordetor.scorpion.billsubmission.asyntask.GetCoverPageInformationAsyncTask;
import in.dordetor.scorpion.billsubmission.model.BillingInformationInputModel;
import in.dordetor.scorpion.billsubmission.util.ConstantData;

import java.util.ArrayList;

/**
 * Dialog that offers the pending bill and cover page numbers. The user types or picks a number,
 * says whether it is a bill or a cover page, and confirms; the matching task then fetches it.
 */
public class SelectBikerForOrderAssigmentDialog extends DialogFragment implements OnClickListener {
    private String title;
    private ArrayList<String> documentNumbers;
    private View view;
    private AutoCompleteTextView actvDocumentNumber;
    private RadioGroup rgDocumentType;
    private Button btConfirm;

    public SelectBikerForOrderAssigmentDialog(String title, ArrayList<String> documentNumbers) {
        this.title = title;
        this.documentNumbers = documentNumbers;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() gives a dialog here only when the fragment is shown as a dialog; embedded as
        // a plain fragment it returns null and this line throws.
        getDialog().setTitle(title);
        view = inflater.inflate(R.layout.dia_select_document, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run first, because setData fills actvDocumentNumber.
        init();
        setData();
    }

    private void init() {
        actvDocumentNumber = (AutoCompleteTextView) view.findViewById(R.id.actvDocumentNumber);
        rgDocumentType = (RadioGroup) view.findViewById(R.id.rgDocumentType);
        btConfirm = (Button) view.findViewById(R.id.btConfirm);
        btConfirm.setOnClickListener(this);
    }

    private void setData() {
        // The adapter's filter narrows its own list, so it gets a copy.
        actvDocumentNumber.setAdapter(new CoverPagesAdapter(getActivity(), R.layout.row_bills,
                new ArrayList<String>(documentNumbers)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btConfirm) {
            // Trimming makes a field of only spaces count as empty, so it gets the toast and the
            // dialog stays open for another try.
            String documentNumber = actvDocumentNumber.getText().toString().trim();
            if (documentNumber.length() == 0) {
                Toast.makeText(getActivity(), "Please enter bill or cover page number", Toast.LENGTH_SHORT).show();
                return;
            }
            BillingInformationInputModel inputModel = new BillingInformationInputModel();
            inputModel.setDocumentNo(documentNumber);
            // Any other state, including no button checked at all, falls to the bill branch.
            if (rgDocumentType.getCheckedRadioButtonId() == R.id.rbCoverPage) {
                inputModel.setDocumentType(ConstantData.DOCUMENT_TYPE_COVER_PAGE);
                new GetCoverPageInformationAsyncTask(getActivity(), inputModel).execute();
            } else {
                inputModel.setDocumentType(ConstantData.DOCUMENT_TYPE_BILL);
                new GetBillingInformationAsyncTask(getActivity(), inputModel).execute();
            }
            // Dismissing straight after execute() leaves the task running, because each task holds
            // the activity as its context, not the dialog.
            dismiss();
        }
    }
}
