/*
 * Maps a dashboard response whose "data" object carries notification, birthday and
 * service-anniversary lists, pending transfers, an experience text, two int flags and a version
 * code. Gson fills DashboardData from "data", and each list element from its nested class, by
 * exact key name. DashBoardModel itself has only a getter, so the data is reached through
 * getDashboardData and then the inner getters. Keys missing from the response leave lists and
 * Strings null and ints at 0.
 */
package elnenix.com.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DashBoardModel {

    /**
     * Null when the response has no "data" object, so a caller chaining getDashboardData().getX()
     * gets a NullPointerException in that case.
     */
    @SerializedName("data")
    public DashboardData dashboardData;

    public DashboardData getDashboardData() {
        return dashboardData;
    }

    public class DashboardData {

        @SerializedName("notification_list")
        public ArrayList<NotificationMain> notificationMainArrayList;

        @SerializedName("birthday_list")
        public ArrayList<BirthdayBlock> birthdayBlockArrayList;
        /**
         * Kept as text as sent; nothing here parses or formats it.
         */
        @SerializedName("experience")
        public String experience;
        /**
         * An int read from "isBirthday"; an absent key gives 0, so 0 cannot be told apart from a
         * missing value.
         */
        @SerializedName("isBirthday")
        public int isBirthday;
        @SerializedName("isAnniversary")
        public int isAnniversary;
        /**
         * The JSON key is spelled "aniversery_list". Gson matches keys exactly, so any other
         * spelling in the response leaves this list null.
         */
        @SerializedName("aniversery_list")
        public ArrayList<ServiceAniversy> aniversyArrayList;
        /**
         * Transfers awaiting this user's approval, one SubContractingList each.
         */
        @SerializedName("transferApproval")
        public ArrayList<SubContractingList> transferApprovals;
        /**
         * No setter is given, unlike the two flags above; the field is public, so it can still be
         * assigned directly.
         */
        @SerializedName("versionCode")
        public int versionCode;

        public int getIsBirthday() {
            return isBirthday;
        }

        public void setIsBirthday(int isBirthday) {
            this.isBirthday = isBirthday;
        }

        public int getIsAnniversary() {
            return isAnniversary;
        }

        public void setIsAnniversary(int isAnniversary) {
            this.isAnniversary = isAnniversary;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getExperience() {
            return experience;
        }

        public void setExperience(String experience) {
            this.experience = experience;
        }

        public void setBirthdayBlockArrayList(ArrayList<BirthdayBlock> birthdayBlockArrayList) {
            this.birthdayBlockArrayList = birthdayBlockArrayList;
        }

        public void setAniversyArrayList(ArrayList<ServiceAniversy> aniversyArrayList) {
            this.aniversyArrayList = aniversyArrayList;
        }

        /**
         * These getters return the field's own list, not a copy, so a caller that changes it
         * changes this model.
         */
        public ArrayList<NotificationMain> getNotificationMainArrayList() {
            return notificationMainArrayList;
        }

        public void setNotificationMainArrayList(ArrayList<NotificationMain> notificationMainArrayList) {
            this.notificationMainArrayList = notificationMainArrayList;
        }

        public ArrayList<BirthdayBlock> getBirthdayBlockArrayList() {
            return birthdayBlockArrayList;
        }

        public ArrayList<ServiceAniversy> getAniversyArrayList() {
            return aniversyArrayList;
        }

        /**
         * Returns null if the response lacked "transferApproval"; the key is singular while the
         * field is plural.
         */
        public ArrayList<SubContractingList> getTransferApprovals() {
            return transferApprovals;
        }

        /**
         * Each transfer entry carries only two String ids, read from "transferId" and "recId",
         * with getters and no setters.
         */
        public class SubContractingList {

            @SerializedName("transferId")
            String transferId;

            @SerializedName("recId")
            String recId;

            public String getTransferId() {
                return transferId;
            }

            public String getRecId() {
                return recId;
            }
        }

        /**
         * Holds the three text parts of one notification exactly as sent; nothing joins or formats
         * them.
         */
        public class NotificationMain {


            @SerializedName("header")
            String header;

            @SerializedName("footer")
            String footer;

            @SerializedName("content")
            String content;

            public String getHeader() {
                return header;
            }

            public void setHeader(String header) {
                this.header = header;
            }

            public String getFooter() {
                return footer;
            }

            public void setFooter(String footer) {
                this.footer = footer;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        /**
         * The Java names differ from the JSON keys here: totalyear comes from "Aniversary" and
         * profilepic from "pic", while profile comes from "profile".
         */
        public class ServiceAniversy {
            @SerializedName("name")
            public String name;
            @SerializedName("department")
            public String department;
            @SerializedName("Aniversary")
            public String totalyear;
            @SerializedName("pic")
            public String profilepic;

            @SerializedName("profile")
            public String profile;

            public String getProfile() {
                return profile;
            }

            public void setProfile(String profile) {
                this.profile = profile;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setDepartment(String department) {
                this.department = department;
            }

            public void setTotalyear(String totalyear) {
                this.totalyear = totalyear;
            }

            public void setProfilepic(String profilepic) {
                this.profilepic = profilepic;
            }

            public String getName() {
                return name;
            }

            public String getDepartment() {
                return department;
            }

            public String getTotalyear() {
                return totalyear;
            }

            public String getProfilepic() {
                return profilepic;
            }
        }

        /**
         * The mapping here is the reverse of ServiceAniversy: profilepic comes from "profile" and
         * pic from "pic". So getProfilepic on the two classes reads different JSON keys.
         */
        public class BirthdayBlock {

            @SerializedName("name")
            public String name;
            @SerializedName("department")
            public String department;
            @SerializedName("birthdate")
            public String birthdate;
            @SerializedName("profile")
            public String profilepic;

            @SerializedName("pic")
            public String pic;

            public void setProfilepic(String profilepic) {
                this.profilepic = profilepic;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setDepartment(String department) {
                this.department = department;
            }

            public void setBirthdate(String birthdate) {
                this.birthdate = birthdate;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getName() {
                return name;
            }

            public String getDepartment() {
                return department;
            }

            public String getBirthdate() {
                return birthdate;
            }

            public String getProfilepic() {
                return profilepic;
            }
        }
    }
}
