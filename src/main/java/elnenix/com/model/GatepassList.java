/*
 * Holds a flat list of gate pass records. Gson reads the top-level "data" array into
 * gatepasslistmains and fills each Gatepasslistmains from keys of the same names. Every field is a
 * String, including the id, the submission date-time and the five in and out times, so no parsing
 * or ordering of times happens here. Unlike GatepassPandingModel, the employee appears as a single
 * "EmployeeName" string and the approver as "Approvedby", with no nested objects.
 */
package elnenix.com.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GatepassList {


    /**
     * A response without "data" leaves this null. The getter returns this same list, so sorting or
     * filtering it in place alters the model.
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

        /**
         * Gson matches each annotation to its key exactly and case-sensitively. "EmployeeName",
         * "Approvedby" and "CompanyName" must arrive with those capitals, or the fields stay null.
         */
        @SerializedName("gate_pass_id")
        String gate_pass_id;

        @SerializedName("submission_date_time")
        String submission_date_time;

        @SerializedName("EmployeeName")
        String EmployeeName;

        @SerializedName("purpose_of_leave")
        String purpose_of_leave;

        @SerializedName("reason")
        String reason;

        @SerializedName("out_time")
        String out_time;

        /**
         * Security and destination each have an in time and an out time, stored as separate raw
         * strings; this class makes no check that one comes before the other.
         */
        @SerializedName("security_in_time")
        String security_in_time;

        @SerializedName("security_out_time")
        String security_out_time;

        @SerializedName("destination_in_time")
        String destination_in_time;

        @SerializedName("destination_out_time")
        String destination_out_time;

        /**
         * Status is free text as sent by the server; nothing here limits it to a fixed set of
         * values.
         */
        @SerializedName("status")
        String status;

        @SerializedName("Approvedby")
        String Approvedby;

        @SerializedName("CompanyName")
        String CompanyName;

        @SerializedName("Todec")
        String Todec;

        /**
         * Every field has a getter and setter pair, so code other than Gson can also rewrite a
         * record after parsing.
         */
        public String getGate_pass_id() {
            return gate_pass_id;
        }

        public void setGate_pass_id(String gate_pass_id) {
            this.gate_pass_id = gate_pass_id;
        }

        public String getSubmission_date_time() {
            return submission_date_time;
        }

        public void setSubmission_date_time(String submission_date_time) {
            this.submission_date_time = submission_date_time;
        }

        public String getApprovedby() {
            return Approvedby;
        }

        public void setApprovedby(String Approvedby) {
            this.Approvedby = Approvedby;
        }

        public String getEmployeeName() {
            return EmployeeName;
        }

        public void setEmployeeName(String EmployeeName) {
            this.EmployeeName = EmployeeName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPurpose_of_leave() {
            return purpose_of_leave;
        }

        public void setPurpose_of_leave(String purpose_of_leave) {
            this.purpose_of_leave = purpose_of_leave;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getOut_time() {
            return out_time;
        }

        public void setOut_time(String out_time) {
            this.out_time = out_time;
        }

        public String getSecurity_in_time() {
            return security_in_time;
        }

        public void setSecurity_in_time(String security_in_time) {
            this.security_in_time = security_in_time;
        }

        public String getSecurity_out_time() {
            return security_out_time;
        }

        public void setSecurity_out_time(String security_out_time) {
            this.security_out_time = security_out_time;
        }

        public String getDestination_in_time() {
            return destination_in_time;
        }

        public void setDestination_in_time(String destination_in_time) {
            this.destination_in_time = destination_in_time;
        }

        public String getDestination_out_time() {
            return destination_out_time;
        }

        public void setDestination_out_time(String destination_out_time) {
            this.destination_out_time = destination_out_time;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public String getTodec() {
            return Todec;
        }

        public void setTodec(String Todec) {
            this.Todec = Todec;
        }

    }
}
