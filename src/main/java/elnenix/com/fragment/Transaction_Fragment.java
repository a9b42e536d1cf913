/*
 * Loads the transactions of one account and lists them with expandable rows. newInstance stores
 * the account number in the fragment arguments, and onCreateView reads it back and starts an
 * asynchronous request while a progress dialog is shown. A non-empty response replaces
 * transaction_list, and setUplist installs an adapter over it; an empty one only shows a toast.
 * Each row starts collapsed, and tapping its title block toggles a detail block with slide
 * animations.
 */
package elnenix.com.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elnenix.com.R;
import elnenix.com.Utility.ProgressdialogUtility;
import elnenix.com.model.TransactionData_Model;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class Transaction_Fragment extends Fragment {

    RecyclerView recyclerView;
    Leave_status_Adapter transactionAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds the last response body; setUplist hands this same list to the adapter.
     */
    ArrayList<TransactionData_Model> transaction_list = new ArrayList<>();
    String accountnum;

    /**
     * The fragment is meant to be created through this factory: onCreateView reads "accountnum"
     * from the arguments, and a fragment created without arguments has no bundle to read.
     */
    public static Transaction_Fragment newInstance(String accountnum) {
        Transaction_Fragment fragment = new Transaction_Fragment();
        Bundle args = new Bundle();
        args.putSerializable("accountnum", accountnum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.transaction_fragment, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_leavestatus);

        Bundle bundle = getArguments();
        // Stored with putSerializable, so it is read back the same way and cast to String.
        accountnum = (String) bundle.getSerializable("accountnum");

        get_Transaction_detail(accountnum);
        return view;
    }

    private void get_Transaction_detail(String accountno) {

        // Shown before the call. The success, error-status and failure branches of the callback
        // each dismiss it.
        ProgressdialogUtility.showdilog(getActivity(),"Please Wait");

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ArrayList<TransactionData_Model>> call = apiInterface.get_Transaction_Detail(accountno);
        call.enqueue(new Callback<ArrayList<TransactionData_Model>>() {
            @Override
            public void onResponse(Call<ArrayList<TransactionData_Model>> call, final Response<ArrayList<TransactionData_Model>> response) {

                if (response.isSuccessful()) {
                    try {
                        transaction_list = response.body();

                        // An empty list leaves any earlier adapter in place and only informs the
                        // user.
                        if(transaction_list.size() > 0){
                            setUplist();

                        }else {
                            Toast.makeText(getContext(), "No Transaction List Available!", Toast.LENGTH_SHORT).show();

                        }
                        ProgressdialogUtility.dismiss_dialog();

                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Reached for any status outside the 2xx range.
                    Toast.makeText(getContext(), "Server is Down", Toast.LENGTH_SHORT).show();
                    ProgressdialogUtility.dismiss_dialog();

                }
            }

            @Override
            public void onFailure(Call<ArrayList<TransactionData_Model>> call, Throwable t) {
                // Network and conversion failures end here: the dialog closes and only a log entry
                // is written.
                Log.d("Failed", "" + t.getMessage());
                ProgressdialogUtility.dismiss_dialog();
            }
        });
    }

    private void setUplist() {

        // A new adapter is built on each successful load rather than updating an existing one.
        transactionAdapter = new Leave_status_Adapter(transaction_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(transactionAdapter);


    }

    private class Leave_status_Adapter extends RecyclerView.Adapter<Leave_status_Adapter.ViewHolder> {
        ArrayList<TransactionData_Model> transactions;

        public Leave_status_Adapter(ArrayList<TransactionData_Model> transactions) {
            this.transactions = transactions;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.transactionlist_row_layout, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            holder.txt_date.setText(transactions.get(position).getDate());
            holder.txt_voucher.setText(transactions.get(position).getVoucher());
            // Transaction and currency are joined with a colon, e.g. "250" and "USD" give
            // "250:USD".
            holder.txt_currency.setText(transactions.get(position).getTransaction() + ":" + transactions.get(position).getCurrency());

            holder.txt_description.setText(transactions.get(position).getDescription());

            holder.txt_invoice.setText("Invoice : "+transactions.get(position).getInvoice());

            // Every bind collapses the detail block, so a row shows collapsed whenever it is bound
            // again.
            holder.detailBlock.setVisibility(View.GONE);
            holder.titleBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the block is visible, slide_to_right is played and the block is hidden
                    // only in onAnimationEnd, so it stays on screen while it slides. Otherwise it
                    // is made visible first and then slides in with slide_from_left.
                    if (holder.detailBlock.getVisibility() == View.VISIBLE) {
                        // Alpha is reset to fully opaque before either animation plays.
                        holder.detailBlock.setAlpha(1.0f);
                        Animation a = AnimationUtils.loadAnimation(getContext(), R.anim.slide_to_right);
                        holder.detailBlock.startAnimation(a);
                        a.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                holder.detailBlock.setVisibility(View.GONE);

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    } else {
                        holder.detailBlock.setVisibility(View.VISIBLE);
                        holder.detailBlock.setAlpha(1.0f);
                        Animation a = AnimationUtils.loadAnimation(getContext(), R.anim.slide_from_left);
                        holder.detailBlock.startAnimation(a);

                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return transactions.size();
        }


        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder is created for each position and
            // is reused only for that same position.
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView txt_date,txt_voucher, txt_currency,txt_description,txt_invoice;
            LinearLayout detailBlock, titleBlock;

            public ViewHolder(View itemView) {
                super(itemView);
                txt_date = (TextView) itemView.findViewById(R.id.text_todate);
                txt_voucher = (TextView) itemView.findViewById(R.id.txt_Voucher);
                txt_currency = (TextView) itemView.findViewById(R.id.txt_curency);

                detailBlock = (LinearLayout) itemView.findViewById(R.id.detail_block_leave);
                titleBlock = (LinearLayout) itemView.findViewById(R.id.titleblock_leave);
                txt_invoice = (TextView)itemView.findViewById(R.id.txt_invoice);
                txt_description = (TextView)itemView.findViewById(R.id.txt_description);

            }
        }

        /**
         * Converts a year-month-day string to day/month/year. Text that doesn't parse logs a stack
         * trace and returns an empty string.
         */
        public String dataFormater(String dt) {
            Date todate = null;
            SimpleDateFormat input_formatter = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat output_formatter = new SimpleDateFormat("dd/MM/yyyy");
            try {
                todate = input_formatter.parse(dt);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return todate != null ? output_formatter.format(todate) : "";
        }
    }

}
