package elnenix.com.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the leave balance object. The values are sent back as text with a leave request,
 * so they are Strings.
 */
public class LeaveBalanceList {

    @SerializedName("CO")
    String CO;
    @SerializedName("Plan_Leave")
    String Plan_Leave;
    @SerializedName("Unplan_Leave")
    String Unplan_Leave;
    @SerializedName("Leave_without_pay")
    String Leave_without_pay;

    public String getCO() {
        return CO;
    }

    public String getPlan_Leave() {
        return Plan_Leave;
    }

    public String getUnplan_Leave() {
        return Unplan_Leave;
    }

    public String getLeave_without_pay() {
        return Leave_without_pay;
    }
}
