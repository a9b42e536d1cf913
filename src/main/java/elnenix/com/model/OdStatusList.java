/*
 * Gson fills odStatuslistmains from the "data" array, one OdStatuslistmain per OD request, and
 * turns each "employeeBean" object into the nested EmployeeBean naming the requester. Start and
 * end dates and times, the day total, status and manager id all stay the Strings that were sent.
 * Each getter returns its field as is, or null when the key was absent.
 */
package elnenix.com.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for a "data" array of OD (on duty) requests, each with the requesting employee nested
 * as employeeBean.
 */
public class OdStatusList {

    @SerializedName("data")
    public ArrayList<OdStatuslistmain> odStatuslistmains;

    /**
     * Returns the list Gson built, not a copy, or null if the response had no "data" array.
     */
    public ArrayList<OdStatuslistmain> getOdStatuslistmains() {
        return odStatuslistmains;
    }

    public class OdStatuslistmain {
        @SerializedName("OD_ID")
        String OD_ID;
        /**
         * Dates as "yyyy-MM-dd"; OD_TotalDay is a whole number of days.
         */
        @SerializedName("OD_StartDate")
        String OD_StartDate;
        @SerializedName("OD_EndDate")
        String OD_EndDate;
        /**
         * Times are kept exactly as sent and no format is enforced here, so callers that compare
         * or subtract them must parse them first.
         */
        @SerializedName("OD_StartTime")
        String OD_StartTime;
        @SerializedName("OD_EndTime")
        String OD_EndTime;
        @SerializedName("OD_TotalDay")
        String OD_TotalDay;
        @SerializedName("status")
        String status;
        @SerializedName("description")
        String description;
        @SerializedName("reason")
        String reason;
        @SerializedName("under_manager_id")
        String under_manager_id;
        /**
         * Null when the JSON has no "employeeBean" object; check it before reading the requester's
         * name.
         */
        @SerializedName("employeeBean")
        EmployeeBean employeeBean;

        public String getOD_ID() {
            return OD_ID;
        }

        public String getOD_StartDate() {
            return OD_StartDate;
        }

        public String getOD_EndDate() {
            return OD_EndDate;
        }

        public String getOD_StartTime() {
            return OD_StartTime;
        }

        public String getOD_EndTime() {
            return OD_EndTime;
        }

        public String getOD_TotalDay() {
            return OD_TotalDay;
        }

        public String getStatus() {
            return status;
        }

        public String getDescription() {
            return description;
        }

        public String getReason() {
            return reason;
        }

        public String getUnder_manager_id() {
            return under_manager_id;
        }

        public EmployeeBean getEmployeeBean() {
            return employeeBean;
        }

        /**
         * Distinct from LeaveStatus's EmployeeBean despite mapping the same keys, so code handling
         * both kinds of request needs both types.
         */
        public class EmployeeBean {
            @SerializedName("employee_master_id")
            String employee_master_id;
            @SerializedName("firstname")
            String firstname;
            @SerializedName("lastname")
            String lastname;

            public String getEmployee_master_id() {
                return employee_master_id;
            }

            public String getFirstname() {
                return firstname;
            }

            public String getLastname() {
                return lastname;
            }
        }
    }
}
