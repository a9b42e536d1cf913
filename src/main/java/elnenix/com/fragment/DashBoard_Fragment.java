/*
 * Builds the dashboard screen for the stored user from PrefUtils: a time-based greeting, name and
 * role, a QR code of the employee master id, and sections filled from the server. onCreateView
 * starts two Retrofit calls, one for patty-cash accounts and one for dashboard data, and binds the
 * views. The callbacks fill the patty-cash, birthday and anniversary containers from the shared
 * pattyCash and dashBoardModel fields. The dashboard response can also open a notice popup and a
 * dialog of pending transfers. Approving or rejecting a transfer posts the decision and then
 * reloads the dashboard data, which rebuilds those sections and may reopen the dialog.
 */
package elnenix.com.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidmads.library.qrgenearator.QRGContents;
import androidmads.library.qrgenearator.QRGEncoder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.WriterException;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elnenix.com.R;
import elnenix.com.Utility.PrefUtils;
import elnenix.com.Utility.ProgressdialogUtility;
import elnenix.com.activity.DashBoard;
import elnenix.com.model.DashBoardModel;
import elnenix.com.model.PattyCash;
import elnenix.com.model.TransferDetails;
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

/**
 * Fragment state is shared between onCreateView and the asynchronous callbacks. findIdsFromXml
 * binds the view fields once. Each response overwrites one of the two model fields, which the
 * layout builders and click listeners then read.
 */
public class DashBoard_Fragment extends Fragment {
    /**
     * Bound by findIdsFromXml. setBirthday_layout writes txt_anni, txt_birth and txt_completion,
     * and the patty-cash response shows or hides txt_pattycash.
     */
    TextView txt_grettings, txt_username, txt_emp_status, txt_new_empcode, txt_completion, txt_anni, txt_birth, txt_birthday, txt_anniversary, txt_pattycash;
    /**
     * Last parsed dashboard response. Every loadDashboardData success replaces it, including the
     * reload after an approval decision, and the approval buttons read it when clicked.
     */
    DashBoardModel dashBoardModel;
    UserDetail user;
    /**
     * getTimeFromAndroid sets hours. versioncode keeps its default 0 if the package lookup fails.
     */
    int hours, versioncode;
    /**
     * todayDate is fixed when the view is created, as dd/MM/yyyy in the device locale, and is
     * compared later against a fresh date to decide whether the notice popup opens.
     */
    String greetings, todayDate;
    LinearLayout birthdyalayout, aniversylayout, pattycashlayout;
    HorizontalScrollView birthdayscroll, aniversaryscroll;
    CardView pattycash_card;
    /**
     * Last parsed patty-cash response; each transaction button reads it by row index when clicked.
     */
    PattyCash pattyCash;
    ImageView imgScanner;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        DashBoard.settitle("Dashboard");

