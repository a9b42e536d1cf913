/*
 * Maps gate pass records that nest employee and department data. Gson fills "data" into
 * gatepasslistmains, each entry's "employeeBean" object into EmployeeBean, and that object's
 * "departmentBean" into DepartmentBean. Reading a department name therefore goes through
 * getEmployeeBean().getDepartmentBean().getDepartment_name(), and either level may be null if its
 * object was absent. The inner classes offer getters only, but their fields are public, so they
 * can still be written directly.
 */
package elnenix.com.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GatepassPandingModel {


    /**
     * Null when "data" is missing; the getter hands out this same list rather than a copy.
     */
    @SerializedName("data")
    public ArrayList<Gatepasslistmains> gatepasslistmains;

    public ArrayList<Gatepasslistmains> getGatepasslistmains() {
        return gatepasslistmains;
    }

    public void setGatepasslistmains(ArrayList<Gatepasslistmains> gatepasslistmains) {
        this.gatepasslistmains = gatepasslistmains;
    }

    public class Gatepasslistmains {

        @SerializedName("gate_pass_id")
        public String gate_pass_id;
        @SerializedName("reason")
        public String reason;
        /**
         * Like every field here, this is kept as a String, so values such as "gate_entry" and
         * "Returnable" are not converted to numbers or booleans.
         */
        @SerializedName("gate_entry")
        public String gate_entry;
        @SerializedName("purpose_of_leave")
        public String purpose_of_leave;
        /**
         * Ids such as other_manager_id and approve_ID are held as text, so comparisons with them
         * are string comparisons.
         */
        @SerializedName("other_manager_id")
        public String other_manager_id;
        @SerializedName("submission_date_time")
        public String submission_date_time;
        @SerializedName("out_time")
        public String out_time;
        @SerializedName("Returnable")
        public String Returnable;
        @SerializedName("status")
        public String status;
        @SerializedName("approve_ID")
        public String approve_ID;
        @SerializedName("CompanyName")
        public String CompanyName;
        @SerializedName("Todec")
        public String Todec;
        /**
         * "emailsend" is read at two levels: this field from the gate pass object, and
         * EmployeeBean.emailsend from the nested employee object. Each stays null unless its own
         * level carries the key.
         */
        @SerializedName("emailsend")
        public String emailsend;
        /**
         * Null when the record has no "employeeBean" object; in that case no employee or
         * department getter can be reached through this record.
         */
        @SerializedName("employeeBean")
        public EmployeeBean employeeBean;

        public String getGate_pass_id() {
            return gate_pass_id;
        }

        public String getPurpose_of_leave() {
            return purpose_of_leave;
        }

        public String getReason() {
            return reason;
        }

        public String getReturnable() {
            return Returnable;
        }

        public String getOut_time() {
            return out_time;
        }

        public String getStatus() {
            return status;
        }

        public String getSubmission_date_time() {
            return submission_date_time;
        }

        public String getApprove_ID() {
            return approve_ID;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public String getTodec() {
            return Todec;
        }

        public String getGate_entry() {
            return gate_entry;
        }

        public String getOther_manager_id() {
            return other_manager_id;
        }

        public String getEmailsend() {
            return emailsend;
        }

        public EmployeeBean getEmployeeBean() {
            return employeeBean;
        }

        public class EmployeeBean {

            @SerializedName("employee_master_id")
            public String employee_master_id;
            @SerializedName("email_id")
            public String email_id;
            @SerializedName("employee_code")
            public String employee_code;
            @SerializedName("under_manager_id")
            public String under_manager_id;
            @SerializedName("fullname")
            public String fullname;
            /**
             * resource_cost is text as sent; no number parsing happens here.
             */
            @SerializedName("resource_cost")
            public String resource_cost;
            /**
             * photo is kept as the raw string from the response.
             */
            @SerializedName("photo")
            public String photo;
            @SerializedName("emailsend")
            public String emailsend;
            @SerializedName("departmentBean")
            public DepartmentBean departmentBean;

            public String getEmployee_master_id() {
                return employee_master_id;
            }

            public String getEmployee_code() {
                return employee_code;
            }

            public String getUnder_manager_id() {
                return under_manager_id;
            }

            public String getEmail_id() {
                return email_id;
            }

            public String getResource_cost() {
                return resource_cost;
            }

            public String getPhoto() {
                return photo;
            }

            public String getFullname() {
                return fullname;
            }

            public String getEmailsend() {
                return emailsend;
            }

            public DepartmentBean getDepartmentBean() {
                return departmentBean;
            }

            /**
             * Holds just the department's id and name from "departmentBean", both as Strings.
             */
            public class DepartmentBean {

                @SerializedName("department_id")
                public String department_id;
                @SerializedName("department_name")
                public String department_name;

                public String getDepartment_id() {
                    return department_id;
                }

                public String getDepartment_name() {
                    return department_name;
                }


            }
        }
    }
}
