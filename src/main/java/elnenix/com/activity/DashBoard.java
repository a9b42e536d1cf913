/*
 * Runs the main signed-in screen: a navigation drawer whose header rows expand sub-groups, start
 * other activities, or swap fragments into the content frame. onCreate loads the stored user and
 * sets up the drawer. It then picks the first fragment from the intent extras "type", "id" and
 * "user", or falls back to the dashboard fragment, and writes the chosen type and id to the "Pref"
 * preferences. It also starts a background download that measures network speed, which is then
 * reported with device details and the Firebase token. Two server calls end the session for a
 * resigned employee and refresh the stored user. The static user, title, version and versioncode
 * fields are shared by the static helpers and by settitle callers.
 */
package elnenix.com.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import elnenix.com.Inventory.InventryMain;
import elnenix.com.Inventory.MyOrderList;
import elnenix.com.R;
import elnenix.com.Utility.PrefUtils;
import elnenix.com.Utility.ProgressdialogUtility;
import elnenix.com.fragment.ApplyLeave_Co_OD_P_Fragment;
import elnenix.com.fragment.CUG_Fragment;
import elnenix.com.fragment.CompanyAddress_Fragment;
import elnenix.com.fragment.ComplainRegisterFragment;
import elnenix.com.fragment.DashBoard_Fragment;
import elnenix.com.fragment.Extension_fragment;
import elnenix.com.fragment.HolidayList_Fragment;
import elnenix.com.fragment.Leave_Co_ODStatus_Fragment;
import elnenix.com.fragment.ProductionData_Fragment;
import elnenix.com.fragment.SayThanks_Fragment;
import elnenix.com.fragment.Self_In_Out_Fragment;
import elnenix.com.fragment.ThankListFragment;
import elnenix.com.fragment.TransferApproval_Fragment;
import elnenix.com.fragment.Vehical_Track_Userside_Fragment;
import elnenix.com.fragment.five_s_Userside_Fragment;
import elnenix.com.gatepassdata.Apply_Gatepass_Fragment;
import elnenix.com.gatepassdata.GatePass_list_Fragment;
import elnenix.com.leavedata.LeaveBalance_Fragment;
import elnenix.com.leavedata.LeaveRules_Freagment;
import elnenix.com.managerside.ManagerSide_Emp_Leave_Co_Od_Status;
import elnenix.com.managerside.ManagerSide_Self_In_Out_Fragment;
import elnenix.com.managerside.ManagetSide_GatepssStatus_Fragment;
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class DashBoard extends AppCompatActivity implements View.OnClickListener{

    ActionBarDrawerToggle actionBarDrawerToggle;
    NavigationView navigationView;
    Toolbar toolbar;
    /**
     * Static so that settitle can change the toolbar text without a DashBoard instance; it holds
     * the view from the most recent onCreate.
     */
    public static TextView title;
    /**
     * Drawer rows and group blocks; findids looks up every one of them inside the navigation
     * header view, not the activity layout.
     */
    LinearLayout nav_company_details,nav_dashboard,nav_leave_bal,nav_apply_leave,nav_leave_status,logout,nav_holiday_list,
            nav_cug_no,nav_extension_no,nav_in_out,nav_gatepass,nav_company_address,nav_gatepass_list,nav_leave_rules,
            nav_in_out_manager_side,nav_emp_leave_status_manager_side,nav_emp_gatepas_statuslist,lnr_company_block,nav_leave,lnr_leave_block;
    LinearLayout nav_stationary,nav_booknow,nav_myorder;
    LinearLayout five_s,nav_saythankyou,nav_thankyoulist,lnr_layout_thankyou,nav_qrcode,nav_complainRegister,lnr_sublayout_complainregisetr;
    LinearLayout nav_add_complain,nav_mycomplains,vehical_track,nav_productdata;
    ImageView downarow,downarrow_leave,downarrow_stationary,downarrow_saythankhyou,downarrow_complainregiserr;
    /**
     * Signed-in user read from PrefUtils in onCreate. It is static so setupphotourl and
     * update_user_info_serverside can read it. getuserdetail stores a fresh copy in PrefUtils but
     * does not reassign this field.
     */
    public static UserDetail user;
    TextView h_department, h_designation;
    DrawerLayout drawer;
    CircleImageView circularView;
    TextView text_mail,text_name;
    LinearLayout lnr_sublayout_stationary,lnr_sublayout_thankyou;
    View navHeader;
    /**
     * Retrofit service, recreated on each update_token call.
     */
    static APIInterface endpointInterface;
    /**
     * Precondition: title is assigned only in onCreate, so this may be called only after some
     * DashBoard has been created.
     */
    public static void settitle(String titles){
        title.setText(titles);
    }

    /**
     * The "Pref" file carries the routing values type, id, recId and message written in onCreate.
     * The single editor is reused for every write, and each group of writes is committed
     * synchronously.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Last formatted speed text, assigned only in InternetSpeedTest.onPostExecute.
     */
    String netspeed;
    /**
     * Filled from this app's package info in onCreate and embedded in the details text built by
     * update_user_info_serverside.
     */
    static String version,versioncode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        pref=getSharedPreferences("Pref",Context.MODE_PRIVATE);
        editor=pref.edit();
        // The stored user must exist here, because the resign check at the end of onCreate and the
        // user-detail refresh read it directly.
        user= PrefUtils.getCurrentUser(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Custom title view inside the toolbar; setToolbarTitle later hides the action bar's own
        // title so only this view shows text.
        title= (TextView) toolbar.findViewById(R.id.title);
        title.setText("Dashboard");
        setSupportActionBar(toolbar);
        // Order matters: findids assigns drawer and logout, and loadNavHeader uses both, so it
        // must come after.
        findids();
        loadNavHeader();
        setToolbarTitle();
        Intent intent = getIntent();
        // All extras arrive as strings. When type is present, id and user are parsed with
        // Integer.parseInt, so a missing or non-numeric id or user throws NumberFormatException
        // and stops onCreate.
        String type = intent.getStringExtra("type");
        String id = intent.getStringExtra("id");
        String userType = intent.getStringExtra("user");
        String recId = intent.getStringExtra("recId");
        String message = intent.getStringExtra("message");
        Fragment routedFragment=null;
        if(type!=null){
            int typeNo=Integer.parseInt(type);
            int idNo=Integer.parseInt(id);
            int userTypeNo=Integer.parseInt(userType);
            // A zero type or zero id means there is no specific record, and the else branch shows
            // the dashboard with the stored values reset.
            if (typeNo != 0 && idNo != 0) {
                // A userTypeNo of 1 routes to manager-side screens; any other value routes to the
                // employee's own. Types 1, 2 and 3 open the same status fragment and differ only
                // in the stored type 0, 1 or 2. Type 4 opens a gate pass list and leaves the
                // stored type unchanged. For example, type=2, id=15, user=1 stores type 1 and id
                // 15 and shows ManagerSide_Emp_Leave_Co_Od_Status.
                if (userTypeNo == 1) {
                    if (typeNo == 1) {
                        editor.putInt("type",0);
                        routedFragment = new ManagerSide_Emp_Leave_Co_Od_Status();
                    } else if (typeNo == 2) {
                        editor.putInt("type",1);
                        routedFragment = new ManagerSide_Emp_Leave_Co_Od_Status();
                    } else if (typeNo == 3) {
                        editor.putInt("type",2);
                        routedFragment = new ManagerSide_Emp_Leave_Co_Od_Status();
                    } else if (typeNo == 4) {
                        routedFragment = new ManagetSide_GatepssStatus_Fragment();
                    }
                } else {
                    if (typeNo == 1) {
                        editor.putInt("type",0);
                        routedFragment = new Leave_Co_ODStatus_Fragment();
                    } else if (typeNo == 2) {
                        editor.putInt("type",1);
                        routedFragment = new Leave_Co_ODStatus_Fragment();
                    } else if (typeNo == 3) {
                        editor.putInt("type",2);
                        routedFragment = new Leave_Co_ODStatus_Fragment();
                    } else if (typeNo == 4) {
                        routedFragment = new GatePass_list_Fragment();
                    }
                }
                // Stored for every non-zero pair, including types with no fragment such as 5 or 6,
                // and committed before any fragment transaction runs.
                editor.putInt("id",idNo);
                editor.commit();
            } else {
                editor.putInt("id",0);
                editor.putInt("type",0);
                editor.commit();
                routedFragment = new DashBoard_Fragment();
            }


            // types without a fragment of their own (e.g. 5) only open an activity below
            if (routedFragment != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.setCustomAnimations(R.anim.slide_from_left, R.anim.slide_to_right);
                ft.replace(R.id.content_frame, routedFragment);
                ft.addToBackStack(null);
                ft.commit();
            }
            // Type 5 starts TransferApproval_Fragment as an activity and stores type 5 with recId
            // and message. If id was 0, the dashboard was already placed in the frame and the type
            // 0 just saved is overwritten by 5.
            if (typeNo == 5) {
                Intent intentv = new Intent(DashBoard.this, TransferApproval_Fragment.class);
                startActivity(intentv);
                editor.putInt("type",5);
                editor.putString("recId",recId);
                editor.putString("message",message);
                editor.commit();
            }
        } else {
            // No extras at all: clear the stored routing values and open the dashboard fragment.
            editor.putInt("id",0);
            editor.putInt("type",0);
            editor.commit();
            Fragment nextFragment = new DashBoard_Fragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fty = fragmentManager.beginTransaction();
            fty.setCustomAnimations(R.anim.slide_from_left, R.anim.slide_to_right);
            fty.replace(R.id.content_frame, nextFragment);
            fty.addToBackStack(null);
            fty.commit();
        }

        // Only NameNotFoundException for this app's own package is caught. If it occurs, the speed
        // test is not started and the version fields keep their previous values.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
            versioncode= String.valueOf(pInfo.versionCode);

            // The image URL comes from the system property elnenix.speedtest.url, or the built-in
            // default when unset. The task downloads off the main thread and reports through
            // onPostExecute.
            new InternetSpeedTest().execute(new String[]{System.getProperty("elnenix.speedtest.url", "http://speedtest.example/Support/BatchImage/HPIM0050w800.JPG")});
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Runs the resign check on every creation; its progress dialog is dismissed by whichever
        // callback fires.
        check_employeestatus(user.getEmployee_master_id());
    }

    /**
     * Builds the photo URL as base + company folder + "/" + employee code + ".bmp". The base is
     * the elnenix.photo.url system property or its default. Company ids 1 to 8 each map to a fixed
     * folder name; any other id leaves the folder null, which concatenates as the text "null".
     * Example: company id 3 and code E12 give base + "S.HR/E12.bmp". Any exception, such as a
     * non-numeric id or a null user or bean, is swallowed before photourl is assigned, so the
     * caller gets "".
     */
    static String setupphotourl(){
        String photocompany = null;
        String photorefno=null;
        String photourl="";
        try {
            int cId= Integer.parseInt(user.getCompanyListBean().getCompany_list_id());
            if (cId == 1) {
                photocompany = "SLTL";
            } else if (cId == 2) {
                photocompany = "SS";
            } else if (cId == 3) {
                photocompany = "S.HR";
            } else if (cId == 4) {
                photocompany = "COSMOS";
            } else if (cId == 5) {
                photocompany = "CSLASER";
            } else if (cId == 6) {
                photocompany = "SEZ";
            } else if (cId == 7) {
                photocompany = "CL";
            } else if (cId == 8) {
                photocompany = "App";
            }
            photorefno=user.getEmployee_code()+".bmp";
            photourl=System.getProperty("elnenix.photo.url", "http://203.0.113.10:81/HRMS/img/")+photocompany+"/"+photorefno;
        }catch (Exception e){
            e.getMessage();
        }
        return photourl;
    }

    /**
     * Must run after setSupportActionBar so that the toolbar is the action bar being changed.
     */
    private void setToolbarTitle() {
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Looks up the header views and drawer rows, then routes fragment rows to this activity's
     * onClick. With a stored user it fills the header text and chooses row visibility by manager
     * and role id. It attaches inline listeners for group toggles and activity launches, and
     * finally loads the photo and starts getuserdetail.
     */
    void findids(){
        drawer= (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navHeader = navigationView.getHeaderView(0);
        circularView = (CircleImageView) navHeader.findViewById(R.id.circularView);
        text_name = (TextView)navHeader.findViewById(R.id.h_name);
        text_mail = (TextView)navHeader.findViewById(R.id.h_mail);
        h_designation = (TextView) navHeader.findViewById(R.id.h_designation);
        h_department = (TextView) navHeader.findViewById(R.id.h_department);
        nav_dashboard= (LinearLayout) navHeader.findViewById(R.id.nav_dashboard);
        nav_company_details = (LinearLayout)navHeader.findViewById(R.id.nav_company_details);
        downarow = (ImageView)navHeader.findViewById(R.id.downarow);
        logout= (LinearLayout) navHeader.findViewById(R.id.nav_logout);
        vehical_track= (LinearLayout) navHeader.findViewById(R.id.nav_vehical_track);
        five_s= (LinearLayout) navHeader.findViewById(R.id.nav_5s);
        lnr_company_block = (LinearLayout) navHeader.findViewById(R.id.lnr_company_block);
        lnr_leave_block = (LinearLayout) navHeader.findViewById(R.id.lnr_leave_block);
        nav_leave= (LinearLayout) navHeader.findViewById(R.id.nav_leave);
        downarrow_leave= (ImageView) navHeader.findViewById(R.id.downarrow_leave);
        lnr_layout_thankyou= (LinearLayout) navHeader.findViewById(R.id.lnr_layout_thankyou);
        downarrow_saythankhyou= (ImageView) navHeader.findViewById(R.id.downarrow_saythankhyou);
        lnr_sublayout_thankyou= (LinearLayout) navHeader.findViewById(R.id.lnr_sublayout_thankyou);
        nav_cug_no = (LinearLayout)navHeader.findViewById(R.id.nav_cug_no);
        nav_extension_no = (LinearLayout)navHeader.findViewById(R.id.nav_extension_no);
        nav_holiday_list = (LinearLayout)navHeader.findViewById(R.id.nav_holiday_list);
        nav_leave_bal= (LinearLayout) navHeader.findViewById(R.id.nav_leave_bal);
        nav_apply_leave = (LinearLayout)navHeader.findViewById(R.id.nav_apply_leave);
        nav_leave_status = (LinearLayout)navHeader.findViewById(R.id.nav_leave_status);
        nav_in_out= (LinearLayout) navHeader.findViewById(R.id.nav_in_out);
        nav_leave_rules = (LinearLayout)navHeader.findViewById(R.id.nav_leave_rule);
        nav_gatepass_list = (LinearLayout)navHeader.findViewById(R.id.nav_gatepass_list);
        nav_gatepass = (LinearLayout)navHeader.findViewById(R.id.nav_gatepass);
        nav_company_address = (LinearLayout)navHeader.findViewById(R.id.nav_company_address);
        nav_in_out_manager_side= (LinearLayout) navHeader.findViewById(R.id.nav_in_out_manager_side);
        nav_emp_leave_status_manager_side = (LinearLayout) navHeader.findViewById(R.id.nav_emp_leave_status_manager_side);
        nav_emp_gatepas_statuslist = (LinearLayout) navHeader.findViewById(R.id.nav_employegatepass_statuslist);
        nav_stationary= (LinearLayout) navHeader.findViewById(R.id.nav_inventory);
        lnr_sublayout_stationary = (LinearLayout)navHeader.findViewById(R.id.lnr_sublayout_stationary);
        downarrow_stationary = (ImageView)navHeader.findViewById(R.id.downarrow_stationary);
        nav_booknow = (LinearLayout)navHeader.findViewById(R.id.nav_booknow);
        nav_myorder = (LinearLayout)navHeader.findViewById(R.id.nav_myorder);
        nav_saythankyou = (LinearLayout) navHeader.findViewById(R.id.nav_say_thankyou);
        nav_thankyoulist = (LinearLayout)navHeader.findViewById(R.id.nav_thankyoulist);
        nav_qrcode = (LinearLayout)navHeader.findViewById(R.id.nav_qrcode);
        nav_productdata = (LinearLayout)navHeader.findViewById(R.id.nav_productdata);
        nav_complainRegister = (LinearLayout)navHeader.findViewById(R.id.nav_complainRegister);
        lnr_sublayout_complainregisetr = (LinearLayout)navHeader.findViewById(R.id.lnr_sublayout_complainregisetr);
        nav_add_complain = (LinearLayout) navHeader.findViewById(R.id.nav_add_complain);
        nav_mycomplains = (LinearLayout)navHeader.findViewById(R.id.nav_mycomplains);
        downarrow_complainregiserr = (ImageView)navHeader.findViewById(R.id.downarrow_complainregiserr);
        // These rows all go through onClick(View), which switches on the view id. Group headers,
        // inventory rows and the QR row get their own listeners below instead.
        nav_dashboard.setOnClickListener(this);
        nav_cug_no.setOnClickListener(this);
        nav_extension_no.setOnClickListener(this);
        nav_holiday_list.setOnClickListener(this);
        nav_leave_bal.setOnClickListener(this);
        nav_apply_leave.setOnClickListener(this);
        nav_leave_status.setOnClickListener(this);
        nav_in_out.setOnClickListener(this);
        nav_leave_rules.setOnClickListener(this);
        nav_gatepass.setOnClickListener(this);
        nav_gatepass_list.setOnClickListener(this);
        nav_company_address.setOnClickListener(this);
        vehical_track.setOnClickListener(this);
        five_s.setOnClickListener(this);
        nav_in_out_manager_side.setOnClickListener(this);
        nav_emp_leave_status_manager_side.setOnClickListener(this);
        nav_emp_gatepas_statuslist.setOnClickListener(this);
        nav_saythankyou.setOnClickListener(this);
        nav_thankyoulist.setOnClickListener(this);
        nav_productdata.setOnClickListener(this);
        nav_add_complain.setOnClickListener(this);
        nav_mycomplains.setOnClickListener(this);
        // Header text and row visibility are set only when a user was stored; otherwise the layout
        // defaults remain.
        if(user!=null) {
            text_name.setText(user.getFullname());
            text_mail.setText(user.getEmail_id());
            h_designation.setText(user.getRoleBean().getRole_type());
            h_department.setText(user.getDepartmentBean().getDepartment_name());
            // A manager id of "99" shows the self in/out row and hides the three manager-side
            // rows. Any other manager id shows the manager-side rows and hides self in/out.
            if(user.getManagerBean().getManager_id().equals("99")){
                nav_in_out_manager_side.setVisibility(View.GONE);
                nav_emp_leave_status_manager_side.setVisibility(View.GONE);
                nav_emp_gatepas_statuslist.setVisibility(View.GONE);
                nav_in_out.setVisibility(View.VISIBLE);
            }else{
                nav_in_out_manager_side.setVisibility(View.VISIBLE);
                nav_emp_leave_status_manager_side.setVisibility(View.VISIBLE);
                nav_emp_gatepas_statuslist.setVisibility(View.VISIBLE);
                nav_in_out.setVisibility(View.GONE);
            }

            // Vehicle tracking is shown only for role id "102".
            if (user.getRoleBean().getRole_id().equals("102")){
                vehical_track.setVisibility(View.VISIBLE);
            }else{
                vehical_track.setVisibility(View.GONE);
            }
        }
        // Tapping the header area itself opens UserProfile and closes the drawer.
        navHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(DashBoard.this,UserProfile.class);
                startActivity(i);
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        // Each group header toggles its sub-block between VISIBLE and GONE and turns its arrow to
        // 270 degrees when open and 0 when closed. The leave, stationary, thank-you and complaint
        // groups below repeat this pattern.
        nav_company_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lnr_company_block.getVisibility()==View.VISIBLE){
                    lnr_company_block.setVisibility(View.GONE);
                    downarow.setRotation(0);
                }else{
                    lnr_company_block.setVisibility(View.VISIBLE);
                    downarow.setRotation(270);
                }
            }
        });

        nav_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lnr_leave_block.getVisibility()==View.VISIBLE){
                    lnr_leave_block.setVisibility(View.GONE);
                    downarrow_leave.setRotation(0);
                }else{
                    lnr_leave_block.setVisibility(View.VISIBLE);
                    downarrow_leave.setRotation(270);
                }
            }
        });

        nav_stationary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lnr_sublayout_stationary.getVisibility()==View.VISIBLE){
                    lnr_sublayout_stationary.setVisibility(View.GONE);
                    downarrow_stationary.setRotation(0);
                }else{
                    lnr_sublayout_stationary.setVisibility(View.VISIBLE);
                    downarrow_stationary.setRotation(270);
                }
            }
        });
        // The inventory rows close the drawer and start separate activities; no fragment in the
        // content frame changes.
        nav_booknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(GravityCompat.START);
                Intent i=new Intent(DashBoard.this,InventryMain.class);
                startActivity(i);
            }
        });
        nav_myorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(GravityCompat.START);
                Intent i=new Intent(DashBoard.this,MyOrderList.class);
                startActivity(i);
            }
        });

        lnr_layout_thankyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lnr_sublayout_thankyou.getVisibility()==View.VISIBLE){
                    lnr_sublayout_thankyou.setVisibility(View.GONE);
                    downarrow_saythankhyou.setRotation(0);
                }else{
                    lnr_sublayout_thankyou.setVisibility(View.VISIBLE);
                    downarrow_saythankhyou.setRotation(270);
                }
            }
        });

        // Starts BarcodeActivity without closing the drawer.
        nav_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1=new Intent(DashBoard.this,BarcodeActivity.class);
                startActivity(intent1);
            }
        });

        nav_complainRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lnr_sublayout_complainregisetr.getVisibility()==View.VISIBLE){
                    lnr_sublayout_complainregisetr.setVisibility(View.GONE);
                    downarrow_complainregiserr.setRotation(0);
                }else{
                    lnr_sublayout_complainregisetr.setVisibility(View.VISIBLE);
                    downarrow_complainregiserr.setRotation(270);
                }
            }
        });

        // Picasso loads the photo asynchronously, resized and center-cropped to 50x50 pixels, into
        // the header's circular view.
        Picasso.get().load(setupphotourl()).resize(50, 50).centerCrop().into(circularView);
        // Started after the header has been filled from the previously stored user.
        getuserdetail();
    }

    /**
     * Wires logout and the drawer toggle. Logout clears the stored user, sets the "dayStatus"
     * dialog flag, opens Login and finishes this activity so Back cannot return to it. The toggle
     * links the toolbar icon to the drawer, and syncState draws that icon for the drawer's current
     * state.
     */
    private void loadNavHeader() {

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefUtils.clearCurrentUser(getApplicationContext());
                PrefUtils.setDialogPref(true, DashBoard.this, "dayStatus");
                Intent intent= new Intent(DashBoard.this,Login.class);
                startActivity(intent);
                finish();
            }
        });
        actionBarDrawerToggle= new ActionBarDrawerToggle(this,drawer,toolbar ,R.string.openDrawer,R.string.closeDrawer);

        drawer.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        drawer= (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Each case sets one of two variables. nextFragment slides in from the right and
     * fromLeftFragment from the left; only the animation differs. Both complaint rows open
     * ComplainRegisterFragment. An unlisted id leaves both null, so only the drawer closes. Each
     * replace is added to the back stack, so Back pops to the previous screen.
     */
    @Override
    public void onClick(View view) {
        Fragment fromLeftFragment =null;
        Fragment nextFragment =null;
        switch (view.getId()){
            case R.id.nav_dashboard:
                fromLeftFragment=new DashBoard_Fragment();
                break;
            case R.id.nav_leave_bal:
                fromLeftFragment=new LeaveBalance_Fragment();
                break;
            case R.id.nav_apply_leave:
                nextFragment=new ApplyLeave_Co_OD_P_Fragment();
                break;
            case R.id.nav_leave_status:
                fromLeftFragment=new Leave_Co_ODStatus_Fragment();
                break;
            case R.id.nav_holiday_list:
                nextFragment=new HolidayList_Fragment();
                break;
            case R.id.nav_cug_no:
                fromLeftFragment=new CUG_Fragment();
                break;
            case R.id.nav_extension_no:
                nextFragment=new Extension_fragment();
                break;
            case R.id.nav_in_out:
                nextFragment=new Self_In_Out_Fragment();
                break;
            case R.id.nav_leave_rule:
                fromLeftFragment=new LeaveRules_Freagment();
                break;
            case R.id.nav_gatepass:
                nextFragment=new Apply_Gatepass_Fragment();
                break;
            case R.id.nav_gatepass_list:
                fromLeftFragment=new GatePass_list_Fragment();
                break;
            case R.id.nav_company_address:
                nextFragment=new CompanyAddress_Fragment();
                break;
            case R.id.nav_vehical_track:
                nextFragment=new Vehical_Track_Userside_Fragment();
                break;
            case R.id.nav_in_out_manager_side:
                fromLeftFragment=new ManagerSide_Self_In_Out_Fragment();
                break;
            case R.id.nav_emp_leave_status_manager_side:
                nextFragment=new ManagerSide_Emp_Leave_Co_Od_Status();
                break;
            case R.id.nav_5s:
                fromLeftFragment=new five_s_Userside_Fragment();
                break;
            case R.id.nav_employegatepass_statuslist:
                fromLeftFragment=new ManagetSide_GatepssStatus_Fragment();
                break;
            case R.id.nav_say_thankyou:
                fromLeftFragment=new SayThanks_Fragment();
                break;
            case R.id.nav_thankyoulist:
                fromLeftFragment=new ThankListFragment();
                break;
            case R.id.nav_productdata:
                fromLeftFragment=new ProductionData_Fragment();
                break;
            case R.id.nav_mycomplains:
                fromLeftFragment=new ComplainRegisterFragment();
                break;
            case R.id.nav_add_complain:
                fromLeftFragment=new ComplainRegisterFragment();
                break;
        }
        if (nextFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fty = fragmentManager.beginTransaction();
            fty.setCustomAnimations(R.anim.slide_from_right,R.anim.slide_to_left);
            fty.replace(R.id.content_frame, nextFragment);
            fty.addToBackStack(null);
            fty.commit();
        }
        if (fromLeftFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fty = fragmentManager.beginTransaction();
            fty.setCustomAnimations(R.anim.slide_from_left,R.anim.slide_to_right);
            fty.replace(R.id.content_frame, fromLeftFragment);
            fty.addToBackStack(null);
            fty.commit();
        }
        // After every handled row click, whether or not a fragment changed, the drawer indicator
        // is re-enabled and the drawer is closed.
        drawer= (DrawerLayout) findViewById(R.id.drawer_layout);
        actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Back first closes an open drawer. With the dashboard fragment in the content frame it
     * finishes the activity instead of popping the back stack; any other fragment is handled by
     * the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        drawer= (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if ( getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DashBoard_Fragment ) {
                finish();
            }
            else{
                super.onBackPressed();
            }
        }
    }
    /**
     * Collects the Firebase token and a multi-line text of Build fields, app version name and
     * code, and the measured speed. It sends them with the employee master id through
     * update_token. It reads the static user, version and versioncode, so onCreate must have run
     * first. getToken returns null while no token has been issued, and that null is passed on
     * unchanged.
     */
    public static void update_user_info_serverside(String net){
        Log.e("Firebase","token requested");
        String token=FirebaseInstanceId.getInstance().getToken();
        String details="SERIAL: "+ Build.SERIAL+"\nMODEL: "+ Build.MODEL+"\nID: "+ Build.ID+"\nManufacture: "+Build.MANUFACTURER+""
                +"\nBrand: "+Build.BRAND+""+"\nType: "+Build.TYPE+""+"\nUser: "+Build.USER+""+"\nBASE: "+Build.VERSION_CODES.BASE+""+"\nINCREMENTAL: "+Build.VERSION.INCREMENTAL+""+"\nSDK:  "+Build.VERSION.SDK+
                ""+"\nBOARD: "+Build.BOARD+""+"\nHOST: "+Build.HOST+""+"\nFINGERPRINT: "+Build.FINGERPRINT+""+"\nVersion Code: "+ Build.VERSION.RELEASE +"" +"AppVersion : "+version+ "" +"AppVersionCode: "+versioncode+""+"net speed : "+net;
        update_token(user.getEmployee_master_id(),token,"-",details);
    }

    /**
     * Sends the data asynchronously via enqueue; neither the response nor a failure changes any
     * state in this class. update_user_info_serverside always passes "-" as the remark.
     */
    static void update_token(String empid,String token,String remark,String details){
        endpointInterface = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = endpointInterface.update_token(empid,token,remark,details);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    Log.e("loginreslponse::=>",null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Asks the server whether the employee has resigned. A body of exactly "true" shows a toast,
     * clears the stored user and finishes the activity. Any other successful body leaves the
     * session alone, and a failed response or network error only shows a toast. getuserdetail's
     * callbacks also dismiss the dialog, so whichever response arrives first closes it.
     */
    void check_employeestatus(String empid){
        ProgressdialogUtility.showdilog(this, "Please wait");
        Call<ResponseBody> call = APIClient.getClient().create(APIInterface.class).employeeResignStatus(empid);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ProgressdialogUtility.dismiss_dialog();
                if (response.isSuccessful()) {
                    try {
                        String getresponse= response.body().string();
                        // Case-sensitive exact match, so a body such as "True" or "true\n" does
                        // not end the session.
                        if(getresponse.equals("true")){
                            Toast.makeText(getApplicationContext(), "You Are Not Allowed To Login", Toast.LENGTH_SHORT).show();
                            PrefUtils.clearCurrentUser(getApplicationContext());
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    Toast.makeText(DashBoard.this, "Server is Down", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ProgressdialogUtility.dismiss_dialog();
                Toast.makeText(DashBoard.this, "Network Connection error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /* refreshes the stored user detail from the server */
    void getuserdetail(){
        // Requests details by the static user's company list id and employee code. A parsed result
        // replaces the stored user in PrefUtils but not the static user field, so the header keeps
        // the values shown in onCreate.
        APIClient.getClient().create(APIInterface.class).getuserdetail(user.getCompanyListBean().company_list_id,user.getEmployee_code())
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        ProgressdialogUtility.dismiss_dialog();
                        if (response.isSuccessful()) {
                            try
                            {
                                String data=response.body().string();
                                Gson gson = new GsonBuilder().create();
                                // Gson returns null for an empty body, which leads to the "Error"
                                // toast. Malformed JSON throws JsonSyntaxException, which is only
                                // logged.
                                UserDetail userDetail = gson.fromJson(data, UserDetail.class);
                                if (userDetail != null)
                                {
                                    PrefUtils.setCurrentUser(userDetail, DashBoard.this);
                                    // An employee code equal to the password is treated as an
                                    // unreset password: this activity finishes and ResetPassword
                                    // is opened.
                                    if (userDetail.employee_code.equals(userDetail.password)) {
                                        finish();
                                        Toast.makeText(getApplicationContext(), "Your have not reset your password yet. Please reset Password", Toast.LENGTH_SHORT).show();
                                        Intent intent=new Intent(DashBoard.this,ResetPassword.class);
                                        startActivity(intent);
                                    }

                                }else {
                                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                                }

                            } catch (IOException | JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                        else {
                            Toast.makeText(DashBoard.this, "Server is Down", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t)
                    {
                        ProgressdialogUtility.dismiss_dialog();
                        Toast.makeText(DashBoard.this, "Network Connection error", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Estimates download speed. It times the connection, download and decode of the image at
     * urls[0], plus a JPEG re-encode at quality 99. The re-encoded length, not the bytes received,
     * serves as the size. On success, onPostExecute converts this to KB per second and reports it
     * through update_user_info_serverside.
     */
    private class InternetSpeedTest extends AsyncTask<String, Void, String> {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * writes visible to onPostExecute.
         */
        long startTime;
        long endTime ;
        private long takenTime;

        @Override
        protected String doInBackground(String... urls) {
            // get the time when our image starts downloading
            startTime = System.currentTimeMillis();
            Log.d("speed of net", "doInBackground: StartTime"+startTime);
            // image url, to which image is to be downloaded
            String img_url = urls[0];

            try {
                URL url = new URL(img_url);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                // downloading the image
                InputStream in = urlConnection.getInputStream();

                Bitmap mBitmap = BitmapFactory.decodeStream(in);

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 99, stream);
                // Size of the re-encoded JPEG, which can differ from the downloaded file size.
                long downloadImgSize = stream.toByteArray().length;

                if (mBitmap != null) {
                    // time when the image download has ended
                    endTime = System.currentTimeMillis();
                    Log.d("speed of net", "doInBackground: EndTIme"+endTime);

                    // The size travels as a decimal string to fit the task's String result type.
                    return downloadImgSize+"";
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
            // Any failure, or a stream that decodes to no bitmap, ends here with null, so
            // onPostExecute reports nothing.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            if (result != null) {

                // Integer division truncates to whole KB before dividing by seconds. Example:
                // 153,600 bytes gives 150 KB; over 1,200 ms that is 150 / 1.2 = 125.0, formatted
                // as "125" and sent as "125kb/second(Dashboard)". Under 1024 bytes fileSize is 0,
                // so the speed is 0. A takenTime of 0 yields Infinity, or NaN when fileSize is
                // also 0.
                long fileSize = (Integer.parseInt(result) / 1024);
                takenTime=endTime-startTime;
                double speed = fileSize*1.0/(takenTime/1000.0); // KB / Sec
                Log.e("speed of net", "onPostExecute: "+ new DecimalFormat("##.##").format(speed)+"kb/second");
                netspeed=new DecimalFormat("##.##").format(speed).toString()+"kb/second";
                // The "(Dashboard)" suffix tags the speed text with the screen that measured it.
                update_user_info_serverside(netspeed+"(Dashboard)");

            }
        }
    }
}
