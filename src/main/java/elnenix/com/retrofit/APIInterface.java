/*
 * Declares the remote API as a Retrofit service: each method maps to a path resolved against the
 * base URL of the Retrofit instance that creates it, such as the one from APIClient.getClient().
 * Most methods are form-encoded POSTs whose @Field keys, spelled and cased exactly as written,
 * make up the request body; Java parameter names never reach the wire. Each method returns an
 * unstarted Call, so nothing is sent until execute or enqueue, and one Call object runs only once.
 * All methods but one return the raw ResponseBody, leaving parsing to the caller.
 */
package elnenix.com.retrofit;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import elnenix.com.model.TransactionData_Model;

public interface APIInterface {

    /**
     * Sends the three credentials as the form fields companyId, employeecode and password, and
     * returns the reply unparsed for the caller to inspect.
     */
    @FormUrlEncoded
    @POST("login")
    Call<ResponseBody> Login(@Field("companyId")String companyId, @Field("employeecode")String employeecode,
                             @Field("password")String password);

    /**
     * The wire keys differ from the parameter names: the comment argument is sent under msg and
     * department under dept, so reordering arguments changes which value lands under which key.
     */
    @FormUrlEncoded
    @POST("qrScanner")
    Call<ResponseBody> complain(@Field("emp_id") String emp_id,
                                @Field("mobile") String mobile,
                                @Field("email") String email,
                                @Field("msg") String comment,
                                @Field("title") String title,
                                @Field("dept") String department
                                );

    /**
     * The password argument goes out as old_pass, and new_pass and re_pass carry the new value
     * twice; nothing in this declaration compares the two.
     */
    @FormUrlEncoded
    @POST("reset_pwd")
    Call<ResponseBody> Reset(@Field("company_id") String companyid,
                                @Field("emp_code") String emp_code,
                                @Field("old_pass") String password,
                                @Field("new_pass") String new_password,
                                @Field("re_pass") String re_password);

    /**************************************************
     * Leave Form
     *********************************************/
    @FormUrlEncoded
    @POST("Leaveform_insertNew")
    Call<ResponseBody> apply_leave(@Field("employee_master_id") String employee_master_id,
                                   @Field("purposeOfLeave") String purposeOfLeave,
                                   @Field("leavefromDate") String leavefromDate,
                                   @Field("leavetoDate") String leavetoDate,
                                   @Field("Name") String Name,
                                   @Field("EMPCODE") String EMPCODE,
                                   @Field("CO") String CO,
                                   @Field("plan") String plan,
                                   @Field("unplan") String unp,
                                   @Field("LWP") String lwp,
                                   @Field("currentdate") String currentdate,
                                   @Field("fromDate") String fromDate,
                                   @Field("pushMainDate") String pushMainDate,
                                   @Field("toDate") String toDate,
                                   @Field("popMainDate") String popMainDate,
                                   @Field("monthID") String monthID,
                                   @Field("leavetype") String leavetype,
                                   @Field("sunday") String sunday,
                                   @Field("holiday") String holiday,
                                   @Field("reportingManager") String reportingManager,
                                   @Field("numdays3") String numdays3,
                                   @Field("numdays4") String numdays4,
                                   @Field("numdays") String numdays,
                                   @Field("contactAddress") String contactAddress,
                                   @Field("contactNumberDuringLeave") String contactNumberDuringLeave,
                                   @Field("redirect") String redirect);

    /**************************************************
     * CO
     *********************************************/
    @FormUrlEncoded
    @POST("coforminsert_new")
    Call<ResponseBody> apply_CO(@Field("employee_master_id") String employee_master_id,
                                @Field("describe") String describe,
                                @Field("fromDate") String fromDate,
                                @Field("starttime") String starttime,
                                @Field("endtime") String endtime,
                                @Field("totalhours") String totalhours,
                                @Field("reportingManager") String reportingManager,
                                @Field("current_date") String current_date,
                                @Field("redirect") String redirect
                                );

    /**************************************************
     * Od
     *********************************************/

