/*
 * Gson fills leaveStatusMains from the "data" array, one LeaveStatusMain per leave request, and
 * turns each request's "employeeBean" object into a nested EmployeeBean naming who asked. Every
 * value, counts and dates included, stays the String the JSON held, so callers parse day_count or
 * the dates themselves. Nothing is computed here: each getter hands back its field unchanged, or
 * null when the key was missing.
 */
package elnenix.com.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for a "data" array of leave requests (employee and manager side), each with the
 * requesting employee nested as employeeBean.
 */
public class LeaveStatus {

    @SerializedName("data")
    public ArrayList<LeaveStatusMain> leaveStatusMains;

    /**
     * Returns the same list Gson built, so a caller's sort or removal changes it for every other
     * reader, and null when there was no "data" array.
     */
    public ArrayList<LeaveStatusMain> getLeaveStatusMains() {
        return leaveStatusMains;
    }

    public class LeaveStatusMain {
        @SerializedName("leave_id")
        String leave_id;
        /**
         * Dates as "yyyy-MM-dd"; submission and approval dates as "yyyy-MM-dd hh:mm:ss".
         */
        @SerializedName("leave_From")
        String leave_From;
        @SerializedName("leave_To")
        String leave_To;
        @SerializedName("status")
        String status;
        /**
         * Kept as text, not a number; a caller that needs arithmetic must parse it and handle a
         * value that isn't numeric.
         */
        @SerializedName("day_count")
        String day_count;
        @SerializedName("submission_date")
        String submission_date;
        @SerializedName("approval_rejected_date")
        String approval_rejected_date;
        @SerializedName("purpose_of_Leave")
        String purpose_of_Leave;
        @SerializedName("holiday")
        String holiday;
        @SerializedName("number")
        String number;
        @SerializedName("address")
        String address;
        @SerializedName("reason")
        String reason;
        /**
         * Null when the request came without an "employeeBean" object, so readers of the
         * requester's name must check it first.
         */
        @SerializedName("employeeBean")
        EmployeeBean employeeBean;

        public String getLeave_id() {
            return leave_id;
        }

        public String getLeave_From() {
            return leave_From;
        }

        public String getLeave_To() {
            return leave_To;
        }

        public String getStatus() {
            return status;
        }

        public String getDay_count() {
            return day_count;
        }

        public String getSubmission_date() {
            return submission_date;
        }

        public String getApproval_rejected_date() {
            return approval_rejected_date;
        }

        public String getPurpose_of_Leave() {
            return purpose_of_Leave;
        }

        public String getHoliday() {
            return holiday;
        }

        public String getNumber() {
            return number;
        }

        public String getAddress() {
            return address;
        }

        public String getReason() {
            return reason;
        }

        public EmployeeBean getEmployeeBean() {
            return employeeBean;
        }

        /**
         * A type of its own, separate from OdStatusList's EmployeeBean though it maps the same
         * three keys, so the two can't be passed for one another.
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