        // The employee master id of this stored user drives both requests and the QR code.
        user = PrefUtils.getCurrentUser(getContext());
        todayDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());

        try {
            // Reads the installed versionCode; on NameNotFoundException the stack trace is printed
            // and the field stays 0.
            versioncode = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Both calls are only enqueued here. Retrofit on Android delivers callbacks on the main
        // thread, so neither can run before this method returns and findIdsFromXml has bound the
        // views they write.
        getPattyCashData(user.getEmployee_master_id(), getContext());
        loadDashboardData(user.getEmployee_master_id(), getContext());
        // Must run before setGreetingsData, which reads greetings.
        getTimeFromAndroid(getContext());

        // Views must be bound before setGreetingsData writes them and before imgScanner receives
        // the QR bitmap below.
        findIdsFromXml(rootView);
        setGreetingsData(rootView);

        String idString = user.getEmployee_master_id();

        // The QR side is three quarters of the shorter screen edge, in pixels. For a 1080 by 1920
        // display, 1080 * 3 / 4 gives 810. Integer division truncates, so an edge of 1079 gives
        // 809.
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        int smallerDimension = width < height ? width : height;
        smallerDimension = smallerDimension * 3 / 4;

        // Encodes the employee master id as a TEXT QR code of smallerDimension pixels per side.
        QRGEncoder qrgEncoder = new QRGEncoder(
                idString, null,
                QRGContents.Type.TEXT,
                smallerDimension);
        // If encoding throws WriterException the trace is printed and the image view keeps
        // whatever its layout defines.
        try {
            // Getting QR-Code as Bitmap
            Bitmap bitmap = qrgEncoder.encodeAsBitmap();
            // Setting Bitmap to ImageView
            imgScanner.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Fetches the user's patty-cash accounts, then shows or hides the patty-cash heading and card
     * depending on whether any came back.
     */
    private void getPattyCashData(String employee_master_id, final Context context) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = apiInterface.getPattycashdata(employee_master_id);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any non-2xx status shows the same toast, while transport errors go to onFailure
                // and are only logged.
                if (response.isSuccessful()) {
                    try {
                        // The raw body is wrapped as the value of a data key before parsing into
                        // PattyCash. Gson's fromJson on a string reads leniently, which accepts
                        // the unquoted key, so a body [] becomes {data :[]}.
                        String pattyCashData = "{data :" + response.body().string() + "}";
                        Log.e("pattyCashData", pattyCashData);

                        Gson gson = new GsonBuilder().create();
                        pattyCash  = gson.fromJson(pattyCashData, PattyCash.class);


                        // Only a non-empty list builds rows; an empty one hides both the heading
                        // and the card.
                        if (pattyCash.getPattyCashMains().size() != 0) {
                            pattyCashLayout(context);
                            txt_pattycash.setVisibility(View.VISIBLE);
                            pattycash_card.setVisibility(View.VISIBLE);

                        } else {
                            txt_pattycash.setVisibility(View.GONE);
                            pattycash_card.setVisibility(View.GONE);
                        }
                        
                        
                        
                    } catch (IOException | JsonSyntaxException e) {
                        // An unreadable body or malformed JSON is printed and leaves the card's
                        // visibility unchanged.
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, "Server is Down", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("Failed", "" + t.getMessage());
            }
        });
    }


    /**
     * Rebuilds the patty-cash container with one inflated row per account. Each row holds the
     * account name, three note lines, a nested list of currency and amount pairs, and a
     * transaction button.
     */
    private void pattyCashLayout(Context context) {
       // Cleared first so a repeated response replaces the rows instead of appending a second set.
       pattycashlayout.removeAllViews();
        for (int i = 0; i < pattyCash.getPattyCashMains().size(); i++) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the row's root layout params are only resolved when
            // addView places it in the container.
            View tableRow2 = inflater.inflate(R.layout.patty_cash_row_layout, null, false);

            Button btn_transaction = (Button) tableRow2.findViewById(R.id.btn_transaction);
            TextView txt_name = (TextView) tableRow2.findViewById(R.id.txt_name);
            LinearLayout lnr_currency = (LinearLayout) tableRow2.findViewById(R.id.lnr_currency);
            TextView txt_note_one = (TextView) tableRow2.findViewById(R.id.txt_note_one);
            TextView txt_note_two = (TextView) tableRow2.findViewById(R.id.txt_note_two);
            TextView txt_note_thre = (TextView) tableRow2.findViewById(R.id.txt_note_thre);

            txt_name.setText(pattyCash.getPattyCashMains().get(i).getName());
            txt_note_one.setText(pattyCash.getPattyCashMains().get(i).getNote1());
            txt_note_two.setText(pattyCash.getPattyCashMains().get(i).getNote2());
            txt_note_thre.setText(pattyCash.getPattyCashMains().get(i).getNote3());

            // The nested currency container is cleared so only this account's pairs appear; an
            // account with zero currencies shows an empty container.
            lnr_currency.removeAllViews();
            for(int j=0; j<pattyCash.pattyCashMains.get(i).getCurrencyMains().size(); j++){
                LayoutInflater currencyinflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View currencytableRow3 = currencyinflater.inflate(R.layout.currency_row_layout, null, false);

                TextView currency = (TextView) currencytableRow3.findViewById(R.id.txt_currency);
                TextView amount = (TextView) currencytableRow3.findViewById(R.id.txt_amount);
                currency.setText(pattyCash.getPattyCashMains().get(i).getCurrencyMains().get(j).getCurrency());
                amount.setText(pattyCash.getPattyCashMains().get(i).getCurrencyMains().get(j).getAmount());

                lnr_currency.addView(currencytableRow3);
            }
            // The loop index is copied into a final local because the anonymous listener can
            // capture only effectively final variables; at click time it indexes whatever
            // pattyCash then holds.
            final int finalI = i;
            btn_transaction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the transaction list for this account's number, replacing the content
                    // frame with a slide animation; addToBackStack lets Back return to the
                    // dashboard.
                    Fragment fragment = Transaction_Fragment.newInstance(pattyCash.getPattyCashMains().get(finalI).getAccnum());
                    if (fragment != null) {

                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.slide_from_left, R.anim.slide_to_right);
                        transaction.replace(R.id.content_frame, fragment);
                        transaction.addToBackStack(null);
                        transaction.commit();

                    }
                }
            });

            // Rows are appended in the order the response lists them.
            pattycashlayout.addView(tableRow2);
        }
    }

    /**
     * Picks the greeting from the device clock. HOUR_OF_DAY runs from 0 to 23. The first matching
     * test wins, so hours 16 and 21 take the earlier branch. Hour 0 is night.
     */
    private void getTimeFromAndroid(Context context) {
        Date d = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        hours = c.get(Calendar.HOUR_OF_DAY);
        int minutes = c.get(Calendar.MINUTE);

        if (hours >= 1 && hours < 12) {
            greetings = "Good Morning";
        } else if (hours >= 12 && hours <= 16) {
            greetings = "Good Afternoon";
        } else if (hours >= 16 && hours <= 21) {
            greetings = "Good Evening";
        } else if (hours >= 21 || hours == 0) {
            greetings = "Good Night";
        }
    }

    /**
     * Fills the greeting card from the greeting chosen by getTimeFromAndroid and from the stored
     * user. The new employee code line is only written when a reference code exists; otherwise the
     * view keeps its layout text.
     */
    private void setGreetingsData(View rootView) {
        txt_grettings.setText(greetings);
        txt_username.setText(user.getFullname());
        txt_emp_status.setText(user.getRoleBean().getRole_type());
        if (user.getEmployee_ref_code()!=null){
            txt_new_empcode.setText("New Employee Code : "+ user.getEmployee_ref_code());
        }
    }

    /**
     * Binds every view field from the inflated layout; it must run before any method that writes
     * those fields, including the network callbacks.
     */
    private void findIdsFromXml(View rootView) {
        txt_username = (TextView) rootView.findViewById(R.id.txt_emp_name);
        txt_emp_status = (TextView) rootView.findViewById(R.id.txt_emp_status);
        txt_completion = (TextView) rootView.findViewById(R.id.txt_completion);
        txt_grettings = (TextView) rootView.findViewById(R.id.txt_grettings);
        txt_anni = (TextView) rootView.findViewById(R.id.txt_anni);
        txt_birth = (TextView) rootView.findViewById(R.id.txt_birth);
        txt_pattycash = (TextView) rootView.findViewById(R.id.txt_pattycash);
        txt_new_empcode = (TextView) rootView.findViewById(R.id.txt_new_empcode);
        birthdyalayout = (LinearLayout) rootView.findViewById(R.id.lnr_birthday);
        aniversylayout = (LinearLayout) rootView.findViewById(R.id.lnr_workaniversary);
        pattycashlayout = (LinearLayout) rootView.findViewById(R.id.lnr_paticase);
        pattycash_card = (CardView) rootView.findViewById(R.id.pattycash_card);
        birthdayscroll = (HorizontalScrollView) rootView.findViewById(R.id.birthday_scroll);
        aniversaryscroll = (HorizontalScrollView) rootView.findViewById(R.id.aniversary_scroll);
        txt_birthday = (TextView) rootView.findViewById(R.id.txt_birthday);
        txt_anniversary = (TextView) rootView.findViewById(R.id.txt_anniversary);
        imgScanner = (ImageView) rootView.findViewById(R.id.img_scanner_code);


        // Hides the horizontal scroll bars on both people strips.
        birthdayscroll.setHorizontalScrollBarEnabled(false);
        aniversaryscroll.setHorizontalScrollBarEnabled(false);
    }

    /**
     * Fetches the dashboard model for the employee and builds the birthday, anniversary and notice
     * sections. When transfers await approval, it also opens the approval dialog.
     */
    private void loadDashboardData(String empcode, final Context context) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = apiInterface.dashboardData(empcode);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A response that arrives after the fragment is no longer added to its activity is
                // dropped, so no views or dialogs are touched then.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    try {
                        // Parsed like the patty-cash body: wrapped under a data key and read
                        // leniently by Gson.
                        String datashowdata = "{data :" + response.body().string() + "}";
                        Log.e("dashboardData", datashowdata);

                        Gson gson = new GsonBuilder().create();
                        dashBoardModel  = gson.fromJson(datashowdata, DashBoardModel.class);

                        // setBirthday_layout runs before the approval check, so the sections are
                        // refreshed first; any transfer count above zero then opens a new approval
                        // dialog.
                        if (dashBoardModel!=null){
                            setBirthday_layout(context);
                            if (dashBoardModel.getDashboardData().getTransferApprovals().size() > 0) {
                                openDialogForApproveTranferOrder();
                            }
                        }

                    } catch (IOException | JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, "Server is Down", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("Failed", "" + t.getMessage());
            }
        });
    }

    /**
     * Rebuilds from dashBoardModel the experience line, the birthday and anniversary banners, the
     * two people strips and, when notifications exist, the notice popup.
     */
    void setBirthday_layout(Context context) {
        // Both strips are cleared because this runs again after each approval reload; without it
        // rows would repeat.
        birthdyalayout.removeAllViews();
        aniversylayout.removeAllViews();
        // The experience value is appended as text after You Completed, with whatever units the
        // server supplies.
        txt_completion.setText("You Completed " + dashBoardModel.getDashboardData().getExperience());
        // A flag of 1 shows the banner. Any other value leaves the view's visibility as it already
        // is, so a banner shown once stays shown on later reloads.
        if (dashBoardModel.getDashboardData().getIsAnniversary() == 1) {
            txt_anni.setVisibility(View.VISIBLE);
            txt_anni.setText("Happy Work Anniversary");
        }

        if (dashBoardModel.getDashboardData().getIsBirthday() == 1) {
            txt_birth.setVisibility(View.VISIBLE);
            txt_birth.setText("Happy Birthday");
        }


        // An empty list writes the placeholder text into txt_birthday instead of adding rows.
        if (dashBoardModel.getDashboardData().getBirthdayBlockArrayList().size() != 0) {
            for (int i = 0; i < dashBoardModel.getDashboardData().getBirthdayBlockArrayList().size(); i++) {

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View tableRow2 = inflater.inflate(R.layout.birthday_single_row, null, false);

                CircleImageView profilepic = (CircleImageView) tableRow2.findViewById(R.id.profilepic);
                TextView name = (TextView) tableRow2.findViewById(R.id.name);
                TextView department = (TextView) tableRow2.findViewById(R.id.department);
                TextView dateofbirthd = (TextView) tableRow2.findViewById(R.id.dateofbirthd);

                Picasso.get().load("http://" + dashBoardModel.getDashboardData().getBirthdayBlockArrayList().get(i).getPic()).
                        resize(50, 50).
                        centerCrop().into(profilepic);

                name.setText(dashBoardModel.getDashboardData().getBirthdayBlockArrayList().get(i).getName());
                department.setText(dashBoardModel.getDashboardData().getBirthdayBlockArrayList().get(i).getDepartment());
                dateofbirthd.setText(dashBoardModel.getDashboardData().getBirthdayBlockArrayList().get(i).getBirthdate());

                birthdyalayout.addView(tableRow2);
            }
        } else {
            txt_birthday.setText("No Birthday Today");
        }

        //aniversy layout
        try {

            // Any exception from here to the end, in the anniversary rows or the notice logic, is
            // caught and discarded, so the birthday rows already added remain.
            if (dashBoardModel != null) {
                if (dashBoardModel.getDashboardData().getAniversyArrayList().size() != 0) {
                for (int i = 0; i < dashBoardModel.getDashboardData().getAniversyArrayList().size(); i++) {
                    LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Anniversary rows reuse the birthday row layout, and the date field shows the
                    // completed year count; for example 3 gives 3 Year(s) Completed.
                    View tableRow3 = inflater1.inflate(R.layout.birthday_single_row, null, false);

                    CircleImageView profilepic = (CircleImageView) tableRow3.findViewById(R.id.profilepic);
                    TextView name = (TextView) tableRow3.findViewById(R.id.name);
                    TextView department = (TextView) tableRow3.findViewById(R.id.department);
                    TextView dateofbirthd = (TextView) tableRow3.findViewById(R.id.dateofbirthd);
                    String url = "http://" + dashBoardModel.getDashboardData().getAniversyArrayList().get(i).getProfilepic();
                    Picasso.get().load(url).
                            resize(50, 50).
                            centerCrop().into(profilepic);

                    name.setText(dashBoardModel.getDashboardData().getAniversyArrayList().get(i).getName());
                    department.setText(dashBoardModel.getDashboardData().getAniversyArrayList().get(i).getDepartment());
                    dateofbirthd.setText(dashBoardModel.getDashboardData().getAniversyArrayList().get(i).getTotalyear() + " Year(s) Completed");

                    aniversylayout.addView(tableRow3);
                }
                    } else {
                        txt_anniversary.setText("No Work Anniversary Today");
                    }

                    //dashboard popup logic
                    if (dashBoardModel.getDashboardData().getNotificationMainArrayList().size() != 0) {
                        // The dayStatus preference alternates across loads that carry notices.
                        // When it is true and the date still matches todayDate, the popup opens
                        // and the flag becomes false. When it is false, the flag is only set back
                        // to true. So while the date matches, a load that shows the popup is
                        // followed by one that does not.
                        if (PrefUtils.getDialogPref(context, "dayStatus")) {
                            String todayDate2 = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
                            // todayDate is captured in onCreateView, so a reload after midnight
                            // formats a different string: no popup opens and the flag stays true.
                            if (todayDate.equals(todayDate2)) {
                                openDialogForNoticeboard(context);
                                PrefUtils.setDialogPref(false, context, "dayStatus");
                            }
                        } else {
                            PrefUtils.setDialogPref(true, context, "dayStatus");
                        }
                    }
                }
        }catch (Exception e){
            e.getMessage();
        }

    }


    /**
     * Builds a full-width dialog with one row per pending transfer, each holding approve, reject
     * and a details toggle. The dialog is shown only after all rows are added.
     */
    public void openDialogForApproveTranferOrder() {
        final Dialog noti_approval = new Dialog(getContext());
        noti_approval.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noti_approval.setContentView(R.layout.subcontracting_dailog);
        // Width fills the screen and height wraps the rows.
        noti_approval.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        final LinearLayout maincontainer = (LinearLayout) noti_approval.findViewById(R.id.sub_contracting_main_container);

        if (dashBoardModel != null) {
            for (int i = 0; i < dashBoardModel.getDashboardData().getTransferApprovals().size(); i++) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View tableRow2 = inflater.inflate(R.layout.single_row, null, false);

                Button btn_approve = (Button) tableRow2.findViewById(R.id.btn_unpdate);
                Button btn_reject = (Button) tableRow2.findViewById(R.id.btn_reject);
                TextView txt_transaction_id = (TextView) tableRow2.findViewById(R.id.txt_transaction_id);
                Button btn_details = (Button) tableRow2.findViewById(R.id.btn_details);
                final LinearLayout details_layout = (LinearLayout) tableRow2.findViewById(R.id.details_layout);
                // Each row keeps its own transfer; a reload replaces dashBoardModel while this dialog is open.
                final DashBoardModel.DashboardData.SubContractingList transfer = dashBoardModel.getDashboardData().getTransferApprovals().get(i);

                // The transfer id is the visible label of the row.
                txt_transaction_id.setText(dashBoardModel.getDashboardData().getTransferApprovals().get(i).getTransferId());

                // Approve sends status 2 for this row's rec id. The dialog is dismissed only when
                // the current model lists exactly one transfer; otherwise only the row is removed.
                // The server call then reloads the dashboard, which opens a fresh dialog if
                // transfers remain.
                btn_approve.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (dashBoardModel.getDashboardData().getTransferApprovals().size() != 0) {
                                if (dashBoardModel.getDashboardData().getTransferApprovals().size() == 1) {
                                    noti_approval.dismiss();
                                }
                            }
                            // The row is removed at once, without waiting for the server reply.
                            maincontainer.removeView(tableRow2);
                            getNotificationApprovalapi(transfer.getRecId(), "2", getContext());
                        } catch (Exception e) {
                            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Mirrors the approve handler but sends status 3.
                btn_reject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (dashBoardModel.getDashboardData().getTransferApprovals().size() != 0) {
                                if (dashBoardModel.getDashboardData().getTransferApprovals().size() == 1) {
                                    noti_approval.dismiss();
                                }
                            }
                            maincontainer.removeView(tableRow2);

                            getNotificationApprovalapi(transfer.getRecId(), "3", getContext());
                        } catch (Exception e) {
                            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });

                // A visible panel is hidden without a request. A hidden one triggers a fresh fetch
                // each time, and setTransferDetilsLayout then makes it visible.
                btn_details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (details_layout.getVisibility() == View.VISIBLE) {
                            details_layout.setVisibility(View.GONE);
                        } else {
                            getTransferDetails(transfer.getTransferId(), transfer.getRecId(), details_layout);
                        }
                    }
                });

                maincontainer.addView(tableRow2);
            }

        }


            noti_approval.show();

    }

    /**
     * Loads one transfer's details by transfer id and rec id into the given row panel while a
     * progress dialog is shown.
     */
    private void getTransferDetails(String transferId, String recId, final LinearLayout details_layout) {
        ProgressdialogUtility.showdilog(getActivity(), "Please Wait");
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = apiInterface.getTransferDetails(transferId, recId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The success, parse-error, error-status and failure branches each dismiss the
                // progress dialog.
                if (response.isSuccessful()) {
                    try {

                        // Unlike the dashboard calls, this body is parsed as is, with no data
                        // wrapper.
                        String datashowdata = response.body().string();
                        Log.e("ApprovalForErp", datashowdata);

                        Gson gson = new GsonBuilder().create();
                        TransferDetails transferDetails = gson.fromJson(datashowdata, TransferDetails.class);

                        if (transferDetails != null) {
                            // Clearing first means repeated expands replace the panel content
                            // instead of stacking copies.
                            details_layout.removeAllViews();

                            setTransferDetilsLayout(transferDetails, details_layout);
                        }

                        ProgressdialogUtility.dismiss_dialog();
                    } catch (IOException | JsonSyntaxException e) {
                        e.printStackTrace();
                        ProgressdialogUtility.dismiss_dialog();
                    }
                } else {
                    ProgressdialogUtility.dismiss_dialog();
                    Toast.makeText(getContext(), "Server is Down", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("Failed", "" + t.getMessage());
                ProgressdialogUtility.dismiss_dialog();
            }
        });
    }

    /**
     * Inflates one details block with customer, vendor and return names, plus one line row per
     * item with name, id, quantity and process. It then appends the block to the panel and makes
     * the panel visible.
     */
    private void setTransferDetilsLayout(TransferDetails transferDetails, LinearLayout details_layout) {
        details_layout.setVisibility(View.VISIBLE);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View tableRow2 = inflater.inflate(R.layout.transfer_details_layout, null, false);

        TextView text_person_name = (TextView) tableRow2.findViewById(R.id.text_person_name);
        TextView text_vender_name = (TextView) tableRow2.findViewById(R.id.text_vender_name);
        TextView text_return_name = (TextView) tableRow2.findViewById(R.id.text_return_name);
        LinearLayout lines_layout = (LinearLayout) tableRow2.findViewById(R.id.lines_layout);

        text_person_name.setText(transferDetails.getDetails().getCustName());
        text_vender_name.setText(transferDetails.getDetails().getVendorName());
        text_return_name.setText(transferDetails.getDetails().getRetName());

        // The lines container is cleared before rows are added, so the block holds only this
        // response's items.
        lines_layout.removeAllViews();
        for (int i = 0; i < transferDetails.getLinesMainArrayList().size(); i++) {
            LayoutInflater inflaterLayout = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View tableRow4 = inflaterLayout.inflate(R.layout.lines_row_layout, null, false);

            TextView text_item_name = (TextView) tableRow4.findViewById(R.id.text_item_name);
            TextView text_item_id = (TextView) tableRow4.findViewById(R.id.text_item_id);
            TextView text_qty = (TextView) tableRow4.findViewById(R.id.text_qty);
            TextView text_process = (TextView) tableRow4.findViewById(R.id.text_process);

            text_item_name.setText(transferDetails.getLinesMainArrayList().get(i).getItemName());
            text_item_id.setText(transferDetails.getLinesMainArrayList().get(i).getItemId());
            text_qty.setText(transferDetails.getLinesMainArrayList().get(i).getQty());
            text_process.setText(transferDetails.getLinesMainArrayList().get(i).getProcess());

            lines_layout.addView(tableRow4);
        }

        details_layout.addView(tableRow2);
    }

    /**
     * Shows a notice popup with one block per notification in dashBoardModel; its footer button
     * closes it.
     */
    private void openDialogForNoticeboard(final Context context) {
        final Dialog noticeDialog = new Dialog(context);
        noticeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noticeDialog.setContentView(R.layout.screen_popup);
        // Both dimensions wrap the content.
        noticeDialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // set the custom dialog components - text, image and button
        LinearLayout noticeContainer = (LinearLayout) noticeDialog.findViewById(R.id.main_dashboard_content);
        TextView txt_header = (TextView) noticeDialog.findViewById(R.id.txt_header);
        Button btn_footer = (Button) noticeDialog.findViewById(R.id.btn_footer);

        btn_footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
            }
        });

        // The dialog is shown before its rows are added; rows added afterward still appear because
        // the container is already inside the dialog's window.
        noticeDialog.show();

        try {
            for (int i = 0; i < dashBoardModel.getDashboardData().getNotificationMainArrayList().size(); i++) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View tableRow2 = inflater.inflate(R.layout.main_dashboard, null, false);


                TextView header = (TextView) tableRow2.findViewById(R.id.header);
                TextView contect = (TextView) tableRow2.findViewById(R.id.contect);
                TextView footer = (TextView) tableRow2.findViewById(R.id.footer);

                header.setText(dashBoardModel.getDashboardData().getNotificationMainArrayList().get(i).getHeader());
                contect.setText(dashBoardModel.getDashboardData().getNotificationMainArrayList().get(i).getContent());

                // An empty footer string hides the footer line; any other value is shown.
                if (dashBoardModel.getDashboardData().getNotificationMainArrayList().get(i).getFooter().equals("")) {
                    footer.setVisibility(View.GONE);
                } else {
                    footer.setVisibility(View.VISIBLE);
                    footer.setText(dashBoardModel.getDashboardData().getNotificationMainArrayList().get(i).getFooter());
                }

                noticeContainer.addView(tableRow2);

            }

        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Sends the approval decision status for rec_id. On success it shows the server's reply
     * text as a toast and reloads the dashboard, so the lists and dialogs reflect the change.
     */
    private void getNotificationApprovalapi(String rec_id, String status, final Context context) {

        // The progress dialog is shown before the request and dismissed on success, on an error
        // status and on a failure.
        ProgressdialogUtility.showdilog(getActivity(), "Please Wait");
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = apiInterface.approvalForTransfer(rec_id, status);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {

                        String datashowdata = response.body().string();
                        Log.e("ApprovalForErp", datashowdata);

                        Toast.makeText(getContext(), datashowdata, Toast.LENGTH_SHORT).show();

                        ProgressdialogUtility.dismiss_dialog();
                        // The reload replaces dashBoardModel and rebuilds the sections, reusing
                        // the context passed in from the click handler.
                        loadDashboardData(user.getEmployee_master_id(), context);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    ProgressdialogUtility.dismiss_dialog();
                    Toast.makeText(getContext(), "Server is Down", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("Failed", "" + t.getMessage());
                ProgressdialogUtility.dismiss_dialog();

            }
        });
    }

}