    @FormUrlEncoded
    @POST("Odform_insertNew")
    Call<ResponseBody> apply_OD(@Field("employee_master_id") String employee_master_id,
                                @Field("describe") String describe,
                                @Field("StartDate") String StartDate,
                                @Field("EndDate") String EndDate,
                                @Field("starttime") String starttime,
                                @Field("endtime") String endtime,
                                @Field("numdays") String numdays,
                                @Field("reportingManager") String reportingManager,
                                @Field("current_date") String current_date,
                                @Field("redirect") String redirect);



    @FormUrlEncoded
    @POST("dashboardData")
    Call<ResponseBody> dashboardData(@Field("emp_id") String emp_id);


    /**
     * Keyed by emp_id, whereas get_Transaction_Detail below is keyed by an account number.
     */
    @FormUrlEncoded
    @POST("pattyCashData")
    Call<ResponseBody> getPattycashdata(@Field("emp_id") String emp_id);



    /**
     * Sends the token passed as fcmToken together with the employee id, mobile number and device
     * label; all four are strings, so numeric values must be converted by the caller first.
     */
    @FormUrlEncoded
    @POST("fcm_data_insert_update")
    Call<ResponseBody> update_token(@Field("emp_id") String emp_id,
                                    @Field("fcmToken") String fcmToken,
                                    @Field("mobNum") String mobNum,
                                    @Field("device") String device
    );

    /**
     * Shares the gatepass_mangerside_approval path with approve_gatepass_manager; the two requests
     * differ only by this method's extra reason field and by the status value the caller passes.
     */
    @FormUrlEncoded
    @POST("gatepass_mangerside_approval")
    Call<ResponseBody> reject_gatepass_manager(@Field("empid") String empid,
                                              @Field("status") String status,
                                              @Field("id") String id ,
    @Field("reason") String reason);



    @FormUrlEncoded
    @POST("sayThanksListEmployee")
    Call<ResponseBody> saythanklist(@Field("emp_id") String emp_id);

    /**
     * The emp list expands into one emp field per element, in list order: ["12", "15"] becomes
     * emp=12&emp=15, and an empty list sends no emp key at all.
     */
    @FormUrlEncoded
    @POST("sayThanksInsert")
    Call<ResponseBody> saythankyou(@Field("emp") ArrayList<String> emp,
                                   @Field("Purpose") String purpose,
                                   @Field("say_thanks_cont") String say_thanks_cont,
                                   @Field("PleaseSpecify") String pleaseSpecify,
                                   @Field("senderid") String senderid);

    /**
     * Same endpoint as reject_gatepass_manager but with no reason key, so the server receives only
     * empid, status and id.
     */
    @FormUrlEncoded
    @POST("gatepass_mangerside_approval")
    Call<ResponseBody> approve_gatepass_manager(@Field("empid") String empid,
                                               @Field("status") String status,
                                               @Field("id") String id
    );


    @FormUrlEncoded
    @POST("order_confirmation")
    Call<ResponseBody> orderConfirmation(@Field("order_id") String order_id,
                                    @Field("status") String status
    );



    /**
     * Uses the upper-case key EMPLOYEE_MASTER_ID, unlike the lower-case employee_master_id of the
     * update forms; Retrofit sends each key exactly as spelled, so copying a key from another
     * method with different case changes the request.
     */
    @FormUrlEncoded
    @POST("CO_status")
    Call<ResponseBody> getCoStatus(@Field("EMPLOYEE_MASTER_ID") String employee);
    @FormUrlEncoded
    @POST("statusOfProductionMonitoring")
    Call<ResponseBody> getProductionMonitoringStatus(@Field("pm_monitoring_id") String pm_monitoring_id);


    /**
     * Each of the five lists is sent as repeated fields, one per element and in list order; with
     * product_idarr [4, 9] and qtyarr [2, 1] the body carries
     * product_idarr=4&product_idarr=9&qtyarr=2&qtyarr=1. Integers are written in their string
     * form, and nothing here checks that the lists have equal length.
     */
    @FormUrlEncoded
    @POST("inventoryOrder")
    Call<ResponseBody> ordernow(@Field("emp_id") String emp_id,
                                    @Field("purpose") String purpose,
                                    @Field("product_idarr") ArrayList<Integer> product_idarr,
                                    @Field("qtyarr") ArrayList<Integer> qtyarr,
                                    @Field("pricearr") ArrayList<String> pricearr,
                                    @Field("primaryEmailId") ArrayList<String> primaryEmailId,
                                    @Field("SecondaryEmailId") ArrayList<String> SecondaryEmailId

    );


