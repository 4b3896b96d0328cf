/*
 * Binds a list of passbook transactions to RecyclerView rows. Each row is inflated from the
 * transaction item layout, and its four views are looked up once in the holder. onBindViewHolder
 * then fills them according to the entry's payment status. getItemCount and each bind read the
 * list passed to the constructor, so the adapter shows whatever that list holds at bind time.
 */
package com.beltavik.beltavik.view.ListAdpters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavik.beltavik.R;
import com.beltavik.beltavik.model.PassbookTransactions;

import java.util.List;

public class TransactionView extends RecyclerView.Adapter<TransactionView.TransationItem>{
    List<PassbookTransactions> passbookTransactions;

    public TransactionView(List<PassbookTransactions> passbookTransactions) {
        this.passbookTransactions = passbookTransactions;

    }

    @NonNull
    @Override
    public TransactionView.TransationItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; passing
        // parent still lets the row's layout parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transation_item,parent, false);
        return new TransactionView.TransationItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransationItem holder, int position) {
        // position comes from RecyclerView and is always below getItemCount, so get stays within
        // the list.
        PassbookTransactions passbookTransationsModel = passbookTransactions.get(position);
        String transationStatus = passbookTransationsModel.getPaymentStatus();
        // getPaymentStatus must not be null, since equals is called on it. Only "pending" and
        // "confirm" are handled; any other status leaves a recycled holder showing what it last
        // displayed.
        if(transationStatus.equals("pending")){
        holder.TransationSign.setImageResource(R.drawable.waiting);
        holder.TransationMessage.setText("Payment request is pending...");
        holder.TransationDateTime.setText(passbookTransationsModel.getDate());
        // The amount gets the rupee sign and a space in front, so an amount of "500" shows as "₹
        // 500".
        holder.TransationAmount.setText("\u20B9"+" "+passbookTransationsModel.getPaymentAmt());
        }else if(transationStatus.equals("confirm")){
            holder.TransationSign.setImageResource(R.drawable.completed);
            holder.TransationMessage.setText("Payment request has processed successfully");
            holder.TransationDateTime.setText(passbookTransationsModel.getDate());
            holder.TransationAmount.setText("\u20B9"+" "+passbookTransationsModel.getPaymentAmt());
        }
    }

    @Override
    public int getItemCount() {
        return passbookTransactions.size();
    }

    /**
     * Caches the row's views so that binding does not search the layout on every call.
     */
    class TransationItem extends RecyclerView.ViewHolder {
        ImageView TransationSign;
        TextView TransationMessage;
        TextView TransationDateTime;
        TextView TransationAmount;


        public TransationItem(@NonNull View itemView) {
            super(itemView);

            TransationSign = (ImageView) itemView.findViewById(R.id.transation_sign);
            TransationMessage = (TextView) itemView.findViewById(R.id.trasaction_message);
            TransationDateTime = (TextView) itemView.findViewById(R.id.transation_date_time);
            TransationAmount = (TextView) itemView.findViewById(R.id.trasation_amt);



            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

}
