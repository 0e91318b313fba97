/*
 * Shows the drugs of a prescription in one of four layouts, chosen by a mode fixed at
 * construction. Mode 0 is an editable list, drugMode (1) a full drug row, ccMode (3) a numbered
 * text row, and any other value a preview row. Binding reads ten fields of the DrugInPrescription
 * at the holder's position, blanks six of them when null, then fills the views that the mode's
 * layout provides. A tap on a row's cc_relativeLayout goes to the static drugClickListener, which
 * every instance shares.
 */
package adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telnovel.R;
import org.telnovel.activity.Prescription;
import org.telnovel.modelClass.DrugInPrescription;

public final class PrescriptionAdapter extends RecyclerView.Adapter {

    public final Activity activity;
    /**
     * Static, so the last value assigned serves every PrescriptionAdapter. It must be set before
     * the first row click, since onClick calls it without a check.
     */
    public static DrugClickListener drugClickListener;
    public ArrayList<DrugInPrescription> drugs;
    public int mode;
    /**
     * Compared with mode in both onCreateViewHolder and onBindViewHolder, so changing this value
     * or ccMode changes which mode gets which layout.
     */
    public int drugMode = 1;
    public int ccMode = 3;

    /**
     * Requires the Prescription activity, which is stored as a plain Activity for inflating.
     */
    public PrescriptionAdapter(int i, Prescription context, ArrayList<DrugInPrescription> drugs) {
        this.activity = context;
        this.drugs = drugs;
        this.mode = i;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View inflatedView;
        if (mode == 0)
        {
            inflatedView = activity.getLayoutInflater().inflate(R.layout.adapter_rx_drug_list_editable, parent, false);
        }
        else if (mode == drugMode)
        {
            inflatedView = activity.getLayoutInflater().inflate(R.layout.adapter_drugs_in_prescription, parent, false);
        }
        else if (mode == ccMode)
        {
            inflatedView = activity.getLayoutInflater().inflate(R.layout.adapter_cc_in_prescription, parent, false);
        }
        else
        {
            inflatedView = activity.getLayoutInflater().inflate(R.layout.adapter_drugs_in_prescription_preview, parent, false);
        }
        return new DrugViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        DrugViewHolder viewHolder = (DrugViewHolder) holder;

        // Every value comes from the item at the holder's binding position, not from the position
        // argument.
        String formName = drugs.get(viewHolder.getBindingAdapterPosition()).getForm();

        String brand  = drugs.get(viewHolder.getBindingAdapterPosition()).getBrand();

        String strength = drugs.get(viewHolder.getBindingAdapterPosition()).getStrength();

        String genericName = drugs.get(viewHolder.getBindingAdapterPosition()).getGeneric();

        String company = drugs.get(viewHolder.getBindingAdapterPosition()).getCompany();

        String pregnancyCategory = drugs.get(viewHolder.getBindingAdapterPosition()).getPregnancyCategory();

        String dose = drugs.get(viewHolder.getBindingAdapterPosition()).getDose();

        String mealRelation = drugs.get(viewHolder.getBindingAdapterPosition()).getMealRelation();

        String duration = drugs.get(viewHolder.getBindingAdapterPosition()).getDuration();

        String durationCategory = drugs.get(viewHolder.getBindingAdapterPosition()).getDayMonth();

        // Only these six are blanked. Dose, meal relation, duration and its category are used as
        // read, so the concatenation below writes a null duration or category as the text null.
        if (formName == null) formName = "";
        if (brand == null) brand = "";
        if (strength == null) strength = "";
        if (genericName == null) genericName = "";
        if (company == null) company = "";
        if (pregnancyCategory == null) pregnancyCategory = "";

        if (mode == 0)
        {
            // Form Tab, brand B and strength 5 mg give "Tab B 5 mg"; a blank part leaves a doubled
            // space.
            String drugName = (formName + " " + brand) + " " + strength;
            viewHolder.drugName.setText(drugName);

            // Generic G, company C and category X give the text "G (C), [Pregnancy Category: X]".
            String gName = (genericName + " (" + company);
            gName =  gName + "), [Pregnancy Category: " + pregnancyCategory + "]";
            viewHolder.genericName.setText(gName);
        }
        else if (mode == ccMode)
        {
            String s = (viewHolder.getBindingAdapterPosition() + 1) + ".";
            viewHolder.ccText.setText(formName);
            viewHolder.number.setText(s);
        }
        else
        {
             String s = (viewHolder.getBindingAdapterPosition() + 1) + ".";
             viewHolder.number.setText(s);
             viewHolder.form.setText(formName);
             viewHolder.brand.setText(brand);
             viewHolder.strength.setText(strength);
             viewHolder.genericName.setText(genericName);
             viewHolder.dose.setText(dose);
             viewHolder.mealRelation.setText(mealRelation);
             // A duration of 5 with category days reads "5 days".
             viewHolder.duration.setText(duration + " " + durationCategory);
        }
    }

    @Override
    public int getItemCount()
    {
        return drugs.size();
    }

    public interface DrugClickListener {
        void onDrugClick(int position);
    }

    /**
     * Static, so it can reach only the static drugClickListener; views missing from a layout leave
     * their fields null.
     */
    public static final class DrugViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView drugName;
        public TextView genericName;
        public RelativeLayout ccLayout;
        public TextView number;
        public TextView ccText;
        public TextView form;
        public TextView brand;
        public TextView strength;
        public TextView dose;
        public TextView mealRelation;
        public TextView duration;

        public DrugViewHolder(View view) {
            super(view);
            this.drugName = view.findViewById(R.id.drug_name);
            this.genericName = view.findViewById(R.id.generic_name);
            this.ccLayout = view.findViewById(R.id.cc_relativeLayout);
            this.number = view.findViewById(R.id.number);
            this.ccText = view.findViewById(R.id.cc_text);
            this.form = view.findViewById(R.id.form);
            this.brand = view.findViewById(R.id.brand);
            this.strength = view.findViewById(R.id.strength);
            this.dose = view.findViewById(R.id.dose);
            this.mealRelation = view.findViewById(R.id.meal_relation);
            this.duration = view.findViewById(R.id.duration);
            // Called unconditionally, so every layout this adapter inflates needs an
            // R.id.cc_relativeLayout view.
            this.ccLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getBindingAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is
            // being removed.
            if (v.getId() == R.id.cc_relativeLayout) {
                drugClickListener.onDrugClick(getBindingAdapterPosition());
            }
        }
    }
}