    @FormUrlEncoded
    @POST("inventoryProduct")
    Call<ResponseBody> getproductlist(@Field("cat_id") String cat_id);

    /**
     * Uses the same companyId and employeecode keys as Login but sends no password.
     */
    @FormUrlEncoded
    @POST("user_detail")
    Call<ResponseBody> getuserdetail(@Field("companyId") String companyId,
                                     @Field("employeecode") String employeeCode
    );


    /**
     * The only method with a typed result: the Gson converter from APIClient turns a JSON array
     * body into TransactionData_Model objects, and a body of any other shape makes the call fail
     * with a conversion error instead of returning data.
     */
    @FormUrlEncoded
    @POST("pattyCashTransaction")
    Call<ArrayList<TransactionData_Model>> get_Transaction_Detail(@Field("accNum") String accNum);
    /**
     * The transfer argument is sent as transferId, and recId keeps its mixed case here, unlike the
     * lower-case recid of approvalForTransfer.
     */
    @FormUrlEncoded
    @POST("transferDetails")
    Call<ResponseBody> getTransferDetails(@Field("transferId") String transfer,
                                          @Field("recId")  String recId
    );


    /**
     * The employer_master_id argument travels under the key EMPLOYEE_MASTER_ID, which is the same
     * key getLeaveStatus and getCoStatus use.
     */
    @FormUrlEncoded
    @POST("leavebalance")
    Call<ResponseBody> getLeaveBalance(@Field("EMPLOYEE_MASTER_ID") String employer_master_id);


    @FormUrlEncoded
    @POST("leavestatus")
    Call<ResponseBody> getLeaveStatus(@Field("EMPLOYEE_MASTER_ID") String employer_master_id);

    /**
     * The employee-side gatepass query uses the upper-case EMP_ID key and a capitalised Status
     * filter, while the manager-side lists key on manager_id.
     */
    @FormUrlEncoded
    @POST("gatePassListEmployeeSide")
    Call<ResponseBody> getGatepassList(@Field("EMP_ID") String employer_master_id,@Field("Status") String status);

    @POST("companylist")
    Call<ResponseBody> getcompanylist();

    @POST("sayThanksList")
    Call<ResponseBody> sayThanksList();

    @POST("cugList")
    Call<ResponseBody> getCUGList();

    @POST("addressList")
    Call<ResponseBody> getAddressList();

    @POST("leaveCoLockDate")
    Call<ResponseBody> getleaveCoDate();

    @POST("leaveCoLockMaxDate")
    Call<ResponseBody> getleaveCoLockMaxDate();
    /**
     * The date string is sent exactly as given; this declaration imposes no format on it.
     */
    @FormUrlEncoded
    @POST("holidayCheckForCW")
    Call<ResponseBody> checkHoliday(@Field("date") String date);

    @FormUrlEncoded
    @POST("employeeResignStatus")
    Call<ResponseBody> employeeResignStatus(@Field("emp_id") String emp_id);
    @POST("inventoryMaster")
    Call<ResponseBody> getmaincategory();
    @GET("productiondata")
    Call<ResponseBody> getProductionData();

    @POST("sayThanksEmployeeList")
    Call<ResponseBody> getallemp();


    /**
     * vehicle_id is an int that Retrofit writes in its string form, so 42 is sent as
     * vehicle_id=42.
     */
    @FormUrlEncoded
    @POST("get_start_reading_vehicle")
    Call<ResponseBody> getStartReading(@Field("vehicle_id") int vId);

    /**
     * The co argument is the record id, sent under the key id.
     */
    @FormUrlEncoded
    @POST("CO_delete_employee_side")
    Call<ResponseBody> deleteCo(@Field("id") String co);

    /**
     * Unlike deleteCo and deleteOd, this delete sends a status field along with the id.
     */
    @FormUrlEncoded
    @POST("leave_delete_employee_side")
    Call<ResponseBody> deleteLeave(@Field("id") String lId, @Field("status") String status);


