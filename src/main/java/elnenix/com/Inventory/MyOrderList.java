/*
 * Loads the signed-in employee's orders from the server and shows each one as a card that can be
 * expanded into its product lines. The employee id is read from saved preferences in onCreate and
 * must be set before getorderlist sends it. A successful fetch stores the parsed model in
 * datalistmain, and setupdata then rebuilds every card from that model. A pending order's footer
 * buttons post a provided or not-provided status through send_order_status, which fetches and
 * redraws the whole list on success. Both the toolbar arrow and the system back key leave this
 * screen for the dashboard.
 */
package elnenix.com.Inventory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elnenix.com.R;
import elnenix.com.Utility.PrefUtils;
import elnenix.com.Utility.ProgressdialogUtility;
import elnenix.com.activity.DashBoard;
import elnenix.com.model.MyOrderModel;
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class MyOrderList extends AppCompatActivity {
    Toolbar toolbar;

    ImageView btn_back;
    private LinearLayout maincontainer;
    /**
     * Employee id sent with every order-list request; getorderlist depends on it being filled in
     * onCreate.
     */
    String empid;
    UserDetail user;
    /**
     * Most recent parsed server response; it is replaced on each successful fetch and read only by
     * setupdata.
     */
    MyOrderModel datalistmain;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_list);

        // The user and id are read before the call to getorderlist at the end of onCreate, which
        // sends empid.
        user = PrefUtils.getCurrentUser(getApplicationContext());
        empid = user.getEmployee_master_id();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        btn_back = (ImageView) toolbar.findViewById(R.id.btn_bck_productlist_act);
        maincontainer = (LinearLayout) findViewById(R.id.maincontainer);


        // The toolbar arrow closes this screen and opens the dashboard, the same as onBackPressed
        // does.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
                Intent i = new Intent(MyOrderList.this, DashBoard.class);
                startActivity(i);
            }
        });


        getorderlist();


    }

    /**
     * Shows a progress dialog and sends empid asynchronously through Retrofit. Each callback
     * dismisses the dialog before doing anything else, so it closes whether the call succeeds, is
     * rejected or fails to connect.
     */
    void getorderlist() {
        ProgressdialogUtility.showdilog(MyOrderList.this, "Please wait");
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> myorderlist = apiInterface.myorderlist(empid);
        myorderlist.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                ProgressdialogUtility.dismiss_dialog();
                if (response.isSuccessful()) {
                    try {
                        // The body is read as raw text and parsed with Gson into MyOrderModel. An
                        // I/O error or malformed JSON is only printed, so the cards already on
                        // screen stay as they were.
                        String stringresponse = response.body().string();
                        Gson gson = new GsonBuilder().create();

                        datalistmain = gson.fromJson(stringresponse, MyOrderModel.class);
                        setupdata();

                    } catch (IOException | JsonSyntaxException e) {
                        e.printStackTrace();
                    }


                } else {
                    // Reached for any non-2xx HTTP status; nothing is parsed and the current cards
                    // are kept.
                    Toast.makeText(MyOrderList.this, "Server is Down", Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ProgressdialogUtility.dismiss_dialog();
                // Called when no HTTP response arrives at all, for example when there is no
                // connection or the request times out.
                Toast.makeText(MyOrderList.this, "Network Connection error", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Clears the container and builds one card per order. Each card has a summary row, an item
     * header, one row per product line and a footer with the status controls. Starting from an
     * empty container means a refresh after a status change replaces the cards instead of adding
     * duplicates.
     */
    void setupdata() {
        maincontainer.removeAllViews();

        for (int i = 0; i < datalistmain.getMainArrayList().size(); i++) {

            LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View v = vi.inflate(R.layout.myorder_single_row, null);

            TextView txt_date = (TextView) v.findViewById(R.id.txt_date);
            TextView txt_totalamount = (TextView) v.findViewById(R.id.txt_totalamount);
            TextView txt_totalqty = (TextView) v.findViewById(R.id.txt_totalqty);
            final ImageView downarrow = (ImageView) v.findViewById(R.id.downarrow_stationary);
            final LinearLayout sublist = (LinearLayout) v.findViewById(R.id.sublist);

            final MyOrderModel.MyOrderMain orderMain = datalistmain.getMainArrayList().get(i);
            txt_date.setText(orderMain.getOrderDate());
            txt_totalamount.setText(orderMain.getTotalAmount() + " Rs");

            txt_totalqty.setText(orderMain.getTotalQty());


            // The arrow's angle comes from the visibility the inflated layout gives the sublist,
            // checked before the first card is forced open below.
            if (sublist.getVisibility() == View.VISIBLE) {
                downarrow.setRotation(270);
            } else {
                downarrow.setRotation(0);
            }

            sublist.removeAllViews();
            View header = vi.inflate(R.layout.myorder_single_row_item_header, null);
            sublist.addView(header);
            // Only the first order, where i is 0, starts with its product list expanded.
            if (i == 0)
                sublist.setVisibility(View.VISIBLE);


            for (int j = 0; j < datalistmain.getMainArrayList().get(i).getOrderLineArrayList().size(); j++) {
                final View v1 = vi.inflate(R.layout.myorder_single_row_item, null);


                TextView txt_productname = (TextView) v1.findViewById(R.id.txt_productname);
                TextView txt_product_price = (TextView) v1.findViewById(R.id.txt_product_price);
                TextView txt_produc_qty = (TextView) v1.findViewById(R.id.txt_produc_qty);

                txt_productname.setText(orderMain.getOrderLineArrayList().get(j).getProduct());
                txt_product_price.setText(orderMain.getOrderLineArrayList().get(j).getPrice());
                txt_produc_qty.setText(orderMain.getOrderLineArrayList().get(j).getQty());
                sublist.addView(v1);

                // Tapping the card toggles its product list and turns the arrow. This listener is
                // assigned on each pass of the inner loop, and each new one replaces the last with
                // identical behaviour.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (sublist.getVisibility() == View.VISIBLE) {
                            sublist.setVisibility(View.GONE);
                            downarrow.setRotation(270);
                        } else {
                            sublist.setVisibility(View.VISIBLE);
                            downarrow.setRotation(0);
                        }

                    }
                });
            }

            View v_footer = vi.inflate(R.layout.myorder_single_row_item_footer, null);
            Button btn_notprovided = (Button) v_footer.findViewById(R.id.btn_notprovided);
            Button btn_provided = (Button) v_footer.findViewById(R.id.btn_provided);
            TextView txt_status = (TextView) v_footer.findViewById(R.id.txt_status);
            TextView txt_status_1 = (TextView) v_footer.findViewById(R.id.txt_status_1);

            // A status of 0 marks an order still awaiting an answer, so both buttons are shown and
            // the status texts are hidden. Any other value hides the buttons and shows the texts.
            if (orderMain.getStatus() == 0) {
                btn_notprovided.setVisibility(View.VISIBLE);
                btn_provided.setVisibility(View.VISIBLE);

                txt_status.setVisibility(View.GONE);
                txt_status_1.setVisibility(View.GONE);

            } else {
                btn_notprovided.setVisibility(View.GONE);
                btn_provided.setVisibility(View.GONE);

                txt_status.setVisibility(View.VISIBLE);
                txt_status_1.setVisibility(View.VISIBLE);
            }
            // orderMain is a final local for each card, so each button sends its own order's id.
            // "0" means not provided.
            btn_notprovided.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send_order_status(orderMain.getOrder_id(), "0");

                }
            });
            // "1" reports the order as provided.
            btn_provided.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send_order_status(orderMain.getOrder_id(), "1");

                }
            });
            // The footer is added last, inside the sublist, so it collapses and expands together
            // with the product lines.
            sublist.addView(v_footer);


            maincontainer.addView(v);
        }


    }


    /**
     * Posts the order id with the status "0" or "1". On a successful response it calls
     * getorderlist, which redraws every card, so the answered order shows its status texts once
     * the server returns a non-zero status.
     */
    void send_order_status(String order_id, String status) {
        ProgressdialogUtility.showdilog(MyOrderList.this, "Please wait");
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = apiInterface.orderConfirmation(order_id, status);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                ProgressdialogUtility.dismiss_dialog();
                if (response.isSuccessful()) {
                    try {
                        // The body is read only to consume it; its content is ignored before the
                        // list is refreshed.
                        response.body().string();
                        getorderlist();


                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                } else {
                    Toast.makeText(MyOrderList.this, "Server is Down", Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ProgressdialogUtility.dismiss_dialog();
                Toast.makeText(MyOrderList.this, "Network Connection error", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * super.onBackPressed already finishes this activity. The dashboard is then started
     * explicitly, so the back key always leads there whatever is below this screen on the stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        startActivity(new Intent(MyOrderList.this, DashBoard.class));
    }


}