    @FormUrlEncoded
    @POST("od_delete_employee_side")
    Call<ResponseBody> deleteOd(@Field("id") String lId);



    @POST("holidayListforleaveform")
    Call<ResponseBody> getHolidayList();

    /**
     * Each region has its own path and method; the path is fixed per method, so another region
     * needs another declaration.
     */
    @POST("holidayListDelhi")
    Call<ResponseBody> getHolidaylistDelhi();

    @POST("holidayListGujarat")
    Call<ResponseBody> getHolidaylistGujarat();

    @POST("holidayListSurat")
    Call<ResponseBody> getHolidaylistSurat();

    @POST("holidayListWestBengal")
    Call<ResponseBody> getHolidaylistWestBengal();
    @POST("holidayListkarnataka")
    Call<ResponseBody> getHolidaylistKarnataka();

    @POST("holidayListAndraPradesh")
    Call<ResponseBody> getHolidaylistAndraPradesh();

    @POST("holidayListKerala")
    Call<ResponseBody> getHolidaylistKerala();

    @POST("get_vehicle_list")
    Call<ResponseBody> getVehicleList();

    @POST("holidayListMumbai")
    Call<ResponseBody> getHolidaylistMumbai();

    @POST("holidayListTamilNadu")
    Call<ResponseBody> getHolidaylistTamilNadu();

    /**
     * Despite the method name, the request is keyed by manager_id, plus a Status filter and a
     * fromDate/toDate range, all strings whose format this declaration does not fix.
     */
    @FormUrlEncoded
    @POST("co_managerside_detail")
    Call<ResponseBody> getCoListbyEmpId(@Field("manager_id") String manager_id,
                                        @Field("Status") String status,
                                        @Field("fromDate") String fromDate,
                                        @Field("toDate") String toDate);

    /**
     * Same four-field shape as getCoListbyEmpId, posted to the leave path.
     */
    @FormUrlEncoded
    @POST("leave_managerside_detail")
    Call<ResponseBody> getleaveListbyEmpId(@Field("manager_id") String manager_id,
                                           @Field("Status") String status,
                                           @Field("fromDate") String fromDate,
                                           @Field("toDate") String toDate);


    /**
     * The approved, pending and rejected gatepass lists use three separate paths, yet each still
     * sends a Status field with manager_id.
     */
    @FormUrlEncoded
    @POST("gatepass_mangerside_Approved_list")
    Call<ResponseBody> getapproved_gatepass_managerside(@Field("manager_id") String manager_id,
                                           @Field("Status") String status);




    @FormUrlEncoded
    @POST("gatepass_mangerside_pending_list")
    Call<ResponseBody> getpending_gatepass_managerside(@Field("manager_id") String manager_id,
                                                                 @Field("Status") String status);



    @FormUrlEncoded
    @POST("gatepass_mangerside_Rejected_list")
    Call<ResponseBody> getrejected_gatepass_managerside(@Field("manager_id") String manager_id,
                                                      @Field("Status") String status);

    /************************************************************
     * Vehicle Data
     *********************************************************/
    @FormUrlEncoded
    @POST("vehicle_data_insert")
    Call<ResponseBody> insertVehicleValue(@Field("employee_master_id") int emp_id,
                                          @Field("companyId") int company_id,
                                          @Field("start_reading") String start_reading,
                                          @Field("end_reading") String end_reading,
                                          @Field("kilometers") String kilometers,
                                          @Field("liters") String liters,
                                          @Field("amount") String amount,
                                          @Field("average") String average,
                                          @Field("image") String image);

    /**
     * The id part takes its name from the annotation and its content type from the RequestBody,
     * while the file part is left unnamed because a MultipartBody.Part carries its own name and
     * headers; Retrofit rejects a name on such a part.
     */
    @Multipart
    @POST("vehicle_tracking_photo_insert")
    Call<ResponseBody> upload_vehicle_image(@Part("id") RequestBody id, @Part MultipartBody.Part file);







    /**
     * Keys are lower-case recid and value; the recId used by getTransferDetails is a different
     * spelling.
     */
    @FormUrlEncoded
    @POST("erpTransferStatusUpdate")
    Call<ResponseBody> approvalForTransfer(@Field("recid") String recid,@Field("value") String value);




    @FormUrlEncoded
    @POST("OD_status")
    Call<ResponseBody> getOdStatus(@Field("EMPLOYEE_MASTER_ID") String employee);



    /**
     * Sends the OD's employee, description, date range and manager again, together with remarks,
     * current_date and status, all as plain strings in one form.
     */
    @FormUrlEncoded
    @POST("od_data_approval_managerside")
    Call<ResponseBody> approveOdbyEmpId(@Field("OD_Id") String OD_Id,
                                        @Field("employee_master_id") String employee_master_id,
                                        @Field("describe") String describe,
                                        @Field("StartDate")  String StartDate,
                                        @Field("EndDate")  String EndDate,
                                        @Field("reportingManager") String reportingManager,
                                        @Field("remarks") String remarks,
                                        @Field("current_date") String current_date,@Field("status") String status);

    /**
     * Same manager_id, Status and date-range fields as the CO and leave manager-side lists.
     */
    @FormUrlEncoded
    @POST("od_managerside_detail")
    Call<ResponseBody> getOdListbyEmpId(@Field("manager_id") String manager_id,
                                        @Field("Status") String status,
                                        @Field("fromDate") String fromDate,
                                        @Field("toDate") String toDate);



    /**
     * folderIds is a single string, so several ids can only travel packed into that one value; the
     * packing format is not set here.
     */
    @FormUrlEncoded
    @POST("MultipleLeaveApproved")
    Call<ResponseBody> approveLeavebyEmpId(@Field("folderIds") String folder_ids, @Field("status") String status_id);

    /**
     * The only field is the upper-case MANAGERID key.
     */
    @FormUrlEncoded
    @POST("gatePassmanager")
    Call<ResponseBody> getManagerName(@Field("MANAGERID") String managerid);

    @FormUrlEncoded
    @POST("attendance_employee_list")
    Call<ResponseBody> getEmployeelist(@Field("manager_id") String managerid);

    /**
     * The keys SID, user_id and Status mix cases; each goes out exactly as spelled.
     */
    @FormUrlEncoded
    @POST("MultiplePApproved")
    Call<ResponseBody> approvePbyEmpId(@Field("SID") String sid, @Field("user_id") String user_id, @Field("Status") String status);

    /**
     * Same folderIds and status pair as approveLeavebyEmpId, plus a remark field.
     */
    @FormUrlEncoded
    @POST("MultiplECOApproved")
    Call<ResponseBody> approveCobyEmpId(@Field("folderIds") String folder_ids, @Field("status") String status_id , @Field("remark") String remark);


    /**
     * manager_id and manager are sent as two separate fields, both supplied by the caller.
     */
    @FormUrlEncoded
    @POST("Gatepass_insert")
    Call<ResponseBody> insertGatepass(@Field("employee_master_id") String employee_master_id,
                                      @Field("purpose_of_leave") String purpose_of_leave,
                                      @Field("reason") String reason,
                                      @Field("Returnable") String returnable,
                                      @Field("CompanyName") String CompanyName,
                                      @Field("Todec") String Todec,
                                      @Field("outTime") String outTime ,
                                      @Field("manager_id") String manager_id , @Field("manager") String manager) ;

    /**
     * The parameter names differ from the keys: companyCode goes out as company_code, subCompan as
     * sub_department and monthid as month_id.
     */
    @FormUrlEncoded
    @POST("attandance_employee")
    Call<ResponseBody> get_self_in_out(@Field("emp_id") String emp_id,
                                       @Field("emp_code") String emp_code,
                                       @Field("company_code") String companyCode,
                                       @Field("sub_department") String subCompan,
                                       @Field("month_id") String monthid);
    /**
     * Month and year travel as separate strings under the differently cased keys Month_id and
     * Year_ID.
     */
    @FormUrlEncoded
    @POST("service_attendance_list")
    Call<ResponseBody> getPlist(@Field("EMPLOYEE_MASTER_ID") String employee, @Field("Month_id") String monthid, @Field("Year_ID") String year);

    /**
     * Manager-side list with the same four fields as getCoListbyEmpId, posted to the
     * p_managerside_detail path.
     */
    @FormUrlEncoded
    @POST("p_managerside_detail")
    Call<ResponseBody> getPListbyEmpId(@Field("manager_id") String manager_id,
                                       @Field("Status") String status,
                                       @Field("fromDate") String fromDate,
                                       @Field("toDate") String toDate);

    /**
     * The start argument is sent as starttime alongside endtime, with desc and date as given.
     */
    @FormUrlEncoded
    @POST("serviceAttendanceInsert")
    Call<ResponseBody> apply_P(@Field("emp_id") String emp_id,
                               @Field("desc") String desc,
                               @Field("date") String date,
                               @Field("starttime") String start,
                               @Field("endtime") String endtime);



    /**
     * The location value goes under the upper-case key LOCATION.
     */
    @FormUrlEncoded
    @POST("gatePassLocationE30")
    Call<ResponseBody> getExtensionList(@Field("LOCATION") String loc);




    /**
     * emp_id goes out as e_id, loc as location and des as description; the test field is sent like
     * any other value.
     */
    @FormUrlEncoded
    @POST("updatePunch")
    Call<ResponseBody> updatePunch(@Field("e_id") String emp_id, @Field("date") String date, @Field("location") String loc,
                                   @Field("time") String time, @Field("description") String des,
                                   @Field("test") String test);

    @FormUrlEncoded
    @POST("orderList")
    Call<ResponseBody> myorderlist(@Field("emp_id") String emp_id);

    /**
     * probleName is sent as problem_nature, and the date travels as a preformatted string under
     * submission_date.
     */
    @FormUrlEncoded
    @POST("regComplaint")
    Call<ResponseBody> submitComplain(@Field("employeeId") String employeeId,
                                      @Field("location") String location,
                                      @Field("problem_nature") String probleName,
                                      @Field("problem_desc") String problem_desc,
                                      @Field("extention") String extention,
                                      @Field("cartigeCount") String cartigeCount,
                                      @Field("submission_date")String submission_date,
                                      @Field("firstName") String firstName,
                                      @Field("lastName") String lastName);

    /**
     * s_date and e_date are sent as starttime and endtime, days as numdays and manager as
     * reportingManager.
     */
    @FormUrlEncoded
    @POST("odform_update_details1")
    Call<ResponseBody> updateOdForms(
            @Field("OD_Id") String OD_Id,
            @Field("describe") String describe,
            @Field("employee_master_id") String employee_master_id,
            @Field("StartDate") String StartDate,
            @Field("EndDate") String EndDate,
            @Field("starttime") String s_date,
            @Field("endtime") String e_date,
            @Field("numdays") String days,
            @Field("reportingManager") String manager,
            @Field("status") String status);

    /**
     * StartDate maps to fromDate and days to totalhours; unlike updateOdForms there is no
     * reportingManager field.
     */
    @FormUrlEncoded
    @POST("coform_update_details1")
    Call<ResponseBody> updateCoForms(
            @Field("CO_ID") String CO_ID,
            @Field("employee_master_id") String employee_master_id,
            @Field("describe") String describe,
            @Field("fromDate") String StartDate,
            @Field("starttime") String s_date,
            @Field("endtime") String e_date,
            @Field("totalhours") String days,
            @Field("status") String status);

    /**
     * The holiday argument is sent under numdays4 and days under numdays, so swapping these two
     * arguments silently swaps the counts the server receives.
     */
    @FormUrlEncoded
    @POST("leaveform_update_details1")
    Call<ResponseBody> updateLeaveForms(
            @Field("leave_id") String leave_id,
            @Field("employee_master_id") String employee_master_id,
            @Field("purposeOfLeave") String purposeOfLeave,
            @Field("fromDate") String fromDate,
            @Field("toDate") String toDate,
            @Field("numdays4") String holiday,
            @Field("numdays") String days,
            @Field("contactAddress") String address,
            @Field("contactNumberDuringLeave") String number);

    /**
     * The value argument is sent under the key empmaster_id.
     */
    @FormUrlEncoded
    @POST("company_code_by_empid")
    Call<ResponseBody> getCompanyCode(@Field("empmaster_id") String value);


}
